// Stand-in for the YouTube Android Player API's YouTubeInitializationResult. The stand-in player
// never fails, so no result is ever handed out.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SERVICE_MISSING;

    public boolean isUserRecoverableError() {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return null;
    }
}
