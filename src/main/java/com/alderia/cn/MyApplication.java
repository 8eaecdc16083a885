/*
 * Process startup: after the parent application's own setup, it initialises the utility, push,
 * logging, Fresco image, X5 web and analytics libraries once, so screens can use them without any
 * setup of their own.
 */
package com.alderia.cn;

import android.os.Environment;

import cn.jpush.android.api.JPushInterface;

import com.alderia.cn.activity.JWBCApplication;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.jude.utils.JActivityManager;
import com.jude.utils.JUtils;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.QbSdk;
import com.tendcloud.tenddata.TCAgent;

import org.xutils.x;

public class MyApplication extends JWBCApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        JUtils.initialize(this);
        JPushInterface.init(this);
        JPushInterface.setDebugMode(false);

        // Logger is set to LogLevel.NONE, so the Logger.d calls in the screens print nothing;
        // method-count and thread headers stay hidden if the level is raised.
        Logger.init("yby")
                .methodCount(0)
                .hideThreadInfo()
                .logLevel(LogLevel.NONE);

        // The cache folder is the external storage root plus StoragePaths.appDir. It may grow to
        // 100 MB, and is held to 50 MB or 30 MB when disk space is low or very low.
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(this)
                .setBaseDirectoryPath(Environment.getExternalStorageDirectory().getAbsoluteFile())
                .setBaseDirectoryName(StoragePaths.appDir)
                .setMaxCacheSize(100 * ByteConstants.MB)
                .setMaxCacheSizeOnLowDiskSpace(50 * ByteConstants.MB)
                .setMaxCacheSizeOnVeryLowDiskSpace(30 * ByteConstants.MB)
                .build();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMainDiskCacheConfig(diskCacheConfig)
                .build());

        QbSdk.initX5Environment(this, null);

        registerActivityLifecycleCallbacks(JActivityManager.getActivityLifecycleCallbacks());

        TCAgent.init(this);
        TCAgent.setReportUncaughtExceptions(false);
    }
}
