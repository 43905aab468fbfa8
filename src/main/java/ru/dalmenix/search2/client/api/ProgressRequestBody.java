/*
 * OkHttp request body that uploads a byte array in 2 KiB pieces. It flushes the sink after each
 * piece and reports the running byte count and the array length to a ProgressListener, so the
 * progress it reports follows what has been pushed to the connection.
 */
package ru.dalmenix.search2.client.api;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class ProgressRequestBody extends RequestBody {
    private final static int SEGMENT_SIZE = 2 * 1024;

    private final byte[] data;
    private final String contentType;
    private final ProgressListener listener;

    public ProgressRequestBody(byte[] data, String contentType, ProgressListener listener) {
        this.data = data;
        this.contentType = contentType;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        return data.length;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(contentType);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long totalUploaded = 0;
        Source source = null;
        try {
            source = Okio.source(new ByteArrayInputStream(data));
            long read;
            // read moves at most SEGMENT_SIZE bytes into the sink's buffer and returns -1 at the
            // end; for example, 5000 bytes give reports of 2048, 4096 and 5000.
            while ((read = source.read(sink.buffer(), SEGMENT_SIZE)) != -1) {
                totalUploaded += read;
                sink.flush();
                listener.onProgress(totalUploaded, data.length);
            }
        } finally {
            Util.closeQuietly(source);
        }
    }
}
