/*
 * Stand-in for Toro's im.ene.toro.ToroUtil (the Toro video-list library is served by no registry
 * here): only the visible-area helper the project's view holders call.
 */
package im.ene.toro;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;

public final class ToroUtil {

  private ToroUtil() {
  }

  /**
   * The part of the player's view that is on screen, from 0 (hidden) to 1 (wholly shown). A view
   * that has no size yet counts as hidden.
   */
  public static float visibleAreaOffset(@NonNull ToroPlayer player, ViewParent container) {
    View playerView = player.getPlayerView();
    Rect drawRect = new Rect();
    playerView.getDrawingRect(drawRect);
    int drawArea = drawRect.width() * drawRect.height();
    Rect visibleRect = new Rect();
    boolean visible = playerView.getGlobalVisibleRect(visibleRect, new Point());
    if (!visible || drawArea <= 0) return 0f;
    return visibleRect.width() * visibleRect.height() / (float) drawArea;
  }
}
