// Stand-in for the YouTube Android Player API's YouTubePlayer: it plays nothing, but keeps the
// video it was told to load, whether it plays and whether it is full screen.
package com.google.android.youtube.player;

public class YouTubePlayer {
    public String videoId;
    public boolean playing;
    public boolean fullscreen;

    public interface Provider {
        void initialize(String key, OnInitializedListener listener);
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    /**
     * Marks the player as playing at once, where the real player loads asynchronously.
     */
    public void loadVideo(String videoId) {
        this.videoId = videoId;
        playing = true;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
        playing = false;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }
}
