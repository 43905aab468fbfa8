/*
 * Holds the outcome of processing one picked file: the source file, plus either photo data on
 * success or an error text. Equality and hash use only the source file, so two results for the
 * same file compare equal whatever their outcome.
 */
package ru.dalmenix.search.activities.uplaod_photos;

import java.io.Serializable;

import org.quanotro.u_file_system.UFile;

import ru.dalmenix.structures.PhotoData;

public class ProcessedFile implements Serializable {
    private final UFile uFile;
    private final PhotoData photoData;
    private final String error;

    public ProcessedFile(UFile uFile, PhotoData photoData, String error) {
        this.uFile = uFile;
        this.photoData = photoData;
        this.error = error;
    }

    public UFile getuFile() {
        return uFile;
    }

    public PhotoData getPhotoData() {
        return photoData;
    }

    public String getError() {
        return error;
    }

    /**
     * The presence of an error decides the outcome; ProcessedFilesAdapter reads the photo data
     * only when this returns false.
     */
    public boolean hasError() {
        return error != null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProcessedFile that = (ProcessedFile) o;

        return uFile != null ? uFile.equals(that.uFile) : that.uFile == null;
    }

    @Override
    public int hashCode() {
        return uFile != null ? uFile.hashCode() : 0;
    }
}
