/*
 * Lists a user's photos from a remote photo API as a UFileSystem: the whole photo stream and each
 * album become directories, and each photo becomes a file. Every path is a JSON string built by
 * toDirectoryPath or toFilePath and read back by the small getters, so listing results already
 * carry the preview and full-size URLs that requestPreview and requestData later download. Each
 * request is a UCall object that starts its HTTP request in its constructor and keeps the inner
 * call so cancelCall can stop it. All API URLs come from UrlBuilder, which signs the sorted
 * parameters with the stored session secret and appends the stored access token.
 */
package org.quanotro.u_file_system;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.quanotro.BitmapController;
import org.quanotro.utils.safejson.SafeJsonArray;
import org.quanotro.utils.safejson.SafeJsonObject;

public class UOdnoklassnikiFileSystem implements UFileSystem{
    /**
     * Protocol name given to every UPath this class builds.
     */
    public static final String PROTOCOL = "odnoklassniki_fs";

    /**
     * Preferences file name, passed to the OAuth activity through OAuthConfig and read back by
     * getSecretKey and getAccessToken, so both sides must use the same name and key names.
     */
    private static final String PREFERENCES_NAME = UOdnoklassnikiFileSystem.class.getName();
    private static final String SESSION_SECRET_KEY_NAME = "session_secret_key";
    private static final String ACCESS_TOKEN_NAME = "access_token";
    private static final String APPLICATION_KEY = "YOUR_APPLICATION_KEY";

    private final Context context;
    private final UHttpClient uHttpClient;
    /**
     * Second client, used for image downloads (previews and full photo data); uHttpClient is used
     * only for the signed API calls.
     */
    private final UHttpClient uHttpClientForPreview;

    public UOdnoklassnikiFileSystem(Context context, UHttpClient uHttpClient, UHttpClient uHttpClientForPreview) {
        this.context = context;
        this.uHttpClient = uHttpClient;
        this.uHttpClientForPreview = uHttpClientForPreview;
    }

    /**
     * Launches the OAuth permission activity for a result, telling it which preferences file and
     * which two keys to fill and which redirect page ends the flow; the outcome comes back to the
     * activity under resultCode.
     */
    @Override
    public void authorizeClient(Activity activity, int resultCode) {
        OAuthPermissionActivity.OAuthConfig OAuthConfig = new OAuthPermissionActivity.OAuthConfig();
        OAuthConfig.preferencesName = PREFERENCES_NAME;
        OAuthConfig.preferences.add(ACCESS_TOKEN_NAME);
        OAuthConfig.preferences.add(SESSION_SECRET_KEY_NAME);
        OAuthConfig.redirectPage = "https://apiok.ru/oauth_callback";
        OAuthConfig.url = "https://connect.ok.ru/oauth/authorize?client_id=YOUR_CLIENT_ID&scope=VALUABLE_ACCESS;" +
                "LONG_ACCESS_TOKEN;PHOTO_CONTENT&response_type=token&redirect_uri=https://apiok.ru/oauth_callback";

        Intent intent = new Intent(activity, OAuthPermissionActivity.class);
        intent.putExtra("O_AUTH_CONFIG", OAuthConfig);
        activity.startActivityForResult(intent, resultCode);
    }

    /**
     * Same configuration as the Activity overload, but started from the fragment so the result is
     * delivered to the fragment.
     */
    @Override
    public void authorizeClient(Fragment fragment, int resultCode) {
        OAuthPermissionActivity.OAuthConfig OAuthConfig = new OAuthPermissionActivity.OAuthConfig();
        OAuthConfig.preferencesName = PREFERENCES_NAME;
        OAuthConfig.preferences.add(ACCESS_TOKEN_NAME);
        OAuthConfig.preferences.add(SESSION_SECRET_KEY_NAME);
        OAuthConfig.redirectPage = "https://apiok.ru/oauth_callback";
        OAuthConfig.url = "https://connect.ok.ru/oauth/authorize?client_id=YOUR_CLIENT_ID&scope=VALUABLE_ACCESS;" +
                "LONG_ACCESS_TOKEN;PHOTO_CONTENT&response_type=token&redirect_uri=https://apiok.ru/oauth_callback";

        Intent intent = new Intent(fragment.getContext(), OAuthPermissionActivity.class);
        intent.putExtra("O_AUTH_CONFIG", OAuthConfig);
        fragment.startActivityForResult(intent, resultCode);
    }


    @Override
    public UCall requestDirectoryList(UCallback<List<UDirectory>> callback) {
        return new RequestDirectoryListCall(callback);
    }

    @Override
    public UCall requestFileList(UPath directoryPath, UCallback<List<UFile>> callback) {
        return new RequestFileListCall(directoryPath, callback);
    }

    /**
     * The is_directory flag in the path JSON picks the URL: a directory uses its stored main
     * photo, a file uses its stored pic180min preview.
     */
    @Override
    public UCall requestPreview(UPath path, UCallback<Bitmap> callback) {
        if (isDirectory(path.getPath())) return new RequestPreviewCall(getDirectoryPathMainPhotoPreview(path.getPath()), callback);
        else return new RequestPreviewCall(getFilePathPhotoPreview(path.getPath()), callback);
    }

    /**
     * Downloads the full-size URL stored under "photo" in a file path built by toFilePath.
     */
    @Override
    public UCall requestData(UPath path, UCallback<byte[]> callback) {
        return new RequestDataCall(getFilePathPhoto(path.getPath()), callback);
    }


    /**
     * Returns an empty string until authorization has stored a value; UrlBuilder still appends
     * whatever this returns to the signed string.
     */
    private String getSecretKey() {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(SESSION_SECRET_KEY_NAME, "");
    }

    private String getAccessToken() {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(ACCESS_TOKEN_NAME, "");
    }

    /**
     * Directory path JSON, e.g. {"is_directory":true,"album_id":7,"main_photo_preview":url}; album
     * id 0 marks the whole photo stream, which RequestFileListCall treats as no album filter.
     */
    private String toDirectoryPath(long albumId, String mainPhotoPreview) {
        SafeJsonObject path = new SafeJsonObject();
        path.setBoolean("is_directory", true);
        path.setLong("album_id", albumId);
        path.setString("main_photo_preview", mainPhotoPreview);

        return path.toString();
    }

    private boolean isDirectory(String path) {
        return new SafeJsonObject(path).getBoolean("is_directory");
    }

    private long getDirectoryPathAlbumId(String path) {
        return new SafeJsonObject(path).getLong("album_id");
    }

    private String getDirectoryPathMainPhotoPreview(String path) {
        return new SafeJsonObject(path).getString("main_photo_preview");
    }

    /**
     * File paths keep the album id, photo id and both URLs, so preview and download need no
     * further API call.
     */
    private String toFilePath(long directoryId, long photoId, String photoPreview, String photo) {
        SafeJsonObject path = new SafeJsonObject();
        path.setBoolean("is_directory", false);
        path.setLong("album_id", directoryId);
        path.setLong("id", photoId);
        path.setString("photo_preview", photoPreview);
        path.setString("photo", photo);

        return path.toString();
    }

    private String getFilePathPhotoPreview(String path) {
        return new SafeJsonObject(path).getString("photo_preview");
    }

    private String getFilePathPhoto(String path) {
        return new SafeJsonObject(path).getString("photo");
    }



    /**
     * Builds the directory list in two sequential API calls: first a one-photo query whose
     * totalCount sizes the whole stream and whose photo becomes its cover, then the album list;
     * the combined list is delivered once, after the second call.
     */
    private class RequestDirectoryListCall implements UCall {

        /**
         * Holds whichever HTTP call is in flight; it is replaced when the album request starts, so
         * cancelCall stops the current stage.
         */
        @Nullable
        private UCall call;
        private final UCallback<List<UDirectory>> callback;

        public RequestDirectoryListCall(UCallback<List<UDirectory>> callback) {
            this.callback = callback;
            execute();
        }

        private void execute() {
            // count=1 because only the total count and one cover photo are needed from this query.
            String url = new UrlBuilder()
                    .param("count", "1")
                    .param("detectTotalCount", "true")
                    .param("method", "photos.getPhotos")
                    .param("fields", "photo.CREATED_MS,photo.ID,photo.ALBUM_ID,photo.PIC1024MAX,photo.PIC180MIN,photo.PIC320MIN")
                    .toString();

            call = uHttpClient.execute(url, new UCallback<byte[]>() {
                @Override
                public void onSuccess(byte[] data) {
                    SafeJsonObject responseObject = new SafeJsonObject(data);
                    // The first returned photo serves as the stream's cover.
                    SafeJsonObject photoObject = responseObject.getJsonArray("photos").getJsonObject(0);
                    int photosCount = responseObject.getInteger("totalCount");

                    List<UDirectory> result = new ArrayList<>();


                    // Largest size wins: pic1024max, then pic320min, then pic180min; if none is
                    // present, the stream entry is left out of the result.
                    String mainPhotoUrl = null;
                    if (photoObject.hasName("pic1024max")) mainPhotoUrl = photoObject.getString("pic1024max");
                    else if (photoObject.hasName("pic320min")) mainPhotoUrl = photoObject.getString("pic320min");
                    else if (photoObject.hasName("pic180min")) mainPhotoUrl = photoObject.getString("pic180min");


                    if (mainPhotoUrl != null) {
                        UDirectory directory = new UDirectory(
                                "Фотографии пользователя",
                                new UPath(PROTOCOL, toDirectoryPath(0, mainPhotoUrl)),
                                photosCount
                        );
                        result.add(directory);
                    }



                    // The album request starts only after the stream request succeeds; if the
                    // first call fails, the callback gets that failure and no album request is
                    // made.
                    executeAlbums(result);
                }

                @Override
                public void onFailure(String message) {
                    callback.onFailure(message);
                }
            });
        }

        /**
         * Fetches up to 100 albums and appends one directory per album that has a usable main
         * photo, then reports the whole list.
         */
        private void executeAlbums(List<UDirectory> result) {
            String url = new UrlBuilder()
                    .param("count", "100")
                    .param("method", "photos.getAlbums")
                    .param("fields", "album.AID,album.PHOTOS_COUNT,album.MAIN_PHOTO,album.TITLE,photo.PIC180MIN")
                    .toString();

            call = uHttpClient.execute(url, new UCallback<byte[]>() {
                @Override
                public void onSuccess(byte[] data) {
                    SafeJsonObject responseObject = new SafeJsonObject(data);
                    SafeJsonArray albumsArray = responseObject.getJsonArray("albums");
                    for (int i = 0; i < albumsArray.length(); i++) {
                        SafeJsonObject albumObject = albumsArray.getJsonObject(i);


                        String mainPhotoUrl = null;
                        // Same size preference as the stream cover; albums whose main photo has
                        // none of the three sizes are skipped.
                        if (albumObject.getJsonObject("main_photo").hasName("pic1024max")) mainPhotoUrl = albumObject.getJsonObject("main_photo").getString("pic1024max");
                        else if (albumObject.getJsonObject("main_photo").hasName("pic320min")) mainPhotoUrl = albumObject.getJsonObject("main_photo").getString("pic320min");
                        else if (albumObject.getJsonObject("main_photo").hasName("pic180min")) mainPhotoUrl = albumObject.getJsonObject("main_photo").getString("pic180min");

                        if (mainPhotoUrl != null) {
                            UDirectory directory = new UDirectory(
                                    albumObject.getString("title"),
                                    new UPath(PROTOCOL, toDirectoryPath(albumObject.getLong("aid"), mainPhotoUrl)),
                                    albumObject.getInteger("photos_count")
                            );
                            result.add(directory);
                        }
                    }

                    // Stream entry (if any) comes first, then albums in response order.
                    callback.onSuccess(result);
                }

                @Override
                public void onFailure(String message) {
                    callback.onFailure(message);
                }
            });
        }

        @Override
        public void cancelCall() {
            if (call != null) call.cancelCall();
        }
    }

    /**
     * Lists up to 100 photos of one directory, turning each into a UFile whose path carries its
     * preview and full-size URLs.
     */
    private class RequestFileListCall implements UCall {

        @Nullable
        private UCall call;
        private final String url;
        private final UCallback<List<UFile>> callback;

        public RequestFileListCall(UPath directoryPath, UCallback<List<UFile>> callback) {
            this.callback = callback;

            long directoryId = getDirectoryPathAlbumId(directoryPath.getPath());
            UrlBuilder urlBuilder =  new UrlBuilder()
                    .param("count", "100")
                    .param("method", "photos.getPhotos")
                    .param("fields", "photo.CREATED_MS,photo.ID,photo.ALBUM_ID,photo.PIC1024MAX,photo.PIC320MIN,photo.PIC180MIN");

            // Album id 0 is the whole-stream directory, so no aid parameter is sent and the query
            // is the unfiltered photos.getPhotos call.
            if (directoryId != 0) urlBuilder.param("aid", String.valueOf(directoryId));

            url = urlBuilder.toString();

            execute();
        }

        private void execute() {
            call = uHttpClient.execute(url, new UCallback<byte[]>() {
                @Override
                public void onSuccess(byte[] data) {
                    SafeJsonObject responseObject = new SafeJsonObject(data);
                    SafeJsonArray photos = responseObject.getJsonArray("photos");

                    List<UFile> result = new ArrayList<>();
                    for (int i = 0; i < photos.length(); i++) {
                        SafeJsonObject photoObject = photos.getJsonObject(i);
                        // Photos without pic180min are dropped because that size becomes the
                        // file's preview.
                        if (photoObject.hasName("pic180min")) {

                            String url;
                            // Full-size URL prefers pic1024max and falls back to pic320min, then
                            // pic180min.
                            if (photoObject.hasName("pic1024max")) url = photoObject.getString("pic1024max");
                            else if (photoObject.hasName("pic320min")) url = photoObject.getString("pic320min");
                            else if (photoObject.hasName("pic180min")) url = photoObject.getString("pic180min");
                            else continue;

                            String preview = photoObject.getString("pic180min");

                            // File name is photoId_albumId.jpg, e.g. photo 55 in album 7 gives
                            // 55_7.jpg; created_ms is passed as the creation time in milliseconds.
                            UFile file = new UFile(
                                    photoObject.getString("id") + "_" + photoObject.getString("album_id") + ".jpg",
                                    new UPath(PROTOCOL, toFilePath(photoObject.getLong("album_id"), photoObject.getLong("id"), preview, url)),
                                    photoObject.getLong("created_ms")
                            );

                            result.add(file);
                        }
                    }

                    callback.onSuccess(result);
                }

                @Override
                public void onFailure(String message) {
                    callback.onFailure(message);
                }
            });
        }

        @Override
        public void cancelCall() {
            if (call != null) call.cancelCall();
        }
    }

    /**
     * Downloads an image with the preview client and runs it through
     * BitmapController.createQuadBitmap(180) before reporting the bitmap.
     */
    private class RequestPreviewCall implements UCall {

        @Nullable
        private UCall call;
        private final UCallback<Bitmap> callback;
        private final String url;

        public RequestPreviewCall(String url, UCallback<Bitmap> callback) {
            this.callback = callback;
            this.url = url;

            execute();
        }

        private void execute() {
            call = uHttpClientForPreview.execute(url, new UCallback<byte[]>() {
                @Override
                public void onSuccess(byte[] data) {
                    Bitmap bitmap = new BitmapController(data).createQuadBitmap(180);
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
            if (call != null) call.cancelCall();
        }
    }

    /**
     * Downloads the full-size photo with the preview client and passes the raw bytes through
     * unchanged.
     */
    private class RequestDataCall implements UCall {

        @Nullable
        private UCall call;
        private final String url;
        private UCallback<byte[]> callback;

        public RequestDataCall(String url, UCallback<byte[]> callback) {
            this.url = url;
            this.callback = callback;

            execute();
        }

        private void execute() {
            call = uHttpClientForPreview.execute(url, new UCallback<byte[]>() {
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

        @Override
        public void cancelCall() {
            if (call != null) call.cancelCall();
        }
    }

    /**
     * Collects query parameters, starting with the application key and JSON format, and turns them
     * into a signed API URL in toString.
     */
    private class UrlBuilder {

        /**
         * A list rather than a map, so a key added twice appears twice in both the signature and
         * the URL.
         */
        private final ArrayList<Pair<String, String>> params = new ArrayList<>();

        public UrlBuilder() {
            this.param("application_key", APPLICATION_KEY)
                    .param("format", "json");
        }

        public UrlBuilder param(String key, String value) {
            params.add(new Pair<>(key, value));
            return this;
        }

        /**
         * The signature is md5 of the parameters sorted by key and joined as key=value with no
         * separators, followed by the session secret; e.g. params b=2 and a=1 with secret S sign
         * "a=1b=2S". sig and access_token are appended after signing, so neither is part of the
         * signed string. The sort is in place, so calling toString again gives the same URL.
         */
        @Override
        public String toString() {
            // Create secret string
            Collections.sort(params, (item1, item2) -> item1.first.compareTo(item2.first));

            String concatenatedParams = "";
            for (Pair<String, String> param : params) {
                concatenatedParams += param.first + "=" + param.second;
            }

            String sig = md5(concatenatedParams + UOdnoklassnikiFileSystem.this.getSecretKey());

            String url = "https://api.ok.ru/fb.do?";
            for (Pair<String, String> param : params) {
                url += param.first + "=" + param.second + "&";
            }
            url += "sig=" + sig + "&";
            url += "access_token=" + UOdnoklassnikiFileSystem.this.getAccessToken();

            return url;
        }

        /**
         * Hex-encodes the MD5 digest byte by byte, left-padding each to two digits (byte 0x0A
         * becomes "0a"), giving 32 lowercase characters; returns an empty string if MD5 is
         * unavailable.
         */
        private String md5(String key) {
            try {
                MessageDigest messageDigest=MessageDigest.getInstance("MD5");
                messageDigest.update(key.getBytes());
                byte[] resultBytes = messageDigest.digest();
                StringBuilder sb=new StringBuilder();
                for (byte b : resultBytes) {
                    String hex = Integer.toHexString(0xFF & b);
                    while (hex.length() < 2) hex = "0" + hex;
                    sb.append(hex);
                }

                return sb.toString().toLowerCase();

            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return "";
            }
        }
    }
}
