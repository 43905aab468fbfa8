/*
 * Turns navigation requests from screens into Android transitions. It builds argument Bundles and
 * Intents, shows dialogs and toasts, and reports server errors. Most fragment screens go through
 * openFragment. That method either hands the fragment to the current ApplicationActivity or
 * SimpleApplicationActivity, or closes the current screen if asked and starts a host activity
 * through startFragmentActivity, which picks the host by the value of getRegistrationStep(). Many
 * other screens are delegated to ScreenNavigator, and error reporting funnels through
 * showActivityError or handleActivityError, both of which let handleAuthError act first. The
 * profile-up and VIP flows run as lifecycleScope coroutines that query CloudsBillingRepository,
 * and vipOpenInProgress is the only mutable state, shared by every openVip call on the instance.
 */
package app.transition

import android.app.Activity
import app.albumphotos.AlbumPhotosFragment
import app.albums2.AlbumListFragment
import android.app.ActivityOptions
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.whenResumed
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.random.Random
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.InputMessageApplicationActivity
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.activities.application.SimpleApplicationActivity
import ru.dalmenix.search2.activities.authorization.AuthorizationActivity
import ru.dalmenix.search2.activities.authorization.BlockedProfileActivity
import ru.dalmenix.search2.activities.call.WebRTCCallActivity
import ru.dalmenix.search2.activities.feeds.create.CreatePostActivity
import ru.dalmenix.search2.activities.registration2.RegistrationActivity2
import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordActivity2
import ru.dalmenix.search2.activities.services.ServiceProfileUpMainActivity2
import ru.dalmenix.search2.activities.services.ServiceVipSettingsActivity
import ru.dalmenix.search2.activities.support.SupportApplicationActivity
import ru.dalmenix.search2.activities.support.SupportSimpleApplicationActivity
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetGoogleVipSubscriptionsCommand
import ru.dalmenix.search2.client.commands.GetShopItemsCommand
import ru.dalmenix.search2.client.commands.photos.GetPhotoListCommand
import ru.dalmenix.search2.dao.CurrentProfileProvider
import ru.dalmenix.search2.dao.PhotoDataRepository
import ru.dalmenix.search2.dao.ProfileDao
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.RegistrationStageData
import ru.dalmenix.search2.data.feed.shortcontent.FeedShortContentObject
import ru.dalmenix.search2.data.shop.ShopItemData
import ru.dalmenix.search2.dialogs.MessageDialog
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.CloudsBillingRepository
import app.data.RegistrationStore
import app.support.SupportRepository
import app.support3.SupportFragment
import ru.dalmenix.search2.utils.LanguageInfo
import ru.dalmenix.search2.utils.MetricaRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search2.utils.utils.SharedDataService
import ads.nativecache.NativeAdCache
import flavor.AppFlavor
import auth.AuthVariant
import app.fragment.ApplicationFragment
import app.fenbefen.main.FenbefenMainFragment
import app.fenbefen.vote.FenbefenVoteFragment
import app.activity.listeners.HideProgressCallback
import chat.ChatFragment
import billing.cards.CloudsCardPaymentFragment
import billing.cards.CloudsCardUiConfig
import billing.cards.PlanTarget
import app.delegates.StoreFlavor
import app.delegates.awaitCommand as executeCommand
import ext.showDialog
import faq.ui.FaqSectionsFragment
import agreement.ui.AgreementFragment
import ru.dalmenix.search2.activities.privacy_policy.PrivacyPolicyFragment
import feeds.FeedActions
import app.feeds.FeedsFragment
import screens.FullscreenFragment
import app.gift.GiftSendFragment
import guests.GuestsFragment
import app.events.SystemEventsFragment
import app.events.EventsFragment as NotificationsFragment
import friends.IgnoredFriendsListFragment
import friends.OutFriendsListFragment
import ru.dalmenix.search2.activities.friends.FriendsFragment
import faq.ui.FaqSectionsFragment as HelpFragment
import java.util.UUID
import main.MainIntents
import app.feeds.FeedsFragment as NewsFeedFragment
import app.photos.PhotoPagerFragment as PhotoViewerFragment
import app.filebrowser.UploadPhotosFragment
import emailsupport.EmailSupportFragment
import app.feed.postdetail.PostCommentsFragment as PostFragment
import profile.ProfileFragment as UserProfileFragment
import ru.dalmenix.search2.activities.settings.SettingsMainActivity
import ru.dalmenix.search2.activities.top.CloudsTopSubscribeSettingsFragment as ProfileUpSettingsFragment
import refill.PaymentTabsFragment
import androidx.compose.runtime.MutableState
import app.search.paging.SearchFragment
import faq.FaqFragment as SectionFragment
import app.ui.faq.FaqFragment
import shop.ShopCategoryFragment
import app.profileactions.FenbefenTab as SortType
import androidx.compose.runtime.mutableStateOf
import app.shop.ShopFragment
import app.billing.SubscriptionPlansFragment
import app.services.ScreenNavigator
import tests.question.TestQuestionFragment
import feed.interest.InterestFeedFragment
import topics.TopicsFragment
import app.store.usergifts.UserGiftsFragment
import app.feed5.UserFeedFragment as UserListFragment
import ru.dalmenix.search2.activities.vip.ServiceVipCloudsSettingsFragment as VipActiveFragment
import app.vip.VipCloudsSubscribeFragment
import app.dialog.TaborAlertDialog
import app.dialog.ProfileCancelDialog
import ru.dalmenix.search2.dialogs.ToastBuilder
import profiletabs.LocationTabsFragment

/**
 * Менеджер для обработки навигации и переходов между экранами.
 *
 * Данный класс управляет навигацией между Activity и Fragment,
 * обработкой диалогов и отображением ошибок.
 *
 * **Основные функции:**
 * - Открытие различных экранов приложения
 * - Показ диалоговых окон и уведомлений
 * - Обработка ошибок авторизации
 * - Навигация между Fragment и Activity
 *
 * @property profileRepository Репозиторий профилей пользователей
 * @property photoDataRepository Репозиторий для работы с фотографиями
 * @property settingsRepository Источник данных профилей по идентификатору
 */
class TransitionManager {
    /**
     * The three repositories are looked up in ServiceLocator once, when the manager is
     * constructed, and every later call reuses them; checkVipAccess and several other methods
     * resolve their services at call time instead.
     */
    private val profileRepository: CurrentProfileProvider = ServiceLocator.getService(CurrentProfileProvider::class.java)
    private val photoDataRepository: PhotoDataRepository = ServiceLocator.getService(PhotoDataRepository::class.java)
    private val settingsRepository: ProfileDao = ServiceLocator.getService(ProfileDao::class.java)
    /**
     * Re-entry guard for openVip. It is true from the moment a VIP request starts until one second
     * after it finishes, and it belongs to this instance, so a request started from one activity
     * also blocks taps in another.
     */
    private val vipOpenInProgress: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Открывает главный экран приложения.
     *
     * @param context Контекст приложения
     */
    fun openMainScreen(context: Context) {
        val intent = MainIntents.create(context)
        // NEW_TASK together with CLEAR_TASK removes the existing task and its back stack so the
        // main screen becomes the root; NEW_TASK also lets a non-activity Context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }

    fun openHome(activity: Activity) {
        // Unlike openMainScreen, no flags are added, so the caller's task and back stack are kept.
        activity.startActivity(MainIntents.create(activity))
    }

    /**
     * Открывает Fragment в контейнере Activity.
     *
     * Автоматически выбирает между ApplicationActivity и SimpleApplicationActivity
     * в зависимости от типа Activity.
     *
     * @param parentActivity Родительская Activity
     * @param applicationFragment Fragment для открытия
     * @param resultCode Код результата для получения результата
     */
    fun openFragment(
        parentActivity: Activity,
        applicationFragment: ApplicationFragment,
        resultCode: Int = 0,
        fromDeepLink: Boolean = true
    ) {
        // A fragment without arguments gets an empty Bundle, but it is assigned only in the two
        // ApplicationActivity and SimpleApplicationActivity branches; the last branch passes
        // whatever arguments the fragment already had, which may be null.
        var arguments = applicationFragment.arguments
        if (arguments == null) {
            arguments = Bundle()
        }
        // The host is matched by its exact class, not with is, so any subclass of
        // ApplicationActivity other than SupportApplicationActivity falls through to the last
        // branch and gets a new activity. SupportApplicationActivity is cast to
        // ApplicationActivity below, so it must extend it.
        if (parentActivity.javaClass == ApplicationActivity::class.java ||
            parentActivity.javaClass == SupportApplicationActivity::class.java) {
            applicationFragment.arguments = arguments
            val activity = parentActivity as ApplicationActivity
            val fragment = activity.currentFragment()
            // A new activity is started only when exactly one of the two fragments is a
            // FullscreenFragment. If no fragment is shown yet (null), the new fragment is shown in
            // place whatever its type.
            if (fragment != null
                && (fragment is FullscreenFragment) != applicationFragment is FullscreenFragment
            ) {
                // fullscreen and regular screens live in different activities
                if (!fromDeepLink) {
                    // With fromDeepLink false the current screen is replaced rather than stacked:
                    // an empty fragment back stack finishes the whole activity, otherwise only the
                    // top entry is popped. The cast requires the host to be an AppCompatActivity.
                    val parentFragmentActivity = parentActivity as AppCompatActivity
                    if (parentFragmentActivity.supportFragmentManager.backStackEntryCount == 0) {
                        parentActivity.finish()
                    } else {
                        parentFragmentActivity.supportFragmentManager.popBackStack()
                    }
                }
                // The fragment reaches the new activity only as its class and argument Bundle, not
                // as the instance, so any state set on the instance other than its arguments is
                // lost.
                startFragmentActivity(parentActivity, applicationFragment)
            } else {
                // The lambda captures resultCode and fromDeepLink, so a queued call later runs
                // with the values of this request rather than being dropped while the activity is
                // not ready.
                val action: () -> Unit = {
                    activity.showFragment(applicationFragment, resultCode, fromDeepLink)
                }

                // the activity runs postponed actions once it is ready
                if (!activity.isReady) {
                    activity.pendingActions.add(action)
                    return
                }
                action.invoke()
            }
        } else if (parentActivity.javaClass == SimpleApplicationActivity::class.java ||
            parentActivity.javaClass == SupportSimpleApplicationActivity::class.java) {
            // SimpleApplicationActivity.showFragment takes no result code, so resultCode is
            // ignored on this path, and no fullscreen check is made.
            applicationFragment.arguments = arguments
            val activity = parentActivity as SimpleApplicationActivity
            activity.showFragment(applicationFragment, fromDeepLink)
        } else {
            // Any other host, including an exact-class mismatch above, always gets a new host
            // activity. With fromDeepLink false it first closes its own screen in the same way as
            // the fullscreen switch, which requires it to be an AppCompatActivity.
            if (!fromDeepLink) {
                val parentFragmentActivity = parentActivity as AppCompatActivity
                if (parentFragmentActivity.supportFragmentManager.backStackEntryCount == 0) {
                    parentActivity.finish()
                } else {
                    parentFragmentActivity.supportFragmentManager.popBackStack()
                }
            }
            // resultCode is not used on this path either: startFragmentActivity calls
            // startActivity, so no result comes back.
            startFragmentActivity(parentActivity, applicationFragment)
        }
    }

    /**
     * Запускает новую Activity для Fragment.
     *
     * Автоматически выбирает между ApplicationActivity и SimpleApplicationActivity
     * в зависимости от режима экрана, настроенного в AuthorizationRepository.
     *
     * @param activity Родительская Activity
     * @param applicationFragment Fragment для открытия
     */
    private fun startFragmentActivity(activity: Activity, applicationFragment: ApplicationFragment) {
        val authorizationRepository = ServiceLocator.getService(
            AuthorizationRepository::class.java
        )
        // Only a registration step of exactly 1 selects ApplicationActivity; any other value, for
        // example 0 or 2, selects SimpleApplicationActivity.
        val mode = authorizationRepository.getRegistrationStep()
        val intent = if (mode == 1) {
            Intent(
                activity,
                ApplicationActivity::class.java
            )
        } else {
            Intent(
                activity,
                SimpleApplicationActivity::class.java
            )
        }
        // The host receives the fragment's Class under FRAGMENT_CLASS_EXTRA and its arguments
        // under FRAGMENT_BUNDLE_EXTRA; the direct intents to InputMessageApplicationActivity
        // further down use the same two keys.
        intent.putExtra(
            "FRAGMENT_CLASS_EXTRA",
            applicationFragment.javaClass
        )
        intent.putExtra(
            "FRAGMENT_BUNDLE_EXTRA",
            applicationFragment.arguments
        )
        // Only ApplicationActivity is told whether the fragment is a FullscreenFragment;
        // SimpleApplicationActivity never gets this extra.
        if (mode == 1) {
            intent.putExtra(
                "FULLSCREEN_EXTRA",
                applicationFragment is FullscreenFragment
            )
        }
        activity.startActivity(intent)
    }

    /**
     * Показывает всплывающее сообщение об ошибке в Activity.
     *
     * @param activity Activity для показа сообщения
     * @param messageRes Ресурс с текстом сообщения об ошибке
     */
    fun showErrorSnackbar(activity: Activity, @StringRes messageRes: Int) {
        // The text is resolved from the resource and shown through ToastBuilder with
        // Toast.LENGTH_LONG; the three methods below follow the same pattern.
        ToastBuilder(activity).apply {
            message = activity.getString(messageRes)
            duration = Toast.LENGTH_LONG
        }.build().show()
    }

    /**
     * Показывает всплывающее сообщение об ошибке в Fragment.
     *
     * @param fragment Fragment для показа сообщения
     * @param messageRes Ресурс с текстом сообщения об ошибке
     */
    fun showFragmentErrorSnackbar(fragment: Fragment, @StringRes messageRes: Int) {
        // A fragment that is not attached has no context, so the call returns without showing
        // anything, and requireContext below cannot throw.
        if (fragment.context == null) return
        ToastBuilder(fragment.requireContext()).apply {
            message = fragment.getString(messageRes)
            duration = Toast.LENGTH_LONG
        }.build().show()
    }

    /**
     * Показывает всплывающее сообщение в Fragment.
     *
     * @param fragment Fragment для показа сообщения
     * @param message Текст сообщения
     */
    fun showFragmentMessageSnackbar(fragment: Fragment, message: String?) {
        // Same attachment guard as showFragmentErrorSnackbar; a null message is passed to
        // ToastBuilder unchanged.
        if (fragment.context == null) return
        ToastBuilder(fragment.requireContext()).apply {
            this.message = message
            duration = Toast.LENGTH_LONG
        }.build().show()
    }

    /**
     * Показывает всплывающее сообщение в FragmentActivity.
     *
     * @param activity FragmentActivity для показа сообщения
     * @param message Текст сообщения
     */
    fun showActivityMessageSnackbar(activity: FragmentActivity, message: String?) {
        // No attachment check is made here because the activity itself is the context.
        ToastBuilder(activity).apply {
            this.message = message
            duration = Toast.LENGTH_LONG
        }.build().show()
    }

    /**
     * The chat opens in InputMessageApplicationActivity directly, bypassing openFragment and its
     * host selection, with the peer id under PROFILE_ID_ARG. openProfileMessages below builds the
     * same intent and differs only in requiring a FragmentActivity.
     */
    fun openInputMessage(activity: Activity, profileId: Long) {
        val arguments = Bundle()
        arguments.putLong("PROFILE_ID_ARG", profileId)
        val intent = Intent(activity, InputMessageApplicationActivity::class.java)
        intent.putExtra("FRAGMENT_CLASS_EXTRA", ChatFragment::class.java)
        intent.putExtra("FRAGMENT_BUNDLE_EXTRA", arguments)
        activity.startActivity(intent)
    }

    fun openProfileMessages(activity: FragmentActivity, profileId: Long) {
        val arguments = Bundle()
        arguments.putLong("PROFILE_ID_ARG", profileId)
        val intent = Intent(activity, InputMessageApplicationActivity::class.java)
        intent.putExtra("FRAGMENT_CLASS_EXTRA", ChatFragment::class.java)
        intent.putExtra("FRAGMENT_BUNDLE_EXTRA", arguments)
        activity.startActivity(intent)
    }

    /**
     * The refill screen always starts in a new ApplicationActivity with an empty fragment Bundle;
     * the analytics source and session id travel as intent extras, not as fragment arguments.
     */
    fun openRefill(activity: Activity, analyticsSource: String?) {
        val arguments = Bundle()
        val intent = Intent(activity, ApplicationActivity::class.java)
        intent.putExtra("FRAGMENT_CLASS_EXTRA", PaymentTabsFragment::class.java)
        intent.putExtra("refill_analytics_source", analyticsSource)
        // Each call generates a fresh random session id, so two openings of the refill screen do
        // not share one.
        intent.putExtra("refill_analytics_session", UUID.randomUUID().toString())
        intent.putExtra("FRAGMENT_BUNDLE_EXTRA", arguments)
        activity.startActivity(intent)
    }

    /**
     * Both flags are always set to true; analyticsError may be null and is forwarded unchanged.
     */
    fun openCriminalNotification(activity: Activity, analyticsError: Bundle?) {
        val intent = Intent(activity, BlockedProfileActivity::class.java)
        intent.putExtra("UNLOCK_DISABLED_EXTRA", true)
        intent.putExtra("CRIMINAL_NOTIFICATION_EXTRA", true)
        intent.putExtra("authorization_analytics_error", analyticsError)
        activity.startActivity(intent)
    }

    /**
     * This uses the older result API: CreatePostActivity's result is delivered to this fragment's
     * onActivityResult with requestCode. The fragment must be attached, because
     * startActivityForResult needs a host.
     */
    fun openCreatePost(fragment: Fragment, requestCode: Int) {
        fragment.startActivityForResult(
            Intent(fragment.context, CreatePostActivity::class.java), requestCode
        )
    }

    fun openProfilePhotos(
        activity: Activity,
        profileId: Long,
        fromDeepLink: Boolean
    ) {
        val arguments = Bundle()
        arguments.putLong("PROFILE_ID_ARG", profileId)
        // The screen opened here is UserProfileFragment, not an album, with result code 255; only
        // the in-place ApplicationActivity path passes that code on.
        val fragment: UserProfileFragment = UserProfileFragment()
        fragment.setArguments(arguments)
        openFragment(activity, fragment, 255, fromDeepLink)
    }

    fun showQuestionDialog(
        context: Context,
        icon: Int,
        title: String?,
        message: String?,
        yesClickAction: Runnable?
    ) {
        // The icon is always set; the title and message are set only when they are not null or
        // blank, so a blank title leaves the title unset.
        val alertDialog = TaborAlertDialog(context)
        alertDialog.setBodyPadding(0)
        alertDialog.setHeaderIcon(icon)
        if (!title.isNullOrBlank()) {
            alertDialog.setTitleText(title)
        }
        if (!message.isNullOrBlank()) {
            alertDialog.setMessage(message)
        }
        val layoutInflater = alertDialog.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The question layout is inflated with a null parent, so its root layout parameters are
        // not resolved against a parent before it becomes the dialog body.
        val content = layoutInflater.inflate(R.layout.dialog_question, null)
        alertDialog.setBodyContent(content)
        // The hint is cleared and hidden. Each view lookup is null-checked, so a layout without
        // one of these views still shows the dialog.
        val hintTextView = content.findViewById<TextView>(R.id.hintTextView)
        if (hintTextView != null) {
            hintTextView.setText("")
            hintTextView.visibility = View.GONE
        }
        // Yes runs the caller's action first and then dismisses the dialog; No only dismisses it.
        content.findViewById<View>(R.id.yesButton)?.setOnClickListener(YesClickListener(
            yesClickAction,
            alertDialog
        ))
        content.findViewById<View>(R.id.noButton)?.setOnClickListener(NoClickListener(alertDialog))
        alertDialog.show()
    }

    /**
     * Открывает экран регистрации.
     *
     * @param activity Родительская Activity
     */
    fun openRegistration(activity: Activity) {
        val intent = Intent(activity, RegistrationActivity2::class.java)
        // The slide-to-left animation is used only when coming from AuthorizationActivity; from
        // any other activity the default transition applies.
        if (activity is AuthorizationActivity) {
            activity.startActivity(
                intent, ActivityOptions.makeCustomAnimation(
                    activity, R.anim.fragment_slide_to_left_in,
                    R.anim.fragment_slide_to_left_out
                ).toBundle()
            )
        } else {
            activity.startActivity(intent)
        }
    }

    /**
     * Returns true when the error carries code 50, which tells callers to show nothing else, and
     * false for any other error. ProfileCancelDialog is shown only for a FragmentActivity, but
     * true is returned for any activity, so on a plain Activity such an error produces no visible
     * message.
     */
    fun handleAuthError(activity: Activity, error: TaborError): Boolean {
        if (error.hasError(50)) {
            if (activity is FragmentActivity) {
                ProfileCancelDialog().showDialog(
                    activity.supportFragmentManager,
                    null as String?
                )
            }
            return true
        }
        return false
    }

    fun openSettings(activity: Activity) {
        activity.startActivity(Intent(activity, SettingsMainActivity::class.java))
    }

    fun showInfoDialog(activity: Activity, message: String?) {
        // A FragmentActivity gets an untitled MessageDialog through its fragment manager; a plain
        // Activity gets a TaborAlertDialog titled with R.string.taborRu. The message may be null
        // in both cases.
        if (activity is FragmentActivity) {
            MessageDialog
                .create(null, message)
                .showDialog(activity.supportFragmentManager, null as String?)

        } else {
            val alertDialog = TaborAlertDialog(activity)
            alertDialog.setTitleText(activity.getString(R.string.taborRu))
            alertDialog.setMessage(message)
            alertDialog.show()
        }
    }

    fun openAppStore(activity: FragmentActivity) {
        // Throws IllegalStateException with this message when AppFlavor.register() has not run;
        // the flavor itself is not used further here.
        checkNotNull(AppFlavor.current) {
            "AppFlavor не зарегистрирован: вызовите AppFlavor.register() при старте приложения"
        }
        val appPackageName = activity.packageName
        // The market: scheme is tried first. The web store page is opened only when no app handles
        // it and ActivityNotFoundException is thrown.
        try {
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")
                )
            )
        } catch (exception: ActivityNotFoundException) {
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/apps/details?id="
                                + appPackageName
                    )
                )
            )
        }
    }

    /**
     * Starts registration and records the attempt in RegistrationStageData in the shared store. A
     * new attempt id is created only for a fresh start; continuing a flow already in progress, or
     * retrying the same variant, keeps the stored id.
     */
    fun openRegistrationVariant(activity: Activity, variant: AuthVariant) {
        var sharedData: SharedDataService? = null
        var stageData: RegistrationStageData? = null
        var isReturningMidFlow: Boolean
        var isReturningFromError: Boolean
        var hadExistingAttemptId: Boolean
        var existingVariant: String? = null
        var attemptId: String? = null
        sharedData = ServiceLocator.getService(RegistrationStore::class.java)
            .sharedData
        stageData = sharedData.loadData(RegistrationStageData::class.java)
        // With nothing stored yet, a new RegistrationStageData is used; it is saved only if a
        // fresh attempt starts.
        if (stageData == null) {
            stageData = RegistrationStageData()
        }
        val v = variant.value
        hadExistingAttemptId = stageData!!.registrationAttemptId != null
        existingVariant = stageData.authorizationScreenVariant
        // Worked example: the store holds attempt "A" with variant "x" at stage 0. Calling with
        // variant "x" makes isReturningFromError true, so "A" is reused and registration just
        // opens. Calling with variant "y" leaves both flags false, so a new attempt id and "y"
        // replace "A" and "x".
        isReturningFromError = hadExistingAttemptId && v == existingVariant
        // Any non-zero registrationStage counts as mid-flow whatever the variant, so the stored
        // attempt and variant stay unchanged.
        isReturningMidFlow = stageData.registrationStage != 0 || isReturningFromError
        if (!isReturningMidFlow) {
            val prevAttemptId = stageData.registrationAttemptId
            val prevVariant = stageData.authorizationScreenVariant
            // The new attempt is saved before openRegistration runs, so it is already in the store
            // when the registration screen starts.
            attemptId = UUID.randomUUID().toString()
            stageData.registrationAttemptId = attemptId
            stageData.authorizationScreenVariant = v
            sharedData.saveData(RegistrationStageData::class.java, stageData)
            // Only RuntimeException is caught, which includes ActivityNotFoundException. The store
            // is reloaded instead of reusing stageData, so the attempt id is compared against what
            // is stored now.
            try {
                openRegistration(activity)
            } catch (throwable: RuntimeException) {
                // roll back the attempt only if nobody replaced it meanwhile
                val reloaded = sharedData.loadData(RegistrationStageData::class.java)
                if (reloaded != null && attemptId == reloaded.registrationAttemptId) {
                    reloaded.registrationAttemptId = prevAttemptId
                    reloaded.authorizationScreenVariant = prevVariant
                    sharedData.saveData(RegistrationStageData::class.java, reloaded)
                }
                // After any rollback, the failure still reaches the caller.
                throw throwable
            }
            return
        }
        // Mid-flow path: registration opens without any write to the store.
        openRegistration(activity)
    }

    /**
     * Only one leading caret is stripped: "^Oops" shows "Oops", "^^Oops" shows "^Oops", and text
     * without a caret is unchanged.
     */
    fun showErrorText(activity: Activity, message: String) {
        showInfoDialog(activity, message.removePrefix("^"))
    }

    fun showErrorResource(activity: FragmentActivity, @StringRes messageRes: Int) {
        showInfoDialog(activity, activity.getString(messageRes))
    }

    fun openNotifications(activity: FragmentActivity) {
        openFragment(activity, NotificationsFragment())
    }

    fun openOwnPhotos(activity: Activity) {
        // With album id 0 and fromDeepLink false, openPhotoAlbum skips the single-photo check, so
        // this always opens AlbumPhotosFragment for the current profile and never the photo
        // viewer.
        openPhotoAlbum(activity, profileRepository.loadCurrentProfile().id, 0, false)
    }

    fun openOwnProfilePhotos(activity: Activity) {
        // This opens UserProfileFragment through openProfilePhotos for the current profile, with
        // fromDeepLink true.
        openProfilePhotos(activity, profileRepository.loadCurrentProfile().id, true)
    }

    fun openPhotoAlbum(
        activity: Activity,
        profileId: Long,
        albumId: Long,
        fromDeepLink: Boolean
    ) {
        // The repositories are read only for deep links, because && stops at false. Album id 0
        // checks the profile's photosAvailableCount; any other id checks the album's photosCount.
        // Only a count of exactly 1 counts as a single photo, so 0 or 2 photos open the album.
        val hasSinglePhoto = fromDeepLink && (if (albumId == 0L) settingsRepository.loadProfile(profileId).profileInfo.photosAvailableCount == 1 else photoDataRepository.loadAlbum(
                albumId
            ).photoAlbumInfo.photosCount == 1)
        // The direct-to-photo path needs an ApplicationActivity for its loading indicator and core
        // client; any other activity opens the album even when it holds a single photo.
        if (activity is ApplicationActivity && hasSinglePhoto) {
            val command = GetPhotoListCommand(
                profileId, albumId, 0, null
            )
            val applicationActivity = activity
            // On failure the error goes through showActivityError. On success the viewer opens on
            // the first photo id at position 0 without a password; when the command returned no
            // data, nothing opens.
            val handler = object : CoreTaborClient.BaseCallback() {
                override fun onFailure(error: TaborError) {
                    showActivityError(activity, error)
                }

                override fun onSuccess() {
                    if (command.hasData()) {
                        val ids = command.firstId
                        openPhotoViewer(
                            activity,
                            profileId,
                            ids,
                            albumId,
                            0,
                            null as String?
                        )
                    }
                }
            }
            // The loading indicator is turned on before the request is sent, and the handler is
            // wrapped in HideProgressCallback for the same activity.
            applicationActivity.showLoading(true)
            applicationActivity.coreClient.request(
                applicationActivity, command,
                HideProgressCallback(applicationActivity, handler)
            )
            // Returning here keeps the album fragment below from opening in addition to the
            // request.
            return
        }
        openFragment(
            activity,
            AlbumPhotosFragment.newInstance(profileId, albumId, null)
        )
    }

    fun openCreatePostOrProfile(
        fragment: Fragment,
        ownerId: Long,
        albumId: Long,
        info: String?
    ) {
        val fragmentArguments = fragment.arguments
        // A fragment opened with PREVIOUS_PHOTO_ARG true steps back instead of opening a new
        // album; if it is not an ApplicationFragment, nothing happens at all.
        if (fragmentArguments != null && fragmentArguments.getBoolean("PREVIOUS_PHOTO_ARG", false)) {
            (fragment as? ApplicationFragment)?.goBack()
            return
        }
        // requireActivity throws IllegalStateException when the fragment is detached.
        val activity = fragment.requireActivity()
        val photoAlbum = AlbumPhotosFragment.newInstance(ownerId, albumId, info)
        // If newInstance set no arguments, an empty Bundle is created and assigned back, so the
        // flag below is kept.
        val arguments = photoAlbum.getArguments() ?: bundleOf()
        // The flag records whether the album was opened from AlbumListFragment.
        arguments.putBoolean(
            "PREVIOUS_ALBUM_ARG",
            fragment is AlbumListFragment
        )
        photoAlbum.setArguments(arguments)
        openFragment(activity, photoAlbum)
    }

    fun openFavorites(activity: Activity) {
        // Favorites are favorite posts here: InterestFeedFragment in FAVORITE_POSTS mode.
        openFavoritePosts(activity)
    }

    fun openVelsaVik(activity: Activity) {
        openFragment(activity, LocationTabsFragment())
    }

    fun openVelsaVikCity(activity: Activity) {
        // AUTO_OPEN_TAB_EXTRA names the starting tab of LocationTabsFragment; openVelsaVik passes
        // no arguments at all.
        val args = Bundle().apply {
            putString("AUTO_OPEN_TAB_EXTRA", "CITY_TAB")
        }
        openFragment(activity, LocationTabsFragment().apply { arguments = args })
    }

    fun openVelsaVikCountry(activity: Activity) {
        val args = Bundle().apply {
            putString("AUTO_OPEN_TAB_EXTRA", "COUNTRY_TAB")
        }
        openFragment(activity, LocationTabsFragment().apply { arguments = args })
    }

    fun openProfileUp(activity: Activity) {
        val exceptionHandler = SilentExceptionHandler()
        // Only a ComponentActivity has the lifecycleScope this check needs; any other activity
        // returns without opening anything.
        if (activity is ComponentActivity) {
            activity.lifecycleScope.launch(exceptionHandler) {
                // The block runs once the activity is resumed, and waits while it is not.
                activity.whenResumed {
                    val paymentRepository = ServiceLocator.getService(
                        CloudsBillingRepository::class.java
                    )
                    // Subscription data is fetched on every call, and its top section decides the
                    // screen. An unavailable service opens ServiceProfileUpMainActivity2. An
                    // available service that can be configured opens the settings fragment with
                    // ARG_SHOW_CONNECTED_MESSAGE false; otherwise the plans fragment opens with
                    // ARG_TOP true.
                    val status = paymentRepository.quasaViaSubscriptionsData()
                    val details = status.top
                    if (details.isServiceAvailable) {
                        if (details.availableForSettings) {
                            openFragment(activity, ProfileUpSettingsFragment().apply {
                                arguments = Bundle().apply { putBoolean("ARG_SHOW_CONNECTED_MESSAGE", false) }
                            })
                        } else {
                            openFragment(
                                activity,
                                SubscriptionPlansFragment().apply {
                                    arguments = bundleOf("ARG_TOP" to true)
                                }
                            )
                        }
                    } else {
                        activity.startActivity(
                            Intent(activity, ServiceProfileUpMainActivity2::class.java)
                        )
                    }
                }
            }
        }
    }

    /**
     * Installed on the profile-up coroutine. Exceptions escaping it are only printed, so a failed
     * subscription request ends the flow without an error message and does not reach the thread's
     * uncaught exception handler.
     */
    private inner class SilentExceptionHandler : AbstractCoroutineContextElement(
        CoroutineExceptionHandler
    ), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }

    /**
     * Reached from checkVipAccess for a profile without the vip flag. An available VIP
     * subscription opens the VIP settings with isVipPurchase true, which skips their vip check.
     * Otherwise checkVipAccess is called again with withSettings true, which goes to
     * checkVipPurchase and fetches the subscription data a second time.
     */
    private suspend fun checkVipStatus(
        activity: Activity,
        paymentRepository: CloudsBillingRepository
    ) {
        val vipStatus = paymentRepository.quasaViaSubscriptionsData()
        val hasSubscription = vipStatus.vip.availableForSettings
        if (hasSubscription) {
            openVipSettings(activity, true)
        } else {
            checkVipAccess(activity, true)
        }
    }

    private suspend fun checkVipPurchase(
        activity: Activity,
        paymentRepository: CloudsBillingRepository,
        currentProfile: ProfileData
    ) {
        // A VIP subscription that can be configured opens VipActiveFragment and ends here.
        // startFragmentActivity is called directly, so a new host activity always starts instead
        // of going through openFragment.
        val status = paymentRepository.quasaViaSubscriptionsData()
        if (status.vip.availableForSettings) {
            startFragmentActivity(activity, VipActiveFragment())
            return
        }
        val flavor = checkNotNull(AppFlavor.current) {
            "AppFlavor не зарегистрирован: вызовите AppFlavor.register() при старте приложения"
        }
        // isOwner is true only for flavors that support the owner check and whose ownerProfileId()
        // equals the profile id. Example: 7 with profile 7 gives true, 8 gives false. When
        // ownerProfileId() is null, the id is compared with itself, so isOwner is true.
        val isOwner: Boolean = flavor.supportsOwnerCheck()
                && currentProfile.id == (checkNotNull(AppFlavor.current) {
                    "AppFlavor не зарегистрирован: вызовите AppFlavor.register() при старте приложения"
                }.ownerProfileId() ?: currentProfile.id)
        val flavor2 = checkNotNull(AppFlavor.current) {
            "AppFlavor не зарегистрирован: вызовите AppFlavor.register() при старте приложения"
        }
        val isPlayStoreEU: Boolean = flavor2.store == StoreFlavor.GOOGLE
        // The subscription command is only executed for the GOOGLE store. Every other store goes
        // to VipCloudsSubscribeFragment.
        val hasGoogleVipBuy = if (isPlayStoreEU) {
            val command = GetGoogleVipSubscriptionsCommand()
            ServiceLocator.getService(CoreTaborClient::class.java)
                .executeCommand(this, command)
            // The coroutine suspends in executeCommand until it returns, and mayBuy is read
            // afterwards; an owner never counts as able to buy.
            command.mayBuy && !isOwner
        } else {
            false
        }
        if (hasGoogleVipBuy) {
            checkNotNull(AppFlavor.current) {
                "AppFlavor не зарегистрирован: вызовите AppFlavor.register() при старте приложения"
            }
            startFragmentActivity(
                activity,
                VipCloudsSubscribeFragment()
            )
        } else {
            startFragmentActivity(activity, VipCloudsSubscribeFragment())
        }
    }

    private suspend fun checkVipAccess(activity: Activity, withSettings: Boolean) {
        val currentProfile = ServiceLocator.getService(CurrentProfileProvider::class.java).loadCurrentProfile()
        val repository = ServiceLocator.getService(CloudsBillingRepository::class.java)
        // withSettings true goes straight to the purchase check; otherwise the current profile's
        // vip flag chooses between VIP settings and checkVipStatus. The profile provider is looked
        // up again here rather than taken from profileRepository.
        if (withSettings) {
            checkVipPurchase(activity, repository, currentProfile)
        } else if (currentProfile.profileInfo.vip) {
            openVipSettings(activity, false)
        } else {
            checkVipStatus(activity, repository)
        }
    }

    private inner class VipExceptionHandler : AbstractCoroutineContextElement(
        CoroutineExceptionHandler
    ), CoroutineExceptionHandler {
        /**
         * Installed on openVip's coroutine. An exception from the VIP checks is logged only by its
         * message under the tag openVip, and openVip's finally block still resets
         * vipOpenInProgress.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.e("openVip", "Exception: ${exception.message}")
        }
    }

    fun openRules(activity: FragmentActivity) {
        // The rules are a single FAQ section: the id comes from LanguageInfo.rulesId and the title
        // from R.string.faq_rules.
        val rulesId = LanguageInfo.rulesId
        openFaqSection(
            activity,
            activity.getString(R.string.faq_rules),
            rulesId
        )
    }

    fun openAgreement(activity: Activity) {
        openFragment(activity, AgreementFragment())
    }

    fun openPrivacyPolicy(activity: Activity) {
        openFragment(activity, PrivacyPolicyFragment())
    }

    fun openSearch(activity: Activity) {
        // The ad load is requested on every call, even when the search fragment ends up queued in
        // pendingActions.
        ServiceLocator.getService(NativeAdCache::class.java)
            .requestLoad(NativeAdCache.AdPlacement.Search)
        openFragment(activity, SearchFragment())
    }

    // The vote link's screen: sympathy voting, the sympathy screen's swipes tab
    fun openPolls(activity: Activity) {
        ServiceLocator.getService(ScreenNavigator::class.java).openSympathySwipes(activity)
    }

    fun openMenu(activity: Activity) {
    }

    fun openFriends(activity: Activity, userId: String?) {
        // userId may be null and is passed unchanged to FriendsFragment.create with the Friends
        // list type.
        openFragment(
            activity, FriendsFragment.create(
                FriendsFragment.FriendListType.Friends, userId
            )
        )
    }

    fun openIgnoredFriends(activity: Activity) {
        openFragment(activity, IgnoredFriendsListFragment())
    }

    fun openOutFriends(activity: Activity) {
        openFragment(activity, OutFriendsListFragment())
    }

    fun openHowToDialog(
        activity: FragmentActivity,
        starsHowToDialog: Boolean,
        userId: Long?,
        requestCode: Int
    ) {
        val bundle = Bundle().apply {
            putBoolean("SHOW_HOW_TO_DIALOG_AT_START", starsHowToDialog)
            // userId is unwrapped with !!, so a null userId throws NullPointerException before
            // anything opens. The shop then opens with requestCode as its result code and
            // fromDeepLink true.
            putLong("USER_ID_EXTRA", userId!!)
        }
        openFragment(
            activity,
            ShopFragment().apply { arguments = bundle },
            requestCode,
            true
        )
    }

    fun openShopCategory(
        activity: FragmentActivity,
        categoryId: Int?,
        categoryTitle: String?,
        categoryType: GetShopItemsCommand.CategoryType?,
        userId: Long?
    ) {
        val bundle = Bundle().apply {
            // The category id and title are stored only as a pair, so id 5 with a null title
            // stores neither. The type and the user id are each stored on their own when not null,
            // the type as its value string.
            if (categoryId != null && categoryTitle != null) {
                putInt("CATEGORY_ID_EXTRA", categoryId)
                putString("CATEGORY_TITLE_EXTRA", categoryTitle)
            }
            if (categoryType != null) {
                putString("CATEGORY_TYPE_EXTRA", categoryType.value)
            }
            if (userId != null) {
                putLong("USER_ID_EXTRA", userId)
            }
        }
        // The result code 55 reaches the fragment only when an ApplicationActivity shows it in
        // place.
        openFragment(
            activity,
            ShopCategoryFragment().apply { arguments = bundle },
            55
        )
    }

    fun openBlogs(activity: Activity) {
        openFragment(activity, FenbefenMainFragment())
    }

    fun openUserGifts(activity: FragmentActivity, userId: Long?) {
        val bundle = Bundle().apply {
            if (userId != null) {
                putLong("USER_ID_ARG", userId)
            }
        }
        // Gifts open with result code 44; USER_ID_ARG is absent when userId is null.
        openFragment(
            activity,
            UserGiftsFragment().apply { arguments = bundle },
            44
        )
    }

    fun openSortedList(activity: Activity, sortType: SortType) {
        val bundle = Bundle().apply {
            // The tab is passed by ordinal, so reordering the SortType constants changes which tab
            // a given call opens.
            putInt("POS_EXTRA", sortType.ordinal)
        }
        openFragment(
            activity,
            FenbefenMainFragment().apply { arguments = bundle }
        )
    }

    internal fun openCloudsPayment(
        activity: FragmentActivity,
        planTarget: PlanTarget,
        uiConfig: CloudsCardUiConfig
    ) {
        // the payment screen is already shown
        if ((activity as? ApplicationActivity)?.currentFragment() is CloudsCardPaymentFragment) {
            return
        }
        val fragment = CloudsCardPaymentFragment()
        // bundleOf stores planTarget and uiConfig by their runtime type and throws
        // IllegalArgumentException for a type a Bundle cannot hold.
        fragment.arguments = bundleOf(
            "CLOUDS_PAYMENT_TARGET" to planTarget,
            "CLOUDS_PAYMENT_UI_CONFIG" to uiConfig
        )
        openFragment(
            activity,
            fragment
        )
    }

    fun openProfileSettings(activity: FragmentActivity, profileId: Long) {
        val bundle = Bundle().apply {
            // The profile id goes to FenbefenVoteFragment under extra.PROFILE_ID.
            putLong("extra.PROFILE_ID", profileId)
        }
        openFragment(
            activity,
            FenbefenVoteFragment().apply { arguments = bundle }
        )
    }

    fun openServices(activity: Activity) {
        // Opens SystemEventsFragment; openNewsList is a second entry point to the same screen.
        openFragment(activity, SystemEventsFragment())
    }

    // The name the services dialog's show-services button (services.ServicesButtonClickListener) calls
    fun openNewsList(activity: Activity) = openServices(activity)

    // The names MoreGuestsFragment calls for its service cards, in the order of the guests
    // screen's other copy (app/callbacks4): profile of the day, quick sympathy, profile up, write me
    fun openCountryTab(activity: Activity) {
        ServiceLocator.getService(ScreenNavigator::class.java).openCountryTab(activity)
    }

    fun openRoomsScreen(activity: Activity) {
        ServiceLocator.getService(ScreenNavigator::class.java).openFastFenbefen(activity)
    }

    /**
     * This name runs the profile-up flow of openProfileUp, not openVip.
     */
    fun openVipPurchaseFlow(activity: Activity) = openProfileUp(activity)

    // The names the services screen (services.main.ServicesMainFragment) calls: its balance plate
    // opens the refill screen; its card between the profile of the day and the profile up opens
    // the quick sympathy service, as in the order of its lowered copy (services/ServicesScreenContent)
    fun openAccountFragment(activity: Activity) {
        ServiceLocator.getService(ScreenNavigator::class.java).openBalance(activity)
    }

    fun openServicePage(activity: Activity) = openRoomsScreen(activity)

    fun openWriteMeService(activity: Activity) {
        ServiceLocator.getService(ScreenNavigator::class.java).openWriteMe(activity)
    }

    // The name the photo VIP dialog (ru.dalmenix.search.adapters.VipPhotoMessageDialog) calls
    fun openUploadingPhotos(activity: Activity, albumId: Long) {
        ServiceLocator.getService(ScreenNavigator::class.java).openPhotoUpload(activity, albumId)
    }

    // The names the heart offer screen (app.hearts.offer.RenleLioFragment) calls: its new couples
    // cards and the partner's name and photo
    fun openContactsScreen(activity: Activity) {
        ServiceLocator.getService(ScreenNavigator::class.java).openCouples(activity)
    }

    // The names the heart offered screen (activities.hearts.offered.HeartOfferedFragment) calls
    fun openNewCouples(activity: Activity) = openContactsScreen(activity)

    fun openProfile(activity: Activity, profileId: Long, addToBackStack: Boolean = true) {
        ServiceLocator.getService(ScreenNavigator::class.java).openProfile(activity, profileId, addToBackStack)
    }

    fun openChat(activity: Activity, userId: Long) {
        ServiceLocator.getService(ScreenNavigator::class.java).openChat(activity, userId)
    }

    fun openSupport(activity: Activity) {
        openFragment(activity, SupportFragment())
    }

    fun openForceInfo(activity: Activity) {
        // Same ScreenNavigator target as openRoomsScreen, with false as the extra argument.
        ServiceLocator.getService(ScreenNavigator::class.java).openFastFenbefen(activity, false)
    }

    fun openInvisibleService(activity: Activity) {
        ServiceLocator.getService(ScreenNavigator::class.java).openInvisibleService(activity)
    }

    fun showActivityError(activity: Activity, error: TaborError?) {
        // Nothing is shown for a null error, for an error whose isCanDisplay is false, or when
        // handleAuthError has dealt with it. Otherwise the first error text goes to a dialog
        // through showErrorText, which drops a leading caret. handleActivityError follows the same
        // rules but shows a toast with the text unchanged.
        error?.let {
            if (it.isCanDisplay && !handleAuthError(activity, it)) {
                showErrorText(activity, it.firstErrorText)
            }
        }
    }

    fun openPhotoSettings(activity: Activity) {
        // Opens EmailSupportFragment, the same screen as openEmailSupport.
        openFragment(activity, EmailSupportFragment())
    }

    fun showFragmentError(fragment: Fragment, error: TaborError?) {
        // A fragment without an activity returns silently; otherwise the rules of
        // showActivityError apply. showFragmentErrorAlt and openTaborNotify call this method
        // unchanged.
        if (fragment.activity == null) return
        showActivityError(fragment.requireActivity(), error)
    }

    fun showFragmentErrorAlt(fragment: Fragment, error: TaborError?) = showFragmentError(fragment, error)

    fun openTaborNotify(fragment: Fragment, error: TaborError?) = showFragmentError(fragment, error)

    fun openMessages(activity: FragmentActivity, profileId: Long) = openProfileMessages(activity, profileId)

    fun openEmailSupport(activity: Activity) = openFragment(activity, EmailSupportFragment())

    fun showFragmentMessage(fragment: Fragment, message: String?) = showFragmentMessageSnackbar(fragment, message)

    fun showFragmentTextDialog(fragment: Fragment, @StringRes textRes: Int) {
        if (fragment.activity == null) return
        // Unlike showErrorText, the resource text is shown unchanged, with no caret removed.
        showInfoDialog(fragment.requireActivity(), fragment.getString(textRes))
    }

    fun openHelp(activity: Activity) {
        openFragment(activity, HelpFragment())
    }

    fun openFaqSection(activity: Activity, name: String?, faqId: Int) {
        // The id is always stored, and a null name is stored as a null title. This uses
        // app.ui.faq.FaqFragment, while openSection uses a different class imported from
        // faq.FaqFragment.
        val bundle = Bundle().apply {
            putInt("FAQ_ID_EXTRA", faqId)
            putString("FAQ_TITLE_EXTRA", name)
        }
        openFragment(
            activity,
            FaqFragment().apply {
                arguments = bundle
            }
        )
    }

    fun openFaqSections(activity: Activity, onEventsLoaded: (() -> Unit)?) {
        // Only an AppCompatActivity starts the check; for any other activity nothing opens and
        // onEventsLoaded is never called.
        if (activity is AppCompatActivity) {
            activity.lifecycleScope.launch {
                val supportRepository = ServiceLocator.getService(SupportRepository::class.java)
                // The coroutine belongs to the activity's lifecycleScope. If the activity is
                // destroyed while support availability loads, the coroutine is cancelled, nothing
                // opens and the callback is not called.
                val loaded = supportRepository.checkSupportAvailable()
                if (loaded) {
                    val screenMode = ServiceLocator.getService(
                        AuthorizationRepository::class.java
                    ).getRegistrationStep()
                    // singleActivityMode is true only when getRegistrationStep() returns 1, the
                    // same test startFragmentActivity uses to choose ApplicationActivity.
                    val singleActivityMode = screenMode == 1
                    val intent = FeedActions
                        .createIntent(activity, singleActivityMode)
                    activity.startActivity(intent)
                } else {
                    openFragment(activity, FaqSectionsFragment())
                }
                // The callback runs after either branch has started its screen, on
                // lifecycleScope's main thread.
                onEventsLoaded?.invoke()
            }
        }
    }

    fun openTest(activity: FragmentActivity, testId: Long, resultCode: Int) {
        val bundle = Bundle().apply {
            putLong("TEST_ID_ARG", testId)
        }
        // The test opens with resultCode as its result code and fromDeepLink true, so the current
        // screen is not closed first; openTestScreen calls this unchanged.
        openFragment(
            activity,
            TestQuestionFragment().apply { arguments = bundle },
            resultCode,
            true
        )
    }

    // The names the passed-tests list (tests.list.TestsFragment) and a test's result page
    // (app.usertest.UserTestResultFragment) call: a passed test's result, the tests and a test
    fun openTestResults(activity: Activity, userId: Long, testId: Long) {
        ServiceLocator.getService(ScreenNavigator::class.java).openTestResult(activity, userId, testId)
    }

    fun openSurveyScreen(activity: Activity) {
        ServiceLocator.getService(ScreenNavigator::class.java).openTestFeed(activity)
    }

    fun openTestScreen(activity: FragmentActivity, testId: Long, resultCode: Int) = openTest(activity, testId, resultCode)

    fun openSection(activity: Activity, sectionName: String?, sectionId: Int) {
        // Same shape as openFaqSection, but with SECTION_ keys and the class imported from
        // faq.FaqFragment.
        val bundle = Bundle().apply {
            putInt("SECTION_ID_EXTRA", sectionId)
            putString("SECTION_TITLE_EXTRA", sectionName)
        }
        openFragment(
            activity,
            SectionFragment().apply { arguments = bundle }
        )
    }

    fun openTopics(activity: Activity) {
        openFragment(activity, TopicsFragment())
    }

    fun openInterestTheme(activity: FragmentActivity, interestId: Int, interestName: String?) {
        // InterestFeedFragment receives the interest id and name with FRAGMENT_TYPE_ARG THEME;
        // openFavoritePosts sends the same fragment FAVORITE_POSTS and no interest.
        val bundle = Bundle().apply {
            putInt("INTEREST_ID_ARG", interestId)
            putString("INTEREST_NAME_ARG", interestName)
            putString("FRAGMENT_TYPE_ARG", "THEME")
        }
        openFragment(activity, InterestFeedFragment().apply { arguments = bundle })
    }

    fun openFavoritePosts(activity: Activity) {
        val bundle = Bundle().apply {
            putString("FRAGMENT_TYPE_ARG", "FAVORITE_POSTS")
        }
        openFragment(activity, InterestFeedFragment().apply { arguments = bundle })
    }

    fun openPhotosAddPopup(activity: Activity, albumId: Long) {
        // The popup metric is recorded before the fragment opens, so it counts even when the open
        // is queued in pendingActions; UploadPhotosFragment gets the album id and IS_RULES_ARG
        // true.
        ServiceLocator.getService(MetricaRepository::class.java).photosAddPopup()
        openFragment(
            activity,
            UploadPhotosFragment().apply {
                arguments = bundleOf(
                    "ARG_ALBUM_ID" to albumId,
                    "IS_RULES_ARG" to true
                )
            }
        )
    }

    fun openAddPhotoAdvice(activity: Activity) {
        ServiceLocator.getService(MetricaRepository::class.java).photosAddPromoPopup()
    }

    /**
     * DOWN is the only direction; a new constant needs its own branch in slideMiddlePartTo.
     */
    enum class SlideMiddleGravity { DOWN }

    /**
     * Slides a closing activity's screen out towards [gravity]; called right after its finish().
     */
    fun slideMiddlePartTo(gravity: SlideMiddleGravity, activity: Activity) {
        when (gravity) {
            // Enter animation 0 means the screen that appears is not animated; only the closing
            // screen slides down.
            SlideMiddleGravity.DOWN -> activity.overridePendingTransition(0, R.anim.slide_middle_down)
        }
    }

    fun openPhotoViewer(
        activity: Activity,
        profileId: Long,
        photoId: Long,
        albumId: Long,
        position: Int,
        password: String?,
        callback: ActivityResultLauncher<Intent>? = null,
        expandComments: Boolean = false
    ) {
        // The viewer always starts in a new InputMessageApplicationActivity rather than through
        // openFragment.
        val arguments = Bundle().apply {
            putLong("INITIAL_PROFILE_ID_ARG", profileId)
            putLong("INITIAL_PHOTO_ID_ARG", photoId)
            putLong("INITIAL_ALBUM_ID_ARG", albumId)
            putInt("INITIAL_POSITION_ARG", position)
            // When password is null, INITIAL_PASSWORD_ARG is absent rather than stored as null;
            // EXPAND_COMMENTS_ARG is always written and is false by default.
            if (password != null) {
                putString("INITIAL_PASSWORD_ARG", password)
            }
            putBoolean("EXPAND_COMMENTS_ARG", expandComments)
        }
        val intent = Intent(activity, InputMessageApplicationActivity::class.java).apply {
            putExtra("FRAGMENT_CLASS_EXTRA", PhotoViewerFragment::class.java)
            putExtra("FRAGMENT_BUNDLE_EXTRA", arguments)
        }
        // With a launcher, the result goes to the launcher's callback; without one, startActivity
        // is used and no result returns.
        if (callback != null) {
            callback.launch(intent)
        } else {
            activity.startActivity(intent)
        }
    }

    fun handleFragmentError(fragment: Fragment, error: TaborError?) {
        // Toast counterpart of showFragmentError: a detached fragment returns, and
        // requireActivity() is passed where a FragmentActivity is expected.
        if (fragment.activity == null) return
        handleActivityError(fragment.requireActivity(), error)
    }

    fun handleActivityError(activity: FragmentActivity, error: TaborError?) {
        error?.let {
            // Because let is inline, this return leaves handleActivityError itself, not just the
            // let block.
            if (!it.isCanDisplay) return
            if (!handleAuthError(activity, it)) {
                showActivityMessageSnackbar(activity, it.firstErrorText)
            }
        }
    }

    fun openPostComments(activity: Activity, postId: Long) {
        // Post comments open in a new InputMessageApplicationActivity with only the post id;
        // openPostCommentsForResult adds an optional preview and a request code.
        val bundle = Bundle().apply {
            putLong("POST_ID_EXTRA", postId)
        }
        val intent = Intent(activity, InputMessageApplicationActivity::class.java).apply {
            putExtra("FRAGMENT_CLASS_EXTRA", PostFragment::class.java)
            putExtra("FRAGMENT_BUNDLE_EXTRA", bundle)
        }
        activity.startActivity(intent)
    }

    fun openPostCommentsForResult(
        activity: FragmentActivity,
        requestCode: Int,
        postId: Long,
        postPreview: FeedShortContentObject?
    ) {
        val bundle = Bundle().apply {
            putLong("POST_ID_EXTRA", postId)
            // putParcelable accepts null, so a missing preview is stored as a null value under
            // POST_PREVIEW_EXTRA.
            putParcelable("POST_PREVIEW_EXTRA", postPreview)
        }
        val intent = Intent(activity, InputMessageApplicationActivity::class.java).apply {
            putExtra("FRAGMENT_CLASS_EXTRA", PostFragment::class.java)
            putExtra("FRAGMENT_BUNDLE_EXTRA", bundle)
        }
        // The result comes back through the activity's onActivityResult with requestCode.
        activity.startActivityForResult(intent, requestCode)
    }

    fun startWebRtcCall(context: Context, profileId: Long, startOnCreate: Boolean) {
        val intent = Intent(context, WebRTCCallActivity::class.java).apply {
            putExtra("PROFILE_ID_EXTRA", profileId)
            putExtra("START_CALL_ON_CREATE_EXTRA", startOnCreate)
            // FLAG_ACTIVITY_NEW_TASK is always added, which Android needs when the context is not
            // an Activity, such as an application or service context.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    fun openRestorePassword(activity: Activity) {
        val intent = Intent(activity, RestorePasswordActivity2::class.java)
        activity.startActivity(intent)
    }

    fun openUserPhotos(activity: FragmentActivity, userId: Long, requestCode: Int) {
        // AlbumPhotosFragment is created with only PROFILE_ID_ARG, unlike openPhotoAlbum, which
        // uses newInstance with an album id; requestCode becomes the result code.
        val bundle = Bundle().apply {
            putLong("PROFILE_ID_ARG", userId)
        }
        openFragment(
            activity,
            AlbumPhotosFragment().apply { arguments = bundle },
            requestCode
        )
    }

    fun openModeratorChat(activity: Activity) {
        val screenMode = ServiceLocator.getService(
            AuthorizationRepository::class.java
        ).getRegistrationStep()
        // A registration step of 1 opens a chat with the moderator; any other value opens
        // EmailSupportFragment through openPhotoSettings.
        val singleScreenMode = screenMode == 1
        if (singleScreenMode) {
            // The moderator id is read from a string resource and parsed with toLong, which throws
            // NumberFormatException if the resource is not a whole number.
            openInputMessage(activity, activity.getString(R.string.faq_moderator_id).toLong())
        } else {
            openPhotoSettings(activity)
        }
    }

    fun openUserProfileSection(activity: Activity, userId: Long) {
        val bundle = Bundle().apply {
            putLong("PROFILE_ID_ARG", userId)
        }
        openFragment(activity, UserProfileFragment().apply { arguments = bundle })
    }

    fun openGiftSend(
        activity: FragmentActivity,
        item: ShopItemData,
        username: Long?,
        resourceId: Int?
    ) {
        // username is stored as a Long id under USER_ID_EXTRA. The recipient id and the text
        // resource are each added only when not null, and the gift screen opens with result code
        // 77.
        val bundle = Bundle().apply {
            putParcelable("GIFT_EXTRA", item)
            if (username != null) putLong("USER_ID_EXTRA", username)
            if (resourceId != null) putInt("ADD_RECIPIENT_TEXT_EXTRA", resourceId)
        }
        openFragment(
            activity,
            GiftSendFragment().apply { arguments = bundle },
            77
        )
    }

    fun openGiftList(activity: Activity) {
        // Opens GuestsFragment.
        openFragment(activity, GuestsFragment())
    }

    fun openUserAlbums(activity: Activity, userId: Long) {
        val bundle = Bundle().apply {
            putLong("PROFILE_ID_ARG", userId)
        }
        openFragment(activity, AlbumListFragment().apply { arguments = bundle })
    }

    fun openNewsFeed(activity: Activity) {
        openFragment(activity, NewsFeedFragment())
    }

    fun openVipSettings(activity: Activity, isVipPurchase: Boolean) {
        // isVipPurchase true skips the vip check; otherwise a profile without the vip flag gets an
        // error dialog with R.string.vip_link_error and no settings screen. Example:
        // checkVipStatus passes true, so a user with a configurable subscription reaches the
        // settings even when the vip flag is false.
        if (!isVipPurchase && !profileRepository.loadCurrentProfile().profileInfo.vip) {
            showErrorText(activity, activity.getString(R.string.vip_link_error))
            return
        }
        val intent = Intent(activity, ServiceVipSettingsActivity::class.java)
        activity.startActivity(intent)
    }

    fun openVipSettingsFeature(activity: Activity) {
        openFragment(activity, FeedsFragment())
    }

    fun openVip(activity: Activity, fromDeepLink: Boolean) {
        // Callers that are not a ComponentActivity get nothing. fromDeepLink becomes withSettings
        // in checkVipAccess: true goes straight to checkVipPurchase, false first looks at the
        // profile's vip flag.
        if (activity is ComponentActivity) {
            activity.lifecycleScope.launch(VipExceptionHandler()) {
                // ignore repeated taps while a previous request is running
                if (vipOpenInProgress.value) return@launch
                try {
                    // lifecycleScope runs on the main thread and nothing suspends between the
                    // check above and this assignment, so two openVip calls cannot both pass the
                    // check.
                    vipOpenInProgress.value = true
                    checkVipAccess(activity, fromDeepLink)
                    // The flag stays set for one more second after the navigation call returns, so
                    // taps in that second are ignored too.
                    delay(1000)
                } finally {
                    // finally resets the flag on success, on an exception and on cancellation, so
                    // a failed attempt does not block later ones.
                    vipOpenInProgress.value = false
                }
            }
        }
    }

    fun openAvatarOrVip(activity: Activity) {
        val profileInfo = profileRepository.loadCurrentProfile()
        // Random.nextBoolean() is drawn first. With probability one half and a non-empty avatar,
        // the blogs screen opens; otherwise the own profile opens, so an empty avatar always leads
        // to the profile.
        if (Random.nextBoolean() && !profileInfo.profileInfo.avatar.isEmpty()) {
            openBlogs(activity)
        } else {
            openProfilePhotos(activity, profileInfo.id, true)
        }
    }

    fun openUserList(activity: FragmentActivity, userId: Long) {
        val bundle = Bundle().apply {
            // The user id goes to UserListFragment under USER_ID_ARG.
            putLong("USER_ID_ARG", userId)
        }
        openFragment(
            activity,
            UserListFragment().apply { arguments = bundle }
        )
    }

    fun openSettingsOptions(activity: Activity) {
        val fragment = ScreenFragment()
        openFragment(activity, fragment)
    }

}

/**
 * The action may be null. The dialog is dismissed only after the action runs, so an exception
 * thrown by the action leaves the dialog open.
 */
private class YesClickListener(
    private val yesClickAction: Runnable?,
    private val alertDialog: TaborAlertDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        yesClickAction?.run()
        alertDialog.dismiss()
    }
}

/**
 * Only dismisses the dialog; no action is attached to the negative answer.
 */
private class NoClickListener(private val alertDialog: TaborAlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        alertDialog.dismiss()
    }
}
