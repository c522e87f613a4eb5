/*
 * Binds a MovieFragment list row holder: the constructor looks up five views in the row by id and
 * stores them in the holder's fields, and unbind clears those fields and drops the holder.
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

public class MovieFragment$MovieAdapter$VH_ViewBinding implements Unbinder {
  private MovieFragment.MovieAdapter.VH target;

  /**
   * Each lookup throws if the id is missing from source or the view has another type, so the row
   * layout must contain all five ids.
   */
  @UiThread
  public MovieFragment$MovieAdapter$VH_ViewBinding(MovieFragment.MovieAdapter.VH target,
      View source) {
    this.target = target;

    target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
    target.tvcount = Utils.findRequiredViewAsType(source, R.id.tvcount, "field 'tvcount'", TextView.class);
    target.llmovie = Utils.findRequiredViewAsType(source, R.id.llmovie, "field 'llmovie'", LinearLayout.class);
    target.adview = Utils.findRequiredViewAsType(source, R.id.adview, "field 'adview'", AdView.class);
    target.draweeView = Utils.findRequiredViewAsType(source, R.id.ivmovie, "field 'draweeView'", SimpleDraweeView.class);
  }

  /**
   * Runs only once per binding; a second call finds target null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    MovieFragment.MovieAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvname = null;
    target.tvcount = null;
    target.llmovie = null;
    target.adview = null;
    target.draweeView = null;
  }
}
