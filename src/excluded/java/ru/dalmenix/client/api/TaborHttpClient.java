/*
 * Sends TaborHttpRequest objects through OkHttp asynchronously, retries failed attempts and hands
 * the results to an HttpCallback on the thread whose Looper backs the handler. execute wraps each
 * request in an AsyncRequest, which builds the OkHttp request and enqueues it. On each outcome it
 * either re-enqueues itself or posts onResponse, onError or onCancel. Replies with 200, 500 or 502
 * count as delivered; other codes and I/O failures are retried within two counters. isErrorState
 * is written only through the handler: it is cleared on any reply and set when retries run out
 * after failures.
 */
package ru.dalmenix.client.api;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.core.util.Pair;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class TaborHttpClient {

    public interface Logger {
        void logRequestResponse(OkHttpClient client, Request request, byte[] requestBody,
                                Response response, byte[] responseBody, int attemptNumber);
        void logRequestError(OkHttpClient client, Request request, byte[] requestBody,
                                IOException ioException, int attemptNumber);
    }

    /**
     * Budget of attempts shared by non-accepted replies and non-timeout I/O failures; socket
     * timeouts draw from MAX_TIMEOUT_ATTEMPTS instead.
     */
    private final static int MAX_ATTEMPTS = 15;
    private static final int MAX_TIMEOUT_ATTEMPTS = 6;
    /**
     * Pause before retrying after an I/O failure; it blocks the OkHttp callback thread, not the
     * handler thread.
     */
    private final static int ATTEMPT_TIMEOUT_MS = 300;

    private final OkHttpClient okHttpClient;
    private final String defaultUrl;
    private final Context context;
    /**
     * Created with no Looper argument, so it posts to the thread that built this client, which
     * must have a Looper.
     */
    private final Handler handler = new Handler();
    private boolean isErrorState;
    private Logger logger;
    /**
     * When true, every URL gets hidden_behavior=true appended.
     */
    private boolean hiddenFlag = true;

    public TaborHttpClient(Context context, OkHttpClient okHttpClient, String defaultUrl) {
        this.context = context;
        this.okHttpClient = okHttpClient;
        this.defaultUrl = defaultUrl;
    }

    /**
     * Starts the first attempt at once; keep the returned AsyncRequest in order to cancel it.
     */
    public TaborHttpClient.AsyncRequest execute(TaborHttpRequest request, HttpCallback callback) {
        final AsyncRequest asyncRequest = new AsyncRequest(request, callback);
        asyncRequest.execute();
        return asyncRequest;
    }

    private void logRequestResponse(Request request, byte[] requestBody,
                                    Response response, byte[] responseBody, int attemptNumber) {
        if (logger != null) {
            logger.logRequestResponse(okHttpClient, request, requestBody, response, responseBody, attemptNumber);
        }
    }

    private void logRequestError(Request request, byte[] requestBody,
                                    IOException ioException, int attemptNumber) {
        if (logger != null) {
            logger.logRequestError(okHttpClient, request, requestBody, ioException, attemptNumber);
        }
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    public void setHiddenFlag(boolean hiddenFlag) {
        this.hiddenFlag = hiddenFlag;
    }

    public boolean isErrorState() {
        return isErrorState;
    }

    /**
     * One logical request across all its attempts; the counters and the call live here so that
     * retries share them.
     */
    public final class AsyncRequest {

        private final TaborHttpRequest taborRequest;
        private final HttpCallback httpCallback;

        /**
         * Replaced on each attempt, so cancel() reaches whichever call is in flight.
         */
        private Call call;
        private int timeoutAttempts = MAX_TIMEOUT_ATTEMPTS;
        private int attempts = MAX_ATTEMPTS;
        private boolean cancelled;

        AsyncRequest(TaborHttpRequest taborRequest, HttpCallback httpCallback) {
            this.taborRequest = taborRequest;
            this.httpCallback = httpCallback;
        }

        /**
         * Synchronized with cancel(), so a retry can't start after cancel has set cancelled. A
         * cancelled request just stops retrying without calling onError.
         */
        synchronized void execute() {
            if (cancelled) {
                return;
            }
            Request request = makeRequest();
            Log.d("TaborHttpClient", String.format("Call request: %s", request.toString()));
            call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onResponse(final Call call, final Response response) throws IOException {
                    // A cancelled call reports nothing here; onCancel is posted by cancel().
                    if (call.isCanceled()) {
                        response.close();
                        return;
                    }

                    handler.post(() -> isErrorState = false);

                    Log.d("TaborHttpClient", String.format("Call responded: %s", request.toString()));
                    final byte[] responseBody;
                    // The body is read into memory and closed before any branching, so the
                    // connection is released on every path, including retries.
                    if (response.body() != null) {
                        responseBody = response.body().bytes();
                    } else {
                        responseBody = new byte[0];
                    }
                    if (response.body() != null) {
                        response.body().close();
                    }

                    // Every reply uses one attempt. For example, a server that keeps answering 404
                    // is asked 15 times, and the 15th reply posts onError with its status message
                    // and attempt number 15.
                    attempts--;

                    // 500 and 502 are delivered as replies, not retried, so their JSON error
                    // bodies reach TaborError.
                    if (response.code() == 200 || response.code() == 500 || response.code() == 502) {
                        final TaborHttpResponse taborResponse = new TaborHttpResponse(response.code(), responseBody);
                        handler.post(() -> httpCallback.onResponse(AsyncRequest.this, taborResponse));
                        // Logging is posted after the callback, so it runs once the callback has
                        // returned.
                        handler.post(() -> logRequestResponse(request,
                                taborRequest.hasBody() ? taborRequest.getBody() : new byte[0],
                                response, responseBody, MAX_ATTEMPTS - attempts));
                    } else {
                        if (attempts > 0) {
                            // Retries at once, without the pause used on the failure path.
                            execute();
                        } else {
                            handler.post(() -> httpCallback.onError(AsyncRequest.this, response.message()));
                            handler.post(() -> logRequestResponse(request,
                                    taborRequest.hasBody() ? taborRequest.getBody() : new byte[0],
                                    response, responseBody, MAX_ATTEMPTS - attempts));
                        }
                    }
                }

                @Override
                public void onFailure(final Call call, final IOException e) {
                    if (call.isCanceled()) {
                        return;
                    }

                    Log.e("TaborHttpClient", String.format("Call failure: %s - %s", request.toString(), e.toString()));
                    try {
                        Thread.sleep(ATTEMPT_TIMEOUT_MS);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    // Timeouts and other I/O errors count down separately, e.g. six timeouts in a
                    // row end the request even though attempts is still 15.
                    if (e instanceof SocketTimeoutException) {
                        timeoutAttempts--;
                        if (timeoutAttempts > 0) {
                            execute();
                        }
                    } else {
                        attempts--;
                        if (attempts > 0) {
                            execute();
                        }
                    }
                    // A retry was started, so nothing is reported for this attempt.
                    if (timeoutAttempts > 0 && attempts > 0) {
                        return;
                    }
                    // From here one counter is exhausted: the error state, the log entry and
                    // onError are posted in that order.
                    handler.post(() -> isErrorState = true);
                    handler.post(() -> {
                        // The attempt number logged comes from whichever counter ran out, e.g. 6
                        // after the timeout limit.
                        if (timeoutAttempts == 0) {
                            logRequestError(request,
                                    taborRequest.hasBody() ? taborRequest.getBody() : new byte[0],
                                    e, MAX_TIMEOUT_ATTEMPTS - timeoutAttempts);
                        } else {
                            logRequestError(request,
                                    taborRequest.hasBody() ? taborRequest.getBody() : new byte[0],
                                    e, MAX_ATTEMPTS - attempts);
                        }
                    });
                    handler.post(() -> httpCallback.onError(AsyncRequest.this, e.getMessage()));
                }
            });
        }

        /**
         * onCancel is posted whatever the call's state, so a caller may get it after onResponse or
         * onError has already been posted.
         */
        public synchronized void cancel() {
            Log.d("TaborHttpClient", "Call cancelled");
            cancelled = true;
            // isExecuted is true for an enqueued call too, so this cancels an attempt still in
            // flight.
            if (call != null && call.isExecuted() && !call.isCanceled()) {
                call.cancel();
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    httpCallback.onCancel(AsyncRequest.this);
                }
            });
        }

        private Request makeRequest() {
            final HttpUrl url = makeUrl();
            final RequestBody body = makeBody();
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.method(taborRequest.getMethod(), body);
            for (Map.Entry<String, String> pair : taborRequest.getHeaders()) {
                builder.addHeader(pair.getKey(), pair.getValue());
            }
            // FORCE_NETWORK makes OkHttp skip its cache for every request.
            builder.cacheControl(CacheControl.FORCE_NETWORK);
            return builder.build();
        }

        private HttpUrl makeUrl() {
            // getUrlWithPath must give a URL that HttpUrl.parse accepts; parse returns null
            // otherwise, and newBuilder would throw.
            HttpUrl.Builder builder = HttpUrl.parse(taborRequest.getUrlWithPath(defaultUrl)).newBuilder();
            for (Pair<String, String> pair : taborRequest.getQueryParameters()) {
                // Parameters with a null or empty name or a null value are left out; an empty
                // value is kept.
                if (pair.first != null && !pair.first.isEmpty() && pair.second != null) {
                    builder.addQueryParameter(pair.first, pair.second);
                }
            }

            if (TaborHttpClient.this.hiddenFlag) {
                builder.addQueryParameter("hidden_behavior", "true");
            }

            HttpUrl url = builder.build();
            return url;
        }

        private RequestBody makeBody() {
            // Only POST and PUT carry a body, and a missing one is sent as zero bytes. Other
            // methods get null, which OkHttp requires for GET.
            if (taborRequest.getMethod().equals(TaborHttpRequest.METHOD_POST) ||
                    taborRequest.getMethod().equals(TaborHttpRequest.METHOD_PUT)) {
                // A progress listener swaps in ProgressRequestBody, which reports bytes as they
                // are written.
                ProgressListener progressListener = taborRequest.getProgressListener();
                if (progressListener != null) {
                    final byte[] data = taborRequest.getBody() != null ? taborRequest.getBody() : new byte[0];
                    final String contentType = taborRequest.getContentType();
                    return new ProgressRequestBody(data, contentType, progressListener);
                }
                return RequestBody.create(
                        MediaType.parse(taborRequest.getContentType()),
                        taborRequest.getBody() != null ? taborRequest.getBody() : new byte[0]);
            } else {
                return null;
            }
        }
    }

    /**
     * All three methods are invoked through the handler.
     */
    public interface HttpCallback {
        void onResponse(AsyncRequest asyncRequest, TaborHttpResponse response);
        void onError(AsyncRequest asyncRequest, String errorText);
        void onCancel(AsyncRequest asyncRequest);
    }
}
