// Stand-in for Baidu's com.baidu.autoupdatesdk.AppUpdateInfoForInstall (update service, not served
// by a registry): an already downloaded version; the stand-in never has one.
package com.baidu.autoupdatesdk;

public class AppUpdateInfoForInstall {
}
