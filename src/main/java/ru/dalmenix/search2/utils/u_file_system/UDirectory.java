/*
 * Immutable, Serializable description of a directory: display name, UPath and file count. Equality
 * and hashCode use only the path, so entries with the same path but different names or counts are
 * equal, and a null path equals only another null path.
 */
package ru.dalmenix.search2.utils.u_file_system;

import java.io.Serializable;

@SuppressWarnings("unused")
public class UDirectory implements Serializable {
    private final String name;
    private final UPath path;
    /**
     * For MediaStore buckets this counts the photos with a non-null name.
     */
    private final int filesCount;

    public UDirectory(String name, UPath path, int filesCount) {
        this.name = name;
        this.path = path;
        this.filesCount = filesCount;
    }

    public UDirectory(String name, String path, int filesCount) {
        this.name = name;
        this.path = new UPath(path);
        this.filesCount = filesCount;
    }

    public String getName() {
        return name;
    }

    public UPath getPath() {
        return path;
    }

    public int getFilesCount() {
        return filesCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UDirectory that = (UDirectory) o;

        return path != null ? path.equals(that.path) : that.path == null;
    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : 0;
    }
}
