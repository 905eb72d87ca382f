/*
 * Draws the top card of the composite score screen from a SugarCompositeScoreBean passed in the
 * fragment arguments. onCreateView spins the circular background, sets the score value, colours
 * the wave and flag badge by state, and labels the blood-sugar reading by its type. When isFirst
 * is 1, it also lights or greys five detail indicators. onAttach keeps the host as an
 * OnScoreActionListener, and the share text gets a SugarCompositeScoreTopClickListener built on
 * this fragment.
 */
package com.torriren.sugar.view.manager;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.manager.SugarCompositeScoreBean;
import com.torriren.sugar.helper.SugarTimeTypeHelper;
import com.torriren.sugar.view.otherview.DynamicWave;
import com.torriren.sugar.view.otherview.SugarScoreCircleBackgroundView;
import com.torriren.sugar.view.otherview.SugarScoreCircleView;

public class SugarCompositeScoreTopFragment extends Fragment {
    /**
     * Host activity, set in onAttach.
     */
    CompositeScoreSDFragment.OnScoreActionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Needs arguments holding a SugarCompositeScoreBean under "arguments"; with no arguments,
        // getArguments returns null and the next call throws.
        Bundle args = getArguments();
        SugarCompositeScoreBean mCompositeScoreBean = (SugarCompositeScoreBean) args
                .getSerializable("arguments");
        // With a null parent, the XML layout parameters of the layout root are dropped.
        View view = inflater.inflate(R.layout.fragment_sugar_score_top_layout, null);
        TextView canciText = (TextView) view.findViewById(R.id.fragment_sugar_score_top_tv_canci);
        TextView flagText = (TextView) view.findViewById(R.id.fragment_sugar_score_top_tv_flag);
        DynamicWave dynamic = (DynamicWave) view.findViewById(R.id.fragment_sugar_score_top_wave);
        SugarScoreCircleBackgroundView sugarScoreCircleBackgroundView = (SugarScoreCircleBackgroundView) view.findViewById(R.id.fragment_sugar_score_top_bg);
        SugarScoreCircleView sugarScoreCircleView = (SugarScoreCircleView) view.findViewById(R.id.fragment_sugar_score_top_score);
        LinearLayout scoreDetailLayout = (LinearLayout) view.findViewById(R.id.fragment_sugar_score_top_lv_score_detail);
        TextView firstSugarText = (TextView) view.findViewById(R.id.fragment_sugar_score_top_tv_score_firstsugar);
        TextView sugarText = (TextView) view.findViewById(R.id.fragment_sugar_score_top_tv_score_sugar);
        TextView dietText = (TextView) view.findViewById(R.id.fragment_sugar_score_top_tv_score_diet);
        TextView sportText = (TextView) view.findViewById(R.id.fragment_sugar_score_top_tv_score_sport);
        TextView shareText = (TextView) view.findViewById(R.id.tv_share);
        TextView sleepText = (TextView) view.findViewById(R.id.fragment_sugar_score_top_tv_score_sleep);

        // A linear interpolator keeps the spin at a constant speed rather than easing in and out.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        sugarScoreCircleBackgroundView.startAnimation(animation);

        sugarScoreCircleView.setValue(mCompositeScoreBean.getBsValue());
        // An empty tip leaves the flag's text from the layout in place.
        if(!TextUtils.isEmpty(mCompositeScoreBean.getBloodSugarTips())){
            flagText.setText(mCompositeScoreBean.getBloodSugarTips());
        }
        // State 3 uses the darkyellow badge and 4 the darkred one; 0 and every other value use the
        // darkblue one, each with a matching wave colour. Each colour string carries 88 as its
        // alpha byte, so the wave is partly transparent.
        switch (mCompositeScoreBean.getState()) {
            case 0:
                dynamic.setWaveColor(Color.parseColor("#8817b6c4"));
                flagText.setBackgroundResource(R.drawable.bg_shape_darkblue_normal);
                break;
            case 3:
                dynamic.setWaveColor(Color.parseColor("#88ffc65c"));
                flagText.setBackgroundResource(R.drawable.bg_shape_darkyellow_normal);
                break;
            case 4:
                dynamic.setWaveColor(Color.parseColor("#88fe8080"));
                flagText.setBackgroundResource(R.drawable.bg_shape_darkred_normal);
                break;

            default:
                dynamic.setWaveColor(Color.parseColor("#8817b6c4"));
                flagText.setBackgroundResource(R.drawable.bg_shape_darkblue_normal);
                break;
        }


        // SugarTimeTypeHelper turns bsType into a label, and "血糖" is appended to it.
        canciText.setText(SugarTimeTypeHelper.typeTextFromId(mCompositeScoreBean.getBsType())+ "血糖");
        shareText.setOnClickListener(new SugarCompositeScoreTopClickListener(this));

        // Only isFirst 1 shows the detail row. Each indicator uses its gray drawable when its flag
        // is 0 and its light drawable for any other value. isFirst 0 and every other value hide
        // the row.
        if(mCompositeScoreBean.getIsFirst()==1){
            scoreDetailLayout.setVisibility(View.VISIBLE);
            if(mCompositeScoreBean.getFirstSugar()==0){
                firstSugarText.setBackgroundResource(R.drawable.composite_score_uploadgray);
            }else{
                firstSugarText.setBackgroundResource(R.drawable.composite_score_uploadlight);
            }
            if(mCompositeScoreBean.getSugar()==0){
                sugarText.setBackgroundResource(R.drawable.composite_score_weekgray);
            }else{
                sugarText.setBackgroundResource(R.drawable.composite_score_weeklight);
            }
            if(mCompositeScoreBean.getDiet()==0){
                dietText.setBackgroundResource(R.drawable.composite_score_eatgray);
            }else{
                dietText.setBackgroundResource(R.drawable.composite_score_eatlight);
            }
            if(mCompositeScoreBean.getSport()==0){
                sportText.setBackgroundResource(R.drawable.composite_score_sportgray);
            }else{
                sportText.setBackgroundResource(R.drawable.composite_score_sportlight);
            }
            if(mCompositeScoreBean.getSleep()==0){
                sleepText.setBackgroundResource(R.drawable.composite_score_sleepgray);
            }else{
                sleepText.setBackgroundResource(R.drawable.composite_score_sleeplight);
            }
        }else if(mCompositeScoreBean.getIsFirst()==0){
            scoreDetailLayout.setVisibility(View.GONE);
        }else{
            scoreDetailLayout.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * The host must implement CompositeScoreSDFragment.OnScoreActionListener, or the cast throws
     * ClassCastException when the fragment attaches.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.listener = (CompositeScoreSDFragment.OnScoreActionListener) activity;
    }
}
