/*
 * Builds a multipart POST that uploads one photo's bytes, and turns the server's reply into a
 * local photo record. makeRequest supplies the request. parseResponse reads only the first entry
 * of the reply's "files" array. It either updates the cached photo record and keeps it, or keeps
 * the server's error text, in an UploadFile. When the reply carries a thumbnail address, the
 * uploaded bytes are decoded and put into the image loader's cache under several size keys, so the
 * new photo can be shown without downloading it. getUploadFile returns null until parseResponse
 * has run.
 */
package ru.dalmenix.search2.client.commands.uploading_photos;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import ru.dalmenix.search2.client.api.FormBody;
import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.SafeJsonObjectExtended;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.client.image_loader.ImageLoader;
import ru.dalmenix.search2.data.Avatar;
import ru.dalmenix.search2.data.PhotoData;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.enums.PhotoStatus;
import ru.dalmenix.search2.utils.BitmapController;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

import app.data.CurrentProfileProvider;
import app.data.PhotoCache;

public class UploadPhotoCommand implements TaborCommand {
    private final CurrentProfileProvider ownerProfileProvider = ServiceLocator.getService(CurrentProfileProvider.class);
    private final PhotoCache photoDataRepository = ServiceLocator.getService(PhotoCache.class);
    private final ImageLoader imageLoader = ServiceLocator.getService(ImageLoader.class);
    private final String name;
    private final byte[] data;
    private final long albumId;
    /**
     * Null until parseResponse runs. After that it holds either a photo with a null error, or a
     * null photo with the reply's error text.
     */
    private UploadFile uploadFile;

    public UploadPhotoCommand(String name, byte[] data, long albumId) {
        this.name = name;
        this.data = data;
        this.albumId = albumId;
    }

    private FormBody createFormBody() {
        FormBody body = new FormBody();
        body.addPart("files[]", name, data);
        // A single local id of zero goes with the one file part.
        body.addPart("local_photo_ids[]", String.valueOf(0));
        // A zero album id leaves the field out of the form entirely.
        if (albumId != 0) {
            body.addPart("album_id", String.valueOf(albumId));
        }
        return body;
    }

    public UploadFile getUploadFile() {
        return uploadFile;
    }

    @Override
    public @NonNull TaborHttpRequest makeRequest() {
        TaborHttpRequest r = new TaborHttpRequest();
        r.setMethod("POST");
        r.setPath("/photos/uploader");
        r.setBody(createFormBody());
        return r;
    }

    @Override
    public void parseResponse(@NonNull TaborHttpResponse response) {
        List<PhotoData> photoData = new ArrayList<>();
        SafeJsonObject jResponse = new SafeJsonObject(response.getBody())
                .getJsonArray("files")
                .getJsonObject(0);
        SafeJsonObjectExtended jr = new SafeJsonObjectExtended(jResponse);

        // Success is decided only by whether the first file entry lacks an "error" key.
        if (!jResponse.hasName("error")) {
            ProfileData ownerProfile = ownerProfileProvider.getCurrentProfile();
            PhotoData pd = photoDataRepository.loadPhoto(jResponse.getLong("photo_id"), albumId);
            pd.page = 0;
            // The new position is one less than the owner's current first position, so a first
            // position of 5 gives 4.
            pd.position = photoDataRepository.getFirstPhotoPosition(ownerProfile.id) - 1;
            pd.photoInfo.status = PhotoStatus.OnCheck;
            pd.photoInfo.photo = jr.avatar("thumbnail_url");
            pd.profileData = ownerProfile;
            photoData.add(pd);
            uploadFile = new UploadFile(pd, null);
        } else {
            uploadFile = new UploadFile(null, jResponse.getString("error"));
        }

        // This runs after both branches, so the thumbnail is checked again whether or not the
        // reply held an error.
        Avatar avatar = jr.avatar("thumbnail_url");
        if (!avatar.isEmpty()) {
            BitmapController bitmapController = new BitmapController(data);

            // The 256 square bitmap is reused for the small, medium and message-format keys. Only
            // the full-size key gets the 1280 bitmap.
            Bitmap smallTMP = bitmapController.createQuadBitmap(256);
            Bitmap fullTmp = bitmapController.createBitmap(1280);

            imageLoader.insertImageToCache(avatar.toSmall(), smallTMP, false);
            imageLoader.insertImageToCache(avatar.toMedium(), smallTMP, false);
            imageLoader.insertImageToCache(avatar.toMessageFormat(), smallTMP, false);
            imageLoader.insertImageToCache(avatar.toFullSize(), fullTmp, false);
        }
        // On error the list is empty, so savePhotos is still called but has nothing to store.
        photoDataRepository.savePhotos(photoData);
    }


    public static class UploadFile {
        private final PhotoData photoData;
        private final String error;

        public UploadFile(PhotoData photoData, String error) {
            this.photoData = photoData;
            this.error = error;
        }

        public String getError() {
            return error;
        }

        public PhotoData getPhotoData() {
            return photoData;
        }

        /**
         * Failure is judged by the error text alone, not by whether photoData is set.
         */
        public boolean hasError() {
            return error != null;
        }
    }
}
