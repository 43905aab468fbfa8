/*
 * In-memory image level that keeps bitmaps through weak references, so an entry is lost once
 * nothing else holds its bitmap. Keys are reduced to their path by dropping the query and the
 * scheme and host, so the same path from different hosts or with different query strings shares
 * one entry. Lookups answer the callback synchronously and return a request whose cancel does
 * nothing.
 */
package ru.dalmenix.client.image_loader;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.quanotro.data_provider.DataStorage;

class MemoryDataStorage implements DataStorage<Bitmap>
{
    private HashMap<String, WeakReference<Bitmap>> bitmapMap = new HashMap<>();

    @Override
    public Request requestData(String key, Callback<Bitmap> callback)
    {
        key = urlToPath(key);
        WeakReference<Bitmap> weakReference = bitmapMap.get(key);
        // A missing key and a collected bitmap both answer null.
        Bitmap bitmap = weakReference == null ? null : weakReference.get();
        callback.onResponse(bitmap);
        return new Request()
        {
            @Override
            public void cancel()
            {

            }
        };
    }

    @Override
    public void putData(String key, Bitmap data, boolean useThreadPool)
    {
        if (key == null || data == null)
        {
            return;
        }
        key = urlToPath(key);
        bitmapMap.put(key, new WeakReference<>(data));
    }

    private String urlToPath(String url)
    {
        url = removeQuery(url);
        url = removeHttpsAndHost(url);
        return url;
    }

    private String removeHttpsAndHost(String url)
    {
        int startIndex = -1;
        for (int i = 0; i < 3; i++)
        {
            startIndex = url.indexOf('/', startIndex + 1);
        }
        if (startIndex == -1)
        {
            return url;
        }
        return url.substring(startIndex);
    }

    private String removeQuery(String url)
    {
        int queryIndex = url.indexOf('?', 0);
        if (queryIndex == -1)
        {
            return url;
        }
        return url.substring(0, queryIndex);
    }
}
