/*
 * Backs a red packet picker. Position 0 is a fixed row for using none, and each later position
 * shows packets[position - 1] with its face value, source, expiry and spending threshold. Two view
 * types stop the two row layouts from being recycled into each other. Clicks reach the listener
 * given at construction through NoUseClickListener and RedPacketClickListener, which read it at
 * click time. Callers fill the list from getPackets and refresh.
 */
package com.torriren.sugar.adapter.mycenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.PersonRedPacketBean;
import com.torriren.sugar.framework.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择红包
 */
public class RedPacketAdapter extends BaseAdapter{

    private List<PersonRedPacketBean> packets = new ArrayList<>();
    private Context context;
    /**
     * Package-visible so the two click handlers can reach it; when it is null, clicks do nothing.
     */
    RedPacketActionListener listener;


    /**
     * Returns the live list; its index 0 is shown at position 1.
     */
    public List<PersonRedPacketBean> getPackets() {
        return packets;
    }

    public RedPacketAdapter(Context context,RedPacketActionListener listener){
        this.context = context;
        this.listener=listener;
    }



    @Override
    public int getCount() {
        // One more than the number of packets to make room for the leading row, so an empty list
        // still shows that row.
        return packets.size() + 1;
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
    public int getItemViewType(int position) {
        //第一项为“不使用”，其余为红包
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values returned by getItemViewType, so convertView always has the
        // layout its case expects.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)){
            case 0:
                NoUseHolder noUseHolder;
                if(convertView==null){
                    convertView = View.inflate(context, R.layout.adapter_mycenter_chooseredpacket_nouse_item_layout, null);
                    noUseHolder = new NoUseHolder(convertView);
                    convertView.setTag(noUseHolder);
                }else{
                    noUseHolder = (NoUseHolder) convertView.getTag();
                }
                // A new handler is set on every bind of the leading row.
                noUseHolder.noUseButton.setOnClickListener(new NoUseClickListener(this));
                break;
            case 1:
                RedPacketHolder redHolder;
                if(convertView == null){
                    convertView = View.inflate(context, R.layout.adapter_redpacket_content_item_layout, null);
                    redHolder = new RedPacketHolder(convertView);
                    convertView.setTag(redHolder);
                }else{
                    redHolder = (RedPacketHolder) convertView.getTag();
                }
                // Shifts past the leading row, so position 3 shows packets[2].
                final PersonRedPacketBean packet = packets.get(position-1);
                try {
                    // The string form of the face value is split at its last dot, so "10.5" shows
                    // "10" in the main view and ".5" as the suffix.
                    String parStr=String.valueOf(packet.getPar());
                    int count=parStr.lastIndexOf(".");
                    Logger.error("小数点",parStr.substring(0,parStr.lastIndexOf("."))+"   "+String.valueOf(packet.getPar()));
                    if(count>0){
                        redHolder.parValueView.setText(parStr.substring(0,parStr.lastIndexOf(".")));
                        redHolder.parSuffixView.setText(parStr.substring(parStr.lastIndexOf("."),parStr.length()));
                    }else{
                        redHolder.parValueView.setText(""+packet.getPar());
                        redHolder.parSuffixView.setText(".0");
                    }

                }catch (Exception ex){
                    // Any failure while formatting leaves the two value views as the recycled row
                    // had them.
                    ex.printStackTrace();
                }
                redHolder.titleView.setText(packet.getSource());
                // A null or empty expiry shows the text for no time limit.
                if(TextUtils.isEmpty(packet.getExpiresTime())){
                    redHolder.useTimeView.setText(context.getString(R.string.red_expirestime_all));
                }else{
                    try {
                        // Only the part before the first space is shown, so "A B" shows "A".
                        String []date=packet.getExpiresTime().split(" ");
                        redHolder.useTimeView.setText(context.getString(R.string.red_expirestime_to)+date[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If splitting fails, the whole expiry text is shown after the prefix.
                        redHolder.useTimeView.setText(context.getString(R.string.red_expirestime_to)+packet.getExpiresTime());
                    }

                }
                // The spending threshold is placed between the two resource strings.
                redHolder.limitView.setText(context.getString(R.string.mycenter_vip_buyman)
                        +packet.getLimitMoney()+context.getString(R.string.mycenter_vip_used));
                // Passes the adapter position; the handler subtracts one, so the listener receives
                // the index into the packet list.
                convertView.setOnClickListener(new RedPacketClickListener(this,position,packet));
                break;
        }

        return convertView;
    }

    //ViewHolder
    class RedPacketHolder{
        TextView parValueView,parSuffixView,titleView,useTimeView,limitView;
        public RedPacketHolder(View convertView){
            parValueView = (TextView) convertView.findViewById(R.id.tv_par1);
            parSuffixView= (TextView) convertView.findViewById(R.id.tv_par2);
            titleView = (TextView) convertView.findViewById(R.id.tv_title);
            useTimeView = (TextView) convertView.findViewById(R.id.tv_use_time);
            limitView = (TextView) convertView.findViewById(R.id.tv_limit);
        }
    }
    class NoUseHolder{
        Button noUseButton;
        public NoUseHolder(View convertView){
            noUseButton = (Button) convertView.findViewById(R.id.btn_nouse);
        }
    }

    /**
     * Callbacks for the picker; onPacketClicked receives the packet's index in getPackets, not its
     * list row.
     */
    public interface RedPacketActionListener{
        void onNoUseClicked();//不使用全部红包
        void onPacketClicked(int position,PersonRedPacketBean packet);//选择某个红包
    }

}
