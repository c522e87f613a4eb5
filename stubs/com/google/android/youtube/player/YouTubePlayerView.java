// Stand-in for the YouTube Android Player API's YouTubePlayerView: a plain View (a player is not
// rebuilt here) whose initialize hands the listener a player at once.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class YouTubePlayerView extends View implements YouTubePlayer.Provider {
    public String key;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String key, YouTubePlayer.OnInitializedListener listener) {
        this.key = key;
        // Succeeds at once; the real view initializes asynchronously and can fail.
        listener.onInitializationSuccess(this, new YouTubePlayer(), false);
    }
}
