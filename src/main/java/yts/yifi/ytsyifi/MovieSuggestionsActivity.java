/*
 * Builds a Retrofit client on IpAddress.ip and asks listSuggestions for the movie id from the
 * intent. On an answer it appends the returned movies to movieList and tells the adapter to
 * redraw. The adapter reads movieList directly, so the list may change only on the main thread and
 * must be followed by a notify call; Retrofit delivers enqueue callbacks there on Android. A
 * network failure only logs and shows a toast, leaving the list empty.
 */
package yts.yifi.ytsyifi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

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

/**
 * Lists the movies the API suggests for the movie in the "id" extra; tapping one opens its
 * details.
 */
public class MovieSuggestionsActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Starts empty so the adapter can be attached before the answer arrives, and only onResponse
     * fills it.
     */
    List<Movie> movieList = new ArrayList<>();
    MovieAdapter movieAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        rv.setLayoutManager(new LinearLayoutManager(this));
        movieAdapter = new MovieAdapter();
        // Attached before the request, so the list has an adapter from its first layout and shows
        // zero rows until data comes.
        rv.setAdapter(movieAdapter);
        // Retrofit needs a base URL ending in a slash, and IpAddress.ip is a shared static that
        // the tests repoint at a local server.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(IpAddress.ip)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // Without an id extra, -1 is sent as the movie id.
        Call<GetMovies> moviesCall = retrofit.create(IListMovies.class).listSuggestions(getIntent().getIntExtra("id", -1));
        moviesCall.enqueue(new Callback<GetMovies>() {
            @Override
            public void onResponse(Call<GetMovies> call, Response<GetMovies> response) {
                GetMovies getMovies = response.body();
                // Each level can be null: there is no body on an HTTP error, no data when the call
                // did not succeed, and no movies when nothing is suggested. Any of these leaves
                // the list as it was, with no message.
                if (getMovies != null && getMovies.getData() != null && getMovies.getData().getMovies() != null) {
                    movieList.addAll(getMovies.getData().getMovies());
                    // A full redraw is used because rows are appended to a list that may already
                    // be on screen. Only one call is ever enqueued, so the movies are added once.
                    movieAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<GetMovies> call, Throwable t) {
                // The toast shows only the generic network string, and the cause goes to the log
                // under the tag err.
                Log.e("err", t.toString());
                Toast.makeText(MovieSuggestionsActivity.this, getString(R.string.network), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.VH> {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(getLayoutInflater().inflate(R.layout.inflate_movie, parent, false));
        }

        @Override
        public void onBindViewHolder(final VH holder, int position) {
            Movie movie = movieList.get(position);
            // The row text joins title and year, for example "Inception - 2010".
            holder.tvname.setText(movie.getTitle() + " - " + movie.getYear());
            holder.draweeView.setImageURI(Uri.parse(movie.getMediumCoverImage()));
            // A new listener is set on every bind, replacing the one left from the holder's
            // previous row.
            holder.llmovie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(MovieSuggestionsActivity.this, MovieDetailActivity.class);
                    // Reads the holder's adapter position at click time rather than the bound
                    // position, so the id follows the row if rows shift after binding.
                    i.putExtra("id", movieList.get(holder.getAdapterPosition()).getId());
                    startActivity(i);
                }
            });
        }

        @Override
        public int getItemCount() {
            return movieList.size();
        }

        public class VH extends RecyclerView.ViewHolder {
            @BindView(R.id.tvname)
            TextView tvname;
            @BindView(R.id.llmovie)
            LinearLayout llmovie;
            @BindView(R.id.ivmovie)
            SimpleDraweeView draweeView;

            public VH(View itemView) {
                super(itemView);
                // Fails at once if inflate_movie lacks tvname, llmovie or ivmovie.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
