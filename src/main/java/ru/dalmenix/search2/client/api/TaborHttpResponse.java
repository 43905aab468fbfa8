package ru.dalmenix.search2.client.api;

/**
 * The status and the fully read body of one API response.
 */
public class TaborHttpResponse {

    private final int code;
    private final byte[] body;

    public TaborHttpResponse(int code, byte[] body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public byte[] getBody() {
        return body;
    }
}
