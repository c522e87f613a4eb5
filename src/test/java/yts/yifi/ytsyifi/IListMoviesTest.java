/*
 * Builds the same Retrofit client as the app against the local server. A blocking call then checks
 * that listComments for movie 3 decodes into GetMovies with an ok status and data present.
 */
package yts.yifi.ytsyifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import yts.yifi.ytsyifi.Interfaces.IListMovies;
import yts.yifi.ytsyifi.Model.GetMovies;

@RunWith(RobolectricTestRunner.class)
public class IListMoviesTest extends AppTest {

    @Test
    public void commentsDecodeIntoGetMovies() throws Exception {
        IListMovies service = new Retrofit.Builder()
                .baseUrl(IpAddress.ip)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(IListMovies.class);
        // execute blocks on the test thread and returns the response directly, so no looper idling
        // is needed.
        GetMovies comments = service.listComments(3).execute().body();
        assertEquals("ok", comments.getStatus());
        assertNotNull(comments.getData());
    }
}
