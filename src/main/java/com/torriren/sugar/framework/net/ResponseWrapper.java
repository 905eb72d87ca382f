package com.torriren.sugar.framework.net;

/**
 * One answer handed to a {@link ResponseCallback}: the parsed "data" part and the outcome.
 * The callers read the outcome under several names, which are all the same object.
 */
public class ResponseWrapper<T> {
    /** The "data" part as the request's parser made it; null when missing or on failure. */
    public T data;
    /** Same as data. */
    public T body;

    public ResponseStatus status;
    public ResponseStatus header;
    public ResponseStatus result;
    public ResponseStatus head;
    public ResponseStatus meta;
    public ResponseStatus info;

    public ResponseWrapper(ResponseStatus status, T data) {
        this.status = status;
        this.header = status;
        this.result = status;
        this.head = status;
        this.meta = status;
        this.info = status;
        this.data = data;
        this.body = data;
    }
}
