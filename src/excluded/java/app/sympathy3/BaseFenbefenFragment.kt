/*
 * Base screen fragment that shares a parent-scoped view model and turns each one-shot effect from
 * viewModel.events into navigation, a sheet or a dialog. Subclasses supply binding, which gets the
 * error observer and Reload actions. On resume it activates the view model and may refresh it. The
 * reloadPending flag links two moments: opening the photos-add popup sets it, and the next
 * onResume consumes it to send one Refresh event. Restart effects go out on the effects flow to
 * whatever collects it.
 */
package app.sympathy3

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.fragment.ApplicationFragment
import app.dialog.ProfileLimitSheet
import app.links.LazyService
import util.launchWithLifecycle
import util.showFragment
import app.search.options.SearchOptionsFragment
import app.search.options.SearchOptionsViewModel
import app.search.options.SympathyAction
import app.transition.TransitionManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.update
import ru.dalmenix.search.R
import sympathymodel.SettingsEvent
import sympathymodel.SympathyEffect
import animation.DialogItemBuilder

internal abstract class BaseFenbefenFragment : ApplicationFragment() {
    /**
     * Scoped to the parent fragment, so sibling children of the same parent share one instance;
     * requireParentFragment throws if this fragment has no parent fragment.
     */
    val viewModel: FenbefenViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )
    val transition: TransitionManager by LazyService(TransitionManager::class.java)

    /**
     * Set only when the photos-add popup is opened; read and cleared in onResume, so exactly one
     * Refresh follows the return from it.
     */
    private var reloadPending = false
    abstract val binding: SearchOptionsViewModel

    /**
     * With no replay or buffer, emit suspends until current collectors take the value, and a value
     * emitted while nothing collects is dropped.
     */
    val effects: MutableSharedFlow<Unit?> = MutableSharedFlow()
    override fun onResume() {
        super.onResume()
        viewModel.setActive(true)
        // Coming back to the screen resets the new-fenbefen count to zero.
        viewModel.uiState.update { it.copy(newFenbefenCount = 0) }
        viewModel.analytics.track(viewModel.session.currentUserId)
        // Cleared before sending, so a later resume with no new popup does not refresh again.
        if (reloadPending) {
            reloadPending = false
            viewModel.send(SettingsEvent.Refresh)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed
        // rather than when the fragment is.
        binding.errors.observe(viewLifecycleOwner, ErrorObserver(this))
        launchWithLifecycle {
            viewModel.events.collect { event ->
                when (event) {
                    is SympathyEffect.SearchOptions -> {
                        val params = event.data
                        val arguments = Bundle().apply {
                            putInt("extra.MIN_AGE", params.minAge)
                            putInt("extra.MAX_AGE", params.maxAge)
                            putInt("extra.MY_AGE", params.myAge)
                            putBoolean("extra.MY_GENDER", params.myGender)
                        }
                        val fragment = SearchOptionsFragment().apply { this.arguments = arguments }
                        // parentFragmentManager throws IllegalStateException when the fragment is
                        // not attached, so the sheet is skipped if the effect arrives after
                        // detachment.
                        if (isAdded) {
                            fragment.showFragment(
                                parentFragmentManager,
                                "SEARCH_OPTIONS_REQUEST_KEY"
                            )
                        }
                    }

                    is SympathyEffect.OpenMessage -> {
                        // This and the other requireActivity branches assume the fragment is still
                        // attached; requireActivity throws otherwise.
                        transition.openInputMessage(requireActivity(), event.profile.id)
                    }

                    is SympathyEffect.OpenProfilePhotos -> {
                        transition.openProfilePhotos(
                            requireActivity(),
                            event.userId,
                            true
                        )
                    }

                    SympathyEffect.ForceInfo -> {
                        transition.openForceInfo(requireActivity())
                    }

                    SympathyEffect.Vip -> {
                        transition.openVip(requireActivity(), false)
                    }

                    SympathyEffect.Refill -> {
                        transition.openRefill(requireActivity(), null)
                    }

                    is SympathyEffect.VipRequired -> {
                        ProfileLimitSheet.newInstance(
                            event.profile,
                            ProfileLimitSheet.Type.VIP_REQUIRE_FROM_SYMPATHY
                        ).show(parentFragmentManager, null)
                    }

                    SympathyEffect.PhotosAddPopup -> {
                        // Set before opening, so the flag is already in place when onResume runs
                        // on return.
                        reloadPending = true
                        transition.openPhotosAddPopup(requireActivity(), 0L)
                    }

                    is SympathyEffect.ActivityError -> {
                        transition.handleActivityError(requireActivity(), event.error)
                    }

                    is SympathyEffect.RemoveConfirm -> {
                        // A one-item dialog whose item carries a SympathyRequestTask for this
                        // profile and sympathy type, labelled with the remove text.
                        DialogItemBuilder(requireContext())
                            .apply {
                                addItem(
                                    SympathyRequestTask(
                                        this@BaseFenbefenFragment,
                                        event.profile,
                                        event.sympathyType
                                    ),
                                    R.string.fenbefen_remove_you_liked
                                )
                            }
                            .createDialog()
                            .show()
                    }

                    SympathyEffect.Refresh -> {
                        binding.dispatch(SympathyAction.Reload)
                    }

                    SympathyEffect.Restart -> {
                        // null carries no data; it only signals a restart to collectors of
                        // effects.
                        effects.emit(null)
                    }
                }
            }
        }
    }
}
