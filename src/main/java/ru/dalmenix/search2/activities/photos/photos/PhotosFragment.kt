package ru.dalmenix.search2.activities.photos.photos

/**
 * These keys are file-private, so only this file can use them.
 */
private const val ALBUM_ID_ARG = "ALBUM_ID_ARG"

private const val PROFILE_ID_ARG = "PROFILE_ID_ARG"

private const val PASSWORD_ARG = "PASSWORD_ARG"

private const val EDIT_ALBUM_REQUEST_KEY = "EDIT_ALBUM_REQUEST_KEY"
