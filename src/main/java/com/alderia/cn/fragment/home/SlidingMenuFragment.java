/*
 * Drives a sliding side menu that shows the user's avatar, name, level, balances and an activity
 * meter, and handles sign-in and navigation taps. onResume fills the views from values cached in
 * UserPrefs2, while each full opening of the slide panel calls fetchUserInfo, which loads the user
 * from the server, redraws the same views and writes the result back to the cache, the tag table
 * and the statistics profile. applyInterfaces reads a cached feature list once, when the view is
 * first built, to decide which balance rows are shown and which taps open screens. signIn posts a
 * registration and stores the sign date so updateSignButton keeps the button disabled until the
 * date changes.
 */
package com.alderia.cn.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SlidingPaneLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.utils.JTimeTransform;
import com.alderia.cn.R;
import com.alderia.cn.net.JsonCallback;
import com.alderia.cn.activity.ConversionActivity;
import com.alderia.cn.activity.ExplainActivity;
import com.alderia.cn.activity.MainActivity;
import com.alderia.cn.activity.UserInfoActivity;
import com.alderia.cn.activity.WithdrawalActivity;
import com.alderia.cn.util.UserPrefs;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.util.ToastUtil;
import com.alderia.cn.model.Interfaces;
import com.alderia.cn.model.Sign;
import com.alderia.cn.model.Tags;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.widget.ProgressDialog;
import com.orhanobut.logger.Logger;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class SlidingMenuFragment extends Fragment {

    @BindView(R.id.simpleDraweeView)
    SimpleDraweeView simpleDraweeView;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.ibtn_sign)
    ImageButton ibtn_sign;
    @BindView(R.id.ll_whdj)
    LinearLayout ll_whdj;
    @BindView(R.id.ll_cash)
    LinearLayout ll_cash;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.number_progress_bar)
    NumberProgressBar number_progress_bar;
    @BindView(R.id.tv_cash)
    TextView tv_cash;
    @BindView(R.id.tv_coin)
    TextView tv_coin;
    @BindView(R.id.tv_honor)
    TextView tv_honor;
    @BindView(R.id.tv_level)
    TextView tv_level;
    /**
     * Host activity captured in onCreate; it is used as the Context for views, dialogs and intents
     * and is cast to MainActivity in onCreateView.
     */
    private Context context;
    private View rootView;

    /**
     * Set by applyInterfaces from entries 0 and 1 of the cached feature list and read in click.
     * They stay false when the list cannot be parsed, and in that case taps on the cash and coin
     * rows do nothing.
     */
    private boolean cashEnabled;
    private boolean coinEnabled;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A cached rootView skips inflation, binding and listener setup, so the panel listener is
        // registered only once.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_menu, container, false);
            ButterKnife.bind(this, rootView);
            //进度条设置最大值
            number_progress_bar.setMax(50);
            // Runs after ButterKnife.bind because it changes the visibility of bound views.
            applyInterfaces();
            // The host must be a MainActivity; any other host makes this cast throw
            // ClassCastException.
            MainActivity activity = (MainActivity) context;
            SlidingPaneLayout slideLayout = activity.getSlideLayout();
            // The profile is refetched each time the pane finishes opening, not while it is
            // sliding.
            slideLayout.setPanelSlideListener(new SlidingPaneLayout.SimplePanelSlideListener() {
                @Override
                public void onPanelOpened(View panel) {
                    super.onPanelOpened(panel);
                    fetchUserInfo();
                }

            });
        }
        return rootView;
    }

    private void applyInterfaces() {
        // If the cached JSON is missing or malformed, tabs stays null and nothing changes: both
        // flags keep their values and the wallet row keeps the visibility set in the layout.
        Interfaces tabs = null;
        try {
            tabs = JSON.parseObject(UserPrefs2.getInterfaces(), Interfaces.class);
        } catch (Exception e) {
            Logger.d(e.toString());
        }

        if (null != tabs) {
            List<Interfaces.InterfacesBean> interfaces = tabs.getInterfaces();

            //现金
            cashEnabled = checkInterface(interfaces, 0);
            //金币
            coinEnabled = checkInterface(interfaces, 1);

            // Entry 5 controls the wallet row together with its divider line; both are shown or
            // hidden as a pair.
            boolean myWallet = checkInterface(interfaces, 5);

            if (myWallet) {
                ll_cash.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            } else {
                ll_cash.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Returns true when the user's stored integer for the entry's user_attribute appears in the
     * entry's comma-separated user_values. An index past the end of the list, or null or empty
     * user_values, gives false. For example, with user_values "1,3" and a stored value of 3, the
     * loop compares "3" with "1" and then with "3", and returns true.
     */
    private boolean checkInterface(List<Interfaces.InterfacesBean> interfaces, int index) {
        boolean flag =false;
        if (index < interfaces.size()) {
            Interfaces.InterfacesBean cashBean = interfaces.get(index);
            String user_attribute = cashBean.getUser_attribute();
            String user_values = cashBean.getUser_values();
            int value = UserPrefs2.getUserInt(user_attribute);
            if (!TextUtils.isEmpty(user_values)) {
                // Items are compared as exact text with the number turned to a string, so an item
                // such as " 3" with a leading space would not match 3.
                String[] split = user_values.split(",");
                for (String sp : split) {
                    if (sp.equals("" + value)) {
                        flag = true;
                    }
                }
            }
        }
        return flag;
    }


    /**
     * 更改按钮状态
     */
    private void updateSignButton() {
        // Today's date as yyyy-MM-dd, built from the current time in seconds. The button stays
        // disabled while the saved sign time equals this date and becomes clickable again once the
        // date differs.
        JTimeTransform jTimeTransform = new JTimeTransform(System.currentTimeMillis() / 1000);
        String simpleDate = jTimeTransform.toString("yyyy-MM-dd");
        String signTime = UserPrefs2.getSignTime();
        if (!signTime.equals(simpleDate)) {
            ibtn_sign.setClickable(true);
            ibtn_sign.setBackgroundResource(R.mipmap.sign_nomal);
        } else {
            ibtn_sign.setClickable(false);
            ibtn_sign.setBackgroundResource(R.mipmap.sign_pressed);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Shows the cached profile at once; fetchUserInfo replaces it with server data when the
        // panel opens.
        simpleDraweeView.setImageURI(UserPrefs2.getAvatar());
        String name = UserPrefs2.getName();
        int actives = UserPrefs2.getActives();
        // Integer division by 50, e.g. a stored level of 120 shows 2.
        int level = UserPrefs2.getLevel() / 50;
        tv_level.setText("" + level);
        tv_name.setText(TextUtils.isEmpty(name) ? "未设置" : name);
        tv_cash.setText(UserPrefs2.getBalance());
        tv_coin.setText("" + UserPrefs2.getGold());
        tv_honor.setText("" + UserPrefs2.getHonor());
        // Cleared first because onResume runs every time the fragment returns, and without this
        // each return would add another five indicators.
        ll_whdj.removeAllViews();
        // Five indicators: the first actives / 50 use the filled layout and the rest use the empty
        // one. For example, 130 actives fills 2 and the bar shows 130 % 50 = 30 out of the maximum
        // 50. From 250 on, all five are filled.
        int filled = actives / 50;
        for (int i = 0; i < 5; i++) {
            View inflate = i < filled ? View.inflate(context, R.layout.item_level_ch, null)
                    : View.inflate(context, R.layout.item_level_menu, null);
            ll_whdj.addView(inflate);
        }
        //进度条进度设置
        number_progress_bar.setProgress(actives % 50);

        // Runs last so the sign button reflects the saved sign date on every resume.
        updateSignButton();
    }

    /**
     * Each tap builds a map of user id, c_f_id and mobile for an analytics event, then branches on
     * the view id. The cash and coin rows log the event and open their screen only when their flag
     * from applyInterfaces is true.
     */
    @OnClick({R.id.simpleDraweeView,
            R.id.ibtn_sign,
            R.id.ll_cash,
            R.id.ll_coin,
            R.id.ll_explain})
    void click(View view) {
        Map map = new HashMap();
        map.put("user_id", "" + UserPrefs2.getId());
        map.put("c_f_id", "" + UserPrefs2.getCFId());
        map.put("mobile", "" + UserPrefs2.getMobile());
        switch (view.getId()) {
            case R.id.simpleDraweeView://头像
                TCAgent.onEvent(context, "侧边栏", "头像", map);
                Intent headintent = new Intent(context, UserInfoActivity.class);
                startActivity(headintent);
                break;
            case R.id.ibtn_sign://签到
                TCAgent.onEvent(context, "侧边栏", "签到", map);
                signIn();
                break;
            case R.id.ll_cash://现金
                if (cashEnabled) {
                    TCAgent.onEvent(context, "侧边栏", "现金余额", map);
                    Intent cashIntent = new Intent(context, WithdrawalActivity.class);
                    startActivity(cashIntent);
                }
                break;
            case R.id.ll_coin://金币
                if (coinEnabled) {
                    TCAgent.onEvent(context, "侧边栏", "金币余额", map);
                    Intent coinIntent = new Intent(context, ConversionActivity.class);
                    startActivity(coinIntent);
                }
                break;
            case R.id.ll_explain://说明
                TCAgent.onEvent(context, "侧边栏", "网红值", map);
                Intent explainIntent = new Intent(context, ExplainActivity.class);
                startActivity(explainIntent);
                break;

            default:
                break;
        }

    }

    /**
     * 更新用户信息
     */
    private void fetchUserInfo() {
        // The cached token is sent unchanged as the Authorization header.
        String token = UserPrefs2.getToken();
        OkHttpUtils.
                get().
                url("https://www.service.example/api/v5/users.json").
                addHeader("Authorization", token).
                build().
                execute(new JsonCallback(context) {
                    @Override
                    public void onResponse(Object response, int id) {
                        // The response is cast to String and passed to handleResponse, which first
                        // runs the JsonCallback version before parsing.
                        String body = (String) response;
                        handleResponse(body, id);
                    }

                    @Override
                    public void handleResponse(String body, int id) {
                        super.handleResponse(body, id);
                        // If the body fails to parse or has no user object, the views, cache and
                        // database are left as they were.
                        UserInfo userInfo = null;
                        try {
                            userInfo = JSON.parseObject(body, UserInfo.class);
                        } catch (Exception e) {
                            Logger.d(e.toString());
                        }

                        if (null != userInfo) {
                            UserInfo.UserBean user = userInfo.getUser();
                            if (null != user) {
                                // Same rendering as onResume but using the server copy; the level
                                // division, the five-indicator rule and the % 50 progress must
                                // stay in step with onResume.
                                simpleDraweeView.setImageURI(user.getAvatar());
                                String name = user.getName();
                                int actives = user.getActives();
                                int level = user.getLevel() / 50;
                                tv_level.setText("" + level);
                                tv_name.setText(TextUtils.isEmpty(name) ? "未设置" : name);
                                tv_cash.setText(user.getBalance());
                                tv_coin.setText("" + user.getGold());
                                tv_honor.setText("" + user.getHonor());
                                ll_whdj.removeAllViews();
                                int filled = actives / 50;
                                for (int i = 0; i < 5; i++) {
                                    View inflate = i < filled ? View.inflate(context, R.layout.item_level_ch, null)
                                            : View.inflate(context, R.layout.item_level_menu, null);
                                    ll_whdj.addView(inflate);
                                }
                                number_progress_bar.setProgress(actives % 50);
                                //更新数据
                                UserPrefs2.saveUser(user);
                                //标签
                                List<Integer> tags = user.getTag();
                                try {
                                    // The tag table is emptied and then refilled with one row per
                                    // tag id, so it mirrors the server's list. A DbException stops
                                    // the loop at that point and is only logged.
                                    DbManager db = x.getDb(null);
                                    //覆盖
                                    db.delete(Tags.TagsBean.class);
                                    for (Integer t : tags) {
                                        Tags.TagsBean bean = new Tags.TagsBean();
                                        bean.setId(t);
                                        db.save(bean);
                                    }
                                } catch (DbException e) {
                                    Logger.d(e.toString());
                                }
                                List<UserInfo.UserBean.MediumBean> medium = user.getMedium();
                                if (null != medium) {
                                    for (UserInfo.UserBean.MediumBean mediumBean : medium) {
                                        String media_type = mediumBean.getMedia_type();
                                        // Only wechat and weibo entries are stored; any other
                                        // media type is skipped.
                                        switch (media_type) {
                                            case "wechat":
                                                UserPrefs2.saveWechatInfo(mediumBean);
                                                break;
                                            case "weibo":
                                                UserPrefs2.saveWeiboInfo(mediumBean);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                                //更新数据统计用户信息
                                int id1 = user.getId();
                                String province = user.getProvince();
                                String city = user.getCity();
                                int last_1 = user.getC_f_id();
                                int last_2 = user.getC_s_id();
                                String first_trade = user.getFirst_trade();
                                String last_trade = user.getLast_trade();
                                // Passes the user's id, c_f_id, c_s_id, province, city and trade
                                // dates to the statistics profile kept by UserPrefs.
                                UserPrefs.updateStatisticsUser(context, id1, last_1, last_2, province, city, first_trade, last_trade);
                            }
                        }

                    }
                });
    }

    /**
     * Posts a sign-in with the cached token. A progress dialog opens in onBefore and closes as
     * soon as a body reaches handleResponse.
     */
    private void signIn() {
        String token = UserPrefs2.getToken();
        OkHttpUtils.
                post().
                url("https://www.service.example/api/v4/registrations.json").
                addHeader("Authorization", token)
                .build()
                .execute(new JsonCallback(context) {

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        ProgressDialog.getInstance().startProgressDialog(context, "正在加载中...");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        String body = (String) response;
                        handleResponse(body, id);
                    }

                    @Override
                    public void handleResponse(String body, int id) {
                        super.handleResponse(body, id);
                        // The dialog closes before any parsing, so it also closes when the body
                        // cannot be used.
                        ProgressDialog.getInstance().stopProgressDialog();
                        JSONObject jsonobject = null;
                        try {
                            jsonobject = JSON.parseObject(body);
                        } catch (Exception e) {
                            Logger.d(e.toString());
                        }
                        if (null != jsonobject) {
                            String error = jsonobject.getString("error");
                            // Any error field is taken to mean the user has already signed in. The
                            // button is disabled and today's date is saved, so updateSignButton
                            // keeps it disabled after the next resume.
                            if (null != error) {
                                //已签到
                                ibtn_sign.setClickable(false);
                                ibtn_sign.setBackgroundResource(R.mipmap.sign_pressed);
                                JTimeTransform jTimeTransform = new JTimeTransform(System.currentTimeMillis() / 1000);
                                String simpleDate = jTimeTransform.toString("yyyy-MM-dd");
                                UserPrefs2.saveSignTime(simpleDate);
                            }
                            // The same body is parsed again as a Sign. When it has a registration,
                            // it is treated as a successful sign-in.
                            Sign sign = null;
                            try {
                                sign = JSON.parseObject(body, Sign.class);
                            } catch (Exception e) {
                                Logger.d(e.toString());
                            }
                            if (null != sign) {
                                Sign.RegistrationBean registration = sign.getRegistration();
                                if (null != registration) {
                                    String sign_at = registration.getSign_at();
                                    JTimeTransform transform = new JTimeTransform();
                                    // sign_at is parsed and reformatted with the yyyy-MM-dd
                                    // pattern, so the saved value has the same format that
                                    // updateSignButton compares against today's date.
                                    String date = transform.parse("yyyy-MM-dd", sign_at).toString("yyyy-MM-dd");
                                    UserPrefs2.saveSignTime(date);
                                    ibtn_sign.setClickable(false);
                                    ibtn_sign.setBackgroundResource(R.mipmap.sign_pressed);
                                    ToastUtil.showToast(context, "签到成功");
                                }
                            }
                        }
                    }
                });
    }
}
