/*
 * Carries the full detail of one bet: the drawn, picked and matched numbers for both colours, the
 * win counts and text, and the bet metadata. Every field is a plain property with no logic tying
 * them together. Whoever fills the object must keep the matched codes consistent with the drawn
 * and picked ones. Unlike the summary bet record, it does not implement Serializable.
 */
package com.torriren.sugar.bean.mycenter.lottery;

/**
 * 首页 - 我的 -  我的投注详情实体
 */

public class LotteryOrderDetailBean {

    private String ssqId;
    /**
     * The drawn codes, the full picked codes in the late fields and the matched codes in the win
     * fields are all single strings, so no format linking them is enforced here.
     */
    private String redCode;         //红色中奖号码
    private String blueCode;        //蓝色中奖号码
    private String lateRedCode;     //全部红球号码
    private String lateBlueCode;    //全部蓝球号码
    private String winRedCode;      //中将红色号码
    private String winBlueCode;     //中奖篮色号码
    /**
     * winAmount, betAmount and betScore are ints that read 0 when never set, so zero and missing
     * look the same.
     */
    private int winAmount;          //中奖注数
    private String winDetail;       //中奖详情
    private String winAward;        //中奖奖项
    /**
     * Both times are stored as raw strings, so parsing and any time zone handling belong to the
     * reader.
     */
    private String lotteryTime;     //开奖时间
    private String periodsNumber;   //开奖期数
    private int betScore;           //使用积分
    private int betAmount;          //注数
    private String createTime;      //创建时间
    /**
     * As in the summary record, the default 0 lies outside the listed codes 1 to 3.
     */
    private int status;             //状态 1：未开奖  2：已开奖中奖  3：已开奖未中奖  一期只有一个状态 所以要么全部中奖要么全部不中奖  通过对比双色球开奖号码

    public String getSsqId() {
        return ssqId;
    }

    public void setSsqId(String ssqId) {
        this.ssqId = ssqId;
    }

    public String getRedCode() {
        return redCode;
    }

    public void setRedCode(String redCode) {
        this.redCode = redCode;
    }

    public String getBlueCode() {
        return blueCode;
    }

    public void setBlueCode(String blueCode) {
        this.blueCode = blueCode;
    }

    public String getLateRedCode() {
        return lateRedCode;
    }

    public void setLateRedCode(String lateRedCode) {
        this.lateRedCode = lateRedCode;
    }

    public String getLateBlueCode() {
        return lateBlueCode;
    }

    public void setLateBlueCode(String lateBlueCode) {
        this.lateBlueCode = lateBlueCode;
    }

    public String getWinRedCode() {
        return winRedCode;
    }

    public void setWinRedCode(String winRedCode) {
        this.winRedCode = winRedCode;
    }

    public String getWinBlueCode() {
        return winBlueCode;
    }

    public void setWinBlueCode(String winBlueCode) {
        this.winBlueCode = winBlueCode;
    }

    public int getWinAmount() {
        return winAmount;
    }

    public void setWinAmount(int winAmount) {
        this.winAmount = winAmount;
    }

    public String getWinDetail() {
        return winDetail;
    }

    public void setWinDetail(String winDetail) {
        this.winDetail = winDetail;
    }

    public String getWinAward() {
        return winAward;
    }

    public void setWinAward(String winAward) {
        this.winAward = winAward;
    }

    public String getLotteryTime() {
        return lotteryTime;
    }

    public void setLotteryTime(String lotteryTime) {
        this.lotteryTime = lotteryTime;
    }

    public String getPeriodsNumber() {
        return periodsNumber;
    }

    public void setPeriodsNumber(String periodsNumber) {
        this.periodsNumber = periodsNumber;
    }

    public int getBetScore() {
        return betScore;
    }

    public void setBetScore(int betScore) {
        this.betScore = betScore;
    }

    public int getBetAmount() {
        return betAmount;
    }

    public void setBetAmount(int betAmount) {
        this.betAmount = betAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
