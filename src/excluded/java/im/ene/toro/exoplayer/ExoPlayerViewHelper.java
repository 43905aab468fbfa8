package im.ene.toro.exoplayer;

import android.net.Uri;

import com.google.android.exoplayer2.ui.PlayerView;

import im.ene.toro.ToroPlayer;
import im.ene.toro.media.PlaybackInfo;

/**
 * A Helper class that manages playback of an ExoPlayer in the context of {@link PlayerView}.
 */
public class ExoPlayerViewHelper extends jb.a_2 {

  private final ExoPlayable playerManager;
  private final MyEventListeners eventListeners;
  private final boolean freshStart;

  /**
   * Uses the ExoCreator that ToroExo provides for the context of the player's view.
   */
  public ExoPlayerViewHelper(ToroPlayer player, Uri mediaUri, String fileExt) {
    this(player, mediaUri, fileExt, ToroExo.with(player.c().getContext()).c());
  }

  public ExoPlayerViewHelper(ToroPlayer player, Uri mediaUri, String fileExt,
                             ExoCreator dataSourceFactory) {
    this(player, new ExoPlayable(dataSourceFactory, mediaUri, fileExt));
  }

  public ExoPlayerViewHelper(ToroPlayer player, ExoPlayable exoPlayerManager) {
    super(player);
    // The player's view must be a PlayerView, because e() hands a PlayerView to playerManager.
    if (player.c() == null || !(player.c() instanceof PlayerView)) {
      throw new IllegalArgumentException("Require non-null PlayerView");
    }
    eventListeners = new MyEventListeners();
    playerManager = exoPlayerManager;
    // Never reassigned, so e() always passes false to l().
    freshStart = true;
  }

  /**
   * Listeners and settings go to playerManager before s() receives the view.
   */
  @Override
  protected void e(PlaybackInfo pi) {
    playerManager.r(pi);
    playerManager.b(eventListeners);
    playerManager.a(super.b());
    playerManager.c(super.d());
    playerManager.l(!freshStart);
    playerManager.s((PlayerView) c.c());
  }

  @Override
  public boolean g() {
    return playerManager.i();
  }

  @Override
  public void i() {
    playerManager.j();
  }

  /**
   * Undoes e() in reverse order: the view is detached first, then the settings and listeners are
   * removed, and m() runs last.
   */
  @Override
  public void j() {
    super.j();
    playerManager.s(null); // detach View
    playerManager.p(super.d());
    playerManager.n(super.b());
    playerManager.o(eventListeners);
    playerManager.m();
  }

  public PlaybackInfo o() {
    return playerManager.h();
  }

  public void p() {
    playerManager.k();
  }

  private class MyEventListeners extends Playable.EventListeners {

    @Override public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
      // The helper sees each state change before the base listeners do.
      ExoPlayerViewHelper.super.h(playWhenReady, playbackState);
      super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override public void onRenderedFirstFrame() {
      super.onRenderedFirstFrame();
      // Runs after the base handling: h is told first, then every listener from c().
      ExoPlayerViewHelper.this.h.onFirstFrameRendered();
      for (ToroPlayer.EventListener listener : ExoPlayerViewHelper.super.c()) {
        listener.onFirstFrameRendered();
      }
    }
  }
}
