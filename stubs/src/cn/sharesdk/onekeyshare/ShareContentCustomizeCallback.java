// Stand-in for ShareSDK's cn.sharesdk.onekeyshare.ShareContentCustomizeCallback (share service,
// not served by a registry): changes what is shared on one platform just before the share.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
