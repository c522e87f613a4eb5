/*
 * Runs once per process, after super.onCreate, so Fresco's image pipeline exists before any
 * activity starts.
 */
package yts.yifi.ytsyifi;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Starts Fresco before any SimpleDraweeView is inflated.
 */
public class YtsApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
    }
}
