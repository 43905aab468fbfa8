/*
 * Exposes a photo account on a remote JSON REST API as a UFileSystem, with albums as directories
 * and photos as files. authorizeClient starts an OAuth activity whose config names the private
 * preferences and the two keys (access token and session secret) that every later API request
 * reads through UrlBuilder, so listing depends on authorization having stored them first. Paths
 * are JSON strings carrying an is_directory flag, an album id and image URLs, so requestPreview
 * and requestData fetch images straight from stored URLs without another API call. Each request
 * class starts its HTTP work in its constructor, reports through a UCallback and keeps the current
 * UCall so cancelCall stops whichever request is in flight.
 */
package ru.dalmenix.search2.utils.u_file_system;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

import org.jetbrains.annotations.NotNull;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.core.util.Pair;

import ru.dalmenix.search2.utils.BitmapController;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class UOdnoklassnikiFileSystem implements UFileSystem {
    private static final String APPLICATION_KEY = "YOUR_APPLICATION_KEY";
    /**
     * The fully qualified class name serves as the preference file name, and both authorizeClient
     * variants and the token getters must use this same name to share stored credentials.
     */
    private static final String PREFERENCES_NAME = UOdnoklassnikiFileSystem.class.getName();
    private static final String ACCESS_TOKEN_NAME = "access_token";
    private static final String SESSION_SECRET_KEY_NAME = "session_secret_key";

    /**
     * Protocol tag put on every UPath this class creates, for paths to directories and to files
     * alike.
     */
    public static final String PROTOCOL = "odnoklassniki_fs";

    private final Context context;
    private final UHttpClient uHttpClient;
    /**
     * Used for preview and full-size image downloads, which hit plain image URLs; uHttpClient is
     * used only for signed API calls built by UrlBuilder.
     */
    private final UHttpClient uHttpClientForPreview;

    public UOdnoklassnikiFileSystem(Context context, UHttpClient uHttpClient, UHttpClient uHttpClientForPreview) {
        this.context = context;
        this.uHttpClient = uHttpClient;
        this.uHttpClientForPreview = uHttpClientForPreview;
    }

    @Override
    public void authorizeClient(@NotNull Activity activity, int requestCode) {
        // Both authorizeClient variants build an identical config; only the way the activity is
        // launched differs.
        OAuthPermissionActivity.OAuthConfig oAuthConfig = new OAuthPermissionActivity.OAuthConfig();
        oAuthConfig.preferencesName = PREFERENCES_NAME;
        oAuthConfig.preferences.add(ACCESS_TOKEN_NAME);
        oAuthConfig.preferences.add(SESSION_SECRET_KEY_NAME);
        // Must match the redirect_uri inside the authorize URL below, since response_type=token is
        // the OAuth implicit flow that returns the token in the redirect.
        oAuthConfig.redirectPage = "https://apiok.ru/oauth_callback";
        oAuthConfig.url = "https://connect.ok.ru/oauth/authorize?client_id=" +
                "YOUR_CLIENT_ID" +
                "&scope=VALUABLE_ACCESS;LONG_ACCESS_TOKEN;PHOTO_CONTENT" +
                "&response_type=token" +
                "&redirect_uri=https://apiok.ru/oauth_callback";

        Intent intent = new Intent(activity, OAuthPermissionActivity.class);
        intent.putExtra("O_AUTH_CONFIG", oAuthConfig);
        // The result comes back to the activity's onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void authorizeClient(@NotNull Fragment fragment, int requestCode) {
        OAuthPermissionActivity.OAuthConfig oAuthConfig = new OAuthPermissionActivity.OAuthConfig();
        oAuthConfig.preferencesName = PREFERENCES_NAME;
        oAuthConfig.preferences.add(ACCESS_TOKEN_NAME);
        oAuthConfig.preferences.add(SESSION_SECRET_KEY_NAME);
        oAuthConfig.redirectPage = "https://apiok.ru/oauth_callback";
        oAuthConfig.url = "https://connect.ok.ru/oauth/authorize?client_id=" +
                "YOUR_CLIENT_ID" +
                "&scope=VALUABLE_ACCESS;LONG_ACCESS_TOKEN;PHOTO_CONTENT" +
                "&response_type=token" +
                "&redirect_uri=https://apiok.ru/oauth_callback";

        Intent intent = new Intent(fragment.getContext(), OAuthPermissionActivity.class);
        intent.putExtra("O_AUTH_CONFIG", oAuthConfig);
        // Launching through the fragment routes the result to the fragment's onActivityResult
        // rather than its host activity's.
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public UCall requestDirectoryList(@NotNull UCallback<List<UDirectory>> callback) {
        // The request begins in the constructor; the returned object is only a handle for
        // cancelling.
        return new RequestDirectoryListCall(callback);
    }

    @Override
    public UCall requestFileList(@NotNull UPath directoryPath, @NotNull UCallback<List<UFile>> callback) {
        return new RequestFileListCall(directoryPath, callback);
    }

    @Override
    public UCall requestData(@NotNull UPath filePath, @NotNull UCallback<byte[]> callback) {
        // The path's "photo" entry holds the largest image URL chosen in RequestFileListCall, so
        // this downloads full-size bytes.
        return new RequestDataCall(getFilePathPhoto(filePath.getPath()), callback);
    }

    @Override
    public UCall requestPreview(@NotNull UPath directoryOrFilePath, @NotNull UCallback<Bitmap> callback) {
        // Directories preview their album cover URL; files preview their 180-size URL.
        if (isDirectory(directoryOrFilePath.getPath())) {
            return new RequestPreviewCall(getDirectoryPathMainPhotoPreview(directoryOrFilePath.getPath()), callback);
        } else {
            return new RequestPreviewCall(getFilePathPhotoPreview(directoryOrFilePath.getPath()), callback);
        }
    }

    private boolean isDirectory(@NotNull String path) {
        // Works only on the JSON strings produced by toDirectoryPath and toFilePath.
        SafeJsonObject json = new SafeJsonObject(path);
        return json.getBoolean("is_directory");
    }

    /**
     * Example: toDirectoryPath(0, "u") yields JSON with is_directory true, album_id 0 and
     * main_photo_preview "u"; album id 0 marks the user-photos entry, for which
     * RequestFileListCall sends no aid.
     */
    private String toDirectoryPath(long albumId, @NotNull String mainPhotoPreview) {
        SafeJsonObject json = new SafeJsonObject();
        json.setBoolean("is_directory", true);
        json.setLong("album_id", albumId);
        json.setString("main_photo_preview", mainPhotoPreview);
        return json.toString();
    }

    /**
     * photoPreview is the pic180min URL and photo the largest available size; both are stored so
     * later downloads need no API lookup.
     */
    private String toFilePath(long albumId, long id, @NotNull String photoPreview, @NotNull String photo) {
        SafeJsonObject json = new SafeJsonObject();
        json.setBoolean("is_directory", false);
        json.setLong("album_id", albumId);
        json.setLong("id", id);
        json.setString("photo_preview", photoPreview);
        json.setString("photo", photo);
        return json.toString();
    }

    private long getDirectoryPathAlbumId(@NotNull String path) {
        SafeJsonObject json = new SafeJsonObject(path);
        return json.getLong("album_id");
    }

    private String getDirectoryPathMainPhotoPreview(@NotNull String path) {
        SafeJsonObject json = new SafeJsonObject(path);
        return json.getString("main_photo_preview");
    }

    private String getFilePathPhotoPreview(@NotNull String path) {
        SafeJsonObject json = new SafeJsonObject(path);
        return json.getString("photo_preview");
    }

    private String getFilePathPhoto(@NotNull String path) {
        SafeJsonObject json = new SafeJsonObject(path);
        return json.getString("photo");
    }

    private String getAccessToken() {
        // Returns an empty string when nothing was stored, and UrlBuilder then appends an empty
        // access_token.
        return context.getSharedPreferences(PREFERENCES_NAME, Activity.MODE_PRIVATE).getString(ACCESS_TOKEN_NAME, "");
    }

    private String getSecretKey() {
        return context.getSharedPreferences(PREFERENCES_NAME, Activity.MODE_PRIVATE).getString(SESSION_SECRET_KEY_NAME, "");
    }

    /**
     * Builds the directory list in two chained API calls: one photo from the user's photos for a
     * cover and total count, then the albums.
     */
    public class RequestDirectoryListCall implements UCall {
        private final UCallback<List<UDirectory>> callback;
        /**
         * Reassigned at each stage so cancelCall targets the request currently running.
         */
        private UCall call;

        public RequestDirectoryListCall(@NotNull UCallback<List<UDirectory>> callback) {
            this.callback = callback;
            execute();
        }

        private void execute() {
            // count=1 with detectTotalCount fetches just one photo for the cover image while still
            // returning totalCount, which becomes the entry's size.
            String url = new UrlBuilder()
                    .param("count", "1")
                    .param("detectTotalCount", "true")
                    .param("method", "photos.getPhotos")
                    .param("fields", "photo.CREATED_MS,photo.ID,photo.ALBUM_ID,photo.PIC1024MAX,photo.PIC180MIN,photo.PIC320MIN")
                    .toString();
            call = uHttpClient.execute(url, new UCallback<byte[]>() {
                @Override
                public void onSuccess(@NotNull byte[] data) {
                    SafeJsonObject json = new SafeJsonObject(data);
                    SafeJsonObject photoJson = json.getJsonArray("photos").getJsonObject(0);
                    int totalCount = json.getInteger("totalCount");

                    List<UDirectory> result = new ArrayList<>();
                    String url = null;
                    // Prefers the largest cover URL: pic1024max, then pic320min, then pic180min.
                    if (photoJson.hasName("pic1024max")) {
                        url = photoJson.getString("pic1024max");
                    } else if (photoJson.hasName("pic320min")) {
                        url = photoJson.getString("pic320min");
                    } else if (photoJson.hasName("pic180min")) {
                        url = photoJson.getString("pic180min");
                    }
                    // With no usable image URL the user-photos entry is left out, but albums are
                    // still requested.
                    if (url != null) {
                        // Fixed label meaning "User photos"; album id 0 makes its file listing run
                        // without an album filter.
                        result.add(new UDirectory("Фотографии пользователя", new UPath(UOdnoklassnikiFileSystem.PROTOCOL, toDirectoryPath(0L, url)), totalCount));
                    }
                    // Albums are requested only after this call succeeds; a failure above ends
                    // with onFailure and the albums request never happens.
                    executeAlbums(result);
                }

                @Override
                public void onFailure(@NotNull String message) {
                    callback.onFailure(message);
                }
            });
        }

        private void executeAlbums(List<UDirectory> result) {
            // Sends a single request with count 100 and no anchor, so no further album pages are
            // fetched.
            String url = new UrlBuilder()
                    .param("count", "100")
                    .param("method", "photos.getAlbums")
                    .param("fields", "album.AID,album.PHOTOS_COUNT,album.MAIN_PHOTO,album.TITLE,photo.PIC180MIN")
                    .toString();
            call = uHttpClient.execute(url, new UCallback<byte[]>() {
                @Override
                public void onSuccess(@NotNull byte[] data) {
                    SafeJsonObject json = new SafeJsonObject(data);
                    SafeJsonArray albumsJson = json.getJsonArray("albums");
                    for (int i = 0; i < albumsJson.length(); i++) {
                        SafeJsonObject albumJson = albumsJson.getJsonObject(i);
                        String url = null;
                        // The album cover uses the same size fallback as the user-photos entry;
                        // albums whose main_photo has none of these URLs are skipped.
                        if (albumJson.getJsonObject("main_photo").hasName("pic1024max")) {
                            url = albumJson.getJsonObject("main_photo").getString("pic1024max");
                        } else if (albumJson.getJsonObject("main_photo").hasName("pic320min")) {
                            url = albumJson.getJsonObject("main_photo").getString("pic320min");
                        } else if (albumJson.getJsonObject("main_photo").hasName("pic180min")) {
                            url = albumJson.getJsonObject("main_photo").getString("pic180min");
                        }
                        if (url != null) {
                            UDirectory directory = new UDirectory(
                                    albumJson.getString("title"),
                                    new UPath(UOdnoklassnikiFileSystem.PROTOCOL, toDirectoryPath(albumJson.getLong("aid"), url)),
                                    albumJson.getInteger("photos_count"));
                            result.add(directory);
                        }
                    }
                    // The list holds the user-photos entry first (if present), then albums in
                    // response order.
                    callback.onSuccess(result);
                }

                @Override
                public void onFailure(@NotNull String message) {
                    callback.onFailure(message);
                }
            });
        }

        @Override
        public void cancelCall() {
            // Since call is replaced when the albums request starts, cancelling mid-chain stops
            // that request rather than the finished first one.
            if (call != null) {
                call.cancelCall();
            }
        }
    }

    /**
     * Lists all photos of one directory, following anchor-based pages until the API reports no
     * more.
     */
    public class RequestFileListCall implements UCall {
        private final UCallback<List<UFile>> callback;
        private final String url;
        private final long aid;
        /**
         * Accumulates photos across all pages, so each instance serves exactly one listing.
         */
        private final List<UFile> files = new ArrayList<>();
        private UCall call;

        public RequestFileListCall(@NotNull UPath directoryPath, @NotNull UCallback<List<UFile>> callback) {
            this.callback = callback;

            // An album id of 0, from the user-photos directory, leaves the aid parameter off so
            // the request is not tied to an album.
            aid = getDirectoryPathAlbumId(directoryPath.getPath());
            UrlBuilder url = new UrlBuilder()
                    .param("count", "100")
                    .param("method", "photos.getPhotos")
                    .param("fields", "photo.CREATED_MS,photo.ID,photo.ALBUM_ID,photo.PIC_MAX,photo.PIC1024MAX,photo.PIC320MIN,photo.PIC180MIN");
            if (aid != 0) {
                url.param("aid", String.valueOf(aid));
            }
            // Only the first page uses this stored URL; later pages are built by nextPageUrl.
            this.url = url.toString();

            execute(this.url);
        }

        /**
         * Repeats the first-page parameters and adds the anchor cursor from the previous response;
         * after sorting the signed order is aid, anchor, application_key, count, fields, format,
         * method.
         */
        private String nextPageUrl(String anchor) {
            UrlBuilder next = new UrlBuilder()
                    .param("count", "100")
                    .param("method", "photos.getPhotos")
                    .param("fields", "photo.CREATED_MS,photo.ID,photo.ALBUM_ID,photo.PIC_MAX,photo.PIC1024MAX,photo.PIC320MIN,photo.PIC180MIN")
                    .param("anchor", anchor);
            if (aid != 0) {
                next.param("aid", String.valueOf(aid));
            }
            return next.toString();
        }

        private void execute(String pageUrl) {
            call = uHttpClient.execute(pageUrl, new UCallback<byte[]>() {
                @Override
                public void onSuccess(@NotNull byte[] data) {
                    SafeJsonObject json = new SafeJsonObject(data);
                    SafeJsonArray photosJson = json.getJsonArray("photos");

                    // result aliases files, so every page appends to the same list delivered at
                    // the end.
                    List<UFile> result = files;
                    for (int i = 0; i < photosJson.length(); i++) {
                        SafeJsonObject photoJson = photosJson.getJsonObject(i);
                        // Photos lacking pic180min are skipped, because that URL becomes the
                        // file's preview.
                        if (photoJson.hasName("pic180min")) {
                            String photo = photoJson.getString("pic180min");
                            String url = null;
                            // The download URL takes the largest size present: pic_max, then
                            // pic1024max, then pic320min, then pic180min.
                            if (photoJson.hasName("pic_max")) {
                                url = photoJson.getString("pic_max");
                            } else if (photoJson.hasName("pic1024max")) {
                                url = photoJson.getString("pic1024max");
                            } else if (photoJson.hasName("pic320min")) {
                                url = photoJson.getString("pic320min");
                            } else if (photoJson.hasName("pic180min")) {
                                url = photoJson.getString("pic180min");
                            } else {
                                continue;
                            }
                            // Names are built as id_albumId.jpg, e.g. id "123" in album "45" gives
                            // "123_45.jpg"; created_ms is passed as the third UFile argument.
                            result.add(new UFile(photoJson.getString("id") + "_" + photoJson.getString("album_id") + ".jpg", new UPath(UOdnoklassnikiFileSystem.PROTOCOL, toFilePath(photoJson.getLong("album_id"), photoJson.getLong("id"), photo, url)), photoJson.getLong("created_ms")));
                        }
                    }
                    String anchor = json.getString("anchor");
                    // Requests the next page while hasMore is true and the anchor is non-empty;
                    // each page replaces call, so cancelling stops the current page.
                    if (json.getBoolean("hasMore") && anchor != null && !anchor.isEmpty()) {
                        execute(nextPageUrl(anchor));
                        return;
                    }
                    // Delivered once, after the last page, with photos from every page in arrival
                    // order.
                    callback.onSuccess(result);
                }

                @Override
                public void onFailure(@NotNull String message) {
                    callback.onFailure(message);
                }
            });
        }

        @Override
        public void cancelCall() {
            if (call != null) {
                call.cancelCall();
            }
        }
    }

    public class RequestPreviewCall implements UCall {
        private final UCallback<Bitmap> callback;
        private final String url;
        private UCall call;

        /**
         * url is an image URL read from a path, not a signed API URL.
         */
        public RequestPreviewCall(@NotNull String url, @NotNull UCallback<Bitmap> callback) {
            this.callback = callback;
            this.url = url;
            execute();
        }

        private void execute() {
            call = uHttpClientForPreview.execute(url, new UCallback<byte[]>() {
                @Override
                public void onSuccess(@NotNull byte[] data) {
                    BitmapController bitmapController = new BitmapController(data);
                    // The downloaded bytes go to BitmapController, and createQuadBitmap is called
                    // with 180 to build the preview.
                    Bitmap result = bitmapController.createQuadBitmap(180);
                    callback.onSuccess(result);
                }

                @Override
                public void onFailure(@NotNull String message) {
                    callback.onFailure(message);
                }
            });
        }

        @Override
        public void cancelCall() {
            if (call != null) {
                call.cancelCall();
            }
        }
    }


    /**
     * Downloads raw image bytes and passes them through unchanged, using the preview client
     * because the URL is a plain image URL.
     */
    public class RequestDataCall implements UCall {
        private final String url;
        private UCall call;
        private UCallback<byte[]> callback;

        public RequestDataCall(@NotNull String url, @NotNull UCallback<byte[]> callback) {
            this.url = url;
            this.callback = callback;
            execute();
        }

        private void execute() {
            call = uHttpClientForPreview.execute(url, new UCallback<byte[]>() {
                @Override
                public void onSuccess(@NotNull byte[] data) {
                    callback.onSuccess(data);
                }

                @Override
                public void onFailure(@NotNull String message) {
                    callback.onFailure(message);
                }
            });
        }

        @Override
        public void cancelCall() {
            if (call != null) {
                call.cancelCall();
            }
        }
    }

    /**
     * Builds signed API URLs; the signature and access token are read from preferences each time
     * toString is called.
     */
    public class UrlBuilder {
        private final ArrayList<Pair<String, String>> params;
        public UrlBuilder() {
            params = new ArrayList<>();
            // Every URL carries application_key and format=json before any caller parameters.
            param("application_key", APPLICATION_KEY)
                    .param("format", "json");
        }
        /**
         * Duplicate keys are kept, and each appears in both the signature and the query.
         */
        public UrlBuilder param(String key, String value) {
            params.add(new Pair<>(key, value));
            return this;
        }
        public String toString() {
            // Sorts in place by key; Collections.sort is stable, so equal keys keep insertion
            // order, and the same order is used for signing and for the query.
            Collections.sort(params, (lhs, rhs) -> lhs.first.compareTo(rhs.first));
            String paramsLine = "";
            for(Pair<String, String> p : params) {
                // Pairs are joined with no separator, e.g.
                // application_key=Kcount=100format=jsonmethod=photos.getAlbums for those keys.
                paramsLine = paramsLine + p.first + "=" + p.second;
            }
            // Signature: MD5 of the sorted params followed by the session secret key
            String sign = md5(paramsLine + getSecretKey());
            String url = "https://api.ok.ru/fb.do?";
            for(Pair<String, String> p : params) {
                url += p.first + "=";
                url += p.second + "&";
            }
            // sig and access_token are appended after signing, so neither is part of the signed
            // text.
            url += "sig=" + sign + "&";
            url += "access_token=" + getAccessToken();
            return url;
        }

        private String md5(String s) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(s.getBytes());
                byte messageDigest[] = digest.digest();

                StringBuilder hexString = new StringBuilder();
                for (byte aMessageDigest : messageDigest) {
                    // Masking with 0xFF stops sign extension, so byte -1 gives "ff" rather than
                    // "ffffffff".
                    String h = Integer.toHexString(0xFF & aMessageDigest);
                    // Pads single digits, e.g. byte 10 gives "a" and becomes "0a", so the 16-byte
                    // digest always yields 32 hex characters.
                    while (h.length() < 2)
                        h = "0" + h;
                    hexString.append(h);
                }
                return hexString.toString().toLowerCase();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                // On NoSuchAlgorithmException the signature becomes an empty string and the URL is
                // still built.
                return "";
            }
        }
    }
}
