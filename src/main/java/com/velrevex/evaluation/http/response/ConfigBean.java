/*
 * Holds configuration values as strings: Android and iOS version numbers, a version name, an
 * update log, a file storage address and an upgrade path. Each field is declared just before its
 * getter and setter pair, and nothing here parses or compares versions.
 */
package com.velrevex.evaluation.http.response;

/**
 * 配置文件类
 */
public class ConfigBean {

    /**
     * 安卓app版本号
     */
    String Android_version;


    public String getAndroid_version() {
        return Android_version;
    }

    public void setAndroid_version(String android_version) {
        Android_version = android_version;
    }

    /**
     * ios版本号
     */
    String Ios_version;

    public String getIos_version() {
        return Ios_version;
    }

    public void setIos_version(String ios_version) {
        Ios_version = ios_version;
    }

    /**
     *上传文件的存储地址
     */
    String File_store;

    public String getFile_store() {
        return File_store;
    }

    public void setFile_store(String file_store) {
        File_store = file_store;
    }

    /**
     * 基础地址
     */
    String Upgrade_path;

    public String getUpgrade_path() {
        return Upgrade_path;
    }

    public void setUpgrade_path(String upgrade_path) {
        Upgrade_path = upgrade_path;
    }

    /**
     * 版本更新日志
     */
    String Updatelog;

    public String getUpdatelog() {
        return Updatelog;
    }

    public void setUpdatelog(String updatelog) {
        Updatelog = updatelog;
    }

    /**
     * 安卓版本名称
     */
    String VersionName;

    /**
     * VersionName is kept apart from Android_version, so a display name and a version number can
     * be held side by side.
     */
    public String getVersionName() {
        return VersionName;
    }

    public void setVersionName(String versionName) {
        VersionName = versionName;
    }
}
