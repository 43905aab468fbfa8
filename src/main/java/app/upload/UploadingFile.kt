/*
 * Immutable state of one photo upload: the local file, progress and removal flags, and the
 * server's photo record, changed through data class copy. Two derived getters read this state:
 * blockErrorCode turns a block reason into a numeric code, and needsAppeal decides from errors,
 * record presence, status and appeal decision.
 */
package app.upload

import ru.dalmenix.search2.data.PhotoData
import ru.dalmenix.search2.data.enums.PhotoBlockAppealDecision
import ru.dalmenix.search2.data.enums.PhotoBlockReason
import ru.dalmenix.search2.data.enums.PhotoStatus
import ru.dalmenix.search2.utils.u_file_system.UFile

data class UploadingFile(
    val uid: String,
    val uFile: UFile?,
    val isRemoveProcessing: Boolean = false,
    val isUploadingProcess: Boolean = false,
    val isUploadedFirstTime: Boolean = false,
    val photoData: PhotoData? = null,
    val photoId: Long? = null,
    val error: String? = null,
    val errorCode: Long? = null,
    val uploadingProgressPercent: Int = 0,
) {
    /**
     * Computed once per instance, and copy builds a new instance, so it is recomputed there. An
     * explicit photoId wins; with photoId null and photoData.id 5 it is 5.
     */
    val resolvedPhotoId = photoId ?: photoData?.id

    val blockErrorCode: Long?
        get() {
            val blockReason = photoData?.photoInfo?.blockReason
            // A block reason alone picks the code. Without one, an existing errorCode is returned,
            // and 118 is used only when errorCode is null and the status is Blocked.
            return if (blockReason == null) {
                if (errorCode == null && photoData?.photoInfo?.status == PhotoStatus.Blocked) {
                    118L
                } else {
                    errorCode
                }
            } else {
                // Every PhotoBlockReason constant must be given a code here for this when
                // expression to compile.
                when (blockReason) {
                    PhotoBlockReason.CELEBRITY -> 114L
                    PhotoBlockReason.QUALITY -> 107L
                    PhotoBlockReason.MANY_FACES -> 106L
                    PhotoBlockReason.AGE -> 110L
                    PhotoBlockReason.ADULT -> 111L
                    PhotoBlockReason.NO_FACE -> 109L
                    PhotoBlockReason.SCREENSHOT -> 112L
                    PhotoBlockReason.PHOTOSHOP -> 115L
                }
            }
        }

    val needsAppeal: Boolean
        get() {
            // Any local error, message or code, answers true before the photo record is looked at.
            if (error != null || errorCode != null) {
                return true
            }
            if (photoData == null) {
                return true
            }
            // A record without photoInfo gives false. Blocked with no decision gives true;
            // otherwise the result is true only for a BLOCKED decision.
            photoData.photoInfo?.let { photoInfo ->
                return if (photoInfo.status == PhotoStatus.Blocked && photoInfo.blockAppealDecision == null) {
                    true
                } else {
                    photoInfo.blockAppealDecision == PhotoBlockAppealDecision.BLOCKED
                }
            } ?: return false
        }
}
