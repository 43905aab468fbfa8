/*
 * Sends one combined edit of a photo, made of a rotation angle, a crop rectangle and a title. On
 * an ok status it applies the same edit to the local copy. parseResponse saves the new title and
 * rotates the four cached sizes by the angle. It then crops the small, medium and message-format
 * images from the rotated full-size image. The crop rectangle is given in the coordinates of an
 * image of imageWidth by imageHeight and is rescaled to the cached bitmap in cropBitmap.
 */
package ru.dalmenix.search2.client.commands.photos;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.client.commands.RequestFactory;
import ru.dalmenix.search2.client.image_loader.ImageLoader;
import ru.dalmenix.search2.dao.PhotoDataRepository;
import ru.dalmenix.search2.data.PhotoData;
import ru.dalmenix.search2.utils.BitmapController;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class PostPhotoEditCommand implements TaborCommand {

    private final ImageLoader imageLoader = ServiceLocator.getService(ImageLoader.class);
    private final PhotoDataRepository photoDataRepository = ServiceLocator.getService(PhotoDataRepository.class);

    private final long photoId;
    private final long albumId;
    /**
     * Angle in degrees, sent as angle and applied locally through Matrix.postRotate.
     */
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

    /**
     * Rectangle values are divided by display size over bitmap size: with imageHeight 300 and a
     * 900-pixel-high bitmap heightScale is 1/3, so y 50 becomes 150. The callback's source
     * argument is ignored, so the crop always starts from originalBitmap, and roundCorners goes to
     * createQuadBitmap.
     */
    private void cropBitmap(final String fileName, Bitmap originalBitmap, final int roundCorners) {
        imageLoader.editCachedImage(fileName, source -> {
            float widthScale = (float)imageWidth / originalBitmap.getWidth();
            float heightScale = (float)imageHeight / originalBitmap.getHeight();
            int actualX = (int)(x / widthScale);
            int actualY = (int)(y / heightScale);
            int actualWidth = (int)(width / widthScale);
            int actualHeight = (int)(height / heightScale);

            Bitmap result = Bitmap.createBitmap(originalBitmap, actualX, actualY, actualWidth, actualHeight);
            return new BitmapController(result).createQuadBitmap(roundCorners);
        });
    }

    /**
     * Rotates the cached image under fileName. The new bitmap is sized to the bounds of the turned
     * image, so at 90 degrees a 400 by 300 image becomes 300 by 400.
     */
    private void rotateBitmap(final String fileName) {
        imageLoader.editCachedImage(fileName, (source) -> {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        });
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = RequestFactory.createRequest("POST", "/photos/photos_editor");
        SafeJsonObject json = new SafeJsonObject();
        json.setLong("id", photoId);
        json.setString("type", albumId == 0 ? "photo" : "album_photo");
        json.setLong("crop_x", x);
        json.setLong("crop_y", y);
        json.setLong("crop_w", width);
        json.setLong("crop_h", height);
        json.setLong("width_max", imageWidth);
        json.setLong("height_max", imageHeight);
        json.setInteger("angle", rotation);
        json.setString("photo_title", title);
        request.setBody(json.toBytes());
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject json = new SafeJsonObject(response.getBody());

        // Only status ok, in any case, continues; anything else throws before the repository or
        // image cache is touched.
        if (!json.getString("status").equalsIgnoreCase("ok")) {
            throw new RuntimeException("The photo was not edited");
        }

        PhotoData photoToCrop = photoDataRepository.loadPhoto(photoId, albumId);
        photoToCrop.photoInfo.title = title;
        photoDataRepository.savePhoto(photoToCrop);

        // Rotation runs first so the full-size image read next is already turned; the three crops
        // then overwrite the rotated small, medium and message-format images.
        rotateBitmap(photoToCrop.photoInfo.photo.toFullSize());
        rotateBitmap(photoToCrop.photoInfo.photo.toMedium());
        rotateBitmap(photoToCrop.photoInfo.photo.toMessageFormat());
        rotateBitmap(photoToCrop.photoInfo.photo.toSmall());

        Bitmap fullSizeBitmap = imageLoader.getCachedImage(photoToCrop.photoInfo.photo.toFullSize());
        cropBitmap(photoToCrop.photoInfo.photo.toSmall(), fullSizeBitmap, 128);
        cropBitmap(photoToCrop.photoInfo.photo.toMedium(), fullSizeBitmap, 256);
        cropBitmap(photoToCrop.photoInfo.photo.toMessageFormat(), fullSizeBitmap, 256);
    }
}
