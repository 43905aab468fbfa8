/*
 * Boots the application process: after the base class's own startup it launches background startup
 * tasks, prepares theming, WebRTC, notification channels and the TikTok, Yandex Mobile Ads and
 * AppMetrica SDKs, then fills ServiceLocator with repositories, call components and event
 * handlers. The wiring takes two passes. registerCoreServices builds data and call objects from
 * base services already in ServiceLocator and hands shared instances to each other directly.
 * registerServices then looks those instances up to build listeners and handlers. On a later pass
 * of the main looper, a DatabaseManager listener is attached that clears cached state in six
 * repositories each time it is invoked.
 */
package ru.dalmenix.search2

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.internal.StabilityInferred
import app.addphoto.advice.AddPhotoAdvice
import app.call.CallStarter
import app.call.PeerConnectionClient
import app.call.ProximitySensor
import app.call.RingtonePlayer
import app.call.SelfManagedTelecomAccount
import app.data.CallHistoryRepository
import app.data.CallPermissionsRepository
import app.data.CounterRepository
import app.data.DatabaseManager
import app.data.DialogRepository
import app.data.FeedCache
import app.data.FriendsStorage
import app.data.GiftStorage
import app.data.GuestStorage
import app.data.LogRepository
import app.data.MessageStorage
import app.data.PhotoCache
import app.data.PhotoCommentRepository
import app.data.PricesRepository
import app.data.ProfileDao
import app.data.ProfileShownStorage
import app.data.RegistrationStore
import app.data.SharedDataHolder
import app.data.SharedDataRepository
import app.data.ShownProfileStore
import app.data.StatusCommentsDao
import app.data.StickerRepository
import app.data.SympathyRepository
import app.data.TimeTrackerStorage
import app.delegates.ActionButtons
import app.delegates.ThemeController
import app.delegates.TimeTrackerFactory
import app.dialog.sync.ActivityCountersObserver
import app.dialog.sync.AppRatingPrompt
import app.dialog.sync.AppVersionChecker
import app.dialog.sync.BadgeCounter
import app.dialog.sync.ChatSyncManager
import app.dialog.sync.DialogSyncListener
import app.dialog.sync.EventNotifier
import app.dialog.sync.MaintenanceDialogListener
import app.dialog.sync.ServerTimeSync
import app.dialog.sync.SessionController
import app.dialog.sync.SessionErrorListener
import app.dialog.sync.SessionExpiryHandler
import app.dialog.sync.UnsentMessageResender
import app.eventbus.EventBus
import ru.dalmenix.search2.repositories.ActivityCountersRepository
import app.messages.AgreementRepository
import app.messages.AuthActivityRepository
import app.messages.BalanceHistoryRepository
import app.messages.CallRepository
import app.messages.ChatColorsStore
import app.messages.QuasaViaManager
import ru.dalmenix.search2.repositories.LocationRepository
import ru.dalmenix.search2.repositories.CountersRepository
import app.messages.FaqViewModel
import app.messages.FeedCommentRepository
import ru.dalmenix.search2.repositories.FeedsRepository
import app.messages.FriendsRepository
import ru.dalmenix.search2.repositories.NamesRepository
import ru.dalmenix.search2.repositories.StoreRepository
import ru.dalmenix.search2.repositories.GuestsRepository
import app.messages.HeartRepository
import ru.dalmenix.search2.repositories.AuthorizationRepository
import app.messages.MessageRepository
import app.messages.NotificationSettings
import app.messages.PhoneChangeController
import app.messages.PhotoRepository
import ru.dalmenix.search2.repositories.VelsaVikRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.repositories.RateAppRepository
import ru.dalmenix.search2.repositories.RegistrationRepository
import app.messages.SecuritiesRepository
import app.messages.SettingsRepository
import app.messages.StartupTasks
import app.messages.StatusCommentsRepository
import app.messages.StickerViewModel
import app.messages.TaborClientHolder
import app.messages.TestRepository
import app.messages.VoiceFileCache
import app.services.CallLauncher
import app.services.LongPollService
import app.services.ScreenNavigator
import app.support.SupportEventHandler
import app.support.SupportRepository
import client.ClientHolder
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import java.io.File
import ads.nativecache.NativeAdCache
import com.tiktok.TikTokBusinessSdk
import com.yandex.mobile.ads.common.MobileAds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.webrtc.PeerConnectionFactory
import resources.AppIntegrations
import resources.ResourceIds3
import ru.dalmenix.search2.activities.call.CallController
import ru.dalmenix.search2.client.ConnectivityService
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.image_loader.ImageLoader
import ru.dalmenix.search2.data.log.StartAppLog
import ru.dalmenix.search2.handlers.LanguageHandler
import ru.dalmenix.search2.services.RecommendationsHandler
import ru.dalmenix.search2.utils.MetricaRepository
import ru.dalmenix.search2.utils.Tk
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search2.utils.utils.SharedDataService

/**
 * Application subclass whose initialize override performs all wiring; it is open, so a further
 * subclass can extend it, and every component it creates lives in the process-wide ServiceLocator
 * rather than in fields of this class.
 */
@StabilityInferred(parameters = 0)
open class TaborApplication2 : TaborApplication() {
    /**
     * Bound to the main looper, so posted work runs on the UI thread after the message currently
     * being handled finishes; initialize uses it to push scheduleStartup past its own synchronous
     * work.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Starts the Yandex Mobile Ads SDK with an empty completion callback, so nothing waits for or
     * reacts to the end of SDK setup; initialize carries on at once.
     */
    private fun initMobileAds() {
        MobileAds.initialize(this@TaborApplication2) {}
    }

    /**
     * Resets in-memory state on six repositories: guests, VelsaVik live data, status comments,
     * feed paged lists, QuasaViaManager and the support cache. Each is fetched by class and cast
     * to a non-null type, so all six must already be registered; registerCoreServices does that,
     * and the posted scheduleStartup guarantees it has run before this can be reached.
     */
    private fun initServices() {
        (ServiceLocator.getService(GuestsRepository::class.java) as GuestsRepository).clear()
        (ServiceLocator.getService(VelsaVikRepository::class.java) as VelsaVikRepository).resetLiveData()
        (ServiceLocator.getService(StatusCommentsRepository::class.java) as StatusCommentsRepository).clear()
        (ServiceLocator.getService(FeedsRepository::class.java) as FeedsRepository).clearPagedLists()
        (ServiceLocator.getService(QuasaViaManager::class.java) as QuasaViaManager).clearState()
        (ServiceLocator.getService(SupportRepository::class.java) as SupportRepository).clearCache()
    }

    /**
     * Subscribes to DatabaseManager so that each callback runs runInitServices with the callback's
     * argument. When and how often the listener is called is decided by DatabaseManager; this
     * method only attaches it and returns.
     */
    private fun scheduleStartup(application: TaborApplication2) {
        (ServiceLocator.getService(DatabaseManager::class.java) as DatabaseManager)
            .addListener { runInitServices(application, it) }
    }

    /**
     * Bridges the DatabaseManager callback to initServices on the given application instance; the
     * reset work is done there.
     */
    private fun runInitServices(application: TaborApplication2, dbManager: DatabaseManager?) {
        application.initServices()
    }

    /**
     * Second wiring pass: builds seventeen listeners and handlers, each from components looked up
     * in ServiceLocator, and registers every one under its own class. All seventeen are
     * constructed before any is registered, so none of them can find another through
     * ServiceLocator while being built. Inputs such as CoreTaborClient, DatabaseManager,
     * SharedDataService, ProfileDao, MessageStorage, DialogRepository, ConnectivityService and
     * ScreenNavigator are not registered in this class, so they must already be present when this
     * runs.
     */
    private fun registerServices() {
        // Collects the widest set of inputs in this pass: authorization, counters, profiles,
        // activity counters, database, network client, shared data and stickers, plus this
        // application as context.
        val sessionController = SessionController(
            this,
            ServiceLocator.getService(AuthorizationRepository::class.java) as AuthorizationRepository,
            ServiceLocator.getService(CountersRepository::class.java) as CountersRepository,
            ServiceLocator.getService(ProfilesRepository::class.java) as ProfilesRepository,
            ServiceLocator.getService(ActivityCountersRepository::class.java) as ActivityCountersRepository,
            ServiceLocator.getService(DatabaseManager::class.java) as DatabaseManager,
            ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient,
            ServiceLocator.getService(SharedDataService::class.java) as SharedDataService,
            ServiceLocator.getService(StickerRepository::class.java) as StickerRepository
        )
        // Gets the application context together with notification settings, registration data, the
        // screen navigator and the EventBus that registerCoreServices built around the same
        // AuthorizationRepository and CountersRepository.
        val eventNotifier = EventNotifier(
            this,
            ServiceLocator.getService(ActivityCountersRepository::class.java) as ActivityCountersRepository,
            ServiceLocator.getService(NotificationSettings::class.java) as NotificationSettings,
            ServiceLocator.getService(AuthorizationRepository::class.java) as AuthorizationRepository,
            ServiceLocator.getService(ProfilesRepository::class.java) as ProfilesRepository,
            ServiceLocator.getService(RegistrationRepository::class.java) as RegistrationRepository,
            ServiceLocator.getService(ScreenNavigator::class.java) as ScreenNavigator,
            ServiceLocator.getService(SharedDataService::class.java) as SharedDataService,
            ServiceLocator.getService(EventBus::class.java) as EventBus
        )
        // A fresh LongPollService instance; it is not put into ServiceLocator here, so
        // ActivityCountersObserver below holds the only reference this class creates.
        val longPollService = LongPollService()
        // Combines activity counters and authorization with the long-poll service created just
        // above.
        val activityCountersObserver = ActivityCountersObserver(
            ServiceLocator.getService(ActivityCountersRepository::class.java) as ActivityCountersRepository,
            ServiceLocator.getService(AuthorizationRepository::class.java) as AuthorizationRepository,
            longPollService
        )
        // SessionErrorListener and SessionExpiryHandler below take the same three inputs: context,
        // network client and authorization.
        val sessionErrorListener = SessionErrorListener(
            this,
            ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient,
            ServiceLocator.getService(AuthorizationRepository::class.java) as AuthorizationRepository
        )
        // Receives the application context along with counters and authorization data.
        val badgeCounter = BadgeCounter(
            this,
            ServiceLocator.getService(CountersRepository::class.java) as CountersRepository,
            ServiceLocator.getService(AuthorizationRepository::class.java) as AuthorizationRepository
        )
        // Reads dialogs through DialogRepository and ProfileDao and is handed the shared EventBus.
        val dialogSyncListener = DialogSyncListener(
            ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient,
            ServiceLocator.getService(ProfileDao::class.java) as ProfileDao,
            ServiceLocator.getService(DialogRepository::class.java) as DialogRepository,
            ServiceLocator.getService(EventBus::class.java) as EventBus
        )
        // Resolves to the class in app.dialog.sync through the imports. A different class with the
        // same simple name from app.messages is built in registerCoreServices; each is registered
        // under its own Class key, so the two entries never overwrite each other.
        val appVersionChecker = AppVersionChecker(
            ServiceLocator.getService(ChatColorsStore::class.java) as ChatColorsStore,
            ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient,
            ServiceLocator.getService(TimeTrackerFactory::class.java) as TimeTrackerFactory,
            ServiceLocator.getService(ActivityCountersRepository::class.java) as ActivityCountersRepository
        )
        // Shares TimeTrackerFactory and ChatColorsStore with the checker above; both are the
        // single instances registered by registerCoreServices.
        val serverTimeSync = ServerTimeSync(
            this,
            ServiceLocator.getService(TimeTrackerFactory::class.java) as TimeTrackerFactory,
            ServiceLocator.getService(ChatColorsStore::class.java) as ChatColorsStore,
            ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient
        )
        // Takes network client, shared data, authorization and activity counters; unlike the
        // session handlers around it, it receives no context.
        val appRatingPrompt = AppRatingPrompt(
            ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient,
            ServiceLocator.getService(SharedDataService::class.java) as SharedDataService,
            ServiceLocator.getService(AuthorizationRepository::class.java) as AuthorizationRepository,
            ServiceLocator.getService(ActivityCountersRepository::class.java) as ActivityCountersRepository
        )
        // Uses the same three inputs as SessionErrorListener, looked up again rather than reused
        // from that call.
        val sessionExpiryHandler = SessionExpiryHandler(
            this,
            ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient,
            ServiceLocator.getService(AuthorizationRepository::class.java) as AuthorizationRepository
        )
        // Built from connectivity state, the network client, local message storage and the
        // EventBus.
        val unsentMessageResender = UnsentMessageResender(
            ServiceLocator.getService(ConnectivityService::class.java) as ConnectivityService,
            ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient,
            ServiceLocator.getService(MessageStorage::class.java) as MessageStorage,
            ServiceLocator.getService(EventBus::class.java) as EventBus
        )
        // Takes context, network client and activity counters.
        val maintenanceDialogListener = MaintenanceDialogListener(
            this,
            ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient,
            ServiceLocator.getService(ActivityCountersRepository::class.java) as ActivityCountersRepository
        )
        // LanguageHandler comes from this app's handlers package, not from app.dialog.sync like
        // most objects in this pass.
        val languageHandler = LanguageHandler(
            this,
            ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient,
            ServiceLocator.getService(AuthorizationRepository::class.java) as AuthorizationRepository
        )
        // Draws the largest set of repositories among the handlers, including MetricaRepository,
        // which only registerCoreServices registers.
        val recommendationsHandler = RecommendationsHandler(
            this,
            ServiceLocator.getService(SharedDataService::class.java) as SharedDataService,
            ServiceLocator.getService(AuthorizationRepository::class.java) as AuthorizationRepository,
            ServiceLocator.getService(RegistrationRepository::class.java) as RegistrationRepository,
            ServiceLocator.getService(ProfilesRepository::class.java) as ProfilesRepository,
            ServiceLocator.getService(EventBus::class.java) as EventBus,
            ServiceLocator.getService(MetricaRepository::class.java) as MetricaRepository
        )
        // Reads SupportRepository, the same instance that initServices later clears.
        val supportEventHandler = SupportEventHandler(
            ServiceLocator.getService(ActivityCountersRepository::class.java) as ActivityCountersRepository,
            ServiceLocator.getService(SupportRepository::class.java) as SupportRepository,
            ServiceLocator.getService(CountersRepository::class.java) as CountersRepository,
            ServiceLocator.getService(EventBus::class.java) as EventBus
        )
        // Depends on CallController, registered at the very end of registerCoreServices; calling
        // this pass first would make that non-null cast fail.
        val callLauncher = CallLauncher(
            ServiceLocator.getService(CallController::class.java) as CallController,
            ServiceLocator.getService(AuthorizationRepository::class.java) as AuthorizationRepository
        )
        // Uses the MessageRepository that registerCoreServices built from loginRepository and
        // registered under MessageRepository.
        val chatSyncManager = ChatSyncManager(
            ServiceLocator.getService(MessageRepository::class.java) as MessageRepository,
            ServiceLocator.getService(ActivityCountersRepository::class.java) as ActivityCountersRepository,
            ServiceLocator.getService(AuthorizationRepository::class.java) as AuthorizationRepository,
            ServiceLocator.getService(EventBus::class.java) as EventBus
        )
        // Registration follows construction so that each handler is fully built before it becomes
        // visible to other lookups; keys are Class objects, so later lookups must use exactly
        // these classes.
        ServiceLocator.registerService(SessionController::class.java, sessionController)
        ServiceLocator.registerService(EventNotifier::class.java, eventNotifier)
        ServiceLocator.registerService(ActivityCountersObserver::class.java, activityCountersObserver)
        ServiceLocator.registerService(SessionErrorListener::class.java, sessionErrorListener)
        ServiceLocator.registerService(BadgeCounter::class.java, badgeCounter)
        ServiceLocator.registerService(DialogSyncListener::class.java, dialogSyncListener)
        ServiceLocator.registerService(AppVersionChecker::class.java, appVersionChecker)
        ServiceLocator.registerService(ServerTimeSync::class.java, serverTimeSync)
        ServiceLocator.registerService(AppRatingPrompt::class.java, appRatingPrompt)
        ServiceLocator.registerService(SessionExpiryHandler::class.java, sessionExpiryHandler)
        ServiceLocator.registerService(UnsentMessageResender::class.java, unsentMessageResender)
        ServiceLocator.registerService(MaintenanceDialogListener::class.java, maintenanceDialogListener)
        ServiceLocator.registerService(LanguageHandler::class.java, languageHandler)
        ServiceLocator.registerService(RecommendationsHandler::class.java, recommendationsHandler)
        ServiceLocator.registerService(SupportEventHandler::class.java, supportEventHandler)
        ServiceLocator.registerService(CallLauncher::class.java, callLauncher)
        ServiceLocator.registerService(ChatSyncManager::class.java, chatSyncManager)
        // From this call on, the framework reports every activity lifecycle event in the process
        // to this ActionButtons instance; activities already created before it are not replayed.
        registerActivityLifecycleCallbacks(ActionButtons())
        // Called only after all seventeen handlers above are registered.
        AppIntegrations.registerServices(this)
    }

    /**
     * First wiring pass: creates the data stores, repositories and call components. Base services
     * such as DatabaseManager, SharedDataService, CoreTaborClient, ProfileDao, CounterRepository,
     * PhotoCache, FeedCache and ImageLoader are fetched from ServiceLocator. Everything built
     * here, in contrast, is passed to its consumers as a local variable, because the registrations
     * happen only at the end of the method and a lookup before then would not find these objects.
     * Any reordering must keep each object declared before the first constructor that receives it.
     */
    private fun registerCoreServices() {
        // TimeTrackerStorage, the app.data PricesRepository and StickerRepository below each wrap
        // only the DatabaseManager.
        val timeTrackerStorage = TimeTrackerStorage((ServiceLocator.getService(DatabaseManager::class.java) as DatabaseManager))
        // This PricesRepository is the app.data class from the imports. It feeds both the
        // app.messages PricesRepository and VelsaVikRepository below, and it is registered under
        // app.data.PricesRepository.
        val pricesRepository = PricesRepository((ServiceLocator.getService(DatabaseManager::class.java) as DatabaseManager))
        val shownProfileStore = ShownProfileStore(
            (ServiceLocator.getService(DatabaseManager::class.java) as DatabaseManager),
            (ServiceLocator.getService(SharedDataService::class.java) as SharedDataService)
        )
        // RegistrationStore, SharedDataHolder and the app.data SympathyRepository each wrap only
        // SharedDataService.
        val registrationStore = RegistrationStore(ServiceLocator.getService(SharedDataService::class.java) as SharedDataService)
        val sharedDataHolder = SharedDataHolder(ServiceLocator.getService(SharedDataService::class.java) as SharedDataService)
        // Combines database and shared data; its only consumer here is AuthActivityRepository.
        val profileShownStorage = ProfileShownStorage(
            ServiceLocator.getService(DatabaseManager::class.java) as DatabaseManager,
            ServiceLocator.getService(SharedDataService::class.java) as SharedDataService
        )
        // The imported SympathyRepository is the app.data class; it feeds
        // app.messages.SympathyRepository below, and each is registered under its own
        // package-qualified Class key.
        val sympathyDataRepository = SympathyRepository(ServiceLocator.getService(SharedDataService::class.java) as SharedDataService)
        // Consumed only by SettingsRepository in this method.
        val sharedDataRepository = SharedDataRepository(
            ServiceLocator.getService(DatabaseManager::class.java) as DatabaseManager,
            ServiceLocator.getService(SharedDataService::class.java) as SharedDataService
        )
        // The exact DAO that StatusCommentsRepository receives below and that is registered under
        // StatusCommentsDao.
        val statusCommentsDao = StatusCommentsDao(
            (ServiceLocator.getService(DatabaseManager::class.java) as DatabaseManager),
            (ServiceLocator.getService(ProfileDao::class.java) as ProfileDao)
        )
        // Receives the framework's process-wide AsyncTask thread pool as its executor, so any work
        // it submits shares threads with other users of that pool. The same instance is passed
        // into PhotoRepository.
        val photoCommentRepository = PhotoCommentRepository(
            (ServiceLocator.getService(DatabaseManager::class.java) as DatabaseManager),
            (ServiceLocator.getService(ProfileDao::class.java) as ProfileDao),
            (ServiceLocator.getService(PhotoCache::class.java) as PhotoCache),
            (ServiceLocator.getService(SharedDataService::class.java) as SharedDataService),
            AsyncTask.THREAD_POOL_EXECUTOR
        )
        val stickerRepository = StickerRepository((ServiceLocator.getService(DatabaseManager::class.java) as DatabaseManager))
        // One factory over one storage, shared by ProfilesRepository, FriendsRepository,
        // StatusCommentsRepository, CountersRepository, the app.messages PricesRepository,
        // StickerViewModel and PhotoRepository, and later looked up by registerServices.
        val timeTrackerFactory = TimeTrackerFactory(timeTrackerStorage)
        // Takes no arguments; registerServices looks it up for AppVersionChecker and
        // ServerTimeSync, so those share this single instance.
        val chatColorsStore = ChatColorsStore()
        // Built early because most repositories below take this exact instance. The
        // AuthorizationRepository registered at the end is that same object.
        val loginRepository = AuthorizationRepository(
            (ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient),
            (ServiceLocator.getService(SharedDataService::class.java) as SharedDataService)
        )
        // RegistrationRepository receives its inputs from ServiceLocator instead of
        // loginRepository, and only registerServices consumes it.
        val registrationManager = RegistrationRepository(
            (ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient),
            (ServiceLocator.getService(SharedDataService::class.java) as SharedDataService),
            (ServiceLocator.getService(ProfileDao::class.java) as ProfileDao)
        )
        // Takes this application and becomes the shared instance passed to CallStarter and
        // CallController below, and looked up by many handlers in registerServices.
        val activityLifecycleTracker = ActivityCountersRepository(this)
        // Permission and history stores are built only to be handed to CallRepository, and they
        // are not registered in ServiceLocator.
        val callPermissionsRepository = CallPermissionsRepository(
            ServiceLocator.getService(DatabaseManager::class.java) as DatabaseManager,
            ServiceLocator.getService(ProfileDao::class.java) as ProfileDao
        )
        val callHistoryRepository = CallHistoryRepository(
            ServiceLocator.getService(DatabaseManager::class.java) as DatabaseManager,
            ServiceLocator.getService(ProfileDao::class.java) as ProfileDao
        )
        // Voice files go to a voices folder under the external cache directory. If
        // externalCacheDir is null, java.io.File treats the child alone as the path, giving the
        // relative path voices.
        val tSSearch = File(externalCacheDir, "voices/")
        // mkdirs also creates any missing parent directories; the exists check skips it when the
        // folder survives from an earlier launch.
        if (!tSSearch.exists()) {
            tSSearch.mkdirs()
        }
        // MessageRepository receives this instance, and the same one is registered under
        // VoiceFileCache.
        val voiceFileCache = VoiceFileCache(tSSearch)
        // Part of a construction chain that fixes the order: loginRepository, then
        // MessageRepository, then CallRepository, then ProfilesRepository, then
        // QuasaViaManager and NotificationSettings, then CallController. Each must be built
        // after the instance it receives.
        val messageRepository = MessageRepository(
            (ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient),
            loginRepository,
            (ServiceLocator.getService(MessageStorage::class.java) as MessageStorage),
            (ServiceLocator.getService(DialogRepository::class.java) as DialogRepository),
            voiceFileCache,
            (ServiceLocator.getService(ProfileDao::class.java) as ProfileDao),
            (ServiceLocator.getService(CounterRepository::class.java) as CounterRepository),
            (ServiceLocator.getService(FriendsStorage::class.java) as FriendsStorage)
        )
        // Joins loginRepository, the two call stores and messageRepository, so it must follow all
        // of them; ProfilesRepository and CallController receive it next.
        val callRepository = CallRepository(
            (ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient),
            (ServiceLocator.getService(ProfileDao::class.java) as ProfileDao),
            loginRepository,
            callPermissionsRepository,
            callHistoryRepository,
            messageRepository
        )
        // Takes callRepository as its last argument. QuasaViaManager, NotificationSettings and
        // CallController consume this instance.
        val profilesRepository = ProfilesRepository(
            timeTrackerFactory,
            (ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient),
            (ServiceLocator.getService(ProfileDao::class.java) as ProfileDao),
            (ServiceLocator.getService(FriendsStorage::class.java) as FriendsStorage),
            (ServiceLocator.getService(CounterRepository::class.java) as CounterRepository),
            loginRepository,
            callRepository
        )
        // The instance registered under GuestsRepository, which initServices later clears.
        val guestsViewModel = GuestsRepository(
            (ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient),
            (ServiceLocator.getService(CounterRepository::class.java) as CounterRepository),
            (ServiceLocator.getService(GuestStorage::class.java) as GuestStorage),
            (ServiceLocator.getService(ProfileDao::class.java) as ProfileDao)
        )
        // Also receives the shared timeTrackerFactory, unlike GuestsRepository above.
        val friendsRepository = FriendsRepository(
            (ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient),
            (ServiceLocator.getService(DatabaseManager::class.java) as DatabaseManager),
            (ServiceLocator.getService(FriendsStorage::class.java) as FriendsStorage),
            (ServiceLocator.getService(ProfileDao::class.java) as ProfileDao),
            (ServiceLocator.getService(CounterRepository::class.java) as CounterRepository),
            timeTrackerFactory
        )
        // Wired to the local statusCommentsDao, so the repository and the registered DAO are the
        // same object.
        val statusCommentsRepository = StatusCommentsRepository(
            timeTrackerFactory,
            (ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient),
            (ServiceLocator.getService(ProfileDao::class.java) as ProfileDao),
            statusCommentsDao,
            (ServiceLocator.getService(CounterRepository::class.java) as CounterRepository)
        )
        // The only repository in this pass that receives the application context alongside the
        // network client.
        val genderDetector = NamesRepository(this, ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient)
        // Counters from the server side paired with the base CounterRepository; registered as
        // CountersRepository near the end of this method.
        val counterSync = CountersRepository(
            timeTrackerFactory,
            (ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient),
            (ServiceLocator.getService(CounterRepository::class.java) as CounterRepository)
        )
        // EventBus receives the local counterSync, the same object later registered as
        // CountersRepository.
        val eventBus = EventBus(
            ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient,
            loginRepository,
            ServiceLocator.getService(ProfileDao::class.java) as ProfileDao,
            counterSync
        )
        // Needs only the network client.
        val countryCityRepository = LocationRepository(ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient)
        // Fully qualified because the simple name PricesRepository refers to the app.data class
        // here. This app.messages instance wraps that one and is passed to StickerViewModel and
        // QuasaViaManager.
        val messagesPricesRepository = app.messages.PricesRepository(
            timeTrackerFactory,
            (ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient),
            pricesRepository
        )
        // Holds the network client; registered under TaborClientHolder.
        val taborClientHolder = TaborClientHolder(ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient)
        // ProfileDao is cast to a nullable type here, so a missing entry is passed on as null
        // instead of throwing at this line as the other lookups do.
        val velsaVikViewModel = VelsaVikRepository(
            (ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient),
            loginRepository,
            (ServiceLocator.getService(ProfileDao::class.java) as ProfileDao?),
            pricesRepository
        )
        // Receives shownProfileStore built at the top of this method together with gift storage.
        val giftsRepository = StoreRepository(
            (ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient),
            (ServiceLocator.getService(ProfileDao::class.java) as ProfileDao),
            (ServiceLocator.getService(GiftStorage::class.java) as GiftStorage),
            shownProfileStore
        )
        // Built on sympathyDataRepository, the app.data class of the same simple name, and on
        // loginRepository.
        val sympathyRepository = app.messages.SympathyRepository(
            (ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient),
            (ServiceLocator.getService(ProfileDao::class.java) as ProfileDao),
            sympathyDataRepository,
            loginRepository,
            (ServiceLocator.getService(CounterRepository::class.java) as CounterRepository)
        )
        // Needs the network client, ProfileDao and loginRepository.
        val heartRepository = HeartRepository(
            (ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient),
            (ServiceLocator.getService(ProfileDao::class.java) as ProfileDao),
            loginRepository
        )
        // Shares the FeedCache base service with FeedCommentRepository below. The instance
        // registered here is the one whose paged lists initServices clears.
        val feedsRepository = FeedsRepository(
            (ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient),
            (ServiceLocator.getService(FeedCache::class.java) as FeedCache)
        )
        val feedCommentRepository = FeedCommentRepository(
            (ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient),
            (ServiceLocator.getService(ProfileDao::class.java) as ProfileDao),
            (ServiceLocator.getService(FeedCache::class.java) as FeedCache),
            (ServiceLocator.getService(SharedDataService::class.java) as SharedDataService)
        )
        // FaqViewModel, TestRepository, BalanceHistoryRepository and AgreementRepository below
        // each wrap only the network client.
        val faqViewModel = FaqViewModel(ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient)
        val testRepository = TestRepository(ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient)
        val balanceHistoryRepository = BalanceHistoryRepository(ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient)
        // Consumes profileShownStorage, its only user in this method.
        val authActivityRepository = AuthActivityRepository(
            (ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient),
            profileShownStorage
        )
        // SecuritiesRepository and PhoneChangeController below pair the network client and
        // loginRepository with a shared-data wrapper built earlier in this method.
        val securitiesRepository = SecuritiesRepository(
            (ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient),
            sharedDataHolder,
            loginRepository
        )
        val phoneChangeController = PhoneChangeController(
            (ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient),
            registrationStore,
            loginRepository
        )
        // Takes sharedDataRepository, which combines database and shared data.
        val settingsRepository = SettingsRepository(
            (ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient),
            (ServiceLocator.getService(ProfileDao::class.java) as ProfileDao),
            loginRepository,
            sharedDataRepository
        )
        // Shares PhotoCache with photoCommentRepository and receives that very instance as well as
        // the ImageLoader base service.
        val photoRepository = PhotoRepository(
            timeTrackerFactory,
            (ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient),
            (ServiceLocator.getService(ProfileDao::class.java) as ProfileDao),
            (ServiceLocator.getService(PhotoCache::class.java) as PhotoCache),
            photoCommentRepository,
            (ServiceLocator.getService(ImageLoader::class.java) as ImageLoader)
        )
        val agreementRepository = AgreementRepository(ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient)
        // Named rateAppHelper locally but registered as RateAppRepository.
        val rateAppHelper = RateAppRepository(
            (ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient),
            (ServiceLocator.getService(SharedDataService::class.java) as SharedDataService)
        )
        // Combines the app.messages PricesRepository, loginRepository and the database-backed
        // stickerRepository.
        val stickerViewModel = StickerViewModel(
            (ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient),
            messagesPricesRepository,
            loginRepository,
            stickerRepository,
            timeTrackerFactory
        )
        // Fully qualified because the imported AppVersionChecker is the app.dialog.sync class used
        // in registerServices; this one wraps only the network client.
        val appVersionChecker = app.messages.AppVersionChecker(ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient)
        // Registered under MetricaRepository; RecommendationsHandler in registerServices depends
        // on that entry.
        val metricaRepository = MetricaRepository(
            this,
            ServiceLocator.getService(SharedDataService::class.java) as SharedDataService,
            ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient
        )
        // The instance that initServices later clears through clearState.
        val quasaViaManager = QuasaViaManager(
            (ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient),
            messagesPricesRepository,
            profilesRepository
        )
        val notificationSettings = NotificationSettings(
            this,
            loginRepository,
            profilesRepository,
            ServiceLocator.getService(SharedDataService::class.java) as SharedDataService
        )
        // SelfManagedTelecomAccount, PeerConnectionClient and RingtonePlayer each take only the
        // application context. PeerConnectionClient is created after initialize has already run
        // PeerConnectionFactory.initialize.
        val selfManagedTelecomAccount = SelfManagedTelecomAccount(this)
        val peerConnectionClient = PeerConnectionClient(this)
        val ringtonePlayer = RingtonePlayer(this)
        // The ScreenNavigator lookup is a base service; activityLifecycleTracker is the local
        // shared instance.
        val callStarter = CallStarter(this, activityLifecycleTracker, ServiceLocator.getService(ScreenNavigator::class.java) as ScreenNavigator)
        // Last link of the construction chain: it takes eleven components, ten of them built in
        // this method, so it must follow every one of them. registerServices builds CallLauncher
        // from the instance registered here.
        val callController = CallController(
            eventBus,
            callRepository,
            loginRepository,
            profilesRepository,
            ServiceLocator.getService(ConnectivityService::class.java) as ConnectivityService,
            selfManagedTelecomAccount,
            peerConnectionClient,
            ringtonePlayer,
            callStarter,
            notificationSettings,
            activityLifecycleTracker
        )
        // The qualified this is the same application object as the plain this used elsewhere in
        // this method.
        val proximitySensor = ProximitySensor(this@TaborApplication2)
        val supportRepository = SupportRepository(
            (ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient),
            (ServiceLocator.getService(CounterRepository::class.java) as CounterRepository),
            (ServiceLocator.getService(SharedDataService::class.java) as SharedDataService)
        )
        // The lookup result is passed without a cast, so ClientHolder receives it with whatever
        // type getService declares.
        val clientHolder = ClientHolder(ServiceLocator.getService(CoreTaborClient::class.java))
        // Registration is deferred to this point so that everything above is fully built before it
        // becomes visible. Classes with duplicate simple names, PricesRepository and
        // SympathyRepository, are registered under distinct package-qualified keys.
        ServiceLocator.registerService(TimeTrackerStorage::class.java, timeTrackerStorage)
        ServiceLocator.registerService(app.data.PricesRepository::class.java, pricesRepository)
        ServiceLocator.registerService(StatusCommentsDao::class.java, statusCommentsDao)
        ServiceLocator.registerService(PhotoCommentRepository::class.java, photoCommentRepository)
        ServiceLocator.registerService(StickerRepository::class.java, stickerRepository)
        ServiceLocator.registerService(TimeTrackerFactory::class.java, timeTrackerFactory)
        ServiceLocator.registerService(ChatColorsStore::class.java, chatColorsStore)
        ServiceLocator.registerService(AuthorizationRepository::class.java, loginRepository)
        ServiceLocator.registerService(RegistrationRepository::class.java, registrationManager)
        ServiceLocator.registerService(ProfilesRepository::class.java, profilesRepository)
        ServiceLocator.registerService(GuestsRepository::class.java, guestsViewModel)
        ServiceLocator.registerService(FriendsRepository::class.java, friendsRepository)
        ServiceLocator.registerService(StatusCommentsRepository::class.java, statusCommentsRepository)
        ServiceLocator.registerService(NamesRepository::class.java, genderDetector)
        ServiceLocator.registerService(CountersRepository::class.java, counterSync)
        ServiceLocator.registerService(LocationRepository::class.java, countryCityRepository)
        ServiceLocator.registerService(EventBus::class.java, eventBus)
        ServiceLocator.registerService(ActivityCountersRepository::class.java, activityLifecycleTracker)
        ServiceLocator.registerService(app.messages.PricesRepository::class.java, messagesPricesRepository)
        ServiceLocator.registerService(TaborClientHolder::class.java, taborClientHolder)
        ServiceLocator.registerService(StoreRepository::class.java, giftsRepository)
        ServiceLocator.registerService(app.messages.SympathyRepository::class.java, sympathyRepository)
        ServiceLocator.registerService(HeartRepository::class.java, heartRepository)
        ServiceLocator.registerService(FeedsRepository::class.java, feedsRepository)
        ServiceLocator.registerService(ShownProfileStore::class.java, shownProfileStore)
        ServiceLocator.registerService(RegistrationStore::class.java, registrationStore)
        ServiceLocator.registerService(SharedDataHolder::class.java, sharedDataHolder)
        ServiceLocator.registerService(ProfileShownStorage::class.java, profileShownStorage)
        ServiceLocator.registerService(SympathyRepository::class.java, sympathyDataRepository)
        ServiceLocator.registerService(SharedDataRepository::class.java, sharedDataRepository)
        ServiceLocator.registerService(FaqViewModel::class.java, faqViewModel)
        ServiceLocator.registerService(TestRepository::class.java, testRepository)
        ServiceLocator.registerService(BalanceHistoryRepository::class.java, balanceHistoryRepository)
        ServiceLocator.registerService(AuthActivityRepository::class.java, authActivityRepository)
        ServiceLocator.registerService(SecuritiesRepository::class.java, securitiesRepository)
        ServiceLocator.registerService(PhoneChangeController::class.java, phoneChangeController)
        ServiceLocator.registerService(SettingsRepository::class.java, settingsRepository)
        ServiceLocator.registerService(VelsaVikRepository::class.java, velsaVikViewModel)
        ServiceLocator.registerService(FeedCommentRepository::class.java, feedCommentRepository)
        ServiceLocator.registerService(PhotoRepository::class.java, photoRepository)
        ServiceLocator.registerService(AgreementRepository::class.java, agreementRepository)
        ServiceLocator.registerService(RateAppRepository::class.java, rateAppHelper)
        ServiceLocator.registerService(MessageRepository::class.java, messageRepository)
        ServiceLocator.registerService(StickerViewModel::class.java, stickerViewModel)
        ServiceLocator.registerService(app.messages.AppVersionChecker::class.java, appVersionChecker)
        ServiceLocator.registerService(VoiceFileCache::class.java, voiceFileCache)
        ServiceLocator.registerService(CallRepository::class.java, callRepository)
        ServiceLocator.registerService(MetricaRepository::class.java, metricaRepository)
        ServiceLocator.registerService(QuasaViaManager::class.java, quasaViaManager)
        ServiceLocator.registerService(NotificationSettings::class.java, notificationSettings)
        ServiceLocator.registerService(SelfManagedTelecomAccount::class.java, selfManagedTelecomAccount)
        ServiceLocator.registerService(PeerConnectionClient::class.java, peerConnectionClient)
        ServiceLocator.registerService(RingtonePlayer::class.java, ringtonePlayer)
        ServiceLocator.registerService(CallStarter::class.java, callStarter)
        ServiceLocator.registerService(CallController::class.java, callController)
        // AddPhotoAdvice and NativeAdCache are built inline and not used elsewhere in this method;
        // NativeAdCache receives applicationContext rather than this.
        ServiceLocator.registerService(AddPhotoAdvice::class.java, AddPhotoAdvice())
        ServiceLocator.registerService(NativeAdCache::class.java, NativeAdCache(applicationContext))
        ServiceLocator.registerService(ProximitySensor::class.java, proximitySensor)
        ServiceLocator.registerService(SupportRepository::class.java, supportRepository)
        ServiceLocator.registerService(ClientHolder::class.java, clientHolder)
        // Called only after every entry above has been registered.
        AppIntegrations.attachApplication(this)
    }

    /**
     * Builds the TikTok Business SDK configuration with the package name as app id, an id from
     * Tk.getTk2() and automatic in-app purchase tracking. It initializes the SDK with that
     * configuration before startTrack, because tracking uses the initialized configuration.
     */
    private fun initTikTokSdk() {
        val build = TikTokBusinessSdk.TTConfig(applicationContext)
            .setAppId(packageName)
            .setTTAppId(Tk.getTk2())
            .enableAutoIapTrack()
        TikTokBusinessSdk.initializeSdk(build)
        TikTokBusinessSdk.startTrack()
    }

    /**
     * Activates AppMetrica with a key from Tk.getTk3(). It then turns on automatic activity
     * tracking, which takes the Application so the library can observe activities, and that call
     * comes after activation.
     */
    private fun initAppMetrica() {
        val appMetricaConfig = AppMetricaConfig.newConfigBuilder(Tk.getTk3())
        AppMetrica.activate(applicationContext, appMetricaConfig.build())
        AppMetrica.enableActivityAutoTracking(this)
    }

    /**
     * Runs the whole startup. super.initialize comes first, then SDKs and channels, then the two
     * wiring passes in a fixed order, and finally the deferred database hook and a start log.
     */
    override fun initialize() {
        super.initialize()

        // Launched in GlobalScope on the Default dispatcher, so it is tied to no lifecycle and
        // runs concurrently; nothing here waits for it, and it may start before or after the
        // registrations below.
        GlobalScope.launch(Dispatchers.Default) {
            StartupTasks.start(this@TaborApplication2)
        }

        // Theme setup comes before any service registration or activity creation in this method.
        ThemeController.init(this)
        // WebRTC requires this one-time global initialization before any PeerConnectionFactory is
        // built; PeerConnectionClient is constructed later in registerCoreServices.
        PeerConnectionFactory.initialize(
            PeerConnectionFactory.InitializationOptions.builder(this)
                .createInitializationOptions()
        )

        // Channels exist before any service or SDK below is registered, so later notifications can
        // target their ids.
        createNotificationChannels()
        // Runs after notification channels are created and before the TikTok, Yandex Mobile Ads
        // and AppMetrica SDKs start.
        AppIntegrations.initialize(this)
        initTikTokSdk()
        initMobileAds()
        initAppMetrica()

        // registerCoreServices must run before registerServices. The second method looks up
        // AuthorizationRepository, CountersRepository, ProfilesRepository, EventBus, ActivityCountersRepository,
        // CallController and others that only the first one registers, and a missing entry makes
        // its non-null cast throw during startup.
        registerCoreServices()
        registerServices()
        // Posting delays scheduleStartup to a later main-looper message, so the listener is
        // attached only after this synchronous startup, including both registration passes, has
        // completed.
        mainHandler.post { scheduleStartup(this@TaborApplication2) }
        // Runs after both wiring passes and after the database hook has been posted, but before
        // the start log.
        AppIntegrations.preInit(this)

        // Prefers the singleton from instanceOrNull and consults ServiceLocator only when that
        // returns null; the non-null cast there requires a LogRepository entry in that case.
        StartAppLog(this).also {
            (LogRepository.instanceOrNull() ?: (ServiceLocator.getService(LogRepository::class.java) as LogRepository))?.log(it, StartAppLog::class.java)
        }
    }

    // ── Android notification channels

    fun createNotificationChannels() {
        // Creates four channels (chat, call, silent, voip). Android keeps the user's settings for
        // a channel id that already exists, so this can run on every launch, but changes to sound,
        // importance or vibration here will not reach channels already created on a device.
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channel ids and names come from string resources; the id identifies the channel on the
        // device, so changing it creates a separate channel and leaves the old one in place.
        val chatChannelId = getString(ResourceIds3.notification_channel_chat_id)
        val chatTitle = getString(ResourceIds3.notification_channel_chat_name)
        // IMPORTANCE_HIGH allows sound and heads-up display for chat notifications.
        val importance = NotificationManager.IMPORTANCE_HIGH

        // Usage NOTIFICATION lets the system route and mix this sound as a notification rather
        // than as media.
        val chatAudioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .build()

        // Plays the device's default notification sound.
        val chatChannel = NotificationChannel(chatChannelId, chatTitle, importance).apply {
            setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), chatAudioAttributes)
        }

        notificationManager.createNotificationChannel(chatChannel)

        // The call channel repeats the chat setup, including the default notification sound rather
        // than a ringtone.
        val callChannelId = getString(ResourceIds3.notification_channel_call_id)
        val callTitle = getString(ResourceIds3.notification_channel_call_name)
        val callImportance = NotificationManager.IMPORTANCE_HIGH

        val callAudioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .build()

        val callChannel = NotificationChannel(callChannelId, callTitle, callImportance).apply {
            setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), callAudioAttributes)
        }

        notificationManager.createNotificationChannel(callChannel)

        val silentChannelId = getString(ResourceIds3.notification_channel_silent_id)
        val silentTitle = getString(ResourceIds3.notification_channel_silent_name)
        // High importance despite having no sound, lights or vibration, so notifications can still
        // appear prominently without making noise.
        val silentImportance = NotificationManager.IMPORTANCE_HIGH

        val silentChannel = NotificationChannel(silentChannelId, silentTitle, silentImportance).apply {
            enableLights(false)
            enableVibration(false)
            setSound(null, null)
            // VISIBILITY_PUBLIC lets the full notification content show on the lock screen.
            setLockscreenVisibility(Notification.VISIBILITY_PUBLIC)
        }

        notificationManager.createNotificationChannel(silentChannel)

        val voipChannelId = getString(ResourceIds3.notification_channel_voip_id)
        val voipTitle = getString(ResourceIds3.notification_channel_voip_name)
        // With IMPORTANCE_NONE the system does not show notifications posted to this channel.
        val voipImportance = NotificationManager.IMPORTANCE_NONE

        val voipChannel = NotificationChannel(voipChannelId, voipTitle, voipImportance).apply {
            // Sound is cleared explicitly, matching the silent channel.
            setSound(null, null)
        }

        notificationManager.createNotificationChannel(voipChannel)
    }
}
