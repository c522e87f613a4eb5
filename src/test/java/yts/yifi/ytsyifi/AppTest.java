/*
 * Starts one MovieApiServer on the first test and reuses it for the whole run, and before each
 * test points IpAddress.ip at its api/v2/ path. A test may overwrite IpAddress.ip, and the next
 * @Before puts it back.
 */
package yts.yifi.ytsyifi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import movieapi.MovieApiServer;

import org.junit.After;
import org.junit.Before;

/**
 * Points the app at the stand-in movie API, serving the catalogue in stubs/, for each test.
 */
public abstract class AppTest {
    static MovieApiServer server;

    @Before
    public void pointAtStandIn() throws IOException {
        if (server == null) {
            server = new MovieApiServer("stubs/movieapi/catalogue.json", 0);
        }
        IpAddress.ip = server.url + "api/v2/";
    }

    /** Runs what a test left queued, such as ButterKnife re-enabling clicks after one. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds, as the network answers come in; fails after 10 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Retrofit answers on worker threads but posts its callbacks to the main looper, which
        // runs them only when idled, so the loop idles and sleeps briefly between checks.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
