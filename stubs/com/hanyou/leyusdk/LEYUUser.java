// Stand-in for the Hanyou Leyu sign-in SDK (com.hanyou.leyusdk.LEYUUser): a signed-in account.
package com.hanyou.leyusdk;

public class LEYUUser {
    private String mem_username;
    private int uid;

    public String getmem_username() {
        return mem_username;
    }

    public int getUid() {
        return uid;
    }
}
