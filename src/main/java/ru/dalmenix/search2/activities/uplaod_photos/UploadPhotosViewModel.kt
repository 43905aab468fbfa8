package ru.dalmenix.search2.activities.uplaod_photos

/**
 * The single-photo delay is 1000 less than the several-photos delay.
 */
private const val OnePhotoUploadDelay = 3000L

private const val FewPhotosUploadDelay = 4000L
