package com.torriren.sugar.framework.net;

/**
 * The outcome part of an answer: the server's "code" and "msg", plus how the answer came.
 * A {@link ResponseWrapper} shows the same object under several names (status, header, result,
 * head, meta, info).
 */
public class ResponseStatus {
    /** The server's "code"; on a failed request the HTTP status, or -2 when no answer came. */
    public int code = -1;
    /** The server's "msg", or the failure text. */
    public String message;
    /** True when an answer came back from the server. */
    public boolean success;
    /** True when the answer was read from a cache; this client keeps none. */
    public boolean isCache;
    public boolean fromCache;
    /** The "url" the server put beside the code (e.g. the address of an uploaded file). */
    public String url;
    /** The "data" part of the answer as text, before parsing. */
    public String rawData;
    /** Same as rawData. */
    public String body;
}
