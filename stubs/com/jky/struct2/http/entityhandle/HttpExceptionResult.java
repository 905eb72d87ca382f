// Stand-in for the jky struct2 library (com.jky.struct2.http.entityhandle.HttpExceptionResult): a
// failed request.
package com.jky.struct2.http.entityhandle;

public class HttpExceptionResult {
    public int code;
    public String msg;
}
