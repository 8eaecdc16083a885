// Stand-in for Baidu's com.baidu.autoupdatesdk.CPCheckUpdateCallback (update service, not served by
// a registry): the result of an update check; a null info means no newer version.
package com.baidu.autoupdatesdk;

public interface CPCheckUpdateCallback {
    void onCheckUpdateCallback(AppUpdateInfo info, AppUpdateInfoForInstall installInfo);
}
