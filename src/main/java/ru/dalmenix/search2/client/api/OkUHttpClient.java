/*
 * Runs GET requests for URLs through OkHttp one at a time, optionally spaced by a delay, and
 * delivers results on the thread whose Looper each call's Handler was built on. execute queues an
 * ExecuteCall and starts it right away only when the queue was empty. When the head call succeeds,
 * fails for good or is cancelled, onFinishCall removes it and starts the next one. Each call makes
 * up to five attempts, retrying after transport errors, body read errors or exceptions thrown by
 * the callback's onSuccess.
 */
package ru.dalmenix.search2.client.api;

import android.os.Handler;

import java.io.IOException;
import java.util.ArrayDeque;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.dalmenix.search2.utils.u_file_system.UCall;
import ru.dalmenix.search2.utils.u_file_system.UCallback;
import ru.dalmenix.search2.utils.u_file_system.UHttpClient;

public class OkUHttpClient implements UHttpClient {
    private final OkHttpClient okHttpClient;
    /**
     * The head of the queue is the running call and the rest wait their turn. It is touched by
     * execute and by Handler posts, which run on the thread that built the calls.
     */
    private final ArrayDeque<ExecuteCall> callsQueue = new ArrayDeque<>();
    /**
     * Milliseconds to wait before each attempt starts; 0 starts it immediately.
     */
    private int delay;

    public OkUHttpClient(final OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    /**
     * The contains check turns a second finish of the same call into a no-op, for example
     * cancelCall after the result was delivered. Only removing the head starts the next call;
     * removing a waiting call leaves the running one alone.
     */
    private void onFinishCall(final ExecuteCall call) {
        if (callsQueue.contains(call)) {
            final ExecuteCall first = callsQueue.getFirst();
            callsQueue.remove(call);
            if (call == first) {
                if (!callsQueue.isEmpty())
                    callsQueue.peekFirst().execute();
            }
        }
    }

    @Override
    public UCall execute(final String url, final UCallback<byte[]> callback) {
        final ExecuteCall call = new ExecuteCall(url, callback);
        // The call starts before it is queued, which works because every start is asynchronous: a
        // delayed start is posted, OkHttp enqueues the request, and even a failing newCall posts
        // onFinishCall, so the call is already queued when it finishes.
        if (callsQueue.isEmpty())
            call.execute();
        callsQueue.add(call);
        return call;
    }

    public void setRequestsPerSecond(int requestsPerSecond) {
        // Integer division: 4 gives 250 ms, values above 1000 give 0 and so no delay, and 0 throws
        // ArithmeticException.
        delay = 1000 / requestsPerSecond;
    }

    private class ExecuteCall implements UCall {
        /**
         * Built on the thread that creates the call, so that thread needs a Looper; results,
         * retries and delayed starts all run there.
         */
        private final Handler handler = new Handler();
        private final String url;
        private final UCallback<byte[]> callback;
        private int attempts = 5;
        private Call call;

        public ExecuteCall(final String url, final UCallback<byte[]> callback) {
            this.url = url;
            this.callback = callback;
        }

        @Override
        public void cancelCall() {
            // Removing pending posts stops a scheduled start or retry. Cancelling the OkHttp call
            // makes its onFailure return early through isCanceled, so neither callback method is
            // invoked.
            this.handler.removeCallbacksAndMessages(null);
            if (this.call != null) {
                this.call.cancel();
            }
            onFinishCall(this);
        }

        public UCall execute() {
            if (delay != 0)
                executeCallWithDelay();
            else
                executeCall();
            return this;
        }

        private void executeCallWithDelay() {
            ExecuteCall executeCall = this;
            handler.postDelayed(() -> executeCall.executeCall(), delay);
        }

        private void executeCall() {
            // Each attempt is counted before it starts, so with 5 the fifth failure is final. A
            // retry waits max(delay, 1000) ms and then execute adds the delay again, for example
            // 1250 ms in total at 4 requests per second.
            attempts--;
            try {
                call = okHttpClient.newCall(new Request.Builder().url(url).build());
            } catch (Exception exception) {
                handler.post(() -> {
                    onFinishCall(this);
                    callback.onFailure(exception.getMessage());
                });
                return;
            }
            call.enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    if (call.isCanceled())
                        return;
                    handler.post(() -> {
                        if (attempts > 0) {
                            handler.postDelayed(ExecuteCall.this::execute, Math.max(delay, 1000));
                        } else {
                            String error = e.getMessage();
                            onFinishCall(ExecuteCall.this);
                            callback.onFailure(error != null ? error : "");
                        }
                    });
                }

                @Override
                public void onResponse(final Call call, final Response response) throws IOException {
                    final byte[] bytes;
                    try {
                        // The body is read on the OkHttp thread; a read error goes through the
                        // same retry path as a transport failure.
                        bytes = response.body().bytes();
                    } catch (IOException e) {
                        onFailure(call, e);
                        return;
                    }
                    handler.post(() -> {
                        try {
                            callback.onSuccess(bytes);
                            // onFinishCall runs only after onSuccess returns, so an exception from
                            // the callback fetches the URL again instead of moving the queue on.
                            onFinishCall(ExecuteCall.this);
                        } catch (Exception e) {
                            if (attempts > 0) {
                                handler.postDelayed(ExecuteCall.this::execute, Math.max(delay, 1000));
                            } else {
                                String error = e.getMessage();
                                onFinishCall(ExecuteCall.this);
                                callback.onFailure(error != null ? error : "");
                            }
                        }
                    });
                }
            });
        }
    }
}
