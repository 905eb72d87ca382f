// Stand-in for the JPush SDK (cn.jiguang.http.ResponseData): what HttpUtils got back; only the
// members HttpUtils sets.
package cn.jiguang.http;

import java.util.HashMap;
import java.util.Map;

public class ResponseData {
    private final String url;
    private int code;
    private String content;
    private final Map<String, String> headers = new HashMap<String, String>();

    public ResponseData(String url) {
        this.url = url;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void putHeader(String name, String value) {
        headers.put(name, value);
    }
}
