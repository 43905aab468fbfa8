/*
 * Wraps the server commands for the service sold either by chosen cities or by chosen country, and
 * mirrors their results into LiveData that screens observe. Each public method follows one
 * pattern: it raises loading, sends one command through client.request, and on success clears
 * loading, copies data from the finished command into LiveData or deducts the cost from the stored
 * balance, then calls the optional Callback. On failure it clears loading and forwards the
 * TaborError. The update methods change status only on data a load method has already stored.
 */
package ru.dalmenix.search2.repositories

import androidx.lifecycle.MutableLiveData
import app.data.PricesRepository
import app.data.ProfileDao
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.BuyVelsaVikByCitiesServiceCommand
import ru.dalmenix.search2.client.commands.BuyVelsaVikByCountryServiceCommand
import ru.dalmenix.search2.client.commands.services.GetVelsaVikByCitiesCommand
import ru.dalmenix.search2.client.commands.services.GetVelsaVikByCountryCommand
import ru.dalmenix.search2.client.commands.services.PutVelsaVikByCitiesCommand
import ru.dalmenix.search2.client.commands.services.PutVelsaVikByCountryCommand
import ru.dalmenix.search2.data.IdNameData
import ru.dalmenix.search2.data.VelsaVikData
import ru.dalmenix.search2.data.VelsaVikStatus
import ru.dalmenix.search2.data.enums.AgeGroup
import ru.dalmenix.search2.data.enums.Country

class VelsaVikRepository(
    private val client: CoreTaborClient,
    private val authRepo: AuthorizationRepository,
    private val profilesDao: ProfileDao,
    private val pricingDao: PricesRepository,
) {
    /**
     * One flag shared by every request, so with two requests in flight the first to finish sets it
     * to false.
     */
    val loading = MutableLiveData<Boolean>()
    /**
     * The private setter stops callers from swapping the instance, but they can still set its
     * value.
     */
    var cities = MutableLiveData<List<IdNameData>>()
        private set
    var country = MutableLiveData<Country>()
        private set
    var velsaVikByCities = MutableLiveData<VelsaVikData>()
        private set
    var velsaVikByCountry = MutableLiveData<VelsaVikData>()
        private set

    /**
     * Either method is called after loading has been cleared, so a caller can read the LiveData at
     * once.
     */
    interface Callback {
        fun onSuccess()
        fun onFailure(error: TaborError)
    }

    /**
     * New instances replace the old ones, so observers still on the old objects get no further
     * updates and must observe again after a reset.
     */
    fun resetLiveData() {
        cities = MutableLiveData()
        country = MutableLiveData()
        velsaVikByCities = MutableLiveData()
        velsaVikByCountry = MutableLiveData()
    }

    // Subtracts the paid cost from the locally stored balance of the current user.
    private fun deductBalance(cost: Int) {
        // Loads the profile, changes the balance in memory and writes it back; the result is not
        // checked against zero.
        val userProfile = profilesDao.loadProfile(authRepo.userId)
        userProfile.profileInfo.balance -= cost
        profilesDao.updateProfile(userProfile)
    }

    fun loadCountry(callback: Callback?) {
        val command = GetVelsaVikByCountryCommand()
        // setValue is used, so this and every method below must be called on the main thread.
        loading.value = true
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                loading.value = false
                // The command's fields are read only after success, when the response has filled
                // them.
                country.value = command.country
                velsaVikByCountry.value = command.velsaVikData
                callback?.onSuccess()
            }

            override fun onFailure(error: TaborError) {
                loading.value = false
                callback?.onFailure(error)
            }
        })
    }

    fun updateVelsaVikByCountry(inProgress: Boolean, callback: Callback?) {
        val command = PutVelsaVikByCountryCommand(inProgress)
        loading.value = true
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                loading.value = false
                // With no stored data the status change is skipped. The object is changed in place
                // and set again so observers are notified.
                velsaVikByCountry.value?.let {
                    it.status = if (inProgress) {
                        VelsaVikStatus.Progress
                    } else {
                        VelsaVikStatus.Paused
                    }
                    velsaVikByCountry.value = it
                }
                callback?.onSuccess()
            }

            override fun onFailure(error: TaborError) {
                loading.value = false
                callback?.onFailure(error)
            }
        })
    }

    fun buyVelsaVikByCountry(count: Int, country: Country, greeting: String, ageGroup: AgeGroup, callback: Callback?) {
        val command = BuyVelsaVikByCountryServiceCommand(count, country, greeting, ageGroup)
        loading.value = true
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                loading.value = false
                // Only the first price entry counts, and a missing entry gives a cost of 0, so
                // nothing is deducted.
                val p = pricingDao.getPrices().velsaVikByCountry.getOrNull(0)?.cost ?: 0
                // The price is per thousand and integer division truncates: count 2500 at price 40
                // gives 2500 * 40 / 1000 = 100, while count 10 at price 40 gives 400 / 1000 = 0.
                val cost = count * p / 1000
                deductBalance(cost)
                callback?.onSuccess()
            }

            override fun onFailure(error: TaborError) {
                loading.value = false
                callback?.onFailure(error)
            }
        })
    }

    fun loadCities(callback: Callback?) {
        val command = GetVelsaVikByCitiesCommand()
        loading.value = true
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                loading.value = false
                // Copies the command's cities into a plain List before it is published.
                val com = command.cities.toList()
                if (com.isEmpty()) {
                    // No cities selected yet: fall back to the user's own city.
                    val userProfile = profilesDao.loadProfile(authRepo.userId)
                    cities.value = listOf(
                        IdNameData(
                            userProfile.profileInfo.cityId.toInt(),
                            userProfile.profileInfo.city
                        )
                    )
                } else {
                    cities.value = com
                }
                // This is set even when the city list came from the fallback.
                velsaVikByCities.value = command.velsaVikData
                callback?.onSuccess()
            }

            override fun onFailure(error: TaborError) {
                loading.value = false
                callback?.onFailure(error)
            }
        })
    }


    fun buyVelsaVikByCities(
        count: Int,
        cites: List<IdNameData>,
        greeting: String,
        ageGroup: AgeGroup,
        callback: Callback?
    ) {
        // The caller's list is passed to the command as it is.
        val command = BuyVelsaVikByCitiesServiceCommand(count, cites, greeting, ageGroup)
        loading.value = true
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                loading.value = false
                val price = pricingDao.getPrices().velsaVikByCities.getOrNull(0)
                val p = price?.cost ?: 0
                // Uses the same per-thousand formula as the country purchase, but with the first
                // entry of the cities price list.
                val cost = count * p / 1000
                deductBalance(cost)
                callback?.onSuccess()
            }

            override fun onFailure(error: TaborError) {
                loading.value = false
                callback?.onFailure(error)
            }
        })
    }

    fun updateVelsaVikByCities(inProgress: Boolean, callback: Callback?) {
        val command = PutVelsaVikByCitiesCommand(inProgress)
        loading.value = true
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                loading.value = false
                // As with the country data, only an already loaded object gets the new status and
                // is set again.
                velsaVikByCities.value?.let {
                    it.status = if (inProgress) {
                        VelsaVikStatus.Progress
                    } else {
                        VelsaVikStatus.Paused
                    }
                    velsaVikByCities.value = it
                }
                callback?.onSuccess()
            }

            override fun onFailure(error: TaborError) {
                loading.value = false
                callback?.onFailure(error)
            }
        })
    }
}
