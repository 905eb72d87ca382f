// Stand-in for the jky struct2 library (com.jky.struct2.http.entityhandle.HttpResult): a
// request's answer.
package com.jky.struct2.http.entityhandle;

public class HttpResult {
    /** The request's code. */
    public int which;
    /** The answer's JSON text. */
    public String baseJson;
}
