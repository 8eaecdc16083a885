/*
 * Shows the signed-in user's invite QR code and lets them share it as an image. onCreate binds the
 * views, wires the back and share actions, then calls generateQrCode, which encodes a link ending
 * in the user id into a 280x280 bitmap, displays it and saves it to a fixed PNG path. qrCodePath
 * is set there and read later by the share click. Sharing logs a TCAgent event with the user's id,
 * c_f_id and mobile, then, only if the saved file exists, hands the path to ShareSDK's one-key
 * share aimed at WechatMoments.
 */
package com.alderia.cn.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alderia.cn.R;
import com.alderia.cn.StoragePaths;
import com.alderia.cn.util.StorageUtils;
import com.alderia.cn.util.UserPrefs2;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码界面
 */
public class TwoCodeActivity extends BaseActivity {
    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;
    @BindView(R.id.tv_title_bar_right)
    TextView tv_title_bar_right;
    @BindView(R.id.iv)
    ImageView iv;
    /**
     * Full path of the saved PNG; generateQrCode assigns it during onCreate, before any share
     * click can read it.
     */
    private String qrCodePath;
    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "我的邀请二维码");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "我的邀请二维码");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_code);
        ButterKnife.bind(this);
        tv_title_bar.setVisibility(View.VISIBLE);
        LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setVisibility(View.VISIBLE);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title_bar.setText(getString(R.string.task_2code));
        tv_title_bar_right.setText("分享");
        tv_title_bar_right.setVisibility(View.VISIBLE);
        tv_title_bar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String,String> map=new HashMap<>();
                // Each value becomes a String by concatenation, whatever type the getter returns.
                map.put("user_id",UserPrefs2.getId()+"");
                map.put("c_f_id", UserPrefs2.getCFId() + "");
                map.put("mobile",UserPrefs2.getMobile() + "");
                TCAgent.onEvent(TwoCodeActivity.this, "邀请","分享",map);

                // The share reads the image from disk, so when encoding returned null or saving
                // failed the click does nothing.
                if (new File(qrCodePath).exists()) {
                    shareQrCode(qrCodePath, "扫描我的二维码，可以做任务挣酬金哦");
                }
            }
        });
        generateQrCode();
    }

    private void generateQrCode() {
        // File.separator is '/' on Android, so a user id of 42 gives a link ending in
        // "/invite/42".
        String qrCodeUrl = "https://www.appserver.example/invite" + File.separator + UserPrefs2.getId();
        String imageDir = StorageUtils.getSdCardPath() + StoragePaths.imageDir;
        qrCodePath = imageDir + File.separator + "two_code.png";
        final File file = new File(qrCodePath);
        // Removing the old image first means that if encoding returns null, no earlier image is
        // left for the share button to send.
        if (file.exists()) {
            file.delete();
        }
        Bitmap qrCode = StorageUtils.encodeQrCode(qrCodeUrl, 280, 280);
        if (qrCode != null) {

            iv.setImageBitmap(qrCode);
            // The bitmap is shown before it is written, so the screen shows the code even if
            // saving does not succeed.
            StorageUtils.saveBitmap(qrCode, qrCodePath);
        }
    }

    private void shareQrCode(String imagePath, String message) {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setText(message);
        // Fixing the platform sends the share straight to WechatMoments instead of offering a list
        // of platforms.
        oks.setPlatform(WechatMoments.NAME);
        oks.setImagePath(imagePath);//确保SDcard下面存在此张图片
        oks.show(TwoCodeActivity.this);
    }

}
