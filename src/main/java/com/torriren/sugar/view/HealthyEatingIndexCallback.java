/*
 * Fills the diet-index screen from the server's record. A loading indicator shows while the
 * request runs; then the code builds one list entry per food group, each with a display name,
 * calorie value and detail text. When grain, tuber and seafood calories are all nonzero, an
 * eleven-entry layout is used. Otherwise a single staple-food entry replaces grains, tubers, nuts
 * and seafood, giving eight entries. The calorie sum of the groups shown goes into kcalText, a new
 * adapter is attached to the list, and the complications and meal-taboo data are copied to the
 * activity.
 */
package com.torriren.sugar.view;

import com.torriren.sugar.adapter.HealthyEatingIndexAdapter;
import com.torriren.sugar.bean.AbooRecordBean;
import com.torriren.sugar.bean.HealthyEatingIndexIntroBean;
import com.torriren.sugar.bean.IntroBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 饮食表 Activity - 响应回调，负责解析饮食指数数据并填充列表
 */
class HealthyEatingIndexCallback implements ResponseCallback<AbooRecordBean> {

    final HealthyEatingIndexActivity activity;

    HealthyEatingIndexCallback(HealthyEatingIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestStart() {
        activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<AbooRecordBean> response) {
        // Loading is hidden on every response, before the status and data checks, so a failed or
        // empty reply also clears it.
        activity.hideLoading();

        // Only status code 1 with non-null data updates the screen; otherwise the previous list
        // and kcal text stay as they were.
        if (response.status.code == 1) {
            if (response.data != null) {
                AbooRecordBean bean = response.data;
                // Every entry below reads its values from intro.
                IntroBean intro = bean.getIntro();

                List<HealthyEatingIndexIntroBean> introBeen = new ArrayList<>();
                // The seven groups common to both layouts are built first; each layout sets their
                // order in the list later.
                HealthyEatingIndexIntroBean meatIntro = new HealthyEatingIndexIntroBean();
                meatIntro.setEatingIndexIntroName("肉类");
                meatIntro.setEatingIndexIntroCal(intro.getRouCal());
                meatIntro.setEatingIndexIntroDetail(intro.getRouDetail());

                HealthyEatingIndexIntroBean vegetableIntro = new HealthyEatingIndexIntroBean();
                vegetableIntro.setEatingIndexIntroName("蔬菜");
                vegetableIntro.setEatingIndexIntroCal(intro.getVegetableCal());
                vegetableIntro.setEatingIndexIntroDetail(intro.getVegetableDetail());

                HealthyEatingIndexIntroBean milkIntro = new HealthyEatingIndexIntroBean();
                milkIntro.setEatingIndexIntroName("奶类");
                milkIntro.setEatingIndexIntroCal(intro.getMilkCal());
                milkIntro.setEatingIndexIntroDetail(intro.getMilkDetail());

                HealthyEatingIndexIntroBean touIntro = new HealthyEatingIndexIntroBean();
                touIntro.setEatingIndexIntroName("豆类");
                touIntro.setEatingIndexIntroCal(intro.getDouCal());
                touIntro.setEatingIndexIntroDetail(intro.getDouDetail());

                HealthyEatingIndexIntroBean eggIntro = new HealthyEatingIndexIntroBean();
                eggIntro.setEatingIndexIntroName("蛋类");
                eggIntro.setEatingIndexIntroCal(intro.getEggCal());
                eggIntro.setEatingIndexIntroDetail(intro.getEggDetail());

                HealthyEatingIndexIntroBean fruitIntro = new HealthyEatingIndexIntroBean();
                fruitIntro.setEatingIndexIntroName("水果");
                fruitIntro.setEatingIndexIntroCal(intro.getFruitCal());
                fruitIntro.setEatingIndexIntroDetail(intro.getFruitDetail());

                HealthyEatingIndexIntroBean oilIntro = new HealthyEatingIndexIntroBean();
                oilIntro.setEatingIndexIntroName("油脂");
                oilIntro.setEatingIndexIntroCal(intro.getOilCal());
                oilIntro.setEatingIndexIntroDetail(intro.getOilDetail());

                int totalCal;
                // The detailed layout needs grain, tuber and seafood calories all nonzero; nut
                // calories are not checked. Example: grains 300 and tubers 0 fall back to the
                // staple layout.
                if (intro.getGuCal() != 0 && intro.getShuCal() != 0 && intro.getSeaCal() != 0) {
                    HealthyEatingIndexIntroBean guleiIntro = new HealthyEatingIndexIntroBean();
                    guleiIntro.setEatingIndexIntroName("谷类");
                    guleiIntro.setEatingIndexIntroCal(intro.getGuCal());
                    guleiIntro.setEatingIndexIntroDetail(intro.getGuDetail());

                    HealthyEatingIndexIntroBean shulei = new HealthyEatingIndexIntroBean();
                    shulei.setEatingIndexIntroName("薯类");
                    shulei.setEatingIndexIntroCal(intro.getShuCal());
                    shulei.setEatingIndexIntroDetail(intro.getShuDetail());

                    HealthyEatingIndexIntroBean guojiIntro = new HealthyEatingIndexIntroBean();
                    guojiIntro.setEatingIndexIntroName("坚果类");
                    guojiIntro.setEatingIndexIntroCal(intro.getNutCal());
                    guojiIntro.setEatingIndexIntroDetail(intro.getNutDetail());

                    HealthyEatingIndexIntroBean seacatIntro = new HealthyEatingIndexIntroBean();
                    seacatIntro.setEatingIndexIntroName("水产品");
                    seacatIntro.setEatingIndexIntroCal(intro.getSeaCal());
                    seacatIntro.setEatingIndexIntroDetail(intro.getSeaDetail());

                    // This is the display order: grains, tubers, meat, nuts, vegetables, milk,
                    // beans, seafood, eggs, fruit, oil.
                    introBeen.add(guleiIntro);
                    introBeen.add(shulei);
                    introBeen.add(meatIntro);
                    introBeen.add(guojiIntro);
                    introBeen.add(vegetableIntro);
                    introBeen.add(milkIntro);
                    introBeen.add(touIntro);
                    if (intro.getSeaCal() != 0) {
                        introBeen.add(seacatIntro);
                    }
                    introBeen.add(eggIntro);
                    introBeen.add(fruitIntro);
                    introBeen.add(oilIntro);

                    // Sums all eleven groups added to the list, including nut calories even when
                    // they are zero.
                    totalCal = intro.getDouCal() + intro.getEggCal()
                            + intro.getFruitCal() + intro.getMilkCal()
                            + intro.getOilCal() + intro.getRouCal()
                            + intro.getVegetableCal() + intro.getGuCal()
                            + intro.getShuCal() + intro.getSeaCal()
                            + intro.getNutCal();
                } else {
                    // Staple-food layout: one combined staple entry comes first, followed by the
                    // seven shared groups.
                    HealthyEatingIndexIntroBean zhushiIntro = new HealthyEatingIndexIntroBean();
                    zhushiIntro.setEatingIndexIntroName("主食");
                    zhushiIntro.setEatingIndexIntroCal(intro.getZhushiCal());
                    zhushiIntro.setEatingIndexIntroDetail(intro.getZhushiDetail());

                    introBeen.add(zhushiIntro);
                    introBeen.add(meatIntro);
                    introBeen.add(vegetableIntro);
                    introBeen.add(milkIntro);
                    introBeen.add(touIntro);
                    introBeen.add(eggIntro);
                    introBeen.add(fruitIntro);
                    introBeen.add(oilIntro);

                    // Sums the eight values shown; grain, tuber, nut and seafood calories are left
                    // out.
                    totalCal = intro.getDouCal() + intro.getEggCal()
                            + intro.getFruitCal() + intro.getMilkCal()
                            + intro.getOilCal() + intro.getRouCal()
                            + intro.getVegetableCal() + intro.getZhushiCal();
                }
                // Example: a total of 1650 is displayed as "1650kcal".
                activity.kcalText.setText(totalCal + "kcal");
                // Each successful response creates a new adapter, replacing any earlier one on the
                // list.
                activity.adapter = new HealthyEatingIndexAdapter(
                        activity, introBeen);
                activity.listView.setAdapter(activity.adapter);

                // Copied from the record so the activity holds them once this callback returns.
                activity.complications = bean.getComplications();
                activity.mealsTaboo = bean.getMealsTaboo();
            }
        }
    }
}
