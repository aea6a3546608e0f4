/*
 * Builds the login, password change and user detail requests as bundles of url, isDialog false and
 * two message codes, with the form values nested under param. login dispatches through the
 * NetworkTool argument, while SettingPassword and userDetail use the static
 * FragmentActivityBase.netTool. All three print exceptions and do not rethrow them.
 */
package com.lordeza.business;

import android.os.Bundle;
import android.os.Handler;

import com.lordeza.Interface.IUser;
import com.lordeza.base.FragmentActivityBase;
import com.zw.express.tool.image.ImageLoader;
import com.zw.express.tool.net.NetworkTool;

public class UserService implements IUser {

//    登陆接口
    @Override
    public void login(Handler mHandler, String username,String Password,
                      int MSGTYPE_LOGIN_SUCC, int MSGTYPE_FAIL,
                      NetworkTool netTool, ImageLoader imgLoader) {
        // Login sends type YHdl, with the username under SJHM and the password under MM, and adds
        // no AppZL. Its success code MSGTYPE_LOGIN_SUCC comes first in the arguments, which is the
        // reverse of the fail-then-success order used by the other methods.
        try {
            Bundle bundle = new Bundle();
            String url = "";
            bundle.putString("url", url);
            bundle.putBoolean("isDialog", false);
            bundle.putInt("msgsucc", MSGTYPE_LOGIN_SUCC);
            bundle.putInt("msgfail", MSGTYPE_FAIL);
            Bundle param = new Bundle();
            param.putString("type", "YHdl");
            param.putString("SJHM",username);
            param.putString("MM",Password);
            bundle.putBundle("param", param);
            netTool.netRequest(bundle, mHandler);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Password change of type szMM. newPassword goes under XMM and oldPassword under YSMM, so
     * swapping the two arguments swaps what the request carries.
     */
    @Override
    public void SettingPassword(Handler mHandler,String SJHM,String oldPassword,
                                String newPassword,
                                int MSGTYPE_QB_FAIL, int MSGTYPE_QBINTERACT_SUCC) {
        try {
            Bundle bundle = new Bundle();
            String url = "";
            bundle.putString("url", url);
            bundle.putBoolean("isDialog", false);
            bundle.putInt("msgsucc", MSGTYPE_QBINTERACT_SUCC);
            bundle.putInt("msgfail", MSGTYPE_QB_FAIL);
            Bundle param = new Bundle();
            param.putString("AppZL", "APP01");
            param.putString("type", "szMM");
            param.putString("SJHM",SJHM);
            param.putString("XMM",newPassword);
            param.putString("YSMM",oldPassword);
            bundle.putBundle("param", param);
            FragmentActivityBase.netTool.netRequest(bundle, mHandler);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Detail lookup of type YHXQ, keyed only by SJHM, with the same outer bundle as
     * SettingPassword.
     */
    @Override
    public void userDetail(Handler mHandler, String SJHM,
                           int MSGTYPE_QB_FAIL, int MSGTYPE_QBINTERACT_SUCC) {
        try {
            Bundle bundle = new Bundle();
            String url = "";
            bundle.putString("url", url);
            bundle.putBoolean("isDialog", false);
            bundle.putInt("msgsucc", MSGTYPE_QBINTERACT_SUCC);
            bundle.putInt("msgfail", MSGTYPE_QB_FAIL);
            Bundle param = new Bundle();
            param.putString("AppZL", "APP01");
            param.putString("type", "YHXQ");
            param.putString("SJHM",SJHM);
            bundle.putBundle("param", param);
            FragmentActivityBase.netTool.netRequest(bundle, mHandler);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
