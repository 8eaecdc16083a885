// Stand-in for Baidu's com.baidu.autoupdatesdk.CPUpdateDownloadCallback (update service, not served
// by a registry): the progress of a download.
package com.baidu.autoupdatesdk;

public interface CPUpdateDownloadCallback {
    void onStart();

    void onPercent(int percent, long rcvLen, long fileSize);

    void onFail(Throwable error, String content);

    void onStop();

    void onDownloadComplete(String apkFile);
}
