/*
 * Serves bitmaps by URL through a DataProvider built from a memory level, a repository level
 * backed by a BitmapCache, and an HTTP level using the given OkHttpClient. Loading to a target
 * first checks for the two bundled profile backgrounds, which are decoded from app resources, and
 * hands every other URL to the provider. Cache edits read the current bitmap straight from the
 * repository level, transform it, and write the result back through the provider.
 */
package ru.dalmenix.search2.client.image_loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import androidx.annotation.Nullable;

import resources.ResourceIds;

import okhttp3.OkHttpClient;

import ru.dalmenix.search2.utils.data_provider.DataProvider;

import app.data.BitmapCache;

/**
 * Класс для хранения загруженных картинок
 * Загружает картинки с сервера, и хранит полученные результаты
 */

public class ImageLoader {

    private final DataProvider<Bitmap> bitmapDataProvider = new DataProvider<>();

    private final MemoryDataStorage memoryDataStorage;
    private final RepositoryDataStorage repositoryDataStorage;
    private final HttpDataStorage httpDataStorage;
    private final Context context;

    public ImageLoader(Context context, OkHttpClient okHttpClient, BitmapCache storage) {
        memoryDataStorage = new MemoryDataStorage();
        repositoryDataStorage = new RepositoryDataStorage(storage);
        // The no-argument Handler binds to the constructing thread's Looper, so the loader must be
        // built on a thread that has one, such as the main thread.
        httpDataStorage = new HttpDataStorage(context, new Handler(), okHttpClient);
        this.context = context;

        bitmapDataProvider.addDataStorageLevel(memoryDataStorage);
        bitmapDataProvider.addDataStorageLevel(repositoryDataStorage);
        bitmapDataProvider.addDataStorageLevel(httpDataStorage);
    }

    @Nullable
    private Bitmap loadLocalProfileBgIfNeeded(String url) {
        if (url == null) {
            return null;
        }

        // Example: a URL containing "bg-profile-woman" maps to bgProfileWoman, while one
        // containing "bg-profile-" with neither suffix returns null and falls through to the
        // provider.
        boolean isLocalBackground = url.contains("bg-profile-");
        if (!isLocalBackground) {
            return null;
        }

        int drawableRes;
        if (url.contains("bg-profile-man")) {
            drawableRes = ResourceIds.bgProfileMan;
        } else if (url.contains("bg-profile-woman")) {
            drawableRes = ResourceIds.bgProfileWoman;
        } else {
            return null;
        }

        return BitmapFactory.decodeResource(context.getResources(), drawableRes);
    }

    public void editCachedImage(String imageUrl, EditImageFunction editImageFunction, boolean shouldCache) {
        if (imageUrl == null || imageUrl.isEmpty()) return;

        // Looks only at the repository level, not the memory level or the network.
        Bitmap currentBitmap = getCachedImage(imageUrl);
        if (currentBitmap != null) {//Нет картинки - не пихаем в кэш и ничего не делаем
            Bitmap newBitmap = editImageFunction.editBitmap(currentBitmap);
            // The edited bitmap goes back through the provider, which receives shouldCache
            // unchanged.
            insertImageToCache(imageUrl, newBitmap, shouldCache);
        }
    }

    public void editCachedImage(String imageUrl, EditImageFunction editImageFunction) {
        editCachedImage(imageUrl, editImageFunction, true);
    }

    @Nullable
    public Bitmap getCachedImage(String imageUrl) {
        if (imageUrl == null || imageUrl.isEmpty()) return null;

        Bitmap result = repositoryDataStorage.getData(imageUrl);
        if (result == null) return null;

        return result;
    }

    public void insertImageToCache(String imageUrl, Bitmap bitmap, boolean shouldCache) {
        if (imageUrl == null || imageUrl.isEmpty()) return;
        bitmapDataProvider.putData(imageUrl, bitmap, shouldCache);
    }

    public void insertImageToCache(String imageUrl, Bitmap bitmap) {
        insertImageToCache(imageUrl, bitmap, true);
    }

    public void loadImageToCache(String imageUrl) {
        if (imageUrl == null || imageUrl.isEmpty()) return;
        // DummyTarget ignores every callback, so this only starts the provider request and hands
        // nothing back to the caller.
        bitmapDataProvider.requestDataToTarget(imageUrl, new DummyTarget());
    }

    public void loadImageToTarget(DataProvider.Target<Bitmap> target, String imageUrl) {
        if (imageUrl == null || imageUrl.isEmpty()) return;

        // Bundled backgrounds skip the provider entirely. The target gets setPrepare and then
        // setData synchronously, and it is never sent setError on this path.
        Bitmap localBg = loadLocalProfileBgIfNeeded(imageUrl);
        if (localBg != null) {
            target.setPrepare();
            target.setData(localBg);
            return;
        }

        bitmapDataProvider.requestDataToTarget(imageUrl, target);
    }

    public interface EditImageFunction {
        Bitmap editBitmap(Bitmap currentBitmap);
    }
}
