// Stand-in for ShareSDK's cn.sharesdk.wechat.friends.Wechat (share service, not served by a registry): the
// name of the WeChat platform.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
