/*
 * Connects a FilterActivity to its layout for Butter Knife. The constructor looks up each required
 * view, assigns it to the activity's fields, routes done-button clicks to onDone, and loads the
 * five spinner string arrays from resources. unbind clears the view fields and the click listener
 * and may run only once.
 */
package yts.yifi.ytsyifi;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class FilterActivity_ViewBinding implements Unbinder {
  private FilterActivity target;

  private View btdoneView;

  /**
   * Uses the window's decor view as the root, so lookups search the whole content set by
   * setContentView.
   */
  @UiThread
  public FilterActivity_ViewBinding(FilterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterActivity_ViewBinding(final FilterActivity target, View source) {
    this.target = target;

    View view;
    target.spquality = Utils.findRequiredViewAsType(source, R.id.spquality, "field 'spquality'", Spinner.class);
    target.sporder = Utils.findRequiredViewAsType(source, R.id.sporder, "field 'sporder'", Spinner.class);
    target.sprating = Utils.findRequiredViewAsType(source, R.id.sprating, "field 'sprating'", Spinner.class);
    target.spgenre = Utils.findRequiredViewAsType(source, R.id.spgenre, "field 'spgenre'", Spinner.class);
    target.spsort = Utils.findRequiredViewAsType(source, R.id.spsort, "field 'spsort'", Spinner.class);
    // The button is looked up as a plain View first so it can be both cast into the field and kept
    // for detaching its listener in unbind.
    view = Utils.findRequiredView(source, R.id.btdone, "field 'btdone' and method 'onDone'");
    target.btdone = Utils.castView(view, R.id.btdone, "field 'btdone'", Button.class);
    btdoneView = view;
    // Butter Knife's debouncing listener drops clicks that arrive right after another, so onDone
    // is not run twice by a fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDone(p0);
      }
    });
    target.adview = Utils.findRequiredViewAsType(source, R.id.adview, "field 'adview'", AdView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

    // The string arrays come from the view's context resources; unbind leaves these array fields
    // set.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.sp_order = res.getStringArray(R.array.sp_order);
    target.sp_quality = res.getStringArray(R.array.sp_quality);
    target.sp_rating = res.getStringArray(R.array.sp_rating);
    target.sp_sortby = res.getStringArray(R.array.sp_sortby);
    target.sp_genre = res.getStringArray(R.array.sp_genre);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterActivity target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spquality = null;
    target.sporder = null;
    target.sprating = null;
    target.spgenre = null;
    target.spsort = null;
    target.btdone = null;
    target.adview = null;
    target.toolbar = null;

    btdoneView.setOnClickListener(null);
    btdoneView = null;
  }
}
