/*
 * Holds the state for the heart-offer screen about one user: it pulls repositories from a service
 * delegate, exposes live data for that user and for the signed-in user, and carries one-shot event
 * streams for errors, prices and completion.
 */
package app.renlelio

import androidx.lifecycle.LiveData
import mvvm.BaseViewModel
import observers.PricesObserver
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.PricesData
import ru.dalmenix.search2.repositories.AuthorizationRepository
import app.messages.HeartRepository
import ru.dalmenix.search2.repositories.PricingRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate

class RenleLioViewModel(val userId: Long) : BaseViewModel() {
    val heartsRepo by ServiceDelegate(HeartRepository::class.java)
    val profilesRepo by ServiceDelegate(ProfilesRepository::class.java)
    val pricingRepository by ServiceDelegate(PricingRepository::class.java)
    val authRepo by ServiceDelegate(AuthorizationRepository::class.java)

    /**
     * This is the signed-in user's profile, used to pick the description dialog; userLiveData
     * below is the viewed user's.
     */
    val profileLiveData = profilesRepo.getProfile(authRepo.currentUserId())
    val userLiveData = profilesRepo.getProfile(userId)
    val pricesLiveData: LiveData<PricesData> = pricingRepository.prices
    val progressLiveData = heartsRepo.loading
    val errorEvents: LiveEvent<TaborError> = LiveEvent()
    val priceEvents: LiveEvent<Int> = LiveEvent()
    val completionEvents: LiveEvent<Void> = LiveEvent()
    /**
     * Flipped by the fragment; keeping it here lets it outlast view recreation.
     */
    var requested = false
    var selectedIndex = -1
    val pricesObserver = PricesObserver(1, this)

    /**
     * Balances the fragment's observeForever, which has no lifecycle to detach it.
     */
    public override fun onCleared() { pricesLiveData.removeObserver(pricesObserver) }
}
