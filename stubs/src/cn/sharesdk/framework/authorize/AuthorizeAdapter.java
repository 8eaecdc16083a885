// Stand-in for ShareSDK's cn.sharesdk.framework.authorize.AuthorizeAdapter (sign-in service, not
// served by a registry): customises the sign-in page, which the stand-in does not show.
package cn.sharesdk.framework.authorize;

public class AuthorizeAdapter {
    public void onCreate() {
    }

    protected void hideShareSDKLogo() {
    }
}
