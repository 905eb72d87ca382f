/*
 * Grid adapter that shows one image per ClientListBean. Callers fill the list returned by
 * getPictures. Every cell uses shared layout parameters whose height comes from the screen width,
 * and getView reuses cells through a holder that holds the image view.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.sugarfriend.ClientListBean;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class CommunityPictureAdapter extends BaseAdapter{
    private Context context;
    /**
     * Callers add to this list in place through getPictures. The adapter never calls
     * notifyDataSetChanged itself, so the caller must after changing it.
     */
    private ArrayList<ClientListBean> pictures  = new ArrayList<ClientListBean>();
    private AbsListView.LayoutParams itemLayoutParams;

    public CommunityPictureAdapter(Context context){
        this.context=context;
        // Cell height is (screen width − 40dp) / 19 − 5dp, using integer division, and width fills
        // the column. Example: a 1080px screen at density 3 gives (1080 − 120) / 19 = 50, then 50
        // − 15 = 35px.
        int itemWidth=(DisplayUtil.getScreenWidth(context)- DisplayUtil.dpToPx(context,40.0F))/19- DisplayUtil.dpToPx(context,5.0F);
        itemLayoutParams=new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,itemWidth);
    }
    public ArrayList<ClientListBean> getPictures(){
        return this.pictures;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public Object getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PictureViewHolder holder;
        if (convertView == null) {
            holder = new PictureViewHolder();
            convertView = View.inflate(context, R.layout.adapter_communitypicture_gridview_layout, null);
            // The parameters are set only on freshly inflated cells; recycled cells already carry
            // them.
            convertView.setLayoutParams(itemLayoutParams);
            holder.pictureView = (SimpleDraweeView) convertView.findViewById(R.id.item_community_iv_image);
            convertView.setTag(holder);
        } else {
            holder = (PictureViewHolder) convertView.getTag();
        }

        ClientListBean clientBean = pictures.get(position);
        // A null entry leaves the recycled cell showing whatever image it held before.
        if(clientBean!=null){
            holder.pictureView.setImageURI(clientBean.getUserImage());
        }
        return convertView;
    }

    class PictureViewHolder {
        SimpleDraweeView pictureView;
    }
}
