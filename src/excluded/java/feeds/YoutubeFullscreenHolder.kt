package feeds

import androidx.fragment.app.Fragment
import youtube.FeedStateHelper

/**
 * Pairs the fragment with its fullscreen helper for FeedListBinder.
 */
class YoutubeFullscreenHolder(val activity: Fragment?, val youTubeFullscreenHelper: FeedStateHelper)
