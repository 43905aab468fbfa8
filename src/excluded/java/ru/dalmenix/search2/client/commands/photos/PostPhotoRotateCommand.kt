/*
 * Asks the server to rotate one photo by a quarter turn and, once it confirms, rotates the cached
 * full, medium, message and small images of that photo to match. The ids and the angle are fixed
 * at construction, so the request and the local edit always agree on which photo and which
 * direction. Afterwards the owner's pending profile entry is touched while the database lock is
 * held.
 */
package ru.dalmenix.search2.client.commands.photos

import ru.dalmenix.search2.client.commands.RequestFactory
import android.graphics.Bitmap
import android.graphics.Matrix
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.client.image_loader.ImageLoader
import ru.dalmenix.search2.dao.PhotoDataRepository
import ru.dalmenix.search2.dao.ProfileDao
import ru.dalmenix.search2.data.Avatar
import ru.dalmenix.search2.data.PhotoData
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

/**
 * Вращение фотографии
 */
open class PostPhotoRotateCommand(photo: PhotoData, counterclockwise: Boolean) : TaborCommand {

    private val imageLoader = ServiceLocator.getService(ImageLoader::class.java)
    private val photoDataRepository = ServiceLocator.getService(PhotoDataRepository::class.java)
    private val profilesDao = ServiceLocator.getService(ProfileDao::class.java)
    private val photoId = photo.id
    private val albumId = photo.photoAlbumData.id
    /**
     * The same signed value is sent to the server as "angle" and fed to the bitmap matrix, so both
     * sides turn the same way.
     */
    private val rotation: Int = if (counterclockwise) -90 else 90

    private fun rotateBitmap(url: String) {
        imageLoader.editCachedImage(url) { src ->
            val matrix = Matrix()
            matrix.postRotate(rotation.toFloat())
            // A quarter-turn matrix gives the new bitmap the rotated bounds, so a 400x300 image
            // comes back as 300x400.
            Bitmap.createBitmap(src, 0, 0, src.width, src.height, matrix, true)
        }
    }

    private fun rotateVariants(avatar: Avatar) {
        rotateBitmap(avatar.toFullSize())
        rotateBitmap(avatar.toMedium())
        rotateBitmap(avatar.toMessageFormat())
        rotateBitmap(avatar.toSmall())
    }

    override fun makeRequest(): TaborHttpRequest {
        val request = RequestFactory.createRequest("POST", "")
        request.setPath("/photos/photos_editor/%d/rotate".format(photoId))
        val params = SafeJsonObject()
        // A zero album id is sent as type "photo" and any other id as "album_photo"; photo 15
        // gives the path /photos/photos_editor/15/rotate.
        params.setString("type", if (albumId != 0L) "album_photo" else "photo")
        params.setInteger("angle", rotation)
        request.setBody(params.toBytes())
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val body = SafeJsonObject(response.body)
        // Any status other than "rotated" throws before a cached image is changed, so local copies
        // are left alone when the server refuses.
        if (!body.getString("status").equals("rotated", ignoreCase = true)) {
            throw RuntimeException("The photo has not been rotated")
        }
        val photoData = photoDataRepository.loadPhoto(photoId, albumId)
        rotateVariants(photoData.photoInfo.photo)
        val userId = photoData.profileData.id
        synchronized(profilesDao.taborDatabase) {
            // Re-set the current value so that observers of this profile get notified
            val pendingProfile = profilesDao.pendingProfiles[userId]
            pendingProfile?.j(pendingProfile.e())
        }
    }
}
