/*
 * Reacts to ruler value changes for one food bean. It stores the grams, shows the calorie total,
 * shows or hides a matching serving unit, updates the grams label and then signals the parent
 * adapter's handler.
 */
package com.torriren.sugar.adapter.manager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.bean.manager.TestEatBean;
import com.torriren.sugar.bean.manager.TestEatUnitBean;
import com.torriren.sugar.view.otherview.RulerView;

class GramChangeListener implements RulerView.ValueChangedListener {
    final  TextView gramsLabel;

    final  LinearLayout unitLayout;

    final  TextView approxLabel;

    final   TextView unitNameView;

    final   TextView gramsView;

    final TestEatBean bean;
    final TestEatRulerAdapter parent;

    GramChangeListener(TestEatRulerAdapter p, TestEatBean b,
                       TextView grams, LinearLayout unitLayout,
                       TextView approx, TextView unitName,TextView gramsLabel) {
        this.parent = p;
        this.bean = b;
        this.gramsView = grams;
        this.unitLayout = unitLayout;
        this.approxLabel = approx;
        this.unitNameView = unitName;
        this.gramsLabel = gramsLabel;
    }

    @Override
    public void onValueChanged(float value) {
        bean.setGrams((int) value);
        // Calories are given per 100 g and scaled by weight, e.g. 150 g of a food at 200 per 100 g
        // gives 150*200/100 = 300.
        gramsView.setText(parent.formatter.format(
                (double) bean.getGrams() * bean.getCalorie() / 100.0) + "大卡");

        // A unit matches when the grams lie within 80% to 120% of its weight, e.g. a 100 g unit
        // matches 80 to 120 g. The first match is shown and ends the loop, non-matching units
        // before it hide the layout, and an empty unit list leaves visibility unchanged.
        for (int x = 0; x < bean.getUnits().size(); x++) {
            int v = bean.getGrams();
            TestEatUnitBean unit = bean.getUnits().get(x);
            if (v >= unit.getWeight() * 0.8 && v <= unit.getWeight() * 1.2) {
                unitLayout.setVisibility(View.VISIBLE);
                approxLabel.setText("约");
                unitNameView.setText(unit.getUnit() + ")");
                if (x <= bean.getUnits().size() - 1) {
                    break;
                }
            } else {
                unitLayout.setVisibility(View.GONE);
            }
        }

        gramsLabel.setText(bean.getGrams() + "g");
        parent.handler.sendEmptyMessage(0);
    }
}
