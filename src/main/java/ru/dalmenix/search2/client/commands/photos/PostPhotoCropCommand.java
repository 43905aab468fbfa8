/*
 * Asks the server to crop a photo and, once it reports success, updates the local copy. The stored
 * title is replaced, and the small, medium and message-format cached images are rebuilt by
 * cropping the cached full-size image. makeRequest sends the crop rectangle together with the size
 * of the image it was measured on. parseResponse uses those same fields to map the rectangle onto
 * the cached bitmap.
 */
package ru.dalmenix.search2.client.commands.photos;

import ru.dalmenix.search2.client.commands.RequestFactory;
import android.graphics.Bitmap;


import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.client.image_loader.ImageLoader;
import ru.dalmenix.search2.dao.PhotoDataRepository;
import ru.dalmenix.search2.data.PhotoData;
import ru.dalmenix.search2.utils.BitmapController;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class PostPhotoCropCommand implements TaborCommand {

    private final ImageLoader imageLoader = ServiceLocator.getService(ImageLoader.class);
    private final PhotoDataRepository photoDataRepository = ServiceLocator.getService(PhotoDataRepository.class);

    private final long photoId;
    private final long albumId;
    private final String title;
    /**
     * x, y, width and height are the crop rectangle in the coordinates of an image of imageWidth
     * by imageHeight, not of the cached bitmap.
     */
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final int imageWidth;
    private final int imageHeight;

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
    }

    /**
     * Replaces the cached image under fileName with a crop of originalBitmap; the source bitmap
     * handed to the callback is not used. Each value is divided by display size over bitmap size:
     * for imageWidth 400 and a 1600-pixel-wide bitmap widthScale is 0.25, so x 100 becomes 400 and
     * width 200 becomes 800. roundCorners is passed on to createQuadBitmap.
     */
    private void cropBitmap(final String fileName, Bitmap originalBitmap, final int roundCorners) {
        imageLoader.editCachedImage(fileName, source -> {
            float widthScale = (float)imageWidth / originalBitmap.getWidth();
            float heightScale = (float)imageHeight / originalBitmap.getHeight();
            int actualX = (int)(x / widthScale);
            int actualY = (int)(y / heightScale);
            int actualWidth = (int)(width / widthScale);
            int actualHeight = (int)(height / heightScale);

            // The int casts truncate toward zero. Bitmap.createBitmap throws if the scaled
            // rectangle reaches past the bitmap's edges.
            Bitmap result = Bitmap.createBitmap(originalBitmap, actualX, actualY, actualWidth, actualHeight);
            return new BitmapController(result).createQuadBitmap(roundCorners);
        });
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = RequestFactory.createRequest("POST", "");
        request.setPath(String.format("/photos/photos_editor/%d/crop", photoId));
        SafeJsonObject json = new SafeJsonObject();
        json.setLong("id", photoId);
        json.setString("type", albumId == 0 ? "photo" : "album_photo");
        json.setString("photo_title", title);
        json.setLong("crop_x", x);
        json.setLong("crop_y", y);
        json.setLong("crop_w", width);
        json.setLong("crop_h", height);
        json.setLong("width_max", imageWidth);
        json.setLong("height_max", imageHeight);
        request.setBody(json.toBytes());
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject json = new SafeJsonObject(response.getBody());

        // Any status other than cropped, compared without regard to case, throws before anything
        // local changes.
        if (!json.getString("status").equalsIgnoreCase("cropped")) {
            throw new RuntimeException("The photo has not been cropped");
        }

        PhotoData photoToCrop = photoDataRepository.loadPhoto(photoId, albumId);
        photoToCrop.photoInfo.title = title;
        photoDataRepository.savePhoto(photoToCrop);

        // The full-size image is only read here and is never replaced; it is the source for all
        // three crops.
        Bitmap fullSizeBitmap = imageLoader.getCachedImage(photoToCrop.photoInfo.photo.toFullSize());
        // The small image uses 128 as the createQuadBitmap argument, and the other two use 256.
        cropBitmap(photoToCrop.photoInfo.photo.toSmall(), fullSizeBitmap, 128);
        cropBitmap(photoToCrop.photoInfo.photo.toMedium(), fullSizeBitmap, 256);
        cropBitmap(photoToCrop.photoInfo.photo.toMessageFormat(), fullSizeBitmap, 256);
    }
}
