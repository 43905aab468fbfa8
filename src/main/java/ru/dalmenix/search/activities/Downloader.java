/*
 * Hands a URL to the system DownloadManager. The manager downloads it in the background, allows
 * the media scanner to index the file and shows a notification during and after the download.
 * Nothing happens if the service is unavailable.
 */
package ru.dalmenix.search.activities;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

public class Downloader {
    private final Context context;

    public Downloader(Context context) {
        this.context = context;
    }

    public void enqueueDownloadUrl(String url) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if(manager != null) {
            final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            manager.enqueue(request);
        }
    }
}
