/*
 * Serializable pair of a protocol name and a protocol-specific path string, usable as a map key
 * through equals and hashCode.
 */
package ru.dalmenix.search2.utils.u_file_system;

import java.io.Serializable;

public class UPath implements Serializable {

    private final String protocol;
    private final String path;

    public UPath(String uri) {

        int index = uri.indexOf("://");

        if (index == -1) {
            protocol = "";
            path = uri;
        } else {
            protocol = uri.substring(0, index);
            path = uri.substring(index + 3);
        }
    }

    public UPath(String protocol, String path) {
        this.protocol = protocol;
        this.path = path;
    }


    public String getProtocol() {
        return protocol;
    }

    public String getPath() {
        return path;
    }


    /**
     * Null-tolerant comparison of both fields, so paths with equal protocol and path text are
     * equal and share one preview cache entry.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        UPath uPath = (UPath) obj;

        if (protocol != null ? !protocol.equals(uPath.protocol) : uPath.protocol != null)
            return false;
        return path != null ? path.equals(uPath.path) : uPath.path == null;
    }

    @Override
    public int hashCode() {
        int result = protocol != null ? protocol.hashCode() : 0;
        result = 31 * result + (path != null ? path.hashCode() : 0);
        return result;
    }
}
