// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (share and sign-in service, not served by
// a registry): showUser signs in with the account set by ShareSDK.setAccount, else reports an
// error; listeners are called on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class Platform {
    public static final int ACTION_USER_INFOR = 1;

    /** What is shared; a ShareContentCustomizeCallback may change it before the share. */
    public static class ShareParams {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    static class Account {
        final String userId;
        final String userName;
        final String token;
        final Map<String, Object> userInfo;

        Account(String userId, String userName, String token, Map<String, Object> userInfo) {
            this.userId = userId;
            this.userName = userName;
            this.token = token;
            this.userInfo = userInfo == null ? new HashMap<String, Object>() : userInfo;
        }
    }

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return db.account != null;
    }

    public boolean isValid() {
        return isAuthValid();
    }

    public void removeAccount() {
        db.account = null;
    }

    public void removeAccount(boolean removeCookie) {
        removeAccount();
    }

    public void SSOSetting(boolean disabled) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Signs in with the set account and hands its user info to the listener. */
    public void showUser(String account) {
        final PlatformActionListener l = listener;
        final Account set = ShareSDK.account(name);
        db.account = set;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (l == null) return;
                if (set != null) {
                    l.onComplete(Platform.this, ACTION_USER_INFOR, new HashMap<>(set.userInfo));
                } else {
                    l.onError(Platform.this, ACTION_USER_INFOR, new IllegalStateException("no account for " + name));
                }
            }
        });
    }
}
