// Stand-in for ShareSDK's cn.sharesdk.wechat.moments.WechatMoments (share service, not served by a registry): the
// name of the WeChat Moments platform.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
