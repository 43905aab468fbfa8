/*
 * Supplies country and city data from the server. countryFlow runs one IP-to-country request when
 * first collected and shares the result on a main-thread scope, starting from Russia. countries
 * and countriesState both start with the PhoneCodes list. searchCities resolves a typed name to a
 * single city id through a callback, fetchCities suspends and returns the raw result, and
 * CityFilter keeps a live list for the latest country and text while ignoring stale responses.
 */
package ru.dalmenix.search2.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.delegates.Transliterator
import app.delegates.awaitCommand
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.CitiesCommand
import ru.dalmenix.search2.client.commands.IpToCountryCommand
import ru.dalmenix.search2.data.IdNameData
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.widgets.PhoneCodes

class LocationRepository(
    private val client: CoreTaborClient
) {
    private val scope = MainScope()

    /**
     * Lazily means the request starts only on first collection, and the value is then kept for the
     * life of scope. A failed request is only printed, and whatever country the command holds
     * afterwards is still emitted.
     */
    val countryFlow: StateFlow<Country> = flow {
        val task = IpToCountryCommand()
        try {
            client.awaitCommand(this@LocationRepository, task)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        emit(task.country)
    }.stateIn(
        scope = scope,
        started = SharingStarted.Lazily,
        initialValue = Country.Russia
    )

    /**
     * Typed as read-only LiveData but created as MutableLiveData, which the init block casts back
     * in order to write it.
     */
    val countries: LiveData<List<Country>> = MutableLiveData()
    val countriesState = MutableStateFlow(emptyList<Country>())

    init {
        // По умолчанию устанавливаем список стран из PhoneCodes
        (countries as MutableLiveData<List<Country>>).value = PhoneCodes.countries
        countriesState.value = PhoneCodes.countries
    }

    fun createCityFilter(): CityFilter {
        return CityFilter()
    }

    interface CitySelectionCallback {
        fun onFailure(error: TaborError)
        fun onCitySelected(cityId: Int)
    }

    fun searchCities(country: Country, cityName: String, callback: CitySelectionCallback?) {
        val command = CitiesCommand(country, cityName)
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                // The typed name is transliterated and compared, ignoring case, with the returned
                // names.
                val lowerCityName = Transliterator(cityName).transliterate()
                val filteredCities = ArrayList<IdNameData>()
                val cities = command.getCities()
                for (city in cities) {
                    // Only exact matches after transliteration count. No match and duplicate names
                    // both end in onFailure: for example, two returned entries with the same name
                    // give size 2 and no selection.
                    if (city.name.equals(lowerCityName, ignoreCase = true)) {
                        filteredCities.add(city)
                    }
                }
                if (filteredCities.size == 1) {
                    callback?.onCitySelected(filteredCities[0].id)
                } else {
                    // Failing to find a single match is reported through the same onFailure as a
                    // request error, using a locally built TaborError.
                    callback?.onFailure(
                        TaborError.makeErrorWithString(
                            1004,
                            "Не найден подходящий город"
                        )
                    )
                }
            }

            override fun onFailure(error: TaborError) {
                callback?.onFailure(error)
            }
        })
    }

    suspend fun fetchCities(country: Country, cityName: String): List<IdNameData> {
        val command = CitiesCommand(country, cityName)
        // Returns every city the server sent, unfiltered, as a list copied with toList.
        return client.awaitCommand(this, command).cities.toList()
    }

    inner class CityFilter {
        val cities: LiveData<List<IdNameData>> = MutableLiveData()
        private var country = Country.Unknown
        private var filter = ""
        /**
         * Holds the identity of the most recent request; responses from any other command are
         * dropped.
         */
        private var lastCommand: CitiesCommand? = null

        fun setFilter(country: Country, filter: String) {
            this.country = country
            this.filter = filter
            applyFilter()
        }

        fun applyFilter() {
            // Without a country or text, the list is cleared at once and lastCommand is reset, so
            // a response still in flight is ignored.
            if (country == Country.Unknown || filter.isEmpty()) {
                lastCommand = null
                (cities as MutableLiveData<List<IdNameData>>).setValue(emptyList())
                return
            }
            val command = CitiesCommand(country, filter)
            lastCommand = command
            client.request(this, command, object : CoreTaborClient.DefaultCallback() {
                override fun onSuccess() {
                    // Example: setFilter for "Mo" and then "Mos" sends two commands. If the "Mo"
                    // reply arrives last, it fails this identity check and cannot overwrite the
                    // "Mos" list.
                    if (command !== lastCommand) return
                    (cities as MutableLiveData<List<IdNameData>>).setValue(command.cities.toList())
                }
            })
        }
    }
}
