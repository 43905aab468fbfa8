/*
 * Forwards player fullscreen toggles to SolriNorController; the player creation and release
 * callbacks do nothing.
 */
package app.feed2

import androidx.fragment.app.Fragment
import app.solrinor.SolriNorController
import app.solrinor.PlayerHelper
import player.YouTubePlayer

class YouTubeFullscreenListener(
    private val fragment: Fragment,
    private val youTubeFullscreenHelper: SolriNorController
) : PlayerHelper.Listener {
    override fun onPlayerCreated(helper: PlayerHelper, player: YouTubePlayer) {}

    override fun onHelperReleased(helper: PlayerHelper) {}

    override fun onFullscreenChanged(
        helper: PlayerHelper,
        player: YouTubePlayer?,
        fullscreen: Boolean
    ) {
        // The fullscreen flag is ignored: entering and leaving fullscreen both call openPlayer
        // with this fragment.
        youTubeFullscreenHelper.openPlayer(fragment, helper)
    }
}
