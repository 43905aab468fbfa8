/*
 * Implements UHttpClient on OkHttp by running requests one at a time from a first-in-first-out
 * queue. A delay taken from a requests-per-second rate can space them out. When the head call
 * finishes, fails for good or is cancelled, onFinishCall removes it and starts the next one.
 * Results come back through an Android Handler on the thread that created the call.
 */
package ru.dalmenix.search;

import android.os.Handler;

import java.io.IOException;
import java.util.ArrayDeque;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.quanotro.u_file_system.UCall;
import org.quanotro.u_file_system.UCallback;
import org.quanotro.u_file_system.UHttpClient;

class OkUHttpClient implements UHttpClient {
    private final OkHttpClient okHttpClient;
    private final ArrayDeque<ExecuteCall> callsQueue = new ArrayDeque<>();
    private int delay;


    public OkUHttpClient(OkHttpClient okHttpClient) {

        this.okHttpClient = okHttpClient;
    }

    public void setRequestsPerSecond(int requestsPerSecond){
        // Whole milliseconds between requests: 4 per second gives 250, and any rate above 1000
        // gives 0, which means no delay.
        delay = 1000 / requestsPerSecond;
    }

    @Override
    public UCall execute(String url, UCallback<byte[]> callback) {
        var call = new ExecuteCall(url, callback);
        // The check runs before add, so only a call that arrives at an empty queue starts here;
        // later calls are started by onFinishCall.
        if (callsQueue.isEmpty())
            call.execute();
        callsQueue.add(call);
        return call;
    }

    private void onFinishCall(ExecuteCall call){
        if (!callsQueue.contains(call))
            return;
        var item = callsQueue.getFirst();
        callsQueue.remove(call);
        // Only removing the head starts the next call; removing a waiting call leaves the running
        // one alone.
        if (call == item && !callsQueue.isEmpty())
            callsQueue.peekFirst().execute();
    }

    private class ExecuteCall implements UCall{
        private final String url;
        private final UCallback<byte[]> callback;
        /**
         * Created without a Looper argument, so it uses the looper of the thread that builds the
         * call; callbacks and retries run there.
         */
        private final Handler handler = new Handler();
        private Call call;
        /**
         * Decremented on every executeCall, so a call is tried at most five times; once it reaches
         * zero the failure goes to the callback.
         */
        private int attempts = 5;

        public ExecuteCall(String url, UCallback<byte[]> callback) {
            this.url = url;
            this.callback = callback;
        }

        public UCall execute() {
            if (delay != 0)
                executeCallWithDelay();
            else
                executeCall();
            return this;
        }

        private void executeCallWithDelay(){
            var callability = this;
            handler.postDelayed(()->callability.executeCall(), delay);
        }

        private void executeCall(){
            attempts -= 1;
            try {
                call = okHttpClient.newCall(new Request.Builder().url(url).build());
            } catch (Exception e){
                // A URL that the request builder rejects fails at once, with no retry, after the
                // call is removed from the queue.
                handler.post(()->{
                    onFinishCall(this);
                    callback.onFailure(e.getMessage());
                });
                return;
            }
            call.enqueue(new Callback() {


                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    byte[] data;
                    try {
                        data = response.body().bytes();
                    } catch (IOException e) {
                        // A failed body read is treated like a network failure and takes the same
                        // retry path.
                        onFailure(call, e);
                        return;
                    }
                        handler.post(()->{
                            try {
                                // An exception thrown by the caller's onSuccess also leads to a
                                // retry while attempts remain; onFinishCall runs only when
                                // onSuccess returns normally.
                                callback.onSuccess(data);
                                onFinishCall(ExecuteCall.this);
                            }catch (Exception e){
                                if (attempts > 0){
                                    handler.postDelayed(ExecuteCall.this::execute, Math.max(delay,1000));
                                    return;
                                }
                                String message = e.getMessage();
                                onFinishCall(ExecuteCall.this);
                                callback.onFailure( message == null ? "" : message);
                            }
                        });
                }


                @Override
                public void onFailure(Call call, IOException e) {
                    if (call.isCanceled())
                        return;
                    handler.post(()->{
                        if (attempts > 0){
                            // A retry waits at least one second, or the rate delay if that is
                            // longer, and execute then adds the rate delay again when it is
                            // non-zero.
                            handler.postDelayed(ExecuteCall.this::execute, Math.max(delay,1000));
                            return;
                        }
                        String message = e.getMessage();
                        onFinishCall(ExecuteCall.this);
                        callback.onFailure(message == null ? "" : message);
                    });

                }
            });
        }

        @Override
        public void cancelCall() {
            // Clears pending retries and delayed starts before cancelling, then frees the queue
            // slot so the next call can start.
            handler.removeCallbacksAndMessages(null);
            if (call != null)
                call.cancel();
            onFinishCall(this);
        }
    }
}
