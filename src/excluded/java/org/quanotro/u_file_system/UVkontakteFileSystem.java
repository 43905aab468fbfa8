/*
 * Exposes a user's VK photo albums as a UFileSystem: albums become directories with paths
 * "D<albumId>", and photos become files with paths "F<photoId>A<albumId>". Each request method
 * builds one of the inner call objects, starts it with execute() and returns it so the caller can
 * cancel it. The call chains VK API requests through the HTTP clients and reports to the caller's
 * callback. Listing albums and photos fills two shared path-to-URL maps, so previews and data
 * requested after a listing skip the metadata lookup. Every API URL carries the token that
 * VkSdkAuthActivity stores, so authorizeClient must succeed first.
 */
package org.quanotro.u_file_system;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.quanotro.BitmapController;
import org.quanotro.utils.safejson.SafeJsonArray;
import org.quanotro.utils.safejson.SafeJsonObject;

public class UVkontakteFileSystem implements UFileSystem {

    /**
     * Scheme placed in every UPath this class builds, in parseFiles and parseDirectories.
     */
    public static final String PROTOCOL = "vkontakte_fs";

    /**
     * SharedPreferences file name, passed to VkSdkAuthActivity through intent extras; the activity
     * and getAccessToken must use the same name and key, or the stored token is not found.
     */
    private static final String PREFERENCES_NAME = UVkontakteFileSystem.class.getName();
    private static final String ACCESS_TOKEN_NAME = "access_token";

    //Содержит в себе связь между путем и URL для превью
    private final HashMap<String, String> pathPreviewMap = new HashMap<>();

    //Содержит в себе связь между путем и URL для данных
    private final HashMap<String, String> pathDataMap = new HashMap<>();

    //Контекст
    private final Context context;

    //Клиент для работы с сетью
    private final UHttpClient uHttpClient;

    //Клиент для работы с сетью (превью)
    private final UHttpClient uHttpClientForPreview;


    // Метод авторизации клиента, для реализации запускаем VkSdkAuthActivity
    @Override
    public void authorizeClient(Activity activity, int requestCode) {
        // VkSdkAuthActivity learns where to store the token only from these two extras.
        final Intent intent = new Intent(activity, VkSdkAuthActivity.class);
        intent.putExtra(VkSdkAuthActivity.PREFERENCE_NAME, PREFERENCES_NAME);
        intent.putExtra(VkSdkAuthActivity.TOKEN_PREFERENCE_NAME, ACCESS_TOKEN_NAME);
        // The outcome returns to the caller's onActivityResult with this requestCode; RESULT_OK
        // means the token was saved.
        activity.startActivityForResult(intent, requestCode);
    }

    // Метод авторизации клиента, для реализации запускаем VkSdkAuthActivity
    @Override
    public void authorizeClient(Fragment fragment, int requestCode) {
        // Same extras as the Activity overload, but the result is delivered to the fragment
        // instead.
        final Intent intent = new Intent(fragment.getContext(), VkSdkAuthActivity.class);
        intent.putExtra(VkSdkAuthActivity.PREFERENCE_NAME, PREFERENCES_NAME);
        intent.putExtra(VkSdkAuthActivity.TOKEN_PREFERENCE_NAME, ACCESS_TOKEN_NAME);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Each request method starts its call before returning it, so cancelCall on the returned
     * object stops whichever stage is in flight.
     */
    @Override
    public UCall requestDirectoryList(UCallback<List<UDirectory>> callback) {
        final DirectoryListCall call = new DirectoryListCall(callback);
        call.execute();
        return call;
    }

    @Override
    public UCall requestFileList(UPath path, UCallback<List<UFile>> callback) {
        final FileListCall call = new FileListCall(path, callback);
        call.execute();
        return call;
    }

    @Override
    public UCall requestPreview(UPath path, UCallback<Bitmap> callback) {
        // Directory paths built by parseDirectories start with "D"; any other path, such as
        // "F12A34", is handled as a photo.
        if (path.getPath().startsWith("D")) {
            final PreviewDirectoryCall directoryCall = new PreviewDirectoryCall(path, callback);
            directoryCall.execute();
            return directoryCall;
        } else {
            final PreviewFileCall fileCall = new PreviewFileCall(path, callback);
            fileCall.execute();
            return fileCall;
        }
    }

    @Override
    public UCall requestData(UPath path, UCallback<byte[]> callback) {
        DataCall call = new DataCall(path, callback);
        call.execute();
        return call;
    }

    //Конструктор
    public UVkontakteFileSystem(Context context, UHttpClient uHttpClient, UHttpClient uHttpClientForPreview) {
        this.context = context;
        this.uHttpClient = uHttpClient;
        this.uHttpClientForPreview = uHttpClientForPreview;
    }

    //Возвращает токен доступа
    private String getAccessToken() {
        // Before any successful authorization, the string "unknown" goes into the request URLs in
        // place of a token.
        return context.getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE).getString(ACCESS_TOKEN_NAME, "unknown");
    }

    //Выполняет загрузку данных
    private class DataCall implements UCall {

        private final UPath uPath;
        private final UCallback<byte[]> callback;
        /**
         * Holds the HTTP request that is running now; each stage replaces it, so cancelCall stops
         * the latest stage.
         */
        private UCall currentCall;

        public DataCall(UPath uPath, UCallback<byte[]> callback) {
            this.uPath = uPath;
            this.callback = callback;
        }

        @Override
        public void cancelCall() {
            // Null until execute starts the first request, so cancelling before that does nothing.
            if (currentCall != null)
                currentCall.cancelCall();
        }

        public void execute() {
            // A URL cached by FileListCall.parseFiles lets the download start at once, with no
            // photos.get lookup.
            if (pathDataMap.containsKey(uPath.getPath()))
                requestData(pathDataMap.get(uPath.getPath()));
            else {
                // Example: "F123A456" becomes "123A456" and splits into ["123", "456"], giving
                // photo_ids=123 and album_id=456; the path must therefore contain "A" followed by
                // the album id.
                final String untrimmedPath = uPath.getPath().replace("F", "");
                final String[] pathElement = untrimmedPath.split("A");
                final String requestLink = "https://api.vk.com/method/photos.get?v=5.52&"
                        + "album_id=" + pathElement[1] + "&photo_ids=" + pathElement[0]
                        + "&access_token=" + getAccessToken();
                currentCall = uHttpClient.execute(requestLink, new UCallback<byte[]>() {
                    @Override
                    public void onSuccess(byte[] data) {
                        final SafeJsonObject jsonObject = new SafeJsonObject(data);
                        // Only the first item is read, because photo_ids names a single photo.
                        final SafeJsonObject item = jsonObject.getJsonObject("response")
                                .getJsonArray("items")
                                .getJsonObject(0);

                        // photo_130 decides whether the photo is usable; the largest size is then
                        // chosen in the same 1280, 807, 604, 130 order that parseFiles uses, so
                        // cached and looked-up downloads fetch the same size.
                        if (item.hasName("photo_130")) {
                            if (item.hasName("photo_1280"))
                                requestData(item.getString("photo_1280"));
                            else if (item.hasName("photo_807"))
                                requestData(item.getString("photo_807"));
                            else if (item.hasName("photo_604"))
                                requestData(item.getString("photo_604"));
                            else
                                requestData(item.getString("photo_130"));
                        } else {
                            // Reports a not-found message when the item has no photo_130 URL.
                            callback.onFailure("Ресурс не найден");
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        callback.onFailure(message);
                    }
                });
            }
        }

        /**
         * Final stage: downloads the image bytes and hands them to the caller unchanged;
         * reassigning currentCall makes a cancel stop this download.
         */
        private void requestData(String requestLink) {
            currentCall = uHttpClient.execute(requestLink, new UCallback<byte[]>() {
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
    }

    //Выполняет загрузку превью для файла
    private class PreviewFileCall implements UCall {

        private final UPath uPath;
        private final UCallback<Bitmap> callback;
        private UCall currentCall;

        public PreviewFileCall(UPath uPath, UCallback<Bitmap> callback) {
            this.uPath = uPath;
            this.callback = callback;
        }

        @Override
        public void cancelCall() {
            if (currentCall != null)
                currentCall.cancelCall();
        }

        public void execute() {
            // Uses the photo_130 URL cached by parseFiles; otherwise it looks the photo up with
            // the same path split as DataCall.
            if (pathPreviewMap.containsKey(uPath.getPath()))
                requestBitmap(pathPreviewMap.get(uPath.getPath()));
            else {
                final String untrimmedPath = uPath.getPath().replace("F", "");
                final String[] pathElement = untrimmedPath.split("A");
                final String requestLink = "https://api.vk.com/method/photos.get?v=5.52&"
                        + "album_id=" + pathElement[1] + "&photo_ids=" + pathElement[0]
                        + "&access_token=" + getAccessToken();
                currentCall = uHttpClient.execute(requestLink, new UCallback<byte[]>() {
                    @Override
                    public void onSuccess(byte[] data) {
                        final SafeJsonObject jsonObject = new SafeJsonObject(data);
                        final SafeJsonObject item = jsonObject.getJsonObject("response")
                                .getJsonArray("items")
                                .getJsonObject(0);

                        // Previews always use the 130 size, whatever larger sizes exist.
                        if (item.hasName("photo_130")) {
                            requestBitmap(item.getString("photo_130"));
                        } else {
                            callback.onFailure("Ресурс не найден");
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        callback.onFailure(message);
                    }
                });
            }
        }

        private void requestBitmap(String requestLink) {
            // Preview images go through uHttpClientForPreview, apart from the client used for
            // metadata and full data.
            currentCall = uHttpClientForPreview.execute(requestLink, new UCallback<byte[]>() {
                @Override
                public void onSuccess(byte[] data) {
                    // The downloaded bytes become the delivered Bitmap via createQuadBitmap(180).
                    BitmapController bitmapController = new BitmapController(data);
                    callback.onSuccess(bitmapController.createQuadBitmap(180));
                }

                @Override
                public void onFailure(String message) {
                    callback.onFailure(message);
                }
            });
        }
    }


    //Выполняет загрузку списка файлов
    private class FileListCall implements UCall {

        private final UPath uPath;
        private final UCallback<List<UFile>> callback;
        private UCall currentCall;

        public FileListCall(UPath uPath, UCallback<List<UFile>> callback) {
            this.uPath = uPath;
            this.callback = callback;
        }

        public void execute() {
            // Strips "D" from the directory path, so "D789" gives album_id=789; without photo_ids,
            // the request asks for the album's photos rather than one.
            String requestLink = "https://api.vk.com/method/photos.get?v=5.52&"
                    + "album_id=" + uPath.getPath().replace("D", "")
                    + "&access_token=" + getAccessToken();
            currentCall = uHttpClient.execute(requestLink, new UCallback<byte[]>() {
                @Override
                public void onSuccess(byte[] data) {
                    // Parsing also fills the shared caches before the list reaches the caller.
                    callback.onSuccess(parseFiles(data));
                }

                @Override
                public void onFailure(String message) {
                    callback.onFailure(message);
                }
            });
        }

        @Override
        public void cancelCall() {
            if (currentCall != null)
                currentCall.cancelCall();
        }

        //Выполняет парсинг json и наполняет список файлами
        private List<UFile> parseFiles(byte[] data) {
            final SafeJsonObject jsonObject = new SafeJsonObject(data);
            final SafeJsonArray jsonArray = jsonObject.getJsonObject("response")
                    .getJsonArray("items");
            final List<UFile> uFiles = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                final SafeJsonObject item = jsonArray.getJsonObject(i);
                // Items without a photo_130 URL are skipped entirely, so they get no path, cache
                // entry or list entry.
                if (item.hasName("photo_130")) {
                    final String previewUrl = item.getString("photo_130");
                    // Example: ".../abc.jpg" gives "abc.jpg"; a URL with no "/" keeps its whole
                    // text, since lastIndexOf returns -1 and the substring starts at 0.
                    final String fileName = previewUrl.substring(
                            previewUrl.lastIndexOf("/") + 1);
                    // Builds the form that DataCall and PreviewFileCall later split: photo 123 in
                    // album 456 gives "F123A456".
                    final String path = "F" + item.getLong("id") + "A" + item.getLong("album_id");
                    // Entries overwrite earlier ones for the same path, so the latest listing
                    // wins.
                    pathPreviewMap.put(path, item.getString("photo_130"));
                    // Stores the largest available size for full data, falling back to photo_130,
                    // which the check above guarantees exists.
                    if (item.hasName("photo_1280"))
                        pathDataMap.put(path, item.getString("photo_1280"));
                    else if (item.hasName("photo_807"))
                        pathDataMap.put(path, item.getString("photo_807"));
                    else if (item.hasName("photo_604"))
                        pathDataMap.put(path, item.getString("photo_604"));
                    else
                        pathDataMap.put(path, item.getString("photo_130"));

                    // The response's date value is passed through unchanged as a long.
                    uFiles.add(new UFile(fileName, new UPath(PROTOCOL, path),
                            item.getLong("date")));
                }

            }
            return uFiles;
        }
    }

    //Выполняет загрузку превью для папки
    private class PreviewDirectoryCall implements UCall {

        private UPath uPath;
        private UCallback<Bitmap> callback;
        private UCall currentCall;


        public PreviewDirectoryCall(UPath uPath, UCallback<Bitmap> callback) {
            this.uPath = uPath;
            this.callback = callback;
        }

        @Override
        public void cancelCall() {
            if (currentCall != null)
                currentCall.cancelCall();
        }

        public void execute() {
            // Hit only after parseDirectories has cached this album's thumb_src.
            if (pathPreviewMap.containsKey(uPath.getPath())) {
                requestBitmap(pathPreviewMap.get(uPath.getPath()));
            } else {
                // Example: "D789" gives album_ids=789.
                final String directoryId = uPath.getPath().replace("D", "");
                final String requestLink = "https://api.vk.com/method/"
                        + "photos.getAlbums?v=5.52&"
                        + "album_ids=" + directoryId
                        + "&access_token=" + getAccessToken();

                currentCall = uHttpClient.execute(requestLink, new UCallback<byte[]>() {
                    @Override
                    public void onSuccess(byte[] data) {
                        final SafeJsonObject jsonObject = new SafeJsonObject(data);
                        final SafeJsonObject item = jsonObject.getJsonObject("response")
                                .getJsonArray("items")
                                .getJsonObject(0);
                        // thumb_id names the album's cover photo; without it there is no photo to
                        // preview.
                        if (item.hasName("thumb_id")) {
                            final long albumId = item.getLong("id");
                            final long imageId = item.getLong("thumb_id");
                            requestPreview(albumId, imageId);
                        } else {
                            callback.onFailure("Ресурс не найден");
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        callback.onFailure(message);
                    }
                });
            }
        }

        /**
         * Second stage: fetches the cover photo's record to find its photo_130 URL, then
         * requestBitmap downloads it, so a cold directory preview takes three requests.
         */
        private void requestPreview(long albumId, long imageId) {
            final String requestLink = "https://api.vk.com/method/photos.get?v=5.52&"
                    + "album_id=" + albumId + "&photo_ids=" + imageId
                    + "&access_token=" + getAccessToken();
            currentCall = uHttpClient.execute(requestLink, new UCallback<byte[]>() {
                @Override
                public void onSuccess(byte[] data) {
                    final SafeJsonObject jsonObject = new SafeJsonObject(data);
                    final SafeJsonObject item = jsonObject.getJsonObject("response")
                            .getJsonArray("items")
                            .getJsonObject(0);
                    if (item.hasName("photo_130")) {
                        requestBitmap(item.getString("photo_130"));
                    } else {
                        callback.onFailure("Ресурс не найден");
                    }
                }

                @Override
                public void onFailure(String message) {
                    callback.onFailure(message);
                }
            });
        }

        /**
         * Same download-and-convert step as PreviewFileCall, again on the preview client.
         */
        private void requestBitmap(String requestLink) {
            currentCall = uHttpClientForPreview.execute(requestLink, new UCallback<byte[]>() {
                @Override
                public void onSuccess(byte[] data) {
                    BitmapController bitmapController = new BitmapController(data);
                    callback.onSuccess(bitmapController.createQuadBitmap(180));
                }

                @Override
                public void onFailure(String message) {
                    callback.onFailure(message);
                }
            });

        }
    }

    //Выполняет загрузку списка папок
    private class DirectoryListCall implements UCall {

        private UCallback<List<UDirectory>> callback;
        private UCall currentCall;

        public DirectoryListCall(UCallback<List<UDirectory>> callback) {
            this.callback = callback;
        }

        public void execute() {
            // need_system=1 includes the system albums, and need_covers=1 adds the cover URLs that
            // parseDirectories reads as thumb_src.
            final String requestLink = "https://api.vk.com/method/"
                    + "photos.getAlbums?v=5.52&"
                    + "need_system=1&need_covers=1&"
                    + "access_token=" + getAccessToken();
            currentCall = uHttpClient.execute(requestLink, new UCallback<byte[]>() {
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

        @Override
        public void cancelCall() {
            if (currentCall != null)
                currentCall.cancelCall();
        }

        //Выполняет парсинг json и наполняет список папками
        private List<UDirectory> parseDirectories(byte[] data) {
            final SafeJsonObject jsonObject = new SafeJsonObject(data);
            final SafeJsonArray array = jsonObject.getJsonObject("response").getJsonArray("items");
            List<UDirectory> directories = new ArrayList<>();
            // Unlike parseFiles, every item becomes a directory, with no presence check on
            // thumb_src, title or size.
            for (int i = 0; i < array.length(); i++) {
                SafeJsonObject item = array.getJsonObject(i);
                // Album id 789 gives "D789", the form that requestPreview routes to
                // PreviewDirectoryCall and that FileListCall strips.
                final String path = "D" + String.valueOf(item.getLong("id"));
                // Caches the cover URL so that PreviewDirectoryCall can skip its two lookup
                // requests.
                pathPreviewMap.put(path, item.getString("thumb_src"));
                directories.add(new UDirectory(item.getString("title"),
                        new UPath(PROTOCOL, path), item.getInteger("size")));
            }
            return directories;
        }
    }

}
