/*
 * Decodes the movie from the intent's JSON extra, copies its cast into castList and shows one row
 * per actor in a vertical RecyclerView through the inner adapter. The list is filled once, before
 * the adapter is attached, so no change notice is ever needed. The toolbar's up arrow acts as
 * back.
 */
package yts.yifi.ytsyifi;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import yts.yifi.ytsyifi.Model.Cast;
import yts.yifi.ytsyifi.Model.Movie;

/**
 * Lists the cast of the movie passed as Gson JSON under "gson".
 */
public class MovieCastActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Owned by the activity and read directly by the adapter. It only grows in onCreate, before
     * the adapter is attached, so adapter positions stay valid for the activity's life.
     */
    List<Cast> castList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // Must run after setContentView, so that toolbar and rv point at views inside
        // activity_list.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Movie movie = new Gson().fromJson(getIntent().getStringExtra("gson"), Movie.class);
        // A null cast leaves castList empty, so the screen shows an empty list rather than failing
        // in the adapter.
        if (movie.getCast() != null) {
            castList.addAll(movie.getCast());
        }
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(new CastAdapter());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled here, and every item still falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Has no list of its own: it reads castList by position, and its item count is that list's
     * size.
     */
    public class CastAdapter extends RecyclerView.Adapter<CastAdapter.VH> {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(getLayoutInflater().inflate(R.layout.inflate_cast, parent, false));
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            Cast cast = castList.get(position);
            holder.tvname.setText(cast.getName());
            holder.tvcharacter.setText(cast.getCharacterName());
            // Fresco loads the picture from the URL asynchronously, and a cast entry without one
            // skips the load.
            if (cast.getUrlSmallImage() != null) {
                holder.ivcast.setImageURI(Uri.parse(cast.getUrlSmallImage()));
            }
        }

        @Override
        public int getItemCount() {
            return castList.size();
        }

        public class VH extends RecyclerView.ViewHolder {
            @BindView(R.id.tvname)
            TextView tvname;
            @BindView(R.id.tvcharacter)
            TextView tvcharacter;
            @BindView(R.id.ivcast)
            SimpleDraweeView ivcast;

            public VH(View itemView) {
                super(itemView);
                // Binds the three row views through the matching view binding, which fails at once
                // if inflate_cast lacks one of the ids.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
