/*
 * Reports user-interaction, registration, authorization and profile analytics to AppMetrica, the
 * TikTok Business SDK and the AppFlavor tracker, and sends push tag ids to the server. Most public
 * methods map UI enums, counts and flags into fixed event names and bucketed string parameters,
 * then hand them to postCustom, which fans one event out to all three sinks. Authorization events
 * go to AppMetrica alone, with the screen context attached, and registration events carry the
 * stored screen variant. The mutable state is the two messenger selector timestamps, the persisted
 * Data2 record read in init, and a main-thread coroutine scope for server calls. AppFlavor must be
 * registered before construction or any call that reaches AppFlavor.instance, and
 * messengerSelectorOpen must precede messengerSelectorClosed.
 */
package ru.dalmenix.search2.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import androidx.core.app.NotificationManagerCompat
import authorization.AuthContext
import authorization.AuthScreenKind
import authorization.LoginErrorKind
import auth.AuthVariant
import app.delegates.awaitCommand
import app.theme.BackgroundTheme
import app.theme.BubbleTheme
import app.theme.TextSizeOption
import com.tiktok.TikTokBusinessSdk
import com.tiktok.appevents.base.EventName
import com.tiktok.appevents.base.TTBaseEvent
import flavor.AppFlavor
import friends.FriendsUiModels.FriendListTab
import friends.FriendsUiModels.FriendRequestAction
import friends.FriendsUiModels.FriendsBulkOperation
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.profile.Attribute
import io.appmetrica.analytics.profile.GenderAttribute
import io.appmetrica.analytics.profile.UserProfile
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import messenger.MessengerCloseMethod
import messenger.MessengerClosing
import messenger.MessengerScenario
import org.joda.time.DateTime
import org.joda.time.Days
import billing.cards.PlanTarget
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.data.CloudsPaymentErrorType
import ru.dalmenix.search2.data.IdNameData
import ru.dalmenix.search2.data.MessageData
import ru.dalmenix.search2.data.RegistrationStageData
import ru.dalmenix.search2.data.fenbefen.SympathyVoteUser
import ru.dalmenix.search2.data.enums.AgeGroup
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.FriendListType
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.fenbefen.SuperlikeAction
import ru.dalmenix.search2.data.fenbefen.SuperlikeLimits
import ru.dalmenix.search2.data.fenbefen.SympathyVoteType
import ru.dalmenix.search2.features.profile_day.VelsaVikViewModel
import ru.dalmenix.search2.utils.utils.SharedDataService
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject
import superlike.SuperlikePromoCloseMethod
import superlike.SuperlikeSheetAction
import sympathy.VipMessageAction
import vip.VipVersion

/**
 * Stateful apart from the messenger selector timestamps, so one instance should be shared by every
 * screen that opens and closes that selector; constructing it may report the 30-day session event
 * and write Data2 through sharedDataService.
 */
class MetricaRepository(
    private val context: Context,
    private val sharedDataService: SharedDataService,
    private val taborClient: CoreTaborClient
) {

    /**
     * Record persisted through SharedDataService that holds the epoch milliseconds of the last
     * 30-day session report; the default 0 means none was ever made.
     */
    data class Data2(
        var lastTiktokFirstInit: Long = 0
    )

    /**
     * MainScope runs on the main dispatcher with a supervisor job, so a failed launch in
     * postTaborTagId does not cancel later ones; only postTaborTagId uses it.
     */
    private val scope = MainScope()

    /**
     * Runs action and prints any Exception instead of letting it reach the caller, so a failing
     * AppMetrica profile call cannot break the screen that triggered it.
     */
    private fun safely(action: () -> Unit) {
        try {
            action()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Reports a session start at most once per 30 days.
    init {
        // When nothing was saved yet, a fresh Data2 with timestamp 0 is used, which makes the
        // first launch always qualify.
        val tiktokSessionData = sharedDataService.loadData(Data2::class.java) ?: Data2()

        // Whole days from the saved time to now; with the default 0 that is the span since 1970,
        // far above 30, while a saved time in the future gives a negative count and no report.
        val days = Days.daysBetween(DateTime(tiktokSessionData.lastTiktokFirstInit), DateTime.now()).days
        // Strictly more than 30, so a report saved 30 days ago is not repeated until day 31.
        if (days > 30) {
            // Throws IllegalStateException when no flavor is registered, which makes constructing
            // the repository fail before anything is saved.
            val flavor = AppFlavor.instance
                ?: throw IllegalStateException("AppFlavor \u043d\u0435 \u0437\u0430\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d: \u0432\u044b\u0437\u043e\u0432\u0438\u0442\u0435 AppFlavor.register() \u043f\u0440\u0438 \u0441\u0442\u0430\u0440\u0442\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f")
            flavor.trackEvent(context, "session_start30days")
            AppMetrica.reportEvent("session_start30days")
            TikTokBusinessSdk.trackTTEvent(TTBaseEvent.newBuilder("session_start30days").build())
            // The timestamp is saved only after all three reports are issued, so an exception from
            // any of them leaves the old value and the event is retried on the next construction.
            tiktokSessionData.lastTiktokFirstInit = DateTime.now().millis
            sharedDataService.saveData(Data2::class.java, tiktokSessionData)
        }
    }

    /**
     * Sends event with parameters to AppMetrica, then TikTok, then the flavor tracker; there is no
     * try/catch, so a missing AppFlavor throws to the caller after the first two reports have
     * already gone out.
     */
    private fun postCustom(event: String, parameters: Map<String, Any>) {
        AppMetrica.reportEvent(event, parameters)
        postTikTokEvent(event, parameters)
        // Same registration check as in init: a null instance becomes an IllegalStateException.
        val flavor = AppFlavor.instance
            ?: throw IllegalStateException("AppFlavor \u043d\u0435 \u0437\u0430\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d: \u0432\u044b\u0437\u043e\u0432\u0438\u0442\u0435 AppFlavor.register() \u043f\u0440\u0438 \u0441\u0442\u0430\u0440\u0442\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f")
        flavor.trackEventWithParams(context, event, parameters)
    }

    /**
     * Parameterless variant of the fan-out; it builds the TikTok event directly instead of going
     * through postTikTokEvent with an empty map, which sends the same thing.
     */
    private fun postCustom(event: String) {
        AppMetrica.reportEvent(event)
        TikTokBusinessSdk.trackTTEvent(TTBaseEvent.newBuilder(event).build())
        val flavor = AppFlavor.instance
            ?: throw IllegalStateException("AppFlavor \u043d\u0435 \u0437\u0430\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d: \u0432\u044b\u0437\u043e\u0432\u0438\u0442\u0435 AppFlavor.register() \u043f\u0440\u0438 \u0441\u0442\u0430\u0440\u0442\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f")
        flavor.trackEvent(context, event)
    }

    /**
     * Public entry for callers that need an ad-hoc event name sent to all three sinks without
     * parameters.
     */
    fun postEventToAll(event: String) = postCustom(event)

    /**
     * Both payment events share purchase_type from cardPaymentPurchaseType, so failed and
     * initiated payments for the same target group together.
     */
    fun cardPaymentFailed(target: PlanTarget, errorType: CloudsPaymentErrorType) {
        postCustom(
            "card_payment_failed",
            mapOf(
                "error_type" to errorType.analyticsValue,
                "purchase_type" to cardPaymentPurchaseType(target),
            )
        )
    }

    fun cardPaymentInitiated(target: PlanTarget) {
        postCustom(
            "card_payment_initiated",
            mapOf("purchase_type" to cardPaymentPurchaseType(target))
        )
    }

    fun countrySelectorTap() {
        postCustom("country_selector_tap")
    }

    fun countrySelectorVip() {
        postCustom("country_selector_vip")
    }

    fun deleteAccountNextClicked() {
        postCustom("deleting_profile")
    }

    /**
     * The empty-dialogs card events differ only in name; both carry the same profile id and card
     * position map from dialogsEmptyCardParams.
     */
    fun dialogsEmptyProfileClicked(profileId: Long, cardPosition: Int) {
        postCustom("empty_dialogs_profile_clicked", dialogsEmptyCardParams(profileId, cardPosition))
    }

    fun dialogsEmptyStartChatClicked(profileId: Long, cardPosition: Int) {
        postCustom("empty_dialogs_start_chat_clicked", dialogsEmptyCardParams(profileId, cardPosition))
    }

    fun dialogsEmptyStateViewed() {
        postCustom("dialogs_empty_state_viewed")
    }

    fun dialogsEmptyWriteMePromoClicked() {
        postCustom("empty_dialogs_write_me_promo_clicked")
    }

    /**
     * Card position is passed as given, without conversion, unlike likesIncomingPhotoPaged, which
     * shifts its index by one.
     */
    private fun dialogsEmptyCardParams(profileId: Long, cardPosition: Int): Map<String, Any> =
        mapOf(
            "profile_user_id" to profileId,
            "card_position" to cardPosition
        )

    fun fastSympathyActiveScreenOpened() {
        postCustom("fast_sympathy_active_screen_opened")
    }

    fun fastSympathyBuyCoinsTapped(coinsNeeded: Int, balance: Int) {
        postCustom(
            "fast_sympathy_buy_coins_tapped",
            mapOf(
                "coins_needed" to coinsNeeded,
                "balance" to balance
            )
        )
    }

    /**
     * The two fast sympathy tap events carry the same fields in different order; the age is sent
     * as a bucket label and the country as the raw string the caller passes.
     */
    fun fastSympathyBuyMoreTapped(sympathyCount: Int, cost: Int, balance: Int, age: AgeGroup, country: String) {
        postCustom(
            "fast_sympathy_buy_more_tapped",
            mapOf(
                "sympathy_count" to sympathyCount,
                "cost" to cost,
                "balance" to balance,
                "age" to fastSympathyAgeBucket(age),
                "country" to country
            )
        )
    }

    fun fastSympathyConnectTapped(cost: Int, balance: Int, sympathyCount: Int, age: AgeGroup, country: String) {
        postCustom(
            "fast_sympathy_connect_tapped",
            mapOf(
                "cost" to cost,
                "balance" to balance,
                "sympathy_count" to sympathyCount,
                "age" to fastSympathyAgeBucket(age),
                "country" to country
            )
        )
    }

    fun fastSympathyOnboardingShown() {
        postCustom("fast_sympathy_onboarding_shown")
    }

    fun fastSympathyScreenOpened() {
        postCustom("fast_sympathy_screen_opened")
    }

    /**
     * The when has no else, so adding an AgeGroup value stops compilation until a label is given
     * here; the buckets overlap, for example G_20_30 gives "20-30" and G_25_35 gives "25-35".
     */
    private fun fastSympathyAgeBucket(age: AgeGroup): String = when (age) {
        AgeGroup.G_BEFORE_25 -> "<25"
        AgeGroup.G_20_30 -> "20-30"
        AgeGroup.G_25_35 -> "25-35"
        AgeGroup.G_30_35 -> "30-35"
        AgeGroup.G_30_40 -> "30-40"
        AgeGroup.G_35_45 -> "35-45"
        AgeGroup.G_40_45 -> "40-45"
        AgeGroup.G_45_OVER -> "45+"
        AgeGroup.G_UNKNOWN -> "unknown"
    }

    /**
     * Every bulk operation maps to an event, but the event is dropped entirely when totalCount is
     * null or negative, because friendsCountParams returns null then.
     */
    fun friendsBulkTapped(operation: FriendsBulkOperation, totalCount: Int?) {
        val event = when (operation) {
            FriendsBulkOperation.AcceptAllIncoming -> "friends_requests_accept_all_tap"
            FriendsBulkOperation.RejectAllIncoming -> "friends_requests_decline_all_tap"
            FriendsBulkOperation.CancelAllOutgoing -> "friends_requests_cancel_all_tap"
            FriendsBulkOperation.ClearIgnoreList -> "friends_ignore_remove_all_tap"
        }
        // For example, accepting all of 7 incoming requests sends friends_requests_accept_all_tap
        // with count "6-10".
        friendsCountParams(totalCount)?.let { params -> postCustom(event, params) }
    }

    /**
     * Only the all-friends list reports the find button; every other list type posts nothing.
     */
    fun friendsFindTapped(listType: FriendListType) {
        if (listType == FriendListType.AllFriends) postCustom("friends_find_button_tap")
    }

    /**
     * Each request action has its own event name except RemoveFriend, which returns before
     * posting.
     */
    fun friendsItemTapped(operation: FriendRequestAction) {
        val event = when (operation) {
            FriendRequestAction.AcceptIncomingRequest -> "friends_request_accept_tap"
            FriendRequestAction.RejectIncomingRequest -> "friends_request_decline_tap"
            FriendRequestAction.CancelOutgoingRequest -> "friends_request_cancel_tap"
            FriendRequestAction.RemoveFromIgnore -> "friends_ignore_remove_tap"
            FriendRequestAction.RemoveFriend -> return
        }
        postCustom(event)
    }

    /**
     * List types without a prefix return at once; AllFriends uses a fixed name instead of the
     * prefix form, so its empty event is friends_empty_state_view rather than
     * friends_list_empty_view.
     */
    fun friendsListEmptyViewed(listType: FriendListType) {
        val prefix = friendsListPrefix(listType) ?: return
        val event = if (listType == FriendListType.AllFriends) "friends_empty_state_view" else "${prefix}_empty_view"
        postCustom(event)
        // The empty incoming-requests screen also counts as one view of each of the two promo
        // banners; the matching taps are reported by friendsVelsaVikPromoTapped and
        // friendsProfileUpPromoTapped.
        if (listType == FriendListType.InRequests) {
            friendsPromoBanner("anketa_dnya", isTap = false)
            friendsPromoBanner("podnyatie_v_poiske", isTap = false)
        }
    }

    /**
     * Returns whether a view event was posted. AllFriends always posts without a count; the other
     * known lists post only when totalCount is non-null and not negative, so a caller can retry
     * once the count is known.
     */
    fun friendsListViewed(listType: FriendListType, totalCount: Int?): Boolean {
        val prefix = friendsListPrefix(listType) ?: return false
        if (listType == FriendListType.AllFriends) {
            postCustom("${prefix}_view")
            return true
        }
        // Returning from inside let exits friendsListViewed with true; reaching the final return
        // means the count was missing or negative.
        friendsCountParams(totalCount)
            ?.let { params ->
                postCustom("${prefix}_view", params)
                return true
            }
        return false
    }

    /**
     * Only the three request and ignore lists have a menu event; AllFriends and any other type
     * return silently, as does a missing or negative count.
     */
    fun friendsMenuOpened(listType: FriendListType, totalCount: Int?) {
        val event = when (listType) {
            FriendListType.InRequests -> "friends_requests_incoming_menu_open"
            FriendListType.OutRequests -> "friends_requests_outgoing_menu_open"
            FriendListType.IgnoreList -> "friends_ignore_menu_open"
            else -> return
        }
        friendsCountParams(totalCount)?.let { params -> postCustom(event, params) }
    }

    fun friendsMessageTapped() {
        postCustom("friends_message_button_tap")
    }

    fun friendsVelsaVikPromoTapped() = friendsPromoBanner("anketa_dnya", isTap = true)

    /**
     * OutRequests has no profile tap event and falls into the else branch with the other unmatched
     * types, so nothing is sent for it.
     */
    fun friendsProfileTapped(listType: FriendListType) {
        val event = when (listType) {
            FriendListType.InRequests -> "friends_request_profile_tap"
            FriendListType.IgnoreList -> "friends_ignore_profile_tap"
            FriendListType.AllFriends -> "friends_profile_tap"
            else -> return
        }
        postCustom(event)
    }

    fun friendsProfileUpPromoTapped() = friendsPromoBanner("podnyatie_v_poiske", isTap = true)

    /**
     * Any source outside the fixed set is sent as "unknown", for example "settings" becomes
     * unknown while "push" passes through unchanged.
     */
    fun friendsScreenOpened(source: String) {
        val known = setOf("gift", "menu", "push", "deeplink")
        postCustom(
            "friends_screen_open",
            mapOf("source" to (source.takeIf { it in known } ?: "unknown"))
        )
    }

    fun friendsTabSwitched(page: FriendListTab) {
        val tab = when (page) {
            FriendListTab.Friends -> "friends"
            FriendListTab.Requests -> "requests"
            FriendListTab.Ignore -> "ignore"
        }
        postCustom("friends_tab_switch", mapOf("tab" to tab))
    }

    /**
     * Turns a count into a coarse label so exact sizes are not reported: 0 gives "0", 4 gives
     * "1-5", 15 gives "11-20", 51 or more give "51+"; null or negative gives null, which every
     * caller treats as "do not post".
     */
    private fun friendsCountParams(count: Int?): Map<String, Any>? {
        if (count == null || count < 0) return null
        val bucket = when (count) {
            0 -> "0"
            in 1..5 -> "1-5"
            in 6..10 -> "6-10"
            in 11..20 -> "11-20"
            in 21..50 -> "21-50"
            else -> "51+"
        }
        return mapOf("count" to bucket)
    }

    private fun friendsListPrefix(listType: FriendListType): String? = when (listType) {
        FriendListType.AllFriends -> "friends_list"
        FriendListType.InRequests -> "friends_requests_incoming"
        FriendListType.OutRequests -> "friends_requests_outgoing"
        FriendListType.IgnoreList -> "friends_ignore_list"
        else -> null
    }

    /**
     * One event name per mode, friends_promo_banner_tap or friends_promo_banner_view, with the
     * banner identified only by the service parameter.
     */
    private fun friendsPromoBanner(service: String, isTap: Boolean) {
        postCustom(
            "friends_promo_banner_${if (isTap) "tap" else "view"}",
            mapOf("service" to service)
        )
    }

    /**
     * The type parameter comes first and the message statistics are merged after it, so the map
     * has four entries; the unblock tap sends the same statistics without the type.
     */
    fun ignoreBannerShown(isIgnoring: Boolean, messages: List<MessageData>, ownerId: Long) {
        postCustom(
            "ignore_banner_shown",
            mapOf(
                "type" to if (isIgnoring) "ignored_by_me" else "ignored_by_user"
            ) + ignoreBannerMessagesParams(messages, ownerId)
        )
    }

    fun ignoreBannerUnblockTap(messages: List<MessageData>, ownerId: Long) =
        postCustom("ignore_banner_unblock_tap", ignoreBannerMessagesParams(messages, ownerId))

    /**
     * Describes the conversation before the ignore without sending its content: whether it had
     * messages, a size bucket and which sides wrote.
     */
    private fun ignoreBannerMessagesParams(messages: List<MessageData>, ownerId: Long): Map<String, Any> {
        // With ownerId as the current user, three messages where two come from the owner and one
        // from the peer give hasOwner and hasPeer both true, bucket "2-3" and sides "both".
        val hasOwner = messages.any { it.fromId == ownerId }
        val hasPeer = messages.any { it.fromId != ownerId }
        val bucket = when (messages.size) {
            0 -> "0"
            1 -> "1"
            in 2..3 -> "2-3"
            in 4..10 -> "4-10"
            else -> "10+"
        }
        // An empty list leaves both flags false, so it reports sides "none" together with bucket
        // "0" and has_messages false.
        val sides = when {
            hasOwner && hasPeer -> "both"
            hasOwner -> "only_me"
            hasPeer -> "only_other"
            else -> "none"
        }
        return mapOf(
            "has_messages" to messages.isNotEmpty(),
            "messages_before_ignore_bucket" to bucket,
            "conversation_sides" to sides
        )
    }

    fun likesIncomingCardShown(hasSuperlike: Boolean) =
        postCustom("likes_incoming_card_shown", mapOf("has_superlike" to hasSuperlike))

    /**
     * photoIndex is reported plus one, so an index of 0 is sent as photo_index 1; photosChanged is
     * passed through unchanged.
     */
    fun likesIncomingPhotoPaged(photosChanged: Int, photoIndex: Int) =
        postCustom("likes_incoming_photo_paged", mapOf("photos_changed" to photosChanged, "photo_index" to photoIndex + 1))

    fun likesIncomingProfileExpanded(hasSuperlike: Boolean) =
        postCustom("likes_incoming_profile_expanded", mapOf("has_superlike" to hasSuperlike))

    /**
     * The vote type picks the event name, while has_superlike is sent as given.
     */
    fun likesIncomingVoteTapped(voteType: SympathyVoteType, hasSuperlike: Boolean) {
        val event = when (voteType) {
            SympathyVoteType.Like -> "likes_incoming_like_tapped"
            SympathyVoteType.SuperLike -> "likes_incoming_superlike_tapped"
            SympathyVoteType.NoLike -> "likes_incoming_dislike_tapped"
        }
        postCustom(event, mapOf("has_superlike" to hasSuperlike))
    }

    /**
     * Reports only when a matching open recorded a shown time; the time is cleared first, so a
     * second close for the same open posts nothing.
     */
    fun messengerSelectorClosed(scenario: MessengerScenario, closing: MessengerClosing) {
        val answer = closing.answer
        // A close without a prior messengerSelectorOpen, or after an earlier close, returns here
        // without posting.
        val shownAt = messengerSelectorShownAtMs ?: return
        // The result is answer's enum name lowercased, or "closed" when there is no answer;
        // duration is whole seconds from the last open, truncated, so shown at 10_000 ms and
        // closed at 25_500 ms gives 15.
        messengerSelectorShownAtMs = null
        postCustom(
            "messenger_selector_closed",
            mapOf(
                "scenario" to messengerSelectorScenario(scenario),
                "result" to (answer?.name?.lowercase() ?: "closed"),
                "is_answered" to (answer != null),
                "close_method" to messengerSelectorCloseMethod(closing.closeMethod),
                "duration_sec" to ((SystemClock.elapsedRealtime() - shownAt) / 1000).toInt()
            )
        )
    }

    // The open event is sent at most once per interval, the shown time is updated on every open.
    fun messengerSelectorOpen(scenario: MessengerScenario) {
        // elapsedRealtime is monotonic, so the intervals used here and in the close duration are
        // not affected by wall-clock changes.
        val now = SystemClock.elapsedRealtime()
        messengerSelectorShownAtMs = now
        val sentAt = messengerSelectorOpenSentAtMs
        // For example, opens at 0 ms and 40_000 ms send one event, because the second is within
        // the 60_000 ms interval, but the second still resets the shown time used by the close; an
        // open at 70_000 ms sends again.
        if (sentAt != null && now - sentAt < MESSENGER_SELECTOR_OPEN_INTERVAL_MS) return
        messengerSelectorOpenSentAtMs = now
        postCustom(
            "messenger_selector_open",
            mapOf("scenario" to messengerSelectorScenario(scenario))
        )
    }

    private fun messengerSelectorScenario(scenario: MessengerScenario): String = when (scenario) {
        MessengerScenario.Registration -> "registration"
        MessengerScenario.PasswordRecovery -> "password_recovery"
        MessengerScenario.ChangePhone -> "change_phone"
    }

    private fun messengerSelectorCloseMethod(closeMethod: MessengerCloseMethod): String = when (closeMethod) {
        MessengerCloseMethod.TapOutside -> "tap_outside"
        MessengerCloseMethod.CloseIcon -> "close_icon"
        MessengerCloseMethod.SwipeHandle -> "swipe_handle"
        MessengerCloseMethod.None -> "none"
    }

    /**
     * Time of the last open event actually posted; null until the first open, and never cleared,
     * so throttling spans every scenario.
     */
    private var messengerSelectorOpenSentAtMs: Long? = null
    /**
     * Time of the latest open, set on every open including throttled ones and cleared by
     * messengerSelectorClosed.
     */
    private var messengerSelectorShownAtMs: Long? = null

    /**
     * superVoteOut is checked before superVoteIn, so a match with both flags set reports
     * superVoteOut; neither flag gives "like".
     */
    fun mutualMessageTapped(data: SympathyVoteUser) {
        postCustom(
            "mutual_message_tapped",
            mapOf(
                "match_type" to when {
                    data.superVoteOut -> "superVoteOut"
                    data.superVoteIn -> "superVoteIn"
                    else -> "like"
                }
            )
        )
    }

    fun photosAddPopup() {
        postCustom("photos_add_popup")
    }

    fun photosAddPromoPopup() {
        postCustom("photos_addpromo_popup")
    }

    fun photosAvaprofileButton() {
        postCustom("photos_avaprofile_button")
    }

    fun photosDownloadProgress() {
        postCustom("photos_download_progress")
    }

    fun photosProfileButton() {
        postCustom("photos_profile_button")
    }

    fun photosPromoSend() {
        postCustom("photos_promo_send")
    }

    fun photosSearchPhotos() {
        postCustom("photos_search_button")
    }

    fun photosSearchPopup() {
        postCustom("photos_search_popup")
    }

    fun photosSearchVip() {
        postCustom("photos_search_vipbutton")
    }

    fun photosSympathyVipButton() {
        postCustom("photos_sympathy_vipbutton")
    }

    /**
     * Both overloads forward straight to AppMetrica's app-open report, bypassing TikTok and the
     * flavor tracker.
     */
    fun postAppOpen(activity: Activity) {
        AppMetrica.reportAppOpen(activity)
    }

    fun postAppOpen(intent: Intent) {
        AppMetrica.reportAppOpen(intent)
    }

    /**
     * Sends the chosen background, theme and text size by their value fields, plus whether any of
     * them differs from the defaults checked on the next line.
     */
    fun postCytaTroClosed(theme: BubbleTheme, background: BackgroundTheme, textSize: TextSizeOption) {
        // A single non-default setting is enough, for example CLASSIC theme and DEFAULT background
        // with a non-REGULAR text size still sends is_changed true.
        val changed = theme != BubbleTheme.CLASSIC || background != BackgroundTheme.DEFAULT || textSize != TextSizeOption.REGULAR
        postCustom(
            "chat_appearance_closed",
            mapOf(
                "bg_color" to background.value,
                "theme" to theme.value,
                "text_size" to textSize.value,
                "is_changed" to changed
            )
        )
    }

    fun postCytaTroOpened() {
        postCustom("chat_appearance_opened")
    }

    /**
     * Sets the profile id before reporting, so the email_provided attribute is attached to that
     * id; failures are printed by safely.
     */
    fun postEmailProvided(profileId: Long, emailProvided: Boolean) {
        safely {
            AppMetrica.setUserProfileID(profileId.toString())
            AppMetrica.reportUserProfile(
                UserProfile.newBuilder()
                    .apply(Attribute.customBoolean("email_provided").withValue(emailProvided))
                    .build()
            )
        }
    }

    fun postInAppReview() {
        postCustom("in_app_review")
    }

    fun postOpenOwnerProfile() {
        postCustom("open_my_profile")
    }

    /**
     * Reads the current notification permission and writes it twice, as the built-in notifications
     * attribute and as the custom push_enabled flag, so both keep the same value.
     */
    fun postPushEnabled(profileId: Long) {
        safely {
            val areNotificationsEnabled = areNotificationsEnabled()
            AppMetrica.setUserProfileID(profileId.toString())
            AppMetrica.reportUserProfile(
                UserProfile.newBuilder()
                    .apply(Attribute.notificationsEnabled().withValue(areNotificationsEnabled))
                    .apply(Attribute.customBoolean("push_enabled").withValue(areNotificationsEnabled))
                    .build()
            )
        }
    }

    /**
     * Does nothing unless the intent has the FIREBASE_LOG_EXTRA key; within that, the flavor event
     * and the tag id report are independent, so a null log value still lets the tag id be posted.
     */
    fun postPushOpened(intent: Intent) {
        if (intent.hasExtra("FIREBASE_LOG_EXTRA")) {
            val firebaseTag = intent.getStringExtra("FIREBASE_LOG_EXTRA")
            if (firebaseTag != null) {
                val flavor = AppFlavor.instance
                    ?: throw IllegalStateException("AppFlavor \u043d\u0435 \u0437\u0430\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d: \u0432\u044b\u0437\u043e\u0432\u0438\u0442\u0435 AppFlavor.register() \u043f\u0440\u0438 \u0441\u0442\u0430\u0440\u0442\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f")
                flavor.trackEvent(context, firebaseTag)
            }
            // A present TABOR_EVENT_TAG_ID is both tracked by the flavor and posted to the server
            // by postTaborTagId.
            val tagId = intent.getStringExtra("TABOR_EVENT_TAG_ID")
            if (tagId != null) {
                postTaborTagId(tagId)
            }
        }
    }

    /**
     * Male and female each send a flavor event, a registration event with the screen variant and a
     * TikTok standard event; Gender.Unknown sends nothing. The default variant is read from shared
     * data on every call.
     */
    fun postRegistered(gender: Gender, variant: AuthVariant? = registrationVariant()) {
        if (gender == Gender.Male) {
            val flavor = AppFlavor.instance
                ?: throw IllegalStateException("AppFlavor \u043d\u0435 \u0437\u0430\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d: \u0432\u044b\u0437\u043e\u0432\u0438\u0442\u0435 AppFlavor.register() \u043f\u0440\u0438 \u0441\u0442\u0430\u0440\u0442\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f")
            flavor.trackEvent(context, "reg_man")
            postRegistrationEvent("reg_man", variant)
            TikTokBusinessSdk.trackTTEvent(EventName.SEARCH)
        } else if (gender == Gender.Female) {
            val flavor = AppFlavor.instance
                ?: throw IllegalStateException("AppFlavor \u043d\u0435 \u0437\u0430\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d: \u0432\u044b\u0437\u043e\u0432\u0438\u0442\u0435 AppFlavor.register() \u043f\u0440\u0438 \u0441\u0442\u0430\u0440\u0442\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f")
            flavor.trackEvent(context, "reg_woman")
            postRegistrationEvent("reg_woman", variant)
            TikTokBusinessSdk.trackTTEvent(EventName.REGISTRATION)
        }
    }

    /**
     * Builds one profile report from notification state, the optional email flag, gender and age,
     * then sets the profile id just before sending, all inside safely.
     */
    fun postUserProfile(profileId: Long, gender: Gender, age: Int, emailProvided: Boolean?) {
        safely {
            val areNotificationsEnabled = areNotificationsEnabled()
            val builder = UserProfile.newBuilder()
                .apply(Attribute.notificationsEnabled().withValue(areNotificationsEnabled))
                .apply(Attribute.customBoolean("push_enabled").withValue(areNotificationsEnabled))
            // A null emailProvided leaves the attribute out, so an earlier value is not
            // overwritten.
            if (emailProvided != null) {
                builder.apply(Attribute.customBoolean("email_provided").withValue(emailProvided))
            }
            when (gender) {
                Gender.Male -> {
                    val genderAttribute = Attribute.gender().withValue(GenderAttribute.Gender.MALE)
                    builder.apply(genderAttribute)
                    val customAttribute = Attribute.customString("gender").withValue("male")
                    builder.apply(customAttribute)
                }

                Gender.Female -> {
                    val genderAttribute = Attribute.gender().withValue(GenderAttribute.Gender.FEMALE)
                    builder.apply(genderAttribute)
                    val customAttribute = Attribute.customString("gender").withValue("female")
                    builder.apply(customAttribute)
                }

                // Unknown gender adds neither the built-in nor the custom gender attribute.
                Gender.Unknown -> {
                }
            }
            // Age attributes are added only for a positive age, so 0 or a negative value leaves
            // them out; the age is written both as a birth-date attribute and as a custom number.
            if (age > 0) {
                builder.apply(Attribute.birthDate().withAge(age))
                val customAttribute = Attribute.customNumber("age").withValue(age.toDouble())
                builder.apply(customAttribute)
            }
            AppMetrica.setUserProfileID(profileId.toString())
            AppMetrica.reportUserProfile(builder.build())
        }
    }

    /**
     * Reads the app-level notification setting through NotificationManagerCompat with the
     * repository's context.
     */
    private fun areNotificationsEnabled(): Boolean {
        val notificationManager = NotificationManagerCompat.from(context)
        return notificationManager.areNotificationsEnabled()
    }

    /**
     * Type checks without else compile only while these branches cover every PlanTarget case, so
     * adding one requires a label here.
     */
    private fun cardPaymentPurchaseType(target: PlanTarget): String = when (target) {
        is PlanTarget.Coins -> "coins"
        is PlanTarget.Top -> "top"
        is PlanTarget.Vip -> "vip"
    }

    /**
     * Unlike fastSympathyAgeBucket, the middle groups are built from the group's lower and upper
     * bounds, and G_UNKNOWN becomes "all" instead of "unknown".
     */
    private fun velsaVikAge(age: AgeGroup): String = when (age) {
        AgeGroup.G_BEFORE_25 -> "<25"
        AgeGroup.G_45_OVER -> "45+"
        AgeGroup.G_UNKNOWN -> "all"
        else -> "${age.lower}-${age.upper}"
    }

    private fun velsaVikTab(tab: VelsaVikViewModel.Tab): String = when (tab) {
        VelsaVikViewModel.Tab.ByCities -> "by_cities"
        VelsaVikViewModel.Tab.ByCountries -> "by_countries"
    }

    /**
     * Sends the group's raw lower and upper bounds as numbers rather than a label string.
     */
    fun velsaVikAgeRangeSelected(age: AgeGroup) {
        postCustom(
            "anketa_dnya_age_range_selected",
            mapOf("age_from" to age.lower, "age_to" to age.upper)
        )
    }

    /**
     * Compares the two selections by id and sends one event per added or removed city, each
     * carrying the size of the new selection.
     */
    fun velsaVikCitiesChanged(previous: List<IdNameData>, selected: List<IdNameData>) {
        fun changed(city: IdNameData, action: String) {
            postCustom(
                "anketa_dnya_city_changed",
                mapOf("action" to action, "city" to city.name, "cities_count_after" to selected.size)
            )
        }

        // Id sets make the comparison independent of order and names; previous ids 1 and 2 with
        // selected ids 2 and 3 send an add for 3 and a remove for 1, both with cities_count_after
        // 2.
        val before = previous.map { it.id }.toSet()
        val after = selected.map { it.id }.toSet()
        selected.filter { it.id !in before }.forEach { changed(it, "add") }
        previous.filter { it.id !in after }.forEach { changed(it, "remove") }
    }

    fun velsaVikCoinsPurchased(coins: Int, method: String, success: Boolean) {
        postCustom(
            "anketa_dnya_coins_purchased",
            mapOf("coins_amount" to coins, "payment_method" to method, "success" to success)
        )
    }

    fun velsaVikCountrySelected(country: Country) {
        postCustom("anketa_dnya_country_selected", mapOf("country" to country.name))
    }

    /**
     * The common fields are sent for both CTA kinds; has_greeting is true when the greeting has
     * any non-whitespace character.
     */
    fun velsaVikCtaTapped(
        isConnect: Boolean,
        tab: VelsaVikViewModel.Tab,
        showsCount: Int,
        age: AgeGroup,
        ageChanged: Boolean,
        greeting: String,
        citiesCount: Int,
        balance: Int,
        cost: Int
    ) {
        val params = mutableMapOf<String, Any>(
            "cta_type" to if (isConnect) "connect" else "buy_coins",
            "shows_count" to showsCount,
            "age_changed" to ageChanged,
            "age" to velsaVikAge(age),
            "has_greeting" to greeting.isBlank().not(),
            "cities_count" to citiesCount,
            "balance" to balance
        )
        // Connect adds the cost and the tab label; buy-coins instead adds how many coins are
        // missing.
        if (isConnect) {
            params["cost"] = cost
            params["tab"] = velsaVikTab(tab)
        } else {
            // With cost 50 and balance 20 coins_needed is 30, while a balance of 80 would give -30
            // and is raised to 0.
            params["coins_needed"] = (cost - balance).coerceAtLeast(0)
        }
        postCustom("anketa_dnya_cta_tapped", params)
    }

    fun velsaVikGreetingFilled() {
        postCustom("anketa_dnya_greeting_filled")
    }

    fun velsaVikScreenViewed(balance: Int) {
        postCustom("anketa_dnya_screen_viewed", mapOf("balance" to balance))
    }

    fun velsaVikServiceActivated(tab: VelsaVikViewModel.Tab, cost: Int, showsCount: Int, age: AgeGroup) {
        postCustom(
            "anketa_dnya_service_activated",
            mapOf(
                "cost" to cost,
                "shows_count" to showsCount,
                "tab" to velsaVikTab(tab),
                "age_from" to age.lower,
                "age_to" to age.upper
            )
        )
    }

    fun velsaVikShowsCountChanged(showsCount: Int) {
        postCustom("anketa_dnya_shows_count_changed", mapOf("shows_count" to showsCount))
    }

    fun velsaVikTabSwitched(tab: VelsaVikViewModel.Tab) {
        postCustom("anketa_dnya_tab_switched", mapOf("tab" to velsaVikTab(tab)))
    }

    fun profileSympathyVipButton() {
        postCustom("profile_sympathy_vipbutton")
    }

    fun profileVipButton() {
        postCustom("profile_vipbutton")
    }

    /**
     * The flag chooses the like_type label, "superlike" or "like".
     */
    fun pushLikeReceivedTapped(isSuperlike: Boolean) {
        postCustom("push_like_received_tapped", mapOf("like_type" to if (isSuperlike) "superlike" else "like"))
    }

    /**
     * All registration step methods share one pattern: the event name is fixed, and the variant
     * defaults to the one stored in shared data, read again on each call.
     */
    fun regBirthNew(variant: AuthVariant? = registrationVariant()) {
        postRegistrationEvent("reg_birth_new", variant)
    }

    fun regCityNew(variant: AuthVariant? = registrationVariant()) {
        postRegistrationEvent("reg_city_new", variant)
    }

    fun regCodeNew(variant: AuthVariant? = registrationVariant()) {
        postRegistrationEvent("reg_code_new", variant)
    }

    fun regCodeOld(variant: AuthVariant? = registrationVariant()) {
        postRegistrationEvent("reg_code_old", variant)
    }

    fun regGenderNew(variant: AuthVariant? = registrationVariant()) {
        postRegistrationEvent("reg_gender_new", variant)
    }

    fun regHomeNew(variant: AuthVariant? = registrationVariant()) {
        postRegistrationEvent("reg_home_new", variant)
    }

    fun regHomeOld(variant: AuthVariant? = registrationVariant()) {
        postRegistrationEvent("reg_home_old", variant)
    }

    fun regPasswordNew(variant: AuthVariant? = registrationVariant()) {
        postRegistrationEvent("reg_password_new", variant)
    }

    fun regPhoneNew(variant: AuthVariant? = registrationVariant()) {
        postRegistrationEvent("reg_phone_new", variant)
    }

    fun regPhoneOld(variant: AuthVariant? = registrationVariant()) {
        postRegistrationEvent("reg_phone_old", variant)
    }

    /**
     * The authorization methods report through postAuthorizationEvent, so they reach AppMetrica
     * only and always carry screen_variant and screen_view_id from the AuthContext.
     */
    internal fun authorizationScreenView(kind: AuthScreenKind, context: AuthContext) {
        val name = when (kind) {
            AuthScreenKind.LOGIN -> "login_screen_view"
            AuthScreenKind.REGISTRATION -> "registration_screen_view"
        }
        postAuthorizationEvent(name, context)
    }

    internal fun registrationStartClick(context: AuthContext) {
        postAuthorizationEvent("registration_start_click", context)
    }

    internal fun registrationLoginClick(context: AuthContext) {
        postAuthorizationEvent("registration_login_click", context)
    }

    internal fun authorizationSupportClick(kind: AuthScreenKind, context: AuthContext) {
        val name = when (kind) {
            AuthScreenKind.LOGIN -> "login_support_click"
            AuthScreenKind.REGISTRATION -> "registration_support_click"
        }
        postAuthorizationEvent(name, context)
    }

    /**
     * activeMillis is divided by 1000.0, so the duration is fractional: 1500 ms is sent as 1.5.
     */
    internal fun authorizationScreenClose(kind: AuthScreenKind, context: AuthContext, activeMillis: Long) {
        val name = when (kind) {
            AuthScreenKind.LOGIN -> "login_screen_close"
            AuthScreenKind.REGISTRATION -> "registration_screen_close"
        }
        postAuthorizationEvent(name, context, mapOf("duration_sec" to activeMillis / 1000.0))
    }

    internal fun loginPhonePrefillChanged(context: AuthContext) {
        postAuthorizationEvent("login_phone_prefill_changed", context)
    }

    internal fun loginRememberMeDisabled(context: AuthContext) {
        postAuthorizationEvent("login_remember_me_disabled", context)
    }

    internal fun loginRegistrationClick(context: AuthContext) {
        postAuthorizationEvent("login_registration_click", context)
    }

    internal fun loginForgotPasswordClick(context: AuthContext) {
        postAuthorizationEvent("login_forgot_password_click", context)
    }

    internal fun loginSuccess(context: AuthContext, rememberMeEnabled: Boolean) {
        postAuthorizationEvent(
            "login_success",
            context,
            mapOf("remember_me_enabled" to rememberMeEnabled)
        )
    }

    /**
     * Each error kind maps to a group and a code, and the when has no else, so a new
     * LoginErrorKind needs a pair here before the code compiles.
     */
    internal fun loginError(context: AuthContext, kind: LoginErrorKind) {
        val (group, code) = when (kind) {
            LoginErrorKind.PHONE_EMPTY -> "validation" to "phone_empty"
            LoginErrorKind.PHONE_INVALID_FORMAT -> "validation" to "phone_invalid_format"
            LoginErrorKind.PASSWORD_EMPTY -> "validation" to "password_empty"
            LoginErrorKind.PASSWORD_TOO_SHORT -> "validation" to "password_too_short"
            LoginErrorKind.INVALID_CREDENTIALS -> "authentication" to "invalid_credentials"
            LoginErrorKind.ACCOUNT_BLOCKED -> "authentication" to "account_blocked"
            LoginErrorKind.TOO_MANY_ATTEMPTS -> "authentication" to "too_many_attempts"
            LoginErrorKind.NETWORK_UNAVAILABLE -> "network" to "network_unavailable"
            LoginErrorKind.REQUEST_TIMEOUT -> "network" to "request_timeout"
            LoginErrorKind.SERVER_ERROR -> "server" to "server_error"
        }
        postAuthorizationEvent(
            "login_error",
            context,
            mapOf("error_group" to group, "error_code" to code)
        )
    }

    /**
     * The screen context is merged first and params second; with the Kotlin map plus, a key in
     * params replaces the same key from the context.
     */
    private fun postAuthorizationEvent(
        name: String,
        context: AuthContext,
        params: Map<String, Any> = emptyMap()
    ) {
        val contextParams = mapOf(
            "screen_variant" to context.screenVariant,
            "screen_view_id" to context.screenViewId
        )
        postAppMetricaEvent(name, contextParams + params)
    }

    /**
     * Reports to AppMetrica only and prints any Exception, so authorization and registration
     * events never reach TikTok or the flavor through this path and never throw to the caller.
     */
    private fun postAppMetricaEvent(name: String, params: Map<String, Any>) {
        try {
            AppMetrica.reportEvent(name, params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The Regpush events keep their capitalized names and, like the other registration steps, take
     * the stored variant by default.
     */
    fun regpush15m(variant: AuthVariant? = registrationVariant()) {
        postRegistrationEvent("Regpush15m", variant)
    }

    fun regpush15mClick(variant: AuthVariant? = registrationVariant()) {
        postRegistrationEvent("Regpush15m_click", variant)
    }

    fun regpush24h(variant: AuthVariant? = registrationVariant()) {
        postRegistrationEvent("Regpush24h", variant)
    }

    fun regpush24hClick(variant: AuthVariant? = registrationVariant()) {
        postRegistrationEvent("Regpush24h_click", variant)
    }

    fun regpush60m(variant: AuthVariant? = registrationVariant()) {
        postRegistrationEvent("Regpush60m", variant)
    }

    fun regpush60mClick(variant: AuthVariant? = registrationVariant()) {
        postRegistrationEvent("Regpush60m_click", variant)
    }

    /**
     * The variant of the authorization screen the current registration was opened from, as
     * TransitionManager.openRegistrationVariant stored it; null when none was stored.
     */
    private fun registrationVariant(): AuthVariant? =
        sharedDataService.loadData(RegistrationStageData::class.java)?.authorizationScreenVariant?.let { AuthVariant(it) }

    /**
     * Without a variant the bare event is sent; with one it carries screen_variant. Either way
     * exceptions from AppMetrica are swallowed, and TikTok then gets the event name without
     * properties.
     */
    private fun postRegistrationEvent(event: String, variant: AuthVariant?) {
        if (variant == null) {
            safely { AppMetrica.reportEvent(event) }
        } else {
            postAppMetricaEvent(event, mapOf("screen_variant" to variant.value))
        }
        postTikTokEvent(event, emptyMap())
    }

    /**
     * Forwards the id as a string, or null when profileId is null, inside safely.
     */
    fun setUserProfileId(profileId: Long?) {
        safely {
            AppMetrica.setUserProfileID(profileId?.toString())
        }
    }

    fun subscribeVipFromForm() {
        postCustom("vip_sending_card_data")
    }

    fun subscribeVipFromList() {
        postCustom("vip_sending_card_token")
    }

    /**
     * Maps the screen the tap came from and the limits' action to a result label, and reports how
     * many superlikes remain after the tap.
     */
    internal fun superlikeButtonTapped(source: VipMessageAction, isVip: Boolean, limits: SuperlikeLimits) {
        val action = limits.action()
        val screen = when (source) {
            VipMessageAction.SEARCH -> "discovery"
            VipMessageAction.INCOMING_LIKES -> "likes_incoming"
            VipMessageAction.PROFILE_VOTE -> "profile_vote"
        }
        val result = when (action) {
            SuperlikeAction.Send -> "sent"
            SuperlikeAction.Exhausted -> "limit_reached"
            // A VIP who must purchase counts as having reached the limit, while a non-VIP is
            // reported as not_VIP.
            SuperlikeAction.Purchase -> if (isVip) "limit_reached" else "not_VIP"
        }
        // VIP allowance plus stock, for example vip.count 2 and stock 1 give 3; a Send subtracts
        // the superlike being used and reports 2, while Exhausted or Purchase report 3.
        val remainingBeforeTap = limits.vip.count + limits.stock
        val remaining = if (action == SuperlikeAction.Send) remainingBeforeTap - 1 else remainingBeforeTap
        postCustom(
            "superlike_button_tapped",
            mapOf(
                "screen" to screen,
                "user_type" to superlikeUserType(isVip),
                "result" to result,
                "remaining_count" to remaining.coerceAtLeast(0)
            )
        )
    }

    fun superlikeLimitSheetShown(action: SuperlikeSheetAction) {
        postCustom("superlike_limit_sheet_shown", mapOf("action_type" to superlikeSheetAction(action)))
    }

    fun superlikeNoCoinsSheetAction(isVip: Boolean, action: SuperlikeSheetAction) {
        postCustom(
            "superlike_no_coins_sheet_action",
            mapOf("user_type" to superlikeUserType(isVip), "action" to superlikeSheetAction(action))
        )
    }

    fun superlikeNoCoinsSheetShown(isVip: Boolean, coinBalance: Int) {
        postCustom(
            "superlike_no_coins_sheet_shown",
            mapOf("user_type" to superlikeUserType(isVip), "coin_balance" to coinBalance)
        )
    }

    /**
     * shownAtMs must come from SystemClock.elapsedRealtime; the difference is truncated to whole
     * seconds and raised to 0 if it is negative.
     */
    fun superlikeOnboardingClosed(shownAtMs: Long) {
        val elapsedSec = ((SystemClock.elapsedRealtime() - shownAtMs) / 1000L).coerceAtLeast(0L)
        postCustom("superlike_onboarding_closed", mapOf("time_spent_sec" to elapsedSec))
    }

    fun superlikeOnboardingShown() = postCustom("superlike_onboarding_shown")

    fun superlikePromoSheetBuySuperlikeTapped() {
        postCustom("superlike_promo_sheet_buy_superlike_tapped")
    }

    fun superlikePromoSheetBuyVipTapped() {
        postCustom("superlike_promo_sheet_buy_VIP_tapped")
    }

    fun superlikePromoSheetClosed(method: SuperlikePromoCloseMethod) {
        val value = when (method) {
            SuperlikePromoCloseMethod.TapOutside -> "tap_outside"
            SuperlikePromoCloseMethod.Handle -> "handle"
            SuperlikePromoCloseMethod.CloseButton -> "close_button"
        }
        postCustom("superlike_promo_sheet_closed", mapOf("method" to value))
    }

    fun superlikePromoSheetShown() = postCustom("superlike_promo_sheet_shown")

    fun sympathyLikedYouPopup() = postCustom("sympathy_likedyou_popup")

    fun sympathyLikedYouVipButton() = postCustom("sympathy_likedyou_vipbutton")

    fun sympathyScreenShown(isVip: Boolean, coinBalance: Int) {
        postCustom(
            "sympathy_screen_shown",
            mapOf("user_type" to superlikeUserType(isVip), "coin_balance" to coinBalance)
        )
    }

    /**
     * Shared label for the superlike and sympathy events: "vip" or "free".
     */
    private fun superlikeUserType(isVip: Boolean): String = if (isVip) "vip" else "free"

    private fun superlikeSheetAction(action: SuperlikeSheetAction): String = when (action) {
        SuperlikeSheetAction.BuySuperlike -> "buy_superlike"
        SuperlikeSheetAction.BuyCoins -> "buy_coins"
        SuperlikeSheetAction.BuyVip -> "buy_vip"
        SuperlikeSheetAction.Closed -> "closed"
    }

    fun uploadPhotosByCameraClicked() {
        postCustom("photos_camera_send")
    }

    /**
     * Only the "android_fs" protocol posts photos_send; any other protocol string sends nothing.
     */
    fun uploadPhotosClicked(protocol: String) {
        when (protocol) {
            "android_fs" -> postCustom("photos_send")
        }
    }

    /**
     * Only 7, 30 and 90 days have events; any other length returns without posting. Eco uses the
     * plain names and Standard adds the _new suffix, so Standard with 30 days sends
     * button_vip_30d_new.
     */
    fun vipPlanSelected(version: VipVersion, days: Int) {
        val isEco = version == VipVersion.Eco
        val event = when (days) {
            7 -> if (isEco) "button_vip_7d" else "button_vip_7d_new"
            30 -> if (isEco) "button_vip_30d" else "button_vip_30d_new"
            90 -> if (isEco) "button_vip_90d" else "button_vip_90d_new"
            else -> return
        }
        postCustom(event)
    }

    /**
     * The screen view uses the same naming split as vipPlanSelected: screen_vip for Eco,
     * screen_vip_new for Standard.
     */
    fun vipScreenViewed(version: VipVersion) {
        val event = when (version) {
            VipVersion.Eco -> "screen_vip"
            VipVersion.Standard -> "screen_vip_new"
        }
        postCustom(event)
    }

    /**
     * Tracks the tag id with the flavor synchronously, which throws if none is registered, then
     * posts it to the server in the background.
     */
    private fun postTaborTagId(tagId: String) {
        val flavor = AppFlavor.instance
            ?: throw IllegalStateException("AppFlavor \u043d\u0435 \u0437\u0430\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d: \u0432\u044b\u0437\u043e\u0432\u0438\u0442\u0435 AppFlavor.register() \u043f\u0440\u0438 \u0441\u0442\u0430\u0440\u0442\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f")
        flavor.trackEvent(context, tagId)
        // The request runs in MainScope, so the caller does not wait; any Exception from the
        // command is printed and the tag id is not retried.
        scope.launch {
            try {
                // The command sends a JSON body with tag_id as a POST to /fcm_tag_ids through the
                // shared client.
                taborClient.awaitCommand(this, object : TaborCommand {
                    override fun makeRequest(): TaborHttpRequest {
                        val body = SafeJsonObject()
                        body.setString("tag_id", tagId)
                        val request = TaborHttpRequest()
                        request.setPath("/fcm_tag_ids")
                        request.setMethod("POST")
                        request.setBody(body.toBytes())
                        return request
                    }

                    // The response body is ignored; only a failure surfaces, through the catch
                    // below.
                    override fun parseResponse(response: TaborHttpResponse) {
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Every property value is converted with toString, so TikTok receives strings only, for
     * example the boolean true becomes "true" and the number 7 becomes "7".
     */
    private fun postTikTokEvent(event: String, properties: Map<String, Any>) {
        val ttEventBuilder = TTBaseEvent.newBuilder(event);
        properties.forEach { ttEventBuilder.addProperty(it.key, it.value.toString()) }
        TikTokBusinessSdk.trackTTEvent(ttEventBuilder.build())
    }

    /**
     * Holds the throttle for messenger_selector_open: at most one open event per 60 seconds.
     */
    private companion object {
        const val MESSENGER_SELECTOR_OPEN_INTERVAL_MS = 60_000L
    }
}
