/*
 * Visibility of a photo album: Public, Private or Friends, with no fields.
 */
package ru.dalmenix.search2.data.enums;

public enum PhotoAlbumStatus {
    Public,
    Private,
    Friends
}
