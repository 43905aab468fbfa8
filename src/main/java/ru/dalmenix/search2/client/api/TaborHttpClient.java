/*
 * Sends HTTP requests through OkHttp to a shared, ordered list of server addresses, retrying
 * failed calls and steering later attempts away from servers that keep failing. Each AsyncRequest
 * picks a server from serverRecords, builds an OkHttp request and enqueues it. Failures and
 * unexpected status codes go to setServerError, which counts errors per server, bans a server
 * after repeated errors and marks the other servers as temporary so the next pick prefers them.
 * Results, errors, cancellation and the isErrorState flag are posted to the Handler created with
 * the client, and an optional Logger receives request and server events.
 */
package ru.dalmenix.search2.client.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.util.Log;

import androidx.core.util.Pair;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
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

import ru.dalmenix.search.R;
import ru.dalmenix.search2.data.log.ServerErrorLog;

public class TaborHttpClient {

    /**
     * Pause before each retry after a network failure; it blocks the OkHttp callback thread for
     * that long.
     */
    private static final int ATTEMPT_TIMEOUT_MS = 300;
    /**
     * A server is banned on its tenth counted error.
     */
    private static final int BAN_SERVER_COUNTER = 10;
    /**
     * Minutes after a server's last counted error before getCurrentServerUrl clears its ban and
     * counter.
     */
    private static final int BAN_SERVER_MINUTES = 20;
    /**
     * General budget, used by non-timeout failures and by every response, including successful
     * ones.
     */
    private static final int MAX_ATTEMPTS = 15;
    private static final int MAX_TIMEOUT_ATTEMPTS = 6;
    /**
     * setServerError charges a server only once this many attempts are already used. On plain
     * failures the decrement follows the check, so the first failure to count is the fourth; on
     * bad status codes it precedes it, so the third counts.
     */
    private static final int SWITCH_SERVER_ATTEMPTS = 3;
    /**
     * Written only through handler posts, so it changes on the handler's thread.
     */
    private boolean isErrorState = false;
    private Logger logger;

    /**
     * One logical request that may issue several OkHttp calls, one per attempt, each possibly to a
     * different server.
     */
    public final class AsyncRequest {
        private Call call;
        private final HttpCallback httpCallback;

        /**
         * Counts down on SocketTimeoutException only; the request gives up when either budget
         * reaches zero.
         */
        private int timeoutAttempts = MAX_TIMEOUT_ATTEMPTS;
        private int attempts = MAX_ATTEMPTS;
        private boolean cancelled;

        private final TaborHttpRequest taborRequest;

        AsyncRequest(TaborHttpRequest taborRequest, HttpCallback httpCallback) {
            this.taborRequest = taborRequest;
            this.httpCallback = httpCallback;
        }

        /**
         * Prefers the first record that is temporary and not banned, then the first record that is
         * not banned, so list order sets priority; returns null when every record is banned.
         */
        private ServerRecord getCurrentServerRecord() {
            ServerRecord result = null;
            for (ServerRecord record : serverRecords) {
                if (record.isTemp && !record.isBanned) {
                    result = record;
                    break;
                }
            }

            if (result == null) {
                for (ServerRecord record : serverRecords) {
                    if (!record.isBanned) {
                        result = record;
                        break;
                    }
                }
            }

            return result;
        }

        private String getCurrentServerUrl() {
            //Reset servers whose ban period has expired
            for (ServerRecord record : serverRecords) {
                // Servers with errors but no ban are also reset, and the window runs from the last
                // counted error. An error at time t clears at t + 1,200,000 ms.
                if ((record.counter > 0 || record.isBanned) && record.errorTime + BAN_SERVER_MINUTES * 60L * 1000L <= System.currentTimeMillis()) {
                    record.isBanned = false;
                    record.isTemp = false;
                    record.counter = 0;
                    record.errorTime = 0;

                    logServerError(new ServerErrorLog(record.server, ServerErrorLog.Action.UNBAN, record.counter, record.isTemp));
                }
            }

            ServerRecord serverRecord = getCurrentServerRecord();
            if (serverRecord != null) {
                // The temporary preference is used once: unless new errors mark servers again, the
                // next pick falls back to the first unbanned record in list order.
                serverRecord.isTemp = false;

                return serverRecord.server;
            }

            // Reached only when every record is banned.
            return defaultUrl;
        }

        private RequestBody makeBody() {
            // Only POST and PUT get a body; other methods pass null to the builder. A missing body
            // becomes an empty array, because OkHttp requires a body for these methods.
            if (taborRequest.getMethod().equals(TaborHttpRequest.METHOD_POST) || taborRequest.getMethod().equals(TaborHttpRequest.METHOD_PUT)) {
                ProgressListener progressListener = taborRequest.getProgressListener();
                // With a listener, ProgressRequestBody is given the same bytes and content type.
                if (progressListener != null) {
                    return new ProgressRequestBody(taborRequest.getBody() == null ? new byte[0] : taborRequest.getBody(),
                            taborRequest.getContentType(), progressListener);
                }
                return RequestBody.create(
                        MediaType.parse(taborRequest.getContentType()),
                        taborRequest.getBody() == null ? new byte[0] : taborRequest.getBody());
            }
            return null;
        }

        private Request makeRequest(String url) {
            HttpUrl httpUrl = makeUrl(url);
            RequestBody body = makeBody();

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(httpUrl);
            requestBuilder.method(taborRequest.getMethod(), body);

            // addHeader appends, so repeated header names are all sent.
            for (Map.Entry<String, String> header : taborRequest.getHeaders()) {
                requestBuilder.addHeader(header.getKey(), header.getValue());
            }

            // Bypasses any response cache so each attempt reaches the server.
            requestBuilder.cacheControl(CacheControl.FORCE_NETWORK);

            return requestBuilder.build();
        }

        private HttpUrl makeUrl(String url) {
            String urlString = taborRequest.getUrlWithPath(url);
            // getUrlWithPath must yield a valid absolute http or https URL, since HttpUrl.parse
            // returns null otherwise and newBuilder would then throw.
            HttpUrl.Builder urlBuilder = HttpUrl.parse(urlString).newBuilder();
            for (Pair<String, String> queryParameter : taborRequest.getQueryParameters()) {
                // Parameters with a null or empty name or a null value are skipped; an empty value
                // is still added.
                if (queryParameter.first != null && !queryParameter.first.isEmpty() && queryParameter.second != null) {
                    urlBuilder.addQueryParameter(queryParameter.first, queryParameter.second);
                }
            }
            // hiddenFlag starts true, so this parameter is added until setHiddenFlag(false) is
            // called.
            if (hiddenFlag) {
                urlBuilder.addQueryParameter("hidden_behavior", "true");
            }
            return urlBuilder.build();
        }

        private void setServerError(String server) {
            // Without an active network nothing is counted, so offline failures do not mark
            // servers.
            if (connectivityManager.getActiveNetworkInfo() != null) {
                int requestCount = (MAX_TIMEOUT_ATTEMPTS - timeoutAttempts) + (MAX_ATTEMPTS - attempts);
                if (requestCount >= SWITCH_SERVER_ATTEMPTS) {

                    ServerRecord serverRecord = null;
                    for (ServerRecord record : serverRecords) {
                        // Matches case-insensitively; a server not in the list is not charged, but
                        // the all-banned check below still runs.
                        if (record.server.equalsIgnoreCase(server)) {
                            serverRecord = record;
                            break;
                        }
                    }

                    if (serverRecord != null) {
                        serverRecord.counter++;
                        serverRecord.errorTime = System.currentTimeMillis();
                        if (serverRecord.counter >= BAN_SERVER_COUNTER) {
                            serverRecord.isBanned = true;

                            logServerError(new ServerErrorLog(serverRecord.server, ServerErrorLog.Action.BAN, serverRecord.counter, serverRecord.isTemp));
                        } else {

                            logServerError(new ServerErrorLog(serverRecord.server, ServerErrorLog.Action.ERROR, serverRecord.counter, serverRecord.isTemp));

                            //Mark all other available servers as temporary
                            for (ServerRecord record : serverRecords) {
                                // Marking every other unbanned server makes getCurrentServerRecord
                                // pick the first of them for the next attempt.
                                if (record != serverRecord && !record.isTemp && !record.isBanned) {
                                    record.isTemp = true;

                                    logServerError(new ServerErrorLog(record.server, ServerErrorLog.Action.TEMP, record.counter, record.isTemp));
                                }
                            }
                        }
                    }

                    int isBannedServers = 0;
                    for (ServerRecord record : serverRecords) {
                        if (record.isBanned) { isBannedServers++; }
                    }

                    // When every server is banned, all are reset so that the next pick finds a
                    // server again.
                    if (isBannedServers == serverRecords.size()) {
                        for (ServerRecord record : serverRecords) {
                            record.isBanned = false;
                            record.isTemp = false;
                            record.counter = 0;
                            record.errorTime = 0;

                            logServerError(new ServerErrorLog(record.server, ServerErrorLog.Action.RESET, record.counter, record.isTemp));
                        }
                    }
                }

            }
        }

        /**
         * The flag stops later execute calls from starting retries. onCancel is posted on every
         * call, even if the request has already finished.
         */
        public synchronized void cancel() {
            Log.d("TaborHttpClient", String.format("Call cancelled"));
            cancelled = true;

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


        /**
         * Synchronized with cancel. Each run picks the server again, so a retry can go to a
         * different server than the attempt before it.
         */
        synchronized void execute() {
            if (cancelled) {
                return;
            }
            final String currentServerUrl = getCurrentServerUrl();

            final Request request = makeRequest(currentServerUrl);

            Log.d("TaborHttpClient", String.format("Call request: %s", request.toString()));
            call = okHttpClient.newCall(request);
            // These callbacks run on OkHttp's threads; the caller's callback and isErrorState are
            // reached only through handler posts.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    // A cancelled call reports failure here; returning skips server charging,
                    // retries and callbacks.
                    if (call.isCanceled()) {
                        return;
                    }

                    Log.e("TaborHttpClient", String.format("Call failure: %s - %s", request.toString(), e.toString()));

                    setServerError(currentServerUrl);

                    try {
                        Thread.sleep(ATTEMPT_TIMEOUT_MS);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }

                    // Timeouts and other failures use separate budgets, so a request can give up
                    // after 6 timeouts while general attempts remain.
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

                    // Error reporting runs when either budget is used up.
                    if (timeoutAttempts <= 0 || attempts <= 0) {
                        // The error state is raised only when a network is active.
                        if (connectivityManager.getActiveNetworkInfo() != null) {
                            handler.post(() -> isErrorState = true);
                        }

                        handler.post(() -> {
                            // The reported attempt count is 6 when the timeout budget ran out, and
                            // otherwise the number of general attempts used.
                            if (timeoutAttempts == 0) {
                                TaborHttpClient.this.logRequestError(request, taborRequest.hasBody() ? taborRequest.getBody() : new byte[0], e, MAX_TIMEOUT_ATTEMPTS - timeoutAttempts);
                            } else {
                                TaborHttpClient.this.logRequestError(request, taborRequest.hasBody() ? taborRequest.getBody() : new byte[0], e, MAX_ATTEMPTS - attempts);
                            }
                        });

                        handler.post(() -> {
                            // Some exceptions carry no message, so the exception text is sent
                            // instead.
                            String error = e.getMessage();
                            if (error == null) {
                                error = e.toString();
                            }

                            httpCallback.onError(AsyncRequest.this, error);
                        });
                    }
                }

                @Override
                public void onResponse(final Call call, final Response response) throws IOException {
                    if (call.isCanceled()) {
                        // Closing the response releases its connection.
                        response.close();
                        return;
                    }

                    // Any response, whatever its status, clears the error state.
                    handler.post(() -> isErrorState = false);


                    Log.d("TaborHttpClient", String.format("Call responded: %s", request.toString()));

                    byte[] bodyData;
                    if (response.body() != null) {
                        // bytes() reads the whole body into memory before it is closed below.
                        bodyData = response.body().bytes();
                    } else  {
                        bodyData = new byte[0];
                    }

                    if (response.body() != null) {
                        response.body().close();
                    }

                    attempts--;

                    // Status 200, 500 and 502 are returned to the caller; any other code charges
                    // the server and retries. For example, a 404 is retried until 15 responses are
                    // used, and then onError gets the response's status message.
                    if (response.code() != 500 && response.code() != 200 && response.code() != 502) {
                        setServerError(currentServerUrl);

                        if (attempts <= 0) {
                            handler.post(() -> httpCallback.onError(AsyncRequest.this, response.message()));

                            final byte[] finalBodyData = bodyData;
                            handler.post(() -> {
                                TaborHttpClient.this.logRequestResponse(request, taborRequest.hasBody() ? taborRequest.getBody() : new byte[0], response, finalBodyData, MAX_ATTEMPTS - attempts);
                            });

                            return;
                        } else {
                            execute();
                        }

                        return;
                    }

                    final byte[] finalBodyData = bodyData;
                    // The caller receives the status code and the body bytes read above.
                    final TaborHttpResponse taborResponse = new TaborHttpResponse(response.code(), bodyData);

                    handler.post(() -> httpCallback.onResponse(AsyncRequest.this, taborResponse));

                    handler.post(() -> {
                        // The reported attempt count includes this response, so a first-try
                        // success reports 1.
                        TaborHttpClient.this.logRequestResponse(request, taborRequest.hasBody() ? taborRequest.getBody() : new byte[0], response, finalBodyData, MAX_ATTEMPTS - attempts);
                    });
                }
            });
        }
    }

    /**
     * Calls are posted to the client's handler, so they run on its thread.
     */
    public interface HttpCallback {
        void onCancel(AsyncRequest self);

        void onError(AsyncRequest self, String message);

        void onResponse(AsyncRequest self, TaborHttpResponse response);
    }

    public interface Logger {
        void logRequestError(OkHttpClient client, Request request, byte[] body, IOException e, int attempt);

        void logRequestResponse(OkHttpClient client, Request request, byte[] body, Response response, byte[] responseBody, int attempt);

        void logServerError(ServerErrorLog log);
    }

    /**
     * Mutable per-server state: counter counts charged errors since the last reset, errorTime is
     * the time in milliseconds of the last one, and isTemp marks a one-time preference.
     */
    private static class ServerRecord {
        public String server = "";
        public int counter = 0;
        public long errorTime = 0;
        public boolean isBanned = false;
        public boolean isTemp = false;
    }

    private final Context context;
    private final OkHttpClient okHttpClient;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the client must be
     * created on a thread that has one.
     */
    private final Handler handler = new Handler();
    private final String defaultUrl;
    private boolean hiddenFlag = true;
    private final ConnectivityManager connectivityManager;
    /**
     * Shared by every AsyncRequest and changed from OkHttp callback threads as well as from
     * execute.
     */
    private ArrayList<ServerRecord> serverRecords = new ArrayList<>();

    public TaborHttpClient(Context context, OkHttpClient okHttpClient, String defaultUrl) {
        this.context = context;
        this.okHttpClient = okHttpClient;
        this.defaultUrl = defaultUrl;

        ServerRecord serverRecord = new ServerRecord();
        // The default server is added first, so it has priority whenever no record is temporary.
        serverRecord.server = defaultUrl;
        serverRecords.add(serverRecord);

        serverRecord = new ServerRecord();
        // Ends with a slash because the API version is appended directly. Read from the API address
        // setting, so that no run reaches a fixed reserve address.
        serverRecord.server = context.getString(R.string.tabor_api_url);
        // The second record is added after the default, so it is picked once the default is banned
        // or while it is marked temporary.
        serverRecords.add(serverRecord);

        // Used to check for an active network before charging servers or raising the error state.
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * All three logging helpers do nothing until setLogger gives a logger.
     */
    private void logRequestError(Request request, byte[] body, IOException e, int attempt) {
        if (logger != null) {
            logger.logRequestError(okHttpClient, request, body, e, attempt);
        }
    }

    private void logRequestResponse(Request request, byte[] body, Response response, byte[] responseBody, int attempt) {
        if (logger != null) {
            logger.logRequestResponse(okHttpClient, request, body, response, responseBody, attempt);
        }
    }

    private void logServerError(ServerErrorLog log) {
        if (logger != null) {
            logger.logServerError(log);
        }
    }

    /**
     * The first call is enqueued at once; the returned handle lets the caller cancel it.
     */
    public AsyncRequest execute(TaborHttpRequest request, HttpCallback httpCallback) {
        AsyncRequest asyncRequest = new AsyncRequest(request, httpCallback);
        asyncRequest.execute();
        return asyncRequest;
    }

    /**
     * True after a request uses up its retries while a network is active, and false again after
     * any response.
     */
    public boolean isErrorState() { return isErrorState; }

    public void setHiddenFlag(boolean hidden) { hiddenFlag = hidden; }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

}
