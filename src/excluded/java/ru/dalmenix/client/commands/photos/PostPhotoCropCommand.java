/*
 * Asks the server to crop a photo and, on success, updates the cached title and rewrites the
 * cached thumbnails to match. makeRequest posts the crop rectangle together with the size of the
 * image it was measured on. parseResponse checks the returned status, stores the new title, and
 * cuts the cached full-size bitmap into the small, medium and message-format cache entries through
 * cropBitmap. Any other status throws a RuntimeException before local data is touched.
 */
package ru.dalmenix.client.commands.photos;

import android.graphics.Bitmap;

import org.quanotro.BitmapController;
import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.client.image_loader.ImageLoader;
import ru.dalmenix.repositories.PhotoDataRepository;
import ru.dalmenix.structures.PhotoData;

public class PostPhotoCropCommand implements TaborCommand {
    private final long albumId;
    private final ImageLoader imageLoader = (ImageLoader) ServiceLocator.getService(ImageLoader.class);
    /**
     * imageWidth and imageHeight are the size of the image the crop rectangle was measured on.
     * They are sent as width_max and height_max and used to rescale the rectangle onto the cached
     * bitmap.
     */
    private final int imageHeight;
    private final int imageWidth;
    private final PhotoDataRepository photoDataRepository;
    private final long photoId;
    private final String title;
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    public PostPhotoCropCommand(long photoId, long albumId, String title, int x, int y, int width, int height, int imageWidth, int imageHeight) {
        this.photoId = photoId;
        this.albumId = albumId;
        this.title = title;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.photoDataRepository = (PhotoDataRepository) ServiceLocator.getService(PhotoDataRepository.class);
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest taborHttpRequest = new TaborHttpRequest();
        taborHttpRequest.setMethod("POST");
        // The photo id appears both in the path and in the body.
        taborHttpRequest.setPath(String.format("/photos/photos_editor/%d/crop", Long.valueOf(this.photoId)));
        SafeJsonObject safeJsonObject = new SafeJsonObject();
        safeJsonObject.setLong("id", this.photoId);
        safeJsonObject.setString("type", this.albumId == 0 ? "photo" : "album_photo");
        safeJsonObject.setString("photo_title", this.title);
        safeJsonObject.setLong("crop_x", this.x);
        safeJsonObject.setLong("crop_y", this.y);
        safeJsonObject.setLong("crop_w", this.width);
        safeJsonObject.setLong("crop_h", this.height);
        safeJsonObject.setLong("width_max", this.imageWidth);
        safeJsonObject.setLong("height_max", this.imageHeight);
        taborHttpRequest.setBody(safeJsonObject.toBytes());
        return taborHttpRequest;
    }

    @Override
    public void parseResponse(TaborHttpResponse taborHttpResponse) {
        // Success is judged only by the status field equalling cropped, ignoring case.
        if (new SafeJsonObject(taborHttpResponse.getBody()).getString("status").equalsIgnoreCase("cropped")) {
            PhotoData queryPhotoData = this.photoDataRepository.queryPhotoData(this.photoId, this.albumId);
            queryPhotoData.photoInfo.title = this.title;
            this.photoDataRepository.insertPhotoData(queryPhotoData);
            // The crop source is the full-size image already in the image cache, such as the one
            // GetPhotosConnectedCommand prefetches. All three variants are cut from this one
            // bitmap.
            Bitmap cachedImage = this.imageLoader.getCachedImage(queryPhotoData.photoInfo.photo.toFullSize());
            // The small variant is built at size 128, the medium and message variants at size 256.
            cropBitmap(queryPhotoData.photoInfo.photo.toSmall(), cachedImage, 128);
            cropBitmap(queryPhotoData.photoInfo.photo.toMedium(), cachedImage, 256);
            cropBitmap(queryPhotoData.photoInfo.photo.toMessageFormat(), cachedImage, 256);
            return;
        }
        throw new RuntimeException("The photo has not been cropped");
    }

    // Replaces the cached image at the given url with the cropped part of the full-size bitmap, scaled to a square.
    private void cropBitmap(String url, final Bitmap bitmap, final int size) {
        // The callback ignores the bitmap currently cached at url and builds the replacement from
        // the full-size bitmap instead.
        this.imageLoader.editCachedImage(url, cachedBitmap -> {
            // The factors map the rectangle from the imageWidth by imageHeight space onto the
            // cached bitmap. With imageWidth 1000 and a 500-pixel-wide bitmap the factor is 2.0,
            // so x 200 and width 400 become 100 and 200 pixels.
            float width = (float) this.imageWidth / bitmap.getWidth();
            float height = (float) this.imageHeight / bitmap.getHeight();
            return new BitmapController(Bitmap.createBitmap(bitmap, (int) (this.x / width), (int) (this.y / height), (int) (this.width / width), (int) (this.height / height))).createQuadBitmap(size);
        }, false);
    }
}
