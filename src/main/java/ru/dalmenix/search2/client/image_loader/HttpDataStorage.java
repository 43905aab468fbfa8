package ru.dalmenix.search2.client.image_loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import ru.dalmenix.search2.utils.MemoryCompat;
import ru.dalmenix.search2.utils.data_provider.DataStorage;

class HttpDataStorage implements DataStorage<Bitmap> {
    /**
     * Delay in milliseconds before a failure is reported or a 404 is retried.
     */
    private final static long ERROR_TIMEOUT = 1000;
    private final OkHttpClient okHttpClient;
    private final Context context;
    private final Handler handler;

    public HttpDataStorage(Context context, Handler handler, OkHttpClient okHttpClient) {
        this.context = context;
        this.handler = handler;
        this.okHttpClient = okHttpClient;
    }

    @Override
    public void putData(String key, Bitmap data, boolean skipMainThread) {

    }

    @Override
    public Request requestData(String key, Callback<Bitmap> callback) {
        return new RequestDataCall(key, callback).execute();
    }

    private String fixedHttps(String key) {
        if (key.startsWith("http://")) {
            return key.replace("http://", "https://");
        }
        return key;
    }

    private class RequestDataCall implements Request {
        /**
         * This is decremented before each request, so 3 allows three requests. After the first two
         * 404s it is 2 and then 1, so a retry is allowed. The third request leaves it at 0, so no
         * further retry happens.
         */
        private int attempt = 3;
        private Call call;
        private final String key;
        private final Callback<Bitmap> callback;
        /**
         * cancel writes this, and the handler's thread reads it before a retry, hence volatile.
         */
        private volatile boolean cancelled;

        public RequestDataCall(String key, Callback<Bitmap> callback) {
            this.key = HttpDataStorage.this.fixedHttps(key);
            this.callback = callback;
        }

        @Override
        public void cancel() {
            cancelled = true;
            if (call != null) {
                call.cancel();
            }
        }

        /**
         * This is re-entered for each retry with the same key and callback. Each retry replaces
         * call, so cancel reaches the latest request.
         */
        public RequestDataCall execute() {
            if (key == null || key.isEmpty()) {
                handler.post(() -> callback.onResponse(null));
                return this;
            }
            attempt--;
            try {
                // The builder throws for a URL it cannot parse. That failure is reported as null
                // at once, without the delay.
                okhttp3.Request request = new okhttp3.Request.Builder().url(key).build();
                call = okHttpClient.newCall(request);
            } catch (Exception e) {
                handler.post(() -> callback.onResponse(null));
                return this;
            }
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    handler.postDelayed(() -> callback.onResponse(null), ERROR_TIMEOUT);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Once no attempts are left, a 404 falls through to the non-200 branch and
                    // yields null.
                    if (response.code() == 404 && attempt > 0) {
                        response.close();
                        handler.postDelayed(() -> {
                            if (!cancelled) {
                                execute();
                            }
                        }, ERROR_TIMEOUT);
                        return;
                    }

                    if (response.code() != 200) {
                        response.close();
                        handler.postDelayed(() -> callback.onResponse(null), ERROR_TIMEOUT);
                        return;
                    }

                    try {
                        // Under low memory the body is discarded without decoding, and null is
                        // reported after the delay.
                        if (MemoryCompat.isLowMemory(context)) {
                            response.close();
                            handler.postDelayed(() -> callback.onResponse(null), ERROR_TIMEOUT);
                            return;
                        }
                        InputStream inputStream = response.body().byteStream();
                        // decodeStream returns null for data it cannot decode, and that null
                        // reaches the callback without delay.
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        response.body().close();
                        handler.post(() -> callback.onResponse(bitmap));
                    } catch (Exception e) {
                        handler.postDelayed(() -> callback.onResponse(null), ERROR_TIMEOUT);
                    }
                }
            });
            return this;
        }
    }
}
