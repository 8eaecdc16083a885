// Stand-in for ShareSDK's cn.sharesdk.yixin.moments.YixinMoments (share service, not served by a registry): the
// name of the Yixin Moments platform.
package cn.sharesdk.yixin.moments;

public class YixinMoments {
    public static final String NAME = "YixinMoments";
}
