/*
 * Immutable, Serializable description of a file: name, UPath and timestamp. Equality and hashCode
 * use only the path, so entries with the same path but different names or timestamps are equal,
 * and a null path equals only another null path.
 */
package ru.dalmenix.search2.utils.u_file_system;

import java.io.Serializable;

@SuppressWarnings("unused")
public class UFile implements Serializable {
    private final String name;
    private final UPath path;
    /**
     * The unit depends on the producer: milliseconds from createUFile, seconds from FileListCall.
     */
    private final long timeStamp;

    public UFile(String name, UPath path, long timeStamp) {
        this.name = name;
        this.path = path;
        this.timeStamp = timeStamp;
    }

    public UFile(String name, String path, long timeStamp) {
        this.name = name;
        this.path = new UPath(path);
        this.timeStamp = timeStamp;
    }

    public String getName() {
        return name;
    }

    public UPath getPath() {
        return path;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UFile uFile = (UFile) o;

        return path != null ? path.equals(uFile.path) : uFile.path == null;
    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : 0;
    }
}
