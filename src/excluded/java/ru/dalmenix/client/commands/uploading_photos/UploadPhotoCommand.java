/*
 * Uploads one photo as a multipart POST to "/photos/uploader" and records the outcome.
 * createFormBody packs the raw bytes and the optional album id. parseResponse reads the first
 * entry of the returned "files" array and either builds a PhotoData marked as on check and owned
 * by the current profile, or keeps the server's error text. Either result is exposed through
 * getUploadFile, which is null until parseResponse has run. When the response carries a thumbnail
 * URL, bitmaps decoded locally from the uploaded bytes are put into the image cache under that
 * avatar's sizes.
 */
package ru.dalmenix.client.commands.uploading_photos;

import android.graphics.Bitmap;

import java.util.ArrayList;

import org.quanotro.BitmapController;
import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.FormBody;
import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.SafeJsonObjectExtended;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.client.image_loader.ImageLoader;
import ru.dalmenix.repositories.OwnerProfileProvider;
import ru.dalmenix.repositories.PhotoDataRepository;
import ru.dalmenix.structures.Avatar;
import ru.dalmenix.structures.PhotoData;
import ru.dalmenix.structures.enums.PhotoStatus;

public class UploadPhotoCommand implements TaborCommand
{
    private final OwnerProfileProvider ownerProfileProvider = ServiceLocator.getService(OwnerProfileProvider.class);
    private final PhotoDataRepository photoDataRepository = ServiceLocator.getService(PhotoDataRepository.class);
    private final ImageLoader imageLoader = ServiceLocator.getService(ImageLoader.class);

    private final String name;
    /**
     * Raw encoded image bytes; they are sent as the file part and later decoded again to fill the
     * image cache.
     */
    private final byte[] data;
    /**
     * Zero means no album: the album_id part is then left out of the form.
     */
    private final long albumId;
    private UploadFile uploadFile;

    public UploadPhotoCommand(String name, byte[] data, long albumId)
    {
        this.name = name;
        this.data = data;
        this.albumId = albumId;
    }

    @Override
    public TaborHttpRequest makeRequest()
    {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setMethod("POST");
        request.setPath("/photos/uploader");
        request.setBody(createFormBody());
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response)
    {
        ArrayList<PhotoData> list = new ArrayList<>();
        SafeJsonObject json = new SafeJsonObject(response.getBody());
        // Only the first file entry is read, matching the single file part this command sends.
        SafeJsonObject json_file = json.getJsonArray("files").getJsonObject(0);
        SafeJsonObjectExtended jsonExt = new SafeJsonObjectExtended(json_file);
        if (!json_file.hasName("error"))
        {
            // The stored record is loaded and then overwritten with the new status, thumbnail and
            // owner before it is saved back at the end.
            PhotoData data = photoDataRepository.queryPhotoData(json_file.getLong("photo_id"), albumId);
            data.page = 0;
            data.position = 0;
            data.photoInfo.status = PhotoStatus.OnCheck;
            data.photoInfo.photo = jsonExt.avatar("thumbnail_url");
            data.profileData = ownerProfileProvider.getOwnerProfile();
            list.add(data);
            uploadFile = new UploadFile(data, null);
        }
        else
        {
            uploadFile = new UploadFile(null, json_file.getString("error"));
        }

        // This check runs after both branches, so the cache is filled whenever the response has a
        // non-empty thumbnail URL.
        Avatar avatar = jsonExt.avatar("thumbnail_url");
        if (!avatar.isEmpty())
        {
            // Here data is the uploaded byte array field, not the PhotoData local from the block
            // above.
            BitmapController controller = new BitmapController(data);
            Bitmap retSmall = controller.createQuadBitmap(256);
            Bitmap retBig = controller.createBitmap(1280);

            imageLoader.insertImageToCache(avatar.toSmall(), retSmall, false);
            // The small, medium and message-format keys all share the 256-pixel square bitmap;
            // only the full-size key gets the 1280-pixel one.
            imageLoader.insertImageToCache(avatar.toMedium(), retSmall, false);
            imageLoader.insertImageToCache(avatar.toMessageFormat(), retSmall, false);
            imageLoader.insertImageToCache(avatar.toFullSize(), retBig, false);
        }

        // On error the list passed here is empty.
        photoDataRepository.insertPhotoDataList(list);
    }

    private FormBody createFormBody()
    {
        FormBody body = new FormBody();
        body.addPart("files[]", name, data);
        // A single local photo id of 0 pairs with the one file part added above.
        body.addPart("local_photo_ids[]", "0");
        if (albumId != 0)
        {
            body.addPart("album_id", String.valueOf(albumId));
        }
        return body;
    }

    public UploadFile getUploadFile()
    {
        return uploadFile;
    }

    /**
     * Holds either the uploaded PhotoData or an error message; on success the error is null and on
     * failure the photoData is null, and hasError tests only the error.
     */
    public static class UploadFile
    {
        private final PhotoData photoData;
        private final String error;

        public UploadFile(PhotoData photoData, String error)
        {
            this.photoData = photoData;
            this.error = error;
        }

        public PhotoData getPhotoData()
        {
            return photoData;
        }

        public String getError()
        {
            return error;
        }

        public boolean hasError()
        {
            return (error != null);
        }
    }
}
