/*
 * Base search screen that turns sympathy actions into navigation, dialogs and reloads. Once the
 * view exists, it shows the screen model's errors and collects the sympathy view model's events
 * for the lifetime of the view. EventCollector handles each ProfileAction it receives. Subclasses
 * supply screenModel, while the sympathy view model comes from viewModels(). A flag set before the
 * add-photo popup lasts until the next onResume, which then asks for the initial data again.
 */
package app.fenbefen.main

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.delegates.ServiceDelegate
import app.delegates.collectOnViewLifecycle
import app.delegates.showWithResultKey
import app.fragment.ApplicationFragment
import app.photo.ActionSheetBuilder
import app.profileactions.AgeSettings
import app.profileactions.ProfileAction
import app.profileactions.SympathyEvent
import app.transition.TransitionManager
import app.services.ScreenNavigator
import app.fenbefen.search.FenbefenSearchOptionsDialog
import app.fenbefen.search.FenbefenSearchViewModel
import app.fenbefen.search.VoteEvent
import kotlinx.coroutines.flow.FlowCollector
import resources.ResourceIds
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.SympathyType
import ru.dalmenix.search2.dialogs.UserProfileDialog

abstract class SearchFragment : ApplicationFragment() {

    protected val transition by ServiceDelegate(TransitionManager::class.java)
    protected val navigator by ServiceDelegate(ScreenNavigator::class.java)
    /**
     * Supplied by subclasses. It gives errors for display and is asked to reload when an
     * AskSearchReload action arrives.
     */
    abstract val screenModel: FenbefenSearchViewModel

    protected val viewModel: SympathyViewModel by viewModels()

    // Set after sending the user to add a photo, so the data is reloaded on return.
    private var needsRefresh = false

    /**
     * Builds the options dialog from the current age range and the user's own age and gender. It
     * is shown only while the fragment is added, because parentFragmentManager throws when the
     * fragment is detached.
     */
    private fun publishSearchOptions(ageSettings: AgeSettings) {
        val dialog = FenbefenSearchOptionsDialog.newInstance(ageSettings.myAge, ageSettings.isMyGenderMale, ageSettings.fromAge, ageSettings.toAge)
        if (isAdded) {
            dialog.showWithResultKey(parentFragmentManager, null, "SEARCH_OPTIONS_REQUEST_KEY")
        }
    }

    /**
     * Offers a one-item action sheet. Picking the item asks the view model to delete that
     * profile's sympathy of the given type.
     */
    private fun showSympathyDialog(profile: ProfileData, sympathyType: SympathyType) {
        val builder = ActionSheetBuilder(requireContext())
        builder.addAction(ResourceIds.Go) { viewModel.deleteSympathy(profile.id, sympathyType) }
        builder.create().show()
    }

    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            // Cleared before reloading so that later resumes without a new photo trip do not
            // reload again.
            needsRefresh = false
            viewModel.onEvent(SympathyEvent.ReloadInitialData)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed even if
        // the fragment lives on.
        screenModel.errors.observe(viewLifecycleOwner) { error: TaborError -> transition.showFragmentError(this, error) }
        collectOnViewLifecycle {
            viewModel.events.collect(EventCollector(this@SearchFragment))
        }
    }

    /**
     * Runs each event on the collector coroutine and calls back into the fragment, including its
     * private members, through the stored reference.
     */
    private class EventCollector(val fragment: SearchFragment) : FlowCollector<ProfileAction> {

        override suspend fun emit(action: ProfileAction) {

            when (action) {
                is ProfileAction.OpenSettings -> {
                    fragment.publishSearchOptions(action.settings)
                }
                is ProfileAction.OpenProfileChat -> {
                    fragment.navigator.openChat(fragment.requireActivity(), action.profileData.id)
                }
                is ProfileAction.OpenProfile -> {
                    fragment.navigator.openProfile(fragment.requireActivity(), action.profileId)
                }
                ProfileAction.OpenFastSympathy -> {
                    fragment.navigator.openFastFenbefen(fragment.requireActivity())
                }
                ProfileAction.OpenVip -> {
                    fragment.transition.openVip(fragment.requireActivity(), false)
                }
                is ProfileAction.OpenVipDialog -> {
                    val dialog = UserProfileDialog.create(
                        action.profileData,
                        UserProfileDialog.DialogType.VIP_REQUIRE_FROM_SYMPATHY
                    )
                    dialog.show(fragment.parentFragmentManager, null)
                }
                ProfileAction.AddPhoto -> {
                    // Set before leaving so that onResume on return reloads the sympathy data.
                    fragment.needsRefresh = true
                    fragment.transition.openPhotosAddPopup(fragment.requireActivity(), 0L)
                }
                is ProfileAction.ShowError -> {
                    fragment.transition.showActivityError(fragment.requireActivity(), action.error)
                }
                is ProfileAction.RemoveLike -> {
                    fragment.showSympathyDialog(action.profileData, action.sympathyType)
                }

                // This reload goes to the search screen model rather than to the sympathy view
                // model.
                ProfileAction.AskSearchReload -> {
                    fragment.screenModel.onEvent(VoteEvent.Reload)
                }
            }
        }

    }
}
