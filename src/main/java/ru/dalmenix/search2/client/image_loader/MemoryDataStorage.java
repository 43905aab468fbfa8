/*
 * Keeps decoded bitmaps in memory, keyed by URL path, so scheme, host and query string don't
 * matter. Bitmaps are held through weak references, so the garbage collector may drop them.
 * Lookups answer the callback synchronously, with null on a miss or when the bitmap has been
 * collected. They return a Request whose cancel does nothing.
 */
package ru.dalmenix.search2.client.image_loader;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import ru.dalmenix.search2.utils.data_provider.DataStorage;

class MemoryDataStorage implements DataStorage<Bitmap> {
    private HashMap<String, WeakReference<Bitmap>> bitmapMap = new HashMap<>();

    private String removeHttpsAndHost(String key) {
        int charIndex = -1;
        for (int i = 0; i < 3; i++) {
            charIndex = key.indexOf('/', charIndex + 1);
        }
        if (charIndex == -1) {
            return key;
        }
        return key.substring(charIndex);
    }

    private String removeQuery(String key) {
        int charIndex = key.indexOf('?', 0);
        if (charIndex == -1) {
            return key;
        }
        return key.substring(0, charIndex);
    }

    private String urlToPath(String key) {
        // The query is removed first, so a slash inside it cannot move the cut point.
        key = removeQuery(key);
        key = removeHttpsAndHost(key);
        return key;
    }

    @Override
    public void putData(String key, Bitmap data, boolean skipMainThread) {
        if (key == null || data == null) {
            return;
        }

        key = urlToPath(key);

        bitmapMap.put(key, new WeakReference<>(data));
    }

    @Override
    public Request requestData(String key, Callback<Bitmap> callback) {
        key = urlToPath(key);

        WeakReference<Bitmap> ref = bitmapMap.get(key);
        Bitmap bitmap = null;
        if (ref != null) {
            bitmap = ref.get();
        }

        // The callback runs on the caller's thread before this method returns.
        callback.onResponse(bitmap);

        return () -> {
        };
    }
}
