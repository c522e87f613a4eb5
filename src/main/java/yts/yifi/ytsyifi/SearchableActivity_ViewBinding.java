/*
 * Sets SearchableActivity's toolbar, swipe layout, list and progress bar from the view tree, and
 * each lookup fails if its id is missing or the view has another type. unbind nulls all four
 * fields and the target, and a second call throws IllegalStateException.
 */
package yts.yifi.ytsyifi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchableActivity_ViewBinding implements Unbinder {
  private SearchableActivity target;

  @UiThread
  public SearchableActivity_ViewBinding(SearchableActivity target) {
    // With no root given, the decor view is searched, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchableActivity_ViewBinding(SearchableActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // The view under the id tvload must be a ProgressBar in the layout, or the type check fails.
    target.tvload = Utils.findRequiredViewAsType(source, R.id.tvload, "field 'tvload'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchableActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.swipe = null;
    target.rv = null;
    target.tvload = null;
  }
}
