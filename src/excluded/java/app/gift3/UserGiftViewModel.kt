/*
 * Holds the state of the user gift screen: owner and gift ids, the flags reported back to the
 * caller, and the SingleLiveEvent streams the fragment observes. The companion's applyGift takes
 * loaded data: it stores the gift, emits its visibility and builds a GiftState for rendering.
 * Repositories come from ServiceDelegate, and mediator is the live profile of the signed-in user,
 * whose balance PurchaseResultListener checks before buying.
 */
package app.gift3

import app.delegates.ServiceDelegate
import app.links.SingleLiveEvent
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetUserGiftsCommand
import ru.dalmenix.search2.data.GiftData
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.shop.ShopItemData
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.repositories.StoreRepository
import viewmodels.BaseViewModel

class UserGiftViewModel(
    val ownerUserId: Long,
    val giftId: Long,
) : BaseViewModel() {
    /**
     * True if the gift loading has already been started.
     */
    var loaded = false

    /**
     * True if the list of gifts needs to be reloaded.
     */
    var needsReload = false

    /**
     * True if current gift was deleted.
     */
    var isGiftDeleted = false

    private val mAuthRepo by ServiceDelegate(AuthorizationRepository::class.java)
    private val profilesRepo by ServiceDelegate(ProfilesRepository::class.java)
    val mStoreRepo by ServiceDelegate(StoreRepository::class.java)

    /**
     * My current profile.
     */
    val mediator = profilesRepo.getProfileLiveData(mAuthRepo.currentUserId())

    /**
     * A snapshot emitted through uiState. hasMessage is true only for the owner's own gift with a
     * non-blank message.
     */
    class GiftState(
        val isOwnGift: Boolean,
        val hasMessage: Boolean,
        val gift: GiftData,
        val userName: String,
        val gender: Gender,
    )

    val loadingEvent = SingleLiveEvent<Boolean>()
    val errorEvent = SingleLiveEvent<TaborError>()
    val uiState = SingleLiveEvent<GiftState>()

    /**
     * Default and then current user gift
     */
    var gift = GiftData()

    /**
     * True if the gift belongs to the current user.
     */
    fun isOwnGift(): Boolean {
        // This is checked on each call against the currently signed-in user id.
        return ownerUserId == mAuthRepo.currentUserId()
    }

    val purchaseItem = SingleLiveEvent<ShopItemData>()
    /**
     * Holds the missing amount, price minus balance, posted by PurchaseResultListener.
     */
    val balanceShortage = SingleLiveEvent<Int>()

    /**
     * PurchaseDialogHandler kind 0 takes this pair and opens the gift-send screen.
     */
    val purchaseRequest = SingleLiveEvent<Pair<ShopItemData, Long>>()

    /**
     * Событие изменения видимости подарка.
     */
    val visibleEvent = SingleLiveEvent<Boolean>()

    val closeEvent = SingleLiveEvent<Void>()

    val counterEvent = SingleLiveEvent<Int>()

    companion object {
        fun applyGift(vm: UserGiftViewModel, gift: GiftData?, loadedGift: GetUserGiftsCommand.GiftUser?) {
            // A null gift leaves all state and events untouched.
            if (gift == null) {
                return
            }

            // The gift is assigned first, so observers that read vm.gift during the emissions
            // below already see the new one.
            vm.gift = gift
            vm.visibleEvent.value = gift.visible
            // A null loadedGift yields an empty name and Gender.Unknown.
            vm.uiState.value = GiftState(
                vm.isOwnGift(),
                if (vm.isOwnGift()) !gift.message.isBlank() else false,
                gift,
                loadedGift?.getUserName().orEmpty(),
                loadedGift?.getGender() ?: Gender.Unknown
            )
        }
    }
}
