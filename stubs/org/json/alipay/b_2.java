// Stand-in for the Alipay SDK's copy of org.json (org.json.alipay.b_2): a JSON array.
package org.json.alipay;

import java.util.ArrayList;

public class b_2 {
    public final ArrayList<Object> a = new ArrayList<Object>();

    /** The value at index. */
    public Object a(int index) {
        return a.get(index);
    }
}
