/*
 * Drives a gift-sending screen: it either fetches the fixed recipient's profile or pages through
 * the user's friends so one can be picked, then sends a store item to the current recipient.
 * Results reach the UI only through LiveEvent fields. profileData also holds the current
 * recipient: an internal observer copies every posted value into profile, and sendGift and
 * emitProfileId read it. Call load() first, then nextPage() for more friend pages.
 */
package app.gift

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.repositories.StoreRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import resources.Strings
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.FriendData
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.shop.ShopItemData

/**
 * A null recipientId means the user picks from their friends; a non-null one means load() never
 * fetches friends.
 */
class FriendsGiftViewModel(private val recipientId: Long?) : ViewModel() {
	private val storeRepo by ServiceDelegate(StoreRepository::class.java)
	private val profilesRepo by ServiceDelegate(ProfilesRepository::class.java)
	val storeInProgress = storeRepo.loading
	val loading = LiveEvent<Boolean>()
	
	val errors = LiveEvent<TaborError>()
	val giftMessages = LiveEvent<Int>()
	val insufficientFunds = LiveEvent<Void?>()
	val profileData = LiveEvent<ProfileData>()
	val messageData = LiveEvent<Int>()
	val emptyData = LiveEvent<Boolean>()
	val profileIdData = LiveEvent<Long>()
	val visibilityData = LiveEvent<GiftVisibility>()
	val giftSentData = LiveEvent<Void?>()
	val lastPageData = LiveEvent<Void?>()
	val friends = ArrayList<ProfileData>()
	val friendsData = LiveEvent<List<ProfileData>>()
	
	private var loaded = false
	private var profile: ProfileData? = null
	/**
	 * Index of the last friends page requested; load() fetches page 0, so the first nextPage()
	 * asks for page 1.
	 */
	private var pageIndex = 0
	
	var isGiftSent = false
		private set
	var isLastPageLoaded = false
		private set
	
	private var visibility = GiftVisibility.PUBLIC
	
	private fun loadProfile() {
		recipientId ?: return
		profilesRepo.fetchProfile(recipientId, true, false, force = true, callback = object : ProfilesRepository.ProfileCallback {
			override fun onError(error: TaborError) {
				errors.post(error)
			}
			
			override fun onProfile(data: ProfileData) {
				profileData.post(data)
			}
		})
	}
	
	private fun loadFriendsPage(page: Int) {
		loading.post(true)
		profilesRepo.fetchFriends(page, callback = object : ProfilesRepository.FriendsCallback {
			override fun onError(error: TaborError) {
				errors.post(error)
				loading.post(false)
			}
			
			override fun onFriends(items: List<FriendData>, pagesCount: Int) {
				// Pages are zero-based, so with pagesCount 3 the last page is page 2.
				if (page + 1 == pagesCount) {
					isLastPageLoaded = true
					lastPageData.clear()
				}
				val list = items.map { it.profileData }
				// Kept across pages so a later load() can rerun selection without refetching.
				friends.addAll(list)
				// Only the first page sets the initial prompt: a single friend is picked
				// automatically, and an empty list shows the empty state.
				if (page == 0) {
					selectRecipientCandidate(list)
				}
				friendsData.post(list)
				loading.post(false)
			}
		})
	}
	
	private fun selectRecipientCandidate(list: List<ProfileData>) {
		if (recipientId != null) {
			messageData.post(Strings.GIFT_MESSAGE_RECIPIENT_PICKED)
			return
		}
		if (list.size == 1) {
			profileData.post(list[0])
		} else if (list.isEmpty()) {
			emptyData.post(true)
		} else {
			messageData.post(Strings.GIFT_MESSAGE_FRIEND_PICKED)
		}
	}
	
	/**
	 * The first call starts fetching; later calls replay selection from the cached friends and
	 * re-post the cached profile.
	 */
	fun load() {
		if (!loaded) {
			loaded = true
			if (recipientId == null) {
				loadFriendsPage(0)
			}
			loadProfile()
		} else {
			if (recipientId == null) {
				selectRecipientCandidate(friends)
			}
			profileData.postValue(profile)
		}
	}
	
	/**
	 * Registered in init and removed in onCleared, because observeForever has no lifecycle owner
	 * to detach it.
	 */
	private val profileObserver: Observer<ProfileData> = Observer { profile = it }
	
	init {
		profileData.observeForever(profileObserver)
	}
	
	override fun onCleared() {
		profileData.removeObserver(profileObserver)
	}
	
	/**
	 * A recipient must have been posted first, or profile!! throws.
	 */
	fun emitProfileId() {
		profileIdData.post(profile!!.id)
	}
	
	fun sendGift(gift: ShopItemData, anonymous: Boolean, hidden: Boolean, message: String) {
		if (profile == null) {
			giftMessages.post(Strings.GIFT_MESSAGE_CANT_SEND)
			return
		}
		storeRepo.sendGift(gift.storeItemId, message, profile!!.id, anonymous, hidden, object : StoreRepository.SendGiftListener {
			override fun onSent() {
				isGiftSent = true
				giftSentData.clear()
			}
			
			override fun onError(error: TaborError) {
				// Error code 104 goes to insufficientFunds instead of the general errors stream.
				if (error.hasError(104)) {
					insufficientFunds.clear()
				} else {
					errors.post(error)
				}
			}
		})
	}
	
	fun setVisibility(visibility: GiftVisibility) {
		this.visibility = visibility
	}
	
	fun emitVisibility() {
		visibilityData.post(visibility)
	}
	
	fun selectRecipient(recipient: ProfileData) {
		profileData.post(recipient)
		messageData.post(Strings.GIFT_MESSAGE_RECIPIENT_PICKED)
	}
	
	fun nextPage() {
		loadFriendsPage(++pageIndex)
	}
	
}
