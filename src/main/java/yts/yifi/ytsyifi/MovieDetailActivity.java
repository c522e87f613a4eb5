/*
 * Shows one movie's details fetched by id from the movies API, plays its YouTube trailer, and
 * downloads its torrent file into external storage. onCreate builds the Retrofit service and calls
 * readMovies. The readMovies callback fills the text views, loads the cover and only then starts
 * the YouTube player, so onInitializationSuccess can read movie. The download button goes through
 * permission() and the storage-permission result to movieDownload, which runs TorrentTaskDownload
 * for the chosen quality. movie stays null until the response arrives, so the similar and cast
 * buttons do nothing before then.
 */
package yts.yifi.ytsyifi;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import okio.BufferedSink;
import okio.Okio;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import yts.yifi.ytsyifi.Interfaces.IListMovies;
import yts.yifi.ytsyifi.Model.GetMovies;
import yts.yifi.ytsyifi.Model.Movie;
import yts.yifi.ytsyifi.Model.Torrent;

public class MovieDetailActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    private static final String TAG = MovieDetailActivity.class.getSimpleName();
    /**
     * Set by the readMovies callback; null until then, and it stays null if the body or its data
     * is null.
     */
    Movie movie;
    /**
     * Request code for the YouTube error dialog; its result comes back to onActivityResult, which
     * retries the player.
     */
    private static final int RECOVERY_REQUEST = 1;
    /**
     * Matched in onRequestPermissionsResult; results with any other code are ignored there.
     */
    private static final int MY_PERMISSIONS_REQUEST_WRITE_STORAGE = 1234;
    private YouTubePlayerView youTubeView;
    @BindView(R.id.tvdetails)
    TextView tvdetails;
    @BindView(R.id.llbg)
    LinearLayout llbg;
    @BindView(R.id.llsnackbar)
    LinearLayout llsnackbar;
    @BindView(R.id.tvgener)
    TextView tvgener;
    @BindView(R.id.tvrating)
    TextView tvrating;
    @BindView(R.id.tvtime)
    TextView tvtime;
    @BindView(R.id.tvsize)
    TextView tvsize;


    IListMovies iListMovies;
    Gson mGson;
    /**
     * Set only when the player initializes successfully; onBackPressed checks it for null.
     */
    YouTubePlayer youTubePlayer;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.bttorrentdownload)
    ImageView bttorrentdownload;
    @BindView(R.id.simpleview)
    SimpleDraweeView simpleview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moviedetails);
        ButterKnife.bind(this);

        // The toolbar arrow shares onBackPressed, so it also pauses a playing trailer before it
        // leaves.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mGson = new Gson();
        youTubeView = findViewById(R.id.youtubeview);

        // IpAddress.ip is the base URL for every IListMovies call made from this activity.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(IpAddress.ip)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        iListMovies = retrofit.create(IListMovies.class);
        // The movie id comes from the launching intent; without an "id" extra, -1 is sent.
        readMovies(getIntent().getIntExtra("id", -1));

    }

    @OnClick(R.id.bttorrentdownload)
    public void onTorrent(View view) {
        permission();
    }

    /**
     * Has three outcomes. If the permission is already granted, the download starts at once. If
     * the system asks for a rationale, a dialog shows first and only its DOWNLOAD button requests
     * the permission. Otherwise the permission is requested directly, and the request finishes in
     * onRequestPermissionsResult.
     */
    private void permission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("This Permission used for downloaing movie torrent file");
                builder.setCancelable(false);
                builder.setPositiveButton("DOWNLOAD", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(MovieDetailActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_WRITE_STORAGE);
                    }
                });
                builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_STORAGE);
            }

        } else {
            movieDownload();
        }
    }

    private void movieDownload() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("SELECT TORRENT FILE TYPE");
        builder.setItems(new CharSequence[]
                        {"720p", "1080p"},
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is 720p and any other index is 1080p. The string must equal a
                        // torrent's quality for doInBackground to pick that torrent.
                        if (which == 0) {
                            new TorrentTaskDownload().execute("720p");
                        } else {
                            new TorrentTaskDownload().execute("1080p");
                        }
                    }
                });
        builder.show();
    }

    /**
     * An empty grantResults (cancelled request) counts as a denial. A denial runs permission()
     * again only while the system still shows the rationale, so "never ask again" ends there.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_STORAGE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    movieDownload();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    permission();

                }
                return;
            }

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Treats the home item like back, then still passes the item to the superclass.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void readMovies(int movieId) {
        // Retrofit delivers this callback on the main thread, so the views can be set directly
        // inside it.
        Call<GetMovies> moviesCall = iListMovies.listMovieDetails(movieId, true, true);
        moviesCall.enqueue(new Callback<GetMovies>() {
            @Override
            public void onResponse(Call<GetMovies> call, Response<GetMovies> response) {
                GetMovies getMovies = response.body();
                if (getMovies != null && getMovies.getData() != null) {
                    movie = getMovies.getData().getMovie();

                    tvdetails.setText(movie.getDescriptionFull());
                    tvrating.setText(movie.getRating() + "/10");
                    // List.toString gives text such as "[Action, Drama]", and the substring drops
                    // the brackets to leave "Action, Drama". An empty list "[]" becomes an empty
                    // string.
                    tvgener.setText("Genres:" + movie.getGenres().toString().substring(1, movie.getGenres().toString().length() - 1));
                    // With no runtime, tvtime keeps whatever text it had.
                    if (movie.getRuntime() != null) {
                        tvtime.setText(("Run time : " + movie.getRuntime()) + " minuts");
                    }
                    List<Torrent> torrentList = movie.getTorrents();

                    // Builds "quality-size," for each torrent, e.g. "720p-800 MB,1080p-1.6 GB,",
                    // and the trailing comma is cut below. With no torrents the text stays empty.
                    StringBuilder tvs = new StringBuilder();
                    for (Torrent t : torrentList) {
                        tvs.append(t.getQuality() + "-" + t.getSize());
                        tvs.append(",");
                    }

                    // Math.max keeps the end index at 0 when nothing was appended, so an empty
                    // builder never calls substring(0, -1).
                    tvsize.setText(tvs.toString().substring(0, Math.max(tvs.length() - 1, 0)));
                    // Runs only after movie is set, because onInitializationSuccess loads movie's
                    // trailer code.
                    youTubeView.initialize(getString(R.string.key), MovieDetailActivity.this);
                    Log.e("size", getMovies.getData().getMovie().toString());
                    showCover(getMovies.getData().getMovie().getLargeCoverImage());
                }
            }

            @Override
            public void onFailure(Call<GetMovies> call, Throwable t) {
                Log.e("err", t.toString());
                Toast.makeText(MovieDetailActivity.this, getString(R.string.network), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.btsimilar)
    public void onSimilar(View view) {
        if (movie != null) {
            Intent intent = new Intent(this, MovieSuggestionsActivity.class);
            // If MovieSuggestionsActivity is already in the task, CLEAR_TOP removes the activities
            // above it, so repeated hops do not grow the back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("id", movie.getId());
            startActivity(intent);
        }

    }

    @OnClick(R.id.btcast)
    public void onCast(View view) {
        if (movie != null) {
            Intent intent = new Intent(this, MovieCastActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The whole movie travels as a JSON string under "gson", so the receiver must parse it
            // with the same Movie model.
            intent.putExtra("gson", mGson.toJson(movie));
            startActivity(intent);
        }
    }


    private void showCover(String link) {

        Log.e("im", link);
        Uri uri = Uri.parse(link);
        simpleview.setImageURI(uri);


    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // When the player restored its own state, the video is not loaded again, so playback does
        // not restart.
        if (!wasRestored) {
            try {
                this.youTubePlayer = youTubePlayer;
                // Any exception from loading is passed to IpAddress.e, and the activity keeps
                // running.
                youTubePlayer.loadVideo(movie.getYtTrailerCode());
            } catch (Exception e) {
                IpAddress.e(e.toString());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press while the trailer plays pauses it and leaves fullscreen. Once the
        // trailer is not playing, back closes the activity.
        if (youTubePlayer != null && youTubePlayer.isPlaying()) {
            youTubePlayer.pause();
            youTubePlayer.setFullscreen(false);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // After the recovery dialog, the player is initialized again whatever resultCode is.
        if (requestCode == RECOVERY_REQUEST) {
            youTubeView.initialize(getString(R.string.key), this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult result) {
        try {
            // A recoverable error gets the YouTube dialog, which is skipped if the activity is
            // finishing; any other error shows a toast. Exceptions while showing either one go to
            // FirebaseCrash.log.
            if (result.isUserRecoverableError()) {
                if (!isFinishing()) {
                    result.getErrorDialog(this, RECOVERY_REQUEST).show();
                }
            } else {
                Toast.makeText(this, getString(R.string.player_error), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            FirebaseCrash.log(e.toString());
        }

    }

    /**
     * onPreExecute shows a progress dialog. doInBackground runs off the main thread, saves the
     * torrent of the given quality under /yts/ in external storage, and returns "true" or null.
     * onPostExecute dismisses the dialog and reports the outcome. The file field is set in
     * doInBackground and read later by the OPEN action.
     */
    public class TorrentTaskDownload extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        File file;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MovieDetailActivity.this);
            progressDialog.setMessage("Downloading torrent...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            try {
                File dir = new File(Environment.getExternalStorageDirectory() + "/yts/");
                // The name is the title plus the quality, e.g. "Title720p.torrent".
                file = new File(dir, movie.getTitle() + params[0] + ".torrent");
                // The title comes from the server and may contain path parts such as "../". The
                // canonical-path check returns null unless the resolved file stays under dir.
                if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    return null;
                }
                // Creates the /yts/ directory on first use.
                file.getParentFile().mkdirs();
                // An existing file also passes this check, and the download below overwrites its
                // contents.
                if (file.createNewFile() || file.exists()) {
                    // use the torrent of the chosen quality, falling back to the first one
                    Torrent torrent = movie.getTorrents().get(0);
                    for (Torrent t : movie.getTorrents()) {
                        if (params[0].equals(t.getQuality())) {
                            torrent = t;
                            break;
                        }
                    }
                    Request request = new Request.Builder()
                            .url(torrent.getUrl())
                            .build();

                    OkHttpClient client = new OkHttpClient.Builder()
                            .build();
                    // This call is synchronous, which is allowed because it runs off the main
                    // thread.
                    okhttp3.Response response = client.newCall(request).execute();
                    // A non-2xx status closes the response and leaves result null.
                    if (!response.isSuccessful()) {
                        response.close();
                        result = null;
                    } else {
                        BufferedSink sink = Okio.buffer(Okio.sink(file));
                        // The finally block closes both the file sink and the response even when
                        // the copy fails. The exception still reaches the outer catch, so null is
                        // returned.
                        try {
                            sink.writeAll(response.body().source());
                        } finally {
                            sink.close();
                            response.close();
                        }
                        result = "true";
                    }
                } else {
                    result = "true";
                }

            } catch (Exception e) {
                // Any IO or network error ends here with result still null.
                IpAddress.e(e.toString());
            }

            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Checked so that a dialog that is already closed is not dismissed again.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (s != null && s.equalsIgnoreCase("true")) {

                // The snackbar stays until dismissed, so the OPEN action remains available.
                Snackbar.make(llsnackbar, "TORRENT DOWNLOADED", Snackbar.LENGTH_INDEFINITE)
                        .setAction("OPEN", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    Uri uri = Uri.fromFile(file);
                                    MimeTypeMap myMime = MimeTypeMap.getSingleton();
                                    String mimeType = myMime.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getName()));
                                    if (mimeType == null) {
                                        mimeType = "*/*";
                                    }
                                    intent.setDataAndType(uri, mimeType);
                                    // If no app handles the intent, the exception is caught and
                                    // the tap does nothing.
                                    startActivity(intent);
                                } catch (Exception e) {
                                }
                            }
                        })
                        .show();

            } else {
                Toast.makeText(MovieDetailActivity.this, "Failed to download movie torrent file", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
