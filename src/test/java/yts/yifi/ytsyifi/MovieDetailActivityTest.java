package yts.yifi.ytsyifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MovieDetailActivityTest extends AppTest {

    static MovieDetailActivity details(int id) throws InterruptedException {
        Intent intent = new Intent().putExtra("id", id);
        MovieDetailActivity activity = Robolectric.buildActivity(MovieDetailActivity.class, intent).setup().get();
        waitFor(() -> activity.movie != null);
        return activity;
    }

    static String row(RecyclerView rv, int position, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void similarListsMoviesOfItsGenreAndOpensTheirDetails() throws Exception {
        MovieDetailActivity activity = details(16);
        activity.findViewById(R.id.btsimilar).performClick();
        Intent similar = shadowOf(activity).getNextStartedActivity();
        MovieSuggestionsActivity suggestions = Robolectric.buildActivity(MovieSuggestionsActivity.class, similar).setup().get();
        waitFor(() -> suggestions.rv.getChildCount() == 4);
        // Alien is Horror and Sci-Fi: the catalogue's first others of those genres.
        assertEquals("Inception - 2010", row(suggestions.rv, 0, R.id.tvname));
        assertEquals("Interstellar - 2014", row(suggestions.rv, 2, R.id.tvname));

        suggestions.rv.getChildAt(2).performClick();
        Intent opened = shadowOf(suggestions).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(9, opened.getIntExtra("id", -1));
    }

    @Test
    public void castListsActorsAndCharacters() throws Exception {
        MovieDetailActivity activity = details(7);
        activity.findViewById(R.id.btcast).performClick();
        MovieCastActivity cast = Robolectric.buildActivity(MovieCastActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(2, cast.rv.getAdapter().getItemCount());
        assertEquals("Laurence Fishburne", row(cast.rv, 1, R.id.tvname));
        assertEquals("Morpheus", row(cast.rv, 1, R.id.tvcharacter));
        assertTrue(cast.castList.get(1).getUrlSmallImage().startsWith(server.url));
    }
}
