/*
 * Adapts a BitmapCache to the storage interface, using AsyncTask to move cache reads, and
 * optionally writes, off the calling thread. A lookup first checks contains synchronously and
 * answers null at once on a miss. On a hit it reads in the background and passes the bitmap to the
 * callback in onPostExecute, on the main thread. The returned Request cancels that task, which
 * also stops onPostExecute, so a cancelled lookup never calls back.
 */
package ru.dalmenix.search2.client.image_loader;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import ru.dalmenix.search2.utils.data_provider.DataStorage;

import app.data.BitmapCache;

class RepositoryDataStorage implements DataStorage<Bitmap> {
    private final BitmapCache bitmapRepository;

    public RepositoryDataStorage(BitmapCache bitmapRepository) {
        this.bitmapRepository = bitmapRepository;
    }

    /**
     * Reads the cache directly on the calling thread, unlike requestData.
     */
    public Bitmap getData(String key) {
        return bitmapRepository.get(key);
    }

    @Override
    public void putData(String key, Bitmap data, boolean skipMainThread) {
        if (key == null || data == null) {
            return;
        }

        // False writes synchronously on the caller's thread. True moves the write to a background
        // task.
        if (!skipMainThread) {
            bitmapRepository.put(key, data);
            return;
        }

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                bitmapRepository.put(key, data);
                return null;
            }
        }.execute();
    }

    @Override
    public Request requestData(String key, Callback<Bitmap> callback) {
        if (!bitmapRepository.contains(key)) {
            callback.onResponse(null);
            return () -> {
            };
        }

        AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                return bitmapRepository.get(key);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                callback.onResponse(bitmap);
            }
        }.execute();

        return () -> task.cancel(true);
    }


}
