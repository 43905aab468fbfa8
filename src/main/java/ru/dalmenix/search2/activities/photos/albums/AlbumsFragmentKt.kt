/*
 * File-private string keys, each equal to its own name, for profile and album ids and for two
 * request keys.
 */
package ru.dalmenix.search2.activities.photos.albums

private const val PROFILE_ID_ARG = "PROFILE_ID_ARG"

private const val ALBUM_PASSWORD_REQUEST_KEY = "ALBUM_PASSWORD_REQUEST_KEY"

private const val ADD_ALBUM_REQUEST_KEY = "ADD_ALBUM_REQUEST_KEY"

private const val ALBUM_ID_ARG = "ALBUM_ID_ARG"
