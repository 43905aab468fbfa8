/*
 * Wraps another UFileSystem and delegates everything to it except previews, which it caches in
 * memory per UPath through weak references. A cache hit replies through a Handler post rather than
 * inline; a miss asks the wrapped system and stores the returned bitmap. Entries whose bitmap has
 * been collected stay in the map and are refetched on the next request.
 */
package ru.dalmenix.search2.utils.u_file_system;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class UPreviewCachedFileSystem implements UFileSystem {

    private final UFileSystem uFileSystem;
    /**
     * Weak values let the garbage collector reclaim bitmaps no longer referenced elsewhere; lookup
     * relies on UPath.equals and hashCode.
     */
    private final HashMap<UPath, WeakReference<Bitmap>> cachedBitmaps;

    public UPreviewCachedFileSystem(UFileSystem uFileSystem) {
        this.uFileSystem = uFileSystem;
        cachedBitmaps = new HashMap<>();
    }


    @Override
    public void authorizeClient(Activity activity, int resultCode) {
        uFileSystem.authorizeClient(activity, resultCode);
    }

    @Override
    public void authorizeClient(Fragment fragment, int resultCode) {
        uFileSystem.authorizeClient(fragment, resultCode);
    }

    @Override
    public UCall requestDirectoryList(UCallback<List<UDirectory>> callback) {
        return uFileSystem.requestDirectoryList(callback);
    }

    @Override
    public UCall requestFileList(UPath directoryPath, UCallback<List<UFile>> callback) {
        return uFileSystem.requestFileList(directoryPath, callback);
    }

    @Override
    public UCall requestPreview(UPath path, UCallback<Bitmap> callback) {
        WeakReference<Bitmap> weakReference = cachedBitmaps.get(path);
        // A live cached bitmap is served without a network request; a missing or cleared reference
        // falls through to a fresh fetch.
        if (weakReference != null && weakReference.get() != null) return new RequestCachedBitmapCall(weakReference.get(), callback);
        else return new RequestBitmapCall(path, callback);
    }

    @Override
    public UCall requestData(UPath path, UCallback<byte[]> callback) {
        return uFileSystem.requestData(path, callback);
    }


    private class RequestBitmapCall implements UCall {

        private UCall call;
        private final UPath path;
        private final UCallback<Bitmap> callback;

        public RequestBitmapCall(UPath path, UCallback<Bitmap> callback) {
            this.path = path;
            this.callback = callback;

            execute();
        }

        private void execute() {
            call = uFileSystem.requestPreview(path, new UCallback<Bitmap>() {
                @Override
                public void onSuccess(Bitmap data) {
                    // Cached before delivery, so a request made from inside the callback already
                    // finds it.
                    cachedBitmaps.put(path, new WeakReference<>(data));
                    callback.onSuccess(data);
                }

                @Override
                public void onFailure(String message) {
                    callback.onFailure(message);
                }
            });
        }

        @Override
        public void cancelCall() {
            call.cancelCall();
        }
    }

    private class RequestCachedBitmapCall implements UCall {

        /**
         * new Handler() binds to the constructing thread's Looper, so this must be created on a
         * thread that has one; the cached result then arrives on a later message like a network
         * reply.
         */
        private final Handler handler = new Handler();

        public RequestCachedBitmapCall(Bitmap bitmap, UCallback<Bitmap> callback) {
            handler.post(() -> callback.onSuccess(bitmap));
        }

        @Override
        public void cancelCall() {
            // Removing all messages drops the pending success post if it has not run yet.
            handler.removeCallbacksAndMessages(null);
        }
    }

}
