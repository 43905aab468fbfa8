/*
 * Exposes two text labels for a location screen and keeps them current by following the signed-in
 * user's profile. The profile stream is observed without a lifecycle owner from construction until
 * onCleared. Each emission rebuilds both labels: the country label from the search settings and
 * the city from the profile.
 */
package app.search.paging

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.data.CountryMap
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.SearchData
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.widgets.PhoneCodes

class LocationViewModel(
    private val resources: Resources,
    private val searchData: SearchData
) : ViewModel() {

    private val authRepo by ServiceDelegate(AuthorizationRepository::class.java)
    private val profilesRepo by ServiceDelegate(ProfilesRepository::class.java)
    /**
     * The user id is read once, at construction.
     */
    private val profileLiveData = profilesRepo.observeProfile(authRepo.userId)

    val countryLabel: LiveData<String> = MutableLiveData()
    val cityLabel: LiveData<String> = MutableLiveData()

    private val profileObserver = Observer<ProfileData> { updateLabels(it) }

    init {
        profileLiveData.observeForever(profileObserver)
    }

    override fun onCleared() {
        super.onCleared()
        profileLiveData.removeObserver(profileObserver)
    }

    private fun updateLabels(it: ProfileData) {
        // The country comes from searchData, not from the profile. An unknown id falls back to
        // Country.Unknown, and a country with no hint resource gives an empty label.
        val country = CountryMap.instance().countryById(searchData.countryData.id) ?: Country.Unknown
        (countryLabel as MutableLiveData<String>).value =
            PhoneCodes.hintResIds[country]?.let { resId -> resources.getString(resId) } ?: ""
        (cityLabel as MutableLiveData<String>).value = it.profileInfo?.city ?: ""
    }
}
