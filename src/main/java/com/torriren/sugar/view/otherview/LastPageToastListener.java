/*
 * Shows a short toast on click telling the user the end of the list has been reached, using the
 * list view's context.
 */
package com.torriren.sugar.view.otherview;

import android.view.View;
import android.widget.Toast;

//最后一页
class LastPageToastListener implements View.OnClickListener {

    final WaderListView list;

    LastPageToastListener(WaderListView list) {
this.list = list;
}

    @Override
    public void onClick(View v) {
        Toast.makeText(list.context, "已是最后", Toast.LENGTH_SHORT).show();

    }

}
