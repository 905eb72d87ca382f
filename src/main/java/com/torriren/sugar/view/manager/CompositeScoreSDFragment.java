/*
 * Shows a blood sugar summary built from fragment arguments: the number of normal, high and low
 * readings, their total, and an acceptability percentage. onViewCreated reads the arguments, finds
 * the views and calls updateScores to fill them, while onAttach takes the host as the
 * OnScoreActionListener.
 */
package com.torriren.sugar.view.manager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torriren.sugar.R;

public class CompositeScoreSDFragment extends Fragment {
    interface OnScoreActionListener {
        void onActionClick();
    }

    /**
     * Set in onAttach from the host context.
     */
    OnScoreActionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_compositescoresd_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be set before the view is created, or getArguments returns null here; a
        // missing int key reads as 0.
        normalCount = getArguments().getInt("norml_intdate");
        highCount = getArguments().getInt("high_intdate");
        lowCount = getArguments().getInt("low_intdate");
        acceptability = getArguments().getString("acceptability_intdate");
        totalText = (TextView) view.findViewById(R.id.fg_compositescore_sugarsumtxt);
        acceptabilityText = (TextView) view.findViewById(R.id.fg_compositescore_acceptabilitytxt);
        sugarText = (TextView) view.findViewById(R.id.fg_compositescore_sugartxt);
        updateScores();
    }

    @Override
    public void onAttach(Context context) {
        // The host must implement OnScoreActionListener, or the cast below throws
        // ClassCastException.
        super.onAttach(context);
        // 也可以通过依附的宿主来添加监听器
        listener = (CompositeScoreSDFragment.OnScoreActionListener) context;
    }

    private void updateScores() {
        // For example, 5 normal, 2 high and 1 low gives a total of 8.
        int total = normalCount + highCount + lowCount;
        totalText.setText(total + "");
        // Each count is wrapped in a font tag so Html.fromHtml renders it in its own color.
        String sugardetail = "正常血糖<font color='#34B6C6'>" + normalCount + "</font>条，偏高血糖<font color='#FC807E'>"
          + highCount + "</font>条，偏低血糖<font color='#FDC65F'>" + lowCount + "</font>条";
        sugarText.setText(Html.fromHtml(sugardetail));
        // A missing acceptability argument reads as null and is shown as "null%".
        acceptabilityText.setText(acceptability + "%");
    }

    private TextView totalText, sugarText, acceptabilityText;
    private int normalCount, highCount, lowCount;
    private String acceptability;
}
