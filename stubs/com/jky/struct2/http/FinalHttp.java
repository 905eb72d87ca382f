// Stand-in for the jky struct2 library (com.jky.struct2.http.FinalHttp): an HTTP client. The code
// only creates one and sends nothing through it.
package com.jky.struct2.http;

import android.content.Context;

public class FinalHttp {
    public FinalHttp(Context context) {
    }
}
