/*
 * Holds the data and actions for offering a heart to one user: the target's profile, the current
 * user's profile, prices and the loading state come from repositories as LiveData. loadData starts
 * watching prices so heartCost follows the first heart price, and fetches prices once. buyHearts
 * sends the offer and turns a failure into either an errors event or a serviceErrors event
 * carrying the missing amount.
 */
package app.hearts.offer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.repositories.AuthorizationRepository
import app.messages.HeartRepository
import ru.dalmenix.search2.repositories.PricingRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.PricesData
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.Gender

class RenleLioViewModel(
    private val userId: Long
) : ViewModel() {

    private val heartsRepo by ServiceDelegate(HeartRepository::class.java)
    private val profilesRepo by ServiceDelegate(ProfilesRepository::class.java)
    private val pricingRepository by ServiceDelegate(PricingRepository::class.java)
    private val authRepo by ServiceDelegate(AuthorizationRepository::class.java)

    /**
     * The own profile is kept to read balance and gender; it has no public accessor.
     */
    private val ownProfile: LiveData<ProfileData> = profilesRepo.observeProfile(authRepo.userId)
    val userProfile: LiveData<ProfileData> = profilesRepo.observeProfile(userId)
    val prices: LiveData<PricesData> = pricingRepository.pricingLive
    /**
     * Exposes the repository's loading flag directly, so its state is shared with any other user
     * of heartsRepo.
     */
    val progressVisible: MutableLiveData<Boolean> = heartsRepo.loading
    val errors = LiveEvent<TaborError>()
    val serviceErrors = LiveEvent<Int>()
    val closeEvents = LiveEvent<Void>()
    /**
     * Keeps fetchPrices to one call per view model, even though loadData runs on every view
     * creation.
     */
    private var initialLoadDone = false

    /**
     * Stays -1 until a price list with at least one heart entry arrives.
     */
    private var heartCost: Int = -1

    private val pricesObserver = Observer<PricesData> { onPricesChanged(it) }

    fun loadData() {
        // LiveData ignores a second observeForever with the same observer instance, so repeated
        // calls do not stack observers.
        prices.observeForever(pricesObserver)
        if (!initialLoadDone) {
            initialLoadDone = true
            pricingRepository.fetchPrices()
        }
    }

    fun getTargetGender(): Gender = ownProfile.value?.profileInfo?.gender?.opposite() ?: Gender.Unknown

    fun buyHearts() {
        heartsRepo.offerHeart(userId, object : HeartRepository.OfferHeartCallback {
            override fun onError(error: TaborError) {
                // Not enough money: report the missing amount
                if (error.hasError(100)) {
                    // For example, a price of 50 and a balance of 20 posts 30; the balance counts
                    // as 0 while the own profile is not loaded.
                    val balance = ownProfile.value?.profileInfo?.balance ?: 0
                    serviceErrors.post(heartCost - balance)
                } else {
                    errors.post(error)
                }
            }

            override fun onResult(status: Boolean) {
                closeEvents.clear()
            }
        })
    }

    private fun onPricesChanged(prices: PricesData) {
        if (prices.heart.isNotEmpty()) {
            heartCost = prices.heart[0].cost
        }
    }

    override fun onCleared() {
        // Needed because observeForever is not tied to a lifecycle; without this call the
        // repository's LiveData would keep this view model reachable.
        prices.removeObserver(pricesObserver)
    }
}
