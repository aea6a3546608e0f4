/*
 * Builds a drop-down popup with one row per schedule time slot and reports the slot the user taps.
 * The constructor inflates the frame and adds one clickable row per list item to its ly_content
 * container. A tap on a row hands that row's AdvanceTimeEntity to the callback and then closes the
 * popup. showPopupWindow opens or closes the popup under an anchor view.
 */
package com.lordeza.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordeza.Interface.ScheduleCallBack;
import com.lordeza.counselor.R;
import com.lordeza.domain.AdvanceTimeEntity;

import java.util.List;

public class ScheduleTimePopWindow extends PopupWindow {
    private View conentView;
    private View itemContentView;
    private List<Object> mInfoList;
    private ScheduleCallBack callback;
    private LinearLayout ly_content;
    @SuppressLint("InflateParams")
	public ScheduleTimePopWindow(Activity context, List<Object> mInfoList, ScheduleCallBack _callback) {
        this.mInfoList = mInfoList;
        this.callback = _callback;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.scheduletimepopwindow_layout, null);
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Focusable plus outside-touchable, together with the background drawable set below, lets
        // a touch outside the popup dismiss it.
        this.setOutsideTouchable(true);
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimationPreview);
        for(int i =0;i<mInfoList.size();i++){
            // Every list element must be an AdvanceTimeEntity. Any other type throws
            // ClassCastException here and stops the build part-way.
            final AdvanceTimeEntity advanceTime = (AdvanceTimeEntity) mInfoList.get(i);
            itemContentView = inflater.inflate(R.layout.scheduletimepopwindow_item, null);
            RelativeLayout re_item = (RelativeLayout) itemContentView.findViewById(R.id.re_item);
            TextView txtname = (TextView) re_item.findViewById(R.id.txt_name);
            // The row text joins the start and end times with a hyphen, so a start of 9:00 and an
            // end of 10:00 show as 9:00-10:00.
            txtname.setText(advanceTime.getOtherStartTime()+"-"+advanceTime.getOtherEndTime());
            ly_content = (LinearLayout) conentView.findViewById(R.id.ly_content);
            ly_content.addView(itemContentView);
            re_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each row's listener captures its own final advanceTime, so each row reports
                    // its own entry rather than the last one.
                    ScheduleTimePopWindow.this.callback.selectedResult(advanceTime);
                    dismiss();
                }
            });
        }

       }
    /**
     * 显示popupWindow
     * @param parent
     */
    public void showPopupWindow(View parent) {
        // Calling this again while the popup is showing closes it, so one button can both open and
        // close it.
        if (!this.isShowing()) {
            this.showAsDropDown(parent,0,0);
        } else {
            this.dismiss();
        }
    }
}
