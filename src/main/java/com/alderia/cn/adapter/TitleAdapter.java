/*
 * Hides the ShareSDK logo in the authorization page's title when that page is created.
 */
package com.alderia.cn.adapter;

import cn.sharesdk.framework.authorize.AuthorizeAdapter;

public class TitleAdapter  extends AuthorizeAdapter {

	@Override
	public void onCreate() {
		//隐藏 授权 登陆页面的ShareSDK的标题
		hideShareSDKLogo();
	}

}
