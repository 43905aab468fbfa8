package ru.dalmenix.client.image_loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.quanotro.MemoryCompat;
import org.quanotro.data_provider.DataStorage;

class HttpDataStorage implements DataStorage<Bitmap>
{
    /**
     * Delay in milliseconds before a failure result or a retry is posted.
     */
    private static final long ERROR_TIMEOUT = 1000;

    private final Context context;
    private final OkHttpClient okHttpClient;
    private final Handler handler;

    public HttpDataStorage(Context context, Handler handler, OkHttpClient okHttpClient)
    {
        this.context = context;
        this.handler = handler;
        this.okHttpClient = okHttpClient;
    }

    @Override
    public Request requestData(String key, Callback<Bitmap> callback)
    {
        return new RequestDataCall(key, callback).execute();
    }

    @Override
    public void putData(String key, Bitmap data, boolean async)
    {

    }

    private String fixedHttps(String input)
    {
        if (input.startsWith("http://"))
        {
            return input.replace("http://", "https://");
        }
        return input;
    }

    private class RequestDataCall implements Request
    {
        private final Callback<Bitmap> callback;
        private final String key;
        private Call call;
        /**
         * Decremented at the start of each execute, giving three calls at most: attempt becomes 2,
         * 1, 0, and a 404 is retried only while it is still above 0.
         */
        private int attempt = 3;
        /**
         * Volatile so that a cancel made on another thread is seen by the delayed retry check.
         */
        private volatile boolean cancelled;

        public RequestDataCall(String key, Callback<Bitmap> callback)
        {
            this.key = fixedHttps(key);
            this.callback = callback;
        }

        public RequestDataCall execute()
        {
            final Callback<Bitmap> callback = this.callback;
            // An empty key is answered with null on the handler instead of being sent.
            if (key == null || key.isEmpty())
            {
                handler.post(() -> callback.onResponse(null));
                return this;
            }
            attempt--;
            try
            {
                // Building the request throws for a URL OkHttp cannot parse; that case is answered
                // with null without the delay.
                this.call = okHttpClient.newCall(new okhttp3.Request.Builder().url(key).build());
            }
            catch (Exception e)
            {
                handler.post(() -> callback.onResponse(null));
                return this;
            }

            call.enqueue(new okhttp3.Callback()
            {
                @Override
                public void onFailure(Call call, IOException e)
                {
                    // Network failures, including the one OkHttp reports for a cancelled call, are
                    // reported as null after the delay.
                    handler.postDelayed(() -> callback.onResponse(null), ERROR_TIMEOUT);
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException
                {
                    // A 404 schedules another execute after the delay unless the request was
                    // cancelled meanwhile; once attempt reaches 0 it falls through to the non-200
                    // branch.
                    if (response.code() == 404 && attempt > 0)
                    {
                        response.close();
                        handler.postDelayed(() -> {
                            if (!cancelled)
                            {
                                execute();
                            }
                        }, ERROR_TIMEOUT);
                        return;
                    }
                    if (response.code() != 200)
                    {
                        response.close();
                        handler.postDelayed(() -> callback.onResponse(null), ERROR_TIMEOUT);
                        return;
                    }
                    try
                    {
                        // Under low memory the body is not decoded and the caller gets null, as
                        // for an error.
                        if (!MemoryCompat.isLowMemory(context))
                        {
                            // decodeStream returns null for data it cannot decode, and that null
                            // is passed on as the result.
                            final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                            response.body().close();
                            handler.post(() -> callback.onResponse(bitmap));
                        }
                        else
                        {
                            response.close();
                            handler.postDelayed(() -> callback.onResponse(null), ERROR_TIMEOUT);
                        }
                    }
                    catch (Exception e)
                    {
                        handler.postDelayed(() -> callback.onResponse(null), ERROR_TIMEOUT);
                    }
                }
            });

            return this;
        }

        @Override
        public void cancel()
        {
            // The most recent call is cancelled and no pending retry is started.
            cancelled = true;
            if (call != null)
            {
                call.cancel();
            }
        }
    }
}
