/*
 * One selectable ball, made of its number and whether it is picked. select starts false.
 */
package com.torriren.sugar.bean.mycenter.lottery;

/**
 * 一个球号
 */
public class LotteryNumBean {
    /**
     * Being an int, a number such as 05 is held as 5.
     */
    private int num;//号码
    private boolean select;//是否选中

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
