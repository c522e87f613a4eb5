/*
 * Runs the app under Robolectric against a local MovieApiServer: the server starts on a free port,
 * IpAddress.ip is pointed at its API base, and only then is HomeActivity built and taken through
 * setup. The test then polls until the MOVIES fragment's movieList is non-empty, prints the rows
 * attached to rv, draws the window into a PNG and stops the server last.
 */
package yts.yifi.ytsyifi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import movieapi.MovieApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): Robolectric, as the host, launches HomeActivity against the stand-in movie
 * API serving -Dcatalogue (default stubs/movieapi/catalogue.json), waits for the list, prints each
 * row and saves a screenshot to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2600dp")
public class Start {

    @Test
    public void start() throws Exception {
        MovieApiServer server = new MovieApiServer(System.getProperty("catalogue", "stubs/movieapi/catalogue.json"), 0);
        IpAddress.ip = server.url + "api/v2/";
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MovieFragment fragment = (MovieFragment) activity.getSupportFragmentManager().findFragmentByTag("MOVIES");
        AppTest.waitFor(() -> !fragment.movieList.isEmpty());
        for (int i = 0; i < fragment.rv.getChildCount(); i++) {
            TextView row = fragment.rv.getChildAt(i).findViewById(R.id.tvname);
            System.out.println(row.getVisibility() == View.VISIBLE ? row.getText() : "[ad]");
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream does not create the target folder, so it must already exist.
        try (OutputStream out = new FileOutputStream(new File("target/home.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
    }
}
