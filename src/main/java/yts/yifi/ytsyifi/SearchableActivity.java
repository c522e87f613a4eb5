/*
 * Shows movie search results in a pull-to-refresh list with ad rows mixed in. onCreate binds the
 * views, builds the Retrofit service and starts the first search from the launching intent.
 * readMovies fetches one page at a time; its callback appends the movies to movieList, records the
 * total in maxPos and refreshes the adapter. MovieAdapter treats each row as an ad or as a movie
 * found by subtracting the ad rows before it, and asks for the next page when the last movie row
 * is bound. Refreshing clears the list and starts again from page one.
 */
package yts.yifi.ytsyifi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import com.google.android.gms.ads.MobileAds;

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

public class SearchableActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    AdRequest.Builder adRequestBuilder;
    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder and
     * onBindViewHolder.
     */
    public static int ADTYPE = 1;
    public static int CONTENTTYPE = 2;
    /**
     * The total match count from the last successful response. Paging stops once movieList holds
     * this many movies.
     */
    int maxPos;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.rv)
    RecyclerView rv;
    List<Movie> movieList;
    /**
     * Both values are overwritten by each successful response with what the server reports, so the
     * next page requested is page_number + 1.
     */
    int page_number = 1;
    int limit = 20;
    /** True while a page request is unanswered, so rebinding the last movie asks only once. */
    boolean loading;
    /**
     * Kept so that refresh and paging repeat the same search.
     */
    String query;
    MovieAdapter movieAdapter;
    IListMovies service;

    @BindView(R.id.tvload)
    ProgressBar tvload;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("search","search triggered1");
        setContentView(R.layout.activity_search);
        // Initialises the ads SDK before any ad row loads an ad.
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // The title is hidden and the up arrow is shown; onOptionsItemSelected turns the arrow
        // into a back press.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        swipe.setRefreshing(false);
        swipe.setOnRefreshListener(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        movieList = new ArrayList<>();
        movieList.clear();
        movieAdapter = new MovieAdapter();
        rv.setAdapter(movieAdapter);
        // Gson converts each response body into a GetMovies object, resolved against the base
        // address in IpAddress.ip.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(IpAddress.ip)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        service = retrofit.create(IListMovies.class);
        doMySearch(getIntent());

    }

    private void doMySearch(Intent intent) {
        // Search intents carry the text under "query", and any other intent is read under
        // Constants.query_term. Both branches request the current page with the current limit,
        // which is page 1 of 20 at this point.
        if(Intent.ACTION_SEARCH.equals(intent.getAction())) {
            query = intent.getStringExtra("query");
            IpAddress.e("query1" +query);
            readMovies(query,limit,page_number);
        }
        else {
            query = intent.getStringExtra(Constants.query_term);
            IpAddress.e("query2" +query);
            readMovies(query,limit,page_number);

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Enqueues one page request without blocking. Setting loading beforehand keeps
     * onBindViewHolder from sending a second request before this one answers. Retrofit delivers
     * the callbacks on the main thread, so they touch views directly.
     */
    private void readMovies(String query, int pageLimit, int page) {
        IpAddress.e("called search");
        final Call<GetMovies> moviesCall = service.listMovies(query,pageLimit,page);
        loading = true;
        moviesCall.enqueue(new Callback<GetMovies>() {
            @Override
            public void onResponse(Call<GetMovies> call, Response<GetMovies> response) {
                IpAddress.e("called search response");
                loading = false;
                swipe.setRefreshing(false);
                GetMovies getMovies=response.body();
                // Only a body whose status is "ok" is used. Otherwise no movies are added and no
                // message is shown.
                if(getMovies != null && getMovies.getStatus().equalsIgnoreCase("ok"))
                {
                    limit=getMovies.getData().getLimit();
                    page_number=getMovies.getData().getPageNumber();
                    if(getMovies.getData().getMovies()!=null) {
                        Log.e("search size", getMovies.getData().getMovie() + "2");
                        Log.e("search count", getMovies.getData().getMovieCount() + "5910");
                        Log.e("search size", getMovies.getData().getMovies().size() + "2");
                        // movieList grows across pages, and the paging check compares its size
                        // with this total.
                        maxPos = getMovies.getData().getMovieCount();
                        movieList.addAll(getMovies.getData().getMovies());
                        tvload.setVisibility(View.GONE);
                        movieAdapter.notifyDataSetChanged();
                    }
                    else{
                        // A reply with no movies array hides the spinner and shows the "nomovies"
                        // message.
                        tvload.setVisibility(View.GONE);
                        Toast.makeText(SearchableActivity.this, getString(R.string.nomovies), Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<GetMovies> call, Throwable t) {
                Log.e("err",t.toString());
                IpAddress.e("called search failure");
                // Clearing loading lets a later bind of the last movie try the page again.
                loading = false;
                swipe.setRefreshing(false);
                tvload.setVisibility(View.GONE);
                Toast.makeText(SearchableActivity.this, getString(R.string.network), Toast.LENGTH_SHORT).show();

            }
        });

    }
    @Override
    public void onRefresh() {
        // Clearing first drops the row count to zero before the new request. limit and page_number
        // are reset because earlier responses may have overwritten them.
        movieList.clear();
        movieAdapter.notifyDataSetChanged();
        page_number=1;
        limit=20;
        readMovies(query,limit,page_number);
    }

    /**
     * Inner class, so it reads movieList, maxPos and loading straight from the activity.
     */
    public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.VH> {
        Uri imageUri;

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            // Ad rows use inflate_movie1 and movie rows use inflate_movie, but both go through VH,
            // whose binding needs all five ids in either layout.
            if(viewType==ADTYPE) {
                return new VH(getLayoutInflater().inflate(R.layout.inflate_movie1, parent, false));
            }
            else {
                return new VH(getLayoutInflater().inflate(R.layout.inflate_movie, parent, false));

            }
        }

        // An ad row is shown after every 20 movies and after the last movie.
        @Override
        public int getItemViewType(int position) {
            // For example, 25 movies give 27 rows, and positions 20 (20 % 21 == 20) and 26 (the
            // last) are ads. Below 20 movies only the last row is an ad. Position 0 is never an
            // ad.
            if (movieList.size()>=20) {
                if(position > 0 && position %21==20)
                {
                    return ADTYPE;
                }
                else if(position > 0 && position == getItemCount() - 1)
                    {
                    return  ADTYPE;
                }
            }
            else {
                if(position > 0 && position == getItemCount() - 1)
                {
                    return ADTYPE;
                }
            }
            return CONTENTTYPE;
        }

        @Override
        public void onBindViewHolder(VH holder, final int position) {
            if(holder.getItemViewType()==CONTENTTYPE)
            {
                // Each ad row before this one shifts the movies down by one.
                Movie movie = movieList.get(position - position / 21);
                holder.tvname.setText(movie.getTitle() +" - "+movie.getYear());
                // Shows the row position, which counts ad rows too, rather than the movie index.
                holder.tvcount.setText("" + (position));
                imageUri = null;
                // Uses the largest cover that is present; with none, imageUri stays null.
                if(movie.getLargeCoverImage()!=null)
                {
                    imageUri = Uri.parse(movie.getLargeCoverImage());
                }
                else if(movie.getMediumCoverImage()!=null)
                {
                    imageUri = Uri.parse(movie.getMediumCoverImage());
                }
                else if(movie.getSmallCoverImage()!=null)
                {
                    imageUri = Uri.parse(movie.getSmallCoverImage());
                }
                holder.draweeView.setImageURI(imageUri);

                // Reads the adapter position at click time and applies the same ad offset, so the
                // movie id still matches if rows have moved since binding.
                holder.llmovie.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(SearchableActivity.this,MovieDetailActivity.class);
                        // If a detail screen is already in the task, the activities above it are
                        // cleared. The movie id is passed under "id".
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        IpAddress.e(movieList.get(holder.getAdapterPosition() - holder.getAdapterPosition() / 21).getId());
                        i.putExtra("id",movieList.get(holder.getAdapterPosition() - holder.getAdapterPosition() / 21).getId());
                        startActivity(i);

                    }
                });

            }
            else {
                // A fresh request is built for every bind of an ad row, and any exception from
                // loadAd is ignored so binding carries on.
                adRequestBuilder = new AdRequest.Builder();
                try {
                    holder.adview.loadAd(adRequestBuilder.build());
                } catch (Exception e) {
                }
            }
            // Load the next page when the last movie is bound.
            if (position == getItemCount() - 2 && movieList.size()<maxPos && !loading) {
                Log.e("movie size", movieList.size()+"maxpos"+maxPos);

                // getItemCount() - 2 is the last movie because the final row is always an ad.
                // Totals under 20 never request another page. tvload is the footer spinner, which
                // the callback hides again.
                if(maxPos>=20) {
                    tvload.setVisibility(View.VISIBLE);
                    readMovies(query, limit, page_number + 1);
                }
            }

        }




        /**
         * Example: 41 movies give 41 + 60 / 20 = 44 rows, with ads at 20, 41 and 43.
         */
        @Override
        public int getItemCount() {
            // One ad row for each 20 movies or part of 20, the last one trailing the list. With no
            // movies the list has no rows.
            if(movieList.size()!=0)
            return movieList.size() + (movieList.size() + 19) / 20;
            else return 0;
        }
        /**
         * One holder class serves both movie and ad rows. ButterKnife.bind fills its fields
         * through SearchableActivity$MovieAdapter$VH_ViewBinding.
         */
        public class VH extends RecyclerView.ViewHolder {
            @BindView(R.id.tvname)TextView tvname;
            @BindView(R.id.tvcount)TextView tvcount;
            @BindView(R.id.llmovie)LinearLayout llmovie;
            @BindView(R.id.adview)AdView adview;
            @BindView(R.id.ivmovie)
            SimpleDraweeView draweeView;

            public VH(View itemView) {
                super(itemView);
                ButterKnife.bind(this,itemView);
            }
        }
    }

}
