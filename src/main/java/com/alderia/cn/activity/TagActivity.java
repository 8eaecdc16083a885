/*
 * Lets the user choose interest tags and set their region and company, showing the tags in a flow
 * layout under a title bar. On create it fills the city and company rows from UserPrefs2, starts
 * the tag fetch, and, when ctId is 0, runs a one-shot location lookup whose result is offered in a
 * confirm dialog. Tag selection changes, picked regions and confirmed locations all go through
 * updateUserTags, which PUTs form fields to the user endpoint and, on success, refreshes the rows,
 * saves the user and rewrites the local tag table. loadTags then marks each fetched tag whose id
 * is in that table as selected, so the table is the state linking the two requests.
 */
package com.alderia.cn.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.alderia.cn.R;
import com.alderia.cn.adapter.TagsAdapter;
import com.alderia.cn.net.JsonCallback;
import com.alderia.cn.util.AppUtils;
import com.alderia.cn.util.ConfirmDialog;
import com.alderia.cn.util.ToastUtil;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.model.Tags;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.widget.BottomWheelCityView;
import com.alderia.cn.widget.ProgressDialog;
import com.orhanobut.logger.Logger;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Request;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class TagActivity extends BaseActivity {


    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.ll_change)
    LinearLayout ll_change;//ctId为0时显示，否则隐藏
    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;
    @BindView(R.id.tv_title_bar_right)
    TextView tv_title_bar_right;
    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.flowlayout)
    TagFlowLayout flowlayout;

    private Context context;
    /**
     * Shared with the adapter as the same list instance; loadTags clears and refills it in place,
     * and selection positions index into it.
     */
    private List<Tags.TagsBean> tags;//标签列表
    private TagsAdapter tagAdapter;//标签列表適配器

    public AMapLocationClientOption locationOption = null;

    /**
     * Default xUtils database holding the user's chosen tag ids as TagsBean rows; updateUserTags
     * writes it and loadTags reads it to restore the selection.
     */
    private DbManager dbManager = x.getDb(null);

    /**
     * Created only by setupLocation, so it stays null whenever ctId is not 0; onDestroy relies on
     * that null check.
     */
    private AMapLocationClient locationClient = null;

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are reported in pairs from onResume and onPause, under the same page
        // name.
        TCAgent.onPageStart(this, "兴趣爱好");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "兴趣爱好");
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the location client before the activity goes away; nulling it keeps
        // the release from running twice.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag);
        ButterKnife.bind(this);
        context = this;

        tv_title_bar.setVisibility(View.VISIBLE);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            tv_title_bar.setText(title);
        } else {
            tv_title_bar.setText("兴趣爱好");
        }
        tv_title_bar_right.setVisibility(View.VISIBLE);
        tv_title_bar_right.setText("确定");

        int ctId = UserPrefs2.getCTId();
        String Province = UserPrefs2.getProvince();
        String City = UserPrefs2.getCity();
        String c_s_name = UserPrefs2.getCSName();
        String companyName = UserPrefs2.getCompanyName();
        // ctId 0 is the only case that shows the change row and starts the location lookup.
        if (ctId == 0) {
            ll_change.setVisibility(View.VISIBLE);
            setupLocation();//定位当前城市
        } else {
            ll_change.setVisibility(View.GONE);
        }
        // City is only shown when a province is saved, e.g. province A and city B give "A\tB"; an
        // empty province shows the placeholder even if a city exists.
        if (TextUtils.isEmpty(Province)) {
            tv_city.setText("未设置");
        } else {
            tv_city.setText(Province + "\t" + City);
        }
        if (TextUtils.isEmpty(c_s_name)) {
            tv_company.setText("未设置");
        } else {
            tv_company.setText(c_s_name + "\t" + companyName);
        }

        loadTags();//请求服务器加载标签
        // The list and adapter are set up here; the fetch started above only fills them inside its
        // success callback.
        tags = new ArrayList<>();
        tagAdapter = new TagsAdapter(this, tags);
        flowlayout.setAdapter(tagAdapter);
        // Receives the full set of selected positions after each change. Positions {0, 2} holding
        // ids 5 and 9 build "5,9,", and the trailing comma is cut to send "5,9". An empty set
        // sends nothing, shows a toast and reloads the tags, which restores the selection from the
        // last saved tag rows.
        flowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                String ids = "";
                for (Integer integer : selectPosSet) {
                    Tags.TagsBean tagsBean = tags.get(integer);
                    ids = ids + tagsBean.getId() + ",";
                }
                HashMap<String, String> params = new HashMap<String, String>();
                if (ids.length() > 0) {
                    params.put("user_tag", ids.substring(0, ids.length() - 1));
                    updateUserTags(params);
                } else {
                    ToastUtil.showToast(context, "您必须保证至少有一个标签");
                    loadTags();
                }
            }
        });
    }

    /**
     * 定位服务
     */
    private void setupLocation() {
        //声明AMapLocationClient类对象
        locationClient = new AMapLocationClient(getApplicationContext());
        //声明定位回调监听器
        locationClient.setLocationListener(new CityLocationListener());
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位模式为低功耗模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);

        //获取最近精度最高的一次定位结果
        locationOption.setOnceLocationLatest(true);

        //关闭缓存机制
        locationOption.setLocationCacheEnable(false);

        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);

        // Location only starts when coarse location is already granted; on API 23 and above a
        // missing permission is requested with code 200, and onRequestPermissionsResult starts
        // location on a grant.
        String permissions[] = {Manifest.permission.ACCESS_COARSE_LOCATION};
        if (!AppUtils.getInstance().hasPermission(context, permissions[0])) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissions, 200);
                return;
            }
        } else {
            startLocation();
        }
    }

    /**
     * 启动位置客户端
     */
    private void startLocation() {
        //启动定位
        locationClient.startLocation();
    }


    /**
     * 请求服务器加载标签
     */
    private void loadTags() {
        // GET with the saved token as the Authorization header; a progress dialog is shown before
        // the request and closed as soon as a response arrives.
        OkHttpUtils.get().url("https://www.api-host.example/api/v5/tags.json")
                .addHeader("Authorization", UserPrefs2.getToken())
                .build().execute(new JsonCallback(this) {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                ProgressDialog.getInstance().startProgressDialog(context, "正在加载中...");
            }

            @Override
            public void onSuccess(String response, int id) {
                super.onSuccess(response, id);
                Tags tagsModels = null;
                ProgressDialog.getInstance().stopProgressDialog();
                try {
                    // A parse failure is only logged, leaving tagsModels null so the current list
                    // stays unchanged.
                    tagsModels = JSON.parseObject(response, Tags.class);
                } catch (Exception e) {
                    Logger.d(e.toString());
                }
                if (tagsModels != null) {
                    List<Tags.TagsBean> tagsBeen = tagsModels.getTags();
                    if (tagsBeen != null) {
                        tags.clear();
                        tags.addAll(tagsBeen);

                        try {
                            // Each fetched tag is compared by id with each saved row; the set adds
                            // position i once even when several rows match.
                            List<Tags.TagsBean> userBeanList = dbManager.findAll(Tags.TagsBean.class);
                            if (userBeanList != null) {
                                Set<Integer> list = new HashSet<>();
                                for (int i = 0; i < tagsBeen.size(); i++) {
                                    Tags.TagsBean bean1 = tagsBeen.get(i);
                                    for (Tags.TagsBean bean2 : userBeanList) {
                                        if (bean1.getId() == bean2.getId()) {
                                            list.add(i);
                                        }
                                    }
                                }
                                // When the lookup yields null, the earlier selection is left as it
                                // was.
                                tagAdapter.setSelectedList(list);
                            }
                        } catch (DbException e) {
                            Logger.d(e.toString());
                        }
                        // Runs even if the database read failed, so the newly fetched tags are
                        // still drawn.
                        tagAdapter.notifyDataChanged();
                    }
                }
            }
        });
    }


    /**
     * 请求接口，更新用户信息
     */
    private void updateUserTags(HashMap<String, String> params) {
        String token = UserPrefs2.getToken();
        String mobile = UserPrefs2.getMobile();
        // The target user is chosen by the saved mobile number; every params entry becomes one
        // form field, either user_tag or province and city.
        String url = "https://www.api-host.example/api/v5/users/" + mobile + ".json";
        FormBody.Builder builder = new FormBody.Builder();
        Iterator it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            builder.add(key, value);
        }
        OkHttpUtils.put().url(url).addHeader("Authorization", token).requestBody(builder.build()).build()
                .execute(new JsonCallback(this) {
                    @Override
                    public void onSuccess(String response, int id) {
                        super.onSuccess(response, id);
                        UserInfo userInfo = null;
                        try {
                            userInfo = JSON.parseObject(response, UserInfo.class);
                        } catch (Exception e) {
                            Logger.d(e.toString());
                        }
                        if (userInfo != null) {
                            UserInfo.UserBean userBean = userInfo.getUser();
                            if (userBean != null) {
                                showUserInfo(userBean);
                                // Persisting the user keeps UserPrefs2 current for later reads,
                                // such as the province and city check before opening the company
                                // screen.
                                UserPrefs2.saveUser(userBean);//本地保存一次

                                List<Integer> tag = userBean.getTag();
                                try {
                                    // All rows are deleted first, then one row is saved per
                                    // returned tag id, so the table mirrors the server's tag list.
                                    dbManager.delete(Tags.TagsBean.class);
                                    for (Integer tagid : tag) {
                                        Tags.TagsBean tag2 = new Tags.TagsBean();
                                        tag2.setId(tagid);
                                        dbManager.save(tag2);
                                    }
                                } catch (DbException e) {
                                    Logger.d(e.toString());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Uses the same formatting and placeholder rules as onCreate, fed by the server's reply rather
     * than the saved prefs.
     */
    private void showUserInfo(UserInfo.UserBean userBean) {
        String province = userBean.getProvince();
        String city = userBean.getCity();
        String c_s_name = userBean.getC_s_name();
        String company_name = userBean.getCompany_name();
        if (TextUtils.isEmpty(province)) {
            tv_city.setText("未设置");
        } else {
            tv_city.setText(province + "\t" + city);
        }
        if (TextUtils.isEmpty(c_s_name)) {
            tv_company.setText("未设置");
        } else {
            tv_company.setText(c_s_name + "\t" + company_name);
        }
    }


    /**
     * One handler serves four views; each case is chosen by the clicked view's id.
     */
    @OnClick({R.id.ll_back, R.id.ll_city, R.id.ll_company, R.id.tv_title_bar_right})
    void back(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_city:
                // Opens a bottom wheel picker; the confirmed province and city are sent as a
                // profile update.
                BottomWheelCityView citylistView = new BottomWheelCityView(context,
                        R.style.BottomViewTheme_Defalut,
                        R.layout.view_wheel_city,
                        new BottomWheelCityView.OnConfirmListener() {
                            @Override
                            public void getData(String province, String city) {
                                HashMap<String, String> params = new HashMap<String, String>();
                                params.put("province", province);
                                params.put("city", city);
                                updateUserTags(params);
                            }
                        });
                citylistView.setAnimation(R.style.BottomToTopAnim);
                citylistView.showBottomView(false);
                break;
            case R.id.ll_company:
                // Company choice needs both province and city saved; the city is passed to
                // CompanyActivity, whose result comes back under request code 0.
                String Province = UserPrefs2.getProvince();
                String City = UserPrefs2.getCity();
                if (TextUtils.isEmpty(Province) || TextUtils.isEmpty(City)) {
                    ToastUtil.showToast(context, "请先选择地区");
                } else {
                    Intent cIntent = new Intent(context, CompanyActivity.class);
                    cIntent.putExtra("city", City);
                    startActivityForResult(cIntent, 0);
                }
                break;
            // The confirm button only closes the screen, because tag changes are already sent on
            // each selection.
            case R.id.tv_title_bar_right:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result carrying data is handled; code 0 is the company screen, after which
        // tags are reloaded and the returned names shown.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 0:
                    loadTags();//更新一次标签选择
                    String c_s_name = data.getStringExtra("c_s_name");
                    String company_name = data.getStringExtra("company_name");
                    tv_company.setText(c_s_name + "\t" + company_name);
                    break;
            }
        }
    }

    /**
     * 处理位置信息
     */
    private class CityLocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {
                // Error code 0 marks a successful fix; the province and city are offered in a
                // confirm dialog and sent as a profile update only when confirmed. Other codes
                // just log the error info.
                if (location.getErrorCode() == 0) { // 定位成功回调信息，设置相关消息
                    final String province = location.getProvince();
                    final String city = location.getCity();
                    new ConfirmDialog().show(TagActivity.this, "已定位到您当前所在城市：\n" + province + city + "，是否设置？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("province", province);
                            params.put("city", city);
                            updateUserTags(params);
                        }
                    });
                } else {
                    Logger.d(location.getErrorInfo());
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean flag = false;
        switch (requestCode) {
            case 200:
                // Code 200 matches the request made in setupLocation; location starts only when
                // the first result is a grant, and a denial does nothing.
                flag = (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) ? true : false;
                if (flag) {
                    startLocation();
                }
                break;
        }
    }
}
