/*
 * Backs a country and city filter screen. The country list and selected country come from the
 * shared LocationRepository, while city results come from a CityFilter created once for this
 * ViewModel. The screen sends the country and search text through applyFilter. A connectivity
 * listener registered at construction re-applies the stored filter whenever the connection
 * returns, until onCleared removes it.
 */
package app.location

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.repositories.LocationRepository
import ru.dalmenix.search2.client.ConnectivityService
import ru.dalmenix.search2.data.IdNameData
import ru.dalmenix.search2.data.enums.Country

class CountryFilterViewModel : ViewModel() {
    private val connectivityServiceDelegate = ServiceDelegate(ConnectivityService::class.java)
    private val repositoryDelegate = ServiceDelegate(LocationRepository::class.java)
    private val connectivityService by connectivityServiceDelegate
    private val repository by repositoryDelegate
    /**
     * Field order matters: repository must be declared above this line, because this initializer
     * runs during construction and calls it straight away.
     */
    private val locationRepository: LocationRepository.CityFilter = repository.createCityFilter()
    val countries: LiveData<List<Country>> = repository.countries
    val selectedCountry: LiveData<Country> = repository.countryFlow.asLiveData(viewModelScope.coroutineContext)
    val idNames: LiveData<List<IdNameData>> = locationRepository.cities

    private val connectivityListener =
        ConnectivityService.OnStateChangeListener { isConnected -> reloadOnConnected(isConnected) }

    init {
        connectivityService.registerListener(connectivityListener)
    }

    // Re-applies the current filter once the connection is back
    private fun reloadOnConnected(isConnected : Boolean) {
        if (isConnected) {
            locationRepository.applyFilter()
        }
    }

    fun applyFilter(country: Country, filter: String) {
        locationRepository.setFilter(country, filter)
    }

    override fun onCleared() {
        super.onCleared()
        // Undoes the registration made in init, so the listener is not called after the ViewModel
        // is cleared.
        connectivityService.unregisterListener(connectivityListener)
    }
}
