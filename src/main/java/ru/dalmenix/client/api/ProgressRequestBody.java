/*
 * Streams a byte array as an OkHttp request body in steps of at most 2048 bytes, flushing after
 * each step and reporting the running total to a ProgressListener.
 */
package ru.dalmenix.client.api;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class ProgressRequestBody extends RequestBody {
    private static final int SEGMENT_SIZE = 2 * 1024;

    private final String contentType;
    private final ProgressListener listener;
    private final byte[] data;

    public ProgressRequestBody(byte[] data, String contentType, ProgressListener listener) {
        this.data = data;
        this.contentType = contentType;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        // A known length lets OkHttp send a Content-Length header.
        return data.length;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(contentType);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = null;
        try {
            source = Okio.source(new ByteArrayInputStream(data));
            long totalBytesRead = 0;
            // Each write starts from the first byte, so a body that is sent again reports from
            // zero again. A 5000-byte body reports 2048, 4096 and then 5000 when each read fills
            // its limit.
            for (long readCount; (readCount = source.read(sink.buffer(), SEGMENT_SIZE)) != -1; ) {
                totalBytesRead += readCount;
                sink.flush();
                listener.onProgress(totalBytesRead, data.length);
            }
        } finally {
            Util.closeQuietly(source);
        }
    }
}
