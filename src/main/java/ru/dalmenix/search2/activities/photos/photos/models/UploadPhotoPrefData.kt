/*
 * Persisted upload state marked GsonStored: an optional time limit and photo id plus two id sets,
 * all with defaults.
 */
package ru.dalmenix.search2.activities.photos.photos.models

import ru.dalmenix.search2.utils.utils.GsonStored

@GsonStored
data class UploadPhotoPrefData(
    val timestampLimitEnd: Long? = null,
    val profileLimitPhotoId: Long? = null,
    val firstUploadedPhotoIds: Set<Long> = setOf(),
    val blockAppealMessagePhotoIds: Set<Long> = setOf()
)
