/*
 * Backs a purchase screen where the user picks a count from a fixed variant table, and derives the
 * total cost from repository pricing and the shortfall against the profile balance.
 * MediatorLiveData fields combine sources registered in init. Country, age group and greeting come
 * from the VelsaVik repository, costTotal follows the selected amount and prices, and
 * missingAmount follows the selected amount and the profile. loadPricing and loadProfile start the
 * fetches that feed those sources. purchase sends the chosen variant's count to the repository
 * while purchaseInProgress tracks the request.
 */
package promotion

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import app.livedata.OnceObserver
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

class PromotionViewModel : ViewModel() {

    /**
     * Pairs a selectable id with its count; getAmountForId resolves ids through this table.
     */
    data class Variant(var id: Int, var count: Int)

    private val velsaVikRepoDelegate = ServiceDelegate(VelsaVikRepository::class.java)
    private val mVelsaVikRepo by velsaVikRepoDelegate

    private val pricingRepoDelegate = ServiceDelegate(PricingRepository::class.java)
    private val mPricingRepo by pricingRepoDelegate

    private val profilesRepoDelegate = ServiceDelegate(ProfilesRepository::class.java)
    private val mProfilesRepo by profilesRepoDelegate

    private val authRepoDelegate = ServiceDelegate(AuthorizationRepository::class.java)
    private val mAuthRepo by authRepoDelegate

    /**
     * Built on first use; getAmountForId and the impressions list both read this same table.
     */
    private val variants by lazy { createVariants() }

    private val selectedAmount = MutableLiveData<Int>()
    /**
     * Observes the profile for the userId read once at construction.
     */
    private val profileData = mProfilesRepo.observeProfile(mAuthRepo.userId)

    val purchaseInProgress = MutableLiveData<Boolean>()
    val country = MediatorLiveData<Country>()
    val ageGroup = MediatorLiveData<AgeGroup>()
    val greeting = MediatorLiveData<String>()
    /**
     * Lazy, so the IdNameData list is built once and every getImpressionsVariants call returns it;
     * each entry uses the count as its name, e.g. Variant(7, 15_000) becomes IdNameData(7,
     * "15000").
     */
    private val impressionsVariantsDelegate = lazy { createImpressionsVariants() }
    val costTotal = MediatorLiveData<Int>()
    val missingAmount = MediatorLiveData<Int>()
    val purchaseCompleted = LiveEvent<Void>()
    val errorEvents = LiveEvent<TaborError>()
    val paymentCompleted = LiveEvent<Void>()

    /**
     * A null, 0 or negative missing amount all map to true; e.g. a missing 25 gives false.
     */
    val emptyAmountFlag = missingAmount.map(::isAmountEmpty)
    val oppositeGender = profileData.map(::mapOppositeGender)
    val balance = profileData.map(::mapBalance)

    init {
        country.addSource(mVelsaVikRepo.country, OnceObserver(::onCountryChanged))
        ageGroup.addSource(mVelsaVikRepo.velsaVikByCountry, OnceObserver(::onAgeGroupChanged))
        greeting.addSource(mVelsaVikRepo.velsaVikByCountry, OnceObserver(::onGreetingChanged))

        costTotal.addSource(selectedAmount, ::onVariantChanged)
        costTotal.addSource(mPricingRepo.pricingLive, ::onPricesChanged)

        missingAmount.addSource(selectedAmount, ::onAmountChanged)
        missingAmount.addSource(profileData, ::onProfileChanged)

        // 5000 is variant 1's count, so until selectVariant is called the cost and missing amount
        // are computed for 5000.
        selectedAmount.value = 5000
    }

    private fun mapOppositeGender(profileData: ProfileData): Gender {
        // Falls back to Gender.Unknown when the profile has no info or no gender.
        return profileData.profileInfo?.gender?.opposite() ?: Gender.Unknown
    }

    private fun getAmountForId(variantId: Int) : Int {
        // An unknown id yields 0, which makes the computed cost 0.
        return variants.firstOrNull { it.id == variantId }?.count ?: 0
    }

    /**
     * Reads profileData.value at call time, so if the profile has not arrived, an Unknown country
     * stays Unknown. Example: Unknown with profile Belarus gives Belarus; Unknown with a profile
     * country outside the four listed stays Unknown; any other incoming country is kept as is.
     */
    private fun onCountryChanged(country: Country?) {
        val profileData = profileData.value
        val profileInfo = profileData?.profileInfo
        val profileCountry = profileInfo?.country ?: Country.Unknown

        // Неизвестную страну заменяем страной профиля, если она из этого списка
        val toProject = if (
            country == Country.Unknown
            && arrayListOf(Country.Russia, Country.Ukraine, Country.Belarus, Country.Kazakhstan)
                .contains(profileCountry)
        ) profileCountry else country
        this.country.value = toProject
    }

    private fun onAgeGroupChanged(velsaVikData: VelsaVikData?) {
        // Missing data falls back to G_UNKNOWN here, and to an empty greeting in
        // onGreetingChanged.
        val ageGroup = velsaVikData?.validAgeGroup ?: AgeGroup.G_UNKNOWN
        this.ageGroup.value = ageGroup
    }

    private fun onGreetingChanged(velsaVikData: VelsaVikData?) {
        greeting.value = velsaVikData?.greeting ?: ""
    }

    /**
     * Selection and price changes both recompute from current values, so the argument is not used.
     */
    private fun onVariantChanged(amount: Int?) {
        updateCost()
    }

    private fun onPricesChanged(prices: PricesData?) {
        updateCost()
    }

    /**
     * Amount and profile changes both recompute from current values, so the argument is not used.
     */
    private fun onAmountChanged(amount: Int?) {
        updateMissingAmount()
    }

    private fun onProfileChanged(profile: ProfileData?) {
        updateMissingAmount()
    }

    private fun mapBalance(data: ProfileData): Int? {
        return data.profileInfo?.balance
    }

    private fun isAmountEmpty(missingAmount: Int?): Boolean {
        return missingAmount == null || missingAmount <= 0
    }

    /**
     * Cost is priced per 1000 impressions with integer division, using the first
     * velsaVikByCountry entry. Example: 15000 at price 3 gives 15 / 1 * 3... precisely 15000 /
     * 1000 = 15, times 3 = 45. Before prices load the price is 0, so the cost is 0.
     */
    private fun calculateCostTotal(): Int {
        val amount = selectedAmount.value ?: 0

        val price65 = mPricingRepo.pricingLive.value?.velsaVikByCountry?.getOrNull(0)?.cost ?: 0
        val cost =  amount / 1000 * price65

        return cost
    }

    /**
     * Example: a cost of 45 with a balance of 20 gives 25, while a balance of 100 gives a delta of
     * -55 clamped to 0. A missing profile counts as balance 0, so the whole cost is missing. It
     * reads the current pricing but is recomputed only when the amount or the profile changes.
     */
    private fun calculateMissingAmount(): Int {
        val balance = profileData.value?.profileInfo?.balance ?: 0
        val costTotal = calculateCostTotal()
        val delta = costTotal - balance
        return if (delta < 0) 0
        else delta
    }

    private fun createImpressionsVariants(): List<IdNameData> {
        return variants
            .map { IdNameData(it.id, it.count.toString()) }
    }

    private fun createVariants(): List<Variant> {
        return listOf(
            Variant(1, 5_000),
            Variant(2, 6_000),
            Variant(3, 7_000),
            Variant(4, 8_000),
            Variant(5, 9_000),
            Variant(6, 10_000),
            Variant(7, 15_000),
            Variant(8, 20_000),
            Variant(9, 25_000),
            Variant(10, 30_000),
            Variant(11, 40_000),
            Variant(12, 50_000),
            Variant(13, 100_000)
        )
    }

    private fun updateCost() {
        costTotal.value = calculateCostTotal()
    }

    private fun updateMissingAmount() {
        missingAmount.value = calculateMissingAmount()
    }

    /**
     * Stores the count, not the id; an unknown id stores 0.
     */
    fun selectVariant(variantId: Int) {
        val amount = getAmountForId(variantId)
        selectedAmount.value = amount
    }

    fun getImpressionsVariants(): List<IdNameData> = impressionsVariantsDelegate.value

    /**
     * The amount is looked up from variantId again rather than taken from selectedAmount, and
     * country, greeting and age group are used as passed in.
     */
    fun purchase(variantId: Int, country: Country, greeting: String, ageGroup: AgeGroup) {
        val sum = getAmountForId(variantId)
        // Constructing the callback sets purchaseInProgress to true before the repository call;
        // that uses the LiveData value setter, which must run on the main thread.
        val callback = PurchaseResultCallback()
        mVelsaVikRepo.buyVelsaVikByCountry(sum, country, greeting, ageGroup, callback)
    }

    /**
     * Only toggles purchaseInProgress: true on construction, false on either outcome. loadPricing
     * uses it directly, so country loading also shows as in progress and its errors post nothing.
     */
    private open inner class PurchaseProgressCallback : VelsaVikRepository.Callback {
        init {
            purchaseInProgress.value = true
        }

        override fun onSuccess() {
            purchaseInProgress.value = false
        }

        override fun onFailure(error: TaborError) {
            purchaseInProgress.value = false
        }
    }

    private inner class PurchaseResultCallback : PurchaseProgressCallback() {

        /**
         * Resets progress first, then calls clear on both completion events.
         */
        override fun onSuccess() {
            super.onSuccess()

            purchaseCompleted.clear()
            paymentCompleted.clear()
        }

        /**
         * Resets progress, then passes the error to the screen through errorEvents.
         */
        override fun onFailure(error: TaborError) {
            super.onFailure(error)
            errorEvents.post(error)
        }
    }

    fun loadPricing() {
        mVelsaVikRepo.loadCountry(PurchaseProgressCallback())
        mPricingRepo.fetchPrices()
    }

    fun loadProfile() {
        // When fetchProfile returns false, only the balance is fetched instead.
        val fetched =  mProfilesRepo.fetchProfile(mAuthRepo.userId, false, true)
        if (!fetched) {
            mProfilesRepo.fetchBalance(mAuthRepo.userId)
        }
    }

}
