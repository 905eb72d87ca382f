package com.torriren.sugar.bean.managemedicine;

/**
 * 用药内容（Constants.passMedicineMap 的元素类型）
 */
public class AllContentBean {
}
