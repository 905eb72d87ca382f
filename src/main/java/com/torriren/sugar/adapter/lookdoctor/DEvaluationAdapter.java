/*
 * Renders user evaluations of a doctor as list rows and reuses inflated rows through a ViewHolder
 * tag. Each row's background alternates by position. A row shows the client's name or a masked
 * phone number, the date and text of the evaluation, and an icon chosen from the star score.
 */
package com.torriren.sugar.adapter.lookdoctor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.lookdoctor.DEvaluationBean;

import java.util.List;

/** 
 * 评价adpter
 *
 */
public class DEvaluationAdapter extends BaseAdapter{
    
    private List<DEvaluationBean> list;
    
    private Context context;

    public DEvaluationAdapter(Context context, List<DEvaluationBean> list) {
        super();
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        
        if(convertView==null){
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.adapter_user_evaluation_layout, null);
            
            holder.llMain = (LinearLayout) convertView.findViewById(R.id.adapter_user_evaluation_ll_main);
            holder.img = (ImageView) convertView.findViewById(R.id.adapter_user_evaluation_img);
            holder.tvName = (TextView) convertView.findViewById(R.id.adapter_user_evaluation_tv_name);
            holder.tvTime = (TextView) convertView.findViewById(R.id.adapter_user_evaluation_tv_time);
            holder.tvContent = (TextView) convertView.findViewById(R.id.adapter_user_evaluation_tv_content);
            
            convertView.setTag(holder);
        }else {  
            holder = (ViewHolder) convertView.getTag();  
        }
        
        
        // The background is set on every bind, not only at inflation, because a recycled row may
        // come from a position of the other parity. Even positions are white and odd ones gray.
        if(position%2==0){
            holder.llMain.setBackgroundColor(context.getResources().getColor(R.color.white));
        }else{
            holder.llMain.setBackgroundColor(context.getResources().getColor(R.color.doc_gray));
        }
        
        // A name made only of digits is not shown. The row falls back to the client's phone,
        // masked to its first three and last four characters, so "12345678901" becomes
        // "123****8901".
        if (!TextUtils.isDigitsOnly(list.get(position).getClientName())) {
            holder.tvName.setText(""+list.get(position).getClientName());
        }else{
            String clientName=list.get(position).getClientPhone();
            if (!TextUtils.isEmpty(clientName)) {
                // The phone needs at least four characters for both substring calls to stay in
                // range.
                holder.tvName.setText(clientName.substring(0, 3)+"****"+clientName.subSequence(clientName.length()-4, clientName.length()));
            }else{
                holder.tvName.setText("");
            }
        }
        // Concatenating with an empty string turns the date and content into text before setText.
        holder.tvTime.setText(""+list.get(position).getAppraiseDate());
        holder.tvContent.setText(""+list.get(position).getContent());
        // A score of 4 or more shows the good icon and a score of exactly 1 shows the bad icon.
        // Anything else, such as 0, 2 or 3, shows the normal icon.
        if(list.get(position).getAppStar() >= 4){
            holder.img.setImageResource(R.drawable.ic_evaluate_doc_good);
        }else if(list.get(position).getAppStar() == 1){
            holder.img.setImageResource(R.drawable.ic_evaluate_doc_bad);
        }else{
            holder.img.setImageResource(R.drawable.ic_evaluate_doc_normal);
        }
        
        return convertView;
    }
    
    class ViewHolder {
        LinearLayout llMain;
        ImageView img;
        TextView tvName;
        TextView tvTime;
        TextView tvContent;
    }

}
