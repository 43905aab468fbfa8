/*
 * Receives upload progress as bytes written so far and total bytes.
 */
package ru.dalmenix.search2.client.api;

public interface ProgressListener {
    void onProgress(long percent, long total);
}
