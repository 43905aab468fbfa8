/*
 * Exposes location data to the UI: the country list, a default country, and city results from a
 * filter the repository creates. The connectivity listener is registered at construction and
 * removed in onCleared, and refetches cities on reconnect.
 */
package ru.dalmenix.search2.activities.location

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.client.ConnectivityService
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.repositories.LocationRepository

class LocationViewModel : ViewModel() {
    private val connectivityService by ServiceDelegate(ConnectivityService::class.java)
    private val repository by ServiceDelegate(LocationRepository::class.java)
    private val filter = repository.createFilter()

    val countriesLive = repository.countriesLive
    val defaultCountryLive: LiveData<Country> = repository.defaultCountryFlow.asLiveData(viewModelScope.coroutineContext)
    val citiesLive = filter.citiesLive

    /**
     * Refetches cities only when connectivity returns; disconnect events are ignored.
     */
    private val connectivityServiceListener = ConnectivityService.OnStateChangeListener { connected ->
        if (connected) filter.fetch()
    }
    /**
     * Must stay below the listener property, since initializers run in declaration order.
     */
    init {
        connectivityService.registerListener(connectivityServiceListener)
    }

    override fun onCleared() {
        super.onCleared()
        connectivityService.unregisterListener(connectivityServiceListener)
    }

    /**
     * The parameter named filter shadows the property, so this. is required.
     */
    fun setCityFilter(country: Country, filter: String) {
        this.filter.setFilter(country, filter)
    }
}
