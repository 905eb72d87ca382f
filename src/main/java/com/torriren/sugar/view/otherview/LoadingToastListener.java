/*
 * Shows a short toast on click telling the user that data is still loading, using the list view's
 * context.
 */
package com.torriren.sugar.view.otherview;

import android.view.View;
import android.widget.Toast;

//Toast显示正在加载
class LoadingToastListener implements View.OnClickListener {

    final WaderListView list;

    LoadingToastListener(WaderListView list) {
this.list = list;
}

    @Override
    public void onClick(View v) {
        Toast.makeText(list.context, "数据加载中...", Toast.LENGTH_SHORT).show();

    }

}
