/*
 * Drives the home screen's filter and search flows against the local catalogue. The filter test
 * picks spinner entries in FilterActivity and hands the result back to HomeActivity by hand. It
 * then checks that MovieFragment reloads the filtered list and that a reopened FilterActivity
 * shows the applied choices. The search test opens SearchableActivity three ways: from the home
 * search view, from a system ACTION_SEARCH intent and from a direct query_term extra. It checks
 * match counts, paging and the toast for no results.
 */
package yts.yifi.ytsyifi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FilterSearchTest extends AppTest {

    @Test
    public void filterReloadsHomeListAndIsRestored() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MovieFragment fragment = (MovieFragment) home.getSupportFragmentManager().findFragmentByTag("MOVIES");
        // Waits for the full first page of 20, so the reload checked later starts from a loaded
        // list.
        waitFor(() -> fragment.movieList.size() == 20);
        home.findViewById(R.id.filter).performClick();
        // The same filter intent is used both to build FilterActivity and to deliver its result
        // back to home.
        Intent request = shadowOf(home).getNextStartedActivity();
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class, request).setup().get();
        // Spinner positions 7, 8, 2 and 1 select rating 7, Drama, sort by year and ascending
        // order, as the later assertions confirm.
        activity.sprating.setSelection(7);
        activity.spgenre.setSelection(8);
        activity.spsort.setSelection(2);
        activity.sporder.setSelection(1);
        // The spinner's selection listener runs on a later looper pass, so the test waits until it
        // has stored asc in orderby before pressing done.
        waitFor(() -> "asc".equals(activity.orderby));
        activity.btdone.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Robolectric does not pass results between activities, so the result intent is handed to
        // HomeActivity here.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, shadowOf(activity).getResultIntent());

        // Drama at rating 7 or more: 14 catalogue movies, the oldest first.
        waitFor(() -> fragment.movieList.size() == 14);
        assertEquals("The Godfather", fragment.movieList.get(0).getTitle());
        assertEquals("Rocky", fragment.movieList.get(1).getTitle());
        assertEquals("Interstellar", fragment.movieList.get(13).getTitle());

        // A fresh FilterActivity must show the choices just applied, with the rating held as 7 in
        // imdb_rating.
        FilterActivity again = Robolectric.buildActivity(FilterActivity.class, request).setup().get();
        assertEquals("Drama", again.spgenre.getSelectedItem());
        assertEquals("year", again.spsort.getSelectedItem());
        assertEquals(7, again.imdb_rating);
    }

    @Test
    public void searchListsMatchesFromHomeAndSystemSearch() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Submitting THE from the home search view starts SearchableActivity, and the upper-case
        // term still matches the same 9 titles as the lower-case system search below.
        home.findViewById(R.id.search).performClick();
        ((SearchView) shadowOf(home).getOptionsMenu().findItem(R.id.search).getActionView()).setQuery("THE", true);
        SearchableActivity search = Robolectric.buildActivity(SearchableActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor(() -> search.movieList.size() == 9);
        assertEquals("Back to the Future", search.movieList.get(8).getTitle());

        Intent system = new Intent(Intent.ACTION_SEARCH).putExtra("query", "the");
        SearchableActivity fromSystem = Robolectric.buildActivity(SearchableActivity.class, system).setup().get();
        waitFor(() -> fromSystem.movieList.size() == 9);

        // An empty term lists all 25: the last movie bound twice asks for page 2 once, and row 21
        // shows the 21st movie.
        SearchableActivity all = Robolectric.buildActivity(SearchableActivity.class, new Intent().putExtra(Constants.query_term, "")).setup().get();
        waitFor(() -> all.movieList.size() == 20);
        SearchableActivity.MovieAdapter.VH row = (SearchableActivity.MovieAdapter.VH) all.rv.findViewHolderForAdapterPosition(0);
        // Binding position 19, the last of page 1, twice before the answer must send one page-2
        // request, so the list ends at 25 with no repeated page.
        all.movieAdapter.bindViewHolder(row, 19);
        all.movieAdapter.bindViewHolder(row, 19);
        waitFor(() -> all.movieList.size() >= 25);
        // The pause and idle give any duplicate page-2 answer time to land, so the exact count
        // below would catch it.
        Thread.sleep(300);
        idle();
        assertEquals(25, all.movieList.size());
        // Adapter position 21 must show list index 20, so by then the adapter counts one row ahead
        // of the movies.
        all.movieAdapter.bindViewHolder(row, 21);
        assertEquals(all.movieList.get(20).getTitle() + " - " + all.movieList.get(20).getYear(), row.tvname.getText().toString());

        Intent none = new Intent().putExtra(Constants.query_term, "zzz");
        SearchableActivity empty = Robolectric.buildActivity(SearchableActivity.class, none).setup().get();
        // A term with no matches must show the nomovies toast.
        waitFor(() -> empty.getString(R.string.nomovies).equals(ShadowToast.getTextOfLatestToast()));
    }
}
