/*
 * Fills a cast row holder's name, character and picture views from one row view, each lookup
 * failing if its id is missing or the view has another type. unbind nulls all three fields and
 * clears the target, so calling it twice throws IllegalStateException.
 */
package yts.yifi.ytsyifi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class MovieCastActivity$CastAdapter$VH_ViewBinding implements Unbinder {
  private MovieCastActivity.CastAdapter.VH target;

  @UiThread
  public MovieCastActivity$CastAdapter$VH_ViewBinding(MovieCastActivity.CastAdapter.VH target,
      View source) {
    this.target = target;

    target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
    target.tvcharacter = Utils.findRequiredViewAsType(source, R.id.tvcharacter, "field 'tvcharacter'", TextView.class);
    // The picture is a Fresco view, so Fresco must be initialized before the row layout is
    // inflated.
    target.ivcast = Utils.findRequiredViewAsType(source, R.id.ivcast, "field 'ivcast'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieCastActivity.CastAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvname = null;
    target.tvcharacter = null;
    target.ivcast = null;
  }
}
