/*
 * Caches bitmaps as image files in one directory, one file per URL path. Each public call turns
 * its URL into a file name through cacheKeyOf and toSafeFileName, so contains, put and get for the
 * same path reach the same file. get returns null without reading the file when
 * MemoryCompat.isLowMemory reports low memory.
 */
package app.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

import ru.dalmenix.search2.utils.MemoryCompat;

public class BitmapCache {
    private final Context context;
    private final File directory;

    public BitmapCache(Context context, File directory) {
        this.context = context;
        this.directory = directory;
    }

    /**
     * Creates the directory on demand, so even contains can create it.
     */
    private File fileFor(String uri) {
        if (!directory.exists())
            directory.mkdirs();
        String fileName = toSafeFileName(uri);
        return new File(directory, fileName + ".cch");
    }

    private String toSafeFileName(String uri) {
        String u = cacheKeyOf(uri);
        char[] chars = ":/\\?$&.-".toCharArray();
        for (char ch : chars)
            u = u.replace(ch, '_');
        return u;
    }

    // Returns the URL from its third slash on, i.e. the path without scheme and host
    private String pathOf(String url) {
        int exactSlashes = 3, i = -1;
        for (int cur = 0; cur < exactSlashes; cur++)
            i = url.indexOf('/', i + 1);
        if (i == -1)
            return url;
        return url.substring(i);
    }

    private String stripQuery(String uri) {
        int i = uri.indexOf('?', 0);
        if (i == -1)
            return uri;
        return uri.substring(0, i);
    }

    /**
     * The query string and the scheme and host are dropped, so URLs that differ only there share
     * one file.
     */
    private String cacheKeyOf(String uri) {
        return pathOf(stripQuery(uri));
    }

    public boolean contains(String uri) {
        return fileFor(uri).exists();
    }

    public void put(String uri, Bitmap bitmap) {
        File file = fileFor(uri);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // PNG keeps transparency and ignores the quality value; opaque bitmaps are written as
            // JPEG at quality 80.
            bitmap.compress(bitmap.hasAlpha() ?
                    Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 80, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Bitmap get(String uri) {
        if (MemoryCompat.isLowMemory(context))
            return null;
        File file = fileFor(uri);
        try {
            // decodeFile returns null rather than throwing when the file is missing or cannot be
            // decoded.
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
