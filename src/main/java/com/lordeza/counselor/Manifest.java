/*
 * Holds custom permission names as compile-time string constants, so other code can name each
 * permission through one shared constant.
 */
package com.lordeza.counselor;

/**
 * 包含清单声明需要自定义的值。
 */
public final class Manifest {

    /**
     * 权限内门类 Manifest.permission.
     */
    public static final class permission {
        public static final String C2D_MESSAGE = "com.lordeza.counselor.permission.C2D_MESSAGE";

        public static final String MIPUSH_RECEIVE = "com.hyphenate.chatuidemo.permission.MIPUSH_RECEIVE";

        public static final String JPUSH_MESSAGE = "com.lordeza.counselor.permission.JPUSH_MESSAGE";
    }
}
