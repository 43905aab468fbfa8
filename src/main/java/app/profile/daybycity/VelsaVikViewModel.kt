/*
 * Backs a screen for buying a VelsaVik-by-cities package. It derives country, balance and the
 * opposite gender from the user's profile, takes greeting, age group and cities from the
 * repository, and offers a fixed set of count variants. Price updates, profile updates and variant
 * selection all recompute the total cost and any amount above the balance through updateCost. Call
 * load to fetch prices, profile and cities. purchase passes the request to the repository with a
 * callback that tracks loading and reports errors.
 */
package app.profile.daybycity

import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.IdNameData
import ru.dalmenix.search2.data.PricesData
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.VelsaVikData
import ru.dalmenix.search2.data.enums.AgeGroup
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.PricingRepository
import ru.dalmenix.search2.repositories.VelsaVikRepository
import ru.dalmenix.search2.repositories.ProfilesRepository

class VelsaVikViewModel : ViewModel() {

    private val mAuthRepo by ServiceDelegate(AuthorizationRepository::class.java)
    private val mProfileRepo by ServiceDelegate(ProfilesRepository::class.java)
    private val mPricingRepository by ServiceDelegate(PricingRepository::class.java)
    private val mVelsaVikRepository by ServiceDelegate(VelsaVikRepository::class.java)

    private val velsaVik: MutableLiveData<VelsaVikData> = mVelsaVikRepository.velsaVikByCities
    private val profile: LiveData<ProfileData> = mProfileRepo.observeProfile(mAuthRepo.userId)
    private val prices: LiveData<PricesData> = mPricingRepository.pricingLive

    val country: LiveData<Country> =
        profile.map {
            it.profileInfo?.country ?: Country.Unknown
        }

    val balance: LiveData<Int> =
        profile.map {
            it.profileInfo?.balance ?: 0
        }

    val gender: LiveData<Gender> =
        profile.map {
            // Maps the profile's gender to its opposite, and falls back to Unknown when the
            // profile info or its gender is null.
            it.profileInfo?.gender?.opposite() ?: Gender.Unknown
        }

    private var selectedIndex = 0
    /**
     * Holds nine variants with counts 2000 to 10000 in steps of 1000, and each id equals its list
     * index (0..8), so selectedIndex and getVariantCount look variants up by id directly.
     */
    private var variants = (2_000..10_000 step 1_000).mapIndexed { index, count ->
        Variant(index, count)
    }
    /**
     * Uses each count as the display name, so id 1 is named "3000".
     */
    val cityList = variants.map { IdNameData(it.id, "${it.count}") }
    val ageGroup = mVelsaVikRepository.velsaVikByCities.map { it?.validAgeGroup ?: AgeGroup.G_UNKNOWN }
    val greeting = velsaVik.map { it?.greeting ?: "" }
    val loading = MutableLiveData<Boolean>()
    val cities = mVelsaVikRepository.cities
    val cost = MediatorLiveData<Int>()
    val overflowCost = MediatorLiveData<Int?>()
    /**
     * overflowCost is never set to a non-positive value, so this is true exactly when it is not null.
     */
    val hasNoBalance = overflowCost.map {
        it != null && it > 0
    }
    val navigateEvent = LiveEvent<Void?>()
    val successEvent = LiveEvent<Void?>()
    val errorEvent = LiveEvent<TaborError>()


    /**
     * cost recomputes only when prices change, while overflowCost also recomputes on profile
     * changes; either trigger runs updateCost, which sets both values.
     */
    init {
        cost.addSource(prices) {
            updateCost()
        }
        overflowCost.addSource(prices) {
            updateCost()
        }
        overflowCost.addSource(profile) {
            updateCost()
        }
    }

    /**
     * An out-of-range id returns 0 instead of throwing.
     */
    fun getVariantCount(id: Int) = variants.getOrNull(id)?.count ?: 0

    fun purchase(count: Int, cities: List<IdNameData>, greeting: String, ageGroup: AgeGroup) {
        mVelsaVikRepository.buyVelsaVikByCities(count, cities, greeting, ageGroup, PurchaseCallback())
    }

    fun load() {
        mPricingRepository.fetchPrices()
        // Fetches the balance separately only when fetchProfile returns false.
        if (!mProfileRepo.fetchProfile(mAuthRepo.userId, false, true)) {
            mProfileRepo.fetchBalance(mAuthRepo.userId)
        }
        mVelsaVikRepository.loadCities(LoadingCallback())
        // Recomputes with whatever values are already cached, and clears both results if profile,
        // price or variant is still missing.
        updateCost()
    }


    fun selectVariant(id: Int) {
        selectedIndex = id
        updateCost()
    }

    private fun updateCost() {
        val p = profile.value
        // Only the first entry in the price list is used, as a price per 1000.
        val costVal = prices.value?.velsaVikByCities?.getOrNull(0)?.cost
        val count = variants.getOrNull(selectedIndex)?.count
        if (p != null && costVal != null && count != null) {
            // For example, count 3000 at cost 50 gives 3 * 50 = 150, and with a balance of 100 the
            // overflow is 50.
            val totalCost = (count / 1000 * costVal)
            val overflowCost = totalCost - p.profileInfo.balance
            cost.value = totalCost
            this.overflowCost.value = if (overflowCost > 0) overflowCost else null
        } else {
            cost.value = null
            this.overflowCost.value = null
        }
    }

    /**
     * Constructing the callback sets loading to true before the request runs, and either outcome
     * sets it back to false.
     */
    private open inner class LoadingCallback : VelsaVikRepository.Callback {
        init {
            loading.value = true
        }

        override fun onSuccess() {
            loading.value = false
        }

        override fun onFailure(error: TaborError) {
            loading.value = false
        }
    }

    private inner class PurchaseCallback : LoadingCallback() {

        override fun onFailure(error: TaborError) {
            super.onFailure(error)
            // Posts the error after loading has been reset by the parent callback.
            errorEvent.post(error)
        }

        override fun onSuccess() {
            super.onSuccess()
            navigateEvent.clear()
            successEvent.clear()
        }
    }

    private data class Variant(var id: Int, var count: Int)
}
