/*
 * Reports a delete tap on a ruler row: the adapter's handler gets a message with what 1 and a
 * bundle of the row position, the bean's canci as testtype, and its name.
 */
package com.torriren.sugar.adapter.manager;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.torriren.sugar.bean.manager.TestEatBean;

class RulerDeleteClickListener implements View.OnClickListener {
    final TestEatRulerAdapter adapter;
    /**
     * Fixed at bind time; getView makes a new listener on every bind.
     */
    final int position;
    final TestEatBean bean;

    RulerDeleteClickListener(TestEatRulerAdapter adapter, int position, TestEatBean bean) {
        this.adapter = adapter;
        this.position = position;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        Message msg = new Message();
        Bundle bundle = new Bundle();

        bundle.putInt("position", position);
        bundle.putInt("testtype", bean.getCanci());
        bundle.putString("name", bean.getName());

        msg.setData(bundle);
        msg.what = 1;
        adapter.handler.sendMessage(msg);


    }
}
