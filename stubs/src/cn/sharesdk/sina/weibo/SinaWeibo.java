// Stand-in for ShareSDK's cn.sharesdk.sina.weibo.SinaWeibo (share service, not served by a registry): the
// name of the Sina Weibo platform.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
