/*
 * A raw HTTP reply. The body comes from the constructor, and the headers are assigned later
 * through the public field.
 */
package cn.nordevik.sdk.callback;

import java.util.List;

public class Response {

    public List<Header> headers;

    public byte[] body;

    public Response(byte[] body) {
        this.body = body;
    }
}
