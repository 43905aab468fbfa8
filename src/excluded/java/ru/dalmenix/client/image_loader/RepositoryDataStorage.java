/*
 * Persistent image level backed by BitmapRepository. requestData checks containsKey on the calling
 * thread and answers null at once for unknown keys. Otherwise it loads the bitmap in an AsyncTask,
 * delivers it from onPostExecute, and returns a request that cancels that task. putData writes
 * either on the calling thread or in an AsyncTask, and getData offers the blocking read used by
 * ImageLoader.getCachedImage.
 */
package ru.dalmenix.client.image_loader;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import org.quanotro.data_provider.DataStorage;

import ru.dalmenix.repositories.BitmapRepository;

class RepositoryDataStorage implements DataStorage<Bitmap>
{
    private final BitmapRepository bitmapRepository;

    public RepositoryDataStorage(BitmapRepository bitmapRepository)
    {
        this.bitmapRepository = bitmapRepository;
    }

    @Override
    public Request requestData(final String key, final Callback<Bitmap> callback)
    {
        if (!bitmapRepository.containsKey(key))
        {
            callback.onResponse(null);
            // No task was started, so the returned request's cancel has nothing to stop.
            return ((Request) () -> {});
        }

        final AsyncTask<Void, Void, Bitmap> asyncTask = new AsyncTask<Void, Void, Bitmap>()
        {
            @Override
            protected Bitmap doInBackground(Void... params)
            {
                return bitmapRepository.query(key);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap)
            {
                super.onPostExecute(bitmap);
                callback.onResponse(bitmap);
            }
        };
        // execute() uses AsyncTask's default serial executor, so repository loads queue behind one
        // another.
        asyncTask.execute();

        // After cancel(true) the task's onPostExecute is not called, so the callback gets no
        // answer for a cancelled load.
        return () -> asyncTask.cancel(true);
    }

    public Bitmap getData(String key)
    {
        return bitmapRepository.query(key);
    }

    @Override
    public void putData(final String key, final Bitmap data, boolean useThreadPool)
    {
        if (key == null || data == null)
        {
            return;
        }
        // With useThreadPool false the insert blocks the caller, as in the cache fills
        // UploadPhotoCommand makes with false.
        if (!useThreadPool)
        {
            bitmapRepository.insert(key, data);
        }
        else
        {
            AsyncTask<Void, Void, Void> insertBitmapAsyncTask = new AsyncTask<Void, Void, Void>()
            {
                @Override
                protected Void doInBackground(Void... params)
                {
                    bitmapRepository.insert(key, data);
                    return null;
                }
            };
            insertBitmapAsyncTask.execute();
        }
    }
}
