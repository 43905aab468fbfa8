/*
 * Receives upload progress: the bytes written so far and the body's total size.
 */
package ru.dalmenix.client.api;

public interface ProgressListener {
    void onProgress(long bytesWritten, long totalSize);
}
