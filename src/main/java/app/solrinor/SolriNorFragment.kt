/*
 * Shows a full-screen dialog with one YouTubePlayer that loads InitData's video from its saved
 * second. The InitData must come through newInstance; without it, onCreateView returns an empty
 * frame and no player. The player is created in onCreateView and released in onDestroyView, and
 * leaving fullscreen dismisses the dialog.
 */
package app.solrinor

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import kotlinx.parcelize.Parcelize
import player.YouTubePlayer

/**
 * Большой плеер: видео на весь экран с того места, где его остановили в списке.
 */
class SolriNorFragment : DialogFragment() {
    companion object {
        private const val ARG_INIT_DATA = "ARG_INIT_DATA"

        fun newInstance(initData: InitData): SolriNorFragment {
            val fragment = SolriNorFragment()
            // Keeping InitData in the arguments Bundle lets it survive the fragment being
            // recreated.
            fragment.arguments = Bundle().apply { putParcelable(ARG_INIT_DATA, initData) }
            return fragment
        }
    }

    /**
     * videoId и секунда видео, position - элемент списка, откуда открыт плеер
     */
    @Parcelize
    data class InitData(val videoId: String, val position: Int, val currentTime: Float, val state: Int) : Parcelable

    private var youTubePlayer: YouTubePlayer? = null

    fun currentInitData(): InitData? = arguments?.getParcelable(ARG_INIT_DATA)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built, so the dialog takes the black, title-less,
        // full-screen theme.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(inflater.context)
        val initData = currentInitData() ?: return root
        val created = YouTubePlayer(inflater.context)
        root.addView(created.view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        created.loadVideo(initData.videoId, initData.currentTime)
        // Выход из полноэкранного режима закрывает большой плеер
        created.setFullscreenListener { _, fullscreen -> if (!fullscreen) dismissAllowingStateLoss() }
        youTubePlayer = created
        return root
    }

    override fun onDestroyView() {
        // The player is released together with the view; clearing the field stops it from holding
        // a released player.
        youTubePlayer?.release()
        youTubePlayer = null
        super.onDestroyView()
    }
}
