/*
 * Plain data holder for one meal task card. It holds header, food, recommend, image and footer
 * text, the best and actual calorie values, a task time and a completion flag. The accessors only
 * pass values through, with no validation or derived values. Strings default to null, the float
 * calories to 0.0, and isFinish to 0.
 */
package com.torriren.sugar.bean;

public class HomeEatBean {

    private String header;
    /**
     * Both calorie fields are floats that default to 0.0, so an unset value cannot be told apart
     * from a real zero.
     */
    private float bestCal;
    private float actualCal;
    private String food;
    private String recommend;
    private String imgs;
    private String footer;
    private String taskTime;
    /**
     * An int flag rather than a boolean; this class gives its values no meaning, and it reads 0
     * until set.
     */
    private int isFinish;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public float getBestCal() {
        return bestCal;
    }

    public void setBestCal(float bestCal) {
        this.bestCal = bestCal;
    }

    public float getActualCal() {
        return actualCal;
    }

    public void setActualCal(float actualCal) {
        this.actualCal = actualCal;
    }

    public String getFood() {
        return food;
    }

    public void setFood(String food) {
        this.food = food;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getTaskTime() {
        return taskTime;
    }

    public void setTaskTime(String taskTime) {
        this.taskTime = taskTime;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

	/**
	 * A second time and recommendation pair, declared after the other accessors; it works the same
	 * way and is independent of taskTime and recommend.
	 */
	private String jiataskTime;
	private String jiarecommend;

	public String getJiataskTime() {
		return jiataskTime;
	}

	public void setJiataskTime(String jiataskTime) {
		this.jiataskTime = jiataskTime;
	}

	public String getJiarecommend() {
		return jiarecommend;
	}

	public void setJiarecommend(String jiarecommend) {
		this.jiarecommend = jiarecommend;
	}
}
