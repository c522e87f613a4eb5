/*
 * Exercises MovieDetailActivity against the local catalogue. It covers the detail text, moving on
 * to suggestions and cast, and trailer playback with back handling. It also covers the torrent
 * download and its storage permission flow. details builds the activity for an id and waits for
 * the network answer, and row reads one text view at an adapter position. answer plays the
 * system's permission reply, and pick plays the user choosing from the quality dialog. Tests that
 * change IpAddress.ip rely on AppTest resetting it before the next test.
 */
package yts.yifi.ytsyifi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.design.R.id;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import movieapi.MovieApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MovieDetailActivityTest extends AppTest {

    static MovieDetailActivity details(int id) throws InterruptedException {
        Intent intent = new Intent().putExtra("id", id);
        MovieDetailActivity activity = Robolectric.buildActivity(MovieDetailActivity.class, intent).setup().get();
        // The movie field is set from the detail answer, so its being non-null marks the screen as
        // filled.
        waitFor(() -> activity.movie != null);
        return activity;
    }

    static String row(RecyclerView rv, int position, int id) {
        // Works only for rows that are laid out, since findViewHolderForAdapterPosition gives null
        // for positions without a holder.
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void similarListsMoviesOfItsGenreAndOpensTheirDetails() throws Exception {
        MovieDetailActivity activity = details(16);
        activity.findViewById(R.id.btsimilar).performClick();
        // The intent the similar button starts is fed unchanged to MovieSuggestionsActivity, which
        // reads its id extra.
        Intent similar = shadowOf(activity).getNextStartedActivity();
        MovieSuggestionsActivity suggestions = Robolectric.buildActivity(MovieSuggestionsActivity.class, similar).setup().get();
        // Four laid-out rows mean the suggestions have arrived and been drawn.
        waitFor(() -> suggestions.rv.getChildCount() == 4);
        // Alien is Horror and Sci-Fi: the catalogue's first others of those genres.
        assertEquals("Inception - 2010", row(suggestions.rv, 0, R.id.tvname));
        assertEquals("Interstellar - 2014", row(suggestions.rv, 2, R.id.tvname));

        // Clicking row 2, Interstellar, must open MovieDetailActivity with its id 9.
        suggestions.rv.getChildAt(2).performClick();
        Intent opened = shadowOf(suggestions).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(9, opened.getIntExtra("id", -1));
    }

    @Test
    public void castListsActorsAndCharacters() throws Exception {
        MovieDetailActivity activity = details(7);
        activity.findViewById(R.id.btcast).performClick();
        // The cast screen makes no request of its own: the started intent carries the movie as
        // JSON with its cast included.
        MovieCastActivity cast = Robolectric.buildActivity(MovieCastActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(2, cast.rv.getAdapter().getItemCount());
        assertEquals("Laurence Fishburne", row(cast.rv, 1, R.id.tvname));
        assertEquals("Morpheus", row(cast.rv, 1, R.id.tvcharacter));
        // The catalogue's picture URLs are rooted at the server's own url, so Fresco loads from
        // the local server.
        assertTrue(cast.castList.get(1).getUrlSmallImage().startsWith(server.url));
    }

    @Test
    public void showsDetailsOnlyForAKnownMovie() throws Exception {
        MovieDetailActivity activity = details(1);
        assertEquals("A banker sentenced to life in prison keeps his hope alive over two decades.", activity.tvdetails.getText().toString());
        // Rating shows as rating/10, genres joined by a comma and space after Genres:, and runtime
        // in minutes, for example 9.3/10 and 142.
        assertEquals("9.3/10", activity.tvrating.getText().toString());
        assertEquals("Genres:Crime, Drama", activity.tvgener.getText().toString());
        assertEquals("Run time : 142 minuts", activity.tvtime.getText().toString());
        // Torrents show as quality-size pairs joined by commas, for example 720p-850 MB,1080p-1.65
        // GB.
        assertEquals("720p-850 MB,1080p-1.65 GB", activity.tvsize.getText().toString());
        // The large cover URL is checked through the controller's description string.
        assertTrue(activity.simpleview.getController().toString().contains("uri=" + server.url + "cover/1/large.png"));
        // Movie 25's torrent line must be empty.
        assertEquals("", details(25).tvsize.getText().toString());

        // Id 99 is not in the catalogue, and the answer must leave movie null and the text views
        // blank.
        MovieDetailActivity unknown = Robolectric.buildActivity(MovieDetailActivity.class, new Intent().putExtra("id", 99)).setup().get();
        // No field changes when an empty answer is handled, so the test waits a fixed time and
        // idles instead of polling.
        Thread.sleep(200);
        idle();
        assertEquals(null, unknown.movie);
        assertEquals("", unknown.tvdetails.getText().toString());

        IpAddress.ip = "http://127.0.0.1:1/api/v2/";
        MovieDetailActivity offline = Robolectric.buildActivity(MovieDetailActivity.class, new Intent().putExtra("id", 1)).setup().get();
        waitFor(() -> offline.getString(R.string.network).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void playsTrailerAndBackPausesItFirst() throws Exception {
        MovieDetailActivity activity = details(3);
        // The player view must get the app's key string and movie 3's trailer code, and playback
        // starts without a tap.
        assertEquals(activity.getString(R.string.key), ((YouTubePlayerView) activity.findViewById(R.id.youtubeview)).key);
        assertEquals("tDKtrl00003", activity.youTubePlayer.videoId);
        assertTrue(activity.youTubePlayer.isPlaying());
        // The first back only pauses the playing trailer, and the second one finishes the
        // activity.
        activity.onBackPressed();
        assertFalse(activity.youTubePlayer.isPlaying());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Answers the last permission request as the system does. */
    static void answer(MovieDetailActivity activity, int result) {
        // The extra names match those of the platform's permission result, so the activity
        // receives one permission name with one result.
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        // The permission request goes out as an activity started for result, so its intent is
        // taken from there and answered with RESULT_OK.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, answer);
    }

    static void pick(int item) throws InterruptedException {
        // The quality dialog may appear on a later looper pass, so this polls until the latest
        // dialog is an AlertDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
    }

    @Test
    public void downloadsTheChosenTorrentAfterThePermission() throws Exception {
        MovieDetailActivity activity = details(2);
        activity.findViewById(R.id.bttorrentdownload).performClick();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // With a rationale allowed, the denial shows an explanation dialog whose positive button
        // asks for the permission again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        answer(activity, PackageManager.PERMISSION_DENIED);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The assignment inside the call stores the new request, so the later assertSame compares
        // against it.
        assertNotSame(request, request = shadowOf(activity).getLastRequestedPermission());
        // Denied with "never ask again": no new request.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        answer(activity, PackageManager.PERMISSION_DENIED);
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
        // Clicking again and answering with the grant leads to the quality dialog.
        activity.findViewById(R.id.bttorrentdownload).performClick();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answer(activity, PackageManager.PERMISSION_GRANTED);
        // Item 1 is the 1080p torrent of movie 2, as the file name below shows.
        pick(1);
        waitFor(() -> activity.findViewById(id.snackbar_text) != null);
        assertEquals("TORRENT DOWNLOADED", ((TextView) activity.findViewById(id.snackbar_text)).getText().toString());
        // The file is saved under yts/ in external storage, named by title then quality plus
        // .torrent.
        File file = new File(Environment.getExternalStorageDirectory(), "yts/The Godfather1080p.torrent");
        try (InputStream served = new URL(server.url + "torrent/2/1080p.torrent").openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
        // The snackbar action must open the saved file with ACTION_VIEW on its file URI.
        activity.findViewById(id.snackbar_action).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.fromFile(file), open.getData());
    }

    @Test
    public void failedTorrentDownloadShowsToast() throws Exception {
        // A separate server is used so it can be stopped after the details load without cutting
        // off the shared server that other tests use.
        MovieApiServer gone = new MovieApiServer("stubs/movieapi/catalogue.json", 0);
        IpAddress.ip = gone.url + "api/v2/";
        MovieDetailActivity activity = details(4);
        // Stopped after the details have arrived, so only the torrent fetch fails.
        gone.stop();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.bttorrentdownload).performClick();
        // Item 0 picks the first torrent, whose download now fails and must show a toast.
        pick(0);
        waitFor(() -> "Failed to download movie torrent file".equals(ShadowToast.getTextOfLatestToast()));
    }
}
