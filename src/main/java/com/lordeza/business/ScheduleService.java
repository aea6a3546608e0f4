/*
 * Builds the schedule and appointment requests. Each is a bundle holding a url, isDialog false and
 * the caller's success and failure codes, with token, termType and page in a nested param bundle.
 * The two week-based requests also send type and week, and the two unconfirmed-list requests also
 * send type. The confirm, closed and time lists send only token, termType and page. getTimeList
 * dispatches through ActivityBase.netTool and every other method through
 * FragmentActivityBase.netTool. Any exception, including one from a null static tool, is printed
 * and not rethrown.
 */
package com.lordeza.business;

import android.os.Bundle;
import android.os.Handler;

import com.lordeza.Interface.ISchedule;
import com.lordeza.base.ActivityBase;
import com.lordeza.base.FragmentActivityBase;

public class ScheduleService implements ISchedule {
    //日程安排
    @Override
    public void getList(Handler handler, String token, String type, String termType,String week, int pageNo, int pageSize, int MSGTYPE_QB_FAIL, int MSGTYPE_QBINTERACT_SUCC) {
        // Week schedule request: the week string is passed through unchanged, alongside token,
        // type, termType and the page number as text.
        try {
            Bundle bundle = new Bundle();
            String url = "http://203.0.113.10/app//001/001/advance/counselorAdvanceTimeDetail";
            bundle.putString("url", url);
            bundle.putBoolean("isDialog", false);
            bundle.putInt("msgsucc", MSGTYPE_QBINTERACT_SUCC);
            bundle.putInt("msgfail", MSGTYPE_QB_FAIL);
            Bundle param = new Bundle();
            param.putString("token", token);
            param.putString("type", type);
            param.putString("termType", termType);
            param.putString("page", "" + pageNo);
            param.putString("week", week);
            bundle.putBundle("param", param);
            FragmentActivityBase.netTool.netRequest(bundle, handler);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
 /*
        辅导员日程
     */
    public void getTimeList(Handler handler,
                            String token,
                            String type,
                            String termType,
                            String week,
                            int pageNo,
                            int pageSize,
                            int MSGTYPE_QB_FAIL,
                            int MSGTYPE_QBINTERACT_SUCC) {

        // Builds the same url and parameters as the week-based getList, but dispatches through
        // ActivityBase.netTool instead of FragmentActivityBase.netTool.
        try {

            Bundle bundle = new Bundle();
            String url = "http://203.0.113.10/app//001/001/advance/counselorAdvanceTimeDetail";
            bundle.putString("url", url);
            bundle.putBoolean("isDialog", false);
            bundle.putInt("msgsucc", MSGTYPE_QBINTERACT_SUCC);
            bundle.putInt("msgfail", MSGTYPE_QB_FAIL);
            Bundle param = new Bundle();
            param.putString("token", token);
            param.putString("type", type);
            param.putString("termType", termType);
            param.putString("page", "" + pageNo);
            param.putString("week", week);
            bundle.putBundle("param", param);
            // If ActivityBase.netTool is null, a NullPointerException is raised here, and the
            // catch below only prints it.
            ActivityBase.netTool.netRequest(bundle, handler);

        } catch (Exception ex) {

            ex.printStackTrace();

        }
    }
    //待我预约
    @Override
    public void getList(Handler handler, String token, String type, String termType, int pageNo, int pageSize, int MSGTYPE_QB_FAIL, int MSGTYPE_QBINTERACT_SUCC) {
        // Java picks between the two getList overloads by the fifth argument. A String week
        // reaches the schedule url, while an int page number there selects this unconfirmed-list
        // request.
        try {
            Bundle bundle = new Bundle();
            String url = "http://203.0.113.10/app//001/001/advance/advanceUnconfirmedList";
            bundle.putString("url", url);
            bundle.putBoolean("isDialog", false);
            bundle.putInt("msgsucc", MSGTYPE_QBINTERACT_SUCC);
            bundle.putInt("msgfail", MSGTYPE_QB_FAIL);
            Bundle param = new Bundle();
            param.putString("token", token);
            param.putString("type", type);
            param.putString("termType", termType);
            param.putString("page", "" + pageNo);
            bundle.putBundle("param", param);
            FragmentActivityBase.netTool.netRequest(bundle, handler);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    /**
     * Builds the same url and bundle as the week-less getList overload, but under a name that
     * callers can reach without relying on overload resolution.
     */
    public void getAdvanceUnconfirmedList(Handler handler, String token, String type, String termType, int pageNo, int pageSize,int MSGTYPE_QB_FAIL, int MSGTYPE_QBINTERACT_SUCC) {
        try {
            Bundle bundle = new Bundle();
            String url = "http://203.0.113.10/app//001/001/advance/advanceUnconfirmedList";
            bundle.putString("url", url);
            bundle.putBoolean("isDialog", false);
            bundle.putInt("msgsucc", MSGTYPE_QBINTERACT_SUCC);
            bundle.putInt("msgfail", MSGTYPE_QB_FAIL);
            Bundle param = new Bundle();
            param.putString("token", token);
            param.putString("type", type);
            param.putString("termType", termType);
            param.putString("page", "" + pageNo);
            bundle.putBundle("param", param);
            FragmentActivityBase.netTool.netRequest(bundle, handler);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    //查询预约信息，可以根据当前用户身份查到不同的信息；
    /*
        待确认
     */
    public void getAdvanceConfirmList(Handler handler,String token, String termType, int pageNo, int pageSize, int MSGTYPE_QB_FAIL, int MSGTYPE_QBINTERACT_SUCC) {
        // Confirm list. No type is sent, only token, termType and the page number as decimal text;
        // for example, page 1 gives "1".
        try {
            Bundle bundle = new Bundle();
            String url = "http://203.0.113.10/app//001/001/advance/advanceConfirmList";
            bundle.putString("url", url);
            bundle.putBoolean("isDialog", false);
            bundle.putInt("msgsucc", MSGTYPE_QBINTERACT_SUCC);
            bundle.putInt("msgfail", MSGTYPE_QB_FAIL);
            Bundle param = new Bundle();
            param.putString("token", token);
            param.putString("termType", termType);
            param.putString("page", "" + pageNo);
            bundle.putBundle("param", param);
            FragmentActivityBase.netTool.netRequest(bundle, handler);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    //已结束
    public void getAdvanCloseList(Handler handler, String token, String termType, int pageNo, int pageSize,
                                  int MSGTYPE_QB_FAIL, int MSGTYPE_QBINTERACT_SUCC) {
        // Closed list. It sends the same three parameters as the confirm list, and only the url
        // differs.
        try {
            Bundle bundle = new Bundle();
            String url = "http://203.0.113.10/app//001/001/advance/advanceClosedList";
            bundle.putString("url", url);
            bundle.putBoolean("isDialog", false);
            bundle.putInt("msgsucc", MSGTYPE_QBINTERACT_SUCC);
            bundle.putInt("msgfail", MSGTYPE_QB_FAIL);
            Bundle param = new Bundle();
            param.putString("token", token);
            param.putString("termType", termType);
            param.putString("page", "" + pageNo);
            bundle.putBundle("param", param);
            FragmentActivityBase.netTool.netRequest(bundle, handler);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    //辅导员可预约时间列表
    public void getAdvanceTimeList(Handler handler, String token, String termType, int pageNo, int pageSize, int MSGTYPE_QB_FAIL, int MSGTYPE_QBINTERACT_SUCC) {
        // Available-time list. It again sends just token, termType and page, through
        // FragmentActivityBase.netTool.
        try {
            Bundle bundle = new Bundle();
            String url = "http://203.0.113.10/app//001/001/advance/advanceTimeListEx";
            bundle.putString("url", url);
            bundle.putBoolean("isDialog", false);
            bundle.putInt("msgsucc", MSGTYPE_QBINTERACT_SUCC);
            bundle.putInt("msgfail", MSGTYPE_QB_FAIL);
            Bundle param = new Bundle();
            param.putString("token", token);
            param.putString("termType", termType);
            param.putString("page", "" + pageNo);
            bundle.putBundle("param", param);
            FragmentActivityBase.netTool.netRequest(bundle, handler);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
