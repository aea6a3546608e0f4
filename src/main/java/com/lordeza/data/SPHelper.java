/*
 * Stores small settings in one private SharedPreferences file through a single shared instance.
 * Call init with a Context first; until then writes are dropped and reads return their defaults.
 * The first read or write opens the file and keeps that handle. setValue picks the typed put from
 * the value's runtime class.
 */
package com.lordeza.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * SharedPreferences 读写的单例封装
 */
public class SPHelper {
    // 是否自动登录
    public static final String isAutoLogin = "isAutologin";
    // 是否自动保存用户名和密码
    public static final String isAutoSave = "isAutoSave";
    // 用户名
    public static final String username = "username";
    // 密码
    public static final String password = "password";

    public static final String cookie = "cookie";

    public static final String tongxf = "tongxf";
    // 昵称
    public static final String chenghu = "chenghu";
    // 头像
    public static final String userface = "userface";

    // 登录状态 true,登录成功，false退出了
    public static final String isLogin = "islogin";
    // 字体大小
    public static final String fontsize = "fontsize";

    public static final String option = "option";
    public static final String userId = "userId";
    
    /**
     * Unlike the final key names around it, this is a mutable static value shared across the
     * process, not a preference key.
     */
    public static String zoomChatId= "";
    public static final String urgootoken = "urgootoken";
    public static final String hostId = "hostId";
    public static final String advanceId = "advanceId";
    private static final String SP_DATA = "spdata";

    /**
     * Created when the class loads; getInstance always returns this same object.
     */
    private static final SPHelper spHelp = new SPHelper();

    /**
     * Stays null until init runs, and every read and write method checks it first.
     */
    private Context context;

    public static SPHelper getInstance() {
        return spHelp;
    }

    private SharedPreferences dataSP = null;

    /**
     * Only stores the Context. Calling it again replaces the Context, but a preferences handle
     * that is already open is kept.
     */
    public void init(Context context) {
        this.context = context;
    }

    /**
     * A null value, or a value that is not a String, Boolean, Long or Integer, writes nothing
     * under the key.
     */
    public void addData(String key, Object value) {
        if (context != null) {
            // Opens the "spdata" file once in private mode and reuses that handle afterwards.
            if (dataSP == null)
                dataSP = context.getSharedPreferences(SP_DATA, Context.MODE_PRIVATE);
            setValue(dataSP, key, value);
        }
    }

    /**
     * Returns null both when the key is absent and before init. A key stored as another type makes
     * getString throw ClassCastException.
     */
    public String getDataString(String key) {
        String str = null;
        if (context != null) {
            if (dataSP == null)
                dataSP = context.getSharedPreferences(SP_DATA, Context.MODE_PRIVATE);
            if (dataSP != null)
                str = dataSP.getString(key, null);
        }
        return str;
    }

    public boolean getDataBoolean(String key) {
        boolean b = false;
        if (context != null) {
            if (dataSP == null)
                dataSP = context.getSharedPreferences(SP_DATA, Context.MODE_PRIVATE);
            if (dataSP != null)
                b = dataSP.getBoolean(key, false);
        }
        return b;
    }

    /**
     * Returns -1 for a missing key or before init, so a stored -1 cannot be told apart from no
     * value.
     */
    public long getDataLong(String key) {
        long l = -1;
        if (context != null) {
            if (dataSP == null)
                dataSP = context.getSharedPreferences(SP_DATA, Context.MODE_PRIVATE);
            if (dataSP != null)
                l = dataSP.getLong(key, -1);
        }
        return l;
    }

    /**
     * Uses the same -1 default as getDataLong. For example, a key never written and a key saved as
     * Integer -1 both read as -1.
     */
    public int getDataInt(String key) {
        int i = -1;
        if (context != null) {
            if (dataSP == null)
                dataSP = context.getSharedPreferences(SP_DATA, Context.MODE_PRIVATE);
            if (dataSP != null)
                i = dataSP.getInt(key, -1);
        }
        return i;
    }

    /**
     * 设置key,vlaue
     */
    @SuppressLint("NewApi")
    private void setValue(SharedPreferences sp, String sKey, Object value) {
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            // Each branch converts the value to text and parses it back to its own type; for
            // example, Integer 5 becomes "5" and is stored as int 5.
            if (value instanceof String) {
                editor.putString(sKey, String.valueOf(value));
            } else if (value instanceof Boolean) {
                editor.putBoolean(sKey, Boolean.valueOf(String.valueOf(value)));
            } else if (value instanceof Long) {
                editor.putLong(sKey, Long.valueOf(String.valueOf(value)));
            } else if (value instanceof Integer) {
                editor.putInt(sKey, Integer.valueOf(String.valueOf(value)));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                // commit()执行完毕所花时间太长，效率较低，apply()方法不等待其执行所得到的结果，最差效果也是等同commit（）
                editor.apply();
            } else {
                editor.commit();
            }
        }
    }

}
