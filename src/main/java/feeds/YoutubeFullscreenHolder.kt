package feeds

import androidx.fragment.app.Fragment
import app.solrinor.SolriNorController

/**
 * Pairs the fragment with its fullscreen helper for YouTubePlayerManager.
 */
class YoutubeFullscreenHolder(val activity: Fragment?, val youTubeFullscreenHelper: SolriNorController)
