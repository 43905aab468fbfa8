/*
 * setStickerGroupId stores the group id and asks the sticker repository to refetch. The two
 * mediators recompute whenever either the id or the repository's list changes, so they follow
 * whichever arrives last. The purchase reads the group id and the price synchronously and stops
 * silently if either is missing; otherwise it sends the buy command in viewModelScope and reports
 * the outcome through boughtEvent or errorEvent.
 */
package ru.dalmenix.search2.activities.inputmessage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import app.delegates.awaitCommand
import app.messages.StickerViewModel as StickersRepository
import kotlinx.coroutines.launch
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.stickers.PostStickersBuyCommand
import ru.dalmenix.search2.data.StickerData
import ru.dalmenix.search2.data.StickerGroup
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.PricingRepository
import ru.dalmenix.search2.repositories.ProfilesRepository

/**
 * The sticker group a dialog offers (its stickers from the sticker repository), the own balance,
 * and the purchase of the group at the sticker price of the price list.
 */
class BuyStickersGroupViewModel : ViewModel() {
    private val stickersRepository by ServiceDelegate(StickersRepository::class.java)
    private val authorizationRepository by ServiceDelegate(AuthorizationRepository::class.java)
    private val profilesRepository by ServiceDelegate(ProfilesRepository::class.java)
    private val pricingRepository by ServiceDelegate(PricingRepository::class.java)
    private val coreTaborClient by ServiceDelegate(CoreTaborClient::class.java)

    private val stickerGroupId = MutableLiveData<Long>()

    val stickerGroupLive: LiveData<StickerGroup?> = MediatorLiveData<StickerGroup?>().apply {
        // Null while the groups are not loaded or no group has this id; for example, id 7 against
        // groups 3 and 5 gives null.
        val update = { value = stickersRepository.stickerGroups.value?.firstOrNull { it.id == stickerGroupId.value } }
        // Both sources are needed so that a late-loaded list still resolves a group id that was
        // set earlier.
        addSource(stickerGroupId) { update() }
        addSource(stickersRepository.stickerGroups) { update() }
    }
    val stickerDatasLive: LiveData<List<StickerData>?> = MediatorLiveData<List<StickerData>?>().apply {
        // An empty list when no sticker matches, and null while the stickers are not loaded.
        val update = { value = stickersRepository.stickers.value?.filter { it.groupId == stickerGroupId.value } }
        addSource(stickerGroupId) { update() }
        addSource(stickersRepository.stickers) { update() }
    }
    val balanceLive: LiveData<Int?> =
        profilesRepository.observeProfile(authorizationRepository.userId).map { it?.profileInfo?.balance }
    val errorEvent = LiveEvent<TaborError>()
    val boughtEvent = LiveEvent<Unit>()

    fun setStickerGroupId(id: Long) {
        stickerGroupId.value = id
        viewModelScope.launch {
            try {
                stickersRepository.fetchStickers()
            } catch (e: Exception) {
                // Fetch failures are only printed and never reach errorEvent; the live values keep
                // what they held.
                e.printStackTrace()
            }
        }
    }

    fun buyStickersGroup() {
        val groupId = stickerGroupId.value ?: return
        // Only the first sticker price entry is used; an empty or unloaded price list ends the
        // purchase silently.
        val cost = pricingRepository.pricingLive.value?.stickers?.getOrNull(0)?.cost ?: return
        viewModelScope.launch {
            try {
                // Suspends until the command answers; if it throws, boughtEvent is skipped.
                coreTaborClient.awaitCommand(this, PostStickersBuyCommand(cost, groupId, authorizationRepository.userId))
                boughtEvent.post(Unit)
            } catch (e: TaborErrorException) {
                // A server error is passed on as it is, while any other exception is wrapped from
                // its message.
                errorEvent.post(e.error)
            } catch (e: Exception) {
                errorEvent.post(TaborError.makeErrorWithString(e.message))
            }
        }
    }
}
