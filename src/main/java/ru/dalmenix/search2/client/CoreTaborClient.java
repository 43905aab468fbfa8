/*
 * A caller's request wraps the command in a Call, records it in calls and posts the sending to the
 * main-thread handler. send builds and signs the request and hands it to the HTTP client.
 * onCommandResponse then either holds the call for a captcha, refreshes a token and resends, fails
 * it, or stores a token, parses and reports success. Every path ends in finish, which drops the
 * call from calls; fail also tells the sender's error callbacks and every CallbackListener. The
 * calls and errorCallbacks collections are guarded by their own monitors, while blockedCalls and
 * blockedByCaptcha carry no lock.
 */
package ru.dalmenix.search2.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import ru.dalmenix.search2.client.api.TaborError;
import ru.dalmenix.search2.client.api.TaborHttpClient;
import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.TaborCommand;

/**
 * Runs commands against the API: builds each command's request, signs it with the stored token,
 * sends it through the HTTP client and hands the parsed result to the caller's callback on the
 * main thread. An expired token is refreshed and the command sent once more; a captcha block
 * holds every command until unblockByCaptcha.
 */
public class CoreTaborClient {

    /**
     * onSuccess follows a parsed response, onFailure any error path, onCancel a cancelled HTTP
     * call; onProgress arrives through the main-thread handler.
     */
    public interface Callback {
        void onSuccess();

        void onFailure(TaborError error);

        void onCancel();

        void onProgress(long sent, long size);
    }

    /**
     * Empty onCancel and onProgress leave a subclass to supply only onSuccess and onFailure.
     */
    public static abstract class BaseCallback implements Callback {
        @Override
        public void onCancel() {
        }

        @Override
        public void onProgress(long sent, long size) {
        }
    }

    /**
     * Failures are ignored unless a subclass handles them.
     */
    public static abstract class DefaultCallback extends BaseCallback {
        @Override
        public void onFailure(TaborError error) {
        }
    }

    /**
     * Registered per sender through listenErrors; fail runs these after the command's own
     * callback.
     */
    public interface ErrorCallback {
        void onError(TaborError error);
    }

    /**
     * Told of every command's result, whoever sent it.
     */
    public interface CallbackListener {
        void onCallbackSuccess(Object sender, TaborCommand command);

        void onCallbackFailure(Object sender, TaborCommand command, TaborError error);
    }

    /**
     * The Runnable runs only on success; failures, cancels and progress are ignored.
     */
    public static DefaultCallback defaultCallback(final Runnable onSuccess) {
        return new DefaultCallback() {
            @Override
            public void onSuccess() {
                onSuccess.run();
            }
        };
    }

    /**
     * The same Call object goes through every resend after a token refresh or a captcha, so its
     * flags persist and cap each kind of retry at one.
     */
    private final class Call {
        final Object sender;
        final TaborCommand command;
        /**
         * Null once the sender has unregistered: the command still completes, unseen.
         */
        Callback callback;
        /**
         * Rebuilt on every send; onCommandResponse reads it to build the error and to choose which
         * token to refresh.
         */
        TaborHttpRequest request;
        /**
         * Set only when a response reports a captcha block; unblockByCaptcha(false) fails the call
         * with it.
         */
        TaborError blockingError;
        /**
         * A second authorization error after one refresh is not retried: it fails the command.
         */
        boolean authorizationRetried;
        /**
         * Once set, a resend skips the unauthorized-token fetch and goes out even if the request
         * still has no token query.
         */
        boolean unauthorizedTokenFetched;

        Call(Object sender, TaborCommand command, Callback callback) {
            this.sender = sender;
            this.command = command;
            this.callback = callback;
        }
    }

    private final Context context;
    private final TaborHttpClient httpClient;
    private final CoreAuthorizationClient authorizationClient;
    private final ConnectivityService connectivityService;
    private final Runnable captchaHandler;
    /**
     * request, unblockByCaptcha and the progress listener all post their work through this
     * main-looper handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Commands not yet finished, including ones held for a captcha; hasRequest reads it and finish
     * removes from it.
     */
    private final List<Call> calls = new ArrayList<>();
    /**
     * Filled by request and onCommandResponse while a captcha block is on, and drained by
     * unblockByCaptcha.
     */
    private final List<Call> blockedCalls = new ArrayList<>();
    /**
     * One list per sender, looked up with the sender's equals and hashCode; unregisterCallbacks
     * drops the whole list.
     */
    private final Map<Object, List<ErrorCallback>> errorCallbacks = new HashMap<>();
    /**
     * Copy-on-write, so fail and onCommandResponse iterate a snapshot without a lock while
     * listeners are being added.
     */
    private final List<CallbackListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Set by the first captcha response and cleared only by unblockByCaptcha.
     */
    private boolean blockedByCaptcha = false;

    public CoreTaborClient(Context context, TaborHttpClient httpClient, CoreAuthorizationClient authorizationClient,
                           ConnectivityService connectivityService, Runnable captchaHandler) {
        this.context = context;
        this.httpClient = httpClient;
        this.authorizationClient = authorizationClient;
        this.connectivityService = connectivityService;
        this.captchaHandler = captchaHandler;
    }

    public void addCallbackListener(CallbackListener listener) {
        listeners.add(listener);
    }

    /**
     * True while a command sent by this sender still waits for its result.
     */
    public boolean hasRequest(Object sender) {
        synchronized (calls) {
            for (Call call : calls) {
                // A call whose callback was cleared by unregisterCallbacks no longer counts, even
                // though it is still in flight.
                if (call.sender == sender && call.callback != null) {
                    return true;
                }
            }
        }
        return false;
    }

    public void listenErrors(Object sender, ErrorCallback errorCallback) {
        synchronized (errorCallbacks) {
            List<ErrorCallback> list = errorCallbacks.get(sender);
            if (list == null) {
                list = new ArrayList<>();
                errorCallbacks.put(sender, list);
            }
            // Nothing is deduplicated: a callback added twice runs twice per failure.
            list.add(errorCallback);
        }
    }

    public void request(Object sender, TaborCommand command, Callback callback) {
        final Call call = new Call(sender, command, callback);
        synchronized (calls) {
            // The call is recorded at once, so hasRequest is true even before the posted block has
            // run.
            calls.add(call);
        }
        handler.post(() -> {
            // The block check happens when the handler runs, so a block that began after request
            // was called still holds this command.
            if (blockedByCaptcha) {
                blockedCalls.add(call);
            } else {
                send(call);
            }
        });
    }

    /**
     * Drops the callbacks of every command this sender has sent; the commands themselves finish.
     */
    public void unregisterCallbacks(Object sender) {
        synchronized (calls) {
            for (Call call : calls) {
                if (call.sender == sender) {
                    // The call stays in calls until it finishes; listeners are still told of its
                    // result.
                    call.callback = null;
                }
            }
        }
        synchronized (errorCallbacks) {
            errorCallbacks.remove(sender);
        }
    }

    /**
     * Ends a captcha block: the held commands are sent again when the captcha was passed, and
     * fail with the blocking error otherwise.
     */
    public void unblockByCaptcha(boolean success) {
        handler.post(() -> {
            blockedByCaptcha = false;
            // Copying before clearing lets a command that is blocked again during this loop join
            // blockedCalls without disturbing the iteration.
            List<Call> held = new ArrayList<>(blockedCalls);
            blockedCalls.clear();
            for (Call call : held) {
                if (success) {
                    send(call);
                } else {
                    // The fallback covers calls held by request before any response, which have no
                    // blockingError.
                    fail(call, call.blockingError != null ? call.blockingError
                            : TaborError.makeErrorWithString(TaborError.BLOCKED_BY_CAPTCHA, ""));
                }
            }
        });
    }

    /**
     * Builds, signs and executes one attempt; it runs again for every resend of the same Call.
     */
    private void send(final Call call) {
        final TaborHttpRequest request;
        try {
            request = call.command.makeRequest();
        } catch (RuntimeException e) {
            // A command that throws while building its request fails through the normal path, so
            // callbacks and listeners still hear of it.
            fail(call, TaborError.wrap(e));
            return;
        }
        call.request = request;
        if (request.needSignRequest()) {
            authorizationClient.signRequest(request);
            // A request without the user's token goes with an unauthorized one, fetched first.
            if (!request.isCustomToken() && !call.unauthorizedTokenFetched
                    && !authorizationClient.hasTokenQuery(request) && !authorizationClient.hasUnauthorizedQuery(request)) {
                // The flag is set before the fetch, so the resend from resendOrFail(call, null)
                // skips this branch whether the fetch succeeded or not.
                call.unauthorizedTokenFetched = true;
                authorizationClient.refreshUnauthorizedToken(resendOrFail(call, null));
                return;
            }
        }
        // A listener set by the command itself is kept; otherwise progress is posted to the
        // handler and dropped once the callback is cleared.
        if (request.getProgressListener() == null) {
            request.setProgressListener((sent, size) -> handler.post(() -> {
                Callback callback = call.callback;
                if (callback != null) {
                    callback.onProgress(sent, size);
                }
            }));
        }
        httpClient.execute(request, new TaborHttpClient.HttpCallback() {
            @Override
            public void onCancel(TaborHttpClient.AsyncRequest self) {
                // A cancel only removes the call and tells its callback; neither error callbacks
                // nor listeners hear of it.
                Callback callback = finish(call);
                if (callback != null) {
                    callback.onCancel();
                }
            }

            @Override
            public void onError(TaborHttpClient.AsyncRequest self, String message) {
                // Connectivity is checked when the error arrives: with no network the error
                // carries NO_INTERNET_CONNECTION, otherwise just the message.
                if (connectivityService.isNetworkConnectionAvailable()) {
                    fail(call, TaborError.makeErrorWithString(message));
                } else {
                    fail(call, TaborError.makeErrorWithString(TaborError.NO_INTERNET_CONNECTION, message));
                }
            }

            @Override
            public void onResponse(TaborHttpClient.AsyncRequest self, TaborHttpResponse response) {
                onCommandResponse(call, response);
            }
        });
    }

    /**
     * Checks run in this order: captcha block, authorization retry, any other error, then token
     * storage, parsing and success.
     */
    private void onCommandResponse(Call call, TaborHttpResponse response) {
        if (TaborError.hasErrors(response)) {
            TaborError error = TaborError.makeErrorWithResponse(call.request, response);
            if (error.hasError(TaborError.BLOCKED_BY_CAPTCHA)) {
                call.blockingError = error;
                // The call is not finished here, so it stays in calls and hasRequest still reports
                // it while it is held.
                blockedCalls.add(call);
                // Only the first blocked response starts the captcha handler; later ones just join
                // the queue.
                if (!blockedByCaptcha) {
                    blockedByCaptcha = true;
                    if (captchaHandler != null) {
                        captchaHandler.run();
                    }
                }
                return;
            }
            if (authorizationClient.hasAuthorizationError(error) && !call.authorizationRetried) {
                call.authorizationRetried = true;
                // A request that carried the user's token refreshes it; otherwise the unauthorized
                // token is reset and fetched again before the resend.
                if (authorizationClient.hasTokenQuery(call.request)) {
                    authorizationClient.refreshToken(resendOrFail(call, error));
                } else {
                    authorizationClient.resetUnauthorizedToken();
                    authorizationClient.refreshUnauthorizedToken(resendOrFail(call, error));
                }
                return;
            }
            fail(call, error);
            return;
        }
        // A sign-in answer carries the user's token: it signs every later request.
        if (authorizationClient.hasToken(response)) {
            authorizationClient.storeToken(call.request, response);
        }
        try {
            // A parse exception becomes a failure, so a command never reports success with a
            // half-read result.
            call.command.parseResponse(response);
        } catch (RuntimeException e) {
            fail(call, TaborError.wrap(e));
            return;
        }
        // The sender's callback runs before the listeners, and the listeners are told even when
        // that callback was cleared.
        Callback callback = finish(call);
        if (callback != null) {
            callback.onSuccess();
        }
        for (CallbackListener listener : listeners) {
            listener.onCallbackSuccess(call.sender, call.command);
        }
    }

    /**
     * After a token refresh the command goes again; when the refresh fails, it fails with the
     * error that asked for it, or is sent as it is when there was none.
     */
    private CoreAuthorizationClient.AuthorizationCallback resendOrFail(final Call call, final TaborError error) {
        // With a null error, coming from send's unauthorized-token fetch, even a failed refresh
        // resends; unauthorizedTokenFetched keeps that from looping.
        return new CoreAuthorizationClient.AuthorizationCallback() {
            @Override
            public void onSuccess() {
                send(call);
            }

            @Override
            public void onExpired() {
                onFailure();
            }

            @Override
            public void onFailure() {
                if (error != null) {
                    fail(call, error);
                } else {
                    send(call);
                }
            }
        };
    }

    /**
     * Returns the callback read after removal, which is null when the sender unregistered, so
     * callers skip it.
     */
    private Callback finish(Call call) {
        synchronized (calls) {
            calls.remove(call);
        }
        return call.callback;
    }

    /**
     * Failure is reported three times in order: the command's callback, the sender's error
     * callbacks, then every listener.
     */
    private void fail(Call call, TaborError error) {
        Callback callback = finish(call);
        List<ErrorCallback> senderErrorCallbacks;
        synchronized (errorCallbacks) {
            List<ErrorCallback> list = errorCallbacks.get(call.sender);
            // The list is copied under the lock so the callbacks run without holding it and may
            // themselves call listenErrors or unregisterCallbacks.
            senderErrorCallbacks = list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
        if (callback != null) {
            callback.onFailure(error);
        }
        for (ErrorCallback errorCallback : senderErrorCallbacks) {
            errorCallback.onError(error);
        }
        for (CallbackListener listener : listeners) {
            listener.onCallbackFailure(call.sender, call.command, error);
        }
    }
}
