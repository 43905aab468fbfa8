/*
 * Maps protocol names to file systems; registering a protocol again replaces the earlier entry,
 * and an unknown protocol gives null.
 */
package ru.dalmenix.search2.utils.u_file_system;

import java.util.HashMap;

public class UFileSystemProvider {

    private final HashMap<String, UFileSystem> fileSystems = new HashMap<>();


    public void registerFileSystem(String protocol, UFileSystem uFileSystem) {
        fileSystems.put(protocol, uFileSystem);
    }

    public UFileSystem getFileSystem(String protocol) {
        return fileSystems.get(protocol);
    }
}
