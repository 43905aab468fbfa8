/*
 * Holds ChangeLocationActivity's lists and outcome as LiveData. Countries come from
 * LocationRepository, and cities come from a filter made by it and narrowed through setCityFilter.
 * SaveLocationListener posts loading, result and error once PhoneChangeController answers.
 */
package ru.dalmenix.search2.activities.settings.phone.location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.delegates.ServiceDelegate
import app.messages.PhoneChangeController
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.IdNameData
import ru.dalmenix.search2.data.PhoneFormatData
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.repositories.LocationRepository

/**
 * State of ChangeLocationActivity. The activity's intent extras arrive in the saved state handle.
 */
class ChangeLocationViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    internal val phonesRepository by ServiceDelegate(PhoneChangeController::class.java)
    private val locationRepository by ServiceDelegate(LocationRepository::class.java)
    /**
     * The filter is built from the repository during construction, so the repository delegate
     * declared above must already be usable here. The filter's cities feed the cities LiveData.
     */
    private val cityFilter = locationRepository.createCityFilter()

    /**
     * The last phone digits come from the intent extra; when it is missing, the value is an empty
     * string.
     */
    val lastPhoneDigits: String = savedStateHandle["extra.LAST_PHONE_DIGITS"] ?: ""
    val countries: LiveData<List<Country>> = locationRepository.countries
    val cities: LiveData<List<IdNameData>> = cityFilter.cities
    val loading = MutableLiveData(false)
    val result = MutableLiveData<ChangeLocationResult>()
    val error = MutableLiveData<TaborError>()

    fun setCityFilter(country: Country, filter: String) {
        cityFilter.setFilter(country, filter)
    }

    /** country is the id from Country.toId. */
    class ChangeLocationResult(val cityId: Long, val cityName: String, val country: Int, val phoneFormat: PhoneFormatData)
}
