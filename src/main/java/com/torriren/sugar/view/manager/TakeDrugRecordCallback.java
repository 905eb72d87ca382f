/*
 * Handles the server reply for a submitted medicine-taken change on OtherFragment. It works on
 * fragment.medicineRecord, which TakeDrugRecordHandler has already updated and shown. A code-1
 * reply keeps the change and shows a success toast. A different code or a network error flips
 * hasTakenMedicine back and refreshes the medicine list. Both paths hide the loading indicator.
 */
package com.torriren.sugar.view.manager;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.BaseBean;
import com.torriren.sugar.framework.net.ParseCallback;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.model.json.BaseResponseParser;

     //提交服药记录回调
    class TakeDrugRecordCallback implements ParseCallback {
         final OtherFragment fragment;
         TakeDrugRecordCallback(OtherFragment fragment){
             this.fragment = fragment;
         }
        @Override
        public void onResponse(String json) {
            System.out.println("-----json:------" + json);
            // 解析服务端 JSON 响应为 BaseBean
            BaseBean bean = BaseResponseParser.getInstance().parseBaseBean(json) ;
            // Loading is hidden on every response. Other codes restore the taken state and show msg when it is present.
            if(bean.getCode()==1){
                //code=1 表示服务端记录成功
                fragment.hideLoading();
                Toast.makeText(fragment.context, "记录成功", Toast.LENGTH_SHORT).show();
            }else{
                fragment.hideLoading();
                // If the record was set to 1 before submitting, (1 + 1) % 2 gives 0 and undoes the
                // change; 0 goes back to 1 the same way.
                fragment.medicineRecord.setHasTakenMedicine((fragment.medicineRecord.getHasTakenMedicine() + 1) % 2);
                fragment.medicineAdapter.notifyDataSetChanged();
                //否则若服务端返回了 msg 字段，则 Toast 显示该信息
                if(!TextUtils.isEmpty(bean.getMsg())){
                    // A blank or missing msg means the rollback happens with no message shown.
                    Toast.makeText(fragment.context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }
        @Override
        public void onError(VolleyError error) {
            //请求失败时用 (x + 1) % 2 把服药状态翻转回去
            fragment.medicineRecord.setHasTakenMedicine((fragment.medicineRecord.getHasTakenMedicine() + 1) % 2);
            //刷新适配器，还原修改前的状态
            fragment.medicineAdapter.notifyDataSetChanged();
            fragment.hideLoading();
            // On this path no server message exists, so the generic request_error string resource
            // is shown instead.
            ToastUtil.getInstance().showShort(fragment.getString(R.string.request_error));
        }

    }
