/*
 * Scores and grades a day's sport, meals, drinking, blood sugar and sleep by matching each input
 * against tables in the health_score.json asset, which loadScoreJson re-reads on every scoring
 * call. Most table lookups share one pattern: the first entry's value is an open lower bound, the
 * last entry's value is an open upper bound, and middle entries hold "a-b" ranges. Any read or
 * parse failure is caught, and the method returns its default score. Other methods clamp a stored
 * daily total, build picker option lists, and start HealthScoreIntentService with an "operation"
 * extra that selects the background job.
 */
package com.torriren.sugar.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.torriren.sugar.Location;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.HealthScoresBean;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.model.database.HealthScoreDao;
import com.torriren.sugar.service.HealthScoreIntentService;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HealthScoreCalculator {

	public static int upperLimit = 650;
	public static int lowerLimit = 300;

	private Context context;

	/**
	 * Sugar type codes that getSugarScore scores against the before-meal table; any other code
	 * uses the after-meal table.
	 */
	private List<Integer> beforeMealTypes = new ArrayList<>();
	private static HealthScoreCalculator instance;

	public HealthScoreCalculator(Context context) {
		this.context = context;

		beforeMealTypes.add(0);
		beforeMealTypes.add(10);
		beforeMealTypes.add(12);
		beforeMealTypes.add(14);
		beforeMealTypes.add(16);
	}

	/**
	 * Lazy singleton; the context passed on the first call is kept for every later caller.
	 */
	public static HealthScoreCalculator getInstance(
			Context context) {
		if (instance == null) {
			instance = new HealthScoreCalculator(
					context);
		}
		return instance;
	}

	/**
	 * Splits the comma-separated "sport_time" preference into ints, and empty entries stay 0. For
	 * example, "5,,8" gives [5,0,8], and an empty preference gives [0]. A non-numeric entry throws
	 * NumberFormatException.
	 */
	public int[] getSportTimes() {
		String sportTimes = PreferenceHelper
				.getInstance(Location.getInstance())
				.getString("sport_time", "");
		String[] temp = sportTimes.split(",");
		int[] time = new int[temp.length];
		for (int i = 0; i < temp.length; i++) {
			if (!TextUtils.isEmpty(temp[i])) {
				time[i] = Integer.valueOf(temp[i]);
			}
		}

		return time;
	}

	/**
	 * Returns the name's position in the "sport_id" preference list, or -1 when it is absent; that
	 * position indexes the matching getSportTimes entry.
	 */
	public int indexOfSport(String name) {
		String sportNames = PreferenceHelper
				.getInstance(Location.getInstance())
				.getString("sport_id", "");
		List<String> temp = CommaListParser.parse(sportNames);
		return temp.indexOf(name);
	}

	/**
	 * For each known sport it adds the time value times the seconds, divided by 60 in integer
	 * arithmetic. For example, a value of 5 and 90 seconds give 450/60 = 7. The durations list
	 * needs at least as many entries as the names list, and unknown names are skipped.
	 */
	public int calcSportScore(String sportNames, String sportDurationInSeconds) {
		List<String> temp = CommaListParser.parse(sportNames);
		List<String> sportDurationInSec = CommaListParser.parse(sportDurationInSeconds);
		
		int sportScore = 0;
		HealthScoreCalculator calculator = HealthScoreCalculator
				.getInstance(context);
		for (int i = 0; i < temp.size(); i++) {
			int index = calculator.indexOfSport(temp.get(i));
			if (index >= 0) {
				sportScore += calculator.getSportTimes()[index]
						* Integer.valueOf(sportDurationInSec.get(i)) / 60;
			}
		}

		return sportScore;
	}

	/**
	 * The ratio is the actual value as a truncated percent of the standard. For example, 45
	 * against 60 gives 75. That ratio returns the first entry's score if it is at or below that
	 * entry's value, or the last entry's score if it is strictly above the last entry's value.
	 * Otherwise the last "a-b" range that contains it, bounds inclusive, sets the score. No match
	 * leaves 0.
	 */
	public int getSportScoreByRatio(double actualSportValues, double standardSportValue) {
		int score = 0;
        int actualSportRatio = calcPercent(actualSportValues, standardSportValue);

		try {
			JSONObject object = new JSONObject(loadScoreJson());
			JSONArray array = object.getJSONArray("sport_score");
			int length = array.length();
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = array.getJSONObject(i);
				String ratioRange = jsonObject.getString("value");
				int valueScore = jsonObject.getInt("score");

				if (i == 0 && actualSportRatio <= Integer.valueOf(ratioRange) ||
						i == length - 1 && actualSportRatio > Integer.valueOf(ratioRange)) {
					return valueScore;
				}

				String[] temp = ratioRange.split("-");
				if (temp.length == 2
						&& actualSportRatio >= Integer.valueOf(temp[0])
						&& actualSportRatio <= Integer.valueOf(temp[1])
						) {
					score = valueScore;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return score;

	}

	/**
	 * Each drink_score entry pairs a drink type ("value") with a limit ("score"). Exceeding the
	 * limit for the matching type returns -5; for example, type 2 with limit 100 and an amount of
	 * 150 gives -5. An amount at or under the limit, or an unknown type, returns 0.
	 */
	public int getDrinkScore(int drinkType, int drinkValue) {
		Logger.info("饮酒得分", "" + drinkType + " " + drinkValue);
		int mealScore = 0;
		try {
			JSONObject object = new JSONObject(loadScoreJson());
			JSONArray array = object.getJSONArray("drink_score");
			int length = array.length();
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = array.getJSONObject(i);
				int value = jsonObject.getInt("value");
				int score = jsonObject.getInt("score");

				if (value == drinkType) {
					if (drinkValue > score) {
						mealScore = -5;
						Logger.info("饮酒得分", " 5");
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mealScore;
	}

	/**
	 * mealType 1, 2 or 3 selects the morning, noon or evening table, and any other value keeps the
	 * morning table. Unlike the sport lookup, the last entry also matches when the percent equals
	 * its value. For example, 300 consumed against 600 recommended is 50 percent.
	 */
	public int getMealScore( int mealType, double consumeValue, double recommendValue) {
        Logger.info("饮食积分 消耗 推荐", ""+consumeValue+" "+recommendValue);
		int score = 0;
		int percent = calcPercent(consumeValue, recommendValue);
		try {
			JSONObject object = new JSONObject(loadScoreJson());
			JSONArray array = object.getJSONArray("morning_eat_score");
			switch (mealType) {
			case 1:
				array = object.getJSONArray("morning_eat_score");
				break;
			case 2:
				array = object.getJSONArray("noon_eat_score");
				break;
			case 3:
				array = object.getJSONArray("evening_eat_score");
				break;
			}
			int length = array.length();
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = array.getJSONObject(i);
				String percentRange = jsonObject.getString("value");
				int valueScore = jsonObject.getInt("score");

				if (i == 0 && percent <= Integer.valueOf(percentRange) ||
						i == length - 1 && percent >= Integer.valueOf(percentRange)) {
					return valueScore;
				}

				String[] temp = percentRange.split("-");
				if (temp.length == 2
						&& percent >= Integer.valueOf(temp[0])
						&& percent <= Integer.valueOf(temp[1])
							) {
					score = valueScore;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return score;
	}

	public int getSugarScore(double value, int type ) {
		int score = 0;
		try {
			JSONObject object = new JSONObject(loadScoreJson());
			JSONArray array;
            // binarySearch needs a sorted array, so a sorted copy is searched and the list itself
            // is left in its order.
            Object[] th = beforeMealTypes.toArray();
			Arrays.sort(th);
			int index = Arrays.binarySearch(th, type);

			if (index >= 0) {//in the list is beforeMeal
				Logger.info("餐前分数","  ");
				array = object.getJSONArray("sugar_befor_score");
			} else {
				Logger.info("餐后分数","  ");
				array = object.getJSONArray("sugar_after_score");
			}
			int length = array.length();
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = array.getJSONObject(i);
				double tempValue = jsonObject.getDouble("value");
				int tempScore = jsonObject.getInt("score");
				// Only exact table values match in the middle entries. The first entry matches any
				// reading above its value, and the last matches any reading below its value. A
				// reading between table values with no exact match scores 0.
				if (i == 0 && value > tempValue ||
            		i == length - 1 && value < tempValue || value==tempValue) {
					Logger.info("分数", tempScore+"   "+tempValue+"  ");
					return tempScore;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return score;
	}

	/*
	 * 1:平
	 * 2：低
	 * 3：高
	 */
	public int getGlucoseGrade(double value, double standard) {
        // With a value of 5.0 and a standard of 6.0, the percent is 83, which is above 70 and at
        // most 150, so the result is 1; a percent of 70 or less gives 2.
        int percent = calcPercent(value,standard);
        if (percent<=70) {
			return 2;
		}else if (percent<=150) {
			return 1;
		}
		return 3;
	}
	
	/*
	 * 1:平
	 * 2：低
	 * 3：高
	 */
	public int getGlucoseGradeFasting(double value, double standard) {
        // Same scheme with narrower bands: a percent at or below 79 gives 2, a percent up to 120
        // gives 1, and anything higher gives 3.
        int percent = calcPercent(value,standard);
        if (percent<=79) {
			return 2;
		}else if (percent<=120) {
			return 1;
		}
		return 3;
	}

	/**
	 * Compares the float from DateUtils2.parseToMillis(end, start) against the sleep_score table.
	 * The first entry matches below its value, the last matches at or above its value, and middle
	 * "a-b" ranges include a but exclude b.
	 */
	public int getSleepScore(String start, String end) {
		int score = 0;
		float hours2 = DateUtils2.parseToMillis(end, start);
		Logger.info("小时",""+hours2);
		try {
			JSONObject object = new JSONObject(loadScoreJson());
			JSONArray array = object.getJSONArray("sleep_score");
			int length = array.length();
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = array.getJSONObject(i);
				String value = jsonObject.getString("value");
				int valueScore = jsonObject.getInt("score");
				if (i==0&&hours2<Integer.valueOf(value) || i==length-1&&hours2>=Integer.valueOf(value)) {
					 Logger.info("睡眠得分", ""+valueScore);
					 return valueScore;
				}
				String[] temp = value.split("-");
				if (temp.length == 2) {
					if (hours2>=Integer.valueOf(temp[0])&&hours2<Integer.valueOf(temp[1])) {
						score= valueScore;
						 Logger.info("睡眠得分", ""+score);
					}
				}
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return score;
	}

	/**
	 * Calculate percentage value
	 *
	 * @param valueBase 数值
	 */
	public int calcPercent(double valueBase, double indexValue) {
		// The two 0.1 factors cancel, and the cast truncates toward zero, so 1 against 3 gives 33.
		// A zero index yields NaN or an infinity, which the cast turns into 0 or Integer.MAX_VALUE
		// / MIN_VALUE.
		return (int) ((valueBase * 0.1) / (indexValue * 0.1) * 100);
	}
	
	/**
	 * Uses fixed bands instead of the asset; for example, 7.5 falls in the 6 to 8 band and returns
	 * 2.
	 */
	public int getSleepGrade(String start, String end) {
		float hours2 = DateUtils2.parseToMillis(end, start);;
		if (hours2<6) { //0-6 less
			return 3;
		}else if (hours2<8) { //6-8
			return 2;
		}else if (hours2<10) { //8-10
			return 1;
		}else if (hours2<14) { //10_14
			return 2;
		}else { //more
			return 3;
		}
	}
	/**
	 * 根据得分返回等级
	 */
	public int getScoreLevel(HealthScoresBean result) {
		// A score of 65 gives level 2; the argument must not be null.
		int level=3;
		if (result.getScore()>=80) {
			level=1;
		}else if (result.getScore()>=50) {
			level=2;
		}else {
			level=3;
		}

		return level;
	}
	
	/**
	 * Nine two-digit hour labels, from "04" to "12", with single digits zero-padded.
	 */
	public ArrayList<String> getHourOptions() {
		ArrayList<String> options = new ArrayList<String>();
		for (int i = 4; i < 13; i++) {
			if (i < 10) {
				options.add("0" + i);
			} else {
				options.add("" + i);
			}
		}
		return options;
	}
	
	public ArrayList<String> getMinuteOptions() {
		ArrayList<String> options = new ArrayList<String>();
		
		options.clear();
		options.add("00");
		options.add("15");
		options.add("30");
		options.add("45");
	
	return options;
	}
	
	/**
	 * Nine hour labels running from 19 on the previous evening through 03 on the current day.
	 */
	public ArrayList<String> getTimeSlotOptions() {
		ArrayList<String> options = new ArrayList<String>();
		
		options.add("昨晚19");
		options.add("昨晚20");
		options.add("昨晚21");
		options.add("昨晚22");
		options.add("昨晚23");
		options.add("今日00");
		options.add("今日01");
		options.add("今日02");
		options.add("今日03");
	
		return options;
	}
	
	/**
	 * Looks up or creates the stored score for the current user on the normalised date. A null
	 * result counts as 0, and the score is clamped to 0..100, so 120 becomes 100.
	 */
	public int getHealthScoreOfDay(String date){
		String newdate=SugarUtils.normalizeDate("yyyy-MM-dd", date);
		HealthScoresBean healthScoresBean = HealthScoreDao.getInstance(context).getOrCreateScore(UserPrefs.getInstance(context).getUserId(), newdate);
		int healthScore = 0;
		if(healthScoresBean != null){
			healthScore = healthScoresBean.getScore();
		}

		if(healthScore>100){
			healthScore = 100;
		}else if(healthScore<0){
			healthScore = 0;
		}

        Logger.info("健康得分=================",date+"  "+healthScore);
		return healthScore;
	}

	/**
	 * Starts HealthScoreIntentService with an explicit package and an operation extra. The uid
	 * travels under the "cid" key, and only a SecurityException from startService is caught.
	 */
	public void sendServerScores(int uid, String mobile){
		try{
	        Intent intent = new Intent(context, HealthScoreIntentService.class);
	        intent.setPackage(PermissionUtils.getPackageName(context));
	        Bundle bundle = new Bundle();
            bundle.putString("operation", "operation_send_server_scores");
            bundle.putInt("cid", uid);
            bundle.putString("mobile", mobile);
            intent.putExtras(bundle);
	        context.startService(intent);
		} catch(SecurityException se){
			se.printStackTrace();
		}
	}

	/**
	 * Same intent shape as sendServerScores; only the operation string differs.
	 */
	public void requestServerScores(int uid, String mobile){
		try{
	        Intent intent = new Intent(context, HealthScoreIntentService.class);
	        intent.setPackage(PermissionUtils.getPackageName(context));
	        Bundle bundle = new Bundle();
            bundle.putString("operation", "get_servier_score");
            bundle.putInt("cid", uid);
            bundle.putString("mobile", mobile);
            intent.putExtras(bundle);
	        context.startService(intent);
		}catch(SecurityException se){
			se.printStackTrace();
		}
	}

	/**
	 * Besides cid, it carries the reading, its type and its creation time as "date".
	 */
	public void recordSugar(int cid, String createTime, double sugarValue, int sugarType){
		try{
	        Intent intent = new Intent(context, HealthScoreIntentService.class);
	        intent.setPackage(PermissionUtils.getPackageName(context));
	        Bundle bundle = new Bundle();
            bundle.putString("operation","operation_record_sugar");
            bundle.putInt("cid",cid);
            bundle.putString("date", createTime);
            bundle.putDouble("sugarValue", sugarValue);
            bundle.putInt("sugarType", sugarType);
            intent.putExtras(bundle);
	        context.startService(intent);
		}catch(SecurityException se){
			se.printStackTrace();
		}
	}

	/**
	 * Carries only cid; the operation string tells the service to recompute the current day's
	 * scores.
	 */
	public void recalculateTodayScores(int cid){
		try{
	        Intent intent = new Intent(context, HealthScoreIntentService.class);
	        intent.setPackage(PermissionUtils.getPackageName(context));
	        Bundle bundle = new Bundle();
            bundle.putString("operation","recalculate_today_healthscores");
            bundle.putInt("cid",cid);
            intent.putExtras(bundle);
	        context.startService(intent);
		}catch(SecurityException se){
			se.printStackTrace();
		}
	}

	/**
	 * Lines are joined without separators, which JSON parsing tolerates. On any failure it returns
	 * an empty string, so the caller's JSON parse throws and its catch returns the default score.
	 */
	private String loadScoreJson() {
		String result = "";
		try {
			InputStream is = context.getAssets().open("health_score.json");
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			String line;
			StringBuilder builder = new StringBuilder();

			while ((line = br.readLine()) != null) {
				builder.append(line);
			}

			br.close();
			isr.close();
			is.close();

			result = builder.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
