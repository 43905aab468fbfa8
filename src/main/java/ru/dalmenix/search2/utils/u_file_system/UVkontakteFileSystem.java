/*
 * Exposes the user's photo albums on the VK API as a UFileSystem: albums become directories whose
 * paths start with "D", and photos become files whose paths start with "F". Each request method
 * builds an inner call object, starts it at once and returns it so the caller can cancel it. Each
 * call runs one or more chained HTTP requests and reports to its UCallback. Listing calls fill two
 * shared maps from path to image URL, and the preview and data calls read them, so a photo's
 * preview or bytes can only be fetched after a file list containing that photo has been parsed.
 * The access token is read from private shared preferences on every request.
 */
package ru.dalmenix.search2.utils.u_file_system;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import ru.dalmenix.search2.utils.BitmapController;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class UVkontakteFileSystem implements UFileSystem {
    /**
     * Preferences file name handed to the auth activity and read by getAccessToken, so both use
     * the same store.
     */
    private static final String PREFERENCES_NAME = UVkontakteFileSystem.class.getName();
    private static final String ACCESS_TOKEN_NAME = "access_token";

    public static final String PROTOCOL = "vkontakte_fs";
    private final Context context;
    private final UHttpClient uHttpClient;
    private final UHttpClient uHttpClientForPreview;
    /**
     * Maps a path string to a preview image URL. DirectoryListCall fills it with album covers and
     * FileListCall with a chosen photo size, and both preview calls read it. Entries are added or
     * overwritten here but never removed.
     */
    private final HashMap<String, String> pathPreviewMap = new HashMap<>();
    /**
     * Maps a photo path to the URL of its widest size; it is filled only by FileListCall and read
     * only by DataCall.
     */
    private final HashMap<String, String> pathDataMap = new HashMap<>();

    public UVkontakteFileSystem(
            Context context,
            UHttpClient UHttpClient,
            UHttpClient uHttpClientForPreview
    ) {
        this.context = context;
        this.uHttpClient = UHttpClient;
        this.uHttpClientForPreview = uHttpClientForPreview;
    }

    private String getAccessToken() {
        // When no token has been stored, the literal default is returned and ends up in every
        // request URL.
        return context.getSharedPreferences(PREFERENCES_NAME, Activity.MODE_PRIVATE).getString(ACCESS_TOKEN_NAME, "unknown");
    }

    @Override
    public void authorizeClient(Activity activity, int requestCode) {
        // The extras name the preferences file and key that getAccessToken reads later; the result
        // comes back through the activity's onActivityResult with requestCode.
        Intent intent = new Intent(activity, VkSdkAuthActivity.class);
        intent.putExtra(VkSdkAuthActivity.PREFERENCE_NAME, PREFERENCES_NAME);
        intent.putExtra(VkSdkAuthActivity.TOKEN_PREFERENCE_NAME, ACCESS_TOKEN_NAME);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void authorizeClient(Fragment fragment, int requestCode) {
        // Same as the Activity variant, except that the result is delivered to the fragment.
        Intent intent = new Intent(fragment.getContext(), VkSdkAuthActivity.class);
        intent.putExtra(VkSdkAuthActivity.PREFERENCE_NAME, PREFERENCES_NAME);
        intent.putExtra(VkSdkAuthActivity.TOKEN_PREFERENCE_NAME, ACCESS_TOKEN_NAME);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public UCall requestData(UPath path, UCallback<byte[]> callback) {
        // Every request method starts its call immediately and returns it only as a handle for
        // cancelCall.
        DataCall call = new DataCall(path, callback);
        call.execute();
        return call;
    }

    @Override
    public UCall requestDirectoryList(UCallback<List<UDirectory>> callback) {
        DirectoryListCall call = new DirectoryListCall(callback);
        call.execute();
        return call;
    }

    @Override
    public UCall requestFileList(UPath path, UCallback<List<UFile>> callback) {
        FileListCall call = new FileListCall(path, callback);
        call.execute();
        return call;
    }

    @Override
    public UCall requestPreview(UPath path, UCallback<Bitmap> callback) {
        // Album paths start with "D", photo paths with "F"
        if (path.getPath().startsWith("D")) {
            PreviewDirectoryCall call = new PreviewDirectoryCall(path, callback);
            call.execute();
            return call;
        } else {
            // Any path not starting with "D", including an unknown one, is treated as a photo and
            // fails with "File not found" unless a file list has mapped it.
            PreviewFileCall call = new PreviewFileCall(path, callback);
            call.execute();
            return call;
        }
    }

    /**
     * Loads a photo's preview from the URL that FileListCall stored; it makes no API request of
     * its own.
     */
    public class PreviewFileCall implements UCall {
        private final UPath uPath;
        private final UCallback<Bitmap> callback;
        private UCall currentCall;

        public PreviewFileCall(UPath uPath, UCallback<Bitmap> callback) {
            this.uPath = uPath;
            this.callback = callback;
        }

        private void requestBitmap(String pathPreview) {
            currentCall =
                    uHttpClientForPreview.execute(pathPreview, new UCallback<byte[]>() {
                        @Override
                        public void onSuccess(byte[] data) {
                            BitmapController bitmapController = new BitmapController(data);
                            // The downloaded bytes go through BitmapController with the argument
                            // 180 before the bitmap reaches the caller.
                            Bitmap bitmap = bitmapController.createQuadBitmap(180);
                            callback.onSuccess(bitmap);
                        }

                        @Override
                        public void onFailure(String message) {
                            callback.onFailure(message);
                        }
                    });
        }

        @Override
        public void cancelCall() {
            // Calling cancelCall before execute, or after a cache miss, finds no request and does
            // nothing.
            if (currentCall != null) currentCall.cancelCall();
        }

        public void execute() {
            if (pathPreviewMap.containsKey(uPath.getPath())) {
                requestBitmap(pathPreviewMap.get(uPath.getPath()));
            } else {
                callback.onFailure("File not found");
            }
        }
    }

    /**
     * Loads an album cover in up to three steps: the getAlbums call for the album's thumb_id, then
     * photos.get for that photo's photo_130 URL, then the image download. A cached cover URL skips
     * the first two steps. Each step replaces currentCall, so cancelCall stops the latest request
     * started.
     */
    public class PreviewDirectoryCall implements UCall {
        private UPath uPath;
        private UCallback<Bitmap> callback;
        private UCall currentCall;

        public PreviewDirectoryCall(UPath uPath, UCallback<Bitmap> callback) {
            this.uPath = uPath;
            this.callback = callback;
        }

        private void requestPreview(long albumId, long fileId) {
            String url = new StringBuilder()
                    .append("https://api.vk.com/method/photos.get?v=5.81")
                    .append("&album_id=").append(albumId)
                    .append("&photo_ids=").append(fileId)
                    .append("&access_token=").append(getAccessToken())
                    .toString();

            currentCall =
                    uHttpClient.execute(url, new UCallback<byte[]>() {
                        @Override
                        public void onSuccess(byte[] data) {
                            SafeJsonObject response = new SafeJsonObject(data);
                            // Only the first item is read, since photo_ids names a single photo.
                            SafeJsonObject item = response.getJsonObject("response").getJsonArray("items").getJsonObject(0);
                            if (!item.hasName("photo_130")) {
                                callback.onFailure("Ресурс не найден");
                                return;
                            }
                            // The URL fetched here is not stored in pathPreviewMap, so a later
                            // preview of the same album repeats every step unless
                            // DirectoryListCall has cached its cover.
                            requestBitmap(item.getString("photo_130"));
                        }

                        @Override
                        public void onFailure(String message) {
                            callback.onFailure(message);
                        }
                    });
        }

        private void requestBitmap(String pathPreview) {
            currentCall =
                    uHttpClientForPreview.execute(pathPreview, new UCallback<byte[]>() {
                        @Override
                        public void onSuccess(byte[] data) {
                            BitmapController bitmapController = new BitmapController(data);
                            Bitmap bitmap = bitmapController.createQuadBitmap(180);
                            callback.onSuccess(bitmap);
                        }

                        @Override
                        public void onFailure(String message) {
                            callback.onFailure(message);
                        }
                    });
        }

        @Override
        public void cancelCall() {
            if (currentCall != null) currentCall.cancelCall();
        }

        public void execute() {
            // Albums already seen by DirectoryListCall hit the cache and skip both API calls.
            if (pathPreviewMap.containsKey(uPath.getPath())) {
                requestBitmap(pathPreviewMap.get(uPath.getPath()));
            } else {
                String url = new StringBuilder()
                        .append("https://api.vk.com/method/photos.getAlbums?v=5.81")
                        .append("&album_ids=").append(uPath.getPath().replace("D", ""))
                        .append("&access_token=").append(getAccessToken())
                        .toString();
                currentCall =
                        uHttpClient.execute(url, new UCallback<byte[]>() {
                            @Override
                            public void onSuccess(byte[] data) {
                                SafeJsonObject response = new SafeJsonObject(data);
                                SafeJsonObject item = response.getJsonObject("response").getJsonArray("items").getJsonObject(0);
                                // An album without a thumb_id reports failure instead of
                                // continuing to the photo lookup.
                                if (!item.hasName("thumb_id")) {
                                    callback.onFailure("Ресурс не найден");
                                    return;
                                }
                                // The album's own id and its cover photo id feed the photos.get
                                // lookup.
                                requestPreview(item.getLong("id"), item.getLong("thumb_id"));
                            }

                            @Override
                            public void onFailure(String message) {
                                callback.onFailure(message);
                            }
                        });
            }
        }
    }

    public class DirectoryListCall implements UCall {
        private UCallback<List<UDirectory>> callback;
        private UCall currentCall;

        public DirectoryListCall(UCallback<List<UDirectory>> callback) {
            this.callback = callback;
        }

        /**
         * Builds one UDirectory per album. As a side effect it records each album's cover URL
         * under its "D"-prefixed path, so id 123 gives "D123".
         */
        private List<UDirectory> parseDirectories(byte[] data) {
            SafeJsonObject response = new SafeJsonObject(data);
            SafeJsonArray items = response.getJsonObject("response").getJsonArray("items");
            List<UDirectory> result = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                SafeJsonObject item = items.getJsonObject(i);
                String path = "D" + item.getLong("id");
                pathPreviewMap.put(path, item.getString("thumb_src"));
                result.add(new UDirectory(
                        item.getString("title"),
                        new UPath(PROTOCOL, path),
                        item.getInteger("size")
                ));
            }
            return result;
        }

        @Override
        public void cancelCall() {
            if (currentCall != null) currentCall.cancelCall();
        }

        public void execute() {
            // The query also asks for system albums and cover URLs; parseDirectories reads each
            // cover from thumb_src.
            String url = "https://api.vk.com/method/photos.getAlbums?v=5.81&need_system=1&need_covers=1&access_token="
                    + getAccessToken();

            currentCall =
                    uHttpClient.execute(url, new UCallback<byte[]>() {
                        @Override
                        public void onSuccess(byte[] data) {
                            callback.onSuccess(parseDirectories(data));
                        }

                        @Override
                        public void onFailure(String message) {
                            callback.onFailure(message);
                        }
                    });
        }

    }

    public class FileListCall implements UCall {
        private final UPath uPath;
        private final UCallback<List<UFile>> callback;
        private UCall currentCall;

        public FileListCall(UPath uPath, UCallback<List<UFile>> callback) {
            this.uPath = uPath;
            this.callback = callback;
        }

        /**
         * Turns a photos.get response into UFiles and stores, for each photo, a preview URL and a
         * full-size URL in the shared maps.
         */
        private List<UFile> parseFiles(byte[] data) {
            SafeJsonObject response = new SafeJsonObject(data);
            SafeJsonArray items = response.getJsonObject("response").getJsonArray("items");
            List<UFile> result = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                SafeJsonObject item = items.getJsonObject(i);
                // A fresh random id is made on every parse, so the same photo gets a different
                // file id each time its album is listed.
                String fileId = UUID.randomUUID().toString();
                // The path encodes the photo id and album id, so photo 456 in album 123 gives
                // "F456A123". Because it starts with "F", requestPreview routes it to
                // PreviewFileCall.
                String path = "F" + item.getLong("id") + "A" + item.getLong("album_id");
                List<SafeJsonObject> availableSizesJsonList = new ArrayList<>();
                SafeJsonArray sizes = item.getJsonArray("sizes");
                // A photo with no sizes is skipped before anything is stored, so it appears
                // neither in the result nor in the maps.
                if (sizes.length() == 0) continue;
                for (int j = 0; j < sizes.length(); j++) {
                    availableSizesJsonList.add(sizes.getJsonObject(j));
                }
                // Smallest size becomes the preview, largest the data
                Collections.sort(availableSizesJsonList, (lhs, rhs) -> FileListCall.compareWidths(lhs, rhs));
                // After the ascending width sort, index 0 holds the narrowest size and the last
                // index the widest.
                pathPreviewMap.put(path, availableSizesJsonList.get(0).getString("url"));
                pathDataMap.put(path, availableSizesJsonList.get(availableSizesJsonList.size() - 1).getString("url"));

                // Prefer a preview between 130 and 320 pixels wide
                for (int k = availableSizesJsonList.size() - 1; k >= 0; k--) {
                    int width = availableSizesJsonList.get(k).getInteger("width");
                    // The lower bound is inclusive and the upper exclusive, so a width of exactly
                    // 320 is rejected.
                    if (width < 130 || width >= 320) continue;
                    pathPreviewMap.put(path, availableSizesJsonList.get(k).getString("url"));
                }
                result.add(new UFile(
                        fileId,
                        new UPath(PROTOCOL, path),
                        item.getLong("date")
                ));
            }
            return result;
        }

        /**
         * Orders sizes by ascending width for the sort above.
         */
        private static int compareWidths(SafeJsonObject lhs, SafeJsonObject rhs) {
            return Integer.compare(lhs.getInteger("width"), rhs.getInteger("width"));
        }

        @Override
        public void cancelCall() {
            if (currentCall != null) currentCall.cancelCall();
        }

        public void execute() {
            String url = new StringBuilder()
                    .append("https://api.vk.com/method/photos.get?v=5.81")
                    .append("&album_id=").append(uPath.getPath().replace("D", ""))
                    .append("&access_token=").append(getAccessToken())
                    .toString();

            currentCall =
                    uHttpClient.execute(url, new UCallback<byte[]>() {
                        @Override
                        public void onSuccess(byte[] data) {
                            callback.onSuccess(parseFiles(data));
                        }

                        @Override
                        public void onFailure(String message) {
                            callback.onFailure(message);
                        }
                    });
        }
    }

    /**
     * Downloads a photo's full bytes from the widest-size URL that FileListCall stored and passes
     * them on unchanged.
     */
    public class DataCall implements UCall {
        private final UPath uPath;
        private final UCallback<byte[]> callback;
        private UCall currentCall;

        public DataCall(UPath uPath, UCallback<byte[]> callback) {
            this.uPath = uPath;
            this.callback = callback;
        }

        @Override
        public void cancelCall() {
            if (currentCall != null) currentCall.cancelCall();
        }

        private void requestData(String pathData) {
            currentCall =
                    uHttpClient.execute(pathData, new UCallback<byte[]>() {
                        @Override
                        public void onSuccess(byte[] data) {
                            callback.onSuccess(data);
                        }

                        @Override
                        public void onFailure(String message) {
                            callback.onFailure(message);
                        }
                    });
        }

        public void execute() {
            // Paths never listed by FileListCall, album paths among them, fail at once without any
            // request.
            if (pathDataMap.containsKey(uPath.getPath())) {
                requestData(pathDataMap.get(uPath.getPath()));
            } else {
                callback.onFailure("File not found");
            }

        }
    }
}
