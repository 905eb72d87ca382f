/*
 * Feeds a list that shows one receiver-address row, then one row with the current test-strip
 * application progress, then one row per past application. Callers supply data through
 * setReceiverInfo and setStripsList; getView reads these fields whenever a row is bound. The
 * address row's tap goes to AddressClickListener, which opens the address editor. The apply
 * button's tap goes to ApplyButtonClickListener, which re-checks listBean and then calls the
 * ApplyListener. Those listeners read the package-private fields directly, so they always see the
 * adapter's latest values rather than a copy taken at bind time.
 */
package com.torriren.sugar.adapter.applystrips;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.controlsugargold.ApplyTestStripsBean;
import com.torriren.sugar.bean.mycenter.controlsugargold.ApplyTestStripsListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请试血糖的试纸的Adapter
 *
 */

public class ApplyTestStripsAdapter extends BaseAdapter {

    /**
     * Package-private so AddressClickListener and ApplyButtonClickListener can read the context,
     * addressBean and applyListener directly.
     */
    Context context;
    String addressBean;
    ApplyListener applyListener;
    private String receiverName, receiverPhone, receiverAddress;

    //当前进度数据Bean
    ApplyTestStripsListBean listBean;

    //申请历史数据Histories
    private List<ApplyTestStripsBean> histories = new ArrayList<>();

    public ApplyTestStripsAdapter(Context context, ApplyListener applyListener) {
        this.context = context;
        this.applyListener = applyListener;
    }

    /**
     * Only stores the values and does not notify the list. Row 0 picks them up on its next bind,
     * and addressBean is the string passed to the edit screen on tap.
     */
    public void setReceiverInfo(String receiverName, String receiverPhone, String receiverAddress, String addressBean) {
        this.receiverName = receiverName;
        this.receiverPhone = receiverPhone;
        this.receiverAddress = receiverAddress;
        this.addressBean = addressBean;
    }

    /**
     * 设置List数据Bean
     *
     * @param stripsList
     */
    public void setStripsList(ApplyTestStripsListBean stripsList){
        // The progress bean and the history list are replaced together. The adapter does not call
        // notifyDataSetChanged itself, so the caller must do so to redraw.
        this.listBean = stripsList;
        histories = stripsList.getLstHistory();
    }

    @Override
    public int getCount() {
        // Two fixed rows (address at 0, progress at 1) come before the histories, so 3 history
        // entries give a count of 5, and an empty history still gives 2.
        return histories.size() + 2;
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
        // Position 0 is the address type, position 1 the progress type, and every later position
        // is the history type; this must agree with the offset used in getView and with
        // getViewTypeCount.
        if (position==0)
            return 0;
        if (position==1)
            return 1;
        return 2;
    }

    @Override
    public int getViewTypeCount() {
        // Three types let the list recycle each row only into a view of the same layout, so the
        // getTag casts in getView get the matching holder.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder addressViewHolder = null;
        ListViewHolder listViewHolder = null;
        HistoryViewHolder historyViewHolder = null;
        switch (getItemViewType(position)){
            case 0:
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.adapter_shopping_car_item1, null);
                    addressViewHolder = new AddressViewHolder(convertView);
                    convertView.setTag(addressViewHolder);
                } else {
                    addressViewHolder = (AddressViewHolder) convertView.getTag();
                }
                // An empty name or address is replaced by a placeholder string that is written
                // back into the field, so later binds and later reads see the placeholder; the
                // phone gets no substitute.
                if (TextUtils.isEmpty(receiverName))
                    receiverName = context.getString(R.string.shop_input_null);
                if (TextUtils.isEmpty(receiverAddress))
                    receiverAddress = context.getString(R.string.shop_input_null);
                addressViewHolder.nameText.setText(receiverName);
                addressViewHolder.addressText.setText(receiverAddress);
                addressViewHolder.phoneText.setText(receiverPhone);
                // The divider-like address line is hidden in this screen.
                addressViewHolder.addressLineText.setVisibility(View.GONE);
                break;
            case 1:
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.adapter_applytextstripslist_layout, null);
                    listViewHolder = new ListViewHolder(convertView);
                    convertView.setTag(listViewHolder);
                } else {
                    listViewHolder = (ListViewHolder) convertView.getTag();
                }
                // With no progress bean yet, the row keeps the inflated defaults or whatever a
                // recycled view last showed.
                if (listBean!=null){
                    // Only the value 1 shows the finished layout; any other value shows the
                    // unfinished one.
                    if (listBean.getIsHave()==1){
                        listViewHolder.finishLayout.setVisibility(View.VISIBLE);
                        listViewHolder.unfinishLayout.setVisibility(View.GONE);
                    }else {
                        listViewHolder.finishLayout.setVisibility(View.GONE);
                        listViewHolder.unfinishLayout.setVisibility(View.VISIBLE);
                    }
                    // Both layouts get the same issued/total text, so it is visible whichever
                    // layout is shown.
                    listViewHolder.finishBloodText.setText("已发放"+listBean.getOfferedTesePaper()+"/"+listBean.getTotalTestPaperAmount()+"片");
                    listViewHolder.bloodAmountText.setText("本阶段测血糖"+listBean.getBloodSugarAmount()+"/"+listBean.getTestPaperAmount()+"次");
                    listViewHolder.alreadySentText.setText("已发放"+listBean.getOfferedTesePaper()+"/"+listBean.getTotalTestPaperAmount()+"片");
                    listViewHolder.fullText.setText("满"+listBean.getTestPaperAmount()+"次即可申请");
                    // This is the same comparison that ApplyButtonClickListener makes, so the
                    // button looks gray exactly when a tap only produces the toast. The listener
                    // is still attached in that case.
                    if (listBean.getBloodSugarAmount()<listBean.getTestPaperAmount()){
                        listViewHolder.sendButton.setBackgroundResource(R.drawable.bg_shape_gray_line_press);
                    }else {
                        listViewHolder.sendButton.setBackgroundResource(R.drawable.bg_green_selector);
                    }
                    // A fresh listener is set on every bind; it reads listBean when clicked, not
                    // when it is created.
                    listViewHolder.sendButton.setOnClickListener(new ApplyButtonClickListener(ApplyTestStripsAdapter.this));
                }
                break;
            case 2:
                if (convertView==null){
                    convertView = View.inflate(context, R.layout.adapter_sendapplytextstrips_layout, null);
                    historyViewHolder = new HistoryViewHolder(convertView);
                    convertView.setTag(historyViewHolder);
                }else {
                    historyViewHolder = (HistoryViewHolder) convertView.getTag();
                }
                if (histories.size()>0){
                    // History rows start at position 2, so position 4 reads histories index 2.
                    final ApplyTestStripsBean bean = histories.get(position-2);
                    historyViewHolder.timeText.setText(bean.getApplyTime());
                    historyViewHolder.numText.setText(bean.getContent());
                }
                break;
        }
        return convertView;
    }

    /**
     * The tap listener is attached once, when the row is inflated. Recycled rows keep it, and it
     * reads adapter state at click time.
     */
    class AddressViewHolder {
        //地址
        RelativeLayout addressLayout;
        TextView nameText;
        TextView phoneText;
        TextView addressText;
        TextView addressLineText;

        public AddressViewHolder(View view) {
            addressLayout = (RelativeLayout) view.findViewById(R.id.layout_address);
            nameText = (TextView) view.findViewById(R.id.tv_receiver_name);
            phoneText = (TextView) view.findViewById(R.id.tv_receiver_phone);
            addressText = (TextView) view.findViewById(R.id.tv_receiver_address);
            addressLineText = (TextView) view.findViewById(R.id.item_addressline);
            addressLayout.setOnClickListener(new AddressClickListener(AddressViewHolder.this,ApplyTestStripsAdapter.this));
        }
    }

    /**
     * Holds both the finished and unfinished layouts of the progress row; getView toggles their
     * visibility.
     */
    class ListViewHolder {
        //阶段数据
        LinearLayout finishLayout, unfinishLayout;
        TextView finishBloodText, bloodAmountText, alreadySentText, fullText;
        //申请按钮
        Button sendButton;

        public ListViewHolder(View view) {
            finishLayout = (LinearLayout) view.findViewById(R.id.item_applyteststripsfinish_li);
            finishBloodText = (TextView) view.findViewById(R.id.item_ats_finishbloodamount);
            unfinishLayout = (LinearLayout) view.findViewById(R.id.item_applyteststrips_li);
            bloodAmountText = (TextView) view.findViewById(R.id.item_ats_bloodamount);
            sendButton = (Button) view.findViewById(R.id.item_ats_sendteststripsbtn);
            alreadySentText = (TextView) view.findViewById(R.id.item_ats_alsendteststripsnum);
            fullText = (TextView) view.findViewById(R.id.item_ats_fullnum);
        }
    }

    class HistoryViewHolder {
        //历史数据
        TextView timeText, numText;

        public HistoryViewHolder(View view) {
            timeText = (TextView) view.findViewById(R.id.item_applyteststrips_time);
            numText = (TextView) view.findViewById(R.id.item_applyteststrips_num);
        }
    }

    /**
     * Called by ApplyButtonClickListener only after the uploaded count reaches the required
     * amount.
     */
    public interface ApplyListener{
        void onApply();
    }
}
