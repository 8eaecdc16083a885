// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (share and sign-in service, not served by
// a registry): hands out one Platform per name; sign-in answers only with an account that a test
// or a run set here with setAccount.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<>();
    private static final Map<String, Platform.Account> accounts = new HashMap<>();

    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }

    /**
     * The account a sign-in on the platform (e.g. Wechat.NAME) answers with: its id, name and
     * token, and the user info that showUser hands to the listener (its values also answer
     * PlatformDb.get). A null userId removes the account and the platform's sign-in.
     */
    public static synchronized void setAccount(String platformName, String userId, String userName,
                                               String token, Map<String, Object> userInfo) {
        if (userId == null) {
            accounts.remove(platformName);
            getPlatform(platformName).removeAccount(true);
        } else {
            accounts.put(platformName, new Platform.Account(userId, userName, token, userInfo));
        }
    }

    static synchronized Platform.Account account(String platformName) {
        return accounts.get(platformName);
    }
}
