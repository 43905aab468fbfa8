/*
 * Front end for bitmap loading that chains three storage levels in a DataProvider: an in-memory
 * weak cache, the persistent BitmapRepository and HTTP download, registered in that order. Loads
 * go through the provider to a Target, or to a DummyTarget to warm the cache. Inserts go through
 * the provider's putData. Direct reads bypass the provider and query only the repository. Every
 * public method ignores a null or empty key.
 */
package ru.dalmenix.client.image_loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import okhttp3.OkHttpClient;

import org.quanotro.data_provider.DataProvider;

import ru.dalmenix.repositories.BitmapRepository;

public class ImageLoader
{
    private final DataProvider<Bitmap> bitmapDataProvider = new DataProvider<>();
    private final MemoryDataStorage memoryDataStorage = new MemoryDataStorage();
    private final RepositoryDataStorage repositoryDataStorage;
    private final HttpDataStorage httpDataStorage;

    public ImageLoader(Context context, OkHttpClient okHttpClient, BitmapRepository bitmapRepository)
    {
        repositoryDataStorage = new RepositoryDataStorage(bitmapRepository);
        // new Handler() binds to the looper of the thread constructing ImageLoader, so HTTP
        // results are posted to that thread.
        httpDataStorage = new HttpDataStorage(context, new Handler(), okHttpClient);
        bitmapDataProvider.addDataStorageLevel(memoryDataStorage);
        bitmapDataProvider.addDataStorageLevel(repositoryDataStorage);
        bitmapDataProvider.addDataStorageLevel(httpDataStorage);
    }

    public void loadImageToTarget(DataProvider.Target<Bitmap> target, String key)
    {
        if (key == null || key.isEmpty())
        {
            return;
        }
        bitmapDataProvider.requestDataToTarget(key, target);
    }

    public void loadImageToCache(String key)
    {
        if (key == null || key.isEmpty())
        {
            return;
        }
        bitmapDataProvider.requestDataToTarget(key, new DummyTarget());
    }

    public void insertImageToCache(String key, Bitmap bitmap, boolean useThreadPool)
    {
        if (key == null || key.isEmpty())
        {
            return;
        }
        bitmapDataProvider.putData(key, bitmap, useThreadPool);
    }

    public void editCachedImage(String key, EditImageFunction function, boolean useThreadPool)
    {
        if (key == null || key.isEmpty())
        {
            return;
        }
        // The image is read synchronously from the repository level only; a bitmap held only in
        // memory is not found here, and then nothing is edited.
        Bitmap bitmap = getCachedImage(key);
        if (bitmap == null)
        {
            return;
        }
        bitmap = function.editBitmap(bitmap);
        // The edited bitmap is written back under the same key through the provider, like any
        // other insert.
        insertImageToCache(key, bitmap, useThreadPool);
    }

    public Bitmap getCachedImage(String key)
    {
        if (key == null || key.isEmpty())
        {
            return null;
        }
        // Runs the repository query on the calling thread, so it blocks until the repository
        // answers.
        Bitmap bitmap = repositoryDataStorage.getData(key);
        if (bitmap == null)
        {
            return null;
        }
        return bitmap;
    }

    public interface EditImageFunction
    {
        Bitmap editBitmap(Bitmap oldBitmap);
    }
}
