package com.torriren.sugar;

import com.torriren.sugar.bean.manager.SportNewBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.GsonHelper;
import com.torriren.sugar.helper.CommaListParser;
import com.torriren.sugar.helper.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the sport list during loading and caches it in three preference keys. The loading
 * indicator is shown in onStart and hidden as soon as a response arrives, before any parsing, so
 * it also goes away when parsing fails.
 */
class LoadingSportCallback implements ResponseCallback<String> {
        LoadingSportCallback(LoadingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStart() {
            activity.showLoading();
        }

        @Override
        public void onResponse(ResponseWrapper<String> response) {
            activity.hideLoading();
            try {
                if (response.meta.code==1) {
                    JSONObject jb = new JSONObject(response.data);
                    String baseUrl = jb.optString("baseURL");
                    JSONArray array = jb.optJSONArray("list");
                    // A missing or empty list writes nothing, so the previously cached values stay
                    // as they were.
                    if (array != null) {
                        int len = array.length();
                        if (len > 0) {
                            List<Integer> temp = new ArrayList<>();
                            List<String> array1 = new ArrayList<>();
                            List<Integer> array2 = new ArrayList<>();
                            // The three lists are filled in the same loop, so position i in each
                            // belongs to the same entry; for example entries {id 4, item Walk,
                            // minutes 30} and {id 7, item Swim, minutes 45} give times [30, 45],
                            // names [Walk, Swim] and ids [4, 7].
                            for (int i = 0; i < len; i++) {
                                SportNewBean dp = GsonHelper.getInstance().fromJson(array.get(i).toString(),
                                        SportNewBean.class);
                                temp.add(dp.getMinutes());
                                array2.add(dp.getId());
                                array1.add(dp.getItem());
                            }
                            // The writes come after the loop, so a parse error in any entry is
                            // caught before any key is written; a failing write can still leave
                            // earlier keys updated.
                            PreferenceHelper.getInstance(activity).putString2("sport_time", CommaListParser.join(temp));
                            PreferenceHelper.getInstance(activity).putString2("sport_name", CommaListParser.join(array1));
                            PreferenceHelper.getInstance(activity).putString2("sport_id", CommaListParser.join(array2));
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        final LoadingActivity activity;
    }
