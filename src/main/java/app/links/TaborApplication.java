/*
 * Application that, only in the process whose name equals the package name, builds the app's
 * object graph at startup and publishes it through ServiceLocator under class keys.
 * initDependencies works in a fixed order: it compares the stored version name with the current
 * flavor's, builds the Gson parser, the HTTP clients and the image loader, and deletes old
 * database files and the image cache when the version changed. It then opens the database, creates
 * the DAOs and repositories, registers file systems, moves pending messages to the sending state
 * and installs a crash handler. Code that looks services up through ServiceLocator depends on this
 * having run.
 */
package app.links;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;

import flavor.AppFlavor;

import app.transition.ClientFacade;
import app.services.UserService;
import ru.dalmenix.search.services.ValidationService;
import app.transition.ResourcesProvider;
import app.transition.TransitionManager;
import app.services.ScreenNavigator;
import maintabs.MainTabRepository;

import app.data.BitmapCache;
import ru.dalmenix.search.CoreTimerClient;
import ru.dalmenix.search.R;
import ru.dalmenix.search2.ActivityTracker;
import ru.dalmenix.search2.client.ConnectivityService;
import ru.dalmenix.search2.client.CoreAuthorizationClient;
import ru.dalmenix.search2.client.CoreTaborClient;
import ru.dalmenix.search2.client.api.OkUHttpClient;
import ru.dalmenix.search2.client.api.PollingHttpClient;
import ru.dalmenix.search2.client.api.ServerRotation;
import ru.dalmenix.search2.client.api.ServerRotationCountry;
import ru.dalmenix.search2.client.api.ServerRotationInterceptor;
import ru.dalmenix.search2.client.api.TaborHttpClient;
import ru.dalmenix.search2.client.image_loader.ImageLoader;
import ru.dalmenix.search2.common.ClosedRangeTypeAdapter;
import ru.dalmenix.search2.common.LocalTimeTypeAdapter;
import ru.dalmenix.search2.common.PairTypeAdapter;
import ru.dalmenix.search2.common.UriTypeAdapter;
import ru.dalmenix.search2.dao.FeedsDataRepository;
import ru.dalmenix.search2.dao.PhotoDataRepository;
import ru.dalmenix.search2.dao.data.HttpRequestLog;
import ru.dalmenix.search2.data.log.ServerErrorLog;
import ru.dalmenix.search2.data.CountryMap;
import ru.dalmenix.search2.data.enums.MessageState;
import ru.dalmenix.search2.repositories.SettingsRepository;
import ru.dalmenix.search2.utils.Tk;
import ru.dalmenix.search2.utils.u_file_system.UAndroidFileSystem;
import ru.dalmenix.search2.utils.u_file_system.UFileSystemProvider;
import ru.dalmenix.search2.utils.u_file_system.UOdnoklassnikiFileSystem;
import ru.dalmenix.search2.utils.u_file_system.UPreviewCachedFileSystem;
import ru.dalmenix.search2.utils.u_file_system.UVkontakteFileSystem;
import ru.dalmenix.search2.utils.utils.DeviceInfo;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.SharedDataService;

public class TaborApplication extends Application {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Opened in initDependencies as "default"; also the lock object for the message state update.
     */
    public ru.dalmenix.search2.dao.DatabaseManager database;
    /**
     * Holds the LogRepository that the request logger writes HTTP and server error logs into.
     */
    public ru.dalmenix.search2.dao.LogRepository profileRepository;

    /**
     * Writes each request of the API client, its answer or its failure, to the log that the
     * developer console lists (code 0: no HTTP response, the failure's text as its body).
     */
    private final TaborHttpClient.Logger requestLogger = new TaborHttpClient.Logger() {
        @Override
        public void logRequestError(OkHttpClient httpClient, Request request, byte[] requestBody, IOException e, int attempt) {
            // Each call yields one entry tagged with its attempt number, so every retry of a
            // request appears as a separate entry.
            logHttpRequest(httpClient, request, requestBody, 0, e.getMessage() + "\n" + Log.getStackTraceString(e), attempt);
        }

        @Override
        public void logRequestResponse(OkHttpClient httpClient, Request request, byte[] requestBody, Response response, byte[] responseBody, int attempt) {
            // The response bytes are decoded with the platform default charset, which is UTF-8 on
            // Android.
            logHttpRequest(httpClient, request, requestBody, response.code(), new String(responseBody), attempt);
        }

        @Override
        public void logServerError(ServerErrorLog log) {
            // Server error logs bypass logHttpRequest and go straight to the repository under
            // their own class.
            profileRepository.insertLog(log, ServerErrorLog.class);
        }
    };

    /**
     * Copies method, encoded path, full URL, both bodies, time and attempt into one
     * HttpRequestLog. It also records the idle and total connection counts of the client's pool at
     * logging time, so each entry shows the pool state around that request.
     */
    private void logHttpRequest(OkHttpClient httpClient, Request request, byte[] requestBody, int code, String responseBody, int attempt) {
        HttpRequestLog log = new HttpRequestLog();
        log.setMethodName(request.method());
        log.setPath(request.url().encodedPath());
        log.setResponseCode(code);
        log.setRequestBody(new String(requestBody));
        log.setResponseBody(responseBody);
        log.setRequestTime(DateTime.now());
        log.setUrl(request.url().toString());
        log.setIdleConnectionCount(httpClient.connectionPool().idleConnectionCount());
        log.setConnectionCount(httpClient.connectionPool().connectionCount());
        log.setAttemptNumber(attempt);
        // queryParameterNames is a set and queryParameter returns the first value for a name, so
        // for ?a=1&a=2 only a=1 is recorded.
        for (String name : request.url().queryParameterNames())
            log.addQueryParameter(name, request.url().queryParameter(name));
        profileRepository.insertLog(log, HttpRequestLog.class);
    }
    public ru.dalmenix.search2.dao.CounterRepository counterRepository;
    public SharedDataService sharedDataService;
    public CoreTaborClient coreClient;
    /**
     * Assigned the long-polling PollingHttpClient, not the main API client, which stays a local in
     * initDependencies.
     */
    public TaborHttpClient apiHttpClient;
    /**
     * The client the ImageLoader downloads through, with its own server rotation and no shared
     * pool.
     */
    public OkHttpClient imageHttpClient;
    /**
     * Keeps the last seen version name under "VersionName", which is compared on the next start.
     */
    public SharedPreferences preferences;

    /**
     * Matches this process's pid against the running app processes. When the service or the list
     * is missing, or no entry matches, it falls back to a fixed name, which onCreate then compares
     * with the package name.
     */
    public final String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();
            if (runningAppProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
                    if (processInfo.pid == pid) {
                        return processInfo.processName;
                    }
                }
            }
        }
        return "ru.dalmenix.search";
    }

    /**
     * Throws IllegalStateException if no AppFlavor is registered. Calling it a second time would
     * build a second object graph, re-register every service and wrap the first CrashReporter
     * inside a new one.
     */
    public void initDependencies() {

        preferences = getSharedPreferences("ApplicationPrefs", MODE_PRIVATE);

        // Read before the editor stores the current name on the next lines, so oldBuildName keeps
        // the previous run's value for the comparison below.
        final String oldBuildName = preferences.getString("VersionName", "");
        final SharedPreferences.Editor editor = preferences.edit();
        final AppFlavor appFlavor = AppFlavor.getInstance();
        // Fails fast with IllegalStateException when AppFlavor has not been registered; the same
        // check repeats before each later use of the flavor.
        if (appFlavor == null) {
            throw new IllegalStateException("AppFlavor \u043d\u0435 \u0437\u0430\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d: \u0432\u044b\u0437\u043e\u0432\u0438\u0442\u0435 AppFlavor.register() \u043f\u0440\u0438 \u0441\u0442\u0430\u0440\u0442\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f");
        }
        editor.putString("VersionName", appFlavor.getVersionName()).apply();
        final AppFlavor currentFlavor = AppFlavor.getInstance();
        if (currentFlavor == null) {
            throw new IllegalStateException("AppFlavor \u043d\u0435 \u0437\u0430\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d: \u0432\u044b\u0437\u043e\u0432\u0438\u0442\u0435 AppFlavor.register() \u043f\u0440\u0438 \u0441\u0442\u0430\u0440\u0442\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f");
        }
        // True when the stored name equals the current one ignoring case, e.g. stored 5.1 and
        // current 5.1. A change such as 5.0 to 5.1 makes it false, and that triggers the database
        // and image cache deletion below.
        final boolean isNewVersion = oldBuildName.equalsIgnoreCase(currentFlavor.getVersionName());

        final ActivityTracker activityLifecycleTracker = new ActivityTracker();
        registerActivityLifecycleCallbacks(activityLifecycleTracker);

        CountryMap.init(this);

        //JSON parser
        final Gson gson;
        {
            com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
            // Factories are consulted for each requested type, while the two adapters below are
            // bound to LocalTime and Uri.
            builder.registerTypeAdapterFactory(ClosedRangeTypeAdapter.FACTORY);
            builder.registerTypeAdapterFactory(PairTypeAdapter.FACTORY);
            builder.registerTypeAdapter(LocalTime.class, new LocalTimeTypeAdapter());
            builder.registerTypeAdapter(Uri.class, new UriTypeAdapter());
            // Maps keyed by a Pair (the notification flags) are stored as key-value arrays, so that
            // their keys are read back through PairTypeAdapter.
            builder.enableComplexMapKeySerialization();
            gson = builder.create();
        }

        // SharedDataService gets this parser, so the values it stores pass through the adapters
        // above. It is registered before SettingsRepository, which is built on it.
        sharedDataService = new SharedDataService(this, gson);
        ServiceLocator.registerService(SharedDataService.class, sharedDataService);

        final SettingsRepository settingsRepository = new SettingsRepository(sharedDataService);
        ServiceLocator.registerService(SettingsRepository.class, settingsRepository);

        //Network clients

        final ConnectionPool apiConnectionPool = new ConnectionPool(50, 10, TimeUnit.SECONDS);
        // The main pool above keeps up to 50 idle connections for 10 seconds each. This backup
        // pool keeps up to 10 for 20 * 60 = 1200 seconds, that is 20 minutes, and only the
        // long-polling client uses it.
        final ConnectionPool apiBackupConnectionPool = new ConnectionPool(10, 20 * 60, TimeUnit.SECONDS);

        // Пины сертификатов (клиентам не назначаются)
        new CertificatePinner.Builder()
            .add("dev.service-one.example", "sha256/F4XXjsb5RkFwMr/a7abV27OtA7AMpaq7Z3MLZapoS4g=")
            .add("staging1.service-one.example", "sha256/F4XXjsb5RkFwMr/a7abV27OtA7AMpaq7Z3MLZapoS4g=")
            .add("staging2.service-one.example", "sha256/F4XXjsb5RkFwMr/a7abV27OtA7AMpaq7Z3MLZapoS4g=")
            .add("staging3.service-one.example", "sha256/F4XXjsb5RkFwMr/a7abV27OtA7AMpaq7Z3MLZapoS4g=")
            .add("staging4.service-one.example", "sha256/F4XXjsb5RkFwMr/a7abV27OtA7AMpaq7Z3MLZapoS4g=")
            .add("service-one.example", "sha256/F4XXjsb5RkFwMr/a7abV27OtA7AMpaq7Z3MLZapoS4g=")
            .add("m.service-one.example", "sha256/F4XXjsb5RkFwMr/a7abV27OtA7AMpaq7Z3MLZapoS4g=")
            .add("api.service-one.example", "sha256/F4XXjsb5RkFwMr/a7abV27OtA7AMpaq7Z3MLZapoS4g=")
            .add("service-two.example", "sha256/UqyBK41vwsg1ccg5UcW7W8LjP8H9PKIfjaMt1yPLv2s=")
            .add("api.service-two.example", "sha256/UqyBK41vwsg1ccg5UcW7W8LjP8H9PKIfjaMt1yPLv2s=")
            .add("dev.service-three.example", "sha256/F4XXjsb5RkFwMr/a7abV27OtA7AMpaq7Z3MLZapoS4g=")
            .add("service-three.example", "sha256/pLcYzec4qrM7ZHjpbyQ/hklQImZhanEleifQoSCTWWM=")
            .add("m.service-three.example", "sha256/F4XXjsb5RkFwMr/a7abV27OtA7AMpaq7Z3MLZapoS4g=")
            .add("api.service-three.example", "sha256/F4XXjsb5RkFwMr/a7abV27OtA7AMpaq7Z3MLZapoS4g=")
            .add("dev.service-four.example", "sha256/47DEQpj8HBSa+/TImW+5JCeuQeRkm5NMpJWZG3hSuFU=")
            .add("service-four.example", "sha256/ZxarUATaFLOb7d9xQOTAlmi3wH912UpD/FxIFqndZHU=")
            .add("m.service-four.example", "sha256/47DEQpj8HBSa+/TImW+5JCeuQeRkm5NMpJWZG3hSuFU=")
            .add("api.service-four.example", "sha256/47DEQpj8HBSa+/TImW+5JCeuQeRkm5NMpJWZG3hSuFU=")
            .add("service-five.example", "sha256/8i23wceREEPdtMIZ2cfcZmFqZy6xrgzZ2NrHICX/Lgc=")
            .add("api.service-five.example", "sha256/zr61g5++5lFWrl3GZIJpR+wbCIgVfBI99iYaUhPPln0=")
            .build();

        // Основной клиент для нормальной работы
        final OkHttpClient.Builder baseClientBuilder = new OkHttpClient.Builder()
                .addNetworkInterceptor(new PassThroughInterceptor())
                .connectionPool(apiConnectionPool)
                .connectTimeout(7, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);

        String apiBaseUrl = getString(R.string.tabor_api_url);

        // Both rotations start from the same API base URL resource, but they are separate
        // ServerRotation instances, one for API requests and one for images.
        final ServerRotation apiRotation = new ServerRotation(this, apiBaseUrl, ServerRotationCountry.INSTANCE);
        final ServerRotation imageRotation = new ServerRotation(this, apiBaseUrl, ServerRotationCountry.INSTANCE);

        // Adds the rotation interceptor to the base builder and builds it. The builder already
        // carries the pass-through network interceptor, the main pool and the 7 s connect and 30 s
        // read timeouts.
        final OkHttpClient apiClient = baseClientBuilder
                .addInterceptor(new ServerRotationInterceptor(apiRotation))
                .build();

        // Клиент с увеличенными таймаутами
        final OkHttpClient backupClient = new OkHttpClient.Builder()
                .connectionPool(apiBackupConnectionPool)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new ServerRotationInterceptor(null))
                .build();

        // The main API client wraps apiClient. The logger is attached here, before the client is
        // handed to any other service.
        TaborHttpClient clientTabor = new TaborHttpClient(this, apiClient, apiBaseUrl);
        clientTabor.setLogger(requestLogger);

        // Uses OkHttp's default pool and read timeout with a 7 s connect timeout, and routes
        // through the image rotation.
        imageHttpClient = new OkHttpClient.Builder()
                .connectTimeout(7, TimeUnit.SECONDS)
                .addInterceptor(new ServerRotationInterceptor(imageRotation))
                .build();

        // The built ImageLoader keeps bitmaps in a BitmapCache over the "images/" folder of the
        // external cache, created here so the cache is handed an existing directory.
        final File imageStorageDirectory = new File(getExternalCacheDir(), "images/");
        if (!imageStorageDirectory.exists()) imageStorageDirectory.mkdirs();
        final ImageLoader imageLoader = new ImageLoader(this, imageHttpClient, new BitmapCache(this, imageStorageDirectory));
        // ConnectivityService is built on the main API client, and at the end of this method it
        // receives the listener for both pools.
        final ConnectivityService connectivityService = new ConnectivityService(this, clientTabor);

        String appId = getString(R.string.tabor_api_app_id);
        DeviceInfo deviceInfo = new DeviceInfo(this);
        // Read after onCreate has run Tk.nativeInit.
        String tk1 = Tk.getTk1();
        final AppFlavor clientFlavor = AppFlavor.getInstance();
        if (clientFlavor == null) {
            throw new IllegalStateException("AppFlavor \u043d\u0435 \u0437\u0430\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d: \u0432\u044b\u0437\u043e\u0432\u0438\u0442\u0435 AppFlavor.register() \u043f\u0440\u0438 \u0441\u0442\u0430\u0440\u0442\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f");
        }
        // The authorization client is built from the app id resource, this value, the device info,
        // the flavor's version name and the main API client.
        CoreAuthorizationClient authorizationClient = new CoreAuthorizationClient(appId, tk1, clientTabor, sharedDataService, deviceInfo, clientFlavor.getVersionName());

        //backup client, the one long polling uses
        this.apiHttpClient = new PollingHttpClient(this, backupClient, null);

        if (AppFlavor.getInstance() == null) {
            throw new IllegalStateException("AppFlavor \u043d\u0435 \u0437\u0430\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d: \u0432\u044b\u0437\u043e\u0432\u0438\u0442\u0435 AppFlavor.register() \u043f\u0440\u0438 \u0441\u0442\u0430\u0440\u0442\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f");
        }
        database = new ru.dalmenix.search2.dao.DatabaseManager(this, String.valueOf(26021543));

        // Runs only when the stored version name differs from the current one.
        if (!isNewVersion) {
            Log.d("TaborApplication", "Remove all databases isNewVersion == true");
            // Delete the database files stored next to the "db" database
            try {
                // getDatabasePath("db") only locates the databases directory. Every file there
                // accepted by UsrFileFilter is deleted.
                File parentFile = database.context.getDatabasePath("db").getParentFile();
                // getParentFile and listFiles can both return null, for a missing parent or a
                // directory that can't be listed; in either case nothing is deleted.
                if (parentFile != null) {
                    File[] files = parentFile.listFiles(new ru.dalmenix.search2.dao.UsrFileFilter());
                    if (files != null) {
                        for (File file : files) {
                            // A failed delete is only logged, and the loop goes on with the next
                            // file.
                            if (!file.delete()) {
                                Log.d("TaborDatabase", "Can't remove file " + file.getAbsolutePath());
                            } else {
                                Log.d("TaborDatabase", "Removed file " + file.getAbsolutePath());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, such as a SecurityException from file access, is logged so that
                // startup continues to database.open.
                Log.d("TaborDatabase", "Can't remove files " + e.getMessage());
            }
        }
        // Opened after the deletion, so the open sees the databases directory once the matching
        // files are gone.
        database.open("default");

        final ServiceRetryTask serviceRetryTask = new ServiceRetryTask();

        // The core client combines the API client, authorization, connectivity and the retry task;
        // ClientFacade and UserService below are built on it.
        coreClient = new CoreTaborClient(this, clientTabor, authorizationClient, connectivityService, serviceRetryTask);
        // Each HTTP client gets its own lifecycle callbacks instance.
        registerActivityLifecycleCallbacks(new ClientLifecycleCallbacks(clientTabor));
        registerActivityLifecycleCallbacks(new ClientLifecycleCallbacks(apiHttpClient));

        // Registrations are keyed by class, so lookups such as DatabaseCleanupTask's
        // getService(DatabaseManager.class) find these exact instances.
        ServiceLocator.registerService(DeviceInfo.class, deviceInfo);
        ServiceLocator.registerService(ru.dalmenix.search2.dao.DatabaseManager.class, database);
        ServiceLocator.registerService(ConnectivityService.class, connectivityService);
        ServiceLocator.registerService(CoreTaborClient.class, coreClient);
        ServiceLocator.registerService(CoreTimerClient.class, new CoreTimerClient());
        ServiceLocator.registerService(ResourcesProvider.class, new ResourcesProvider(getResources()));
        ServiceLocator.registerService(TaborHttpClient.class, clientTabor);
        ServiceLocator.registerService(PollingHttpClient.class, apiHttpClient);
        ServiceLocator.registerService(CoreAuthorizationClient.class, authorizationClient);

        // Same condition as the database deletion. On a version change, the "images/" folder,
        // which is also the ImageLoader's cache directory, goes to DeleteFilesTask on a new thread
        // so startup does not wait for it. The task is skipped when there is no external cache
        // directory.
        if (!isNewVersion) {
            File externalCacheDirectory = getExternalCacheDir();
            if (externalCacheDirectory != null) {
                File sharingCacheDirectory = new File(externalCacheDirectory, "images/");
                new Thread(new DeleteFilesTask(sharingCacheDirectory)).start();
            }
        }

        final CoreTaborClient client = this.coreClient;
        final ClientFacade coreFacade = new ClientFacade(client);

        //Dao
        profileRepository = new ru.dalmenix.search2.dao.LogRepository(database);
        counterRepository = new ru.dalmenix.search2.dao.CounterRepository(database);
        // ProfileDao is shared by the guest, dialog, friend list, photo and events repositories
        // and by the current profile provider, so it is built before all of them.
        final ru.dalmenix.search2.dao.ProfileDao profileDao = new ru.dalmenix.search2.dao.ProfileDao(database);
        final ru.dalmenix.search2.dao.GuestRepository guestRepository = new ru.dalmenix.search2.dao.GuestRepository(database, profileDao);
        final ru.dalmenix.search2.dao.DialogDataRepository dialogDataRepository = new ru.dalmenix.search2.dao.DialogDataRepository(database, profileDao);
        final ru.dalmenix.search2.dao.FriendListRepository friendListRepository = new ru.dalmenix.search2.dao.FriendListRepository(database, profileDao);
        final ru.dalmenix.search2.dao.CurrentProfileProvider currentProfileProvider = new ru.dalmenix.search2.dao.CurrentProfileProvider(profileDao, sharedDataService);
        // Follows currentProfileProvider, which it needs. It is held as BaseDao for the execute
        // call below and registered under MessageDao.class.
        final ru.dalmenix.search2.dao.BaseDao messageDao = new ru.dalmenix.search2.dao.MessageDao(database, currentProfileProvider);
        final ru.dalmenix.search2.dao.EmptyDao emptyDao = new ru.dalmenix.search2.dao.EmptyDao(database);
        new HashMap<>();
        final PhotoDataRepository photoDataRepository = new PhotoDataRepository(database, profileDao, sharedDataService);
        // Built after photoDataRepository, which it takes as a dependency.
        final ru.dalmenix.search2.dao.EventsRepository eventsRepository = new ru.dalmenix.search2.dao.EventsRepository(database, profileDao, photoDataRepository);
        final ru.dalmenix.search2.dao.GiftRepository giftRepository = new ru.dalmenix.search2.dao.GiftRepository(database);
        final ru.dalmenix.search2.dao.SystemEventDao systemEventDao = new ru.dalmenix.search2.dao.SystemEventDao(database);
        final ru.dalmenix.search2.dao.ChangeNotifyingDao changeNotifyingDao = new ru.dalmenix.search2.dao.ChangeNotifyingDao(database);
        final FeedsDataRepository feedsDataRepository = new FeedsDataRepository(database, sharedDataService);


        ServiceLocator.registerService(ClientFacade.class, coreFacade);
        ServiceLocator.registerService(UserService.class, new UserService(client));
        ServiceLocator.registerService(ValidationService.class, new ValidationService(getResources()));
        ServiceLocator.registerService(ru.dalmenix.search2.dao.LogRepository.class, profileRepository);
        ServiceLocator.registerService(ru.dalmenix.search2.dao.ProfileDao.class, profileDao);
        ServiceLocator.registerService(ru.dalmenix.search2.dao.DialogDataRepository.class, dialogDataRepository);
        ServiceLocator.registerService(ru.dalmenix.search2.dao.GuestRepository.class, guestRepository);
        ServiceLocator.registerService(ru.dalmenix.search2.dao.CounterRepository.class, counterRepository);
        ServiceLocator.registerService(ru.dalmenix.search2.dao.FriendListRepository.class, friendListRepository);
        ServiceLocator.registerService(ImageLoader.class, imageLoader);
        ServiceLocator.registerService(ru.dalmenix.search2.dao.MessageDao.class, messageDao);
        ServiceLocator.registerService(ru.dalmenix.search2.dao.EmptyDao.class, emptyDao);
        ServiceLocator.registerService(PhotoDataRepository.class, photoDataRepository);
        ServiceLocator.registerService(ru.dalmenix.search2.dao.CurrentProfileProvider.class, currentProfileProvider);
        ServiceLocator.registerService(ru.dalmenix.search2.dao.EventsRepository.class, eventsRepository);
        ServiceLocator.registerService(ru.dalmenix.search2.dao.GiftRepository.class, giftRepository);
        ServiceLocator.registerService(ru.dalmenix.search2.dao.SystemEventDao.class, systemEventDao);
        ServiceLocator.registerService(ru.dalmenix.search2.dao.ChangeNotifyingDao.class, changeNotifyingDao);
        ServiceLocator.registerService(FeedsDataRepository.class, feedsDataRepository);

        ServiceLocator.registerService(TransitionManager.class, new TransitionManager());
        ServiceLocator.registerService(ScreenNavigator.class, new ScreenNavigator());
        ServiceLocator.registerService(MainTabRepository.class, new MainTabRepository());

        // Each file system is registered with the provider under a string key, wrapped in a
        // UPreviewCachedFileSystem, while the unwrapped instance is also registered under its own
        // class.
        UFileSystemProvider fileSystemProvider = new UFileSystemProvider();
        ServiceLocator.registerService(UFileSystemProvider.class, fileSystemProvider);

        UAndroidFileSystem uAndroidFileSystem = new UAndroidFileSystem(this);
        ServiceLocator.registerService(UAndroidFileSystem.class, uAndroidFileSystem);
        fileSystemProvider.registerFileSystem("android_fs", new UPreviewCachedFileSystem(uAndroidFileSystem));

        // VK
        OkHttpClient clientVkBase = new OkHttpClient();
        OkUHttpClient clientVk = new OkUHttpClient(clientVkBase);
        // Of each pair of clients, only the first is limited to 3 requests per second; both
        // clients of a pair go to the same file system.
        clientVk.setRequestsPerSecond(3);
        OkHttpClient clientVk2Base = new OkHttpClient();
        OkUHttpClient clientVk2 = new OkUHttpClient(clientVk2Base);

        UVkontakteFileSystem uVkontakteFileSystem = new UVkontakteFileSystem(this, clientVk, clientVk2);
        ServiceLocator.registerService(UVkontakteFileSystem.class, uVkontakteFileSystem);
        fileSystemProvider.registerFileSystem("vkontakte_fs", new UPreviewCachedFileSystem(uVkontakteFileSystem));

        // Odnoklassniki
        OkHttpClient clientOkBase = new OkHttpClient();
        OkUHttpClient clientOk = new OkUHttpClient(clientOkBase);
        // Same two-client layout for the next file system: the first client is limited to 3
        // requests per second, the second is left unlimited.
        clientOk.setRequestsPerSecond(3);
        OkHttpClient clientOk2Base = new OkHttpClient();
        OkUHttpClient clientOk2 = new OkUHttpClient(clientOk2Base);

        UOdnoklassnikiFileSystem uOdnoklassnikiFileSystem = new UOdnoklassnikiFileSystem(this, clientOk, clientOk2);
        ServiceLocator.registerService(UOdnoklassnikiFileSystem.class, uOdnoklassnikiFileSystem);
        fileSystemProvider.registerFileSystem("odnoklassniki_fs", new UPreviewCachedFileSystem(uOdnoklassnikiFileSystem));

        //переводим сообщения из статуса "ожидаю отправки" в статус "отправляю"
        synchronized (database) {
            // Locking on database keeps this update from interleaving with other code synchronized
            // on the same DatabaseManager. The parameters are the stored string forms from
            // messageStateToString, bound in SET then WHERE order.
            messageDao.execute("UPDATE MESSAGES SET UNREAD = ? WHERE UNREAD = ?",
                               ru.dalmenix.search2.dao.BaseDao.messageStateToString(MessageState.Sending),
                               ru.dalmenix.search2.dao.BaseDao.messageStateToString(MessageState.SendPending));
        }

        // The previous default handler is read before setDefaultUncaughtExceptionHandler replaces
        // it; reading it afterwards would return crashReporter itself.
        final CrashReporter crashReporter = new CrashReporter(this, Thread.getDefaultUncaughtExceptionHandler());

        Thread.setDefaultUncaughtExceptionHandler(crashReporter);

        // The main and backup pools both go to the listener, and this is the last step of
        // initialization.
        connectivityService.registerListener(new ConnectivityListener(apiConnectionPool, apiBackupConnectionPool));
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        Log.d("TaborApplication", "process " + getCurrentProcessName());
        Log.d("TaborApplication", "package " + getPackageName());

        // Processes other than the one whose name equals the package name, ignoring case, return
        // here and build nothing. getCurrentProcessName is called again rather than reusing the
        // logged value.
        if (!getCurrentProcessName().equalsIgnoreCase(getPackageName())) return;

        // Native init and the asynchronous device check start before initDependencies, which later
        // reads Tk.getTk1.
        Tk.nativeInit(this);
        Tk.startDeviceSecurityCheckAsync(this);

        Log.d("TaborApplication", "App starts");

        initDependencies();

        Log.d("TaborApplication", "App started");
    }
}
