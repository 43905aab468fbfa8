/*
 * Caches bitmaps as files under baseDir, one per URL, named from the URL's path. insert compresses
 * to disk and query decodes back; containsKey and delete act on the same derived file. Every
 * operation goes through bitmapFileByUrl, which also creates baseDir when it is missing.
 */
package ru.dalmenix.repositories;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

import ru.dalmenix.search2.utils.MemoryCompat;

public class BitmapRepository {

    private final Context context;
    private final File baseDir;

    public BitmapRepository(Context context, File baseDir) {
        this.context = context;
        this.baseDir = baseDir;
    }

    public void insert(String bitmapUrl, Bitmap bitmap) {
        File file = bitmapFileByUrl(bitmapUrl);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // Bitmaps with alpha go to PNG so transparency survives. Others go to JPEG at quality
            // 80, and PNG ignores that quality value.
            Bitmap.CompressFormat format = bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            bitmap.compress(format, 80, fileOutputStream);
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Bitmap query(String bitmapUrl) {
        // When MemoryCompat reports low memory, the lookup acts as a miss and skips decoding.
        if (MemoryCompat.isLowMemory(context)) {
            return null;
        }
        File file = bitmapFileByUrl(bitmapUrl);
        try {
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void delete(String url) {
        File file = bitmapFileByUrl(url);
        file.delete();
    }

    public boolean containsKey(String url) {
        File file = bitmapFileByUrl(url);
        return file.exists();
    }

    private File bitmapFileByUrl(String url) {
        if (!baseDir.exists()) {
            baseDir.mkdirs();
        }
        String fileName = fixedUrl(url);
        return new File(baseDir, fileName + ".cch");
    }

    private String fixedUrl(String url) {
        url = urlToPath(url);
        char[] chrs = ":/\\?$&.-".toCharArray();
        for (char chr : chrs) {
            url = url.replace(chr, '_');
        }
        return url;
    }

    private String urlToPath(String url) {
        return removeHttpsAndHost(removeQuery(url));
    }

    private String removeHttpsAndHost(String url) {
        int index = -1;
        for (int i = 0; i < 3; i++) {
            index = url.indexOf('/', index+1);
        }
        if (index == -1) {
            return url;
        } else {
            return url.substring(index);
        }
    }

    private String removeQuery(String url) {
        int index = url.indexOf('?', 0);
        if (index == -1) {
            return url;
        } else {
            url = url.substring(0, index);
            return url;
        }
    }

}
