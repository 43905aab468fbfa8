/*
 * Opens the app's screens and shows its error dialogs and toasts from any activity or fragment.
 * Most fragment screens go through startFragment, which shows the fragment in the current
 * ApplicationActivity or SimpleApplicationActivity when it can. Otherwise startFragment passes the
 * fragment's class and arguments to a new host activity, chosen by the registration step. Other
 * screens start as activities with extras directly. The VIP entry points run suspend code on the
 * activity's lifecycleScope and read billing data before they choose a screen. Repositories come
 * from ServiceLocator.
 */
package app.services

import android.app.Activity
import app.albumphotos.AlbumPhotosFragment
import app.filebrowser.UploadPhotosFragment
import app.albums2.AlbumListFragment
import app.statuscomments.StatusCommentsFragment
import app.dradeza.DradeZaFragment
import android.content.Intent
import android.util.Log
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.whenResumed
import app.billing.SubscriptionPlansFragment
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import ru.dalmenix.search2.activities.services.ServiceProfileUpMainActivity2
import ru.dalmenix.search2.activities.services.ServiceInvisibleActivity
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.photos.GetPhotoListCommand
import ru.dalmenix.search2.utils.utils.ServiceLocator
import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import refill.PaymentTabsFragment as BalanceFragment
import app.gifts.BoughtGiftsFragment
import activities.callpermissions.CallPermissionsFragment
import app.feed.postdetail.PostCommentsFragment
import app.delegates.StoreFlavor
import app.delegates.awaitCommand
import common.backStackEntries
import app.delegates.isTrue
import complaint.ComplaintFragment
import couples.CoupleListFragment
import ru.dalmenix.search2.activities.hearts.offered.HeartOfferedFragment
import app.ui.faq.FaqFragment
import faq.ui.FaqSectionsFragment
import app.fragment.ApplicationFragment
import friendlists.OnlineFriendsFragment
import friends.IgnoredFriendsListFragment
import ru.dalmenix.search2.activities.friends.FriendsFragment
import app.events.EventsFragment
import gift.detail.GiftDetailFragment as GiftFragment
import shop.ShopCategoryFragment
import app.gift.GiftSendFragment
import guests.GuestsFragment
import app.hearts.offer2.YourHeartFragment
import app.hearts.offer.RenleLioFragment as HeartOfferFragment
import faq.ui.FaqSectionsFragment as HelpFragment
import agreement.ui.AgreementFragment
import ru.dalmenix.search2.activities.privacy_policy.PrivacyPolicyFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import maintabs.MainTabRepository
import ru.dalmenix.search2.repositories.ActivityCountersRepository
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.CloudsBillingRepository
import ideas.IdeasFragment
import mutualfriends.MutualFriendsFragment
import app.feeds.FeedsFragment as NewsFragment
import app.dialogs.DialogsFragment as MessagesFragment
import app.feeds.FeedsFragment as PostFeedFragment
import feed.interest.InterestFeedFragment as FeedListFragment
import profile.ProfileFragment
import profilestate.HiddenProfileFragment
import app.profile2.RemovedProfileFragment
import app.photos.PhotoPagerFragment
import app.store.usergifts.UserGiftsFragment as ReceivedGiftsFragment
import billing.Billing3DSRedirectData
import refill.MobileComplaintFragment
import refill.PaymentTabsFragment
import billing.SmsComplaintFragment
import ru.dalmenix.search2.dao.PhotoDataRepository
import ru.dalmenix.search2.dao.CurrentProfileProvider
import ru.dalmenix.search2.dao.ProfileDao
import flavor.AppFlavor
import app.vip.VipCloudsSubscribeFragment
import app.vip.SubscriptionFragment
import resources.Ids
import resources.Layouts
import resources.Strings
import ru.dalmenix.search2.activities.InputMessageApplicationActivity
import ru.dalmenix.search2.activities.Web3DSActivity
import ru.dalmenix.search2.activities.WebActivity
import ru.dalmenix.search2.activities.feeds.post.fullscreen.PostPhotoViewerActivity
import ru.dalmenix.search2.activities.conversation_photo_viewer.ConversationPhotoViewerActivity
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.activities.application.SimpleApplicationActivity
import ru.dalmenix.search2.activities.authorization.AuthorizationActivity
import ru.dalmenix.search2.activities.authorization.BlockedProfileActivity
import ru.dalmenix.search2.activities.call.WebRTCCallActivity
import ru.dalmenix.search2.activities.chat.ChatApplicationActivity
import chat.ChatFragment
import ru.dalmenix.search2.activities.edit_photo.EditPhotoActivity
import ru.dalmenix.search2.activities.exit.ExitActivity
import ru.dalmenix.search2.activities.feeds.create.CreatePostActivity
import ru.dalmenix.search2.activities.feeds.create.type.SelectPostTypeActivity
import ru.dalmenix.search2.activities.feeds.edit.EditPostActivity
import ru.dalmenix.search2.activities.feeds.settings.FeedsSettingsActivity
import ru.dalmenix.search2.activities.photos.PhotoVotesActivity
import ru.dalmenix.search2.activities.registration.RegistrationActivity
import ru.dalmenix.search2.activities.registration2.RegistrationActivity2
import ru.dalmenix.search2.activities.restorepassword.RestorePasswordActivity
import ru.dalmenix.search2.activities.services.ServiceVipSettingsActivity
import ru.dalmenix.search2.activities.vip.ServiceVipCloudsSettingsFragment
import ru.dalmenix.search2.activities.services.ServiceFastFenbefenActivity
import ru.dalmenix.search2.activities.services.ServiceWriteMeActivity
import ru.dalmenix.search2.activities.settings.SettingsMainActivity
import ru.dalmenix.search2.activities.settings.HideProfileSettingsFragment
import ru.dalmenix.search2.activities.settings.SettingsThemeActivity
import ru.dalmenix.search2.activities.settings.email_changing.EmailConfirmationActivity
import ru.dalmenix.search2.activities.settings.phone.location.ChangeLocationActivity
import ru.dalmenix.search2.activities.photos.PhotoFullScreenActivity
import ru.dalmenix.search2.client.commands.GetGoogleVipSubscriptionsCommand
import ru.dalmenix.search2.client.commands.GetShopItemsCommand
import ru.dalmenix.search2.client.commands.UpdatePostCommand
import ru.dalmenix.search2.data.CountryMap
import ru.dalmenix.search2.data.PhotoData
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.SearchData
import ru.dalmenix.search2.data.enums.AgeGroup
import ru.dalmenix.search2.data.enums.CallPermissionsListType
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.feed.shortcontent.FeedShortContentObject
import ru.dalmenix.search2.data.shop.ShopItemData
import ru.dalmenix.search2.dialogs.AlertDialogFragment
import ru.dalmenix.search2.dialogs.CustomAlertDialog
import ru.dalmenix.search2.dialogs.ToastBuilder
import ru.dalmenix.search2.dialogs.UserRemovedDialogFragment
import ru.dalmenix.search2.utils.LanguageInfo
import ru.dalmenix.search2.utils.MetricaRepository
import app.search.paging.SearchByIdFragment
import app.search.paging.SearchFragment
import app.search.paging.SearchResultsFragment
import app.shop.ShopFragment
import statuses.StatusHistoryFragment
import emailsupport.EmailSupportFragment
import app.fenbefen.main.FenbefenMainFragment
import app.profileactions.FenbefenTab
import tests.question.TestQuestionFragment as TestFragment
import app.tests.TestsFragment
import fenbefen.FenbefenRatingFragment
import app.tests2.TestsFragment as TestFeedFragment
import app.usertest.UserTestResultFragment as TestResultFragment
import tests.list.TestsFragment as UserTestsFragment
import app.feed5.UserFeedFragment
import app.filebrowser.FilesSelectFragment
import userfriends.UserFriendsFragment
import profiletabs.LocationTabsFragment
import kotlin.random.Random

/**
 * Open so that a subclass can replace openAppGallery and openHome. The VIP opening flag lives on
 * the instance, so only callers that share one navigator share its debounce.
 */
open class ScreenNavigator {

    /**
     * These three are resolved once, at construction, so ServiceLocator must already hold them
     * when a navigator is created. Every other service in the class is looked up at call time
     * instead.
     */
    private val ownerProfileRepository: CurrentProfileProvider =
        ServiceLocator.getService(CurrentProfileProvider::class.java)
    private val albumRepository: PhotoDataRepository = ServiceLocator.getService(PhotoDataRepository::class.java)
    private val profileRepository: ProfileDao = ServiceLocator.getService(ProfileDao::class.java)

    // Set while the VIP screen is being opened, so repeated taps are ignored
    private var isVipOpening: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Tries the store app's market: link for this package first. If no activity handles it,
     * ActivityNotFoundException sends the user to the same listing as a web page.
     */
    private fun openGooglePlay(activity: Activity) {
        val packageName = activity.packageName
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            )
        }
    }

    /**
     * Only the fragment's class and arguments travel in the intent, so any other state set on the
     * instance does not reach the new activity. At registration step 1 the host is
     * ApplicationActivity, which also gets the toolbar overlap flag. At any other step it is
     * SimpleApplicationActivity, which gets no such flag.
     */
    private fun startFragmentInNewActivity(parentActivity: Activity, fragment: ApplicationFragment) {
        val appModeRepository: AuthorizationRepository = ServiceLocator.getService(AuthorizationRepository::class.java)
        if (appModeRepository.getRegistrationStep() == 1) {
            val intent = Intent(parentActivity, ApplicationActivity::class.java)
            intent.putExtra("FRAGMENT_CLASS_EXTRA", fragment.javaClass)
            intent.putExtra("FRAGMENT_BUNDLE_EXTRA", fragment.arguments)
            intent.putExtra("TOOLBAR_OVERLAPPED_EXTRA", isToolbarOverlapped(fragment))
            parentActivity.startActivity(intent)
            return
        }
        val intent = Intent(parentActivity, SimpleApplicationActivity::class.java)
        intent.putExtra("FRAGMENT_CLASS_EXTRA", fragment.javaClass)
        intent.putExtra("FRAGMENT_BUNDLE_EXTRA", fragment.arguments)
        parentActivity.startActivity(intent)
    }

    /**
     * Inside a FragmentActivity the text goes to an AlertDialogFragment and title is not used. Any
     * other activity gets a CustomAlertDialog, titled with the default error title when title is
     * null.
     */
    private fun openSimpleError(activity: Activity, text: String, title: String? = null) {
        if (activity is FragmentActivity) {
            AlertDialogFragment.newInstance(dialogText = text).show(activity.supportFragmentManager, null)
            return
        }
        val dialog = CustomAlertDialog(activity)
        dialog.setTitleText(title ?: activity.getString(Strings.defaultErrorTitle))
        dialog.setMessage(text)
        dialog.show()
    }

    /**
     * Used by openVipPurchase when the billing data already reports subscriptions.
     */
    private fun openVipSubscription(activity: Activity) {
        startFragment(activity, SubscriptionFragment())
    }

    /**
     * Reached only for owners without VIP. If VIP can be configured, the settings open with force,
     * so openVipSettings skips its own VIP check. Otherwise openVipScreen runs again with force
     * true, which leads to the purchase path.
     */
    private suspend fun openVipWithBillingCheck(activity: Activity, cloudsBillingRepository: CloudsBillingRepository) {
        if (cloudsBillingRepository.quasaViaSubscriptionsData().vip.availableForSettings) {
            openVipSettings(activity, true)
            return
        }
        openVipScreen(activity, true)
    }

    /**
     * Existing subscriptions take priority and open SubscriptionFragment. Otherwise a purchase
     * needs two things: a GOOGLE store build and mayBuy from the server command, with the profile
     * not locked. Every other outcome opens openVipMain.
     */
    private suspend fun openVipPurchase(
        activity: Activity,
        cloudsBillingRepository: CloudsBillingRepository,
        ownerProfile: ProfileData
    ) {
        if (cloudsBillingRepository.quasaViaSubscriptionsData().vip.hasSubscriptions) {
            openVipSubscription(activity)
            return
        }
        // Purchases stay disabled for the locked profile
        val isLockedProfile = AppFlavor.current!!.supportsOwnerCheck() &&
            ownerProfile.id == (AppFlavor.current!!.ownerProfileId() ?: ownerProfile.id)
        // In the locked check above, a null ownerProfileId() falls back to the owner's own id, so
        // the comparison is true. That makes any profile locked whenever supportsOwnerCheck() is
        // true. With an owner profile id of 5, only profile 5 is locked.
        var canBuy = false
        // For any store other than GOOGLE no command is sent, and canBuy stays false.
        if (AppFlavor.current!!.store == StoreFlavor.GOOGLE) {
            val command = GetGoogleVipSubscriptionsCommand()
            // mayBuy is read only after awaitCommand returns on this coroutine.
            ServiceLocator.getService(CoreTaborClient::class.java).awaitCommand(this, command)
            canBuy = command.mayBuy && !isLockedProfile
        }
        if (canBuy) {
            openVipPurchaseScreen(activity)
        } else {
            openVipMain(activity)
        }
    }

    // Error 50 is shown with its own dialog instead of a plain message
    private fun handleRemovedProfileError(activity: Activity, error: TaborError): Boolean {
        // Returns true for error 50 even when the activity is not a FragmentActivity. In that case
        // no dialog appears, and callers still skip their normal message.
        if (error.hasError(50)) {
            if (activity is FragmentActivity) {
                showUserRemovedDialog(activity)
            }
            return true
        }
        return false
    }

    /**
     * Trace for a non-VIP owner with force false: openVipWithBillingCheck either opens settings or
     * calls back here with force true, which lands in openVipPurchase. A VIP owner goes straight
     * to openVipSettings and passes its check. With force true, the VIP flag is never consulted.
     */
    private suspend fun openVipScreen(activity: Activity, force: Boolean) {
        val ownerProfile = ServiceLocator.getService(CurrentProfileProvider::class.java).loadCurrentProfile()
        val cloudsBillingRepository = ServiceLocator.getService(CloudsBillingRepository::class.java)
        if (force) {
            openVipPurchase(activity, cloudsBillingRepository, ownerProfile!!)
            return
        }
        if (ownerProfile.profileInfo.vip) {
            openVipSettings(activity)
            return
        }
        openVipWithBillingCheck(activity, cloudsBillingRepository)
    }

    /**
     * startFragment compares this value for the shown fragment and the new one. When they differ,
     * the two fragments cannot share a host.
     */
    private fun isToolbarOverlapped(fragment: ApplicationFragment): Boolean {
        return fragment is ProfileFragment
    }

    private fun showUserRemovedDialog(activity: FragmentActivity) {
        UserRemovedDialogFragment().show(activity.supportFragmentManager, null)
    }

    /**
     * The vip purchase screen used when openVipPurchase allows buying; openVipMain opens the same
     * fragment class.
     */
    private fun openVipPurchaseScreen(activity: Activity) {
        // The store build's purchase screen, as TransitionManager opens it
        val fragment: ApplicationFragment? = VipCloudsSubscribeFragment()
        if (fragment != null) {
            startFragment(activity, fragment)
            return
        }
        openVipMain(activity)
    }

    /**
     * Open for subclasses. A missing handler is only printed, so nothing visible happens when no
     * app takes the link.
     */
    protected open fun openAppGallery(activity: Activity) {
        try {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://appgallery.huawei.com/#/app/YOUR_APP_ID"))
            )
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Started from the fragment, so the fragment's own onActivityResult receives requestCode.
     */
    fun openFeedsSettingsForResult(fragment: Fragment, requestCode: Int) {
        fragment.startActivityForResult(Intent(fragment.context, FeedsSettingsActivity::class.java), requestCode)
    }

    /**
     * Returns silently for a null context. A blank title or question leaves that part of the
     * dialog unset. A null or blank hint hides the hint view. Yes runs runnable before it
     * dismisses the dialog, and no only dismisses it. The views are looked up by id, so a layout
     * missing one of them just loses that behaviour.
     */
    fun showQuestionWithHint(
        context: Context?,
        icon: Int,
        title: String?,
        hint: String?,
        question: String,
        runnable: Runnable
    ) {
        if (context == null) {
            return
        }
        val dialog = CustomAlertDialog(context)
        dialog.setContentPadding(0)
        dialog.setIconRes(icon)
        if (!title.isNullOrBlank()) {
            dialog.setTitleText(title)
        }
        if (question.isNotBlank()) {
            dialog.setMessage(question)
        }
        val inflater = dialog.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with no parent; setCustomView then attaches it to the dialog.
        val view = inflater.inflate(Layouts.dialogQuestionHint, null)
        dialog.setCustomView(view)
        view.findViewById<TextView>(Ids.hintText)?.let { hintView ->
            hintView.text = hint ?: ""
            hintView.visibility = if (hint.isNullOrBlank()) View.GONE else View.VISIBLE
        }
        view.findViewById<View>(Ids.yesButton)?.setOnClickListener {
            runnable.run()
            dialog.dismiss()
        }
        view.findViewById<View>(Ids.noButton)?.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * The hide-profile settings, from the settings list.
     */
    fun openProfileListScreen(activity: Activity) {
        startFragment(activity, HideProfileSettingsFragment())
    }

    /**
     * The VIP subscription's auto-renewal settings, from the VIP settings' link.
     */
    fun openPhotoComments(fragment: Fragment) {
        startFragment(fragment.requireActivity(), ServiceVipCloudsSettingsFragment())
    }

    /**
     * Starts VIP settings directly, without the VIP check that openVipSettings performs.
     */
    fun openVipSettingsFromSubscription(fragment: ApplicationFragment) {
        val context: Context = fragment.requireActivity()
        context.startActivity(Intent(context, ServiceVipSettingsActivity::class.java))
    }

    /**
     * The store comes from the build flavor, so AppFlavor.current must be set before this runs.
     */
    fun rateApp(activity: Activity) {
        when (AppFlavor.current!!.store) {
            StoreFlavor.GOOGLE -> openGooglePlay(activity)
            StoreFlavor.HUAWEI -> openAppGallery(activity)
        }
    }

    /**
     * The protocol and limit reach FilesSelectFragment only through its arguments bundle, which
     * startFragment keeps.
     */
    fun openSelectPhotos(activity: Activity, protocol: String, limit: Int) {
        val selectPhotosFragment = FilesSelectFragment().apply {
            arguments = bundleOf("ARG_PROTOCOL" to protocol, "ARG_AMOUNT_LIMIT" to limit)
        }
        startFragment(activity, selectPhotosFragment)
    }

    fun openAuthorization(activity: Activity) {
        activity.startActivity(Intent(activity, AuthorizationActivity::class.java))
    }

    /**
     * An owner without an avatar always lands on their own profile. With an avatar it is a 50/50
     * choice between fenbefen and profile.
     */
    fun openRandomStartScreen(activity: Activity) {
        // The coin flip is evaluated first. A false flip goes to the profile without looking at
        // the avatar, and a true flip reaches fenbefen only when the avatar is not empty.
        val ownerProfile = ownerProfileRepository.loadCurrentProfile()
        if (Random.nextBoolean() && !ownerProfile.profileInfo.avatar.isEmpty()) {
            openFenbefen(activity)
            return
        }
        openProfile(activity, ownerProfile.id)
    }

    /**
     * Gives Java callers a one-argument overload that behaves as force false.
     */
    @JvmOverloads
    fun openVipSettings(activity: Activity, force: Boolean = false) {
        if (!force && !ownerProfileRepository.loadCurrentProfile().profileInfo.vip) {
            showError(activity, activity.getString(Strings.vipRequired))
            return
        }
        activity.startActivity(Intent(activity, ServiceVipSettingsActivity::class.java))
    }

    /**
     * The result returns to the calling activity's onActivityResult with requestCode.
     */
    fun openAuthorizationWithoutRegistration(activity: Activity, requestCode: Int) {
        val intent = Intent(activity, AuthorizationActivity::class.java)
        intent.putExtra("NO_REG_EXTRA", true)
        activity.startActivityForResult(intent, requestCode)
    }

    fun openRestorePassword(activity: Activity) {
        activity.startActivity(Intent(activity, RestorePasswordActivity::class.java))
    }

    /**
     * Starts the second registration activity through registrationIntent. openRegistration still
     * starts the first one.
     */
    fun openRegistration2(activity: Activity) {
        activity.startActivity(registrationIntent(activity))
    }

    /**
     * Every pay-by entry leads to the same refill screen, and the chosen method is not passed on.
     */
    fun openPayByCard(activity: Activity) {
        openRefill(activity)
    }

    fun openRestorePasswordWithCode(activity: Activity, code: String) {
        val intent = Intent(activity, RestorePasswordActivity::class.java)
        intent.putExtra("CODE_EXTRA", code)
        activity.startActivity(intent)
    }

    fun openRegistration(activity: Activity) {
        activity.startActivity(Intent(activity, RegistrationActivity::class.java))
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context, which Android requires
     * outside an activity.
     */
    fun openCall(context: Context, profileId: Long, startCallOnCreate: Boolean) {
        val intent = Intent(context, WebRTCCallActivity::class.java)
        intent.putExtra("PROFILE_ID_EXTRA", profileId)
        intent.putExtra("START_CALL_ON_CREATE_EXTRA", startCallOnCreate)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Starts ApplicationActivity directly with an empty bundle. Unlike startFragment, it ignores
     * both the registration step and the current host.
     */
    fun openRefill(activity: Activity) {
        val bundle = Bundle()
        val intent = Intent(activity, ApplicationActivity::class.java)
        intent.putExtra("FRAGMENT_CLASS_EXTRA", PaymentTabsFragment::class.java)
        intent.putExtra("FRAGMENT_BUNDLE_EXTRA", bundle)
        activity.startActivity(intent)
    }

    /**
     * Same screen and USER_ID_ARG as openReceivedGifts, plus requestCode so the caller can receive
     * a result.
     */
    fun openGiftHistory(activity: Activity, userId: Long, requestCode: Int) {
        val bundle = Bundle()
        bundle.putLong("USER_ID_ARG", userId)
        val giftHistoryFragment = ReceivedGiftsFragment()
        giftHistoryFragment.arguments = bundle
        startFragment(activity, giftHistoryFragment, requestCode)
    }

    /**
     * Uses the same fixed request code as openHiddenProfile and openProfile. With addToBackStack
     * false, startFragment removes the current screen in the ways it allows.
     */
    fun openRemovedProfile(activity: Activity, profileId: Long, gender: Gender, name: String, addToBackStack: Boolean) {
        val bundle = Bundle()
        bundle.putSerializable("PROFILE_ID_ARG", profileId)
        bundle.putSerializable("GENDER_ARG", gender)
        bundle.putSerializable("NAME_ARG", name)
        val removedProfileFragment = RemovedProfileFragment()
        removedProfileFragment.arguments = bundle
        startFragment(activity, removedProfileFragment, 255, addToBackStack)
    }

    /**
     * The payment page fields from data go in as extras. The term URL comes from data when it has
     * one, and CUSTOM_TERM_URL_POST_EXTRA is set only in that case. Otherwise the term URL comes
     * from resources. The fail and success URLs always come from resources. The result returns to
     * fragment with requestCode.
     */
    fun openThreeDSecure(fragment: Fragment, data: Billing3DSRedirectData, requestCode: Int) {
        val intent = Intent(fragment.context, Web3DSActivity::class.java)
        val termUrl = fragment.getString(Strings.threeDsTermUrl)
        val failsUrl = fragment.getString(Strings.threeDsFailUrl)
        val successUrl = fragment.getString(Strings.threeDsSuccessUrl)
        intent.putExtra("ACS_URL_EXTRA", data.AcsUrl)
        intent.putExtra("PA_REQ_EXTRA", data.PaReq)
        intent.putExtra("MD_EXTRA", data.MD)
        intent.putExtra("TERM_URL_EXTRA", data.TermUrl ?: termUrl)
        intent.putExtra("FAILS_URL_EXTRA", failsUrl)
        intent.putExtra("SUCCESS_URL_EXTRA", successUrl)
        if (data.TermUrl != null) {
            intent.putExtra("CUSTOM_TERM_URL_POST_EXTRA", true)
        }
        fragment.startActivityForResult(intent, requestCode)
    }

    fun openPayByPhone(activity: Activity) {
        openRefill(activity)
    }

    fun openReceivedGifts(activity: Activity, profileId: Long) {
        val bundle = Bundle()
        bundle.putLong("USER_ID_ARG", profileId)
        val receivedGiftsFragment = ReceivedGiftsFragment()
        receivedGiftsFragment.arguments = bundle
        startFragment(activity, receivedGiftsFragment)
    }

    /**
     * The rules are a FAQ entry whose id comes from LanguageInfo for the current language.
     */
    fun openRules(activity: Activity) {
        val rulesId = LanguageInfo.rulesId
        openFaq(activity, rulesId, activity.getString(Strings.rulesTitle))
    }

    fun openAgreement(activity: Activity) {
        startFragment(activity, AgreementFragment())
    }

    fun openPrivacyPolicy(activity: Activity) {
        startFragment(activity, PrivacyPolicyFragment())
    }

    fun openWriteMe(activity: Activity) {
        activity.startActivity(Intent(activity, ServiceWriteMeActivity::class.java))
    }

    fun openPayBySms(activity: Activity) {
        openRefill(activity)
    }

    /**
     * The user id and recipient text are stored only when given, so for null the fragment finds
     * the key absent rather than a default value.
     */
    fun openGiftSend(
        activity: Activity,
        gift: ShopItemData,
        userId: Long?,
        requestCode: Int,
        @StringRes addRecipientText: Int?
    ) {
        val bundle = Bundle()
        bundle.putParcelable("GIFT_EXTRA", gift)
        if (userId != null) {
            bundle.putLong("USER_ID_EXTRA", userId)
        }
        if (addRecipientText != null) {
            bundle.putInt("ADD_RECIPIENT_TEXT_EXTRA", addRecipientText)
        }
        val giftSendFragment = GiftSendFragment()
        giftSendFragment.arguments = bundle
        startFragment(activity, giftSendFragment, requestCode)
    }

    /**
     * Selects the Search main tab in MainTabRepository before the search fragment is shown.
     */
    fun openSearch(activity: Activity) {
        ServiceLocator.getService(MainTabRepository::class.java).select(MainTabRepository.Tab.Search)
        startFragment(activity, SearchFragment())
    }

    /**
     * At registration step 1, support is a chat with the profile whose id is the supportProfileId
     * string. That string must parse as a Long, or toLong throws NumberFormatException. Other
     * steps fall back to the email form.
     */
    fun openSupport(activity: Activity) {
        if (ServiceLocator.getService(AuthorizationRepository::class.java).getRegistrationStep() == 1) {
            openChat(activity, activity.getString(Strings.supportProfileId).toLong())
            return
        }
        openEmailSupport(activity)
    }

    fun openPayByWallet(activity: Activity) {
        openRefill(activity)
    }

    fun openSearchById(activity: Activity) {
        startFragment(activity, SearchByIdFragment())
    }

    /**
     * The complaint result returns through startFragment with requestCode.
     */
    fun openComplaint(activity: Activity, userId: Long, requestCode: Int) {
        val bundle = Bundle()
        bundle.putLong("USER_ID_ARG", userId)
        val complaintFragment = ComplaintFragment()
        complaintFragment.arguments = bundle
        startFragment(activity, complaintFragment, requestCode)
    }

    fun openPayByTerminal(activity: Activity) {
        openRefill(activity)
    }

    fun openGuests(activity: Activity) {
        startFragment(activity, GuestsFragment())
    }

    fun openSearchResults(activity: Activity, searchData: SearchData) {
        val bundle = Bundle()
        bundle.putSerializable("SEARCH_DATA_EXTRA", searchData)
        val searchResultsFragment = SearchResultsFragment()
        searchResultsFragment.arguments = bundle
        startFragment(activity, searchResultsFragment)
    }

    /**
     * NEW_TASK with CLEAR_TASK removes every activity in the task before authorization starts, so
     * back cannot return to them. The flags also let a plain context start it.
     */
    fun openAuthorizationClearingTask(context: Context) {
        val intent = Intent(context, AuthorizationActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }

    fun openPayByBank(activity: Activity) {
        openRefill(activity)
    }

    fun openUserFriends(activity: Activity, userId: Long) {
        val bundle = Bundle()
        bundle.putLong("USER_ID_ARG", userId)
        val userFriendsFragment = UserFriendsFragment()
        userFriendsFragment.arguments = bundle
        startFragment(activity, userFriendsFragment)
    }

    /**
     * Same as openSearchResults, except that TAB_EXTRA asks the results screen for tab 2.
     */
    fun openSearchResultsSecondTab(activity: Activity, searchData: SearchData) {
        val bundle = Bundle()
        bundle.putSerializable("SEARCH_DATA_EXTRA", searchData)
        bundle.putInt("TAB_EXTRA", 2)
        val searchResultsFragment = SearchResultsFragment()
        searchResultsFragment.arguments = bundle
        startFragment(activity, searchResultsFragment)
    }

    /**
     * Chooses the host for fragment. In an ApplicationActivity whose shown fragment has the same
     * toolbar overlap, the fragment is shown there with requestCode through runWhenResumed. A
     * SimpleApplicationActivity shows it at once without requestCode. Any other activity gets a
     * new host, and so does an ApplicationActivity where overlap differs. The class checks are
     * exact, so a subclass of either activity takes the new-host path.
     */
    protected fun startFragment(
        parentActivity: Activity,
        fragment: ApplicationFragment,
        requestCode: Int = 0,
        addToBackStack: Boolean = true
    ) {
        // Gives the fragment a non-null bundle in the two in-place branches.
        val arguments = fragment.arguments ?: Bundle()
        if (parentActivity.javaClass == ApplicationActivity::class.java) {
            fragment.arguments = arguments
            val activity = parentActivity as ApplicationActivity
            val currentFragment = activity.currentFragment()
            // A fragment with a different toolbar layout needs its own activity
            if (currentFragment != null && isToolbarOverlapped(currentFragment) != isToolbarOverlapped(fragment)) {
                // Without back stack, the current screen goes first: the activity finishes when
                // its back stack is empty, and otherwise only the top entry pops. Example: opening
                // ProfileFragment over SearchFragment with addToBackStack false pops search, then
                // starts a new host for the profile.
                if (!addToBackStack) {
                    val appCompatActivity = parentActivity as AppCompatActivity
                    if (appCompatActivity.supportFragmentManager.backStackEntryCount == 0) {
                        parentActivity.finish()
                    } else {
                        appCompatActivity.supportFragmentManager.popBackStack()
                    }
                }
                startFragmentInNewActivity(parentActivity, fragment)
                return
            }
            activity.runWhenResumed { activity.showFragment(fragment, requestCode, addToBackStack) }
            return
        }
        if (parentActivity.javaClass == SimpleApplicationActivity::class.java) {
            fragment.arguments = arguments
            (parentActivity as SimpleApplicationActivity).showFragment(fragment, addToBackStack)
            return
        }
        // Unchecked cast, so a caller that passes addToBackStack false must be an
        // AppCompatActivity.
        if (!addToBackStack) {
            val activity = parentActivity as AppCompatActivity
            if (activity.supportFragmentManager.backStackEntryCount == 0) {
                parentActivity.finish()
            } else {
                activity.supportFragmentManager.popBackStack()
            }
        }
        startFragmentInNewActivity(parentActivity, fragment)
    }

    fun openPayByOther(activity: Activity) {
        openRefill(activity)
    }

    fun openEvents(activity: Activity) {
        startFragment(activity, EventsFragment())
    }

    /**
     * Builds a search from the owner's profile. At 60 or over, the age range is 45 up to the
     * maximum age group. Below 60, the range is the owner's age ±10, clamped to the age group
     * limits. For example, age 30 gives 20 to 40 when both lie inside the limits. The search asks
     * for the opposite gender and people online now. It requires a photo only for female owners,
     * and it opens on the second results tab.
     */
    fun openRecommendedSearch(activity: Activity) {
        val ownerProfile = ownerProfileRepository.loadCurrentProfile()
        val searchData = SearchData()
        val profileInfo = ownerProfile.profileInfo
        val age = profileInfo.age
        if (age >= 60) {
            searchData.startAge = 45
            searchData.stopAge = AgeGroup.getMax()
        } else if (profileInfo.gender == Gender.Male) {
            searchData.startAge = AgeGroup.getMin().coerceAtLeast(age - 10)
            searchData.stopAge = AgeGroup.getMax().coerceAtMost(age + 10)
        } else {
            searchData.startAge = AgeGroup.getMin().coerceAtLeast(age - 10)
            searchData.stopAge = AgeGroup.getMax().coerceAtMost(age + 10)
        }
        searchData.countryData = CountryMap.instance().idNameByCountry(ownerProfile.profileInfo.country)
        searchData.gender = ownerProfile.profileInfo.gender.opposite()
        searchData.nowOnline = true
        searchData.withPhoto = ownerProfile.profileInfo.gender == Gender.Female
        openSearchResultsSecondTab(activity, searchData)
    }

    fun openPayments(activity: Activity) {
        openRefill(activity)
    }

    /**
     * The chat result goes to the launcher's callback rather than to onActivityResult.
     */
    fun openConversationForResult(activity: Activity, profileId: Long, launcher: ActivityResultLauncher<Intent>) {
        val bundle = Bundle()
        bundle.putLong("PROFILE_ID_ARG", profileId)
        val intent = Intent(activity, ChatApplicationActivity::class.java)
        intent.putExtra("FRAGMENT_CLASS_EXTRA", ChatFragment::class.java)
        intent.putExtra("FRAGMENT_BUNDLE_EXTRA", bundle)
        launcher.launch(intent)
    }

    /**
     * The content list goes in as parcelable extras, and the chosen type returns to activity with
     * requestCode.
     */
    internal fun openSelectPostType(
        activity: Activity,
        requestCode: Int,
        postId: Long,
        content: ArrayList<UpdatePostCommand.Content>
    ) {
        val intent = Intent(activity, SelectPostTypeActivity::class.java)
        intent.putExtra("extra.POST_ID", postId)
        intent.putParcelableArrayListExtra("extra.CONTENT", content)
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * Opens the avatar photo when the stored avatar yields a photo id. Otherwise it opens album 0
     * of that profile, with auto-open off.
     */
    fun openAvatar(activity: Activity, profileId: Long) {
        val photoId = profileRepository.loadProfile(profileId).profileInfo.avatar.toPhotoId()
        if (photoId != null) {
            openDetails(activity, profileId, photoId, 0L, 0, null)
            return
        }
        openAlbumOrPhoto(activity, profileId, 0L, false)
    }

    /**
     * Friend requests, friends and friends list all open the same FriendsFragment with no
     * arguments.
     */
    fun openFriendRequests(activity: Activity) {
        startFragment(activity, FriendsFragment())
    }

    fun openMessages(activity: Activity) {
        startFragment(activity, MessagesFragment())
    }

    fun openNews(activity: Activity) {
        startFragment(activity, NewsFragment())
    }

    fun openFriends(activity: Activity) {
        startFragment(activity, FriendsFragment())
    }

    fun openSettings(activity: Activity) {
        activity.startActivity(Intent(activity, SettingsMainActivity::class.java))
    }

    /**
     * BalanceFragment is PaymentTabsFragment imported under another name. Unlike openRefill, this
     * goes through startFragment and so can reuse the current host.
     */
    fun openBalance(activity: Activity) {
        startFragment(activity, BalanceFragment())
    }

    fun openInvisibleService(activity: Activity) {
        activity.startActivity(Intent(activity, ServiceInvisibleActivity::class.java))
    }

    /**
     * This and openMeldaRo start the main settings activity with a fragment tag in
     * OPEN_FRAGMENT_TAG_ARG.
     */
    fun openEmailChangeSettings(activity: Activity) {
        val intent = Intent(activity, SettingsMainActivity::class.java)
        intent.putExtra("OPEN_FRAGMENT_TAG_ARG", "EmailChange")
        activity.startActivity(intent)
    }

    fun openBalanceForResult(activity: Activity, requestCode: Int) {
        startFragment(activity, BalanceFragment(), requestCode)
    }

    fun openMeldaRo(activity: Activity) {
        val intent = Intent(activity, SettingsMainActivity::class.java)
        intent.putExtra("OPEN_FRAGMENT_TAG_ARG", "MeldaRo")
        activity.startActivity(intent)
    }

    fun openThemeSettings(fragment: Fragment) {
        fragment.startActivity(Intent(fragment.requireContext(), SettingsThemeActivity::class.java))
    }

    /**
     * The complaint screens start ApplicationActivity directly, with an empty bundle, from the
     * fragment.
     */
    fun openMobileComplaint(fragment: Fragment) {
        val bundle = Bundle()
        val intent = Intent(fragment.context, ApplicationActivity::class.java)
        intent.putExtra("FRAGMENT_CLASS_EXTRA", MobileComplaintFragment::class.java)
        intent.putExtra("FRAGMENT_BUNDLE_EXTRA", bundle)
        fragment.startActivity(intent)
    }

    fun showErrorRes(activity: Activity, @StringRes textRes: Int) {
        openSimpleError(activity, activity.getString(textRes))
    }

    fun openPost(activity: Activity, postId: Long) {
        openPostComments(activity, postId)
    }

    fun openSmsComplaint(fragment: Fragment) {
        val bundle = Bundle()
        val intent = Intent(fragment.context, ApplicationActivity::class.java)
        intent.putExtra("FRAGMENT_CLASS_EXTRA", SmsComplaintFragment::class.java)
        intent.putExtra("FRAGMENT_BUNDLE_EXTRA", bundle)
        fragment.startActivity(intent)
    }

    /**
     * removePrefix strips at most one leading caret. "^Error" shows as "Error", "^^x" shows as
     * "^x", and text without a caret is unchanged.
     */
    fun showError(activity: Activity, text: String) {
        openSimpleError(activity, text.removePrefix("^"))
    }

    /**
     * Sets both flags. openBlockedUnlockDisabled sets only UNLOCK_DISABLED_EXTRA, and openBlocked
     * sets neither.
     */
    fun openCriminalBlocked(activity: Activity) {
        val intent = Intent(activity, BlockedProfileActivity::class.java)
        intent.putExtra("UNLOCK_DISABLED_EXTRA", true)
        intent.putExtra("CRIMINAL_NOTIFICATION_EXTRA", true)
        activity.startActivity(intent)
    }

    fun showToastRes(activity: Activity, @StringRes textRes: Int) {
        ToastBuilder(activity).setText(activity.getString(textRes)).setLongDuration().build().show()
    }

    fun openBlocked(activity: Activity) {
        activity.startActivity(Intent(activity, BlockedProfileActivity::class.java))
    }

    fun showToast(activity: Activity, text: String) {
        ToastBuilder(activity).setText(text).setLongDuration().build().show()
    }

    /**
     * Status comments are hosted in InputMessageApplicationActivity with the fragment class and
     * bundle as extras, like post comments and photo details.
     */
    fun openStatusComments(activity: Activity, profileId: Long) {
        val bundle = Bundle()
        bundle.putLong("PROFILE_ID_ARG", profileId)
        val intent = Intent(activity, InputMessageApplicationActivity::class.java)
        intent.putExtra("FRAGMENT_CLASS_EXTRA", StatusCommentsFragment::class.java)
        intent.putExtra("FRAGMENT_BUNDLE_EXTRA", bundle)
        activity.startActivity(intent)
    }

    fun openBlockedUnlockDisabled(activity: Activity) {
        val intent = Intent(activity, BlockedProfileActivity::class.java)
        intent.putExtra("UNLOCK_DISABLED_EXTRA", true)
        activity.startActivity(intent)
    }

    /**
     * The context check keeps requireContext from throwing IllegalStateException on a detached
     * fragment; in that case the toast is dropped.
     */
    fun showFragmentToastRes(fragment: Fragment, @StringRes textRes: Int) {
        if (fragment.context != null) {
            ToastBuilder(fragment.requireContext()).setText(fragment.getString(textRes)).setLongDuration().build().show()
        }
    }

    @JvmOverloads
    fun openGiftSelect(activity: Activity, showHowToGiftDialog: Boolean, userId: Long?, requestCode: Int) {
        val bundle = Bundle()
        bundle.putBoolean("SHOW_HOW_TO_DIALOG_AT_START", showHowToGiftDialog)
        if (userId != null) {
            bundle.putLong("USER_ID_EXTRA", userId)
        }
        val giftSelectFragment = ShopFragment()
        giftSelectFragment.arguments = bundle
        startFragment(activity, giftSelectFragment, requestCode)
    }

    fun openHiddenProfile(activity: Activity, profileId: Long, addToBackStack: Boolean) {
        val bundle = Bundle()
        bundle.putSerializable("PROFILE_ID_ARG", profileId)
        val hiddenProfileFragment = HiddenProfileFragment()
        hiddenProfileFragment.arguments = bundle
        startFragment(activity, hiddenProfileFragment, 255, addToBackStack)
    }

    fun showFragmentToast(fragment: Fragment, text: String) {
        if (fragment.context != null) {
            ToastBuilder(fragment.requireContext()).setText(text).setLongDuration().build().show()
        }
    }

    /**
     * The category id and title are stored only when both are given, so if either is missing
     * neither is stored. The type is stored as its value string.
     */
    fun openShop(
        activity: Activity,
        categoryId: Int?,
        categoryTitle: String?,
        type: GetShopItemsCommand.CategoryType?,
        userId: Long?,
        requestCode: Int
    ) {
        val bundle = Bundle()
        if (categoryId != null && categoryTitle != null) {
            bundle.putInt("CATEGORY_ID_EXTRA", categoryId)
            bundle.putString("CATEGORY_TITLE_EXTRA", categoryTitle)
        }
        if (type != null) {
            bundle.putString("CATEGORY_TYPE_EXTRA", type.value)
        }
        if (userId != null) {
            bundle.putLong("USER_ID_EXTRA", userId)
        }
        val shopFragment = ShopCategoryFragment()
        shopFragment.arguments = bundle
        startFragment(activity, shopFragment, requestCode)
    }

    /**
     * With a null userId no USER_ID_EXTRA is stored at all.
     */
    fun openBoughtGifts(activity: Activity, userId: Long?, requestCode: Int) {
        val bundle = Bundle()
        if (userId != null) {
            bundle.putLong("USER_ID_EXTRA", userId)
        }
        val boughtGiftsFragment = BoughtGiftsFragment()
        boughtGiftsFragment.arguments = bundle
        startFragment(activity, boughtGiftsFragment, requestCode)
    }

    /**
     * Starts the chat host with ChatFragment's class and a bundle holding the profile id, the same
     * pair of extras startFragmentInNewActivity builds for other fragments.
     */
    fun openChat(activity: Activity, profileId: Long) {
        val bundle = Bundle()
        bundle.putLong("PROFILE_ID_ARG", profileId)
        val intent = Intent(activity, ChatApplicationActivity::class.java)
        intent.putExtra("FRAGMENT_CLASS_EXTRA", ChatFragment::class.java)
        intent.putExtra("FRAGMENT_BUNDLE_EXTRA", bundle)
        activity.startActivity(intent)
    }

    fun openFenbefen(activity: Activity) {
        startFragment(activity, FenbefenMainFragment())
    }

    fun openForbiddenCallsList(fragment: Fragment) {
        val activity = fragment.requireActivity()
        // openForbiddenCallsList and openCallPermissions both open the list in Forbid mode. The
        // first one only takes its activity from a fragment.
        startFragment(activity, CallPermissionsFragment.newInstance(CallPermissionsListType.Forbid))
    }

    fun openIdeas(activity: Activity) {
        startFragment(activity, IdeasFragment())
    }

    fun openMutualFenbefen(activity: Activity) {
        openFenbefenTab(activity, FenbefenTab.Mutuals)
    }

    fun openCallPermissions(activity: Activity) {
        startFragment(activity, CallPermissionsFragment.newInstance(CallPermissionsListType.Forbid))
    }

    fun openCouples(activity: Activity) {
        startFragment(activity, CoupleListFragment())
    }

    // The name the system events screen calls for a heart offered to the user that still waits for
    // an answer (the older router's openHeartOffered)
    fun openFavoritesScreen(activity: Activity, userId: Long) {
        startFragment(activity, HeartOfferedFragment().apply { arguments = bundleOf(HeartOfferedFragment.USER_ID_ARG to userId) })
    }

    fun openTests(activity: Activity) {
        startFragment(activity, TestsFragment())
    }

    fun openChangeLocation(
        fragment: Fragment,
        countryId: Int,
        cityName: String,
        lastPhoneDigits: String,
        requestCode: Int
    ) {
        // The result returns to fragment with requestCode.
        val intent = Intent(fragment.context, ChangeLocationActivity::class.java)
        intent.putExtra("extra.LAST_PHONE_DIGITS", lastPhoneDigits)
        intent.putExtra("extra.COUNTRY", countryId)
        intent.putExtra("extra.CITY_NAME", cityName)
        fragment.startActivityForResult(intent, requestCode)
    }

    fun openOnlineFriends(activity: Activity) {
        startFragment(activity, OnlineFriendsFragment())
    }

    /**
     * The tab is passed by ordinal, so reordering FenbefenTab changes which tab opens.
     */
    fun openFenbefenTab(activity: Activity, tab: FenbefenTab) {
        // POS_EXTRA holds the ordinal. openIncomingFenbefen and openSympathyLikes both pass Likes,
        // openMutualFenbefen passes Mutuals, and openSympathySwipes passes Swipes.
        val bundle = Bundle()
        bundle.putInt("POS_EXTRA", tab.ordinal)
        val fenbefenMainFragment = FenbefenMainFragment()
        fenbefenMainFragment.arguments = bundle
        startFragment(activity, fenbefenMainFragment)
    }

    fun openVipFeatures(fragment: Fragment) {
        startFragment(fragment.requireActivity(), VipCloudsSubscribeFragment())
    }

    /**
     * Each openOwn method loads the current profile at call time and passes its id on.
     */
    fun openOwnReceivedGifts(activity: Activity) {
        openReceivedGifts(activity, ownerProfileRepository.loadCurrentProfile().id)
    }

    fun openUserFeed(activity: Activity, profileId: Long) {
        val bundle = Bundle()
        bundle.putLong("extra.PROFILE_ID", profileId)
        val userFeedFragment = UserFeedFragment()
        userFeedFragment.arguments = bundle
        startFragment(activity, userFeedFragment)
    }

    /**
     * If any album photos screen is already open, it is asked to scroll to the top on its next
     * resume and the upload screen closes, regardless of albumId. Otherwise the album replaces the upload screen instead of
     * stacking on it.
     */
    fun openOwnAlbumAfterUpload(fragment: UploadPhotosFragment, albumId: Int) {
        if (isFragmentOpened(AlbumPhotosFragment::class.java)) {
            AlbumPhotosFragment.enableScrollToTop()
            fragment.close()
            return
        }
        val activity = fragment.requireActivity()
        // addToBackStack false makes startFragment remove the upload screen before it starts a new
        // host. Within a compatible ApplicationActivity, the flag goes on to showFragment.
        startFragment(
            activity,
            AlbumPhotosFragment.newInstance(ownerProfileRepository.loadCurrentProfile().id, albumId.toLong(), null),
            addToBackStack = false
        )
    }

    fun openSympathySwipes(activity: Activity) {
        openFenbefenTab(activity, FenbefenTab.Swipes)
    }

    fun openConversationPhoto(activity: Activity, profileId: Long, photoId: Long) {
        val intent = Intent(activity, ConversationPhotoViewerActivity::class.java)
        intent.putExtra(ConversationPhotoViewerActivity.PROFILE_ID, profileId)
        intent.putExtra(ConversationPhotoViewerActivity.PHOTO_ID, photoId)
        activity.startActivity(intent)
    }

    /**
     * albumId widens from Int to Long, and canAutoOpen decides whether a one-photo album opens
     * that photo directly.
     */
    fun openOwnAlbum(activity: Activity, albumId: Int, canAutoOpen: Boolean) {
        openAlbumOrPhoto(activity, ownerProfileRepository.loadCurrentProfile().id, albumId.toLong(), canAutoOpen)
    }

    fun openSympathyLikes(activity: Activity) {
        openFenbefenTab(activity, FenbefenTab.Likes)
    }

    fun openMutualFriends(activity: Activity, userId: Long) {
        val bundle = Bundle()
        bundle.putLong("USER_ID_ARG", userId)
        val mutualFriendsFragment = MutualFriendsFragment()
        mutualFriendsFragment.arguments = bundle
        startFragment(activity, mutualFriendsFragment)
    }

    fun openOwnProfile(activity: Activity) {
        openProfile(activity, ownerProfileRepository.loadCurrentProfile().id)
    }

    fun openIncomingFenbefen(activity: Activity) {
        openFenbefenTab(activity, FenbefenTab.Likes)
    }

    /**
     * Only the initial profile, photo, album, position and optional password travel to the pager.
     * With a launcher, the result goes to the launcher's callback. Without one, the activity
     * starts and no result comes back.
     */
    fun openDetails(
        activity: Activity,
        profileId: Long,
        photoId: Long,
        albumId: Long,
        position: Int,
        password: String?,
        activityResultLauncher: ActivityResultLauncher<Intent>? = null
    ) {
        val bundle = Bundle()
        bundle.putLong("INITIAL_PROFILE_ID_ARG", profileId)
        bundle.putLong("INITIAL_PHOTO_ID_ARG", photoId)
        bundle.putLong("INITIAL_ALBUM_ID_ARG", albumId)
        bundle.putInt("INITIAL_POSITION_ARG", position)
        if (password != null) {
            bundle.putString("INITIAL_PASSWORD_ARG", password)
        }
        val intent = Intent(activity, InputMessageApplicationActivity::class.java)
        intent.putExtra("FRAGMENT_CLASS_EXTRA", PhotoPagerFragment::class.java)
        intent.putExtra("FRAGMENT_BUNDLE_EXTRA", bundle)
        if (activityResultLauncher == null) {
            activity.startActivity(intent)
            return
        }
        activityResultLauncher.launch(intent)
    }

    fun openOwnStatusComments(activity: Activity) {
        openStatusComments(activity, ownerProfileRepository.loadCurrentProfile().id)
    }

    fun openYourHeart(activity: Activity) {
        startFragment(activity, YourHeartFragment())
    }

    fun openFragmentDetails(
        fragment: Fragment,
        profileId: Long,
        photoId: Long,
        albumId: Long,
        position: Int,
        password: String?,
        activityResultLauncher: ActivityResultLauncher<Intent>?
    ) {
        val activity = fragment.requireActivity()
        // requireActivity throws if the fragment is detached, so callers must call this while it
        // is attached.
        openDetails(activity, profileId, photoId, albumId, position, password, activityResultLauncher)
    }

    fun openPhoto(activity: Activity, profileId: Long, photoId: Long, albumId: Long) {
        openDetails(activity, profileId, photoId, albumId, 0, null)
    }

    /**
     * Shows nothing for a null or non-displayable error. Error 50 gets its own dialog. Any other
     * displayable error shows its first text through showError, so a leading caret is stripped.
     */
    fun showTaborError(activity: Activity, error: TaborError?) {
        if (error != null && error.isCanDisplay && !handleRemovedProfileError(activity, error)) {
            showError(activity, error.firstErrorText)
        }
    }

    fun openEmailConfirmation(activity: Activity, emailCode: String) {
        val intent = Intent(activity, EmailConfirmationActivity::class.java)
        intent.putExtra("EMAIL_CODE_EXTRA", emailCode)
        activity.startActivity(intent)
    }

    fun openEditPhoto(activity: Activity, photoData: PhotoData) {
        val intent = Intent(activity, EditPhotoActivity::class.java)
        intent.putExtra("ARG_PHOTO_DATA", photoData)
        activity.startActivity(intent)
    }

    fun showFragmentTaborError(fragment: Fragment, error: TaborError?) {
        // The activity check keeps requireActivity from throwing on a detached fragment; in that
        // case the error is dropped.
        if (fragment.activity != null) {
            showTaborError(fragment.requireActivity(), error)
        }
    }

    fun openEditProfile(activity: Activity) {
    }

    fun openBlacklist(activity: Activity) {
        startFragment(activity, IgnoredFriendsListFragment())
    }

    fun openPhotoFullScreen(
        fragment: Fragment,
        profileId: Long,
        photoId: Long,
        albumId: Long,
        position: Int,
        password: String?,
        requestCode: Int
    ) {
        // password may be null, and putExtra then stores a null string under PASSWORD_EXTRA. The
        // result returns to fragment with requestCode.
        val intent = Intent(fragment.context, PhotoFullScreenActivity::class.java)
        intent.putExtra("PROFILE_ID_EXTRA", profileId)
        intent.putExtra("PHOTO_ID_EXTRA", photoId)
        intent.putExtra("ALBUM_ID_EXTRA", albumId)
        intent.putExtra("POSITION_EXTRA", position)
        intent.putExtra("PASSWORD_EXTRA", password)
        fragment.startActivityForResult(intent, requestCode)
    }

    fun toastFragmentTaborError(fragment: Fragment, error: TaborError?) {
        if (fragment.activity != null) {
            toastTaborError(fragment.requireActivity(), error)
        }
    }

    fun openEditProfileForResult(fragment: Fragment, initialPage: Int, requestCode: Int) {
    }

    fun openEmailSupport(activity: Activity) {
        startFragment(activity, EmailSupportFragment())
    }

    fun openPhotoRules(activity: Activity) {
        val photoRulesId = LanguageInfo.getPhotoRulesId()
        openFaq(activity, photoRulesId, activity.getString(Strings.photoRulesTitle))
    }

    /**
     * Takes a FragmentActivity, so the removed-profile dialog can always show. Any other
     * displayable error becomes a long toast of its first text.
     */
    fun toastTaborError(activity: FragmentActivity, error: TaborError?) {
        if (error != null && error.isCanDisplay && !handleRemovedProfileError(activity, error)) {
            showToast(activity, error.firstErrorText)
        }
    }

    fun openExit(activity: Activity) {
        activity.startActivity(Intent(activity, ExitActivity::class.java))
    }

    fun openRenleLio(activity: Activity) {
        startFragment(activity, HeartOfferFragment())
    }

    fun openPhotoVotes(activity: Activity, photoId: Long, albumId: Long) {
        val intent = Intent(activity, PhotoVotesActivity::class.java)
        intent.putExtra("PHOTO_ID_EXTRA", photoId)
        intent.putExtra("ALBUM_ID_EXTRA", albumId)
        activity.startActivity(intent)
    }

    /**
     * The test result returns through startFragment with requestCode.
     */
    fun openTest(activity: Activity, testId: Long, requestCode: Int) {
        val bundle = Bundle()
        bundle.putLong("TEST_ID_ARG", testId)
        val testFragment = TestFragment()
        testFragment.arguments = bundle
        startFragment(activity, testFragment, requestCode)
    }

    /**
     * Shared by openRegistration2. Callers that need the intent itself can use it with a launcher.
     */
    fun registrationIntent(context: Context): Intent {
        return Intent(context, RegistrationActivity2::class.java)
    }

    /**
     * password may be null and is passed to newInstance unchanged.
     */
    fun openAlbum(activity: Activity, profileId: Long, albumId: Long, password: String?) {
        startFragment(activity, AlbumPhotosFragment.newInstance(profileId, albumId, password))
    }

    /**
     * openTests and openTestCatalog open the same TestsFragment. openTestFeed uses the other
     * TestsFragment, imported as TestFeedFragment.
     */
    fun openTestCatalog(activity: Activity) {
        startFragment(activity, TestsFragment())
    }

    /**
     * Gives Java callers a two-argument overload that uses the faqTitle string as the title.
     */
    @JvmOverloads
    fun openFaq(activity: Activity, faqId: Int, faqTitle: String = activity.getString(Strings.faqTitle)) {
        val bundle = Bundle()
        bundle.putInt("FAQ_ID_EXTRA", faqId)
        bundle.putString("FAQ_TITLE_EXTRA", faqTitle)
        val faqFragment = FaqFragment()
        faqFragment.arguments = bundle
        startFragment(activity, faqFragment)
    }

    // Opens the only photo directly when the album holds exactly one, otherwise the album
    fun openAlbumOrPhoto(activity: Activity, profileId: Long, albumId: Long, canAutoOpen: Boolean) {
        // The && short-circuits, so no profile or album is loaded when canAutoOpen is false. For
        // album id 0 the profile's photosAvailableCount is checked. Any other id uses that album's
        // photosCount. Auto-open needs exactly one photo.
        val autoOpen = canAutoOpen && if (albumId == 0L) {
            profileRepository.loadProfile(profileId).profileInfo.photosAvailableCount == 1
        } else {
            albumRepository.loadAlbum(albumId).photoAlbumInfo.photosCount == 1
        }
        // Only an ApplicationActivity is used to run the photo list command, so every other
        // activity gets the album. The fetched list's first photo opens in the pager at position
        // 0. An empty list falls back to the album screen.
        if (activity is ApplicationActivity && autoOpen) {
            val command = GetPhotoListCommand(profileId, albumId, 0, null)
            activity.executeCommand(command, true, object : CoreTaborClient.DefaultCallback() {
                override fun onSuccess() {
                    val photo = command.list.firstOrNull()
                    if (photo != null) {
                        openDetails(activity, profileId, photo.id, albumId, 0, null)
                    } else {
                        openAlbum(activity, profileId, albumId, null)
                    }
                }
            })
            return
        }
        openAlbum(activity, profileId, albumId, null)
    }

    /**
     * FRAGMENT_TYPE_ARG selects the list kind in the shared feed fragment: THEME here,
     * FAVORITE_AUTHORS and FAVORITE_POSTS further on.
     */
    fun openInterestFeed(activity: Activity, interestId: Int, interestName: String?) {
        val bundle = Bundle()
        bundle.putInt("INTEREST_ID_ARG", interestId)
        bundle.putString("INTEREST_NAME_ARG", interestName)
        bundle.putString("FRAGMENT_TYPE_ARG", "THEME")
        val feedListFragment = FeedListFragment()
        feedListFragment.arguments = bundle
        startFragment(activity, feedListFragment)
    }

    /**
     * The album list and album photos screens point back at each other. If this fragment was
     * itself opened from a photos screen (PREVIOUS_PHOTO_ARG), it closes and returns there instead
     * of stacking another album. Otherwise the new album records, in PREVIOUS_ALBUM_ARG, whether
     * it was opened from an AlbumListFragment.
     */
    fun openAlbumFromFragment(fragment: Fragment, profileId: Long, albumId: Long, password: String?) {
        val arguments = fragment.arguments
        if (arguments != null && arguments.getBoolean("PREVIOUS_PHOTO_ARG", false)) {
            (fragment as? ApplicationFragment)?.close()
            return
        }
        val activity = fragment.requireActivity()
        val albumPhotosFragment = AlbumPhotosFragment.newInstance(profileId, albumId, password)
        // newInstance may leave the arguments null, so an empty bundle is used before the flag is
        // added.
        val albumArguments = albumPhotosFragment.arguments ?: bundleOf()
        albumArguments.putBoolean("PREVIOUS_ALBUM_ARG", fragment is AlbumListFragment)
        albumPhotosFragment.arguments = albumArguments
        startFragment(activity, albumPhotosFragment)
    }

    /**
     * Skips startFragment, so the test feed always opens in a new host, even inside an
     * ApplicationActivity.
     */
    fun openTestFeedInNewActivity(fragment: Fragment) {
        val activity = fragment.requireActivity()
        startFragmentInNewActivity(activity, TestFeedFragment())
    }

    fun openHelp(activity: Activity) {
        startFragment(activity, HelpFragment())
    }

    /**
     * Post creation and editing start from the fragment, so its onActivityResult receives
     * requestCode.
     */
    fun openCreatePost(fragment: Fragment, requestCode: Int) {
        fragment.startActivityForResult(Intent(fragment.context, CreatePostActivity::class.java), requestCode)
    }

    fun openTestFeed(activity: Activity) {
        startFragment(activity, TestFeedFragment())
    }

    fun openEditPost(fragment: Fragment, postId: Long, requestCode: Int) {
        val intent = Intent(fragment.context, EditPostActivity::class.java)
        intent.putExtra("extra.POST_ID_EXTRA", postId)
        fragment.startActivityForResult(intent, requestCode)
    }

    /**
     * Records the photo-add event in MetricaRepository before the upload screen opens.
     * openPhotoUploadAdvice records a different event and passes ARG_IS_ADVICE instead of an album
     * id.
     */
    fun openPhotoUpload(activity: Activity, albumId: Long) {
        ServiceLocator.getService(MetricaRepository::class.java).photosAddPopup()
        val uploadPhotosFragment = UploadPhotosFragment().apply {
            arguments = bundleOf("ARG_ALBUM_ID" to albumId)
        }
        startFragment(activity, uploadPhotosFragment)
    }

    // Looks for the fragment class both as the shown fragment and in the back stacks of all activities
    fun <T> isFragmentOpened(clazz: Class<T>): Boolean {
        val activityTracker = ServiceLocator.getService(ActivityCountersRepository::class.java)
        val isShown = activityTracker.getCreatedActivities().any { activity ->
            Log.d("123456", (activity as? ApplicationActivity)?.currentFragment()?.javaClass?.toString() ?: "")
            (activity as? ApplicationActivity)?.currentFragment()?.javaClass == clazz
        }
        val isInBackStack = activityTracker.getCreatedActivities().any { activity ->
            (activity as? AppCompatActivity)?.supportFragmentManager?.backStackEntries()?.any { entry ->
                Log.d("123456", entry.name ?: "")
                entry.name == clazz.name
            }.isTrue()
        }
        return isShown || isInBackStack
    }

    /**
     * Gives Java callers a two-argument overload that uses the faqTitle string for the section
     * title.
     */
    @JvmOverloads
    fun openFaqs(activity: Activity, sectionId: Int, sectionTitle: String = activity.getString(Strings.faqTitle)) {
        val bundle = Bundle()
        bundle.putInt("SECTION_ID_EXTRA", sectionId)
        bundle.putString("SECTION_TITLE_EXTRA", sectionTitle)
        val faqSectionsFragment = FaqSectionsFragment()
        faqSectionsFragment.arguments = bundle
        startFragment(activity, faqSectionsFragment)
    }

    /**
     * The photo list and start photo are plain strings, passed as extras to the viewer activity.
     */
    fun openPostPhotos(activity: Activity, photos: ArrayList<String>, startPhoto: String) {
        val intent = Intent(activity, PostPhotoViewerActivity::class.java)
        intent.putExtra("START_PHOTO", startPhoto)
        intent.putStringArrayListExtra("PHOTOS", photos)
        activity.startActivity(intent)
    }

    fun openFragmentPhotoUpload(fragment: Fragment, albumId: Long) {
        val activity = fragment.requireActivity()
        openPhotoUpload(activity, albumId)
    }

    fun openPhotoRating(activity: Activity) {
        startFragment(activity, FenbefenRatingFragment())
    }

    // The name the rating's more buttons call; the rating's other copy opens the same through openForceInfo
    fun openMoreScreen(activity: Activity) = openFastFenbefen(activity, false)

    fun openWeb(activity: Activity, url: String) {
        val intent = Intent(activity, WebActivity::class.java)
        intent.putExtra("URL_EXTRA", url)
        activity.startActivity(intent)
    }

    /**
     * Open so that a subclass can pick another home. Here home is the owner's profile.
     */
    open fun openHome(activity: Activity) {
        openOwnProfile(activity)
    }

    /**
     * FORCE_INFO is always present in the intent and is false unless asked for.
     */
    @JvmOverloads
    fun openFastFenbefen(activity: Activity, needForceInfo: Boolean = false) {
        val intent = Intent(activity, ServiceFastFenbefenActivity::class.java)
        intent.putExtra("FORCE_INFO", needForceInfo)
        activity.startActivity(intent)
    }

    fun openStatusHistory(activity: Activity, userId: Long) {
        val bundle = Bundle()
        bundle.putLong("USER_ID_ARG", userId)
        val statusHistoryFragment = StatusHistoryFragment()
        statusHistoryFragment.arguments = bundle
        startFragment(activity, statusHistoryFragment)
    }

    /**
     * Own albums and openAlbums both build the list through AlbumListFragment.newInstance. Neither
     * sets the PREVIOUS_PHOTO_ARG flag.
     */
    fun openOwnAlbums(activity: Activity) {
        startFragment(activity, AlbumListFragment.newInstance(ownerProfileRepository.loadCurrentProfile().id))
    }

    @JvmOverloads
    fun openProfile(activity: Activity, profileId: Long, addToBackStack: Boolean = true) {
        val bundle = Bundle()
        bundle.putLong("PROFILE_ID_ARG", profileId)
        val profileFragment = ProfileFragment()
        profileFragment.arguments = bundle
        startFragment(activity, profileFragment, 255, addToBackStack)
    }

    /**
     * The gift detail result returns through startFragment with requestCode.
     */
    fun openGift(activity: Activity, userId: Long, giftId: Long, requestCode: Int) {
        val bundle = Bundle()
        bundle.putLong("GIFT_ID_EXTRA", giftId)
        bundle.putLong("USER_ID_EXTRA", userId)
        val giftFragment = GiftFragment()
        giftFragment.arguments = bundle
        startFragment(activity, giftFragment, requestCode)
    }

    fun openPhotoUploadAdvice(activity: Activity) {
        ServiceLocator.getService(MetricaRepository::class.java).photosAddPromoPopup()
        val uploadPhotosFragment = UploadPhotosFragment().apply {
            arguments = bundleOf("ARG_IS_ADVICE" to true)
        }
        startFragment(activity, uploadPhotosFragment)
    }

    fun openFavoriteAuthors(activity: Activity) {
        val bundle = Bundle()
        bundle.putString("FRAGMENT_TYPE_ARG", "FAVORITE_AUTHORS")
        val feedListFragment = FeedListFragment()
        feedListFragment.arguments = bundle
        startFragment(activity, feedListFragment)
    }

    /**
     * Same arguments as openFavoritePosts, built with bundleOf instead of a Bundle.
     */
    fun openBookmarks(activity: Activity) {
        startFragment(activity, FeedListFragment().apply { arguments = bundleOf("FRAGMENT_TYPE_ARG" to "FAVORITE_POSTS") })
    }

    fun openFavoritePosts(activity: Activity) {
        val bundle = Bundle()
        bundle.putString("FRAGMENT_TYPE_ARG", "FAVORITE_POSTS")
        val feedListFragment = FeedListFragment()
        feedListFragment.arguments = bundle
        startFragment(activity, feedListFragment)
    }

    fun openLocationTabs(activity: Activity) {
        startFragment(activity, LocationTabsFragment())
    }

    fun openTestResult(activity: Activity, userId: Long, testId: Long) {
        val bundle = Bundle()
        bundle.putLong("USER_ID_ARG", userId)
        bundle.putLong("TEST_ID_ARG", testId)
        val testResultFragment = TestResultFragment()
        testResultFragment.arguments = bundle
        startFragment(activity, testResultFragment)
    }

    fun openAlbums(activity: Activity, profileId: Long) {
        startFragment(activity, AlbumListFragment.newInstance(profileId))
    }

    /**
     * POST_PREVIEW_EXTRA may be null; putParcelable then stores null under the key.
     */
    fun openPostCommentsForResult(
        activity: Activity,
        requestCode: Int,
        postId: Long,
        firstImagePreview: FeedShortContentObject?
    ) {
        val bundle = Bundle()
        bundle.putLong("POST_ID_EXTRA", postId)
        bundle.putParcelable("POST_PREVIEW_EXTRA", firstImagePreview)
        val intent = Intent(activity, InputMessageApplicationActivity::class.java)
        intent.putExtra("FRAGMENT_CLASS_EXTRA", PostCommentsFragment::class.java)
        intent.putExtra("FRAGMENT_BUNDLE_EXTRA", bundle)
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * AUTO_OPEN_TAB_EXTRA names the tab that LocationTabsFragment opens; openLocationTabs passes
     * none.
     */
    fun openCityTab(activity: Activity) {
        val bundle = Bundle()
        bundle.putString("AUTO_OPEN_TAB_EXTRA", "CITY_TAB")
        val locationTabsFragment = LocationTabsFragment()
        locationTabsFragment.arguments = bundle
        startFragment(activity, locationTabsFragment)
    }

    fun openUserTests(activity: Activity, userId: Long) {
        val bundle = Bundle()
        bundle.putLong("USER_ID_ARG", userId)
        val userTestsFragment = UserTestsFragment()
        userTestsFragment.arguments = bundle
        startFragment(activity, userTestsFragment)
    }

    /**
     * Mirror of openAlbumFromFragment. Example: an album list, then an album that gets
     * PREVIOUS_ALBUM_ARG true, then the albums button inside it. That closes the album and shows
     * the first list, with no second list on top.
     */
    fun openAlbumsFromFragment(fragment: Fragment, profileId: Long) {
        val arguments = fragment.arguments
        if (arguments != null && arguments.getBoolean("PREVIOUS_ALBUM_ARG", false)) {
            (fragment as? ApplicationFragment)?.close()
            return
        }
        val activity = fragment.requireActivity()
        val albumListFragment = AlbumListFragment.newInstance(profileId)
        val albumsArguments = albumListFragment.arguments ?: bundleOf()
        // Records whether this list came from an AlbumPhotosFragment; openAlbumFromFragment reads
        // the flag to close instead of stacking.
        albumsArguments.putBoolean("PREVIOUS_PHOTO_ARG", fragment is AlbumPhotosFragment)
        albumListFragment.arguments = albumsArguments
        startFragment(activity, albumListFragment)
    }

    fun openPostComments(activity: Activity, postId: Long) {
        val bundle = Bundle()
        bundle.putLong("POST_ID_EXTRA", postId)
        val intent = Intent(activity, InputMessageApplicationActivity::class.java)
        intent.putExtra("FRAGMENT_CLASS_EXTRA", PostCommentsFragment::class.java)
        intent.putExtra("FRAGMENT_BUNDLE_EXTRA", bundle)
        activity.startActivity(intent)
    }

    fun openCountryTab(activity: Activity) {
        val bundle = Bundle()
        bundle.putString("AUTO_OPEN_TAB_EXTRA", "COUNTRY_TAB")
        val locationTabsFragment = LocationTabsFragment()
        locationTabsFragment.arguments = bundle
        startFragment(activity, locationTabsFragment)
    }

    fun openFriendsList(activity: Activity) {
        startFragment(activity, FriendsFragment())
    }

    fun openPostFeed(activity: Activity) {
        startFragment(activity, PostFeedFragment())
    }

    /**
     * Same feed as openPostFeed, with requestCode passed to startFragment.
     */
    fun openPostsForResult(activity: Activity, requestCode: Int) = startFragment(activity, PostFeedFragment(), requestCode)

    /**
     * The best authors' rating, from the favourite authors' empty list.
     */
    fun openAuthors(activity: Activity) {
        startFragment(activity, DradeZaFragment())
    }

    /**
     * Nothing happens unless activity is a ComponentActivity. The coroutine is cancelled with the
     * activity's lifecycle, and failures are printed instead of crashing. Unlike openVipOnce,
     * repeated calls are not filtered.
     */
    fun openVip(activity: Activity) {
        (activity as? ComponentActivity)?.lifecycleScope?.launch(
            CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }
        ) {
            openVipScreen(activity, false)
        }
    }

    /**
     * lifecycleScope runs on the main thread, and nothing suspends between the flag check and the
     * set, so a second tap sees true. After the screen opens, the flag stays set for one more
     * second, so taps inside that second are ignored. finally clears the flag even on failure or
     * cancellation.
     */
    fun openVipOnce(activity: Activity, force: Boolean) {
        (activity as? ComponentActivity)?.lifecycleScope?.launch(
            CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }
        ) {
            if (isVipOpening.value) {
                return@launch
            }
            try {
                isVipOpening.value = true
                openVipScreen(activity, force)
                delay(1000L)
            } finally {
                isVipOpening.value = false
            }
        }
    }

    fun openFriendsFromMenu(activity: Activity) {
        openFriendsList(activity)
    }

    fun openFeedsSettings(activity: Activity) {
        activity.startActivity(Intent(activity, FeedsSettingsActivity::class.java))
    }

    /**
     * The hint-less form of showQuestionWithHint; the null hint hides the hint view.
     */
    fun showQuestion(context: Context, icon: Int, title: String?, question: String, runnable: Runnable) {
        showQuestionWithHint(context, icon, title, null, question, runnable)
    }

    fun showConfirmDialogDefault(context: Context, icon: Int, title: String?, question: String, runnable: Runnable) = showQuestion(context, icon, title, question, runnable)

    /**
     * These one-line forms forward their arguments unchanged to the named method.
     */
    fun showFragmentErrorAlt(fragment: Fragment, error: TaborError?) = showFragmentTaborError(fragment, error)

    fun showFragmentMessage(fragment: Fragment, text: String) = showFragmentToast(fragment, text)

    /**
     * Both open the profile with the back stack kept, as openProfile's default does.
     */
    fun openProfileInterests(activity: Activity, userId: Long) = openProfile(activity, userId)

    fun openUserProfile(activity: Activity, userId: Long) = openProfile(activity, userId)

    fun openInterestTheme(activity: Activity, interestId: Int, interestName: String?) = openInterestFeed(activity, interestId, interestName)

    fun openPostFragment(activity: Activity, postId: Long) = openPost(activity, postId)

    fun openPostPreview(activity: Activity, requestCode: Int, postId: Long, imageUrl: FeedShortContentObject?) = openPostCommentsForResult(activity, requestCode, postId, imageUrl)

    fun openPostPhotoViewer(activity: Activity, photos: ArrayList<String>, startPhoto: String) = openPostPhotos(activity, photos, startPhoto)

    /**
     * Also reached from openVipPurchase whenever a purchase is not allowed.
     */
    fun openVipMain(activity: Activity) {
        startFragment(activity, VipCloudsSubscribeFragment())
    }



    /**
     * Takes the command it was created for and reads that command's list after the command
     * finishes. Failures go through showTaborError.
     */
    class PhotoListCallback(
        private val command: GetPhotoListCommand,
        private val screenNavigator: ScreenNavigator,
        private val activity: Activity,
        private val userId: Long,
        private val albumId: Long
    ) : CoreTaborClient.BaseCallback() {

        override fun onFailure(error: TaborError) {
            screenNavigator.showTaborError(activity, error)
        }
        override fun onSuccess() {
            // hasData guards getFirstId, so an empty list opens nothing. A non-empty one opens the
            // first photo at position 0.
            if (command.hasData()) {
                screenNavigator.openDetails(
                    activity,
                    userId,
                    command.getFirstId(),
                    albumId,0, null
                )
            }
        }
    }



    /**
     * Registers under CoroutineExceptionHandler.Key, so it can be added to a coroutine context. It
     * prints the full stack trace.
     */
    class ExceptionPrinter : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }

    /**
     * Same key, but it logs only the exception's message under the openVip tag, without the stack
     * trace.
     */
    class LoggingExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.e("openVip", "Exception: ${exception.message}")
        }
    }

   // Waits until the activity is resumed before routing to the profile-up screen
   class ResumeCheckCoroutine(private val screenNavigator: ScreenNavigator,private val activity :Activity) {
        /**
         * The cast throws ClassCastException unless the activity is a LifecycleOwner. whenResumed
         * runs the route once the lifecycle is at least resumed and is cancelled if the lifecycle
         * is destroyed first.
         */
        suspend fun run() {
            activity as LifecycleOwner
            activity.whenResumed {
                ProfileRouteCoroutine(screenNavigator,activity).route()
            }
        }



        class ProfileRouteCoroutine(
            private val screenNavigator: ScreenNavigator,
            private val activity: Activity
        ){

            /**
             * Refreshes the cloud payment subscriptions before reading them, so the choice uses
             * the latest data. If the top service is available, settings-ready opens the theme
             * settings activity, and otherwise the plans fragment opens with ARG_TOP. If the
             * service is not available, the profile-up activity opens.
             */
            suspend fun route() {

                    val cloudsBillingRepository = ServiceLocator.getService(CloudsBillingRepository::class.java)
                    cloudsBillingRepository.refreshCloudPaymentSubscriptions()
                    val profileRoute = cloudsBillingRepository.quasaViaSubscriptionsData()
                    val top = profileRoute.top

                    when {
                        top.isServiceAvailable -> {
                            if (top.availableForSettings) {
                                activity.startActivity(Intent(activity, SettingsThemeActivity::class.java))
                            } else {
                                val fragment = SubscriptionPlansFragment()
                                fragment.arguments = bundleOf("ARG_TOP" to true)
                                screenNavigator.startFragment(activity, fragment)
                            }
                        }
                        else -> {
                            activity.startActivity(Intent(activity, ServiceProfileUpMainActivity2::class.java))
                        }
                    }

            }


        }

    }

}
