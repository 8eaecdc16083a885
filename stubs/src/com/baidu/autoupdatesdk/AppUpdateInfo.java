// Stand-in for Baidu's com.baidu.autoupdatesdk.AppUpdateInfo (update service, not served by a
// registry): a newer version; the stand-in never finds one.
package com.baidu.autoupdatesdk;

public class AppUpdateInfo {
    private long appSize;
    private String appChangeLog;
    private String appVersionName;
    private int appVersionCode;

    public long getAppSize() {
        return appSize;
    }

    public String getAppChangeLog() {
        return appChangeLog;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }
}
