/*
 * Lets the user pick foods from five category lists and returns the checked ones to the caller. A
 * tab click sets currentTab, builds a new adapter for that category's list and shows only that
 * list. It then fetches the tab's current page from queryCookedFood, and load-more advances only
 * that tab's page. Foods picked in TestEatSearchFoodActivity come back through onActivityResult
 * and are inserted checked at the top of their category. Each check toggle adjusts a per-category
 * badge counter. The ensure button gathers the checked beans from every adapter built so far and
 * returns them.
 */
package com.torriren.sugar.view.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.manager.TestEatAddFoodAdapter;
import com.torriren.sugar.bean.manager.TestEatBean;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.otherview.support.FooterListview;

import java.util.ArrayList;
import java.util.List;

/**
 * All screen state lives in these fields: one list view, adapter, backing list, page number, badge
 * view and counter per category, plus currentTab to choose which set is active.
 */
public class TestEatAddFoodActivity extends BaseActivity implements AdapterView.OnItemClickListener, FooterListview.OnLoadMoreListener {
    /**
     * Each list view belongs to one tab, and setTabVisibility shows exactly one of them at a time.
     */
    FooterListview listFood;//主食
    FooterListview listMeat;//肉禽蛋奶
    FooterListview listVegetable;//果蔬
    FooterListview listSnacks;//零食点心饮品
    FooterListview listOthers;//其他食物
    private RadioGroup tabGroup;//顶部tab
    /**
     * Tab numbers are 1 staple, 2 snacks, 3 meat, 4 vegetables and 5 others. The same number is
     * sent as the category to queryCookedFood and is matched against TestEatBean.getType in
     * onActivityResult.
     */
    int currentTab = 1;//当前tab
    private TextView btnEnsure;//确定
    /**
     * An adapter stays null until its tab is first clicked or a search result of its type arrives.
     * Every later tab click replaces it with a fresh instance.
     */
    TestEatAddFoodAdapter stapleAdapter;//主食adapter
    TestEatAddFoodAdapter meatAdapter;//肉禽蛋奶adapter
    TestEatAddFoodAdapter vegetableAdapter;//果蔬adapter
    TestEatAddFoodAdapter snacksAdapter;//零食点心饮品adapter
    TestEatAddFoodAdapter othersAdapter;//其他食物adapter

    /**
     * Pages are 1-based. onLoadMore raises only the current tab's page, and nothing in this class
     * lowers them again.
     */
    private int staplePage = 1;//主食页码
    private int meatPage = 1;//肉禽蛋奶页码
    private int vegetablePage = 1;//果蔬页码
    private int snacksPage = 1;//零食点心饮品页码
    private int othersPage = 1;//其他食物页码
    /**
     * Search results are inserted at index 0 of these lists. Each bean carries its own checked
     * flag, which getCheckedBeans and isDuplicate read.
     */
    List<TestEatBean> stapleList = new ArrayList<>();
    List<TestEatBean> meatList = new ArrayList<>();
    List<TestEatBean> snacksList = new ArrayList<>();
    List<TestEatBean> vegetableList = new ArrayList<>();
    List<TestEatBean> othersList = new ArrayList<>();//其他食物集合

    TextView foodCountView;//主食数量
    TextView meatCountView;//肉禽蛋奶数量
    TextView vegetableCountView;//蔬菜数量
    TextView snacksCountView;//零食点心饮料数量
    TextView othersCountView;//其你食物数量
    /**
     * Each counter moves by one per updateCountBadge call and is not clamped, so it can fall below
     * zero. The badge is hidden whenever the counter is 0 or less.
     */
    private int foodCount = 0;//主食数量
    private int meatCount = 0;//肉禽蛋奶数量
    private int vegetableCount = 0;//蔬菜数量
    private int snacksCount = 0;//零食点心饮料数量
    private int othersCount = 0;//其你食物数量

    // 供勾选回调更新数量角标
    static void onFoodCheckChanged(TestEatAddFoodActivity activity, boolean add, TextView textView) {
        // Goes through updateCountBadge, so the counter that changes is chosen by the id of
        // textView.
        activity.updateCountBadge(add, textView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initListeners looks up the views.
        setContentLayout(R.layout.activity_test_eat_add_food_layout);
        initListeners();
        // First load: currentTab starts at 1, so this fetches page 1 of the staple category.
        requestPermissions();
    }

    @Override
    protected void initViews() {
        // Builds the staple adapter without attaching it to listFood. Attaching happens on a tab
        // click or a staple search result.
        stapleAdapter = new TestEatAddFoodAdapter(this, stapleList, new TestEatAddFoodToggleListener(this));
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.addfoodtitle));
        // The right-hand title action opens the search screen through
        // TestEatOpenSearchClickListener.
        setRightTextWithListener(true, "搜索", new TestEatOpenSearchClickListener(this));
    }

    @Override
    protected void initListeners() {
        listFood = (FooterListview) findViewById(R.id.activity_test_eat_add_lv_food);
        listMeat = (FooterListview) findViewById(R.id.activity_test_eat_add_lv_meatdiet);
        listVegetable = (FooterListview) findViewById(R.id.activity_test_eat_add_lv_vagetableplete);
        listSnacks = (FooterListview) findViewById(R.id.activity_test_eat_add_lv_snacks);
        listOthers = (FooterListview) findViewById(R.id.activity_test_eat_add_lv_others);
        findViewById(R.id.activity_test_eat_add_rb_staplefood).setOnClickListener(this);
        findViewById(R.id.activity_test_eat_add_rb_meatdiet).setOnClickListener(this);
        findViewById(R.id.activity_test_eat_add_rb_vegetables).setOnClickListener(this);
        findViewById(R.id.activity_test_eat_add_rb_snacks).setOnClickListener(this);
        findViewById(R.id.activity_test_eat_add_rb_others).setOnClickListener(this);
        tabGroup = (RadioGroup) findViewById(R.id.activity_test_eat_add_rgroup);
        findViewById(R.id.activity_test_eat_add_search_edt_content).setOnClickListener(this);
        btnEnsure = (TextView) findViewById(R.id.btn_ensure_addeat);
        foodCountView = (TextView) findViewById(R.id.activity_test_eat_add_tv_food_count);
        meatCountView = (TextView) findViewById(R.id.activity_test_eat_add_tv_meat_count);
        vegetableCountView = (TextView) findViewById(R.id.activity_test_eat_add_tv_vega_count);
        snacksCountView = (TextView) findViewById(R.id.activity_test_eat_add_tv_snacks_count);
        othersCountView = (TextView) findViewById(R.id.activity_test_eat_add_tv_others_count);
        btnEnsure.setOnClickListener(this);
        // All five lists share this activity as their load-more listener. onLoadMore uses
        // currentTab, not the list that fired, to decide which page to advance.
        listFood.setOnLoadMoreListener(this);
        listMeat.setOnLoadMoreListener(this);
        listVegetable.setOnLoadMoreListener(this);
        listSnacks.setOnLoadMoreListener(this);
        listOthers.setOnLoadMoreListener(this);
    }

    @Override
    protected void onViewClicked(int id) {
        switch (id) {
            // Each tab case follows the same order: set currentTab, attach a new adapter, refresh
            // it, show only that list and highlight its label, then request the tab's current
            // page.
            case R.id.activity_test_eat_add_rb_staplefood: {// 主食
                currentTab = 1;

                stapleAdapter = new TestEatAddFoodAdapter(this, stapleList, new TestEatAddFoodToggleListenerJ(this));
                listFood.setAdapter(stapleAdapter);
                stapleAdapter.notifyDataSetChanged();
                setTabVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                requestPermissions();
            }
            break;
            case R.id.activity_test_eat_add_rb_meatdiet:// 肉禽蛋奶
                // Meat is tab 3, so tab numbers do not follow the order of the buttons.
                currentTab = 3;
                meatAdapter = new TestEatAddFoodAdapter(this, meatList, new TestEatAddFoodToggleListenerKAlt(this));
                listMeat.setAdapter(meatAdapter);
                meatAdapter.notifyDataSetChanged();
                setTabVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                requestPermissions();
                break;
            case R.id.activity_test_eat_add_rb_vegetables:// 果蔬
                currentTab = 4;
                // Tab 4 is displayed in listVegetable and backed by snacksList. onActivityResult
                // uses the same pairing for type 4.
                vegetableAdapter = new TestEatAddFoodAdapter(this, snacksList, new TestEatAddFoodToggleListenerLAlt(this));

                listVegetable.setAdapter(vegetableAdapter);
                vegetableAdapter.notifyDataSetChanged();
                setTabVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                requestPermissions();
                break;
            case R.id.activity_test_eat_add_rb_snacks:// 零食
                currentTab = 2;
                // Tab 2 is displayed in listSnacks and backed by vegetableList, matching type 2 in
                // onActivityResult.
                snacksAdapter = new TestEatAddFoodAdapter(this, vegetableList, new TestEatAddFoodToggleListenerMAlt(this));

                listSnacks.setAdapter(snacksAdapter);
                snacksAdapter.notifyDataSetChanged();

                setTabVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
                requestPermissions();
                break;
            case R.id.activity_test_eat_add_rb_others:// 其他
                currentTab = 5;
                othersAdapter = new TestEatAddFoodAdapter(this, othersList, new TestEatAddFoodToggleListenerNAlt(this));
                listOthers.setAdapter(othersAdapter);
                othersAdapter.notifyDataSetChanged();

                setTabVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
                requestPermissions();
                break;
            case R.id.activity_test_eat_add_search_edt_content://打开搜索界面
                // Request code 1; the picked bean is handled in onActivityResult.
                startActivityForResult(new Intent(this, TestEatSearchFoodActivity.class), 1);
                ActivityTransition.applySlideInTransition(this);
                break;
            case R.id.btn_ensure_addeat: {
                Intent intent = new Intent(this, TestEatActivity.class);
                Bundle bundle = new Bundle();

                // Collects the beans of every category the user has opened. Adapters still null
                // belong to tabs never opened and are skipped.
                List<TestEatBean> checkedList = new ArrayList<>();

                if (stapleAdapter != null && stapleAdapter.getBeans() != null) {
                    checkedList.addAll(stapleAdapter.getBeans());
                }
                if (meatAdapter != null && meatAdapter.getBeans() != null) {
                    checkedList.addAll(meatAdapter.getBeans());
                }
                if (vegetableAdapter != null && vegetableAdapter.getBeans() != null) {
                    checkedList.addAll(vegetableAdapter.getBeans());
                }
                if (snacksAdapter != null && snacksAdapter.getBeans() != null) {
                    checkedList.addAll(snacksAdapter.getBeans());
                }
                if (othersAdapter != null && othersAdapter.getBeans() != null) {
                    checkedList.addAll(othersAdapter.getBeans());
                }

                // Example: staple beans [A checked, B unchecked] and meat beans [C checked] give
                // [A, C] under key infos, inside the data bundle.
                bundle.putSerializable("infos", getCheckedBeans(checkedList));
                intent.putExtra("data", bundle);
                // The result is set before finishing so the caller receives it.
                setResult(0, intent);
                finishWithAnimation();
                break;
            }
        }
    }

    /**
     * Keeps the order of the input and drops every bean whose getIschecked is false. An empty
     * input gives an empty list.
     */
    private ArrayList<TestEatBean> getCheckedBeans(List<TestEatBean> checkedList) {
        ArrayList<TestEatBean> list = new ArrayList<>();
        for (TestEatBean bean : checkedList) {
            if (bean.getIschecked()) {
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Fetches one page of the current tab's category: the keyword is empty and currentTab is the
     * category. FoodListLoadCallback receives the result.
     */
    private void requestPermissions() {//请求数据
        // This stays 0 only if currentTab is outside 1..5, which no assignment in this class
        // produces.
        int page = 0;
        switch (currentTab) {
            case 1:
                Logger.debug("第几页：：：", "" + staplePage);
                page = staplePage;
                break;
            case 2:
                page = snacksPage;
                Logger.debug("第几页：：：", "" + snacksPage);
                break;
            case 3:
                page = meatPage;
                Logger.debug("第几页：：：", "" + meatPage);
                break;
            case 4:
                page = vegetablePage;
                Logger.debug("第几页：：：", "" + vegetablePage);
                break;
            case 5:
                page = othersPage;
                Logger.debug("第几页：：：", "" + othersPage);
                break;
        }
        ApiClient.getInstance().queryCookedFood(activity, "", currentTab, page, new FoodListLoadCallback(this));
    }


    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    }

    @Override
    protected void retryLoad() {
    }

    /**
     * Adds or subtracts one from the counter matching the id of textView, then shows the new value
     * or hides the badge.
     */
    void updateCountBadge(boolean add, TextView textView) {
        // If textView has none of the five badge ids, no counter changes and count stays 0, so
        // that badge is hidden.
        int count = 0;
        switch (textView.getId()) {
            case R.id.activity_test_eat_add_tv_food_count:
                foodCount = add ? (foodCount + 1) : (foodCount - 1);
                count = foodCount;
                break;
            case R.id.activity_test_eat_add_tv_meat_count:
                meatCount = add ? (meatCount + 1) : (meatCount - 1);
                count = meatCount;
                break;
            case R.id.activity_test_eat_add_tv_others_count:
                othersCount = add ? (othersCount + 1) : (othersCount - 1);
                count = othersCount;
                break;
            case R.id.activity_test_eat_add_tv_snacks_count:
                snacksCount = add ? (snacksCount + 1) : (snacksCount - 1);
                count = snacksCount;
                break;
            case R.id.activity_test_eat_add_tv_vega_count:
                vegetableCount = add ? (vegetableCount + 1) : (vegetableCount - 1);
                count = vegetableCount;
                break;
        }
        // Example: foodCount 0 with add true becomes 1 and shows "1". A later call with add false
        // returns it to 0 and hides the badge.
        if (count > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(count + "");
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore() {
        switch (currentTab) {
            case 1:
                staplePage++;
                break;
            case 2:
                snacksPage++;
                break;
            case 3:
                meatPage++;
                break;
            case 4:
                vegetablePage++;
                break;
            case 5:
                othersPage++;
                break;
        }
        requestPermissions();
    }

    /**
     * The arguments are positional. The first three drive listFood, listMeat and listVegetable,
     * the fourth drives listSnacks and the fifth drives listOthers. Each tab label is set to
     * R.color.mycenter_balance_add when its list is VISIBLE and to R.color.color979797 otherwise.
     */
    private void setTabVisibility(int food, int meat, int vegetable, int drinks, int snacks) {
        if (food == View.VISIBLE) {
            ((TextView) findViewById(R.id.add_food_tv_zhushi)).setTextColor(ContextCompat.getColor(this, R.color.mycenter_balance_add));
        } else {
            ((TextView) findViewById(R.id.add_food_tv_zhushi)).setTextColor(ContextCompat.getColor(this, R.color.color979797));
        }
        if (meat == View.VISIBLE) {
            ((TextView) findViewById(R.id.add_food_tv_shucai)).setTextColor(ContextCompat.getColor(this, R.color.mycenter_balance_add));
        } else {
            ((TextView) findViewById(R.id.add_food_tv_shucai)).setTextColor(ContextCompat.getColor(this, R.color.color979797));
        }
        if (vegetable == View.VISIBLE) {
            ((TextView) findViewById(R.id.add_food_tv_guoshu)).setTextColor(ContextCompat.getColor(this, R.color.mycenter_balance_add));
        } else {
            ((TextView) findViewById(R.id.add_food_tv_guoshu)).setTextColor(ContextCompat.getColor(this, R.color.color979797));
        }
        if (drinks == View.VISIBLE) {
            ((TextView) findViewById(R.id.add_food_tv_lingshi)).setTextColor(ContextCompat.getColor(this, R.color.mycenter_balance_add));
        } else {
            ((TextView) findViewById(R.id.add_food_tv_lingshi)).setTextColor(ContextCompat.getColor(this, R.color.color979797));
        }
        if (snacks == View.VISIBLE) {
            ((TextView) findViewById(R.id.add_food_tv_other)).setTextColor(ContextCompat.getColor(this, R.color.mycenter_balance_add));
        } else {
            ((TextView) findViewById(R.id.add_food_tv_other)).setTextColor(ContextCompat.getColor(this, R.color.color979797));
        }
        // Only the visibility values passed in are applied. Callers pass one VISIBLE and four
        // GONE.
        listFood.setVisibility(food);
        listMeat.setVisibility(meat);
        listVegetable.setVisibility(vegetable);
        listSnacks.setVisibility(drinks);
        listOthers.setVisibility(snacks);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the search screen finishes without setting a result, for example
        // through its cancel button.
        if (data != null) {
            Bundle bundle = data.getBundleExtra("data");
            // Reads the infoBean key that TestEatSearchFoodActivity.onItemClick puts into the data
            // bundle.
            TestEatBean bean = (TestEatBean) bundle.get("infoBean");
            switch (bean.getType()) {
                case 1:
                    // Each case skips everything when isDuplicate reports an already checked copy.
                    // Otherwise the bean is inserted checked at the top and the tab switches to
                    // this category.
                    if (!isDuplicate(stapleList, bean)) {
                        bean.setIschecked(true);
                        stapleList.add(0, bean);
                        currentTab = 1;
                        // If the tab was never opened, its adapter is created and attached here,
                        // and the tab's current page is fetched so the list also gets loaded
                        // items.
                        if (stapleAdapter == null) {
                            stapleAdapter = new TestEatAddFoodAdapter(this, stapleList, new AddFoodToggleListener(this));
                            listFood.setAdapter(stapleAdapter);
                            stapleAdapter.notifyDataSetChanged();
                            requestPermissions();
                        }
                        stapleAdapter.notifyDataSetChanged();
                        // The bean was just checked, so the badge goes up by one.
                        updateCountBadge(true, foodCountView);
                        setTabVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                    }
                    break;
                case 2:
                    // Type 2 goes into vegetableList, which snacksAdapter shows in listSnacks.
                    if (!isDuplicate(vegetableList, bean)) {
                        bean.setIschecked(true);
                        vegetableList.add(0, bean);
                        currentTab = 2;
                        if (snacksAdapter == null) {
                            snacksAdapter = new TestEatAddFoodAdapter(this, vegetableList, new TestEatAddFoodToggleListenerM(this));
                            listSnacks.setAdapter(snacksAdapter);
                            snacksAdapter.notifyDataSetChanged();
                            requestPermissions();
                        }
                        snacksAdapter.notifyDataSetChanged();
                        updateCountBadge(true, snacksCountView);
                        setTabVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
                    }
                    break;
                case 3:
                    if (!isDuplicate(meatList, bean)) {
                        bean.setIschecked(true);
                         currentTab = 3;
                        meatList.add(0, bean);
                        if (meatAdapter == null) {
                            meatAdapter = new TestEatAddFoodAdapter(this, meatList, new TestEatAddFoodToggleListenerK(this));
                            listMeat.setAdapter(meatAdapter);
                            meatAdapter.notifyDataSetChanged();
                            requestPermissions();
                        }
                        updateCountBadge(true, meatCountView);
                        meatAdapter.notifyDataSetChanged();
                        setTabVisibility(View.GONE, View.VISIBLE, View. GONE, View.GONE, View.GONE);
                    }
                    break;
                case 4:
                    // Type 4 goes into snacksList, which vegetableAdapter shows in listVegetable.
                    if (!isDuplicate(snacksList, bean)) {
                        bean.setIschecked(true);
                        currentTab = 4;
                        snacksList.add(0, bean);
                        if (vegetableAdapter == null) {
                            vegetableAdapter = new TestEatAddFoodAdapter(this, snacksList, new TestEatAddFoodToggleListenerL(this));
                            listVegetable.setAdapter(vegetableAdapter);
                            vegetableAdapter.notifyDataSetChanged();
                            requestPermissions();
                        }
                        vegetableAdapter.notifyDataSetChanged();
                        updateCountBadge(true, vegetableCountView);
                        setTabVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                    }
                    break;
                case 5:
                    if (!isDuplicate(othersList, bean)) {
                        bean.setIschecked(true);
                        othersList.add(0, bean);
                        currentTab = 5;
                        if (othersAdapter == null) {
                            othersAdapter = new TestEatAddFoodAdapter(this, othersList, new TestEatAddFoodToggleListenerN(this));
                            listOthers.setAdapter(othersAdapter);
                            othersAdapter.notifyDataSetChanged();
                            requestPermissions();
                        }
                        othersAdapter.notifyDataSetChanged();
                        updateCountBadge(true, othersCountView);
                        setTabVisibility(View. GONE, View. GONE, View. GONE, View. GONE, View. VISIBLE);
                    }
                    break;

            }
        }
    }

    /**
     * Returns true only when the list already holds an equal bean that is checked. When the equal
     * bean found first is unchecked, it is removed and false is returned, so the caller can
     * re-insert the new one checked at the top.
     */
    public boolean isDuplicate(List<TestEatBean> list, TestEatBean bean) {
        // contains and the loop below both use TestEatBean.equals. A null or empty list is never a
        // duplicate.
        if (list != null && list.size() != 0 && list.contains(bean)) {
            for (TestEatBean b : list) {
                if (b.equals(bean) && !b.getIschecked()) {
                    // The method returns right after the removal, so the loop never continues over
                    // the changed list.
                    list.remove(b);
                    return false;
                }
            }
            // Example: the list holds X checked and an equal X' arrives, so the result is true and
            // the caller adds nothing. If X were unchecked, X would be removed and X' inserted
            // instead.
            return true;
        }
        return false;
    }

    public interface FooterLoadListener {
        void setLoading(boolean isLoading);
    }
}
