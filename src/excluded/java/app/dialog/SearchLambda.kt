/*
 * Bundles several no-argument actions behind one Function0, chosen by an integer kind. Kind 1
 * builds a search from the current user's own profile and opens the results screen; kind 0 opens
 * the add-photo popup and closes its dialog, kind 2 delegates to tq3, and any other kind reloads a
 * view model.
 */
package app.dialog

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.comments.binding.SearchResultsFragment
import app.vip.ServiceVipCloudsSettingsFragment
import kotlinx.coroutines.launch
import app.menubar.MainMenuFragment
import ru.dalmenix.search2.data.CountryMap
import ru.dalmenix.search2.data.SearchData
import ru.dalmenix.search2.data.enums.AgeGroup
import ru.dalmenix.search2.data.enums.Gender
import yads.tq3

// No-argument callback that dispatches on [kind] to one of several actions.
class SearchLambda(
    val kind: Int,
    val target: Any,
) : Function0<Any> {
    override operator fun invoke(): Any = when (this.kind) {
        0 -> {
            val fragment = this.target as AddPhotoDialog
            // Opened before dismiss so requireActivity is called while the dialog is still
            // attached.
            fragment.transitionManager.openPhotosAddPopup(fragment.requireActivity(), 0L)
            fragment.dismiss()
            Unit
        }
        1 -> {
            val fragment = this.target as MainMenuFragment
            val transition3 = fragment.transition3
            val activity = fragment.requireActivity()
            val myProfile = transition3.profileRepository.myProfile()
            val searchData = SearchData()
            val profileInfo = myProfile.profileInfo
            val userAge = profileInfo.age
            // Users 60 or older get ages 45 up to the maximum; otherwise a ten-year window around
            // their age, clamped to the AgeGroup bounds, e.g. age 25 gives 15 to 35.
            if (userAge >= 60) {
                searchData.startAge = 45
                searchData.stopAge = AgeGroup.getMax()
            } else if (profileInfo.gender == Gender.Male) {
                searchData.startAge = maxOf(AgeGroup.getMin(), userAge - 10)
                searchData.stopAge = minOf(AgeGroup.getMax(), userAge + 10)
            } else {
                searchData.startAge = maxOf(AgeGroup.getMin(), userAge - 10)
                searchData.stopAge = minOf(AgeGroup.getMax(), userAge + 10)
            }
            searchData.countryData = CountryMap.instance().idNameByCountry(
                myProfile.profileInfo.country
            )
            // Looks for the opposite gender, online now, with photos required only when the user
            // is female.
            searchData.gender = myProfile.profileInfo.gender.opposite()
            searchData.nowOnline = true
            searchData.withPhoto = myProfile.profileInfo.gender == Gender.Female
            val searchBundle = Bundle().apply {
                putSerializable("SEARCH_DATA_EXTRA", searchData)
                putInt("TAB_EXTRA", 2)
            }
            val resultsFragment = SearchResultsFragment().apply { arguments = searchBundle }
            transition3.openFragment(activity, resultsFragment)
            Unit
        }
        2 -> tq3.Q(this.target as tq3)
        else -> {
            val fragment = this.target as ServiceVipCloudsSettingsFragment
            val viewModel = fragment.viewModel
            // load runs in viewModelScope, so it is cancelled if the view model is cleared first.
            viewModel.viewModelScope.launch { viewModel.load() }
            Unit
        }
    }
}
