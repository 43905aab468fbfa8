/*
 * Fragment counterpart of the activity base. The subclass's view from createView is placed in a
 * container with a loading indicator. Server requests go through requestCommand, which queues them
 * while the fragment is paused and replays them from onResume. The container is inflated once in
 * onCreate and returned by every onCreateView, so onDestroyView empties its content frame for the
 * next view. onPause unbinds this fragment's client callbacks and timers and hides the indicator.
 */
package ru.dalmenix.search2.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.SharedDataService;

import ru.dalmenix.search2.client.CoreTaborClient;
import ru.dalmenix.search2.client.api.TaborError;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.dao.ProfileDao;
import ru.dalmenix.search.CoreTimerClient;
import ru.dalmenix.search.R;
import ru.dalmenix.search2.adapters.TaborCommandRequester;
import ru.dalmenix.search2.data.CredentialsData;
import ru.dalmenix.search2.data.ProfileData;

public abstract class CoreFragment extends Fragment implements TaborCommandRequester {

    private final SharedDataService sharedDataService;
    private final ProfileDao profileDataRepository;
    private final CoreTaborClient taborClient;
    private final CoreTimerClient timerClient;
    private final Set<OnConfigurationChangedListener> onConfigurationChangedListenerSet;
    private final ArrayList<PendingRequest> pendingRequests;
    private FrameLayout contentFrame;
    private View progressFrame;
    private View view;
    /**
     * True between onResume and onPause; requests issued while it is false are held in
     * pendingRequests.
     */
    private boolean isResumed;

    /**
     * Services are resolved when the fragment object is constructed, so ServiceLocator must be
     * populated before any fragment is created, including when the system recreates one.
     */
    public CoreFragment() {
        sharedDataService = ServiceLocator.getService(SharedDataService.class);
        profileDataRepository = ServiceLocator.getService(ProfileDao.class);
        taborClient = ServiceLocator.getService(CoreTaborClient.class);
        timerClient = ServiceLocator.getService(CoreTimerClient.class);
        onConfigurationChangedListenerSet = new HashSet<>();
        pendingRequests = new ArrayList<>();
        isResumed = false;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Log.d("Finalize", getClass().getSimpleName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated once per fragment instance with no parent and kept in view, so every
        // onCreateView hands back this same container.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.core_fragment, null);
        contentFrame = (FrameLayout) view.findViewById(R.id.core_fragment_content_frame);
        progressFrame = view.findViewById(R.id.core_fragment_progress);
        progressFrame.setVisibility(View.GONE);
    }

    /**
     * Final, so the container cannot be swapped out. Subclasses supply content by overriding
     * createView, and a null result leaves the content frame empty.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View innerView = createView(inflater, container, savedInstanceState);
        if (innerView != null) {
            contentFrame.addView(innerView);
        }
        return view;
    }

    protected View wrapScrollView(View view) {
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.setFillViewport(true);
        // fillViewport makes shorter content fill the scroll view's height.
        scrollView.addView(view);
        return scrollView;
    }

    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No content by default.
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (OnConfigurationChangedListener listener : onConfigurationChangedListenerSet) {
            listener.onConfigurationChanged(newConfig);
        }
    }

    protected void whenError(final int errorCode, final Runnable callback) {
        taborClient.listenErrors(this, new CoreTaborClient.ErrorCallback() {
            @Override
            public void onError(TaborError error) {
                // Runs the callback only for reported errors that carry errorCode.
                if (error.hasError(errorCode)) {
                    callback.run();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The container outlives its view hierarchy, so the old content is removed here; otherwise
        // the next onCreateView would add a second child beside it.
        contentFrame.removeAllViews();
    }

    /**
     * Запрос к серверу.
     * Ошибку можно обработать в методе whenError().
     * Запрос не будет обрабатываться во время паузы фрагмента
     *
     * @param command  запрос
     * @param callback обработчик результата
     */
    @Override
    public final void requestCommand(TaborCommand command, CoreTaborClient.Callback callback) {
        // Non-blocking shortcut, equivalent to needBlock false.
        requestCommand(command, false, callback);
    }

    /**
     * Запрос к серверу.
     * Ошибку можно обработать в методе whenError().
     * Запрос не будет обрабатываться во время паузы фрагмента
     *
     * @param command     запрос
     * @param needBlock   - показывать индикатор загрузки до завершения запроса
     * @param callback    обработчик результата
     */
    @Override
    public final void requestCommand(TaborCommand command, boolean needBlock, CoreTaborClient.Callback callback) {
        if (!isResumed) { // Сохраняем запросы во время паузы
            // needBlock is stored and applied at replay, so the indicator does not show while the
            // request waits.
            pendingRequests.add(new PendingRequest(command, needBlock, callback));
        } else {
            taborClient.request(this, command, needBlock ? new BlockCallback(callback) : callback);
        }
    }

    /**
     * Запуск таймера
     * Таймеры снимаются в onPause()
     *
     * @param runnable задача
     * @param delay    промежуток времени
     */
    public final void startTimer(Runnable runnable, int delay) {
        // Bound to this fragment; onPause removes it with unregisterTimers.
        timerClient.start(this, runnable, delay);
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
        taborClient.unregisterCallbacks(this);
        timerClient.unregisterTimers(this);
        // The indicator is reset on every pause; queued blocking requests show it again when they
        // are replayed.
        progressFrame.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before the replay so requestCommand sends the requests instead of appending them to
        // the list being iterated, which would throw ConcurrentModificationException.
        isResumed = true;
        for (PendingRequest request : pendingRequests) {
            requestCommand(request.command, request.blockScreen, request.callback);
        }
        // Emptied after all queued requests have been resent in issue order.
        pendingRequests.clear();
    }

    protected final ProfileData ownerProfileData() {
        CredentialsData credentials = sharedDataService.loadData(CredentialsData.class);
        if (credentials != null) {
            return profileDataRepository.loadProfile(credentials.userId);
        }
        // Without stored credentials, the profile is loaded for user id 0L instead of returning
        // null.
        return profileDataRepository.loadProfile(0L);
    }

    /**
     * Метод управления состоянием блока с индикатором загрузки
     *
     * @param visibility видимость индикатора загрузки
     */
    protected void setProgressFrameVisibility(boolean visibility) {
        progressFrame.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    protected void addOnConfigurationChangedListener(OnConfigurationChangedListener configurationChangedListener) {
        // Adding the same listener again has no effect; listeners are notified in HashSet order.
        onConfigurationChangedListenerSet.add(configurationChangedListener);
    }

    /**
     * Holds the requestCommand arguments until the fragment resumes.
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

        public BlockCallback(CoreTaborClient.Callback callback) {
            this.callback = callback;
            // The indicator appears when the wrapper is created, right before the request is sent.
            progressFrame.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess() {
            // The wrapped callback runs first and the indicator is hidden after it returns;
            // onFailure uses the same order.
            callback.onSuccess();
            progressFrame.setVisibility(View.GONE);
        }

        @Override
        public void onFailure(TaborError error) {
            callback.onFailure(error);
            progressFrame.setVisibility(View.GONE);
        }
    }
}
