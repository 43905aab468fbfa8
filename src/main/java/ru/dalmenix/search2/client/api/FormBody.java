/*
 * Parts pile up in one buffer in call order. getBytes appends the closing delimiter to a copy, so
 * more parts may be added afterwards and getBytes called again.
 */
package ru.dalmenix.search2.client.api;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A multipart/form-data body: text fields and files, in the order they are added.
 */
public class FormBody {

    /**
     * A new random boundary for each body; getContentType and getBytes must come from the same
     * instance to match.
     */
    private final String boundary = UUID.randomUUID().toString();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public void addPart(String name, String value) {
        writePartHeader("Content-Disposition: form-data; name=\"" + name + "\"\r\n");
        write(value.getBytes(StandardCharsets.UTF_8));
        write("\r\n");
    }

    public void addPart(String name, String fileName, byte[] data) {
        writePartHeader("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + fileName + "\"\r\n"
                + "Content-Type: application/octet-stream\r\n");
        write(data);
        write("\r\n");
    }

    public String getContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    public byte[] getBytes() {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        result.write(out.toByteArray(), 0, out.size());
        byte[] end = ("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
        result.write(end, 0, end.length);
        return result.toByteArray();
    }

    /**
     * A part is written as "--boundary", its header lines, a blank line, then content and CRLF,
     * e.g. "--b\r\nContent-Disposition: form-data; name=\"x\"\r\n\r\nvalue\r\n".
     */
    private void writePartHeader(String disposition) {
        write("--" + boundary + "\r\n" + disposition + "\r\n");
    }

    private void write(String text) {
        write(text.getBytes(StandardCharsets.UTF_8));
    }

    private void write(byte[] data) {
        out.write(data, 0, data.length);
    }
}
