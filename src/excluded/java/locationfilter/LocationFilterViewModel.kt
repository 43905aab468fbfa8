/*
 * Exposes a location repository's country and city filters and its location state to the UI. Both
 * filters are applied again whenever the view model becomes active.
 */
package locationfilter

import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.links.LazyService
import base.BaseViewModel
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.repositories.LocationRepository

class LocationFilterViewModel : BaseViewModel() {
    val repository: LocationRepository by LazyService(LocationRepository::class.java)

    /**
     * These initializers run in declaration order at construction, so the lazy repository is
     * resolved here rather than on first use.
     */
    val filterState = repository.CountryFilter()
    val cityState = repository.CityFilter()
    val stateFlow = repository.locationState
    val stateLiveData = repository.locationFlow.asLiveData(viewModelScope.coroutineContext)
    val countryFlow = filterState.setBackground
    val cityFlow = cityState.stateFlow

    public override fun onActiveChanged(active: Boolean) {
        if (active) {
            filterState.apply()
            cityState.apply()
        }
    }

    /**
     * Both fields are set before apply, so the filter runs once with the new pair.
     */
    fun applyFilter(country: Country, filter: String) {
        filterState.country = country
        filterState.filter = filter
        filterState.apply()
    }
}
