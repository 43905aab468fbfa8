/*
 * An Android Application subclass that, only in the app's main process, builds the shared object
 * graph once and publishes each piece through ServiceLocator for the rest of the app to look up.
 * Three OkHttp clients with different pools and timeouts feed the API client, the long-polling
 * client and the image loader. The database is created first and every repository is built on it,
 * with some repositories taking others as constructor arguments. HTTP traffic and uncaught
 * exceptions are written to the LogRepository. A connectivity listener drops idle pooled
 * connections whenever the network comes back.
 */
package ru.dalmenix.search;

import android.app.ActivityManager;
import android.content.Context;
import android.preference.PreferenceManager;

import androidx.multidex.MultiDexApplication;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.danlew.android.joda.JodaTimeAndroid;

import okhttp3.ConnectionPool;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.joda.time.DateTime;
import org.quanotro.u_file_system.UAndroidFileSystem;
import org.quanotro.u_file_system.UFileSystemProvider;
import org.quanotro.u_file_system.UOdnoklassnikiFileSystem;
import org.quanotro.u_file_system.UPreviewCachedFileSystem;
import org.quanotro.u_file_system.UVkontakteFileSystem;
import org.quanotro.utils.DeviceInfo;
import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.SharedDataService;
import org.xbill.DNS.Address;
import org.xbill.DNS.ExtendedResolver;
import org.xbill.DNS.Lookup;
import org.xbill.DNS.Resolver;
import org.xbill.DNS.SimpleResolver;

import ru.dalmenix.client.ConnectivityService;
import ru.dalmenix.client.CoreTaborClient;
import ru.dalmenix.client.api.TaborHttpClient;
import ru.dalmenix.client.image_loader.ImageLoader;
import ru.dalmenix.repositories.BitmapRepository;
import ru.dalmenix.repositories.CountersRepository;
import ru.dalmenix.repositories.DialogDataRepository;
import ru.dalmenix.repositories.EventDataRepository;
import ru.dalmenix.repositories.FeedsDataRepository;
import ru.dalmenix.repositories.FriendDataRepository;
import ru.dalmenix.repositories.GiftDataRepository;
import ru.dalmenix.repositories.GuestDataRepository;
import ru.dalmenix.repositories.LogRepository;
import ru.dalmenix.repositories.MessageDataRepository;
import ru.dalmenix.repositories.OwnerProfileProvider;
import ru.dalmenix.repositories.PhotoDataRepository;
import ru.dalmenix.repositories.ProfileDataRepository;
import ru.dalmenix.repositories.RefillTypeRepository;
import ru.dalmenix.repositories.SympathyDataRepository;
import ru.dalmenix.repositories.SystemEventRepository;
import ru.dalmenix.repositories.TaborDatabase;
import ru.dalmenix.repositories.data.HttpRequestLog;
import ru.dalmenix.repositories.data.UncaughtExceptionLog;
import ru.dalmenix.search.services.PaymentService;
import ru.dalmenix.search.services.TransitionManager;
import ru.dalmenix.search.services.ValidationService;
import ru.dalmenix.search2.client.api.PollingHttpClient;
import ru.dalmenix.search2.TaborComponentsThemeController;
import ru.dalmenix.smileassetdictionary.SmileAssetDictionary;
import ru.dalmenix.structures.CountryMap;

public class TaborApplication extends MultiDexApplication {
	/**
	 * These fields are assigned only inside onCreate, and only when the process-name check passes,
	 * so in any other process they stay null.
	 */
	private TaborDatabase taborDatabase;
	private CountersRepository countersRepository;
	private LogRepository logRepository;
	private ActivityCounter activityCounter;
	private SharedDataService sharedDataService;
	private CoreTaborClient coreTaborClient;

	/**
	 * Forwards each completed or failed attempt to logHttpRequest or logHttpError, which both
	 * write through logRepository, so it must not fire before onCreate has assigned that field.
	 */
	private TaborHttpClient.Logger logger = new TaborHttpClient.Logger() {
		@Override
		public void logRequestResponse(OkHttpClient httpClient, Request request, byte[] requestBody, Response response, byte[] responseBody, int attemptNumber) {
			logHttpRequest(httpClient, request, requestBody, response, responseBody, attemptNumber);
		}

		@Override
		public void logRequestError(OkHttpClient httpClient, Request request, byte[] requestBody, IOException e, int attemptNumber) {
			logHttpError(httpClient, request, requestBody, e, attemptNumber);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();

		// Any process whose name is not the package name returns right after super.onCreate, so
		// nothing below is initialised or registered there; an unresolved name counts as the main
		// process because getProcessNameCompat falls back to it.
		if (!getProcessNameCompat().equalsIgnoreCase("ru.dalmenix.search"))
			return;

		TaborComponentsThemeController.init(this);
		JodaTimeAndroid.init(this);
		activityCounter = new ActivityCounter();
		registerActivityLifecycleCallbacks(activityCounter);

		CountryMap.init(this);
		SmileAssetDictionary.instance().setContext(this);

		Gson gson = new GsonBuilder().create();
		// Created and registered early because NotificationsSettings, CoreTaborClient,
		// OwnerProfileProvider and FeedsDataRepository below all take this same instance.
		sharedDataService = new SharedDataService(gson, PreferenceManager.getDefaultSharedPreferences(this));
		ServiceLocator.registerService(SharedDataService.class, sharedDataService);
		ServiceLocator.registerService(NotificationsSettings.class, new NotificationsSettings(this, sharedDataService));

		// OkHttp's ConnectionPool takes max idle connections, then keep-alive: up to 50 idle
		// sockets, each closed after 10 seconds unused.
		ConnectionPool connectionPool = new ConnectionPool(50, 10, TimeUnit.SECONDS);
		// Up to 10 idle sockets kept for 20 * 60 = 1200 seconds (20 minutes), longer than the
		// polling client's 600-second read timeout, so a socket freed after a poll can be reused
		// by the next one.
		ConnectionPool longPollingConnectionPool = new ConnectionPool(10, 20 * 60, TimeUnit.SECONDS);

		OkHttpClient okHttpClient = getUnsafeOkHttpClientBuilder()
				.connectionPool(connectionPool)
				.connectTimeout(10, TimeUnit.SECONDS)
				.readTimeout(30, TimeUnit.SECONDS)
				.build();
		// Read timeout is 10 * 60 = 600 seconds, letting a long-poll request wait up to ten
		// minutes for the server to answer.
		OkHttpClient pollingOkHttpClient = getUnsafeOkHttpClientBuilder()
				.connectionPool(longPollingConnectionPool)
				.connectTimeout(10, TimeUnit.SECONDS)
				.readTimeout(10 * 60, TimeUnit.SECONDS)
				.build();
		// No pool is set, so image downloads use OkHttp's own default pool, separate from the two
		// pools that the reconnect listener evicts.
		OkHttpClient imageOkHttpClient = getUnsafeOkHttpClientBuilder()
				.connectTimeout(10, TimeUnit.SECONDS)
				.build();
		TaborHttpClient taborHttpClient = new TaborHttpClient(this, okHttpClient, getString(R.string.tabor_api_url));

		ConnectivityService connectivityService = new ConnectivityService(this, taborHttpClient);

		// Uses the same base URL resource as the main API client but the long-polling OkHttp
		// client.
		PollingHttpClient pollHttpClient = new PollingHttpClient(this, pollingOkHttpClient, getString(R.string.tabor_api_url));

		DeviceInfo deviceInfo = new DeviceInfo(this);

		String taborAppId = getString(R.string.tabor_api_app_id);
		String taborPublicKey = getString(R.string.tabor_api_public_key);

		taborDatabase = new TaborDatabase(this, String.valueOf(16020130));
		coreTaborClient = new CoreTaborClient(this, taborAppId, taborPublicKey, taborHttpClient, sharedDataService, connectivityService, deviceInfo, "2.1.30");

		// One lifecycle callback per API client, so the regular client and the polling client each
		// receive activity lifecycle events.
		registerActivityLifecycleCallbacks(new TaborHiddenFlagManager(taborHttpClient));
		registerActivityLifecycleCallbacks(new TaborHiddenFlagManager(pollHttpClient));

		ServiceLocator.registerService(DeviceInfo.class, deviceInfo);
		ServiceLocator.registerService(TaborDatabase.class, taborDatabase);
		ServiceLocator.registerService(ConnectivityService.class, connectivityService);
		ServiceLocator.registerService(CoreTaborClient.class, coreTaborClient);
		ServiceLocator.registerService(CoreTimerClient.class, new CoreTimerClient());
		ServiceLocator.registerService(ValidationService.class, new ValidationService(getResources()));
		ServiceLocator.registerService(PollingHttpClient.class, pollHttpClient);

		// The cache directory is created before BitmapRepository receives it below.
		File imagesCacheDir = new File(getExternalCacheDir(), "images/");
		if (!imagesCacheDir.exists())
			imagesCacheDir.mkdirs();

		PaymentService paymentService = new PaymentService(coreTaborClient);

		// Every repository here takes taborDatabase, so the database must be constructed first;
		// profileDataRepository precedes its dependants and photoDataRepository precedes
		// EventDataRepository.
		logRepository = new LogRepository(taborDatabase);
		countersRepository = new CountersRepository(taborDatabase);
		ProfileDataRepository profileDataRepository = new ProfileDataRepository(taborDatabase);
		GuestDataRepository guestDataRepository = new GuestDataRepository(taborDatabase, profileDataRepository);
		DialogDataRepository dialogDataRepository = new DialogDataRepository(taborDatabase, profileDataRepository);
		FriendDataRepository friendDataRepository = new FriendDataRepository(taborDatabase, profileDataRepository);
		BitmapRepository bitmapRepository = new BitmapRepository(this, imagesCacheDir);
		ImageLoader imageLoader = new ImageLoader(this, imageOkHttpClient, bitmapRepository);
		OwnerProfileProvider ownerProfileProvider = new OwnerProfileProvider(profileDataRepository, sharedDataService);
		MessageDataRepository messageDataRepository = new MessageDataRepository(taborDatabase, ownerProfileProvider);
		SympathyDataRepository sympathyDataRepository = new SympathyDataRepository(taborDatabase, profileDataRepository);
		PhotoDataRepository photoDataRepository = new PhotoDataRepository(taborDatabase, profileDataRepository);
		EventDataRepository eventDataRepository = new EventDataRepository(taborDatabase, profileDataRepository, photoDataRepository);
		GiftDataRepository giftDataRepository = new GiftDataRepository(taborDatabase);
		SystemEventRepository systemEventRepository = new SystemEventRepository(taborDatabase);
		RefillTypeRepository refillTypeRepository = new RefillTypeRepository(taborDatabase);
		FeedsDataRepository feedsDataRepository = new FeedsDataRepository(taborDatabase, sharedDataService);

		ServiceLocator.registerService(PaymentService.class, paymentService);

		ServiceLocator.registerService(LogRepository.class, logRepository);
		ServiceLocator.registerService(ProfileDataRepository.class, profileDataRepository);
		ServiceLocator.registerService(DialogDataRepository.class, dialogDataRepository);
		ServiceLocator.registerService(GuestDataRepository.class, guestDataRepository);
		ServiceLocator.registerService(CountersRepository.class, countersRepository);
		ServiceLocator.registerService(FriendDataRepository.class, friendDataRepository);
		ServiceLocator.registerService(ImageLoader.class, imageLoader);
		ServiceLocator.registerService(MessageDataRepository.class, messageDataRepository);
		ServiceLocator.registerService(SympathyDataRepository.class, sympathyDataRepository);
		ServiceLocator.registerService(PhotoDataRepository.class, photoDataRepository);
		ServiceLocator.registerService(OwnerProfileProvider.class, ownerProfileProvider);
		ServiceLocator.registerService(EventDataRepository.class, eventDataRepository);
		ServiceLocator.registerService(GiftDataRepository.class, giftDataRepository);
		ServiceLocator.registerService(SystemEventRepository.class, systemEventRepository);
		ServiceLocator.registerService(RefillTypeRepository.class, refillTypeRepository);
		ServiceLocator.registerService(FeedsDataRepository.class, feedsDataRepository);

		ServiceLocator.registerService(TransitionManager.class, new TransitionManager());

		UFileSystemProvider fsProvider = new UFileSystemProvider();
		ServiceLocator.registerService(UFileSystemProvider.class, fsProvider);

		UAndroidFileSystem androidFS = new UAndroidFileSystem(this);
		ServiceLocator.registerService(UAndroidFileSystem.class, androidFS);
		// Each file system is registered under a string key wrapped in UPreviewCachedFileSystem,
		// while the unwrapped instance is also registered by its own class.
		fsProvider.registerFileSystem("android_fs", new UPreviewCachedFileSystem(androidFS));

		OkUHttpClient vkRequestOkuHttpClient = new OkUHttpClient(new OkHttpClient());
		// setRequestsPerSecond(3) is called only on the first client of each pair; the second
		// client of the pair is left without that call.
		vkRequestOkuHttpClient.setRequestsPerSecond(3);
		OkUHttpClient vkUnsafeOkuHttpClient = new OkUHttpClient(new OkHttpClient());
  		UVkontakteFileSystem vkFS = new UVkontakteFileSystem(this, vkRequestOkuHttpClient, vkUnsafeOkuHttpClient);
		ServiceLocator.registerService(UVkontakteFileSystem.class, vkFS);
		fsProvider.registerFileSystem("vkontakte_fs", new UPreviewCachedFileSystem(vkFS));

		OkUHttpClient okRequestOkuHttpClient = new OkUHttpClient(new OkHttpClient());
		okRequestOkuHttpClient.setRequestsPerSecond(3);
		OkUHttpClient okUnsafeOkuHttpClient = new OkUHttpClient(new OkHttpClient());
		UOdnoklassnikiFileSystem okFS = new UOdnoklassnikiFileSystem(this, okRequestOkuHttpClient, okUnsafeOkuHttpClient);
		ServiceLocator.registerService(UOdnoklassnikiFileSystem.class, okFS);
		fsProvider.registerFileSystem("odnoklassniki_fs", new UPreviewCachedFileSystem(okFS));

		// Runs after all repositories exist and before the crash handler and connectivity listener
		// are installed.
		messageDataRepository.setAllSendingAsPending();

		// The previous default handler is captured before being replaced, so the new handler can
		// chain to it.
		Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		// Logs first, then delegates, so the stored record is written before the previous
		// handler's normal crash handling runs; with no previous handler the exception is only
		// logged.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
			logUncaughtException(e);

			if (uncaughtExceptionHandler != null)
				uncaughtExceptionHandler.uncaughtException(t, e);
		});

		// Only a transition to connected triggers eviction; a disconnect event does nothing.
		connectivityService.registerListener(isConnected -> {
			if (isConnected)
				new Thread(() -> {
					// evictAll closes the idle sockets of both API pools, so the next requests
					// open fresh connections rather than reusing sockets from before the
					// reconnect; it runs on a new thread, off the listener's caller.
					connectionPool.evictAll();
					longPollingConnectionPool.evictAll();
				}).start();
		});
	}

	/**
	 * Finds this process's entry by matching its pid against the running-process list from
	 * ActivityManager.
	 */
	protected String getProcessNameCompat() {
		int pid = android.os.Process.myPid();
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		if (manager != null) {
			List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
			if (processes != null) {
				for (ActivityManager.RunningAppProcessInfo process : processes) {
					if (process.pid == pid)
						return process.processName;
				}
			}
		}
		// Reached when ActivityManager or its list is null or no entry matches the pid, so an
		// unresolved name is treated as the main process.
		return "ru.dalmenix.search";
	}

	/**
	 * Snapshots the request line, status code, both raw bodies, the time and the pool's idle and
	 * total connection counts at the moment of logging, then stores one row.
	 */
	private void logHttpRequest(OkHttpClient httpClient, Request request, byte[] requestBody, Response response, byte[] responseBody, int attemptNumber) {
		HttpRequestLog log = new HttpRequestLog();
		log.setMethodName(request.method());
		log.setPath(request.url().encodedPath());
		log.setResponseCode(response.code());
		log.setRequestBody(requestBody);
		log.setResponseBody(responseBody);
		log.setRequestTime(DateTime.now());
		log.setUrl(request.url().toString());
		log.setIdleConnectionCount(httpClient.connectionPool().idleConnectionCount());
		log.setConnectionCount(httpClient.connectionPool().connectionCount());
		log.setAttemptNumber(attemptNumber);

		// queryParameterNames yields each name once and queryParameter returns the first value, so
		// for "?a=1&a=2" only a=1 is recorded.
		for (String parameterName : request.url().queryParameterNames())
			log.addQueryParameter(parameterName, request.url().queryParameter(parameterName));

		logRepository.insertHttpRequestLog(log);
	}

	private void logHttpError(OkHttpClient httpClient, Request request, byte[] requestBody, IOException e, int attemptNumber) {
		// The exception message plus its stack trace stands in for the response body; a null
		// message concatenates as the text "null".
		String responseBody = e.getMessage() + "\n" + joinStackTrace(e.getStackTrace());

		HttpRequestLog log = new HttpRequestLog();
		log.setMethodName(request.method());
		log.setPath(request.url().encodedPath());
		// Status 0 marks an attempt that got no HTTP response.
		log.setResponseCode(0);
		log.setRequestBody(requestBody);
		log.setResponseBody(responseBody.getBytes());
		log.setRequestTime(DateTime.now());
		log.setUrl(request.url().toString());
		log.setIdleConnectionCount(httpClient.connectionPool().idleConnectionCount());
		log.setConnectionCount(httpClient.connectionPool().connectionCount());
		log.setAttemptNumber(attemptNumber);

		for (String parameterName : request.url().queryParameterNames())
			log.addQueryParameter(parameterName, request.url().queryParameter(parameterName));

		logRepository.insertHttpRequestLog(log);
	}

	private void logUncaughtException(Throwable e) {
		// Records the time, message and top-level stack frames; the cause chain is not included
		// because only e.getStackTrace() is joined.
		UncaughtExceptionLog uncaughtExceptionLog = new UncaughtExceptionLog(DateTime.now(), e.getMessage(), joinStackTrace(e.getStackTrace()));
		logRepository.insertUncaughtException(uncaughtExceptionLog);
	}

	/**
	 * Each frame is followed by a newline, so two frames give "frame1\nframe2\n" and an empty
	 * array gives an empty string.
	 */
	private String joinStackTrace(StackTraceElement[] stackTrace) {
		StringBuilder sb = new StringBuilder();

		for (StackTraceElement stackTraceElement : stackTrace)
			sb.append(stackTraceElement.toString()).append("\n");

		return sb.toString();
	}

	// Builder relying on the platform's default certificate and hostname checks.
	private static OkHttpClient.Builder getUnsafeOkHttpClientBuilder() {
		return new OkHttpClient.Builder();
	}

	private static Dns getTaborDns() {
		return new Dns() {
			@Override
			public List<InetAddress> lookup(String hostname) {
				try {
					init();
					return Collections.singletonList(Address.getByName(hostname));
				}
				catch (UnknownHostException e) {
					return Collections.emptyList();
				}
			}

			boolean initialized;

			private void init() throws UnknownHostException {
				if (initialized)
					return;
				initialized = true;

				Resolver defaultResolver = Lookup.getDefaultResolver();
				Lookup.setDefaultResolver(new ExtendedResolver(new Resolver[] {
						new SimpleResolver("1.1.1.1"),
						new SimpleResolver("8.8.8.8"),
						new SimpleResolver("77.88.8.8"),
						defaultResolver
				}));
			}
		};
	}
}
