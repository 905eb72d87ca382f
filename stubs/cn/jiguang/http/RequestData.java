// Stand-in for the JPush SDK (cn.jiguang.http.RequestData): what HttpUtils sends; only the members
// HttpUtils reads.
package cn.jiguang.http;

import java.util.Map;

public class RequestData {
    private final String url;
    private byte[] body;
    private Map<String, String> headers;
    /** Negative keeps the connection's own timeout. */
    private int connectTimeout = -1;
    private int readTimeout = -1;
    private boolean readResponse = true;

    public RequestData(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public byte[] getBody() {
        return body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public boolean shouldReadResponse() {
        return readResponse;
    }
}
