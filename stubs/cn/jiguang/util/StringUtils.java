// Stand-in for the JPush SDK (cn.jiguang.util.StringUtils): string checks.
package cn.jiguang.util;

public class StringUtils {
    /** True for null, empty or whitespace only. */
    public static boolean isBlank(String value) {
        return value == null || value.trim().length() == 0;
    }
}
