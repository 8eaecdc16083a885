/*
 * Binds a third-party social account to the signed-in user on the server and stores the confirmed
 * binding locally. bindPlatform reads the nickname, user id and token from the platform's
 * database, shortens long nicknames, and posts them to a WeChat, Weibo or fallback endpoint chosen
 * by platform name, sending the user's token as Authorization. Every response goes through
 * handleBindResponse, which reads the "media" object the server returns and saves wechat and weibo
 * bindings through both UserPrefs2 and SharedUtils. The class is a lazily created singleton shared
 * across the process.
 */
package com.alderia.cn.util;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alderia.cn.R;
import com.alderia.cn.model.ThridLoginInfo;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.net.JsonCallback;
import com.alderia.cn.utils.SharedUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

public class SocialBindManager {
    /**
     * volatile makes sure the double-checked creation in getInstance hands other threads a fully
     * constructed object.
     */
    private volatile static SocialBindManager instance;

    private SocialBindManager() {
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both passed the outer one from each creating an instance.
     */
    public static SocialBindManager getInstance() {
        if (instance == null) {
            synchronized (SocialBindManager.class) {
                if (instance == null) {
                    instance = new SocialBindManager();
                }
            }
        }
        return instance;
    }

    public void bindPlatform(final Context context, Platform platform) {
        String userName = platform.getDb().getUserName();
        // The nickname sent is the platform's user name after AppUtils.normalizeText.
        String nickname = AppUtils.getInstance().normalizeText(userName);
        // Nicknames longer than ten characters are cut to their first five
        if (nickname.length() > 10) {
            // Example: a 12-character nickname is sent as its first 5 characters, while one of
            // exactly 10 characters is sent whole.
            nickname = nickname.substring(0, 5);
        }else{
            nickname = nickname.substring(0,nickname.length());
        }
        // The endpoint is chosen by platform name. Wechat and SinaWeibo each have their own, and
        // any other platform goes to the yixin endpoint.
        if (Wechat.NAME.equals(platform.getName())) {
            // The WeChat request also sends the unionid stored in the platform database.
            OkHttpUtils.post()
                    .url("https://www.app-server.example/api/v4/medium/wechat.json")
                    .addHeader("Authorization", UserPrefs2.getToken())
                    .addParams("nickname", nickname)
                    .addParams("openid", platform.getDb().getUserId())
                    .addParams("access_token", platform.getDb().getToken())
                    .addParams("unionid", platform.getDb().get("unionid"))
                    .build()
                    .execute(new JsonCallback(context) {
                        @Override
                        public void onResponse(String response, int id) {
                            handleResponse(response, id);
                        }

                        @Override
                        public void handleResponse(String response, int id) {
                            super.handleResponse(response, id);
                            handleBindResponse(context, response);
                        }
                    });
        } else if (SinaWeibo.NAME.equals(platform.getName())) {
            // The Weibo request sends the follower count as "fans" in place of a unionid.
            OkHttpUtils.post()
                    .url("https://www.app-server.example/api/v4/medium/weibo.json")
                    .addHeader("Authorization", UserPrefs2.getToken())
                    .addParams("nickname", nickname)
                    .addParams("openid", platform.getDb().getUserId())
                    .addParams("access_token", platform.getDb().getToken())
                    .addParams("fans", platform.getDb().get("followerCount"))
                    .build()
                    .execute(new JsonCallback(context) {
                        @Override
                        public void onResponse(String response, int id) {
                            handleResponse(response, id);
                        }

                        @Override
                        public void handleResponse(String response, int id) {
                            super.handleResponse(response, id);
                            handleBindResponse(context, response);
                        }
                    });
        } else {
            // Same fields as the WeChat request, posted to the yixin endpoint.
            OkHttpUtils.post()
                    .url("https://www.app-server.example/api/v4/medium/yixin.json")
                    .addHeader("Authorization", UserPrefs2.getToken())
                    .addParams("nickname", nickname)
                    .addParams("openid", platform.getDb().getUserId())
                    .addParams("access_token", platform.getDb().getToken())
                    .addParams("unionid", platform.getDb().get("unionid"))
                    .build()
                    .execute(new JsonCallback(context) {
                        @Override
                        public void onResponse(String response, int id) {
                            handleResponse(response, id);
                        }

                        @Override
                        public void handleResponse(String response, int id) {
                            super.handleResponse(response, id);
                            handleBindResponse(context, response);
                        }
                    });
        }
    }

    /**
     * If the body fails to parse, or has no "media" object, no toast is shown and nothing is
     * saved; a parse failure is also logged.
     */
    private void handleBindResponse(Context context, String response) {
        JSONObject jsonObject = null;
        try {
            jsonObject = JSON.parseObject(response);
        } catch (Exception e) {
            Logger.d(e.toString());
        }
        if (jsonObject != null) {
            JSONObject mediumObject = jsonObject.getJSONObject("media");
            if (mediumObject != null) {
                // The success toast depends only on a media object being present, not on its media
                // type.
                ToastUtil.showToast(context, context.getString(R.string.boding_success));
                String nickname = mediumObject.getString("nickname");
                String mediaType = mediumObject.getString("media_type");
                String openId = mediumObject.getString("openid");
                String token = mediumObject.getString("access_token");
                // getIntValue gives 0 when fans is absent.
                int fans = mediumObject.getIntValue("fans");
                UserInfo.UserBean.MediumBean medium = new UserInfo.UserBean.MediumBean();
                medium.setNickname(nickname);
                medium.setMedia_type(mediaType);
                medium.setOpenid(openId);
                medium.setAccess_token(token);
                medium.setFans(fans);
                // Only wechat and weibo bindings are saved locally, also where the third-party
                // sign-in (ThridAuthor) looks them up. Other media types still show the success
                // toast but are not stored.
                ThridLoginInfo info = new ThridLoginInfo();
                // mediaType must be non-null here, because a switch on a null String throws
                // NullPointerException.
                switch (mediaType) {
                    case "wechat":
                        UserPrefs2.saveWechatInfo(medium);
                        // The ThridLoginInfo object gets only the WX fields for wechat, or only
                        // the WB fields for weibo, and goes to the matching SharedUtils save.
                        info.setWXType(mediaType);
                        info.setWXNickName(nickname);
                        info.setWXOpenId(openId);
                        info.setWXToken(token);
                        info.setIsWXLogin(true);
                        info.setWXBoding(true);
                        SharedUtils.saveWXLoginInfo(context, info);
                        break;
                    case "weibo":
                        UserPrefs2.saveWeiboInfo(medium);
                        info.setWBType(mediaType);
                        info.setWBNickName(nickname);
                        info.setWBOpenId(openId);
                        info.setWBToken(token);
                        info.setWBFans(String.valueOf(fans));
                        info.setIsWBLogin(true);
                        info.setWBBoding(true);
                        SharedUtils.saveWBLoginInfo(context, info);
                        break;
                }
            }
        }
    }
}
