// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb (share and sign-in service, not served
// by a registry): the signed-in account of a platform; empty (null values) while signed out.
package cn.sharesdk.framework;

public class PlatformDb {
    Platform.Account account;

    public String getUserId() {
        return account == null ? null : account.userId;
    }

    public String getUserName() {
        return account == null ? null : account.userName;
    }

    public String getToken() {
        return account == null ? null : account.token;
    }

    public String get(String key) {
        Object value = account == null ? null : account.userInfo.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
