/*
 * Stand-in for the YouTube player library that player.YouTubePlayer comes from (no file imports
 * one and no registry here serves it): plays one YouTube video in a WebView through YouTube's
 * embed page. The fullscreen button of the page is handed on through FullscreenListener. Only the
 * members the project's player helpers call.
 */
package player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class YouTubePlayer {

  /** Told when the page enters or leaves fullscreen. */
  public interface FullscreenListener {
    void onFullscreenChanged(@NonNull YouTubePlayer player, boolean fullscreen);
  }

  private static final String EMBED_URL = "https://www.youtube.com/embed/";

  private final WebView webView;
  @Nullable private FullscreenListener fullscreenListener;
  @Nullable private String videoId;
  private float startSeconds;
  private long playingSince = -1;

  @SuppressLint("SetJavaScriptEnabled")
  public YouTubePlayer(@NonNull Context context) {
    webView = new WebView(context);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
    webView.setWebChromeClient(new WebChromeClient() {
      @Override public void onShowCustomView(View view, CustomViewCallback callback) {
        if (fullscreenListener != null) fullscreenListener.onFullscreenChanged(YouTubePlayer.this, true);
      }

      @Override public void onHideCustomView() {
        if (fullscreenListener != null) fullscreenListener.onFullscreenChanged(YouTubePlayer.this, false);
      }
    });
  }

  @NonNull public View getView() {
    return webView;
  }

  public void setFullscreenListener(@Nullable FullscreenListener listener) {
    fullscreenListener = listener;
  }

  /** Shows the video at the given second without starting it. */
  public void cueVideo(@NonNull String videoId, float startSeconds) {
    open(videoId, startSeconds, false);
  }

  /** Shows the video at the given second and starts it. */
  public void loadVideo(@NonNull String videoId, float startSeconds) {
    open(videoId, startSeconds, true);
  }

  public void play() {
    if (videoId == null || isPlaying()) return;
    webView.evaluateJavascript("document.querySelector('video').play()", null);
    playingSince = SystemClock.elapsedRealtime();
  }

  public void pause() {
    if (!isPlaying()) return;
    startSeconds = getCurrentSecond();
    playingSince = -1;
    webView.evaluateJavascript("document.querySelector('video').pause()", null);
  }

  public boolean isPlaying() {
    return playingSince >= 0;
  }

  /** The second the video has reached: the start second plus the time it has played since. */
  public float getCurrentSecond() {
    if (playingSince < 0) return startSeconds;
    return startSeconds + (SystemClock.elapsedRealtime() - playingSince) / 1000f;
  }

  @Nullable public String getVideoId() {
    return videoId;
  }

  public void release() {
    playingSince = -1;
    fullscreenListener = null;
    webView.destroy();
  }

  private void open(String videoId, float startSeconds, boolean autoplay) {
    this.videoId = videoId;
    this.startSeconds = startSeconds;
    playingSince = autoplay ? SystemClock.elapsedRealtime() : -1;
    webView.loadUrl(EMBED_URL + videoId + "?start=" + (int) startSeconds + "&autoplay=" + (autoplay ? 1 : 0) + "&playsinline=1");
  }
}
