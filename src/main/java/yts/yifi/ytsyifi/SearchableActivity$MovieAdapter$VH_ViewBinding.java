/*
 * Connects the views of one movie row holder and releases them again. The constructor looks up
 * each id in the row's view, checks it against the expected class and stores it in the holder's
 * matching field. unbind then nulls those fields and drops the holder. Binding must come first,
 * and a second unbind throws because the target is already gone.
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
import com.google.android.gms.ads.AdView;

public class SearchableActivity$MovieAdapter$VH_ViewBinding implements Unbinder {
  private SearchableActivity.MovieAdapter.VH target;

  @UiThread
  public SearchableActivity$MovieAdapter$VH_ViewBinding(SearchableActivity.MovieAdapter.VH target,
      View source) {
    this.target = target;

    // Each required lookup fails if the id is missing or has another type; the quoted field name
    // is used in that error. Both row layouts the adapter inflates therefore need all five ids.
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
    target.tvcount = Utils.findRequiredViewAsType(source, R.id.tvcount, "field 'tvcount'", TextView.class);
    target.llmovie = Utils.findRequiredViewAsType(source, R.id.llmovie, "field 'llmovie'", LinearLayout.class);
    target.adview = Utils.findRequiredViewAsType(source, R.id.adview, "field 'adview'", AdView.class);
    target.draweeView = Utils.findRequiredViewAsType(source, R.id.ivmovie, "field 'draweeView'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchableActivity.MovieAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvname = null;
    target.tvcount = null;
    target.llmovie = null;
    target.adview = null;
    target.draweeView = null;
  }
}
