/*
 * Binds ScheduleAdvanceEntity items to scheduleunconfirme_item rows showing the English name, an
 * avatar and up to three time rows from the entity's detail list. A row is inflated only when no
 * recycled view arrives, and its child views are kept in a ViewHolderGNQB stored as the tag. Each
 * bind resets the second and third time rows to visible before hiding those the detail count
 * leaves empty. The avatar goes last, through the one imageLoadBusiness held in the business
 * field.
 */
package com.lordeza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordeza.business.imageLoadBusiness;
import com.lordeza.counselor.R;
import com.lordeza.domain.ScheduleAdvanceEntity;
import com.lordeza.domain.ScheduleadvanceDetailEntity;
import com.lordeza.view.CircleImageView;

import java.util.List;

/**
 * 未确认的日程安排
 *
 */
public class ScheduleUnconfirmedAdapter extends BaseAdapter {

    private Context mContext;
    private List<Object> mInfoList;
    /**
     * Chooses the case in getView. Only 0 is handled, and it expects every element to be a
     * ScheduleAdvanceEntity.
     */
    private int mInfoType = 0;
    /**
     * One loader instance is shared by every row this adapter binds.
     */
    private imageLoadBusiness business = new imageLoadBusiness();


    /**
     * Holds one row's child views and stays attached to that row as its tag, so a recycled row
     * skips the lookups.
     */
    class ViewHolderGNQB {
        LinearLayout qbLayout;
        TextView tv_schedulename;
        TextView tv_entime1;
        TextView tv_cntime1;
        LinearLayout ll_secondtime;
        TextView tv_secondtime1;
        TextView tv_secondtime2;
        LinearLayout ll_thirdtime;
        TextView tv_thirdtime1;
        TextView tv_thirdtime2;
        CircleImageView iv_avatar;

    }

    public ScheduleUnconfirmedAdapter(Context mContext, List<Object> mInfoList, int infoType) {
        this.mContext = mContext;
        this.mInfoList = mInfoList;
        this.mInfoType = infoType;
    }

    @Override
    public int getCount() {
        // A null list gives a count of zero, so no rows are requested.
        return mInfoList != null ? mInfoList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list. Otherwise the position must be in range, or
        // List.get throws.
        return mInfoList != null && mInfoList.size() > 0 ? mInfoList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions and shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Fetched before the switch. The widget only asks for positions below getCount, so no
        // range check is done.
        Object objItem = mInfoList.get(position);
        // Declaring this final works because each branch of the if below assigns it exactly once
        // before any read.
        final ViewHolderGNQB viewHolderGNQB;

        switch (mInfoType) {
            case 0:

                ScheduleAdvanceEntity scheduleAdvanceEntityInfo = (ScheduleAdvanceEntity) objItem;

                // A fresh row is inflated only when the widget has none to recycle. Its views are
                // found once and stored with the row.
                if (view == null) {
                    viewHolderGNQB = new ViewHolderGNQB();
                    view = LayoutInflater.from(mContext).inflate(R.layout.scheduleunconfirme_item, null);
                    viewHolderGNQB.tv_schedulename = (TextView) view.findViewById(R.id.tv_schedulename);//name
                    viewHolderGNQB.tv_entime1 = (TextView) view.findViewById(R.id.tv_entime1);//time1-en
                    viewHolderGNQB.tv_cntime1 = (TextView) view.findViewById(R.id.tv_cntime1);//time1-cn
                    viewHolderGNQB.iv_avatar = (CircleImageView) view.findViewById(R.id.iv_avatar);
                    viewHolderGNQB.ll_secondtime = (LinearLayout) view.findViewById(R.id.ll_secondtime);//time2 out
                    viewHolderGNQB.tv_secondtime1 = (TextView) view.findViewById(R.id.tv_secondtime1);//time2 en
                    viewHolderGNQB.tv_secondtime2 = (TextView) view.findViewById(R.id.tv_secondtime2);//time2 cn
                    viewHolderGNQB.ll_thirdtime = (LinearLayout) view.findViewById(R.id.ll_thirdtime);//time3 out
                    viewHolderGNQB.tv_thirdtime1 = (TextView) view.findViewById(R.id.tv_thirdtime1);//time3en
                    viewHolderGNQB.tv_thirdtime2 = (TextView) view.findViewById(R.id.tv_thirdtime2);//time3cn
                    view.setTag(viewHolderGNQB);
                } else {
                    viewHolderGNQB = (ViewHolderGNQB) view.getTag();
                }

                // The title comes from the English name alone.
                viewHolderGNQB.tv_schedulename.setText(scheduleAdvanceEntityInfo.getEnName());
                List<ScheduleadvanceDetailEntity> scheduleadvanceDetailEntities = scheduleAdvanceEntityInfo.getAdvanceDetail_List();//日程时间列表
                // a recycled view may still have rows hidden for an earlier item
                viewHolderGNQB.ll_secondtime.setVisibility(View.VISIBLE);
                viewHolderGNQB.ll_thirdtime.setVisibility(View.VISIBLE);
                // The number of detail entries decides which rows show. One entry shows only row
                // one, two entries show rows one and two, and three or more show all three.
                // Entries after index 2 are never shown. With no entries row one is emptied and
                // both extra rows are hidden.
                if (scheduleadvanceDetailEntities.size() > 0) {
                    // Only i of 0, 1 and 2 write anything. Later entries are walked but ignored.
                    // Example with three entries: i=0 fills row one, i=1 row two and i=2 row
                    // three, and nothing is hidden, because the size test at each pass picks the
                    // three-or-more branch.
                    for (int i = 0; i < scheduleadvanceDetailEntities.size(); i++) {
                        if (scheduleadvanceDetailEntities.size() < 3) {//s<3
                            if (scheduleadvanceDetailEntities.size() < 2) {
                                if (i == 0) {//只有一个时间
                                    ScheduleadvanceDetailEntity scheduleadvanceDetailEntity = scheduleadvanceDetailEntities.get(i);
                                    // Row one reads other start-end, a space, then the advance
                                    // date. Under it, the Cn times appear as (BEIJING  start-end),
                                    // with two spaces after the label.
                                    viewHolderGNQB.tv_entime1.setText(scheduleadvanceDetailEntity.getOtherStartTime() + "-" + scheduleadvanceDetailEntity.getOtherEndTime() + " " + scheduleadvanceDetailEntity.getAdvanceDate());
                                    viewHolderGNQB.tv_cntime1.setText("(BEIJING  " + scheduleadvanceDetailEntities.get(i).getCnStartTime() + "-" + scheduleadvanceDetailEntities.get(i).getCnEndTime() + ")");
                                }
                                // For a one-entry list this hides row two. Its text views keep old
                                // text from a previous item, but it is not visible.
                                viewHolderGNQB.ll_secondtime.setVisibility(View.GONE);
                            } else {//两个时间
                                if (i == 0) {
                                    ScheduleadvanceDetailEntity scheduleadvanceDetailEntity = scheduleadvanceDetailEntities.get(i);

                                    viewHolderGNQB.tv_entime1.setText(scheduleadvanceDetailEntity.getOtherStartTime() + "-" + scheduleadvanceDetailEntity.getOtherEndTime() + " " + scheduleadvanceDetailEntity.getAdvanceDate());
                                    viewHolderGNQB.tv_cntime1.setText("(BEIJING  " + scheduleadvanceDetailEntities.get(i).getCnStartTime() + "-" + scheduleadvanceDetailEntities.get(i).getCnEndTime() + ")");
                                } else if (i == 1) {
                                    ScheduleadvanceDetailEntity scheduleadvanceDetailEntity = scheduleadvanceDetailEntities.get(i);
                                    viewHolderGNQB.tv_secondtime1.setText(scheduleadvanceDetailEntity.getOtherStartTime() + "-" + scheduleadvanceDetailEntity.getOtherEndTime() + " " + scheduleadvanceDetailEntity.getAdvanceDate());
                                    viewHolderGNQB.tv_secondtime2.setText("(BEIJING  " + scheduleadvanceDetailEntity.getCnStartTime() + "-" + scheduleadvanceDetailEntity.getCnEndTime() + ")");
                                }
                            }
                            // Reached on every pass for one or two entries, hiding row three each
                            // time.
                            viewHolderGNQB.ll_thirdtime.setVisibility(View.GONE);
                        } else {//s>=3
                            // Three or more entries show all three rows, since both were set
                            // visible before the loop.
                            if (i == 0) {
                                ScheduleadvanceDetailEntity scheduleadvanceDetailEntity = scheduleadvanceDetailEntities.get(i);
                                viewHolderGNQB.tv_entime1.setText(scheduleadvanceDetailEntity.getOtherStartTime() + "-" + scheduleadvanceDetailEntity.getOtherEndTime() + " " + scheduleadvanceDetailEntity.getAdvanceDate());
                                viewHolderGNQB.tv_cntime1.setText("(BEIJING  " + scheduleadvanceDetailEntities.get(i).getCnStartTime() + "-" + scheduleadvanceDetailEntities.get(i).getCnEndTime() + ")");
                            } else if (i == 1) {
                                ScheduleadvanceDetailEntity scheduleadvanceDetailEntity = scheduleadvanceDetailEntities.get(i);
                                viewHolderGNQB.tv_secondtime1.setText(scheduleadvanceDetailEntity.getOtherStartTime() + "-" + scheduleadvanceDetailEntity.getOtherEndTime() + " " + scheduleadvanceDetailEntity.getAdvanceDate());
                                viewHolderGNQB.tv_secondtime2.setText("(BEIJING  " + scheduleadvanceDetailEntity.getCnStartTime() + "-" + scheduleadvanceDetailEntity.getCnEndTime() + ")");
                            }
                            if (i == 2) {
                                ScheduleadvanceDetailEntity scheduleadvanceDetailEntity = scheduleadvanceDetailEntities.get(i);
                                viewHolderGNQB.tv_thirdtime1.setText(scheduleadvanceDetailEntity.getOtherStartTime() + "-" + scheduleadvanceDetailEntity.getOtherEndTime() + " " + scheduleadvanceDetailEntity.getAdvanceDate());
                                viewHolderGNQB.tv_thirdtime2.setText("(BEIJING  " + scheduleadvanceDetailEntity.getCnStartTime() + "-" + scheduleadvanceDetailEntity.getCnEndTime() + ")");
                            }
                        }
                    }
                } else {
                    // With an empty detail list, row one is blanked so a recycled row does not
                    // show the prior item's times.
                    viewHolderGNQB.tv_entime1.setText("");
                    viewHolderGNQB.tv_cntime1.setText("");
                    viewHolderGNQB.ll_secondtime.setVisibility(View.GONE);
                    viewHolderGNQB.ll_thirdtime.setVisibility(View.GONE);
                }
                // Loads the entity's user icon URL into the circular avatar through the shared
                // loader.
                business.imageLoadByURL(scheduleAdvanceEntityInfo.getUserIcon(), viewHolderGNQB.iv_avatar);


                break;
        }
        // Gives back the recycled row when present, otherwise the newly inflated one.
        return view;
    }
}
