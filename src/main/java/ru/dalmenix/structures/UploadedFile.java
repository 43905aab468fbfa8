/*
 * Reports an upload result either as an error message and code or as photo and album ids, with an
 * optional description. Instances come only from the two factories and setDescription, which
 * builds a new object, so an existing instance is not changed after creation.
 */
package ru.dalmenix.structures;

import java.io.Serializable;

public class UploadedFile implements Serializable {
    private String errorString;
    private int errorCode;
    private long photoId;
    private long albumId;
    private String description = "";

    private UploadedFile() {
    }

    /**
     * hasError looks only at errorCode, so passing 0 here gives an object that reports no error.
     */
    public static UploadedFile createWithError(String errorString, int errorCode) {
        UploadedFile fd = new UploadedFile();
        fd.errorString = errorString;
        fd.errorCode = errorCode;
        return fd;
    }

    /**
     * errorCode stays 0 and errorString null, so hasError returns false.
     */
    public static UploadedFile create(long photoId, long albumId) {
        UploadedFile fd = new UploadedFile();
        fd.photoId = photoId;
        fd.albumId = albumId;
        return fd;
    }

    public long getPhotoId() {
        return photoId;
    }

    public long getAlbumId() {
        return albumId;
    }

    public String getErrorString() {
        return errorString;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean hasError() {
        return errorCode != 0;
    }

    public String getDescription() {
        return description;
    }

    // Returns a copy with the given description; this instance is left unchanged
    public UploadedFile setDescription(String description) {
        UploadedFile fd = new UploadedFile();
        fd.errorString = errorString;
        fd.errorCode = errorCode;
        fd.photoId = photoId;
        fd.albumId = albumId;
        fd.description = description;
        return fd;
    }
}
