/*
 * Sets up app-wide services when the process starts and keeps a static list of open activities.
 * onCreate stores the instance, starts push with debug logging, creates the location client,
 * configures the image loader and installs a crash handler. Activities register through
 * addActivity; exitApp finishes them all, and both the crash handler and destory use it before the
 * process ends.
 */
package com.alderia.cn.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.LocationClient;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;

/**
 * 定义一个全局的application
 * 注意初始化资源
 */
public class JWBCApplication extends Application {
	
	/**
	 * Set in onCreate; getInstance returns this stored object.
	 */
	protected static JWBCApplication instance;

    public LocationClient mLocationClient;
    /**
     * Static, so one list serves the whole process; addActivity fills it and exitApp empties it.
     */
    public static ArrayList<Activity> mLists = new ArrayList<Activity>();

    public static synchronized JWBCApplication getInstance() {
        if(instance == null) {
            instance = new JWBCApplication();
        }
        return instance;
    }

    public static Bitmap getBitmapResource(int resID) {
        return BitmapFactory.decodeResource(getInstance().getResources(), resID);
    }

    public static void initImageLoader(Context context) {
		// Image loads run below normal thread priority, keep one size of each image in memory,
		// name disk files by MD5, take the newest request first (LIFO) and hold memory entries
		// weakly.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).memoryCache(new WeakMemoryCache()).writeDebugLogs().build();
		ImageLoader.getInstance().init(config);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		//初始化极光推送
		JPushInterface.setDebugMode(true); 	// 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);
        //获取定位对象
        mLocationClient = new LocationClient(getApplicationContext());
        //初始化ImageLoader
        initImageLoader(this);
        //初始化全局异常
        initUncaughtException();

    }
	
	/***
     * 程序出现未捕获异常时，关闭所有界面并退出APP
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * On a crash it logs, finishes the tracked activities, then hands off to the earlier default
     * handler if there was one, and otherwise kills the process.
     */
    private Thread.UncaughtExceptionHandler restartHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
        	Log.e("JWBCApplication", "Uncaught exception in thread " + thread.getName(), ex);
        	if(mLists!= null && mLists.size()>0) {
        		exitApp();
        	}
        	if(defaultHandler != null) {
        		defaultHandler.uncaughtException(thread, ex);
        		return;
        	}
            //退出程序
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    };
    
    /***
     * 初始化全局的异常
     */
    private void initUncaughtException() {
        // The earlier handler is saved before being replaced so restartHandler can pass the crash
        // on to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(restartHandler);
    }
    
    /**
     * 添加Activity到容器中
     * */
    public void addActivity(Activity act) {
    	if(act!= null) {
    		// The same activity is never added twice; an empty list takes the activity directly.
    		if(mLists!=null && mLists.size()>0) {
	        	if(!mLists.contains(act)) {
	        		mLists.add(act);
	        	}
	        } else {
	        	mLists.add(act);
	        }
    	}
    }
    
    /**
     * 把所有activity退出
     * */
    public void exitApp() {
        if(mLists!= null && mLists.size() >0) {
            for (Activity activity : mLists) {
                activity.finish();
            }
            // Cleared after finishing, so a second exitApp call does nothing.
            mLists.clear();
        }
    }

    /**
     * Stops location updates and finishes the activities; any exception is only printed, so the
     * process is always killed with exit code 0.
     */
    public synchronized void destory() {
		try {
			if(mLocationClient != null) {
				mLocationClient.stop();
				mLocationClient = null;
			}

			if(mLists!= null && mLists.size() >0) {
				exitApp();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
