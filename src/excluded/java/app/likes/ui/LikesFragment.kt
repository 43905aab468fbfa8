/*
 * Hosts the photo likes screen. On creation it copies the photo, album and vote-count arguments
 * into the view model. It then renders the Compose host. Once the view exists, it collects the
 * view model's navigation events. A private collector handles each event by either going back or
 * opening a user profile through the transition manager.
 */
package app.likes.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.activity.listeners.ApplicationFragment2
import app.delegates.ServiceDelegate
import app.links.launchWhenStarted
import kotlinx.coroutines.flow.FlowCollector
import app.transition.TransitionManager

class LikesFragment : ApplicationFragment2(), ProfileNavigator, ComposeScreen {

    private val viewModel: LikesViewModel by viewModels()
    private val transitionManager: TransitionManager by ServiceDelegate(TransitionManager::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to zero, so a fragment created without a bundle still
        // starts, with ids 0 and a count of 0.
        val albumId = arguments?.getLong(ALBUM_ID_ARG) ?: 0L
        val photoId = arguments?.getLong(PHOTO_ID_ARG) ?: 0L
        val votesCount = arguments?.getInt(VOTES_COUNT_ARG) ?: 0

        viewModel.apply {
            totalVotes.value = votesCount
            // The pair holds the photo first and the album second: photoId 5 and albumId 9 give
            // (5, 9).
            photoKey.value = photoId to albumId
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = composeView { PhotoVotesScreenHost(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        launchWhenStarted(this) {
            // Collection starts in onViewCreated, so navigation only runs once a view exists;
            // requireActivity in the collector throws if no activity is attached.
            viewModel.events.collect(LikesEventCollector(this@LikesFragment))
        }
    }

    private class LikesEventCollector(
        private val likesFragment: LikesFragment
    ) : FlowCollector<LikesNavEvent> {
        override suspend fun emit(value: LikesNavEvent) {
            when (value) {
                is LikesNavEvent.GoBack -> likesFragment.goBack()
                is LikesNavEvent.NavigateToProfile -> likesFragment.transitionManager.openUserProfileSection(likesFragment.requireActivity(), value.profileId, true)
            }
        }
    }
    companion object {
        private const val PHOTO_ID_ARG = "PHOTO_ID_ARG"
        private const val ALBUM_ID_ARG = "ALBUM_ID_ARG"
        private const val VOTES_COUNT_ARG = "VOTES_COUNT_ARG"
    }
}
