/*
 * Orders MedicineRemindBean objects by their medical time values, so that MedicineReminder can
 * sort the expanded reminders by time of day.
 */
package com.torriren.sugar.helper;

import com.torriren.sugar.bean.managemedicine.MedicineRemindBean;

import java.util.Comparator;

/**
 * Raw Comparator, so passing anything other than MedicineRemindBean throws ClassCastException in
 * compare.
 */
class MedicineRemindComparator implements Comparator {
    MedicineRemindComparator() {
    }

    @Override
    public int compare(Object s1, Object s2) {
        MedicineRemindBean bean1 = (MedicineRemindBean) s1;
        MedicineRemindBean bean2 = (MedicineRemindBean) s2;
        return compareByTime(bean1, bean2);
    }

    public int compareByTime(MedicineRemindBean bean1, MedicineRemindBean bean2) {
        // Uses the compareTo ordering of the time values themselves.
        return bean1.getMedicalTime().compareTo(bean2.getMedicalTime());
    }
}
