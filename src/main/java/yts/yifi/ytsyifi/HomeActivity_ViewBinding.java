/*
 * Fills HomeActivity.tab with the tab host found under android.R.id.tabhost. unbind clears that
 * field and the target, so a second unbind throws IllegalStateException.
 */
package yts.yifi.ytsyifi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Searches the whole decor view, so the activity's content view must already be set, or the
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.tab = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'tab'", FragmentTabHost.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
  }
}
