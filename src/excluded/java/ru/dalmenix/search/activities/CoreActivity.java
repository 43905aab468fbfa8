/*
 * Base for screens that put subclass content inside a shared frame that also holds a loading
 * indicator and a no-connection banner. Server requests go through requestCommand. While the
 * activity is paused they are queued in pendingRequests and replayed in order by onResume. While
 * it is resumed they go straight to the shared client, optionally wrapped so the indicator shows
 * until they finish. onPause unbinds this activity's client callbacks, timers and connectivity
 * listener. isResumed, flipped by onResume and onPause, gates both the request queue and the
 * logout restart. Touch and configuration events are passed on to registered listeners.
 */
package ru.dalmenix.search.activities;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.SharedDataService;

import ru.dalmenix.client.ConnectivityService;
import ru.dalmenix.client.CoreTaborClient;
import ru.dalmenix.client.api.TaborError;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.repositories.ProfileDataRepository;
import ru.dalmenix.search.CoreTimerClient;
import ru.dalmenix.search.R;
import ru.dalmenix.search.adapters.TaborCommandRequester;
import ru.dalmenix.search.services.TransitionManager;
import ru.dalmenix.search2.repositories.AuthorizationRepository;
import ru.dalmenix.structures.CredentialsData;
import ru.dalmenix.structures.ProfileData;

/**
 * Базовая реализация страницы
 * Имеет свойства:
 * - Отслеживание отключения/включения интернета
 * - Базовый макет:
 * - - Блок с сообщением об отсутствии интернета
 * - - Блок с индикатором загрузки
 * - Интеграция с CoreTaborClient
 * - - Автоматическое сохранение запросов
 *
 * Для использования CoreTaborClient нужно использовать только методы:
 * whenError()
 * requestCommand()
 * Они позволяют гарантировать, что запрос или ошибка не будут получены во время паузы активности
 */
public abstract class CoreActivity extends AppCompatActivity implements TaborCommandRequester {

    private final AuthorizationRepository authorizationRepository;
    private final SharedDataService sharedDataService;
    private final ConnectivityService connectivityService;
    private final TransitionManager transitionManager;
    private final ProfileDataRepository profileDataRepository;
    private final CoreTaborClient taborClient;
    private final CoreTimerClient timerClient;
    private final Set<OnConfigurationChangedListener> onConfigurationChangedListenerSet;
    private final Set<DispatchTouchEventListener> dispatchTouchEventListenerSet;
    /**
     * Requests issued while paused, kept in call order until onResume replays and clears them.
     */
    private final ArrayList<PendingRequest> pendingRequests;
    private FrameLayout contentFrame;
    private View progressFrame;
    /**
     * True only between onResume and onPause; decides whether requests are sent or queued and
     * whether logout restarts the app.
     */
    private boolean isResumed;
    /**
     * Kept in a field so the exact instance registered in onResume can be unregistered in onPause.
     * Every change refreshes the banner, but only a change to available calls
     * onRestartInternetConnection.
     */
    private ConnectivityService.OnStateChangeListener ConnectionStateListener = connectivityNetworkConnectionAvailable -> {
        refreshConnectionStateUi();
        if (connectivityNetworkConnectionAvailable) {
            onRestartInternetConnection();
        }

    };

    /**
     * Services are looked up during construction, before onCreate, so ServiceLocator must already
     * hold each of these types when the system instantiates the activity.
     */
    public CoreActivity() {
        authorizationRepository = ServiceLocator.getService(AuthorizationRepository.class);
        sharedDataService = ServiceLocator.getService(SharedDataService.class);
        connectivityService = ServiceLocator.getService(ConnectivityService.class);
        transitionManager = ServiceLocator.getService(TransitionManager.class);
        profileDataRepository = ServiceLocator.getService(ProfileDataRepository.class);
        taborClient = ServiceLocator.getService(CoreTaborClient.class);
        timerClient = ServiceLocator.getService(CoreTimerClient.class);

        onConfigurationChangedListenerSet = new HashSet<>();
        dispatchTouchEventListenerSet = new HashSet<>();
        pendingRequests = new ArrayList<>();
        isResumed = false;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Logs the class name when the garbage collector finalizes an instance.
        Log.d("Finalize", getClass().getSimpleName());
    }

    /**
     * No-op by default; subclasses override it to react to a fragment change.
     */
    public void onFragmentChanged(CoreFragment fragment) {

    }

    /**
     * Both outcomes act only while resumed, so a logout that completes after onPause leaves the
     * screen as it is. On failure the local authorization data is cleared anyway before
     * restarting.
     */
    protected void logout() {
        authorizationRepository.logout(new AuthorizationRepository.LogoutCallback() {
            @Override
            public void onLogoutSuccess() {
                if (isResumed) {
                    transitionManager.restart(CoreActivity.this);
                }
            }

            @Override
            public void onLogoutFailure(TaborError error) {
                if (isResumed) {
                    authorizationRepository.clear();
                    transitionManager.restart(CoreActivity.this);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass version because this class overrides setContentView to fill
        // contentFrame. Subclasses must call super.onCreate before their own setContentView,
        // otherwise contentFrame is still null.
        super.setContentView(R.layout.core_activity);
        contentFrame = (FrameLayout) findViewById(R.id.core_content_frame);
        progressFrame = findViewById(R.id.core_progress);
        // The indicator starts hidden; BlockCallback and setProgressFrameVisibility show it.
        progressFrame.setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Listeners are asked in HashSet order, which is unspecified. The first one that returns
        // true consumes the event, and neither later listeners nor the normal view dispatch see
        // it.
        for (DispatchTouchEventListener listener : dispatchTouchEventListenerSet) {
            if (listener.dispatchTouchEvent(ev)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passed to every registered listener after the framework has handled the change.
        for (OnConfigurationChangedListener listener : onConfigurationChangedListenerSet) {
            listener.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each call replaces the previous content. Inflating with a null parent means the layout
        // root's own layout attributes are not applied; the root gets the frame's default
        // parameters instead.
        contentFrame.removeAllViews();
        contentFrame.addView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        contentFrame.removeAllViews();
        contentFrame.addView(view);
    }

    protected void setContentViewWrappedScrollView(int layoutResID) {
        View view = getLayoutInflater().inflate(layoutResID, null);
        ScrollView scrollView = new ScrollView(this);
        // fillViewport stretches content shorter than the screen to the scroll view's full height;
        // the result still goes through setContentView into contentFrame.
        scrollView.setFillViewport(true);
        scrollView.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        setContentView(scrollView);
    }

    /**
     * Запрос разрешения
     *
     * @param permissionName - имя разрешения
     * @param requestCode    - код запроса
     */
    protected void grantPermission(String permissionName, int requestCode) {
        // Проверяем, выдано разрешение или нет
        if (ContextCompat.checkSelfPermission(this, permissionName) != PackageManager.PERMISSION_GRANTED) {
            // Not yet granted: the system dialog answers later through onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{permissionName}, requestCode);
        } else {
            // Already granted: feeds a made-up granted result into the same handler, so
            // onGrantedPermission runs on both paths.
            onRequestPermissionsResult(requestCode, new String[]{permissionName}, new int[]{PackageManager.PERMISSION_GRANTED});
        }
    }

    /**
     * Only the first permission is examined. A denial, or an empty result array such as an
     * interrupted request produces, calls nothing.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Проверяем результат запроса и выполняем действие
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onGrantedPermission(permissions[0], requestCode);
        }
    }

    /**
     * Функция обработки факта выдачи разрешения
     *
     * @param permission  - имя разрешения
     * @param requestCode - код запроса
     */
    protected void onGrantedPermission(String permission, int requestCode) {

    }

    protected void setFragment(int id, Fragment fragment, String tag, Bundle savedInstanceState) {
        // After recreation the fragment manager restores the earlier fragment itself, so the
        // replace runs only on a first creation and the restored instance is kept.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(id, fragment, tag).commit();
        }
    }

    /**
     * Запрос к серверу.
     * Ошибку можно обработать в методе whenError()
     * Запрос не будет обрабатываться во время паузы Activity
     *
     * @param command  запрос
     * @param callback обработчик результата
     */
    @Override
    public void requestCommand(TaborCommand command, CoreTaborClient.Callback callback) {
        // Non-blocking shortcut, the same as passing blockScreen false.
        requestCommand(command, false, callback);
    }

    /**
     * Запрос к серверу.
     * Ошибку можно обработать в методе whenError()
     * Запрос не будет обрабатываться во время паузы Activity
     *
     * @param command     запрос
     * @param blockScreen - показывать индикатор загрузки до завершения запроса
     * @param callback    обработчик результата
     */
    @Override
    public void requestCommand(TaborCommand command, boolean blockScreen, CoreTaborClient.Callback callback) {
        // Queued requests keep their blockScreen flag, so the wrapper and its indicator are
        // created only when they are replayed.
        if (!isResumed) { // Сохраняем запросы во время паузы
            pendingRequests.add(new PendingRequest(command, blockScreen, callback));
        } else {
            // BlockCallback shows the indicator as it is constructed, that is, right before the
            // request is handed to the client.
            taborClient.request(this, command, blockScreen ? new BlockCallback(callback) : callback);
        }
    }

    /**
     * Запуск таймера
     * Таймеры снимаются в onPause()
     *
     * @param runnable задача
     * @param delay    промежуток времени
     */
    public void startTimer(Runnable runnable, int delay) {
        // The timer is bound to this activity, so onPause drops it through unregisterTimers.
        timerClient.start(this, runnable, delay);
    }

    /**
     * Обработка ошибки сервера с указанным кодом.
     *
     * @param errorCode код ошибки
     * @param callback  действие при ошибке
     */
    protected void whenError(final int errorCode, final Runnable callback) {
        taborClient.listenErrors(this, new CoreTaborClient.ErrorCallback() {
            @Override
            public void onError(TaborError error) {
                // The listener sees errors reported for this activity and runs the callback only
                // when the error carries errorCode.
                if (error.hasError(errorCode)) {
                    callback.run();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Must be set before the replay below. With isResumed still false, requestCommand would
        // append to pendingRequests while it is being iterated, which throws
        // ConcurrentModificationException.
        this.isResumed = true;

        for (PendingRequest request : pendingRequests) {
            requestCommand(request.command, request.blockScreen, request.callback);
        }
        // Cleared only after every queued request has been resent, in the order it was issued.
        pendingRequests.clear();
        connectivityService.registerListener(ConnectionStateListener);
        // The network may have changed while paused with no listener registered, so the banner is
        // refreshed explicitly.
        refreshConnectionStateUi();
        // Clears an indicator left visible by an earlier blocking request once the client reports
        // no request pending for this activity.
        if (!taborClient.hasRequest(this)) {
            setProgressFrameVisibility(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // From here on, new requests are queued instead of sent.
        this.isResumed = false;
        // Stops this activity's request results from arriving, its timers from firing and
        // connectivity changes from being reported while paused.
        taborClient.unregisterCallbacks(this);
        timerClient.unregisterTimers(this);
        connectivityService.unregisterListener(ConnectionStateListener);
    }

    /**
     * Функция уведомления о восстановлении подключения к интернету
     */
    protected void onRestartInternetConnection() {

    }

    protected void setNoInternetConnectionBottomMargin(int marginBottomDp) {
        View view = findViewById(R.id.no_internet_connection_layout);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        // Converts dp to pixels with the display density; for example, 16 dp at density 2.0 gives
        // 32 px. The cast requires the banner's parent to be a FrameLayout, and the existing
        // params object is changed in place.
        layoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginBottomDp, getResources().getDisplayMetrics());
    }

    private void refreshConnectionStateUi() {
        View view = findViewById(R.id.no_internet_connection_layout);
        boolean connectionAvailable = connectivityService.isNetworkConnectionAvailable();
        // The banner is shown exactly when the service reports no network connection.
        view.setVisibility(connectionAvailable ? View.GONE : View.VISIBLE);
    }

    public ProfileData ownerProfileData() {
        CredentialsData credentials = sharedDataService.loadData(CredentialsData.class);
        // Without stored credentials, an empty ProfileData is returned rather than null.
        if (credentials != null) {
            return profileDataRepository.queryProfileData(credentials.userId);
        } else {
            return new ProfileData();
        }
    }

    /**
     * Метод управления состоянием блока с индикатором загрузки
     *
     * @param visible видимость индикатора загрузки
     */
    public void setProgressFrameVisibility(boolean visible) {
        progressFrame.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void addOnConfigurationChangedListener(OnConfigurationChangedListener configurationChangedListener) {
        // Set semantics: adding the same listener twice registers it once.
        onConfigurationChangedListenerSet.add(configurationChangedListener);
    }

    public void addDispatchTouchEventListener(DispatchTouchEventListener dispatchTouchEventListener) {
        // Same for touch listeners; the order they are consulted in need not match the order they
        // were added.
        dispatchTouchEventListenerSet.add(dispatchTouchEventListener);
    }

    /**
     * Snapshot of the requestCommand arguments, so a paused request can be replayed unchanged.
     */
    private static class PendingRequest {

        final TaborCommand command;
        final boolean blockScreen;
        final CoreTaborClient.Callback callback;

        PendingRequest(TaborCommand command, boolean blockScreen, CoreTaborClient.Callback callback) {
            this.command = command;
            this.blockScreen = blockScreen;
            this.callback = callback;
        }

    }

    /**
     * Обертка над обработчиком запроса, показывающая индикатор загрузки до завершения запроса
     */
    private class BlockCallback extends CoreTaborClient.BaseCallback {
        private final CoreTaborClient.Callback callback;

        /**
         * Showing the indicator in the constructor ties its appearance to the moment the wrapped
         * request is sent.
         */
        public BlockCallback(CoreTaborClient.Callback callback) {
            this.callback = callback;
            progressFrame.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess() {
            // Hidden before delegating, so a blocking request started from inside the callback
            // keeps its own indicator visible.
            progressFrame.setVisibility(View.GONE);
            callback.onSuccess();
        }

        @Override
        public void onFailure(TaborError error) {
            // Same order on failure: the indicator goes off, then the error goes to the wrapped
            // callback.
            progressFrame.setVisibility(View.GONE);
            callback.onFailure(error);
        }
    }
}
