/*
 * Shows a full-screen popup with two linked scroll pickers: provinces on the left and the cities
 * of the selected province on the right. The constructor loads the province tree through
 * CityLoader and derives the name lists. It fills both pickers with index 0 selected and registers
 * this object as the province picker's select listener. After that, onSelected rebuilds the city
 * list whenever the province changes, and setSelected does the same rebuild for a preset pair. The
 * confirm listener and the dismiss listener read the two package-private picker fields to report
 * the result.
 */
package com.torriren.sugar.view.otherview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.CityBean;
import com.torriren.sugar.bean.ProvinceBean;
import com.torriren.sugar.helper.CityLoader;
import com.torriren.sugar.helper.PopupHelper;

import java.util.ArrayList;

//选择城市
public class CityPickerPopup extends PopupWindow implements ScrollerNumberPicker.OnSelectListener{

    private Context context;
    private View view;
    /**
     * Package-private so CityPickerConfirmListener can read the selected values.
     */
    ScrollerNumberPicker provincePicker;
    ScrollerNumberPicker cityPicker;
    /**
     * Parallel to provinces: entry i is the name of provinces.get(i), so a picker index doubles as
     * an index into provinces.
     */
    private ArrayList<String> provinceNames = new ArrayList<String>();
    private ArrayList<String> cityNames = new ArrayList<String>();


    private ArrayList<ProvinceBean> provinces=new ArrayList<ProvinceBean>();

    public CityPickerPopup(Context context, boolean isFresh,
                           PopupHelper.NoticeCallback callback){
        super(context);
        this.context=context;
        // Must run before fillProvinceNames and fillCityNames, which both read provinces.
        loadProvinces(isFresh);
        fillProvinceNames();
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view=inflater.inflate(R.layout.view_sugar_friend_city,null);

        provincePicker=(ScrollerNumberPicker)view.findViewById(R.id.province);
        cityPicker=(ScrollerNumberPicker)view.findViewById(R.id.city);

        provincePicker.setValues(provinceNames);
        provincePicker.setSelection(0);
        // Requires the loader to return at least one province; with none, provinces.get(0) throws.
        fillCityNames(0);
        cityPicker.setValues(cityNames);
        cityPicker.setSelection(0);
        // Only the province picker gets a listener, so scrolling the city picker triggers no
        // rebuild.
        provincePicker.setOnSelectListener(this);

        View mBtnConfirm = view.findViewById(R.id.btn_ok);
        mBtnConfirm.setOnClickListener(new CityPickerConfirmListener(this,callback));
        setOnDismissListener(new CityPickerDismissListener(this, callback));
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());

    }


    /**
     * Moves the province picker first and rebuilds the city list for that province before looking
     * up the city. The city index is then searched in the new list, not in the previous province's
     * list.
     */
    public void setSelected(String province,String city){
        int pIndex=provincePicker.findIndexOf(province);
        provincePicker.setSelection(pIndex);
        fillCityNames(pIndex);
        cityPicker.setValues(cityNames);
        int cIndex=cityPicker.findIndexOf(city);

        cityPicker.setSelection(cIndex);

    }

    /**
     * The loader's list replaces the field outright, so the clear only empties the list that was
     * held before.
     */
    private void loadProvinces(boolean isFresh) {
        provinces.clear();
        CityLoader loader = new CityLoader(context, isFresh);
        provinces = loader.getProvinces();
    }

    private void fillProvinceNames() {
        provinceNames.clear();
        for (int i = 0; i < provinces.size(); i++) {
            provinceNames.add(provinces.get(i).getName());
        }
    }

    /**
     * index must be a valid position in provinces. The city list is rebuilt in place, and
     * setValues must be called afterwards for the picker to show it.
     */
    private void fillCityNames(int index) {
        cityNames.clear();
        ArrayList<CityBean> nameP = provinces.get(index).getSub();
        for (int i = 0; i < nameP.size(); i++) {
            cityNames.add(nameP.get(i).getName());
        }
    }

    /**
     * id is the index of the newly selected province. The city list is rebuilt for it and pushed
     * to the city picker.
     */
    @Override
    public void onSelected(int id, String text) {
        cityNames.clear();
        fillCityNames(id);
        cityPicker.setValues(cityNames);
        // Passes a fixed index of 3 to the city picker regardless of how many cities the province
        // has.
        cityPicker.setSelection(3);
        CityPickerCallback cb = callback;
        // Null-checked because this listener is optional.
        if(null != cb){
            cb.onPickerChanged(true);
        }
    }

    @Override
    public void onScrolling(int id, String text) {
    }

    public interface CityPickerCallback {
        public void onPickerChanged(boolean change);
    }
    private CityPickerCallback callback;


}
