/*
 * Feeds a list widget with GongNeng items, each row showing an image chosen by the item's GNID
 * through SettingImages and the item's GNMC text. Rows are recycled through a ViewHolderGN kept as
 * the view tag, so child views are looked up only when a row is first inflated.
 */
package com.lordeza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordeza.common.SettingImages;
import com.lordeza.counselor.R;
import com.lordeza.domain.GongNeng;

import java.util.List;

public class GNInfoListAdapter extends BaseAdapter {

    private Context mContext;
    private List<Object> mInfoList;
    /**
     * Picks the binding case in getView. Only 0 has a case, and for it every list element must be
     * a GongNeng or the cast fails.
     */
    private int mInfoType = 0;

    class ViewHolderGN{
        LinearLayout qbLayout;
        ImageView imgGN;
        TextView txtGNName;
        TextView txtGNtime;
        TextView txtGNID;
    }

    public GNInfoListAdapter(Context mContext, List<Object> mInfoList, int infoType) {
        this.mContext = mContext;
        this.mInfoList = mInfoList;
        this.mInfoType = infoType;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget asks for no rows.
        return mInfoList != null ? mInfoList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list. Otherwise the position must be below the size, or
        // List.get throws.
        return mInfoList != null && mInfoList.size() > 0 ? mInfoList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        Object objItem = mInfoList.get(position);
        switch (mInfoType){
            case 0:
                GongNeng gongNeng = (GongNeng) objItem;
                ViewHolderGN viewHolderGN = null;
                // With no recycled row, a fresh layout is inflated and its holder stored as the
                // tag. A recycled row reuses the holder from its tag.
                if (view == null) {
                    viewHolderGN = new ViewHolderGN();
                    view = LayoutInflater.from(mContext).inflate(R.layout.gninfolist_item_layout, null);
                    viewHolderGN.qbLayout = (LinearLayout) view.findViewById(R.id.gninfoqb_layout);
                    viewHolderGN.imgGN = (ImageView) view.findViewById(R.id.img_gn);
                    viewHolderGN.txtGNName = (TextView) view.findViewById(R.id.txt_gnName);

                    view.setTag(viewHolderGN);
                } else {
                    viewHolderGN = (ViewHolderGN) view.getTag();
                }
                SettingImages.setImage(viewHolderGN.imgGN,gongNeng.getGNID());
                viewHolderGN.txtGNName.setText(gongNeng.getGNMC());

                break;
        }
        return view;
    }
}
