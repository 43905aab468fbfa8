/*
 * Click handler that starts playback. It calls onPlayClick and hides the play button. If a player
 * helper exists, it calls a() on the helper's binding, attaches the binding's player g to its
 * PlayerView when the view holds a different player, and calls f(true) on that player.
 */
package app.ui.player;

import android.view.View;
import com.google.android.exoplayer2.ui.PlayerView;

public final class PlayClickListener implements View.OnClickListener {
    public final ShortContentViewHolder owner;

    public PlayClickListener(ShortContentViewHolder shortContentViewHolder) {
        this.owner = shortContentViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ShortContentViewHolder shortContentViewHolder = this.owner;
        shortContentViewHolder.onPlayClick.invoke();
        // 8 is View.GONE. The button is hidden even when no helper is present.
        shortContentViewHolder.playButton.setVisibility(8);
        hl.f_2 toroPlayerHelper = shortContentViewHolder.playerHelper;
        if (toroPlayerHelper != null) {
            hl.k_2 playerBinding = toroPlayerHelper.i;
            playerBinding.a();
            PlayerView playerView = playerBinding.i;
            // Attach the player to the view if it is not attached yet.
            if (playerView != null && playerView.getPlayer() != playerBinding.g) {
                playerBinding.i.setPlayer(playerBinding.g);
            }
            hb.k0_2 playerWrapper = playerBinding.g;
            // This point is reached only when a helper exists. A null player here throws
            // NullPointerException with a message, while a null helper skips everything after the
            // button is hidden.
            if (playerWrapper == null) {
                throw new NullPointerException("Playable#play(): Player is null!");
            }
            playerWrapper.f(true);
        }
    }
}
