/*
 * Settings screen that shows the size of the app's folder on external storage and lets the user
 * clear it. Clearing deletes that folder's files and the Fresco image caches and shows a progress
 * dialog. After a fixed delay, ClearCacheTask measures the folder again, updates the size label
 * and closes the dialog.
 */
package com.alderia.cn.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.alderia.cn.R;
import com.alderia.cn.util.StorageUtils;
import com.alderia.cn.util.ToastUtil;
import com.alderia.cn.StoragePaths;
import com.alderia.cn.widget.ProgressDialog;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * @Description 设置
 */

public class SettingActivity extends BaseActivity {


    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;
    @BindView(R.id.tv_size)
    TextView tv_size;
    /**
     * App folder path, set once in onCreate and read again by ClearCacheTask.
     */
    private String cachePath;

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "设置");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "设置");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText("设置");
        cachePath = StorageUtils.getSdCardPath() + StoragePaths.appDir;
        // The size is measured synchronously on the UI thread when the screen opens.
        String freeSize = StorageUtils.formatSize(StorageUtils.getFolderSize(new File(cachePath)));
        tv_size.setText(freeSize);

    }

    @OnClick({R.id.ll_back, R.id.ll_clear})
    void click(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_clear:
                if (StorageUtils.isSdCardAvailable()) {
                    // Deletion and cache clearing are called first; the dialog then stays up for
                    // the fixed 2000 ms delay before the size is measured again.
                    StorageUtils.deleteFolderFile(cachePath, true);
                    Fresco.getImagePipeline().clearCaches();
                    ProgressDialog.getInstance().startProgressDialog(this, "清理中......");
                    // A Handler created here posts to the thread handling the click, so
                    // ClearCacheTask runs on the UI thread and may update views.
                    new Handler().postDelayed(new ClearCacheTask(this), 2000L);
                } else {
                    ToastUtil.showToast(this, getString(R.string.tpl_no_sdcard));
                }
                break;
        }
    }

    /**
     * Static and holding only a weak reference, so the pending delayed task does not keep a
     * finished activity alive.
     */
    private static class ClearCacheTask implements Runnable {
        private WeakReference<Context> contextRef;

        private ClearCacheTask(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void run() {
            SettingActivity activity = ((SettingActivity) contextRef.get());
            // Closed before the null check, so the dialog goes away even when the activity is
            // gone.
            ProgressDialog.getInstance().stopProgressDialog();
            // The activity may already have been collected
            if (activity == null) {
                return;
            }
            String freeSize = StorageUtils.formatSize(StorageUtils.getFolderSize(new File(activity.cachePath)));
            activity.tv_size.setText(freeSize);
            ToastUtil.showToast(activity, "清理完成");
        }
    }
}
