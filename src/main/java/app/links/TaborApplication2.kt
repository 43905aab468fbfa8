/*
 * Builds the app's process-wide object graph on top of TaborApplication's setup and publishes it
 * through ServiceLocator. initDependencies first runs the base setup and starts loading an emoji
 * table in the background. It then initializes the theme, WebRTC, the notification channels and
 * the third-party ad and analytics SDKs, and builds DAOs and repositories from a new app.data
 * database layer and from services already present in ServiceLocator, registering them by class.
 * After that it builds handlers that read those registrations back, registers them in a second
 * block, adds activity lifecycle callbacks and posts a cleanup task, and it writes a start log as
 * its final step. ServiceLocator is the shared state, so each registration must happen before the
 * lookups that need it.
 */
package app.links

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Handler
import android.os.Looper
import app.activity.listeners.ToolbarListener
import app.delegates.ThemeController
import app.callbacks3.LazyInitializer
import ru.dalmenix.search2.adapters.CallServiceAdapter
import ru.dalmenix.search2.adapters.TelecomAdapter
import ru.dalmenix.search2.adapters.MediaAdapter
import app.call.PeerConnectionClient
import ru.dalmenix.search2.adapters.ProximitySensorAdapter
import app.eventbus.EventBus
import flavor.AppFlavor
import app.dialog.sync.AppVersionChecker
import app.handlers.DialogEventHandler
import app.handlers.EditMessageHandler
import app.handlers.LogoutOnErrorListener
import app.handlers.MaintenanceErrorListener
import app.handlers.MessageResender
import app.handlers.MessageSendListener
import app.handlers.BadgeOrTextFunction as MessagesCountCallback
import app.handlers.MessagesCounterHandler
import app.dialog.sync.EventNotifier as NotificationHandler
import app.handlers.PollerAuthListener
import app.handlers.PollerStateCallback
import app.handlers.ProfileHandler
import app.dialog.sync.SessionController as PushHandler
import app.handlers.RegistrationErrorListener
import app.handlers.ServerRotationCountryHandler as ServerRotationHandler
import app.handlers.ServerTimeSync
import app.handlers.SessionHandler
import app.support.SupportEventHandler as ChatInviteHandler
import app.logging.FirebaseLogActivityCallbacks
import app.messages.TaborClientHolder as ProfileMatchRepository
import ads.nativecache.NativeAdCache
import resources.AppIntegrations
import app.status.ProfileStatusRepository
import app.theme.CytaTroRepository as CytaTroState
import ru.dalmenix.search2.services.LeaveCallWhenLogoutHandler
import ru.dalmenix.search2.services.RecommendationsHandler
import app.transition.TransitionManager
import app.services.ScreenNavigator
import app.services.LongPollService
import app.transition.TransitionStateHolder
import app.updates.AppUpdateHandler
import com.tiktok.TikTokBusinessSdk
import com.yandex.mobile.ads.common.MobileAds
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.HashMap
import java.util.HashSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.webrtc.PeerConnectionFactory
import ru.dalmenix.search2.activities.call.WebRtcController
import ru.dalmenix.search2.client.ConnectivityService
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.ServerRotationCountry
import ru.dalmenix.search2.client.image_loader.ImageLoader
import ru.dalmenix.search2.dao.GalveVioDao
import ru.dalmenix.search2.dao.ChangePhoneDao
import ru.dalmenix.search2.dao.FeedsDataRepository
import ru.dalmenix.search2.dao.PhotoCommentsDao
import ru.dalmenix.search2.dao.PhotoDataRepository
import ru.dalmenix.search2.dao.ServicesDao
import ru.dalmenix.search2.dao.StoreDao
import ru.dalmenix.search2.dao.FenbefenDao
import ru.dalmenix.search2.dao.UserSecuritiesDao
import ru.dalmenix.search2.dao.CounterRepository
import ru.dalmenix.search2.dao.CurrentProfileProvider
import ru.dalmenix.search2.dao.DatabaseCallbackRegistrar
import ru.dalmenix.search2.dao.DatabaseManager
import ru.dalmenix.search2.dao.DialogDataRepository
import ru.dalmenix.search2.dao.FriendListRepository
import ru.dalmenix.search2.dao.GiftRepository
import ru.dalmenix.search2.dao.GuestRepository
import ru.dalmenix.search2.dao.LogRepository
import ru.dalmenix.search2.dao.MessageDao
import ru.dalmenix.search2.dao.PhotosDao
import ru.dalmenix.search2.dao.PricesCache
import ru.dalmenix.search2.dao.ProfileDao
import ru.dalmenix.search2.dao.StatusCommentsCleaner
import app.data.StickerRepository as StickerDao
import ru.dalmenix.search2.data.RegistrationStageData
import ru.dalmenix.search2.data.UserData
import ru.dalmenix.search2.data.enums.CounterType
import ru.dalmenix.search2.data.log.StartAppLog
import ru.dalmenix.search2.features.events.EventsPresenter
import ru.dalmenix.search2.features.ads.NativeAdsRepository
import ru.dalmenix.search2.handlers.LanguageHandler
import ru.dalmenix.search2.handlers.RateThisAppHandler
import app.messages.TimerFactory
import ru.dalmenix.search2.repositories.ActivityCountersRepository
import ru.dalmenix.search2.repositories.AuthorizationRepository
import app.messages.BalanceHistoryRepository as BalancesRepository
import app.messages.CallRepository
import ru.dalmenix.search2.repositories.CloudsBillingRepository
import app.messages.SettingsRepository as CommandClient
import app.messages.TestRepository
import ru.dalmenix.search2.repositories.RateAppRepository
import ru.dalmenix.search2.repositories.CountersRepository
import app.messages.FaqViewModel
import ru.dalmenix.search2.repositories.DeviceRepository
import ru.dalmenix.search2.repositories.EmojiShortcodeReplacer
import app.messages.FriendsRepository
import ru.dalmenix.search2.repositories.FeedsRepository
import ru.dalmenix.search2.repositories.FeedbackRepository
import app.messages.SympathyRepository
import app.messages.StickerViewModel
import app.messages.AppVersionChecker as GeoRepository
import ru.dalmenix.search2.repositories.NamesRepository
import ru.dalmenix.search2.repositories.GuestsRepository
import app.messages.HeartRepository
import app.messages.MessageRepository as MessagesRepository
import ru.dalmenix.search2.repositories.RegistrationRepository
import app.messages.NotificationSettings
import app.messages.PhotoRepository
import ru.dalmenix.search2.repositories.PinnedDialogsRepository
import ru.dalmenix.search2.repositories.PostCommentaryRepository
import app.messages.AgreementRepository
import ru.dalmenix.search2.repositories.PricingRepository
import app.messages.PhoneChangeController as ProfileSettingsRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.repositories.LocationRepository
import ru.dalmenix.search2.repositories.RestorePasswordRepository
import ru.dalmenix.search2.repositories.VelsaVikRepository as SearchRepository
import app.messages.AuthActivityRepository as SecurityRepository
import ru.dalmenix.search2.repositories.SettingsRepository
import app.messages.StatusCommentsRepository
import ru.dalmenix.search2.repositories.StoreRepository
import ru.dalmenix.search2.repositories.UserSettingsRepository
import app.messages.VoiceFileCache as VoiceRepository
import app.support.SupportRepository
import ru.dalmenix.search2.utils.MetricaRepository
import ru.dalmenix.search2.utils.Tk
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search2.utils.utils.SharedDataService
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject
import ru.dalmenix.search.R
import ru.dalmenix.search2.ActivityTracker

/**
 * Application subclass whose only override is initDependencies. Everything it builds is either
 * kept by the object that received it or reached later through ServiceLocator; this class keeps
 * nothing but mainHandler.
 */
open class TaborApplication2 : TaborApplication() {
    /**
     * Handler on the main looper. It is used only to post DatabaseCleanupTask, so that task runs
     * as a later main-thread message and never inline in initDependencies.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * super runs first because many lookups below ask ServiceLocator for types this method never
     * registers, such as CoreTaborClient, SharedDataService, the dao DatabaseManager and
     * ProfileDao, ScreenNavigator and MessageDao, and because the inherited database property is
     * used to open the app.data layer. The observeForever calls further down require the main
     * thread, so this method must be called there.
     */
    override fun initDependencies() {
        super.initDependencies()

        // Загрузка таблицы эмодзи из raw-ресурса в фоне
        GlobalScope.launch(Dispatchers.IO) {
            // The raw stream is opened before the try block; the use call inside the try closes it
            // whether parsing ends normally or by an exception.
            val inputStream = resources.openRawResource(R.raw.emoji_data)
            // emojiMap maps each JSON name to its decoded string. emojiSet holds the distinct
            // decoded strings, so two names that decode to the same string add only one set entry.
            val emojiMap = HashMap<String, String>()
            val emojiSet = HashSet<String>()

            try {
                // Читаем ресурс целиком в массив байт
                inputStream.use { input ->
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    // Chunked copy into memory. read returns the number of bytes filled, or -1 at
                    // the end. For a 2500-byte resource the loop writes 1024, 1024 and then 452
                    // bytes before it sees -1.
                    val buffer = ByteArray(1024)
                    var len: Int
                    // The also block stores the count in len and the comparison uses that same
                    // count. Writing exactly len bytes keeps stale bytes from the previous chunk
                    // out of the final partial chunk.
                    while (input.read(buffer).also { len = it } != -1) {
                        byteArrayOutputStream.write(buffer, 0, len)
                    }
                    // The whole resource is held as one byte array before parsing, so memory use
                    // grows with the size of the resource.
                    val jsonBytes = byteArrayOutputStream.toByteArray()

                    // Each top-level name in the parsed object is treated as a key, and its value
                    // is expected to be an array of integers.
                    val json = SafeJsonObject(jsonBytes)
                    val keys = json.getNames().iterator()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val value = json.getJsonArray(key)
                        // The array length equals the number of code points, and it can be shorter
                        // than the resulting String, which counts UTF-16 chars.
                        val intArray = IntArray(value.length())
                        for (i in 0 until value.length()) {
                            intArray[i] = value.getInteger(i)
                        }
                        // The integers are taken as Unicode code points. A single code point above
                        // 0xFFFF becomes a surrogate pair, so a one-element array gives a String
                        // of length 2. An invalid code point throws IllegalArgumentException,
                        // which the IOException handler below does not catch.
                        val emojiString = String(intArray, 0, intArray.size)
                        // JSON names are distinct within one object, so each key is written once
                        // and the map ends up with one entry per name.
                        emojiMap[key] = emojiString
                        emojiSet.add(emojiString)

                        // Длина самого длинного эмодзи, 0 для пустого набора
                        EmojiShortcodeReplacer.counter = emojiSet.maxOfOrNull { it.length } ?: 0
                    }

                    // Both collections are published only after every key has been parsed. If
                    // reading fails with an IOException, neither field is assigned and both keep
                    // their earlier values.
                    EmojiShortcodeReplacer.emojiMap = emojiMap
                    EmojiShortcodeReplacer.shortcodeSet = emojiSet
                }
            } catch (ex: IOException) {
                // An IOException is only printed. Startup continues without the emoji tables.
                ex.printStackTrace()
            }
        }
        // Runs on the calling thread right after the background load is launched, so it may run
        // before the emoji tables are ready.
        ThemeController.init(this);
        // PeerConnectionFactory.initialize sets up WebRTC's process-level state, which must exist
        // before any PeerConnectionFactory is created. Here it runs before PeerConnectionClient
        // and WebRtcController are constructed.
        PeerConnectionFactory.initialize(
            PeerConnectionFactory.InitializationOptions.builder(this)
                .createInitializationOptions()
        );

        // Channels are created before any SDK or handler could post a notification. Creating a
        // channel whose ID already exists does not reset the user's settings for it, so calling
        // this on every start is expected.
        this.createNotificationChannels();

        // Startup stops here with IllegalStateException when no flavor is registered, so
        // AppIntegrations.initialize and everything after it never run without one.
        if (AppFlavor.current == null) {
            throw IllegalStateException("AppFlavor не зарегистрирован: вызовите AppFlavor.register() при старте приложения");
        }
        AppIntegrations.initialize(this);

        // The TikTok config is bound to the application context, and setAppId takes this app's
        // package name. enableAutoIapTrack turns on the SDK's automatic in-app purchase tracking.
        val adSdkConfig = TikTokBusinessSdk.TTConfig(applicationContext)
            .setAppId(packageName)
            .setTTAppId(Tk.getTk2())
            .enableAutoIapTrack()
        // startTrack is called only after initializeSdk has received the config above, so tracking
        // starts on the configured SDK.
        TikTokBusinessSdk.initializeSdk(adSdkConfig)

        TikTokBusinessSdk.startTrack()
        // Nothing waits for the ads SDK to finish initializing.
        MobileAds.initialize(this) {}
        //-> Инициализация AppMetrica
        val builder: AppMetricaConfig.Builder =
            AppMetricaConfig.newConfigBuilder(Tk.getTk3())
        // This sharedData instance is reused below by the app.data stores, such as PhotoCache,
        // FeedCache and the sympathy and registration stores, as well as for the profile ID lookup
        // here.
        val sharedData = ServiceLocator.getService(
            SharedDataService::class.java
        ) as SharedDataService
        // loadData can return null when nothing has been saved, so the stage check below tests for
        // null before it reads the stage.
        val registrationStageData = sharedData.loadData(RegistrationStageData::class.java)
        //Проверяем произошла ли регистрация у пользователя
        var profileID: String? = null
        // A profile ID is derived only when the stored registration stage equals 3; with any other
        // stage, or no stored data, AppMetrica is activated without one.
        if (registrationStageData != null && registrationStageData.registrationStage == 3) {
            var userId = registrationStageData.id
            // An id of 0 counts as missing, so the code falls back to UserData. Example: stage 3
            // with id 0 and a stored UserData.userId of 42 gives profileID "42".
            if (userId != null && userId == 0L) userId = null

            if (userId == null) {
                val userData = sharedData.loadData(
                    UserData::class.java
                )
                // If there is no stored UserData, userId stays null and no profile ID is set.
                userId = userData?.userId
            }
            // The fallback value gets the same rule, so a UserData.userId of 0 also results in no
            // profile ID.
            if (userId != null && userId == 0L) userId = null
            if (userId != null) {
                // Converts the Long to its decimal text, so 42 becomes "42".
                profileID = (userId as Long?).toString()
            }
        }
        // withUserProfileID is applied only when an ID was derived above; build() below takes the
        // builder's state as it is at that moment.
        if (profileID != null) builder.withUserProfileID(profileID)
        // Activation needs the finished config, so it comes after the profile ID decision.
        // Auto-tracking of activities is turned on only after activation.
        AppMetrica.activate(
            applicationContext,
            builder.build()
        )
        AppMetrica.enableActivityAutoTracking(this)

        // The repositories below take the app.data layer; it opens the same file as the dao
        // DatabaseManager and follows it when that one is reopened for another user.
        val dataDatabase = app.data.DatabaseManager(this, database.suffix)
        // The safe call passes null to openDatabase when the base helper is null.
        dataDatabase.openDatabase(database.helper?.userKey)
        // dataDatabase is a single instance, and every app.data object built below holds it. When
        // this listener reopens it for the new user key, those objects follow the switch without
        // being rebuilt.
        database.addReopenListener { dataDatabase.openDatabase(database.helper.userKey) }
        // One app.data ProfileDao is shared by nearly all app.data stores and repositories below,
        // and it is registered under app.data.ProfileDao.
        val dataProfileDao = app.data.ProfileDao(dataDatabase)
        // The same dialogRepository goes to MessagesRepository and is registered, so both see the
        // same dialog store.
        val dialogRepository = app.data.DialogRepository(dataDatabase, dataProfileDao)
        val dataCounterRepository = app.data.CounterRepository(dataDatabase)
        val friendsStorage = app.data.FriendsStorage(dataDatabase, dataProfileDao)
        val guestStorage = app.data.GuestStorage(dataDatabase, dataProfileDao)
        // One TimeTrackerFactory over a TimeTrackerStorage on dataDatabase goes to the profiles,
        // friends, status comments, counters, pricing, photo and sticker objects. It is also
        // registered, and AppVersionChecker reads that same registration back.
        val timeTrackerFactory = app.delegates.TimeTrackerFactory(app.data.TimeTrackerStorage(dataDatabase))
        val pricesRepository = app.data.PricesRepository(dataDatabase)
        // photoCache is shared by PhotoRepository and by the PhotoCommentRepository nested in it,
        // and it is also registered under app.data.PhotoCache.
        val photoCache = app.data.PhotoCache(dataDatabase, dataProfileDao, sharedData)
        // This wraps the dao DatabaseManager found in ServiceLocator, not dataDatabase. Two
        // different DatabaseManager classes are used in this method and are registered under
        // different keys.
        val databaseCallbackRegistrar = DatabaseCallbackRegistrar(
            ServiceLocator.getService(
                DatabaseManager::class.java
            ) as DatabaseManager
        )
        // pricesCache feeds both PricingRepository and the app.messages.PricesRepository built
        // inside StickerViewModel, so both work on one cache instance.
        val pricesCache = PricesCache(
            ServiceLocator.getService(
                DatabaseManager::class.java
            ) as DatabaseManager
        )
        // These dao objects are not passed to any constructor in this method. Other code reaches
        // them only through the registrations further down.
        val storeDao = StoreDao(
            ServiceLocator.getService(
                DatabaseManager::class.java
            ) as DatabaseManager,
            ServiceLocator.getService(
                SharedDataService::class.java
            ) as SharedDataService
        )
        val changePhoneDao = ChangePhoneDao(
            ServiceLocator.getService(
                SharedDataService::class.java
            ) as SharedDataService
        )
        val userSecuritiesDao = UserSecuritiesDao()
        val galveVioDao = GalveVioDao(
            ServiceLocator.getService(
                DatabaseManager::class.java
            ) as DatabaseManager,
            ServiceLocator.getService(
                SharedDataService::class.java
            ) as SharedDataService
        )
        val fenbefenDao = FenbefenDao(
            ServiceLocator.getService(
                SharedDataService::class.java
            ) as SharedDataService
        )
        val servicesDao = ServicesDao()
        // This cleaner uses the dao ProfileDao from ServiceLocator, not dataProfileDao.
        val statusCommentsCleaner = StatusCommentsCleaner(
            ServiceLocator.getService(
                DatabaseManager::class.java
            ) as DatabaseManager,
            ServiceLocator.getService(
                ProfileDao::class.java
            ) as ProfileDao
        )
        // PhotoDataRepository comes from ServiceLocator as well, so it must already be registered
        // before this point.
        val photoCommentsDao = PhotoCommentsDao(
            ServiceLocator.getService(
                DatabaseManager::class.java
            ) as DatabaseManager,
            ServiceLocator.getService(
                ProfileDao::class.java
            ) as ProfileDao,
            ServiceLocator.getService(
                PhotoDataRepository::class.java
            ) as PhotoDataRepository,
            ServiceLocator.getService(
                SharedDataService::class.java
            ) as SharedDataService
        )
        // StickerDao is an alias of app.data.StickerRepository. This instance is registered under
        // that class and later read back by PushHandler, while StickerViewModel gets a second
        // instance over the same dataDatabase.
        val stickerDao = StickerDao(dataDatabase)
        // One TimeTracker instance is shared by several repositories and is also registered under
        // TimeTracker. ServerTimeSync later reads that same instance back.
        val timeTracker = TimeTracker(databaseCallbackRegistrar)
        // timerFactory is registered below, and AppVersionChecker and ServerTimeSync read that
        // same instance back.
        val timerFactory = TimerFactory()
        val settingsRepository = ServiceLocator.getService(
            SettingsRepository::class.java
        )
        // This single AuthorizationRepository goes to most repositories below and is registered.
        // The handlers further down look it up again by class instead of using this local.
        val authorizationRepository = AuthorizationRepository(
            ServiceLocator.getService(
                CoreTaborClient::class.java
            ) as CoreTaborClient,
            ServiceLocator.getService(
                SharedDataService::class.java
            ) as SharedDataService
        )
        // Registration works against the app.data profile store, dataProfileDao, rather than the
        // dao ProfileDao from ServiceLocator.
        val registrationRepository = RegistrationRepository(
            ServiceLocator.getService(
                CoreTaborClient::class.java
            ) as CoreTaborClient,
            ServiceLocator.getService(
                SharedDataService::class.java
            ) as SharedDataService,
            dataProfileDao
        )
        val photosDao = PhotosDao(
            ServiceLocator.getService(
                DatabaseManager::class.java
            ) as DatabaseManager
        )
        // ActivityCountersRepository is given to the call adapters and WebRtcController here. Many
        // handlers later read it back through ServiceLocator.
        val activityCountersRepository = ActivityCountersRepository(this)
        // getExternalCacheDir can return null, for example when external storage is unavailable.
        // java.io.File with a null parent resolves "voices/" as a relative path.
        val voicesDir: File = File(getExternalCacheDir(), "voices/")
        // The directory is created only when missing, so saved voice files are kept across starts.
        if (!voicesDir.exists()) voicesDir.mkdirs()
        val voiceRepository = VoiceRepository(voicesDir)
        val deviceRepository = DeviceRepository()
        // Construction order follows the dependency chain. MessagesRepository feeds
        // CallRepository, CallRepository feeds ProfilesRepository, and ProfilesRepository feeds
        // CloudsBillingRepository and NotificationSettings, so these must stay in this order.
        val messagesRepository = MessagesRepository(
            ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient,
            authorizationRepository,
            app.data.MessageStorage(dataDatabase, app.data.CurrentProfileProvider(dataProfileDao, sharedData)),
            dialogRepository,
            voiceRepository,
            dataProfileDao,
            dataCounterRepository,
            friendsStorage
        )
        // Pinned dialogs use the dao ProfileDao from ServiceLocator, unlike messagesRepository,
        // which uses dataProfileDao.
        val pinnedDialogsRepository = PinnedDialogsRepository(
            ServiceLocator.getService(
                CoreTaborClient::class.java
            ) as CoreTaborClient,
            authorizationRepository,
            ServiceLocator.getService(
                ProfileDao::class.java
            ) as ProfileDao,
            ServiceLocator.getService(
                SharedDataService::class.java
            ) as SharedDataService
        )
        // CallRepository needs messagesRepository, which is why it is built after it. Call
        // permissions and call history are kept in stores on dataDatabase.
        val callRepository = CallRepository(
            ServiceLocator.getService(
                CoreTaborClient::class.java
            ) as CoreTaborClient,
            dataProfileDao,
            authorizationRepository,
            app.data.CallPermissionsRepository(dataDatabase, dataProfileDao),
            app.data.CallHistoryRepository(dataDatabase, dataProfileDao),
            messagesRepository
        )
        // ProfilesRepository needs callRepository and the shared counter and friends stores.
        // CloudsBillingRepository, NotificationSettings and WebRtcController all use this one
        // instance.
        val profilesRepository = ProfilesRepository(
            timeTrackerFactory,
            ServiceLocator.getService(
                CoreTaborClient::class.java
            ) as CoreTaborClient,
            dataProfileDao,
            friendsStorage,
            dataCounterRepository,
            authorizationRepository,
            callRepository
        )
        val guestsRepository = GuestsRepository(
            ServiceLocator.getService(
                CoreTaborClient::class.java
            ) as CoreTaborClient,
            dataCounterRepository,
            guestStorage,
            dataProfileDao
        )
        // FriendsRepository gets dataDatabase directly as well as friendsStorage built on it, so
        // both refer to the same database.
        val friendsRepository =
            FriendsRepository(
                ServiceLocator.getService(
                    CoreTaborClient::class.java
                ) as CoreTaborClient,
                dataDatabase,
                friendsStorage,
                dataProfileDao,
                dataCounterRepository,
                timeTrackerFactory
            )
        val statusCommentsRepository =
            StatusCommentsRepository(
                timeTrackerFactory,
                ServiceLocator.getService(
                    CoreTaborClient::class.java
                ) as CoreTaborClient,
                dataProfileDao,
                app.data.StatusCommentsDao(dataDatabase, dataProfileDao),
                dataCounterRepository
            )
        val namesRepository = NamesRepository(
            this,
            ServiceLocator.getService(
                CoreTaborClient::class.java
            ) as CoreTaborClient
        )
        // CountersRepository wraps the same dataCounterRepository that the messages, profiles,
        // guests, friends and support objects write to.
        val countersRepository = CountersRepository(
            timeTrackerFactory,
            ServiceLocator.getService(
                CoreTaborClient::class.java
            ) as CoreTaborClient,
            dataCounterRepository
        )
        // One EventBus instance goes to WebRtcController and is registered. NotificationHandler,
        // DialogEventHandler, MessageResender, RecommendationsHandler, ChatInviteHandler and
        // EditMessageHandler read that same registration back.
        val eventBus = EventBus()
        val locationRepository = LocationRepository(
            ServiceLocator.getService(
                CoreTaborClient::class.java
            ) as CoreTaborClient
        )
        // RestorePasswordRepository depends on locationRepository, so it must be built after it.
        val restorePasswordRepository =
            RestorePasswordRepository(
                locationRepository,
                ServiceLocator.getService(
                    CoreTaborClient::class.java
                ) as CoreTaborClient,
                authorizationRepository,
                ServiceLocator.getService(
                    SharedDataService::class.java
                ) as SharedDataService
            )
        val pricingRepository = PricingRepository(
            timeTrackerFactory,
            ServiceLocator.getService(
                CoreTaborClient::class.java
            ) as CoreTaborClient,
            pricesCache
        )
        // Unlike MessagesRepository, this uses the dao CurrentProfileProvider from ServiceLocator,
        // not an app.data one.
        val userSettingsRepository =
            UserSettingsRepository(
                ServiceLocator.getService(
                    CoreTaborClient::class.java
                ) as CoreTaborClient,
                ServiceLocator.getService(
                    CurrentProfileProvider::class.java
                ) as CurrentProfileProvider,
                ServiceLocator.getService(
                    SharedDataService::class.java
                ) as SharedDataService
            )
        // SearchRepository is an alias of VelsaVikRepository, and pricesRepository here is the
        // app.data store on dataDatabase.
        val searchRepository = SearchRepository(
            ServiceLocator.getService(
                CoreTaborClient::class.java
            ) as CoreTaborClient,
            authorizationRepository,
            dataProfileDao,
            pricesRepository
        )
        val storeRepository = StoreRepository(
            ServiceLocator.getService(
                CoreTaborClient::class.java
            ) as CoreTaborClient,
            dataProfileDao,
            app.data.GiftStorage(dataDatabase),
            app.data.ShownProfileStore(dataDatabase, sharedData)
        )
        val sympathyRepository = SympathyRepository(
            ServiceLocator.getService(
                CoreTaborClient::class.java
            ) as CoreTaborClient,
            dataProfileDao,
            app.data.SympathyRepository(sharedData),
            authorizationRepository,
            dataCounterRepository
        )
        val heartRepository =
            HeartRepository(
                ServiceLocator.getService(
                    CoreTaborClient::class.java
                ) as CoreTaborClient,
                dataProfileDao,
                authorizationRepository
            )
        // feedCache is shared by FeedsRepository and FeedCommentRepository, so both read and write
        // one feed cache.
        val feedCache = app.data.FeedCache(dataDatabase, sharedData)
        val feedRepository = FeedsRepository(
            ServiceLocator.getService(
                CoreTaborClient::class.java
            ) as CoreTaborClient,
            feedCache
        )
        // The full class name is used because no import covers app.messages.FeedCommentRepository.
        val feedCommentRepository = app.messages.FeedCommentRepository(
            ServiceLocator.getService(
                CoreTaborClient::class.java
            ) as CoreTaborClient,
            dataProfileDao,
            feedCache,
            sharedData
        )
        // PostCommentaryRepository works against the dao ProfileDao and FeedsDataRepository from
        // ServiceLocator, not the feedCache above.
        val postCommentaryRepository =
            PostCommentaryRepository(
                ServiceLocator.getService(
                    CoreTaborClient::class.java
                ) as CoreTaborClient,
                ServiceLocator.getService(
                    ProfileDao::class.java
                ) as ProfileDao,
                ServiceLocator.getService(
                    FeedsDataRepository::class.java
                ) as FeedsDataRepository,
                ServiceLocator.getService(
                    SharedDataService::class.java
                ) as SharedDataService
            )
        val faqViewModel =
            FaqViewModel(
                ServiceLocator.getService(
                    CoreTaborClient::class.java
                ) as CoreTaborClient
            )
        val testRepository =
            TestRepository(
                ServiceLocator.getService(
                    CoreTaborClient::class.java
                ) as CoreTaborClient
            )
        val balancesRepository =
            BalancesRepository(
                ServiceLocator.getService(
                    CoreTaborClient::class.java
                ) as CoreTaborClient
            )
        val securityRepository =
            SecurityRepository(
                ServiceLocator.getService(
                    CoreTaborClient::class.java
                ) as CoreTaborClient,
                app.data.ProfileShownStorage(dataDatabase, sharedData)
            )
        val feedbackRepository = FeedbackRepository()
        // ProfileSettingsRepository is an alias of PhoneChangeController, and it stores
        // registration state through app.data.RegistrationStore on sharedData.
        val profileSettingsRepository =
            ProfileSettingsRepository(
                ServiceLocator.getService(
                    CoreTaborClient::class.java
                ) as CoreTaborClient,
                app.data.RegistrationStore(sharedData),
                authorizationRepository
            )
        // CommandClient is an alias of app.messages.SettingsRepository, and that class is the key
        // it is registered under.
        val commandClient = CommandClient(
            ServiceLocator.getService(
                CoreTaborClient::class.java
            ) as CoreTaborClient,
            dataProfileDao,
            authorizationRepository,
            app.data.SharedDataRepository(dataDatabase, sharedData)
        )
        // The photo comment store is given the process-wide AsyncTask.THREAD_POOL_EXECUTOR, so its
        // work shares that pool with anything else that uses it.
        val photoRepository = PhotoRepository(
            timeTrackerFactory,
            ServiceLocator.getService(
                CoreTaborClient::class.java
            ) as CoreTaborClient,
            dataProfileDao,
            photoCache,
            app.data.PhotoCommentRepository(dataDatabase, dataProfileDao, photoCache, sharedData, android.os.AsyncTask.THREAD_POOL_EXECUTOR),
            ServiceLocator.getService(
                ImageLoader::class.java
            ) as ImageLoader
        )
        val agreementRepository = AgreementRepository(
            ServiceLocator.getService(
                CoreTaborClient::class.java
            ) as CoreTaborClient
        )
        val rateAppRepository =
            RateAppRepository(
                ServiceLocator.getService(
                    CoreTaborClient::class.java
                ) as CoreTaborClient,
                ServiceLocator.getService(
                    SharedDataService::class.java
                ) as SharedDataService
            )
        // StickerViewModel gets its own app.messages.PricesRepository. That object is not
        // registered anywhere, but it shares pricesCache and timeTrackerFactory with the
        // registered objects.
        val stickerViewModel =
            StickerViewModel(
                ServiceLocator.getService(
                    CoreTaborClient::class.java
                ) as CoreTaborClient,
                app.messages.PricesRepository(
                    timeTrackerFactory,
                    ServiceLocator.getService(CoreTaborClient::class.java) as CoreTaborClient,
                    pricesCache
                ),
                authorizationRepository,
                app.data.StickerRepository(dataDatabase),
                timeTrackerFactory
            )
        // GeoRepository is an alias of app.messages.AppVersionChecker, which is a different class
        // from the app.dialog.sync AppVersionChecker built later.
        val geoRepository =
            GeoRepository(
                ServiceLocator.getService(
                    CoreTaborClient::class.java
                ) as CoreTaborClient
            )
        val metricaRepository = MetricaRepository(
            this,
            ServiceLocator.getService(
                SharedDataService::class.java
            ) as SharedDataService,
            ServiceLocator.getService(
                CoreTaborClient::class.java
            ) as CoreTaborClient
        )
        // Billing depends on both pricingRepository and profilesRepository, so it must come after
        // them. It is registered under CloudsBillingRepository.
        val cardPaymentRepository = CloudsBillingRepository(
            ServiceLocator.getService(
                CoreTaborClient::class.java
            ) as CoreTaborClient,
            pricingRepository,
            profilesRepository
        )
        // This NotificationSettings goes to WebRtcController and is registered, and
        // NotificationHandler later reads the same instance back.
        val notificationsSettings = NotificationSettings(
            this,
            authorizationRepository,
            profilesRepository,
            ServiceLocator.getService(
                SharedDataService::class.java
            ) as SharedDataService
        )
        MainScope()
        val telecomAdapter = TelecomAdapter(this)
        getSystemService(TELEPHONY_SERVICE)
        lazy(LazyInitializer(4, this))
        // PeerConnectionClient is created only after PeerConnectionFactory.initialize has run
        // above.
        val peerConnectionClient = PeerConnectionClient(this)
        val mediaAdapter = MediaAdapter(this)
        // CallServiceAdapter reads TransitionManager from ServiceLocator, a type this method never
        // registers.
        val callServiceAdapter = CallServiceAdapter(
            this, activityCountersRepository, ServiceLocator.getService(
                TransitionManager::class.java
            ) as TransitionManager
        )
        // The controller is wired from locals built above, and the same TelecomAdapter,
        // PeerConnectionClient, MediaAdapter and CallServiceAdapter instances are registered
        // separately below.
        val webRtcController = WebRtcController(
            eventBus,
            callRepository,
            authorizationRepository,
            profilesRepository,
            ServiceLocator.getService(
                ConnectivityService::class.java
            ) as ConnectivityService,
            telecomAdapter,
            peerConnectionClient,
            mediaAdapter,
            callServiceAdapter,
            notificationsSettings,
            activityCountersRepository
        )
        // The proximity adapter is only registered. WebRtcController is not given it.
        val proximity = ProximitySensorAdapter(this)
        val supportRepository =
            SupportRepository(
                ServiceLocator.getService(
                    CoreTaborClient::class.java
                ) as CoreTaborClient,
                dataCounterRepository,
                ServiceLocator.getService(
                    SharedDataService::class.java
                ) as SharedDataService
            )
        // ProfileStatusRepository is built and registered in one step. No local keeps it, so
        // ServiceLocator is the only way to reach it.
        ServiceLocator.registerService(
            ProfileStatusRepository::class.java, ProfileStatusRepository(
                ServiceLocator.getService(
                    CoreTaborClient::class.java
                ) as CoreTaborClient,
                ServiceLocator.getService(
                    CurrentProfileProvider::class.java
                ) as CurrentProfileProvider
            )
        )
        val profileMatchRepository =
            ProfileMatchRepository(
                ServiceLocator.getService(
                    CoreTaborClient::class.java
                ) as CoreTaborClient
            )
        // Each registration is keyed by class. When an import alias is used, the key is the
        // aliased class, and lookups must use that class or the same alias. Every getService call
        // after this block depends on these keys.
        ServiceLocator.registerService(DatabaseCallbackRegistrar::class.java, databaseCallbackRegistrar)
        // The app.data.DatabaseManager key is separate from the dao DatabaseManager key, so both
        // managers are available at the same time.
        ServiceLocator.registerService(app.data.DatabaseManager::class.java, dataDatabase)
        ServiceLocator.registerService(app.data.ProfileDao::class.java, dataProfileDao)
        ServiceLocator.registerService(app.data.PhotoCache::class.java, photoCache)
        // This CurrentProfileProvider is a new instance, separate from the one passed into
        // MessagesRepository.
        ServiceLocator.registerService(app.data.CurrentProfileProvider::class.java, app.data.CurrentProfileProvider(dataProfileDao, sharedData))
        ServiceLocator.registerService(app.data.DialogRepository::class.java, dialogRepository)
        ServiceLocator.registerService(app.delegates.TimeTrackerFactory::class.java, timeTrackerFactory)
        ServiceLocator.registerService(app.data.SystemEventStorage::class.java, app.data.SystemEventStorage(dataDatabase))
        ServiceLocator.registerService(app.data.LogRepository::class.java, app.data.LogRepository(dataDatabase))
        ServiceLocator.registerService(PricesCache::class.java, pricesCache)
        ServiceLocator.registerService(
            StatusCommentsCleaner::class.java,
            statusCommentsCleaner
        )
        ServiceLocator.registerService(PhotoCommentsDao::class.java, photoCommentsDao)
        ServiceLocator.registerService(StickerDao::class.java, stickerDao)
        ServiceLocator.registerService(TimeTracker::class.java, timeTracker)
        ServiceLocator.registerService(TimerFactory::class.java, timerFactory)
        ServiceLocator.registerService(AuthorizationRepository::class.java, authorizationRepository)
        ServiceLocator.registerService(RegistrationRepository::class.java, registrationRepository)
        ServiceLocator.registerService(RestorePasswordRepository::class.java, restorePasswordRepository)
        ServiceLocator.registerService(ProfilesRepository::class.java, profilesRepository)
        ServiceLocator.registerService(GuestsRepository::class.java, guestsRepository)
        ServiceLocator.registerService(FriendsRepository::class.java, friendsRepository)
        ServiceLocator.registerService(
            StatusCommentsRepository::class.java,
            statusCommentsRepository
        )
        ServiceLocator.registerService(app.messages.FeedCommentRepository::class.java, feedCommentRepository)
        ServiceLocator.registerService(
            NamesRepository::class.java,
            namesRepository
        )
        ServiceLocator.registerService(CountersRepository::class.java, countersRepository)
        ServiceLocator.registerService(app.messages.MenuOpenNotifier::class.java, app.messages.MenuOpenNotifier(countersRepository))
        ServiceLocator.registerService(app.data.CounterRepository::class.java, dataCounterRepository)
        ServiceLocator.registerService(DeviceRepository::class.java, deviceRepository)
        ServiceLocator.registerService(LocationRepository::class.java, locationRepository)
        ServiceLocator.registerService(EventBus::class.java, eventBus)
        ServiceLocator.registerService(
            ActivityCountersRepository::class.java,
            activityCountersRepository
        )
        ServiceLocator.registerService(PricingRepository::class.java, pricingRepository)
        ServiceLocator.registerService(UserSettingsRepository::class.java, userSettingsRepository)
        ServiceLocator.registerService(StoreRepository::class.java, storeRepository)
        ServiceLocator.registerService(SympathyRepository::class.java, sympathyRepository)
        ServiceLocator.registerService(HeartRepository::class.java, heartRepository)
        ServiceLocator.registerService(FeedsRepository::class.java, feedRepository)
        ServiceLocator.registerService(StoreDao::class.java, storeDao)
        ServiceLocator.registerService(ChangePhoneDao::class.java, changePhoneDao)
        ServiceLocator.registerService(UserSecuritiesDao::class.java, userSecuritiesDao)
        ServiceLocator.registerService(GalveVioDao::class.java, galveVioDao)
        ServiceLocator.registerService(FenbefenDao::class.java, fenbefenDao)
        ServiceLocator.registerService(ServicesDao::class.java, servicesDao)
        ServiceLocator.registerService(FaqViewModel::class.java, faqViewModel)
        ServiceLocator.registerService(TestRepository::class.java, testRepository)
        ServiceLocator.registerService(BalancesRepository::class.java, balancesRepository)
        ServiceLocator.registerService(SecurityRepository::class.java, securityRepository)
        ServiceLocator.registerService(FeedbackRepository::class.java, feedbackRepository)
        ServiceLocator.registerService(ProfileSettingsRepository::class.java, profileSettingsRepository)
        ServiceLocator.registerService(CommandClient::class.java, commandClient)
        ServiceLocator.registerService(SearchRepository::class.java, searchRepository)
        ServiceLocator.registerService(
            PostCommentaryRepository::class.java,
            postCommentaryRepository
        )
        ServiceLocator.registerService(PhotoRepository::class.java, photoRepository)
        ServiceLocator.registerService(AgreementRepository::class.java, agreementRepository)
        ServiceLocator.registerService(RateAppRepository::class.java, rateAppRepository)
        ServiceLocator.registerService(MessagesRepository::class.java, messagesRepository)
        // Whatever messagesRepository exposes as messagesDao becomes the registered
        // app.data.MessageStorage.
        ServiceLocator.registerService(app.data.MessageStorage::class.java, messagesRepository.messagesDao)
        ServiceLocator.registerService(
            PinnedDialogsRepository::class.java,
            pinnedDialogsRepository
        )
        ServiceLocator.registerService(StickerViewModel::class.java, stickerViewModel)
        ServiceLocator.registerService(GeoRepository::class.java, geoRepository)
        ServiceLocator.registerService(VoiceRepository::class.java, voiceRepository)
        ServiceLocator.registerService(CallRepository::class.java, callRepository)
        ServiceLocator.registerService(MetricaRepository::class.java, metricaRepository)
        ServiceLocator.registerService(CloudsBillingRepository::class.java, cardPaymentRepository)
        ServiceLocator.registerService(NotificationSettings::class.java, notificationsSettings)
        ServiceLocator.registerService(TelecomAdapter::class.java, telecomAdapter)
        ServiceLocator.registerService(PeerConnectionClient::class.java, peerConnectionClient)
        ServiceLocator.registerService(MediaAdapter::class.java, mediaAdapter)
        ServiceLocator.registerService(CallServiceAdapter::class.java, callServiceAdapter)
        // WebRtcController is registered here and read back later for LeaveCallWhenLogoutHandler.
        ServiceLocator.registerService(WebRtcController::class.java, webRtcController)
        // These three objects are created inline and are reachable only through ServiceLocator.
        ServiceLocator.registerService(EventsPresenter::class.java, EventsPresenter())
        ServiceLocator.registerService(NativeAdsRepository::class.java, NativeAdsRepository(applicationContext))
        ServiceLocator.registerService(
            NativeAdCache::class.java,
            NativeAdCache(applicationContext)
        )
        ServiceLocator.registerService(ProximitySensorAdapter::class.java, proximity)
        ServiceLocator.registerService(SupportRepository::class.java, supportRepository)
        ServiceLocator.registerService(ProfileMatchRepository::class.java, profileMatchRepository)
        ServiceLocator.registerService(PhotosDao::class.java, photosDao)
        if (AppFlavor.current == null) {
            throw IllegalStateException("AppFlavor не зарегистрирован: вызовите AppFlavor.register() при старте приложения");
        }
        ServiceLocator.registerService(
            ToolbarListener::class.java,
            ToolbarListener(applicationContext)
        )
        // CytaTroState is an alias of CytaTroRepository, and that class is the registration key.
        ServiceLocator.registerService(
            CytaTroState::class.java,
            CytaTroState(applicationContext)
        )
        // Runs after the core registrations and before the handler lookups below, so anything it
        // registers is visible to those lookups.
        AppIntegrations.registerServices(this)
        // ServerRotationCountry is passed by its type name, which in Kotlin refers to an object
        // declaration or a companion object.
        val serverRotationHandler = ServerRotationHandler(
            ServiceLocator.getService(
                AuthorizationRepository::class.java
            ) as AuthorizationRepository,
            ServiceLocator.getService(
                ProfilesRepository::class.java
            ) as ProfilesRepository,
            ServiceLocator.getService(
                SharedDataService::class.java
            ) as SharedDataService,
            ServerRotationCountry
        )
        // PushHandler is an alias of SessionController. It reads the dao DatabaseManager and the
        // StickerDao registered above.
        val pushHandler = PushHandler(
            this, ServiceLocator.getService(
                AuthorizationRepository::class.java
            ) as AuthorizationRepository, ServiceLocator.getService(
                CountersRepository::class.java
            ) as CountersRepository, ServiceLocator.getService(
                ProfilesRepository::class.java
            ) as ProfilesRepository, ServiceLocator.getService(
                ActivityCountersRepository::class.java
            ) as ActivityCountersRepository, ServiceLocator.getService(
                DatabaseManager::class.java
            ) as DatabaseManager, ServiceLocator.getService(
                CoreTaborClient::class.java
            ) as CoreTaborClient, ServiceLocator.getService(
                SharedDataService::class.java
            ) as SharedDataService, ServiceLocator.getService(
                StickerDao::class.java
            ) as StickerDao
        )
        // NotificationHandler is an alias of EventNotifier. ScreenNavigator is not registered in
        // this method, so it must already be in ServiceLocator.
        val notificationHandler = NotificationHandler(
            this,
            ServiceLocator.getService(
                ActivityCountersRepository::class.java
            ) as ActivityCountersRepository,
            ServiceLocator.getService(
                NotificationSettings::class.java
            ) as NotificationSettings,
            ServiceLocator.getService(
                AuthorizationRepository::class.java
            ) as AuthorizationRepository,
            ServiceLocator.getService(
                ProfilesRepository::class.java
            ) as ProfilesRepository,
            ServiceLocator.getService(
                RegistrationRepository::class.java
            ) as RegistrationRepository,
            ServiceLocator.getService(
                ScreenNavigator::class.java
            ) as ScreenNavigator,
            ServiceLocator.getService(
                SharedDataService::class.java
            ) as SharedDataService,
            ServiceLocator.getService(EventBus::class.java) as EventBus
        )
        val pollingActivityCounters = ServiceLocator.getService(
            ActivityCountersRepository::class.java
        ) as ActivityCountersRepository
        val pollingAuthorizationRepository = ServiceLocator.getService(
            AuthorizationRepository::class.java
        ) as AuthorizationRepository
        // The poller reads ConnectivityService, the PollingHttpClient and CoreTaborClient from
        // ServiceLocator.
        val transitionPoller = LongPollService()
        val profileHandler = ProfileHandler()
        // observeForever works only on the main thread and is not removed by any lifecycle, so
        // this observer stays attached for the life of the process.
        pollingActivityCounters.startedLiveCount.observeForever(
            ProfileHandler.ObserverAdapter(PollerStateCallback(0, pollingActivityCounters, transitionPoller))
        )
        // The auth listener receives the same activity counters and poller as the observer above.
        pollingAuthorizationRepository.addListener(PollerAuthListener(pollingActivityCounters, transitionPoller))
        val errorListener = RegistrationErrorListener(
            this, ServiceLocator.getService(
                CoreTaborClient::class.java
            ) as CoreTaborClient, ServiceLocator.getService(
                AuthorizationRepository::class.java
            ) as AuthorizationRepository
        )
        val messagesCountersRepository = ServiceLocator.getService(
            CountersRepository::class.java
        ) as CountersRepository
        val messagesAuthorizationRepository = ServiceLocator.getService(
            AuthorizationRepository::class.java
        ) as AuthorizationRepository
        val messagesCounterHandler = MessagesCounterHandler()
        // The messages-count observer is attached only when getRegistrationStep() returns 1 at this
        // moment. A later change of auth state does not attach it from here. requestIndicators(true)
        // runs first so the LiveData is refreshed before observation begins.
        if (messagesAuthorizationRepository.getRegistrationStep() == 1) {
            messagesCountersRepository.requestIndicators(true)
            messagesCountersRepository.getCounterLive2(CounterType.MessagesCount).observeForever(
                MessagesCounterHandler.ObserverAdapter(MessagesCountCallback(0, this))
            )
        }
        // DialogEventHandler uses the dao DialogDataRepository from ServiceLocator, not the
        // app.data DialogRepository registered above.
        val dialogEventHandler = DialogEventHandler(
            ServiceLocator.getService(
                CoreTaborClient::class.java
            ) as CoreTaborClient,
            ServiceLocator.getService(
                ProfileDao::class.java
            ) as ProfileDao,
            ServiceLocator.getService(
                DialogDataRepository::class.java
            ) as DialogDataRepository,
            ServiceLocator.getService(EventBus::class.java) as EventBus,
            ServiceLocator.getService(
                DeviceRepository::class.java
            ) as DeviceRepository
        )
        MessageSendListener(
            ServiceLocator.getService(
                CoreTaborClient::class.java
            ) as CoreTaborClient,
            ServiceLocator.getService(
                AuthorizationRepository::class.java
            ) as AuthorizationRepository,
            ServiceLocator.getService(
                DeviceRepository::class.java
            ) as DeviceRepository
        )
        // TimerFactory and TimeTrackerFactory here are read back from the registrations above, so
        // this checker shares them with the repositories.
        val appVersionChecker = AppVersionChecker(
            ServiceLocator.getService(
                TimerFactory::class.java
            ) as TimerFactory,
            ServiceLocator.getService(
                CoreTaborClient::class.java
            ) as CoreTaborClient,
            ServiceLocator.getService(
                app.delegates.TimeTrackerFactory::class.java
            ) as app.delegates.TimeTrackerFactory,
            ServiceLocator.getService(
                ActivityCountersRepository::class.java
            ) as ActivityCountersRepository
        )
        // ServerTimeSync receives the TimeTracker registered above, the same instance that was
        // built from databaseCallbackRegistrar.
        val serverTimeSync = ServerTimeSync(
            this,
            ServiceLocator.getService(
                TimeTracker::class.java
            ) as TimeTracker,
            ServiceLocator.getService(
                TimerFactory::class.java
            ) as TimerFactory,
            ServiceLocator.getService(
                CoreTaborClient::class.java
            ) as CoreTaborClient
        )
        val rateThisAppHandler = RateThisAppHandler(
            ServiceLocator.getService(
                CoreTaborClient::class.java
            ) as CoreTaborClient,
            ServiceLocator.getService(
                SharedDataService::class.java
            ) as SharedDataService,
            ServiceLocator.getService(
                AuthorizationRepository::class.java
            ) as AuthorizationRepository,
            ServiceLocator.getService(
                ActivityCountersRepository::class.java
            ) as ActivityCountersRepository
        )
        val callbackClient = ServiceLocator.getService(
            CoreTaborClient::class.java
        ) as CoreTaborClient
        val sessionAuthorizationRepository = ServiceLocator.getService(
            AuthorizationRepository::class.java
        ) as AuthorizationRepository
        // The same SessionHandler goes into the logout listener and is registered later, so the
        // listener and ServiceLocator users share it.
        val sessionHandler = SessionHandler()
        // The listener is attached to the CoreTaborClient instance from ServiceLocator, so it
        // receives callbacks from the client the repositories above were given.
        callbackClient.addCallbackListener(
            LogoutOnErrorListener(
                sessionAuthorizationRepository,
                sessionHandler,
                this
            )
        )
        // MessageResender reads MessageDao from ServiceLocator, a key this method does not
        // register.
        val messageResender = MessageResender(
            ServiceLocator.getService(
                ConnectivityService::class.java
            ) as ConnectivityService,
            ServiceLocator.getService(
                CoreTaborClient::class.java
            ) as CoreTaborClient,
            ServiceLocator.getService(MessageDao::class.java) as MessageDao,
            ServiceLocator.getService(EventBus::class.java) as EventBus
        )
        val maintenanceErrorListener = MaintenanceErrorListener(
            this,
            ServiceLocator.getService(
                CoreTaborClient::class.java
            ) as CoreTaborClient,
            ServiceLocator.getService(
                ActivityCountersRepository::class.java
            ) as ActivityCountersRepository
        )
        val languageHandler = LanguageHandler(
            this,
            ServiceLocator.getService(
                CoreTaborClient::class.java
            ) as CoreTaborClient,
            ServiceLocator.getService(
                AuthorizationRepository::class.java
            ) as AuthorizationRepository
        )
        // RecommendationsHandler needs MetricaRepository, which was registered in the first block.
        val recommendationsHandler = RecommendationsHandler(
            this,
            ServiceLocator.getService(
                SharedDataService::class.java
            ) as SharedDataService,
            ServiceLocator.getService(
                AuthorizationRepository::class.java
            ) as AuthorizationRepository,
            ServiceLocator.getService(
                RegistrationRepository::class.java
            ) as RegistrationRepository,
            ServiceLocator.getService(
                ProfilesRepository::class.java
            ) as ProfilesRepository,
            ServiceLocator.getService(
                EventBus::class.java
            ) as EventBus,
            ServiceLocator.getService(
                MetricaRepository::class.java
            ) as MetricaRepository
        )
        // ChatInviteHandler is an alias of SupportEventHandler and reads the SupportRepository
        // registered above.
        val chatInviteHandler = ChatInviteHandler(
            ServiceLocator.getService(
                ActivityCountersRepository::class.java
            ) as ActivityCountersRepository,
            ServiceLocator.getService(
                SupportRepository::class.java
            ) as SupportRepository,
            ServiceLocator.getService(
                CountersRepository::class.java
            ) as CountersRepository,
            ServiceLocator.getService(
                EventBus::class.java
            ) as EventBus
        )
        // Reads back the WebRtcController registered earlier, which is the same object as the
        // local webRtcController.
        val registeredWebRtcController = ServiceLocator.getService(
            WebRtcController::class.java
        ) as WebRtcController
        val startupAuthorizationRepository = ServiceLocator.getService(
            AuthorizationRepository::class.java
        ) as AuthorizationRepository
        // MainScope uses a SupervisorJob on Dispatchers.Main. Nothing in this method cancels this
        // scope, so work started in it runs until the process ends.
        val startupScope = MainScope()
        val transitionStateHolder = TransitionStateHolder()
        // MainScope dispatches through Dispatchers.Main, which posts the block instead of running
        // it inline. The handler's collection therefore starts no earlier than the next main-loop
        // turn, after every registration below, including TransitionStateHolder.
        LeaveCallWhenLogoutHandler(
            registeredWebRtcController,
            startupAuthorizationRepository,
            startupScope
        )

        // EditMessageHandler reads MessagesRepository back from ServiceLocator; that is the
        // registered messagesRepository.
        val editMessageHandler =
            EditMessageHandler(
                ServiceLocator.getService(
                    MessagesRepository::class.java
                ) as MessagesRepository,
                ServiceLocator.getService(
                    ActivityCountersRepository::class.java
                ) as ActivityCountersRepository,
                ServiceLocator.getService(
                    AuthorizationRepository::class.java
                ) as AuthorizationRepository,
                ServiceLocator.getService(
                    EventBus::class.java
                ) as EventBus
            )

        // Handlers are registered only after all of them are built, so none of their constructors
        // could have found another of these handlers through ServiceLocator.
        ServiceLocator.registerService(ServerRotationHandler::class.java, serverRotationHandler)
        ServiceLocator.registerService(PushHandler::class.java, pushHandler)
        ServiceLocator.registerService(NotificationHandler::class.java, notificationHandler)
        // ProfileHandler is registered after its ObserverAdapter is already observing
        // startedLiveCount.
        ServiceLocator.registerService(ProfileHandler::class.java, profileHandler)
        ServiceLocator.registerService(RegistrationErrorListener::class.java, errorListener)
        ServiceLocator.registerService(MessagesCounterHandler::class.java, messagesCounterHandler)
        ServiceLocator.registerService(DialogEventHandler::class.java, dialogEventHandler)
        ServiceLocator.registerService(AppVersionChecker::class.java, appVersionChecker)
        ServiceLocator.registerService(ServerTimeSync::class.java, serverTimeSync)
        ServiceLocator.registerService(RateThisAppHandler::class.java, rateThisAppHandler)
        ServiceLocator.registerService(SessionHandler::class.java, sessionHandler)
        ServiceLocator.registerService(MessageResender::class.java, messageResender)
        ServiceLocator.registerService(MaintenanceErrorListener::class.java, maintenanceErrorListener)
        ServiceLocator.registerService(LanguageHandler::class.java, languageHandler)
        ServiceLocator.registerService(RecommendationsHandler::class.java, recommendationsHandler)
        ServiceLocator.registerService(ChatInviteHandler::class.java, chatInviteHandler)
        // TransitionStateHolder is registered in the same main-loop turn, before the coroutine
        // launched in startupScope can start.
        ServiceLocator.registerService(TransitionStateHolder::class.java, transitionStateHolder)
        ServiceLocator.registerService(EditMessageHandler::class.java, editMessageHandler)
        // Lifecycle callbacks are called in registration order, so ActivityTracker sees
        // each activity event before FirebaseLogActivityCallbacks.
        registerActivityLifecycleCallbacks(ActivityTracker())
        if (AppFlavor.current == null) {
            throw IllegalStateException("AppFlavor не зарегистрирован: вызовите AppFlavor.register() при старте приложения");
        }
        registerActivityLifecycleCallbacks(FirebaseLogActivityCallbacks())
        // AppUpdateHandler is built after the lifecycle callbacks are added, and it reads only
        // services registered above.
        val appUpdateHandler = AppUpdateHandler(
            this,
            ServiceLocator.getService(
                CoreTaborClient::class.java
            ) as CoreTaborClient,
            ServiceLocator.getService(
                ProfilesRepository::class.java
            ) as ProfilesRepository,
            ServiceLocator.getService(
                AuthorizationRepository::class.java
            ) as AuthorizationRepository
        )
        ServiceLocator.registerService(AppUpdateHandler::class.java, appUpdateHandler)
        // The posted task runs as a later main-thread message, after initDependencies has
        // returned, so it sees every registration made above.
        mainHandler.post(DatabaseCleanupTask(this))
        if (AppFlavor.current == null) {
            throw IllegalStateException("AppFlavor не зарегистрирован: вызовите AppFlavor.register() при старте приложения");
        }
        val startAppLog = StartAppLog()
        // The static instance is used when present. Otherwise the lookup uses the dao
        // LogRepository class, not the app.data.LogRepository registered earlier, which is a
        // different key.
        var logRepository = LogRepository.instance
        if (logRepository == null) logRepository = ServiceLocator.getService(
            LogRepository::class.java
        ) as LogRepository
        // The start log is written last, so it is recorded only if every step above finished
        // without throwing.
        logRepository.insertLog(startAppLog, StartAppLog::class.java)
    }

    /**
     * Creates four channels from string-resource IDs: events and recommendations use high
     * importance with the default notification sound, a high-importance voice channel is silent,
     * and a voice channel with no importance is silent. Changing an ID string creates a new
     * channel and leaves the old one in place.
     */
    fun createNotificationChannels() {
        // NOTIFICATION_SERVICE returns a NotificationManager, which makes the cast valid.
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val eventsChannelId = getString(R.string.notification_channel_events_id)
        val eventsChannelName = getString(R.string.notification_events_channel_name)
        // USAGE_NOTIFICATION makes the channel sound play as a notification sound.
        val audioAttributes =
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()
        val eventsChannel = NotificationChannel(
            eventsChannelId,
            eventsChannelName,
            NotificationManager.IMPORTANCE_HIGH
        )
        // The channel uses the system's default notification sound, so a later change of the
        // default also changes what this channel plays.
        eventsChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioAttributes)
        manager.createNotificationChannel(eventsChannel)

        val recommendationsChannelId = getString(R.string.notification_channel_recommendations_id)
        val recommendationsChannelName = getString(R.string.notification_recommendations_channel_name)
        // The recommendations channel gets its own AudioAttributes instance with the same usage as
        // the events channel.
        val recommendationsAudioAttributes =
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()
        val recommendationsChannel = NotificationChannel(
            recommendationsChannelId,
            recommendationsChannelName,
            NotificationManager.IMPORTANCE_HIGH
        )
        recommendationsChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), recommendationsAudioAttributes)
        manager.createNotificationChannel(recommendationsChannel)

        val voiceChannelHighId = getString(R.string.notification_channel_voice_connection_id_high)
        val voiceChannelHighName = getString(R.string.notification_voice_connection_channel_name_high)
        // With high importance these notifications can appear as heads-up notifications, while the
        // settings below remove sound, lights and vibration.
        val voiceChannelHigh = NotificationChannel(voiceChannelHighId, voiceChannelHighName, NotificationManager.IMPORTANCE_HIGH)
        voiceChannelHigh.enableLights(false)
        voiceChannelHigh.enableVibration(false)
        // Passing null for both arguments leaves the channel with no sound even though its
        // importance is high.
        voiceChannelHigh.setSound(null, null)
        // VISIBILITY_PUBLIC lets the full notification content show on the lock screen.
        voiceChannelHigh.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC)
        manager.createNotificationChannel(voiceChannelHigh)

        val voiceChannelLowId = getString(R.string.notification_channel_voice_connection_id_low)
        val voiceChannelLowName = getString(R.string.notification_voice_connection_channel_name_low)
        // With IMPORTANCE_NONE, notifications posted to this channel are not shown to the user.
        val voiceChannelLow = NotificationChannel(voiceChannelLowId, voiceChannelLowName, NotificationManager.IMPORTANCE_NONE)
        // The sound is cleared here as well, so this channel stays silent if its importance is
        // raised.
        voiceChannelLow.setSound(null, null)
        manager.createNotificationChannel(voiceChannelLow)
    }
}
