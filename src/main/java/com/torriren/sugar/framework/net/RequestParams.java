package com.torriren.sugar.framework.net;

import org.apache.http.message.BasicNameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The form parameters of one request, kept in the order they were put.
 */
public class RequestParams {
    private final List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

    /** Sets a parameter, replacing an earlier value of the same name. */
    public void put(String name, String value) {
        for (int i = 0; i < params.size(); i++) {
            if (params.get(i).getName().equals(name)) {
                params.set(i, new BasicNameValuePair(name, value));
                return;
            }
        }
        params.add(new BasicNameValuePair(name, value));
    }

    /** Adds a parameter beside any earlier one of the same name. */
    public void addParam(String name, String value) {
        params.add(new BasicNameValuePair(name, value));
    }

    public List<BasicNameValuePair> getParams() {
        return params;
    }

    /** The parameters as a URL-encoded query string: name=value&name=value. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (BasicNameValuePair pair : params) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(encode(pair.getName())).append('=').append(encode(pair.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
