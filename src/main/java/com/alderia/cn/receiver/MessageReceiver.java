/*
 * Turns one pushed custom message into an opened screen: onReceive filters on the action, parses
 * the extras, picks a target activity from the first non-empty key and starts it with that value
 * as an extra. Nothing is kept between broadcasts.
 */
package com.alderia.cn.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alderia.cn.activity.BannerInfoActivity_Push;
import com.alderia.cn.activity.NoticeDetailActivity;
import com.alderia.cn.utils.Constants;
import com.orhanobut.logger.Logger;

/**
 * 推送的自定义消息（Constants.MESSAGE_RECEIVED_ACTION）：附加字段 KEY_EXTRAS 是 JSON，
 * 带 url 时打开公告网页，带 id 时打开该条消息的详情
 */
public class MessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Constants.MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Logger.d("push: " + intent.getStringExtra(Constants.KEY_MESSAGE));
        JSONObject extras = null;
        try {
            // A malformed extras string is only logged; extras then stays null and the method
            // returns below without crashing the receiver.
            extras = JSON.parseObject(intent.getStringExtra(Constants.KEY_EXTRAS));
        } catch (Exception e) {
            Logger.d(e.toString());
        }
        if (extras == null) {
            return;
        }
        Intent open = new Intent();
        // url is tested first, so extras carrying both url and id open the web page and the id is
        // dropped.
        if (!TextUtils.isEmpty(extras.getString("url"))) {
            open.setClass(context, BannerInfoActivity_Push.class);
            open.putExtra("url", extras.getString("url"));
        } else if (!TextUtils.isEmpty(extras.getString("id"))) {
            open.setClass(context, NoticeDetailActivity.class);
            open.putExtra("id", extras.getString("id"));
        } else {
            return;
        }
        // 从广播里打开界面须另起任务栈
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(open);
    }
}
