/*
 * Collects pay type codes in insertion order, duplicates included. getTypes returns the live list,
 * not a copy.
 */
package com.torriren.sugar.bean.shopping;

import java.util.ArrayList;
import java.util.List;

public class PayTypes {
    private List<Integer> params = new ArrayList<Integer>();

    public void addType(int type) {
        params.add(type);
    }

    public List<Integer> getTypes() {
        return params;
    }
}
