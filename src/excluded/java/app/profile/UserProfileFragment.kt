/*
 * Profile screen fragment that gives AdCardController the ad card view and its scroll container
 * from the binding. When the binding is created, it starts two collectors on the view lifecycle.
 * One reloads the ad card when ads arrive for the profile placement, and the other passes note
 * events from the view model to the analytics helper. The add-photo flow and the delayed VIP reset
 * run on the fragment's own lifecycle scope and share progress state with the view model.
 */
package app.profile

import ads.nativecache.NativeAdCache
import advice.AppAdviceAnalytics
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentUserProfileBinding
import ru.dalmenix.search2.dialogs.AddPhotoDialogFragment

@AndroidEntryPoint
class UserProfileFragment : BaseFragment(
    contentId = R.layout.fragment_user_profile
), AdCardController {
    /**
     * The binding is looked up from the view with id page, so the layout must contain it.
     */
    private val binding: FragmentUserProfileBinding by viewBinding<FragmentUserProfileBinding>(R.id.page)
    private val viewModel by viewModels<UserProfileViewModel>()
    /**
     * Starts false, and hideVipLoadingLater sets it back to false after five seconds.
     */
    private val vipLoadingState = MutableLiveData(false)
    /**
     * True only while the addPhotoToAlbum coroutine is running, including any suspension in the
     * dialog call.
     */
    private var albumLoading = false

    override fun getAdsCardView() = binding.adsCardView
    override fun getAdsCardScrollContainer() = binding.scrollView

    @Inject
    internal lateinit var navigatorOf: ActivityNavigator

    @Inject
    lateinit var analyticsOf: AppAdviceAnalytics

    override fun onBindingCreated() {
        // Reload the ad card once ads for the profile placement become available
        viewLifecycleOwner.lifecycleScope.launch {
            NativeAdCache.adsLoadedFlow
                .filter { it.placement == NativeAdCache.AdPlacement.Profile && it.amount > 0 }
                .collect {
                    // The card reloads only while it has no children, so later matching events do
                    // not replace an ad already shown.
                    if (binding.adsCardView.childCount == 0) {
                        refreshAds()
                    }
                }
        }

        // Both collectors use the view lifecycle scope, so they are cancelled when the view is
        // destroyed and started again with a new binding.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.shortNoteEventFlow.collect {
                analyticsOf.maybeShowAdvice(requireActivity(), it)
            }
        }
    }

    private fun addPhotoToAlbum() {
        lifecycleScope.launch {
            albumLoading = true
            viewModel.progressVisible.value = true
            try {
                // Navigation happens only when the dialog helper returns true; activity?.let skips
                // it if the fragment has been detached by then.
                if (analyticsOf.showAddPhotoDialogIfNeeded(
                        requireActivity(),
                        AddPhotoDialogFragment.DialogType.ALBUM
                    )
                ) {
                    activity?.let { navigatorOf.navigate(it) }
                }
            } finally {
                albumLoading = false
                viewModel.progressVisible.value = false
            }
        }
    }

    private fun hideVipLoadingLater() {
        lifecycleScope.launch {
            // If the scope is cancelled before the 5000 ms pass, the state is not reset.
            delay(5000L)
            vipLoadingState.value = false
        }
    }
}
