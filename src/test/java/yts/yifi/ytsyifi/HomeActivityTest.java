package yts.yifi.ytsyifi;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import yts.yifi.ytsyifi.Model.Movie;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends AppTest {

    @Test
    public void browsesNewestFirstPagesAndRefreshes() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MovieFragment fragment = (MovieFragment) activity.getSupportFragmentManager().findFragmentByTag("MOVIES");
        waitFor(() -> fragment.movieList.size() == 20);
        TextView first = fragment.rv.getChildAt(0).findViewById(R.id.tvname);
        assertEquals("The Room - 2003", first.getText().toString());
        assertEquals("Interstellar", fragment.movieList.get(1).getTitle());

        fragment.rv.scrollToPosition(19);
        waitFor(() -> fragment.movieList.size() == 25);
        Set<Integer> ids = new HashSet<>();
        for (Movie movie : fragment.movieList) {
            ids.add(movie.getId());
        }
        assertEquals(25, ids.size());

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
}
