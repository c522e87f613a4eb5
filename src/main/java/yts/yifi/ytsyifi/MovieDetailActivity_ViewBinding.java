/*
 * Connects MovieDetailActivity's annotated fields and click handlers to the views of its layout,
 * and undoes that on unbind. The one-argument constructor uses the window's decor view as the
 * root. The two-argument constructor looks up each id, stores the view in the target field, and
 * keeps the three clickable views so unbind can remove their listeners. Each lookup fails with a
 * message naming the field or method when the id is missing or the view has the wrong type.
 */
package yts.yifi.ytsyifi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class MovieDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws at its check.
   */
  private MovieDetailActivity target;

  private View bttorrentdownloadView;
  private View btsimilarView;
  private View btcastView;

  @UiThread
  public MovieDetailActivity_ViewBinding(MovieDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MovieDetailActivity_ViewBinding(final MovieDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvdetails = Utils.findRequiredViewAsType(source, R.id.tvdetails, "field 'tvdetails'", TextView.class);
    target.llbg = Utils.findRequiredViewAsType(source, R.id.llbg, "field 'llbg'", LinearLayout.class);
    target.llsnackbar = Utils.findRequiredViewAsType(source, R.id.llsnackbar, "field 'llsnackbar'", LinearLayout.class);
    target.tvgener = Utils.findRequiredViewAsType(source, R.id.tvgener, "field 'tvgener'", TextView.class);
    target.tvrating = Utils.findRequiredViewAsType(source, R.id.tvrating, "field 'tvrating'", TextView.class);
    target.tvtime = Utils.findRequiredViewAsType(source, R.id.tvtime, "field 'tvtime'", TextView.class);
    target.tvsize = Utils.findRequiredViewAsType(source, R.id.tvsize, "field 'tvsize'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // bttorrentdownload is both a field and a click target, so it is found once, cast to ImageView
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.bttorrentdownload, "field 'bttorrentdownload' and method 'onTorrent'");
    target.bttorrentdownload = Utils.castView(view, R.id.bttorrentdownload, "field 'bttorrentdownload'", ImageView.class);
    bttorrentdownloadView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has handled, so a
    // double tap does not start two downloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTorrent(p0);
      }
    });
    target.simpleview = Utils.findRequiredViewAsType(source, R.id.simpleview, "field 'simpleview'", SimpleDraweeView.class);
    // btsimilar and btcast have no field, only a handler, so only their listeners are set.
    view = Utils.findRequiredView(source, R.id.btsimilar, "method 'onSimilar'");
    btsimilarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSimilar(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btcast, "method 'onCast'");
    btcastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCast(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call hits the IllegalStateException
    // above.
    this.target = null;

    target.tvdetails = null;
    target.llbg = null;
    target.llsnackbar = null;
    target.tvgener = null;
    target.tvrating = null;
    target.tvtime = null;
    target.tvsize = null;
    target.toolbar = null;
    target.bttorrentdownload = null;
    target.simpleview = null;

    // The listeners are removed so these views no longer hold the anonymous classes that reference
    // target.
    bttorrentdownloadView.setOnClickListener(null);
    bttorrentdownloadView = null;
    btsimilarView.setOnClickListener(null);
    btsimilarView = null;
    btcastView.setOnClickListener(null);
    btcastView = null;
  }
}
