/*
 * A click listener whose $r8$classId picks the action on f$0: 0 starts GIF playback in a
 * FeedItemViewHolder, and any other value dismisses a BottomDialog. For playback, the view holder
 * first shows its ready players, reveals the GIF view and hides the play icon. Then, if a player
 * helper exists, it binds the helper's player to the player view and starts it.
 */
package feeds;

import android.view.View;

import com.google.android.exoplayer2.ui.PlayerView;

import app.dialogs2.BottomDialog;

public final class PlayOrDismissClickListener implements View.OnClickListener {
    public final int $r8$classId;
    public final Object f$0;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.$r8$classId) {
            case 0:
                FeedItemViewHolder feedItemViewHolder = (FeedItemViewHolder) this.f$0;
                feedItemViewHolder.showReadyPlayers();
                // 0 is View.VISIBLE and 8 is View.GONE.
                feedItemViewHolder.gifPlayerView.setVisibility(0);
                feedItemViewHolder.playGifIcon.setVisibility(8);
                hl.f_2 toroPlayerHelper = feedItemViewHolder.toroPlayerHelper;
                // Without a helper the views are still switched, but nothing is started.
                if (toroPlayerHelper != null) {
                    hl.k_2 playable = toroPlayerHelper.i;
                    playable.a();
                    PlayerView playerView = playable.i;
                    // Binds the player to the view if it shows another one.
                    if (playerView != null && playerView.getPlayer() != playable.g) {
                        playable.i.setPlayer(playable.g);
                    }
                    hb.k0_2 player = playable.g;
                    if (player == null) {
                        // If g is null while the view holds a player, the view has just been given
                        // a null player before this exception is thrown.
                        throw new NullPointerException("Playable#play(): Player is null!");
                    }
                    player.f(true);
                }
                return;
            default:
                ((BottomDialog) this.f$0).dismiss();
                return;
        }
    }

    public PlayOrDismissClickListener(int i, Object obj) {
        this.$r8$classId = i;
        this.f$0 = obj;
    }
}
