/*
 * Drives a gift detail screen for gift mGiftId of user mUserId, publishing outcomes through
 * LiveEvent fields. The first refresh calls giveGift, which on error 1000 falls back to loadGift;
 * both feed updateGiftState, which stores the gift and posts visibility and UI state. Purchases,
 * visibility changes and shop-item loads each call the store repository and post either the result
 * or the TaborError.
 */
package gift.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.repositories.StoreRepository
import resources.Strings
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetUserGiftsCommand
import ru.dalmenix.search2.data.GiftData
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.shop.ShopItemData

class GiftViewModel(
  private val mUserId: Long,
  private val mGiftId: Long
) : ViewModel() {
  /**
   * Set by the first refresh, so later refreshes only re-post the cached state instead of
   * reloading.
   */
  private var requested = false
  var isGiftGiven = false
    private set
  private val mAuthRepo by ServiceDelegate(AuthorizationRepository::class.java)
  private val profilesRepo by ServiceDelegate(ProfilesRepository::class.java)
  private val mStoreRepo by ServiceDelegate(StoreRepository::class.java)
  /**
   * Profile of the signed-in user, read only through value in purchaseItem, where an unset value
   * counts as a zero balance.
   */
  private val profile: LiveData<ProfileData> = profilesRepo.observeProfile(mAuthRepo.userId)
  val loading = LiveEvent<Boolean>()
  val error = LiveEvent<TaborError>()
  val giftState = LiveEvent<GiftUiState>()
  val shopItem = LiveEvent<ShopItemData>()
  val priceShortage = LiveEvent<Int>()
  val purchaseResult = LiveEvent<Pair<ShopItemData, Long?>>()
  val visible = LiveEvent<Boolean>()
  val giftSent = LiveEvent<Void>()
  val messageRes = LiveEvent<Int>()

  /**
   * Last gift loaded; fetchShopItem reads its shopItemId and changeVisibility updates its visible
   * flag.
   */
  var gift = GiftData()
    private set

  private fun updateGiftState(gift: GiftData?, profile: GetUserGiftsCommand.GiftUser?) {
    if (gift != null) {
      val ok = gift
      this.gift = ok
      visible.post(ok.visible)
      // showMessage is true only for the owner with a non-blank gift message; a missing profile
      // gives an empty name and Gender.Unknown.
      giftState.post(
          GiftUiState(
              isOwnerProfile = isOwner(),
              showMessage = isOwner() && !ok.message.isBlank(),
              gift = ok,
              userName = profile?.userName.orEmpty(),
              gender = profile?.gender ?: Gender.Unknown
          )
      )
    }
  }

  private fun buyItem(item: ShopItemData) {
    mStoreRepo.buyGift(item.storeItemId, object : StoreRepository.BoughtCallback {
      override fun onBought(success: Boolean) {
        if (success) {
          // The recipient is null when the viewer owns the gifts, otherwise mUserId; a failed
          // purchase posts nothing.
          purchaseResult.post(Pair(item, if (isOwner()) null else mUserId))
        }
      }

      override fun onError(error: TaborError) {
        this@GiftViewModel.error.post(error)
      }
    })
  }

  private fun giveGift() {
    loading.post(true)
    mStoreRepo.loadUserGift(mUserId, mGiftId, object : StoreRepository.GiftListener {
      override fun onGiftLoaded(gift: GiftData?, profile: GetUserGiftsCommand.GiftUser?) {
        updateGiftState(gift, profile)
        loading.post(false)
      }

      override fun onError(error: TaborError) {
        // Error 1000 falls back to the gift-with-profile request
        if (error.hasError(1000)) {
          loadGift()
        } else {
          this@GiftViewModel.error.post(error)
        }
        // Loading is cleared even on fallback, since loadGift never posts loading itself.
        loading.post(false)
      }
    })
  }

  private fun loadGift() {
    mStoreRepo.loadGiftWithProfile(mUserId, mGiftId, object : StoreRepository.GiftWithProfileListener {
      override fun onGiftLoaded(gift: GiftData, profile: GetUserGiftsCommand.GiftUser) {
        updateGiftState(gift, profile)
      }
    })
  }

  fun purchaseItem(item: ShopItemData) {
    // Example: balance 30 and price 50 give shortage -20, so 20 is posted to priceShortage;
    // balance 50 buys the item.
    val balance = profile.value?.profileInfo?.balance ?: 0
    val shortage = balance - item.price
    if (shortage < 0) {
      priceShortage.post(-shortage)
    } else {
      buyItem(item)
    }
  }

  fun markGiftGiven(afterGiveGift: Boolean) {
    // Only a gift given to another user sets isGiftGiven.
    if (afterGiveGift && !isOwner()) {
      isGiftGiven = true
    }
  }

  fun changeVisibility(newVisible: Boolean) {
    mStoreRepo.updateGiftVisibility(newVisible, mGiftId, object : StoreRepository.GiftUpdateListener {
      override fun onUpdated(success: Boolean) {
        // An unsuccessful update changes nothing and posts no error.
        if (!success) return
        gift.visible = newVisible
        visible.post(newVisible)
        messageRes.post(if (newVisible) Strings.giftShown else Strings.giftHidden)
      }

      override fun onError(error: TaborError) {
        this@GiftViewModel.error.post(error)
      }
    })
  }

  fun fetchShopItem() {
    // Before any load this uses the shop item id of the initial GiftData().
    mStoreRepo.loadShopItem(gift.shopItemId.toInt(), object : StoreRepository.ShopItemListener {
      override fun onItemLoaded(item: ShopItemData) {
        shopItem.post(item)
      }

      override fun onError(error: TaborError) {
        this@GiftViewModel.error.post(error)
      }
    })
  }

  fun refresh() {
    if (requested) {
      // Re-posts the current values so observers receive them again without a new request.
      giftState.postValue(giftState.value)
      visible.postValue(visible.value)
    } else {
      requested = true
      giveGift()
    }
  }

  val isOwnerOnly: Boolean = false

  fun isOwner(): Boolean {
    return mUserId == mAuthRepo.userId
  }

  class GiftUiState(
    val isOwnerProfile: Boolean,
    val showMessage: Boolean,
    val gift: GiftData,
    val userName: String,
    val gender: Gender
  )
}
