/*
 * Static accessors for build and identity settings. Only the debug flag comes from the generated
 * BuildConfig; package name, version name and version code are fixed literals.
 */
package com.velrevex.evaluation.other;

import com.velrevex.evaluation.BuildConfig;

/**
 *    desc   : app配置相关
 */
public final class AppConfig {

    /** 是否是 Debug 模式 */
    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    /** 获取包名 */
    public static String getPackageName() {
        return "com.velrevex.evaluation";
    }

    /** 获取版本名 */
    public static String getVersionName() {
        return "2.21";
    }

    /** 获取版本号 */
    public static int getVersionCode() {
        return 16;
    }

    /** 获取 Bugly Id */
    public static String getBuglyId() {
        return "YOUR_BUGLY_APP_ID";
    }
}
