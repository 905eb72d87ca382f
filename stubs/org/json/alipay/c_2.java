// Stand-in for the Alipay SDK's copy of org.json (org.json.alipay.c_2): a JSON object.
package org.json.alipay;

import java.util.HashMap;
import java.util.Map;

public class c_2 {
    public final Map<String, Object> a = new HashMap<String, Object>();

    /** The value under key. */
    public Object a(String key) {
        return a.get(key);
    }
}
