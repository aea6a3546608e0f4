/*
 * Shows TimeDetailEntity slots in a grid. Each cell has the other-zone times tagged (USA EST) and
 * the Cn times tagged (BEIJING). A cell's status string picks its frame drawable and text colours.
 * A cell with status "1" also reports its type to the ICallBack given at construction.
 */
package com.lordeza.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordeza.Interface.ICallBack;
import com.lordeza.counselor.R;
import com.lordeza.domain.TimeDetailEntity;

import java.util.List;

public class ScheduleGridviewAdapter extends BaseAdapter{

    private Context mContext;
    private List<Object> mInfoList;
    private int mInfoType = 0;
    private ICallBack callBack;
    /**
     * Swaps in a new list without refreshing. The caller must then call notifyDataSetChanged for
     * the grid to redraw.
     */
    public void setmItemList(List<Object> mItemList) {
        this.mInfoList = mItemList;
    }
    public ScheduleGridviewAdapter(Context mContext, List<Object> mInfoList, int mInfoType, ICallBack callback) {
        this.mContext = mContext;
        this.mInfoList = mInfoList;
        this.mInfoType = mInfoType;
        this.callBack = callback;
    }

    @Override
    public int getCount() {
        return mInfoList != null ? mInfoList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mInfoList != null && mInfoList.size() > 0 ? mInfoList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each element must be a TimeDetailEntity. The position is trusted to be below getCount,
        // as the grid passes it.
        final TimeDetailEntity dealItem = (TimeDetailEntity) mInfoList.get(position);


        ViewHolder vh;

        // Inflates and caches the three child views only for a brand-new cell. Recycled cells
        // reuse the holder stored in their tag.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.scheduletimegrid_item_layout, null);
            vh.re_content = (RelativeLayout) convertView.findViewById(R.id.re_content);
            vh.time1 = (TextView) convertView.findViewById(R.id.tv_time1);
            vh.time2 = (TextView) convertView.findViewById(R.id.tv_time2);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Status "2" takes the normal frame and status "1" the selected frame with white text. Any
        // other status sets no background or colour, so a recycled cell keeps the previous cell's
        // styling.
        if(dealItem.getStatus().equals("2")){
            vh.re_content.setBackgroundResource(R.drawable.linearlayoutsetframe_nomal);
            vh.time2.setTextColor(0xFFB9B9B9);
            vh.time1.setTextColor(0xFF434343);
        }else if(dealItem.getStatus().equals("1")){
            vh.re_content.setBackgroundResource(R.drawable.linearlayoutsetframe_selected);
            vh.time2.setTextColor(Color.WHITE);
            vh.time1.setTextColor(Color.WHITE);
            // Fires on every bind of a status "1" cell, so scrolling or redrawing the grid can
            // call result again with the same type.
            callBack.result(dealItem.getType());
        }

        // Both lines are rebuilt on every bind, for example 9:00-10:00(USA EST) and
        // 21:00-22:00(BEIJING), with no space before the tag.
        vh.time1.setText(dealItem.getOtherStartTime() + "-" + dealItem.getOtherEndTime() + "(USA EST)");
        vh.time2.setText(dealItem.getCnStartTime() + "-" + dealItem.getCnEndTime() + "(BEIJING)");




        return convertView;
    }

    class ViewHolder {
        TextView time1;
        TextView time2;
        RelativeLayout re_content;

    }



}
