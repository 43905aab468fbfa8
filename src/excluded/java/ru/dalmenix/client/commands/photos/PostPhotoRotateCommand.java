/*
 * Rotates a photo by a quarter turn on the server. When the reply status is "rotated", every
 * cached size of the photo is rotated by the same angle and the owner's profile is invalidated in
 * the profile repository. The constructor turns the direction flag into an angle, which
 * makeRequest sends and parseResponse reapplies locally.
 */
package ru.dalmenix.client.commands.photos;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.client.image_loader.ImageLoader;
import ru.dalmenix.repositories.PhotoDataRepository;
import ru.dalmenix.repositories.ProfileDataRepository;
import ru.dalmenix.structures.Avatar;
import ru.dalmenix.structures.PhotoData;

public class PostPhotoRotateCommand implements TaborCommand {
    private final ImageLoader imageLoader = ServiceLocator.getService(ImageLoader.class);
    private final PhotoDataRepository photoDataRepository = ServiceLocator.getService(PhotoDataRepository.class);
    private final ProfileDataRepository profileDataRepository = ServiceLocator.getService(ProfileDataRepository.class);

    private final long photoId;
    private final long albumId;
    private final int rotation;

    public PostPhotoRotateCommand(PhotoData photoData, boolean rotateLeft) {
        this.photoId = photoData.id;
        this.albumId = photoData.photoAlbumData.id;
        // Rotating left gives -90 and rotating right gives 90. The same value goes to the server
        // as "angle" and to Matrix.postRotate in degrees.
        this.rotation = rotateLeft ? -90 : 90;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setMethod("POST");
        request.setPath(String.format("/photos/photos_editor/%d/rotate", photoId));

        SafeJsonObject body = new SafeJsonObject();
        body.setString("type", albumId != 0 ? "album_photo" : "photo");
        body.setInteger("angle", rotation);
        request.setBody(body.toBytes());

        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject json = new SafeJsonObject(response.getBody());
        // Any other status throws, leaving cached images and profile data untouched.
        if(json.getString("status").equalsIgnoreCase("rotated")) {

            PhotoData photoData = photoDataRepository.queryPhotoData(photoId, albumId);

            rotateVariants(photoData.photoInfo.photo);
            // The profile id comes from the re-queried record, not from the constructor's
            // PhotoData.
            profileDataRepository.invalidateProfile(photoData.profileData.id);

        } else throw new RuntimeException("The photo has not been rotated");
    }

    /**
     * Rotates the full, medium, message and small variants one after another by the same angle.
     * Unlike the edit command, nothing is cropped afterwards.
     */
    private void rotateVariants(Avatar avatar) {
        rotateBitmap(avatar.toFullSize());
        rotateBitmap(avatar.toMedium());
        rotateBitmap(avatar.toMessageFormat());
        rotateBitmap(avatar.toSmall());
    }

    /**
     * Swaps the cached bitmap at url for a rotated, filtered copy. A 90-degree turn swaps its
     * width and height.
     */
    private void rotateBitmap(String url) {
        imageLoader.editCachedImage(url, oldBitmap -> {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            return Bitmap.createBitmap(oldBitmap, 0, 0, oldBitmap.getWidth(), oldBitmap.getHeight(), matrix, true);
        }, false);
    }

}
