/*
 * Turns a yyyy-MM-dd HH:mm:ss text into a Date in the default zone; the ParsePosition form of
 * parse returns null on a mismatch instead of throwing.
 */
package com.torriren.sugar.view.machine.smt;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 参照值时间（yyyy-MM-dd HH:mm:ss）转 Date；格式不对时为 null
 */
class DateConverter {

    static Date parse(String date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date, new ParsePosition(0));
    }
}
