/*
 * Fills a suggestion row holder with its title text, clickable row layout and cover view from one
 * row view. unbind nulls all three fields and the target, and a second unbind throws
 * IllegalStateException.
 */
package yts.yifi.ytsyifi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class MovieSuggestionsActivity$MovieAdapter$VH_ViewBinding implements Unbinder {
  private MovieSuggestionsActivity.MovieAdapter.VH target;

  @UiThread
  public MovieSuggestionsActivity$MovieAdapter$VH_ViewBinding(MovieSuggestionsActivity.MovieAdapter.VH target,
      View source) {
    this.target = target;

    target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
    target.llmovie = Utils.findRequiredViewAsType(source, R.id.llmovie, "field 'llmovie'", LinearLayout.class);
    // The field draweeView is looked up under the id ivmovie, so a rename on either side must keep
    // this pairing, or binding fails.
    target.draweeView = Utils.findRequiredViewAsType(source, R.id.ivmovie, "field 'draweeView'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieSuggestionsActivity.MovieAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvname = null;
    target.llmovie = null;
    target.draweeView = null;
  }
}
