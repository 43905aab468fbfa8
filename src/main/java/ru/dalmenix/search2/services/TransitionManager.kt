/*
 * Holds two string keys that are private to this file.
 */
package ru.dalmenix.search2.services

private const val PREVIOUS_ALBUM_ARG = "PREVIOUS_ALBUM_ARG"
private const val PREVIOUS_PHOTO_ARG = "PREVIOUS_PHOTO_ARG"
