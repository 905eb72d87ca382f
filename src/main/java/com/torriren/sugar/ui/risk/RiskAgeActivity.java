/*
 * Collects a birth date for the risk questionnaire, turns it into an age and stores both before
 * opening RiskThreeActivity. initVariable seeds the fields with year 1980 and today's month and
 * day, and it must have run before setViews, which reads riskShare and those fields. Three
 * TextWatchers keep the year, month and day boxes in range by rewriting their text. The plus and
 * minus buttons only step the numbers and leave the range checks to those watchers. One Calendar
 * is shared: the watchers set its month to look up month lengths, while its year stays the current
 * year and is used for the age.
 */
package com.torriren.sugar.ui.risk;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.utils.AnimUtil;

import java.util.Calendar;

public class RiskAgeActivity extends BaseActivity {
    private ImageView imgGender;
    private Button btAfter, btBefore, addDay, lowYear, lowMonth, lowDay, addMonth, addYear;
    private EditText etYear, etMonth, etDay;
    /**
     * These mirror the boxes only at certain moments. initVariable seeds them, each plus or minus
     * press reloads one from its box before stepping it, and the next button reparses all three.
     * In between they can hold an out-of-range value such as month 13.
     */
    private int age, year, month, day;
    /**
     * Created once in initVariable at the current time. Its YEAR is both the upper bound for the
     * year box and the current year in the age sum. Its MONTH is overwritten by the watchers.
     */
    private Calendar calendar;
    private RiskCommonShare riskShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Joins the same RiskSingleInstance registry that RiskFirstActivity joins and later calls
        // exitActivity on.
        RiskSingleInstance.getInstance().addActivity(this);
        setContentViewRes(R.layout.activity_risk_age_layout);
        setViews();
    }

    @Override
    protected void initVariable() {
        riskShare = new RiskCommonShare(getApplicationContext());
          calendar = Calendar.getInstance();
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // The year starts at 1980, while month and day start at today's values; Calendar.MONTH is
        // zero-based, hence the plus one.
        year = 1980;
    }

    @Override
    protected void setTitleViews() {
        titleIvRight.setVisibility(View.INVISIBLE);
        titleText.setText("您的出生日期");
    }

    @Override
    protected void setViews() {
        imgGender = (ImageView) findViewById(R.id.activity_risk_age_img_gender);
        // Gender 1 swaps in the woman icon. Any other stored value, including the 0 returned when
        // nothing was saved, keeps the image set in the layout.
        if (riskShare.GetGender() == 1) {
            imgGender.setImageDrawable(getResources().getDrawable(R.drawable.ic_riks_gender_woman));
        }
        btBefore = (Button) findViewById(R.id.activity_risk_age_bt_before);
        btAfter = (Button) findViewById(R.id.activity_risk_age_bt_after);
        addYear = (Button) findViewById(R.id.risk_age_bt_year_add);
        addMonth = (Button) findViewById(R.id.risk_age_bt_month_add);
        addDay = (Button) findViewById(R.id.risk_age_bt_day_add);
        lowYear = (Button) findViewById(R.id.risk_age_bt_year_low);
        lowMonth = (Button) findViewById(R.id.risk_age_bt_month_low);
        lowDay = (Button) findViewById(R.id.risk_age_bt_day_low);
        etYear = (EditText) findViewById(R.id.risk_age_et_year);
        etMonth = (EditText) findViewById(R.id.risk_age_et_month);
        etDay = (EditText) findViewById(R.id.risk_age_et_day);
        etYear.setText(year + "");
        etMonth.setText(month + "");
        etDay.setText(day + "");

        btBefore.setOnClickListener(this);
        btAfter.setOnClickListener(this);
        addYear.setOnClickListener(this);
        addMonth.setOnClickListener(this);
        addDay.setOnClickListener(this);
        lowYear.setOnClickListener(this);
        lowMonth.setOnClickListener(this);
        lowDay.setOnClickListener(this);
        // The watchers are added after the boxes are filled, so the seeded values are never passed
        // through the range checks.
        addWatcher();
    }

    public void addWatcher() {
        etYear.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher calls setText on its own box, which fires the watcher again. The
                // second pass sees an in-range value and changes nothing, so it does not loop. An
                // empty box is left as it is, so the user can clear it while typing.
                if (TextUtils.isEmpty(etYear.getText().toString().trim())) {
                    return;
                } else {
                    // Years after the current one become the current year, and years below 1
                    // become 1. Typing 2999 replaces the text with the current year.
                    if (Integer.valueOf(etYear.getText().toString().trim()) > calendar.get(Calendar.YEAR)) {
                        etYear.setText(calendar.get(Calendar.YEAR)+"");
                    } else if (Integer.valueOf(etYear.getText().toString().trim()) < 1) {
                        etYear.setText("1");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etMonth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(etMonth.getText().toString().trim())) {
                    return;
                } else {
                    // Limited to 1..12. A plus press on 12 writes 13, which this turns back into
                    // 12. A minus press on an empty box writes -1, which becomes 1.
                    if (Integer.valueOf(etMonth.getText().toString().trim()) > 12) {
                        etMonth.setText("12");
                    } else if (Integer.valueOf(etMonth.getText().toString().trim()) < 1) {
                        etMonth.setText("1");
                    }

                }
                // The calendar's month is set to the chosen month so the day box can be cut back
                // to that month's length. The length comes from the calendar's year, which is the
                // current year, not the typed one.
                calendar.set(Calendar.MONTH, Integer.valueOf(etMonth.getText().toString().trim()) - 1);
                if (!TextUtils.isEmpty(etDay.getText().toString().trim())
                        && Integer.valueOf(etDay.getText().toString().trim()) > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                    etDay.setText(calendar.getActualMaximum(Calendar.DAY_OF_MONTH) + "");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etDay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(etDay.getText().toString().trim())) {
                    return;
                } else {
                    // The month length here is looked up from the month text. If that text is
                    // empty, the month field is used instead.
                    calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                    calendar.set(Calendar.MONTH, (TextUtils.isEmpty(etMonth.getText().toString().trim())
                            ? month : Integer.valueOf(etMonth.getText().toString().trim())) - 1);
                    Log.e("", month + "   " + calendar.getActualMaximum(Calendar.DAY_OF_MONTH) + "   " + calendar.get(Calendar.MONTH));
                    // Days above the month's length are cut to that length, and days below 1
                    // become 1. A minus press on an empty day box writes -1 and ends up as 1.
                    if (Integer.valueOf(etDay.getText().toString().trim()) > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                        etDay.setText(calendar.getActualMaximum(Calendar.DAY_OF_MONTH) + "");
                    } else if (Integer.valueOf(etDay.getText().toString().trim()) < 1) {
                        etDay.setText("1");

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void doClickAction(int viewId) {
        switch (viewId) {
            // The title back arrow and the before button both just close this screen with the
            // right-slide animation; nothing typed is saved.
            case R.id.title_iv_left:
                finish();
                AnimUtil.pushRightInAndOut(this);
                break;
            case R.id.activity_risk_age_bt_before:
                finish();
                AnimUtil.pushRightInAndOut(this);
                break;
            case R.id.activity_risk_age_bt_after:
                // Year, month and day are checked in that order, and only the first empty one is
                // reported.
                if (TextUtils.isEmpty(etYear.getText().toString().trim())) {
                    showToast("请输入出生年份");
                } else {
                    if (TextUtils.isEmpty(etMonth.getText().toString().trim())) {
                        showToast("请输入出生月份");
                    } else {
                        if (TextUtils.isEmpty(etDay.getText().toString().trim())) {
                            showToast("请输入出生日期");
                        } else {
                            // The age uses the years alone and ignores month and day. A birth year
                            // 20 below the current year gives 20, which shows the under-20 warning
                            // but still continues, because the test is <= 20.
                            age = calendar.get(Calendar.YEAR) - Integer.valueOf(etYear.getText().toString().trim());

                            // An age of 0, meaning the birth year equals the current year, stops
                            // here with nothing saved. The year watcher caps the box at the
                            // current year, so the age cannot come out negative.
                            if (age == 0) {
                                showToast("选择出生日期不合理！");
                                return;
                            } else if (age <= 20) {
                                showToast("由于您年龄小于20岁，可能造成结果不准确！");
                            }
                            // The age is saved before the fields are reparsed from the boxes. The
                            // birthday is stored without zero padding, so 1980, 3 and 5 become
                            // 1980-3-5.
                            riskShare.SaveAge(age);
                            year = Integer.valueOf(etYear.getText().toString().trim());
                            month = Integer.valueOf(etMonth.getText().toString().trim());
                            day = Integer.valueOf(etDay.getText().toString().trim());
                            riskShare.SaveBirthday(year + "-" + month + "-" + day);
                            // This screen is not finished, so going back from RiskThreeActivity
                            // returns here with the boxes as they were.
                            Intent intent = new Intent(RiskAgeActivity.this, RiskThreeActivity.class);
                            startActivity(intent);
                            AnimUtil.pushLeftInAndOut(this);
                        }

                    }
                }
                break;
            // Each plus or minus button reads its box, treats an empty box as 0, steps the value
            // by one and writes it back. The watchers then pull an out-of-range result back, so
            // only the box, not the field, ends up in range.
            case R.id.risk_age_bt_year_low:
                if (TextUtils.isEmpty(etYear.getText().toString().trim())) {
                    year = 0;
                } else {
                    year = Integer.valueOf(etYear.getText().toString().trim());
                }
                year--;
                etYear.setText(year + "");
                break;
            case R.id.risk_age_bt_month_low:
                if (TextUtils.isEmpty(etMonth.getText().toString().trim())) {
                    month = 0;
                } else {
                    month = Integer.valueOf(etMonth.getText().toString().trim());
                }
                month--;
                etMonth.setText(month + "");
                break;
            case R.id.risk_age_bt_day_low:
                if (TextUtils.isEmpty(etDay.getText().toString().trim())) {
                    day = 0;
                } else {
                    day = Integer.valueOf(etDay.getText().toString().trim());
                }
                day--;
                etDay.setText(day + "");
                break;
            case R.id.risk_age_bt_year_add:
                if (TextUtils.isEmpty(etYear.getText().toString().trim())) {
                    year = 0;
                } else {
                    year = Integer.valueOf(etYear.getText().toString().trim());
                }

                year++;
                etYear.setText(year + "");
                break;
            case R.id.risk_age_bt_month_add:

                if (TextUtils.isEmpty(etMonth.getText().toString().trim())) {
                    month = 0;
                } else {
                    month = Integer.valueOf(etMonth.getText().toString().trim());
                }
                month++;
                etMonth.setText(month + "");
                break;
            case R.id.risk_age_bt_day_add:
                if (TextUtils.isEmpty(etDay.getText().toString().trim())) {
                    day = 0;
                } else {
                    day = Integer.valueOf(etDay.getText().toString().trim());
                }
                day++;
                etDay.setText(day + "");
                break;
        }
    }
}
