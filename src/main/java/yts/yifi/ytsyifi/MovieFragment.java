/*
 * Shows a paged, pull-to-refresh list of movies fetched through a Retrofit service, with ad rows
 * mixed in. onActivityCreated builds the list, adapter and service and asks for page 1. readMovies
 * enqueues a request, and its callback appends the returned movies and refreshes the adapter. The
 * adapter maps positions to movies by skipping one ad row per 21 positions, and binding the last
 * movie asks for the next page until the list holds maxPos movies. A swipe or a filter screen
 * result clears the list and reloads page 1 with the current filter fields, while a search opens
 * another screen.
 */
package yts.yifi.ytsyifi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import yts.yifi.ytsyifi.Interfaces.IListMovies;
import yts.yifi.ytsyifi.Model.GetMovies;
import yts.yifi.ytsyifi.Model.Movie;

public class MovieFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Movies loaded so far, in page order; the adapter reads this list directly, and each position
     * index into it subtracts the ad rows before it.
     */
    List<Movie> movieList;
    Intent intent;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.rv)
    RecyclerView rv;
    IListMovies service;
    MovieAdapter movieAdapter;
    /**
     * Total movie count from the last good reply; paging stops once movieList reaches it, and it
     * stays 0 until a reply arrives.
     */
    int maxPos;
    /** True while a page request is unanswered, so rebinding the last movie asks only once. */
    boolean loading;
    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder.
     */
    public static int ADTYPE = 1;
    public static int CONTENTTYPE = 2;
    AdRequest.Builder adRequestBuilder;
    @BindView(R.id.tvload)
    ProgressBar tvload;
    /**
     * Filter values sent with every request; onActivityResult replaces all of them but query_term,
     * which keeps this value.
     */
    String orderby = "desc", qualityby = "all", sortby = "date_added", genre = "all", query_term = "0";
    int rating = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_movie, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills swipe, rv and tvload; onActivityCreated uses them, so binding must come first.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        swipe.setRefreshing(false);
        swipe.setOnRefreshListener(this);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        movieList = new ArrayList<>();
        movieList.clear();
        movieAdapter = new MovieAdapter();
        rv.setAdapter(movieAdapter);
        // Requests go to IpAddress.ip, and Gson turns each reply into a GetMovies.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(IpAddress.ip)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        service = retrofit.create(IListMovies.class);
        // First load: 20 movies from page 1 with the default filters.
        readMovies(20, 1, rating, orderby, sortby, qualityby, genre, query_term);
    }

    /**
     * Enqueues one page request; the callback runs later, so loading marks it as pending until a
     * reply or a failure arrives.
     */
    private void readMovies(int limit, int page, int rating, String orderby, String sortby, String qualityby, String genre, String query_term) {
        // listMovies takes its arguments in a different order from this method (quality before
        // rating, sortby before orderby); keep that order when editing either one.
        Call<GetMovies> moviesCall = service.listMovies(limit, page, qualityby, rating, sortby, orderby, genre, query_term);
        loading = true;
        moviesCall.enqueue(new Callback<GetMovies>() {
            @Override
            public void onResponse(Call<GetMovies> call, Response<GetMovies> response) {
                // Cleared before the isAdded check so that a dropped reply does not block later
                // loads.
                loading = false;
                // A reply that comes after the fragment has left its activity is dropped.
                if (!isAdded()) {
                    return;
                }
                swipe.setRefreshing(false);
                GetMovies getMovies = response.body();
                // A missing body, or any status other than ok in any letter case, changes nothing
                // but the refresh spinner.
                if (getMovies != null && getMovies.getStatus().equalsIgnoreCase("ok")) {
                    if (getMovies.getData().getMovies() != null) {
                        Log.e("size", getMovies.getData().getMovie() + "2");
                        Log.e("count", getMovies.getData().getMovieCount() + "5910");
                        Log.e("size", getMovies.getData().getMovies().size() + "2");
                        // Replies are appended, so a reload must clear movieList first, as
                        // onRefresh does.
                        maxPos = getMovies.getData().getMovieCount();
                        movieList.addAll(getMovies.getData().getMovies());
                        Toast.makeText(getActivity(), "" + movieList.size(), Toast.LENGTH_SHORT).show();
                        // Hides the progress bar that was shown when the next page was requested.
                        tvload.setVisibility(View.GONE);
                        movieAdapter.notifyDataSetChanged();
                    }

                }

            }

            @Override
            public void onFailure(Call<GetMovies> call, Throwable t) {
                Log.e("err", t.toString());
                loading = false;
                if (!isAdded()) {
                    return;
                }
                swipe.setRefreshing(false);

                Toast.makeText(getActivity(), getString(R.string.network), Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_home, menu);
        // A submitted search opens the search screen with the text as Constants.query_term.
        ((SearchView) menu.findItem(R.id.search).getActionView()).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                startActivity(new Intent(getActivity(), SearchableActivity.class).putExtra(Constants.query_term, query));
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves text changes to SearchView's default handling.
                return false;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.filter) {
            intent = new Intent(getActivity(), FilterActivity.class);
            // Request code 1; onActivityResult does not check it and acts on any RESULT_OK reply.
            startActivityForResult(intent, 1);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * FilterActivity's Done returns the chosen values; the list starts again at page 1 with them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // A missing rating reads as 0.
            rating = data.getIntExtra(Constants.minimum_rating, 0);
            qualityby = data.getStringExtra(Constants.quality);
            sortby = data.getStringExtra(Constants.sort_by);
            orderby = data.getStringExtra(Constants.order_by);
            genre = data.getStringExtra(Constants.genre);
            // onRefresh clears the list and reloads page 1 with the new values.
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        movieList.clear();
        movieAdapter.notifyDataSetChanged();
        // With the list just cleared, this is limit 20 and page (0 + 20) / 20 = 1.
        readMovies(movieList.size() + 20, (movieList.size() + 20) / 20, rating, orderby, sortby, qualityby, genre, query_term);
    }

    public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.VH> {
        /**
         * Shared by all bindings and reset on each content bind.
         */
        Uri imageUri;

        @Override
        public int getItemViewType(int position) {
            // An ad row follows every 20 movies (positions 20, 41, 62, ...) and the last movie.
            // With 40 movies the count is 42 and positions 20 and 41 are ads.
            if (movieList.size() >= 20) {
                // Every 21st slot is an ad, and position > 0 keeps the first row a movie.
                if ((position > 0) && (position % 21 == 20)) {
                    return ADTYPE;
                } else if ((position > 0) && (position == getItemCount() - 1)) {
                    return ADTYPE;
                }
            } else {
                // Under 20 movies the only ad is the trailing slot.
                if ((position > 0) && (position == getItemCount() - 1)) {
                    return ADTYPE;
                }
            }
            return CONTENTTYPE;
        }

        @Override
        public MovieAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {

            // Both layouts are bound into the same VH, whose lookups throw if an id is missing, so
            // each layout must hold all five ids.
            if (viewType == ADTYPE) {
                return new VH(getActivity().getLayoutInflater().inflate(R.layout.inflate_movie1, parent, false));
            }
            return new VH(getActivity().getLayoutInflater().inflate(R.layout.inflate_movie, parent, false));
        }

        @Override
        public void onBindViewHolder(final MovieAdapter.VH holder, int position) {
            if (holder.getItemViewType() == CONTENTTYPE) {
                // Each ad row before this one shifts the movies down by one.
                final Movie movie = movieList.get(position - position / 21);
                // For example, position 22 reads movie 21 (22 - 22 / 21), the one just after the
                // ad at 20.
                holder.tvname.setText(movie.getTitle() + " - " + movie.getYear());
                // tvcount shows the adapter position, ad rows included.
                holder.tvcount.setText(position + "");
                // Reset so a recycled holder does not keep the previous movie's cover; the largest
                // available cover wins, and null is passed when no cover is set.
                imageUri = null;

                if (movie.getLargeCoverImage() != null) {
                    imageUri = Uri.parse(movie.getLargeCoverImage());
                    //You can display the image using this uri
                } else if (movie.getMediumCoverImage() != null) {
                    imageUri = Uri.parse(movie.getMediumCoverImage());
                    //You can display the image using this uri
                } else if (movie.getSmallCoverImage() != null) {
                    imageUri = Uri.parse(movie.getSmallCoverImage());
                    //You can display the image using this uri
                }
                holder.draweeView.setImageURI(imageUri);


                // The listener is replaced on each bind.
                holder.llmovie.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(getActivity(), MovieDetailActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The movie is looked up again from the holder's position at click time,
                        // with the same ad shift, and its id goes to the detail screen as the "id"
                        // extra.
                        IpAddress.e(movieList.get(holder.getAdapterPosition() - holder.getAdapterPosition() / 21).getId());
                        i.putExtra("id", movieList.get(holder.getAdapterPosition() - holder.getAdapterPosition() / 21).getId());
                        startActivity(i);
                    }
                });
            } else {
                IpAddress.e("ad called");
                // A new request is built for each ad bind, so a recycled ad row loads again; any
                // exception from loadAd is caught so that binding goes on.
                adRequestBuilder = new AdRequest.Builder();
                try {
                    holder.adview.loadAd(adRequestBuilder.build());
                } catch (Exception e) {

                }

            }

            // Binding the last movie triggers the next load. With 20 movies this asks for limit
            // 20, page 2.
            if (position == getItemCount() - 2) {
                // Skips the load when every movie counted by maxPos is already held or a request
                // is still pending.
                if (movieList.size() < maxPos && !loading) {

                    Log.e("movie size", movieList.size() + "");
                    // When the reported total is under 20, no second page is requested.
                    if (maxPos >= 20) {
                        tvload.setVisibility(View.VISIBLE);
                        // The page number is one past the full pages held: 40 movies ask for page
                        // 3.
                        readMovies(20, movieList.size() / 20 + 1, rating, orderby, sortby, qualityby, genre, query_term);

                    }
                }

            }

        }

        @Override
        public int getItemCount() {
            if (movieList.size() != 0) {
                // One ad row for each 20 movies or part of 20, the last one trailing the list; an
                // empty list shows nothing, not a lone ad.
                return movieList.size() + (movieList.size() + 19) / 20;
            }
            return 0;
        }

        /**
         * One holder type serves both movie and ad rows; onBindViewHolder sets only the views that
         * each row type uses.
         */
        public class VH extends RecyclerView.ViewHolder {
            @BindView(R.id.tvname)
            TextView tvname;
            @BindView(R.id.tvcount)
            TextView tvcount;
            @BindView(R.id.llmovie)
            LinearLayout llmovie;
            @BindView(R.id.adview)
            AdView adview;
            @BindView(R.id.ivmovie)
            SimpleDraweeView draweeView;

            public VH(View itemView) {
                super(itemView);
                // Runs the generated binding, which fills the five fields from itemView.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
