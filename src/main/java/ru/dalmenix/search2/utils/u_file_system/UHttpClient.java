/*
 * Starts an HTTP fetch of a URL, returning a cancellable UCall and delivering bytes.
 */
package ru.dalmenix.search2.utils.u_file_system;

public interface UHttpClient {

    UCall execute(String url, UCallback<byte[]> callback);
}
