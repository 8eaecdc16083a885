/*
 * Shows the signed-in user's side menu: name, avatar, three progress bars, cash and coin balances,
 * a level grid and a daily sign button. onCreateView binds the views and fills them from the
 * UserInfo cached by SharedUtils. onResume then refreshes the sign button, name and avatar, and
 * calls updateUserInfo, whose AsyncHttpClient success callback passes the parsed map to mHandler,
 * which saves it and redraws the bars, balances and grid. A tap on the sign button posts a request
 * on a ThreadUtils worker; signListener stores today's time key, which setSign later compares to
 * decide whether the button is enabled. The views bound in onCreateView must exist before onResume
 * or any callback touches them.
 */
package com.alderia.cn.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alderia.cn.R;
import com.alderia.cn.activity.UserLevelActivity;
import com.alderia.cn.activity.UserRichNewActivity;
import com.alderia.cn.adapter.MediaAdapterBase;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.utils.HttpConnectionUtils;
import com.alderia.cn.utils.HttpRequestResultListener;
import com.alderia.cn.utils.JWBCException;
import com.alderia.cn.utils.JWBCMediaUtils;
import com.alderia.cn.utils.JsonUtils;
import com.alderia.cn.utils.SharedUtils;
import com.alderia.cn.utils.ThreadUtils;
import com.alderia.cn.view.CircleImageView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class SlidingMenuFragment extends Fragment implements View.OnClickListener {

    private CircleImageView mSlidingImage;
    private TextView mNameView;
    private ProgressBar popBar, cashBar, activeBar;
    private TextView cashRecept, coinRecept;
    private ImageButton loginSign;
    private View mCurrentView;
    private GridView levelView;

    /**
     * Snapshot read once per onCreateView; updateUserInfo takes its phone number and validate
     * token from it, while onResume and signLogin read a fresh copy from SharedUtils instead.
     */
    private UserInfo userInfo;

    /**
     * The only what-code mHandler acts on; a message with any other code falls through the switch
     * and changes nothing.
     */
    private static final int UPDATE_CHARM = 1;

    public static SlidingMenuFragment newInstance() {
        SlidingMenuFragment newFragment = new SlidingMenuFragment();
        return newFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        userInfo = SharedUtils.getUserInfo(getActivity());
        mCurrentView = inflater.inflate(R.layout.sliding_menu_fragment, container, false);
        mSlidingImage = (CircleImageView) mCurrentView.findViewById(R.id.sliding_menu_head);
        LinearLayout slidingSocial = (LinearLayout) mCurrentView.findViewById(R.id.slidingSocial);
        mNameView = (TextView) mCurrentView.findViewById(R.id.menu_name);
        popBar = (ProgressBar) mCurrentView.findViewById(R.id.pop);
        cashBar = (ProgressBar) mCurrentView.findViewById(R.id.cash);
        activeBar = (ProgressBar) mCurrentView.findViewById(R.id.active);
        // ProgressBar clamps progress to its max, so a charm of 200 against this max of 150 draws
        // a full bar rather than overflowing.
        popBar.setMax(150);
        activeBar.setMax(160);
        cashBar.setMax(100);
        LinearLayout cashBtn = (LinearLayout) mCurrentView.findViewById(R.id.cashReceiptBtn);
        LinearLayout coinBtn = (LinearLayout) mCurrentView.findViewById(R.id.coinReceiptBtn);
        cashRecept = (TextView) mCurrentView.findViewById(R.id.cashReceipt);
        coinRecept = (TextView) mCurrentView.findViewById(R.id.coinReceipt);
        loginSign = (ImageButton) mCurrentView.findViewById(R.id.sign);
        slidingSocial.setOnClickListener(this);
        loginSign.setOnClickListener(this);
        cashBtn.setOnClickListener(this);
        coinBtn.setOnClickListener(this);
        levelView = (GridView) mCurrentView.findViewById(R.id.level_range);
        // A null or empty nickname shows the please_set prompt instead of a blank name.
        String name = SharedUtils.getUserInfo(getActivity()).getNickName();
        if (!TextUtils.isEmpty(name)) {
            mNameView.setText(name);
        } else {
            mNameView.setText(getString(R.string.please_set));
        }
        // These are the cached values; mHandler replaces them once the server reply from
        // updateUserInfo arrives.
        popBar.setProgress(userInfo.getCharm());
        cashBar.setProgress(userInfo.getEarn());
        activeBar.setProgress(userInfo.getActive());
        return mCurrentView;
    }

    /**
     * Compares today's key from getHistoryTaskTime with the key saved after the last sign: a
     * different key re-enables the button, an equal key disables it with the pressed image. Any
     * exception is only printed, so a failure here never stops onResume.
     */
    private void setSign() {
        try {
            String timeNow = JWBCMediaUtils.getInstance().getHistoryTaskTime(new Date());
            String signTime = SharedUtils.getUserSign(getActivity());
            // A missing or blank saved time leaves the button in whatever state the layout or an
            // earlier call gave it.
            if (TextUtils.isEmpty(signTime) || "".equals(signTime.trim())) {
            } else if (!signTime.equals(timeNow)) {
                loginSign.setEnabled(true);
                loginSign.setBackgroundResource(R.mipmap.sign_nomal);
            } else {
                loginSign.setEnabled(false);
                loginSign.setBackgroundResource(R.mipmap.sign_pressed);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public View getCurrentView() {
        return mCurrentView;
    }

    /**
     * mCurrentView is set only in onCreateView, so this and getCurrentViewParams need that call to
     * have run first.
     */
    public void setCurrentViewPararms(FrameLayout.LayoutParams layoutParams) {
        mCurrentView.setLayoutParams(layoutParams);
    }

    public FrameLayout.LayoutParams getCurrentViewParams() {
        // The cast throws ClassCastException unless the view's current params are FrameLayout
        // params.
        return (FrameLayout.LayoutParams) mCurrentView.getLayoutParams();
    }

    /**
     * A non-empty stored path is appended to the image host and handed to ImageLoader to load; an
     * empty one shows the default login image. A locally saved bitmap, when present, is then set
     * straight on the view after the load has been started.
     */
    private void downloadUserIcon() {
        String avatar = SharedUtils.getUserImagePath(getActivity());
        if (!TextUtils.isEmpty(avatar)) {
            String url = "http://image.app.example" + avatar;
            ImageLoader.getInstance().displayImage(url, mSlidingImage);
        } else {
            mSlidingImage.setImageResource(R.mipmap.login_image);
        }
        Bitmap bitmap = SharedUtils.getUserImage(getActivity());
        if (bitmap != null) {
            mSlidingImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setSign();
        String nickName = SharedUtils.getUserInfo(getActivity()).getNickName();
        // The literal text "null" is treated like a missing name, so the text already shown is
        // kept.
        if (nickName != null && !nickName.equals("null")) {
            mNameView.setText(nickName);
        }
        downloadUserIcon();
        // The network refresh runs on every resume, so returning from the level or balance screens
        // redraws the figures.
        updateUserInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign:
                // Clicks stop and the pressed image shows at once, before the request is even
                // queued; updateUserInfo then runs in parallel with the sign post, not after it.
                loginSign.setClickable(false);
                loginSign.setBackgroundResource(R.mipmap.sign_pressed);
                signLogin();
                updateUserInfo();
                break;
            case R.id.coinReceiptBtn:
                Intent coinIntent = new Intent(getActivity(), UserRichNewActivity.class);
                // open_rich tells UserRichNewActivity which view to open: 2 for coins here, 1 for
                // cash below.
                coinIntent.putExtra("open_rich", 2);
                startActivity(coinIntent);
                break;
            case R.id.cashReceiptBtn:
                Intent cashIntent = new Intent(getActivity(), UserRichNewActivity.class);
                cashIntent.putExtra("open_rich", 1);
                startActivity(cashIntent);
                break;
            case R.id.slidingSocial:
                Intent intent = new Intent(getActivity(), UserLevelActivity.class);
                startActivity(intent);
                break;
        }
    }
    /** 每日签到请求结果回调接口 */
    private HttpRequestResultListener signListener = new HttpRequestResultListener() {
        @Override
        public void httpResultListener(String result, int responseCode) {
            // A reply that arrives after the fragment left its activity is dropped, since
            // getString and SharedUtils both need the activity.
            if (getActivity() == null) {
                return;
            }
            HashMap<String, Object> items = JsonUtils.getInstance().parseJsonData(result);
            // Either an error code under get_code_key or a created id counts as handled; in both
            // cases today's time is saved and the button shows as pressed. A null or empty map
            // saves nothing, so setSign will re-enable the button on the next resume.
            if (items != null && items.size() > 0) {
                if (items.containsKey("get_code_key")) {
                    String resultCode = items.get("get_code_key").toString();
                    JWBCMediaUtils.getInstance().showToast(getActivity(), resultCode);
                } else if (items.containsKey("id")) {
                    JWBCMediaUtils.getInstance().showToast(getActivity(), getString(R.string.sign_success));
                }
                //签到时间
                String signTime = JWBCMediaUtils.getInstance().getHistoryTaskTime(new Date());
                SharedUtils.saveUserSign(getActivity(), signTime);
                loginSign.setBackgroundResource(R.mipmap.sign_pressed);
            }
        }
    };
    /** 执行每日签到操作 */
    private void signLogin() {
        // The token is read on the calling thread and captured as final for the worker; the post
        // body is null.
        final String validate = SharedUtils.getUserInfo(getActivity()).getValidate();
        ThreadUtils.addRunnable(new Runnable() {
            @Override
            public void run() {
                HttpConnectionUtils.getInstance().httpPost("https://www.app.example/api/v1/registrations.json", null, validate, signListener);
            }
        });
    }
    /** handler 消息处理 */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply that comes after the fragment left its activity has nothing to save with.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case UPDATE_CHARM:
                    // The map must hold all six keys; a missing one makes toString throw
                    // NullPointerException.
                    HashMap<String, Object> items = (HashMap<String, Object>) msg.obj;
                    String actives = items.get("active").toString();
                    String charms = items.get("charm").toString();
                    String earns = items.get("earn").toString();
                    String golds = items.get("gold").toString();
                    String balances = items.get("balance").toString();
                    String levels = items.get("level").toString();
                    int active, charm, earn, level;
                    // The "0" checks give the same result as parseInt; any value that isn't a
                    // plain integer, such as "12.5", throws NumberFormatException. Gold and
                    // balance stay as text and are shown as received.
                    if (actives.equals("0")) {
                        active = 0;
                    } else {
                        active = Integer.parseInt(actives);
                    }
                    if (charms.equals("0")) {
                        charm = 0;
                    } else {
                        charm = Integer.parseInt(charms);
                    }
                    if (earns.equals("0")) {
                        earn = 0;
                    } else {
                        earn = Integer.parseInt(earns);
                    }
                    if (levels.equals("0")) {
                        level = 0;
                    } else {
                        level = Integer.parseInt(levels);
                    }
                    // Values are saved first so the next onCreateView starts from them, then
                    // pushed to the views.
                    SharedUtils.saveUserRich(getActivity(), active, earn, charm, golds, balances);
                    SharedUtils.saveUserLevel(getActivity(), level);
                    cashRecept.setText(balances);
                    coinRecept.setText(golds);
                    popBar.setProgress(charm);
                    cashBar.setProgress(earn);
                    activeBar.setProgress(active);
                    // A new adapter is built on every update, so the grid always reflects the
                    // latest level.
                    levelView.setAdapter(new MediaAdapterBase(getActivity()).gridViewAdapter(level, R.mipmap.level_item));
                    break;
            }
        }
    };

    /** 更新用户用户数据，等级 */
    private void updateUserInfo() {
        String url = "https://www.app.example/api/v1/users/" + userInfo.getTelphone() +".json";
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", userInfo.getValidate());
        client.get(url, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                String content = String.valueOf(response);
                HashMap<String, Object> items = JsonUtils.getInstance().parseJsonData(content);
                if (null != items && items.size() > 0) {
                    Message msg = Message.obtain();
                    msg.obj = items;
                    msg.what = UPDATE_CHARM;
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                if (null != errorResponse) {
                    JWBCException.getInstance().getResponse(statusCode, getActivity(), errorResponse.toString());
                }
            }
        });
    }
}
