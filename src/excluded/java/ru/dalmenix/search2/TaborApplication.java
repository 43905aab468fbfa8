/*
 * Application class that, in the app's main process only, calls Tk.nativeInit and then builds and
 * wires the app's object graph: preferences, Gson, HTTP clients with their connection pools,
 * authorization and API clients, the database and its storages, image loading, and the pluggable
 * file systems. Almost every object is registered in ServiceLocator so other code can fetch it by
 * class. The record* helpers turn HTTP traffic and crashes into log entries, written through the
 * LogRepository held in a field that is only set partway through initialize. A connectivity
 * listener clears both HTTP connection pools whenever the network comes back.
 */
package ru.dalmenix.search2;

import ru.dalmenix.search2.repositories.ActivityCountersRepository;

import services.JSONDouble;

import captcha.CaptchaDialogFragment;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import resources.AppIntegrations;
import resources.ResourceIds3;

import paging.ButtonSize;
import paging.JSONBoolean;
import paging.ThemePagingSource;
import paging.UriTypeAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import okhttp3.CertificatePinner;
import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;

import ru.dalmenix.search2.client.ConnectivityService;
import ru.dalmenix.search2.client.CoreAuthorizationClient;
import ru.dalmenix.search2.client.CoreTaborClient;
import ru.dalmenix.search2.client.api.OkUHttpClient;
import ru.dalmenix.search2.client.api.PollingHttpClient;
import ru.dalmenix.search2.client.api.TaborHttpClient;
import ru.dalmenix.search2.client.image_loader.ImageLoader;
import ru.dalmenix.search2.data.CountryMap;
import ru.dalmenix.search2.data.log.ServerErrorLog;
import ru.dalmenix.search2.utils.Tk;
import ru.dalmenix.search2.utils.u_file_system.UAndroidFileSystem;
import ru.dalmenix.search2.utils.u_file_system.UFileSystemProvider;
import ru.dalmenix.search2.utils.u_file_system.UOdnoklassnikiFileSystem;
import ru.dalmenix.search2.utils.u_file_system.UPreviewCachedFileSystem;
import ru.dalmenix.search2.utils.u_file_system.UVkontakteFileSystem;
import ru.dalmenix.search2.utils.utils.DeviceInfo;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.SharedDataService;

import su.aprelteam.tabor;

import app.data.BitmapCache;
import app.data.CounterRepository;
import app.data.CurrentProfileProvider;
import app.data.DatabaseManager;
import app.data.DialogRepository;
import app.data.EventCache;
import app.data.FeedCache;
import app.data.FriendsStorage;
import app.data.GiftStorage;
import app.data.GuestStorage;
import app.data.LogRepository;
import app.data.MessageStorage;
import app.data.PhotoCache;
import app.data.ProfileDao;
import app.data.RefillTypeStore;
import app.data.SympathyStorage;
import app.data.SystemEventStorage;

import services.CoreTaborService;
import app.services.ScreenNavigator;

import logs.ChipsAdapter;
import logs.JSONArray2;

import startup.ApplicationInitializer;

public class TaborApplication extends tabor {
    public static String TAG = "TaborApplication";

    public TaborApplication() {
        super(0);
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        Log.d(TAG, "process " + getCurrentProcessName());
        Log.d(TAG, "package " + getPackageName());
        // Android runs onCreate once per process; any process whose name differs from the package
        // name, compared ignoring case, returns here, so only the main process calls Tk.nativeInit
        // and initialize.
        if(!getCurrentProcessName().equalsIgnoreCase(getPackageName())) return;
        Tk.nativeInit(this);
        Log.d(TAG, "App starts");
        initialize();
        Log.d(TAG, "App started");
    }

    /**
     * Created and registered as lifecycle callbacks in initialize.
     */
    private ActivityTracker activityTracker;

    private CoreTaborClient coreTaborClient;
    private DatabaseManager database;
    private SharedDataService sharedDataService;
    /**
     * Both repository fields are assigned in initialize from locals of the same names; every
     * record* method writes through dataRepository, so it must be set before any of them runs.
     */
    private CounterRepository profileRepository;
    private LogRepository dataRepository;
    /**
     * Private preferences file that holds the version name seen at the previous start.
     */
    private SharedPreferences appPreferences;

    // Not attached to any HTTP client.
    private TaborHttpClient.Logger requestLogger = new TaborHttpClient.Logger() {
        @Override
        public void logRequestError(final OkHttpClient httpClient, final Request request, final byte[] requestBody, final IOException exception, int connectionTimeoutMs) {
            recordRequestError(httpClient, request, requestBody, exception, connectionTimeoutMs);
        }

        @Override
        public void logRequestResponse(final OkHttpClient httpClient, final Request request, final byte[] requestBody, Response response, final byte[] responseBody, int connectionTimeoutMs) {
            recordRequestResponse(httpClient, request, requestBody, response, responseBody, connectionTimeoutMs);
        }

        @Override
        public void logServerError(ServerErrorLog exception) {
            // Uses the LogRepository companion instance rather than the dataRepository field, and
            // drops the entry when that instance is null.
            var log = LogRepository.Companion.getInstance();
            if(log != null) {
                log.log(exception, ServerErrorLog.class);
            }
        }
    };

    /**
     * Appends each frame's toString plus a newline, so two frames give "a\nb\n"; an empty array
     * gives an empty string.
     */
    private String buildStackTrace(StackTraceElement[] elements) {
        final StringBuilder builder = new StringBuilder();
        for (StackTraceElement element : elements) {
            builder.append(element.toString());
            builder.append("\n");
        }

        String stack = builder.toString();
        return stack;
    }

    /**
     * Records the crash first, then passes it to the handler that was installed before ours, so
     * the platform's normal crash handling still runs; with no previous handler the crash is only
     * recorded.
     */
    private void reportUncaughtException(Thread.UncaughtExceptionHandler prevHandler, Thread thread, Throwable exception){
        recordException(exception);
        if(prevHandler != null){
            prevHandler.uncaughtException(thread, exception);
        }
    }

    /**
     * Builds a copyable curl command line for a request. A given requestBody is kept only when
     * under 2048 bytes, so a 3000-byte body yields an empty -d argument. When requestBody is null,
     * the body is serialized from the OkHttp request into an okio Buffer instead, with the same
     * 2048-byte cutoff, and a write failure leaves it empty.
     */
    private String buildCurlCommand(final Request request,  @Nullable final byte[] requestBody){
        byte[] buff = requestBody != null && requestBody.length < 2048 ? requestBody : new byte[0];
        String requestBodyStr = new String(buff);
        if(requestBody == null && request.body() != null){
            try {
                Buffer rbuff = new Buffer();
                request.body().writeTo(rbuff);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                rbuff.writeTo(baos);
                byte[] bbuff = baos.toByteArray();
                bbuff = bbuff.length < 2048 ? bbuff : new byte[0];
                requestBodyStr = new String(bbuff);
            } catch (IOException ignored) {
            }
        }

        final StringBuilder headers = new StringBuilder();
        // Each header value becomes its own -H option, so a header with two values appears twice.
        for (String header: request.headers().names()) {
            for(String item: request.headers(header)){
                headers.append(" -H \"").append(header).append(": ").append(item).append("\"");
            }
        }
        String headersStr = headers.toString();

        String method = request.method().toUpperCase(Locale.ROOT);

        String curl;
        // Only POST and PUT carry a -d body; other methods get headers and the URL only. The
        // method is upper-cased with Locale.ROOT, so the device locale cannot change the
        // comparison.
        if(method.equals("POST") || method.equals("PUT")){
            curl = "curl --http2 -X "+method+headersStr+" -d '"+requestBodyStr+"' '"+request.url()+"'";
        }else {
            curl = "curl --http2 -X "+method+headersStr+" '"+request.url()+"'";
        }
        return curl;
    }

    /**
     * Turns a failed request into a ChipsAdapter entry. It holds code 0, the exception message
     * plus stack trace in place of a response, and the request body, URL, path and query
     * parameters. It also holds the pool's idle and total connection counts at the moment of
     * failure.
     */
    private void recordRequestError(final OkHttpClient httpClient, final Request request, final byte[] requestBody, final IOException exception, int connectionTimeoutMs) {

        String stack = buildStackTrace(exception.getStackTrace());

        final String exeptionText = exception.getMessage() + "\n" + stack;

        ChipsAdapter data = new ChipsAdapter();
        data.setMethod(request.method());
        data.setPath(request.url().encodedPath());
        data.setCode(0);
        data.setRequestBody(new String(requestBody));
        data.setResponse(exeptionText);
        data.setDate(DateTime.now());
        data.setUrl(request.url().toString());

        data.setIdleConnectionCount(httpClient.connectionPool().idleConnectionCount());
        data.setConnectionCount(httpClient.connectionPool().connectionCount());
        data.setConnectionTimeout(connectionTimeoutMs);

        // Each parameter is copied by name through queryParameter, which gives the first value
        // when a name repeats.
        for (String name : request.url().queryParameterNames()){
            data.addQueryParameter(name, request.url().queryParameter(name));
        }
        dataRepository.log(data, ChipsAdapter.class);
    }

    /**
     * Same entry shape as recordRequestError, but with the real status code, the response body and
     * a curl line. The request body is stored only when under 100 * 1024 = 102400 bytes, far more
     * than the 2048 bytes buildCurlCommand keeps, so a 5000-byte body appears in the entry but not
     * in its curl line.
     */
    private void recordRequestResponse(final OkHttpClient httpClient, final Request request, final byte[] requestBody,  Response response, final byte[] responseBody, int connectionTimeoutMs) {
        String responseBodyStr = new String(responseBody);

        byte[] buff = requestBody != null && requestBody.length < 100 * 1024 ? requestBody : new byte[0];
        String requestBodyStr = new String(buff);

        String curl = buildCurlCommand(request, requestBody);

        ChipsAdapter data = new ChipsAdapter();
        data.setMethod(request.method());
        data.setPath(request.url().encodedPath());
        data.setCode(response.code());
        data.setRequestBody(requestBodyStr);
        data.setResponse(responseBodyStr);
        data.setDate(DateTime.now());
        data.setUrl(request.url().toString());

        data.setIdleConnectionCount(httpClient.connectionPool().idleConnectionCount());
        data.setConnectionCount(httpClient.connectionPool().connectionCount());
        data.setConnectionTimeout(connectionTimeoutMs);
        data.setCurl(curl);

        for (String name : request.url().queryParameterNames()){
            data.addQueryParameter(name, request.url().queryParameter(name));
        }

        dataRepository.log(data, ChipsAdapter.class);
    }

    /**
     * Stores the time, message and stack trace of any throwable; the default uncaught-exception
     * handler reaches it through reportUncaughtException.
     */
    private void recordException(Throwable exception) {
        String stack = buildStackTrace(exception.getStackTrace());
        JSONArray2 data = new JSONArray2(DateTime.now(), exception.getMessage(), stack);
        dataRepository.log(data, JSONArray2.class);
    }

    /**
     * Callback handed to CoreTaborClient. It fetches ActivityCountersRepository from
     * ServiceLocator and shows a CaptchaDialogFragment, with no tag, on the activity it supplies.
     * That activity must be a FragmentActivity, or the cast throws. The lambda returns
     * Unit.INSTANCE because it implements a Kotlin function type.
     */
    private void showFeedbackDialog() {

        ActivityCountersRepository tracker = (ActivityCountersRepository) ServiceLocator.getService(ActivityCountersRepository.class);
        tracker.runOnActivity((activity) -> {
            CaptchaDialogFragment fragment = new CaptchaDialogFragment();
            fragment.show(((FragmentActivity)activity).getSupportFragmentManager(), null);
            return Unit.INSTANCE;
        });
    }

    /**
     * Finds this process's name by matching its pid against the running app processes. A missing
     * ActivityManager, a null process list and no matching pid all return the same fixed fallback
     * name.
     */
    public String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) this
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) return "ru.dalmenix.search";
        List<ActivityManager.RunningAppProcessInfo> runningAppList = manager
                .getRunningAppProcesses();
        if(runningAppList == null) return "ru.dalmenix.search";
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppList) {
            if (processInfo.pid == pid)
                return processInfo.processName;
        }
        return "ru.dalmenix.search";
    }

    /**
     * Order matters here. SharedDataService must exist before the authorization client and the
     * storages that take it. The HTTP clients come before the clients built on them. The database
     * is reset and opened before any storage uses it. The dataRepository field is set before the
     * uncaught-exception handler that writes through it.
     */
    protected void initialize() {

        appPreferences = getSharedPreferences("ApplicationPrefs", MODE_PRIVATE);
        final String lastUsedVersion = appPreferences.getString("VersionName", "");
        appPreferences.edit().putString("VersionName", AppIntegrations.INSTANCE.getVersion()).apply();
        // isNewVersion is true when the stored name equals the current version, ignoring case. The
        // current version is saved first, but the comparison uses the old value read above, so the
        // next start compares against this one.
        final boolean isNewVersion = lastUsedVersion.equalsIgnoreCase(AppIntegrations.INSTANCE.getVersion());

        ApplicationInitializer.init(this);
        activityTracker = new ActivityTracker();
        registerActivityLifecycleCallbacks(activityTracker);

        CountryMap.init(this);
        // Gson with the app's custom type adapters and adapter factories; it is passed only to
        // SharedDataService.
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(ButtonSize.FACTORY)
                .registerTypeAdapterFactory(JSONBoolean.FACTORY)
                .registerTypeAdapter(LocalTime.class, new ThemePagingSource())
                .registerTypeAdapter(Uri.class, new UriTypeAdapter())
                .create();
        sharedDataService = new SharedDataService(this, gson);
        ServiceLocator.registerService(SharedDataService.class, sharedDataService);

        /*
         *  Network initialization
         */
        final int maxIdleHttpConnections = 50;
        // Main API pool: up to 50 idle connections, each dropped after 10 seconds idle (10000 ms).
        long keepAliveDurationHttp = TimeUnit.SECONDS.toMillis(10);
        ConnectionPool connectionPool = new ConnectionPool(maxIdleHttpConnections, keepAliveDurationHttp, TimeUnit.MILLISECONDS);

        final int maxIdlePollingConnections = 10;
        // Polling pool: up to 10 idle connections kept for 1200 s, that is 20 minutes, much longer
        // than the main pool.
        long keepAliveDurationPolling = TimeUnit.SECONDS.toMillis(1200);
        ConnectionPool pollingConnectionPool = new ConnectionPool(maxIdlePollingConnections, keepAliveDurationPolling, TimeUnit.MILLISECONDS);

        // The pinner is built but not applied to any client.
        new CertificatePinner.Builder()
                .add("dev.site-one.example", "sha256/F4XXjsb5RkFwMr/a7abV27OtA7AMpaq7Z3MLZapoS4g=")
                .add("staging1.site-one.example", "sha256/F4XXjsb5RkFwMr/a7abV27OtA7AMpaq7Z3MLZapoS4g=")
                .add("staging2.site-one.example", "sha256/F4XXjsb5RkFwMr/a7abV27OtA7AMpaq7Z3MLZapoS4g=")
                .add("staging3.site-one.example", "sha256/F4XXjsb5RkFwMr/a7abV27OtA7AMpaq7Z3MLZapoS4g=")
                .add("staging4.site-one.example", "sha256/F4XXjsb5RkFwMr/a7abV27OtA7AMpaq7Z3MLZapoS4g=")
                .add("site-one.example", "sha256/F4XXjsb5RkFwMr/a7abV27OtA7AMpaq7Z3MLZapoS4g=")
                .add("m.site-one.example", "sha256/F4XXjsb5RkFwMr/a7abV27OtA7AMpaq7Z3MLZapoS4g=")
                .add("api.site-one.example", "sha256/F4XXjsb5RkFwMr/a7abV27OtA7AMpaq7Z3MLZapoS4g=")
                .add("site-two.example", "sha256/UqyBK41vwsg1ccg5UcW7W8LjP8H9PKIfjaMt1yPLv2s=")
                .add("api.site-two.example", "sha256/UqyBK41vwsg1ccg5UcW7W8LjP8H9PKIfjaMt1yPLv2s=")
                .add("dev.site-three.example", "sha256/F4XXjsb5RkFwMr/a7abV27OtA7AMpaq7Z3MLZapoS4g=")
                .add("site-three.example", "sha256/pLcYzec4qrM7ZHjpbyQ/hklQImZhanEleifQoSCTWWM=")
                .add("m.site-three.example", "sha256/F4XXjsb5RkFwMr/a7abV27OtA7AMpaq7Z3MLZapoS4g=")
                .add("api.site-three.example", "sha256/F4XXjsb5RkFwMr/a7abV27OtA7AMpaq7Z3MLZapoS4g=")
                .add("dev.site-four.example", "sha256/47DEQpj8HBSa+/TImW+5JCeuQeRkm5NMpJWZG3hSuFU=")
                .add("site-four.example", "sha256/ZxarUATaFLOb7d9xQOTAlmi3wH912UpD/FxIFqndZHU=")
                .add("m.site-four.example", "sha256/47DEQpj8HBSa+/TImW+5JCeuQeRkm5NMpJWZG3hSuFU=")
                .add("api.site-four.example", "sha256/47DEQpj8HBSa+/TImW+5JCeuQeRkm5NMpJWZG3hSuFU=")
                .add("site-five.example", "sha256/8i23wceREEPdtMIZ2cfcZmFqZy6xrgzZ2NrHICX/Lgc=")
                .add("api.site-five.example", "sha256/zr61g5++5lFWrl3GZIJpR+wbCIgVfBI99iYaUhPPln0=")
                .build();

        // Main API client on the 50-connection pool. Its network interceptor passes each request
        // on unchanged. It has a 10 s connect timeout and a 30 s read timeout.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(new Interceptor() {
                    @NonNull
                    @Override
                    public Response intercept(@NonNull Chain chain) throws IOException {
                        final Request request = chain.request();
                        return chain.proceed(request);
                    }
                })
                .connectionPool(connectionPool)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // Polling client with its own pool and a 600-second read timeout, so a single read may
        // wait up to ten minutes for data.
        OkHttpClient pollingHttpClient = new OkHttpClient.Builder()
                .connectionPool(pollingConnectionPool)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(600, TimeUnit.SECONDS)
                .build();
        // Uses OkHttp's default pool and sets only a connect timeout; it is used only by the
        // ImageLoader below.
        OkHttpClient simpleHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();

        final TaborHttpClient requestClient = new TaborHttpClient(this, httpClient, getString(ResourceIds3.io_application_identifier));
        final ConnectivityService connectivityService = new ConnectivityService(this, requestClient);
        final DeviceInfo deviceInfo = new DeviceInfo(this);
        // Authorization client built on the main request client. It takes the public client
        // identifier, Tk.getTk1(), SharedDataService, device info and the version name.
        CoreAuthorizationClient authorizationService = new CoreAuthorizationClient(
                getString(ResourceIds3.io_public_client_application_identifier),
                Tk.getTk1(),
                requestClient,
                sharedDataService,
                deviceInfo, AppIntegrations.INSTANCE.getVersion());

        PollingHttpClient pollingClient = new PollingHttpClient(this, pollingHttpClient, getString(ResourceIds3.io_application_identifier));

        database = new DatabaseManager(this, String.valueOf(26021406));
        // When the stored version name differs from the current one, all databases are reset and
        // deleted before the default one is opened.
        if(!isNewVersion) {
            Log.d(TAG, "Remove all databases isNewVersion == true");
            database.resetAndDelete();
        }
        database.openDefault();

        coreTaborClient = new CoreTaborClient(this, requestClient, authorizationService, connectivityService, this::showFeedbackDialog);

        // Each HTTP client gets its own lifecycle-callback wrapper, so both receive activity
        // lifecycle events.
        registerActivityLifecycleCallbacks(new HttpClientLifecycleCallbacks(requestClient));
        registerActivityLifecycleCallbacks(new HttpClientLifecycleCallbacks(pollingClient));

        ServiceLocator.registerService(DeviceInfo.class, deviceInfo);
        ServiceLocator.registerService(DatabaseManager.class, database);
        ServiceLocator.registerService(ConnectivityService.class, connectivityService);
        ServiceLocator.registerService(CoreTaborClient.class, coreTaborClient);
        ServiceLocator.registerService(JSONDouble.class, new JSONDouble(getResources()));
        ServiceLocator.registerService(PollingHttpClient.class, pollingClient);
        ServiceLocator.registerService(TaborHttpClient.class, requestClient);
        ServiceLocator.registerService(CoreAuthorizationClient.class, authorizationService);

        // Image cache directory under the external cache dir, created with its parents when
        // absent, and then given to the ImageLoader's BitmapCache.
        final File imageStorageDirectory = new File(getExternalCacheDir(), "images/");
        if (!imageStorageDirectory.exists()) {
            imageStorageDirectory.mkdirs();
        }

        // All storages share the one DatabaseManager, and several take ProfileDao. EventCache
        // takes PhotoCache, so ProfileDao, then PhotoCache, then EventCache must be built in that
        // order.
        final CoreTaborService coreTaborSwipeService = new CoreTaborService(coreTaborClient);
        final LogRepository dataRepository = new LogRepository(database);
        final CounterRepository profileRepository = new CounterRepository(database);
        final ProfileDao profileDao = new ProfileDao(database);
        final GuestStorage guestStorage = new GuestStorage(database, profileDao);
        final DialogRepository dialogRepository = new DialogRepository(database, profileDao);
        final FriendsStorage friendsStorage = new FriendsStorage(database, profileDao);
        final ImageLoader imageLoader = new ImageLoader(this, simpleHttpClient, new BitmapCache(this, imageStorageDirectory));
        final CurrentProfileProvider currentProfileProvider = new CurrentProfileProvider(profileDao, sharedDataService);
        final MessageStorage messageStorage = new MessageStorage(database, currentProfileProvider);
        final SympathyStorage sympathyStorage = new SympathyStorage(database, profileDao);
        final PhotoCache photoCache = new PhotoCache(database, profileDao, sharedDataService);
        final EventCache eventCache = new EventCache(database, profileDao, photoCache);
        final GiftStorage giftStorage = new GiftStorage(database);
        final SystemEventStorage systemEventStorage = new SystemEventStorage(database);
        final RefillTypeStore refillTypeStore = new RefillTypeStore(database);
        final FeedCache feedCache = new FeedCache(database, sharedDataService);

        // Until these assignments the fields are null; only these two locals are copied into
        // fields.
        this.dataRepository = dataRepository;
        this.profileRepository = profileRepository;

        ServiceLocator.registerService(CoreTaborService.class, coreTaborSwipeService);
        ServiceLocator.registerService(LogRepository.class, dataRepository);
        ServiceLocator.registerService(ProfileDao.class, profileDao);
        ServiceLocator.registerService(DialogRepository.class, dialogRepository);
        ServiceLocator.registerService(GuestStorage.class, guestStorage);
        ServiceLocator.registerService(CounterRepository.class, profileRepository);
        ServiceLocator.registerService(FriendsStorage.class, friendsStorage);
        ServiceLocator.registerService(ImageLoader.class, imageLoader);
        ServiceLocator.registerService(MessageStorage.class, messageStorage);
        ServiceLocator.registerService(SympathyStorage.class, sympathyStorage);
        ServiceLocator.registerService(PhotoCache.class, photoCache);
        ServiceLocator.registerService(CurrentProfileProvider.class, currentProfileProvider);
        ServiceLocator.registerService(EventCache.class, eventCache);
        ServiceLocator.registerService(GiftStorage.class, giftStorage);
        ServiceLocator.registerService(SystemEventStorage.class, systemEventStorage);
        ServiceLocator.registerService(RefillTypeStore.class, refillTypeStore);
        ServiceLocator.registerService(FeedCache.class, feedCache);

        ServiceLocator.registerService(ScreenNavigator.class, new ScreenNavigator());

        // Each file system is registered twice: the raw instance in ServiceLocator by class, and a
        // UPreviewCachedFileSystem wrapper in the provider under a string key.
        var fsProvider = new UFileSystemProvider();
        ServiceLocator.registerService(UFileSystemProvider.class, fsProvider);
        var androidFs = new UAndroidFileSystem(this);
        ServiceLocator.registerService(UAndroidFileSystem.class, androidFs);
        fsProvider.registerFileSystem("android_fs", new UPreviewCachedFileSystem(androidFs));

        // The API client is limited to 3 requests per second, while the file client gets no limit
        // set. Each wraps its own default OkHttpClient outside the pools above, so the reconnect
        // eviction below does not touch them.
        var vkApi = new OkUHttpClient(new OkHttpClient());
        vkApi.setRequestsPerSecond(3);
        var vkFileClient = new OkUHttpClient(new OkHttpClient());
        var vkFs = new UVkontakteFileSystem(this, vkApi, vkFileClient);
        ServiceLocator.registerService(UVkontakteFileSystem.class, vkFs);
        fsProvider.registerFileSystem("vkontakte_fs", new UPreviewCachedFileSystem(vkFs));

        // Same setup as the previous file system: a rate-limited API client, an unlimited file
        // client, and a cached wrapper under its own key.
        var okApi = new OkUHttpClient(new OkHttpClient());
        okApi.setRequestsPerSecond(3);
        var okFileClient = new OkUHttpClient(new OkHttpClient());
        var okFs = new UOdnoklassnikiFileSystem(this, okApi, okFileClient);
        ServiceLocator.registerService(UOdnoklassnikiFileSystem.class, okFs);
        fsProvider.registerFileSystem("odnoklassniki_fs", new UPreviewCachedFileSystem(okFs));

        // Called once at startup, after the message storage and its CurrentProfileProvider exist.
        messageStorage.resetSendingMessages();

        // Unhandled Exceptions
        Thread.UncaughtExceptionHandler prevHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The previous default handler is captured first, so every crash is recorded and then
        // still reaches it.
        Thread.setDefaultUncaughtExceptionHandler((thread, exception) -> {
            reportUncaughtException(prevHandler, thread, exception);
        });

        // On each reconnect, all connections in both pools are evicted on a new background thread,
        // so later requests open fresh sockets rather than reusing ones from the earlier network.
        // The image and file-system clients keep their own pools and are not affected.
        connectivityService.registerListener(isConnected -> {
            if(isConnected) {
                new Thread(() -> {
                    connectionPool.evictAll();
                    pollingConnectionPool.evictAll();
                }).start();
            }
        });
    }
}
