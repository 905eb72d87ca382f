/*
 * Checks that a name contains only CJK ideographs, digits, ASCII letters, underscore or hyphen.
 */
package com.torriren.sugar.helper;

import java.util.regex.Pattern;

public class NameValidator {

    /**
     * @param str 只能包含中英文、数字、下划线和连字符
     */
    public static boolean isValidName(String str) {
        // {0,} lets the empty string match; a null str throws from matcher.
        String regex = "^[\u4e00-\u9fa50-9a-zA-Z_-]{0,}$";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(str).matches();
    }
}
