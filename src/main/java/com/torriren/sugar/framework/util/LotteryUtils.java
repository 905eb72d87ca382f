/*
 * Helpers for lottery ball numbers: drawing distinct random balls, counting combinations, and
 * building SpannableStrings that show red and blue numbers split by a thin drawable, optionally
 * colouring all balls or only winning ones. The three span builders share the same steps:
 * normalise the comma lists to ", " separators, join red and blue around " hhh ", and lay an
 * ImageSpan over the three h characters. Any exception in a builder yields an empty
 * SpannableString.
 */
package com.torriren.sugar.framework.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.torriren.sugar.R;

import java.util.Random;

public class LotteryUtils {
    /**
     * 生产随机球
     *
     * @param endRange 中止范围
     * @param length   需要生成个数
     */
    public static int[] randomNumbers(int endRange, int length) {
        // randomness[k] marks value k+1 as taken, so results are distinct and lie in 1..endRange;
        // length must not exceed endRange or the inner loop never finds a free slot, e.g. endRange
        // 33 and length 6 give six different numbers from 1 to 33.
        boolean[] randomness = new boolean[endRange];
        int[] numbers = new int[length];
        for (int i = 0; i < numbers.length; i++) {
            while (true) {
                int n = new Random().nextInt(endRange);
                if (!randomness[n]) {
                    randomness[n] = true;
                    numbers[i] = n+1;
                    break;
                }
            }
        }
        Logger.error("机选", "红球or蓝球:" + GsonHelper.getInstance().toJson(numbers));
        return numbers;
    }

    /**
     * 组合运算
     *
     * @param n 总个数
     * @param m 选取个数
     */
    public static int combinations(int n, int m) {
        int n_m = 1;
        int m_ = 1;
        // The falling product (n-m+1)...n and m! are both held in int, so they must fit: for n 33
        // and m 6 the product is 797448960, and 797448960 / 720 gives 1107568.
        for (int i = n - m + 1; i <= n; i++) {
            n_m *= i;
        }
        for (int i = 1; i <= m; i++) {
            m_ *= i;
        }
        return n_m / m_;
    }

    /**
     * 红球蓝球分别着色
     */
    public static SpannableString highlightMatchingBalls(Context context, String redBall, String blueBall, int redCodeColor, int blueCodeColor, int ImageSize) {
        try {
            Logger.error("匹配红绿球变色", "红"+redBall+" 蓝"+blueBall);
            // Removing spaces and then widening each comma gives one fixed format, e.g. "01,02
            // ,03" becomes "01, 02, 03", so the offsets below can be computed from lengths.
            redBall = redBall.replace(" ", "").replace(",", ", ");
            blueBall = blueBall.replace(" ", "").replace(",", ", ");
            // Blue numbers start right after the red text and " hhh ": with red "01, 02, 03" (10
            // characters) the blue text begins at 15.
            int blueBallIndex = (redBall + " hhh ").length();
            String msgBall = redBall + " hhh " + blueBall;
            SpannableString spString = new SpannableString(msgBall);
            Drawable d = context.getResources().getDrawable(R.drawable.icon_sugarfriend_bg);
            // The drawable is 0.5 dp wide and runs from a fifth to four fifths of ImageSize, e.g.
            // y 8 to 32 for ImageSize 40.
            d.setBounds(0, ImageSize / 5, DisplayUtil.dpToPx(context, 0.5f),
                    ImageSize - ImageSize / 5);//（四个参数）依次表示：左上角x坐标，左上角y坐标，右下角x坐标，右下角y坐标
            ImageSpan span = new ImageSpan(d, DynamicDrawableSpan.ALIGN_BASELINE);
            // Start is the index after the leading space and end is three further, so exactly
            // "hhh" (11 to 14 in the example) renders as the drawable.
            spString.setSpan(span, msgBall.indexOf(" hhh ") + 1, msgBall.indexOf(" hhh ") + 3 + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            spString.setSpan(new ForegroundColorSpan(redCodeColor), 0, redBall.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spString.setSpan(new ForegroundColorSpan(blueCodeColor), blueBallIndex, blueBall.length() + blueBallIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spString;
        } catch (Exception e) {
            e.printStackTrace();
            return new SpannableString("");
        }
    }

    /**
     * 中奖号码匹配
     */
    public static SpannableString highlightWinningNumbers(Context context, String redBall, String blueBall, String winningRed, String winningBlue, int redHightColor, int blueHightColor, int mImageSize) {
        try {
            redBall = redBall.replace(" ", "").replace(",", ", ");
            blueBall = blueBall.replace(" ", "").replace(",", ", ");
            Logger.error("中奖号码匹配", "红" + redBall + " 蓝" + blueBall);

            String msgBall = redBall + " hhh " + blueBall;
            SpannableString spString = new SpannableString(msgBall);
            Drawable d = context.getResources().getDrawable(R.drawable.icon_sugarfriend_bg);
            d.setBounds(0, mImageSize / 5, DisplayUtil.dpToPx(context, 0.5f),
                    mImageSize - mImageSize / 5);//（四个参数）依次表示：左上角x坐标，左上角y坐标，右下角x坐标，右下角y坐标
            ImageSpan span = new ImageSpan(d, DynamicDrawableSpan.ALIGN_BASELINE);
            spString.setSpan(span, msgBall.indexOf(" hhh ") + 1, msgBall.indexOf(" hhh ") + 3 + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            int blueIndex = (redBall + " hhh ").length();

            // When a red ball matches a winning red, it is coloured at the first place its text
            // occurs in redBall; Integer.valueOf throws on non-numeric entries, which ends in the
            // empty result. E.g. red "01, 05, 09" and winning "05, 12" colour characters 4 to 6.
            if (!TextUtils.isEmpty(winningRed)) {
                winningRed = winningRed.replace(" ", "").replace(",", ", ");
                Logger.error("中奖号码匹配", "中奖红球" + winningRed);
                for (String items : redBall.split(", ")) {
                    for (String winning : winningRed.split(", ")) {
                        if (Integer.valueOf(items) == Integer.valueOf(winning))
                            spString.setSpan(new ForegroundColorSpan(redHightColor), redBall.indexOf(winning), redBall.indexOf(winning) + winning.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            if (!TextUtils.isEmpty(winningBlue)) {
                winningBlue = winningBlue.replace(" ", "").replace(",", ", ");
                Logger.error("中奖号码匹配", "中奖蓝球" + winningBlue);
                for (String items : blueBall.split(", ")) {
                    for (String winning : winningBlue.split(", ")) {
                        // Blue offsets are shifted by blueIndex because blueBall.indexOf counts
                        // from the start of the blue text, not of msgBall.
                        if (Integer.valueOf(items) == Integer.valueOf(winning))
                            spString.setSpan(new ForegroundColorSpan(blueHightColor), blueIndex + blueBall.indexOf(winning), blueIndex + blueBall.indexOf(winning) + winning.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            return spString;
        } catch (Exception e) {
            e.printStackTrace();
            return new SpannableString("");
        }
    }

    /**
     * 红蓝号码分隔
     *
     * @param context
     * @param redBall
     * @param blueBall
     * @param mImageSize
     */
    public static SpannableString highlightRedBlueNumbers(Context context, String redBall, String blueBall, int mImageSize) {
        try {
            Logger.error("匹配红蓝号码", "红" + redBall + " 蓝" + blueBall);
            redBall = redBall.replace(" ", "").replace(",", ", ");
            blueBall = blueBall.replace(" ", "").replace(",", ", ");
            String msgBall = redBall + " hhh " + blueBall;
            SpannableString spString = new SpannableString(msgBall);
            Drawable d = context.getResources().getDrawable(R.drawable.icon_sugarfriend_bg);
            d.setBounds(0, mImageSize / 5, DisplayUtil.dpToPx(context, 0.5f),
                    mImageSize - mImageSize / 5);//（四个参数）依次表示：左上角x坐标，左上角y坐标，右下角x坐标，右下角y坐标
            ImageSpan span = new ImageSpan(d, DynamicDrawableSpan.ALIGN_BASELINE);
            spString.setSpan(span, msgBall.indexOf(" hhh ") + 1, msgBall.indexOf(" hhh ") + 3 + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return spString;
        } catch (Exception e) {
            e.printStackTrace();
            return new SpannableString("");
        }
    }

}
