/*
 * Sends a photo edit (crop rectangle, rotation angle and title) to the server. When the reply
 * status is "ok", it mirrors the edit locally: the stored photo record gets the new title and the
 * cached image variants are rewritten. makeRequest builds the JSON body from the constructor
 * values, and parseResponse runs on the reply. In parseResponse the order matters. All four cached
 * variants are rotated first. The rotated full-size image is then read back and used as the source
 * for cropping the small, medium and message variants.
 */
package ru.dalmenix.client.commands.photos;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import org.quanotro.BitmapController;
import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.client.image_loader.ImageLoader;
import ru.dalmenix.repositories.PhotoDataRepository;
import ru.dalmenix.structures.PhotoData;

public class PostPhotoEditCommand implements TaborCommand {
    private final ImageLoader imageLoader = ServiceLocator.getService(ImageLoader.class);
    private final PhotoDataRepository photoDataRepository = ServiceLocator.getService(PhotoDataRepository.class);

    private final long photoId;
    private final long albumId;
    private final int rotation;
    private final String title;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final int imageWidth;
    private final int imageHeight;

    public PostPhotoEditCommand(long photoId, long albumId, int rotation, String title, int x, int y, int width, int height, int imageWidth, int imageHeight) {
        this.photoId = photoId;
        this.albumId = albumId;
        this.rotation = rotation;
        this.title = title;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setMethod("POST");
        request.setPath("/photos/photos_editor");
        SafeJsonObject body = new SafeJsonObject();
        body.setLong("id", photoId);
        // An albumId of 0 selects "photo", and any other album id selects "album_photo"; the other
        // photo commands use the same rule.
        body.setString("type", albumId == 0 ? "photo" : "album_photo");
        body.setLong("crop_x", x);
        body.setLong("crop_y", y);
        body.setLong("crop_w", width);
        body.setLong("crop_h", height);
        // imageWidth and imageHeight are the dimensions the crop rectangle was measured against,
        // and cropBitmap uses them to rescale the rectangle onto the cached bitmap.
        body.setLong("width_max", imageWidth);
        body.setLong("height_max", imageHeight);
        body.setInteger("angle", rotation);
        body.setString("photo_title", title);
        request.setBody(body.toBytes());
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject json = new SafeJsonObject(response.getBody());
        // Any status other than "ok" throws, so neither the record nor the cached images change.
        if (json.getString("status").equalsIgnoreCase("ok")) {
            PhotoData photoData = photoDataRepository.queryPhotoData(photoId, albumId);

            photoData.photoInfo.title = title;
            photoDataRepository.insertPhotoData(photoData);

            // Перепиливать или перекачивать? Вот в чем вопрос

            // Ротация
            rotateBitmap(photoData.photoInfo.photo.toFullSize());
            rotateBitmap(photoData.photoInfo.photo.toMedium());
            rotateBitmap(photoData.photoInfo.photo.toMessageFormat());
            rotateBitmap(photoData.photoInfo.photo.toSmall());

            // Вырезание
            Bitmap full = imageLoader.getCachedImage(photoData.photoInfo.photo.toFullSize());
            // The full-size bitmap is fetched after the rotations, so every crop is cut from the
            // rotated image. The small variant is squared to 128 and the other two to 256.
            cropBitmap(photoData.photoInfo.photo.toSmall(), full, 128);
            cropBitmap(photoData.photoInfo.photo.toMedium(), full, 256);
            cropBitmap(photoData.photoInfo.photo.toMessageFormat(), full, 256);

        } else throw new RuntimeException("The photo was not edited");
    }

    /**
     * Replaces the cached bitmap at url with a copy rotated by rotation degrees. A 90-degree turn
     * makes a 400x300 bitmap 300x400. The true flag asks createBitmap to filter while
     * transforming.
     */
    private void rotateBitmap(String url) {
        imageLoader.editCachedImage(url, oldBitmap -> {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            return Bitmap.createBitmap(oldBitmap, 0, 0, oldBitmap.getWidth(), oldBitmap.getHeight(), matrix, true);
        }, false);
    }

    /**
     * Maps the crop rectangle from imageWidth by imageHeight space into srcBitmap pixels, and
     * replaces the cached variant with that cut, ignoring oldBitmap. For example, imageWidth 1000
     * on a 500-wide source gives scaleX 2.0, so x 200 becomes cropX 100 and width 400 becomes
     * cropW 200. The int casts truncate fractions.
     */
    private void cropBitmap(String url, Bitmap srcBitmap, int size) {
        imageLoader.editCachedImage(url, oldBitmap -> {

            float scaleX = (float) imageWidth / srcBitmap.getWidth();
            float scaleY = (float) imageHeight / srcBitmap.getHeight();

            int cropX = (int) (x / scaleX);
            int cropY = (int) (y / scaleY);
            int cropW = (int) (width / scaleX);
            int cropH = (int) (height / scaleY);

            // Bitmap.createBitmap throws IllegalArgumentException if the scaled rectangle reaches
            // past the source bounds.
            Bitmap croppedBitmap = Bitmap.createBitmap(srcBitmap, cropX, cropY, cropW, cropH);
            return new BitmapController(croppedBitmap).createQuadBitmap(size);

        }, false);
    }

}
