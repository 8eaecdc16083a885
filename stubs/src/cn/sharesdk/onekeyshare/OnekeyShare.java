// Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare (share service, not served by a
// registry): show() shares to the set platform at once and reports completion to the callback on
// the main thread.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    // the action a share reports, apart from Platform.ACTION_USER_INFOR
    private static final int ACTION_SHARE = 2;

    private String platform;
    private String text;
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;

    public void disableSSOWhenAuthorize() {
    }

    public void setDialogMode() {
    }

    public void setSilent(boolean silent) {
    }

    public void setTitle(String title) {
    }

    public void setUrl(String url) {
    }

    public void setImagePath(String imagePath) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    /**
     * With no platform set, ShareSDK's OnekeyShare opens its platform picker, but this stub just
     * returns; with one set, only the text is passed on, since the title, url and image setters
     * here keep nothing.
     */
    public void show(Context context) {
        if (platform == null) return;
        final Platform target = ShareSDK.getPlatform(platform);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setText(text);
        if (customizeCallback != null) customizeCallback.onShare(target, params);
        final PlatformActionListener l = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) l.onComplete(target, ACTION_SHARE, new HashMap<String, Object>());
            }
        });
    }
}
