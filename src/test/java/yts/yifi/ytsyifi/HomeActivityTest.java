/*
 * Checks MovieFragment inside HomeActivity against the local catalogue. It covers the first page,
 * a single page-2 load when the last row is bound, and refresh emptying and reloading the list. It
 * also covers the network toast when the API is unreachable and an answer after the activity is
 * destroyed being dropped. Finally, in a tall window, every movie must appear once with ad rows
 * among them, and a tapped movie row must open its details.
 */
package yts.yifi.ytsyifi;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import yts.yifi.ytsyifi.Model.Movie;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends AppTest {

    @Test
    public void browsesNewestFirstPagesAndRefreshes() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The fragment is found by the tag MOVIES, which HomeActivity must keep using.
        MovieFragment fragment = (MovieFragment) activity.getSupportFragmentManager().findFragmentByTag("MOVIES");
        waitFor(() -> fragment.movieList.size() == 20);
        TextView first = fragment.rv.getChildAt(0).findViewById(R.id.tvname);
        // The row text joins title and year, and The Room leads the default order.
        assertEquals("The Room - 2003", first.getText().toString());
        assertEquals("Interstellar", fragment.movieList.get(1).getTitle());

        // The last movie bound twice before the answer asks for page 2 once.
        RecyclerView.ViewHolder last = fragment.rv.findViewHolderForAdapterPosition(0);
        // Binding the holder at position 19, the last of page 1, twice before the answer must
        // trigger only one page-2 request.
        fragment.movieAdapter.bindViewHolder((MovieFragment.MovieAdapter.VH) last, 19);
        fragment.movieAdapter.bindViewHolder((MovieFragment.MovieAdapter.VH) last, 19);
        waitFor(() -> fragment.movieList.size() >= 25);
        // Waits past the first page-2 answer so that a duplicate request would have time to add
        // its movies before the counts.
        Thread.sleep(300);
        idle();
        // Counting distinct ids as well as size shows that page 2 added the remaining 5 catalogue
        // movies without repeats.
        Set<Integer> ids = new HashSet<>();
        for (Movie movie : fragment.movieList) {
            ids.add(movie.getId());
        }
        assertEquals(25, ids.size());
        assertEquals(25, fragment.movieList.size());

        // onRefresh clears movieList at once, before the new first page arrives.
        fragment.onRefresh();
        assertEquals(0, fragment.movieList.size());
        waitFor(() -> fragment.movieList.size() == 20);
        assertEquals("The Room", fragment.movieList.get(0).getTitle());
    }

    @Test
    public void unreachableApiShowsNetworkToast() throws Exception {
        IpAddress.ip = "http://127.0.0.1:1/api/v2/";
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> activity.getString(R.string.network).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void answerAfterLeavingIsDropped() throws Exception {
        // The API holds the request until the home screen is gone, then drops it.
        try (ServerSocket silent = new ServerSocket(0)) {
            IpAddress.ip = "http://127.0.0.1:" + silent.getLocalPort() + "/api/v2/";
            Robolectric.buildActivity(HomeActivity.class).setup().pause().stop().destroy();
        }
        // The pause and idle let the ended call's callback run after destroy, and the test passes
        // if nothing throws.
        Thread.sleep(300);
        idle();
    }

    @Test
    @Config(qualifiers = "h3200dp")
    public void everyMovieShowsOnceWithAnAdRowAfterEach20() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MovieFragment fragment = (MovieFragment) activity.getSupportFragmentManager().findFragmentByTag("MOVIES");
        // 27 rows are 25 movies plus two ad rows, one at position 20 and one closing the list at
        // 26.
        waitFor(() -> fragment.rv.getChildCount() == 27);
        List<String> shown = new ArrayList<>();
        List<String> movies = new ArrayList<>();
        for (int i = 0; i < 27; i++) {
            RecyclerView.ViewHolder row = fragment.rv.findViewHolderForAdapterPosition(i);
            if (row.getItemViewType() == MovieFragment.CONTENTTYPE) {
                shown.add(((TextView) row.itemView.findViewById(R.id.tvname)).getText().toString());
            }
        }
        for (Movie movie : fragment.movieList) {
            movies.add(movie.getTitle() + " - " + movie.getYear());
        }
        assertEquals(movies, shown);
        assertEquals(MovieFragment.ADTYPE, fragment.rv.getAdapter().getItemViewType(20));
        assertEquals(MovieFragment.ADTYPE, fragment.rv.getAdapter().getItemViewType(26));

        // Position 21 is the first row after the ad and must open list index 20, so the click maps
        // adapter positions back past the ad row.
        fragment.rv.findViewHolderForAdapterPosition(21).itemView.performClick();
        assertEquals(fragment.movieList.get(20).getId(), shadowOf(activity).getNextStartedActivity().getIntExtra("id", -1));
    }
}
