/*
 * Uploads one image as a multipart POST and then handles the server's reply. parseResponse reads
 * only the first entry of "files". On success it loads the photo record, places it ahead of every
 * photo on page 0 of the current profile and marks it OnCheck. On error it keeps the server's
 * error fields instead. Either way, if the reply has a thumbnail URL, the cache is pre-filled with
 * bitmaps made from the uploaded bytes. The collected photos are then inserted and album listeners
 * notified. Read uploadFile only after parseResponse has run.
 */
package ru.dalmenix.search2.client.commands.uploading_photos

import ru.dalmenix.search2.client.api.FormBody
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.commands.SafeJsonObjectExtended
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.client.commands.RequestFactory
import ru.dalmenix.search2.client.image_loader.ImageLoader
import ru.dalmenix.search2.dao.PhotoDataRepository
import ru.dalmenix.search2.dao.CurrentProfileProvider
import ru.dalmenix.search2.data.PhotoData
import ru.dalmenix.search2.data.enums.PhotoStatus
import ru.dalmenix.search2.utils.BitmapController
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class UploadPhotoCommand(
    private val name: String,
    private val data: ByteArray,
    private val albumId: Long
) : TaborCommand {

    /**
     * Set only in parseResponse, so reading it earlier throws. It holds either the photo data or
     * the server's error fields.
     */
    lateinit var uploadFile: UploadFile private set

    private val ownerProfileProvider = ServiceLocator.getService(CurrentProfileProvider::class.java)
    private val photoDataRepository = ServiceLocator.getService(PhotoDataRepository::class.java)
    private val imageLoader = ServiceLocator.getService(ImageLoader::class.java)

    private fun createFormBody(): FormBody {
        val formBody = FormBody()
        formBody.addPart("files[]", this.name, this.data)
        // local_photo_ids[] is always sent as "0", with one file per request.
        formBody.addPart("local_photo_ids[]", "0")
        // An albumId of 0 leaves out the album_id part entirely.
        if (this.albumId != 0L) {
            formBody.addPart("album_id", albumId.toString())
        }
        return formBody
    }

    override fun makeRequest(): TaborHttpRequest {
        val request = RequestFactory.createRequest("POST", "/photos/uploader")
        request.setBody(this.createFormBody())
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val saveData = ArrayList<PhotoData>()
        val jsonObject = SafeJsonObject(response.body)
        val jsonArray = jsonObject.getJsonArray("files")
        val file = jsonArray.getJsonObject(0)

        val safeFile = SafeJsonObjectExtended(file)
        if (!file.hasName("error")) {
            val currentProfileData = ownerProfileProvider.loadCurrentProfile()
            val photoData = photoDataRepository.loadPhoto(file.getLong("photo_id"), albumId)
            photoData.page = 0
            val currentProfileId = currentProfileData.id
            // Stays 0 when the cursor yields no row, so the new photo then gets position -1.
            var minPosition = 0
            // This locks the same database object as the insert block below, so the MIN read and
            // later writes are not interleaved with other holders of that lock.
            synchronized(photoDataRepository.database) {
                val cursor = photoDataRepository.query(
                    "SELECT MIN(POSITION) FROM PHOTOS WHERE PAGE = ? AND PROFILE_ID = ?",
                    "0",
                    currentProfileId.toString()
                )
                if (cursor.moveToNext()) {
                    minPosition = cursor.getInt(0)
                    cursor.close()
                } else {
                    cursor.close()
                }
            }
            // The new photo goes before all photos of the first page
            photoData.position = minPosition - 1
            photoData.profileData = currentProfileData
            photoData.photoInfo.status = PhotoStatus.OnCheck
            photoData.photoInfo.photo = safeFile.avatar("thumbnail_url")
            saveData.add(photoData)
            uploadFile = UploadFile(photoData, null, null, photoData.id)
        } else {
            // Nothing is added to saveData here, so the insert loop below writes nothing, though
            // listeners are still notified.
            uploadFile = UploadFile(null, file.getString("error"), file.getLong("error_code"), file.getLong("photo_id"))
        }

        //init cache
        val thumbnailUrl = safeFile.avatar("thumbnail_url")
        // Runs in both branches, so an error reply that still carries thumbnail_url also fills the
        // cache.
        if (!thumbnailUrl.isEmpty()) {
            val bitmapController = BitmapController(data)
            // The 256 bitmap is reused for the small, medium and message-format keys. Only the
            // full-size key gets the 1280 bitmap.
            val threeQuarterBitmap = bitmapController.createQuadBitmap(256)
            val fullSizeBitmap = bitmapController.createBitmap(1280)
            imageLoader.insertImageToCache(thumbnailUrl.toSmall(), threeQuarterBitmap)
            imageLoader.insertImageToCache(thumbnailUrl.toMedium(), threeQuarterBitmap)
            imageLoader.insertImageToCache(thumbnailUrl.toMessageFormat(), threeQuarterBitmap)
            imageLoader.insertImageToCache(thumbnailUrl.toFullSize(), fullSizeBitmap)
        }

        // All inserts share one session under the database lock. notifyAlbumListeners runs even
        // when saveData is empty.
        synchronized(photoDataRepository.database) {
            val session = photoDataRepository.openSession()
            for (photoData in saveData) {
                photoDataRepository.insertPhoto(photoData, session)
            }
            session.close()

            photoDataRepository.notifyAlbumListeners()
        }
    }

    data class UploadFile(val photoData: PhotoData?, val error: String?, val errorCode: Long?, val photoId: Long?) {
        /**
         * Decided only by error being non-null. errorCode and photoId play no part.
         */
        fun hasError(): Boolean = error != null
    }
}
