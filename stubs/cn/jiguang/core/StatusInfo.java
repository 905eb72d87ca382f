// Stand-in for the JPush SDK (cn.jiguang.core.StatusInfo): the status a buffer read reports into.
package cn.jiguang.core;

public class StatusInfo {
    /** Set to 10000 when a read fails. */
    public int code;

    @Override
    public String toString() {
        return "StatusInfo{code=" + code + "}";
    }
}
