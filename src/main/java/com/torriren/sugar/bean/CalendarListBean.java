/*
 * Groups one month's list of DateEntity items with its year and month, and can print all three
 * through toString.
 */
package com.torriren.sugar.bean;

import java.util.List;

/**
 * 类名称：记录Bean
 */
public class CalendarListBean
{

    /**
     * An int despite its str_ prefix, so an unset year reads and prints as 0, while an unset month
     * or list prints as null.
     */
    private int str_Year;//年
    private String str_Month;//月
    private List<DateEntity> mList1;

    public List<DateEntity> getmList1() {
        return mList1;
    }

    public void setmList1(List<DateEntity> mList1) {
        this.mList1 = mList1;
    }

    public String getStr_Month() {
        return str_Month;
    }

    public void setStr_Month(String str_Month) {
        this.str_Month = str_Month;
    }

    public int getStr_Year() {
        return str_Year;
    }

    public void setStr_Year(int str_Year) {
        this.str_Year = str_Year;
    }

    @Override
    public String toString()
    {
        return "CalendarListBean [str_Year=" + str_Year + ", str_Month=" + str_Month + ", mList1=" + mList1 + "]";
    }

}
