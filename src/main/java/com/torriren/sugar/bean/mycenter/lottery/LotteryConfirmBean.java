/*
 * Confirmation data before buying: the chosen red and blue numbers as text, the multiple, the bet
 * count and the next draw time.
 */
package com.torriren.sugar.bean.mycenter.lottery;

/**
 * 购买彩票确认数据
 */
public class LotteryConfirmBean {
    /**
     * Each set of numbers is held as one String, and this class does not split it into separate
     * balls.
     */
    private String redBallNums;//红球号码
    private String blueBallNums;//蓝球号码
    /**
     * amout and count are separate ints. For example, 3 bets at multiple 2 keep amout 2 and count
     * 3, and no total is computed here.
     */
    private int amout;//倍数
    private int count;//注数
    private String nextWinningTime;//下期开奖时间

    public String getRedBallNums() {
        return redBallNums;
    }

    public void setRedBallNums(String redBallNums) {
        this.redBallNums = redBallNums;
    }

    public String getBlueBallNums() {
        return blueBallNums;
    }

    public void setBlueBallNums(String blueBallNums) {
        this.blueBallNums = blueBallNums;
    }

    public int getAmout() {
        return amout;
    }

    public void setAmout(int amout) {
        this.amout = amout;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getNextWinningTime() {
        return nextWinningTime;
    }

    public void setNextWinningTime(String nextWinningTime) {
        this.nextWinningTime = nextWinningTime;
    }
}
