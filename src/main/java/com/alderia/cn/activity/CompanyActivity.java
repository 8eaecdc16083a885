/*
 * Lets the user choose an affiliation in two steps and saves it to their profile. onCreate reads a
 * city from the launching intent and loads the first-level entries for that city. Tapping a
 * first-level entry records its name and id and reloads the list with the entries under it.
 * Tapping a second-level entry sends both ids in a PUT to the user's record. isCityMode, set by
 * whichever load finished last, decides what a tap means. After a successful save the user is
 * stored locally and the two chosen names are returned to the caller with RESULT_OK.
 */
package com.alderia.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.jude.utils.JUtils;
import com.alderia.cn.R;
import com.alderia.cn.net.JsonCallback;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.model.Company;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.widget.ProgressDialog;
import com.orhanobut.logger.Logger;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class CompanyActivity extends BaseActivity {


    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;
    @BindView(R.id.rc)
    RecyclerView rc;
    /**
     * This list is handed to the adapter at construction; the load handlers clear and refill it
     * and then call notifyDataSetChanged to redraw. It is never replaced.
     */
    private List<Company.CompaniesBean> companies;
    private CompanyAdapter adapter;
    private Context context;
    // true while the list shows the first level loaded by city
    private boolean isCityMode;
    /**
     * Id of the second-level entry the user tapped; it is sent as c_t_id.
     */
    private int companyId;
    /**
     * Id of the first-level entry chosen earlier; it is sent as c_s_id alongside companyId.
     */
    private int cityId;
    /**
     * Returned to the caller as the c_s_name extra.
     */
    private String selectedCityName;
    /**
     * Returned to the caller as the company_name extra.
     */
    private String companyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The city extra is the only input for the first-level query.
        String city = getIntent().getStringExtra("city");
        setContentView(R.layout.activity_company);
        ButterKnife.bind(this);
        context = this;
        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText("我的身份");
        DividerDecoration dividerDecoration = new DividerDecoration(Color.TRANSPARENT, JUtils.dip2px(1));
        rc.addItemDecoration(dividerDecoration);
        rc.setLayoutManager(new LinearLayoutManager(this));
        companies = new ArrayList<>();
        adapter = new CompanyAdapter(companies);
        adapter.openLoadAnimation();
        // The empty view appears whenever companies holds no entries, for example after a response
        // with no companies.
        adapter.setEmptyView(View.inflate(this, R.layout.view_empty_mall, null));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tap position is looked up in companies, the same list the adapter was built
                // with.
                Company.CompaniesBean companiesBean = companies.get(position);
                int id = companiesBean.getId();
                // isCityMode changes only when the next response arrives, so a tap made while the
                // second level is still loading is still handled as a first-level tap.
                if (isCityMode) {
                    selectedCityName = companiesBean.getName();
                    cityId = companiesBean.getId();
                    loadSubsidiariesByManager(id);
                } else {
                    companyName = companiesBean.getName();
                    companyId = companiesBean.getId();
                    // For example, first-level id 12 and second-level id 305 produce c_s_id="12"
                    // and c_t_id="305".
                    HashMap<String, String> params = new HashMap<>();
                    params.put("c_s_id", cityId + "");
                    params.put("c_t_id", companyId + "");
                    Logger.d(params);
                    submitCompany(params);
                }
            }
        });
        rc.setAdapter(adapter);
        loadSubsidiariesByCity(city);
    }


    /**
     * Loads the first level. The result puts the screen into city mode, so the next tap drills
     * down instead of saving.
     */
    private void loadSubsidiariesByCity(String city) {
        OkHttpUtils
                .get()
                .url("https://www.backend.example/api/v5/companies/subsidiary.json")
                .addParams("city", city)
                .addHeader("Authorization", UserPrefs2.getToken())
                .build()
                .execute(new JsonCallback(this) {
                    @Override
                    public void onResponse(Object response, int id) {
                        String ret = (String) response;
                        handleResponse(ret, id);
                    }


                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        ProgressDialog.getInstance().startProgressDialog(context, "正在加载中...");
                    }

                    @Override
                    public void handleResponse(String response, int id) {
                        super.handleResponse(response, id);
                        ProgressDialog.getInstance().stopProgressDialog();
                        Company oj = null;
                        try {
                            oj = JSON.parseObject(response, Company.class);
                        } catch (Exception e) {
                            Logger.d(e);
                        }
                        // If parsing fails, the list and the mode are left as they were. A
                        // successful but empty result still clears the list, which shows the empty
                        // view.
                        if (oj != null) {
                            List<Company.CompaniesBean> cs = oj.getCompanies();
                            companies.clear();
                            if (cs != null && cs.size() != 0) {
                                companies.addAll(cs);
                            }
                            // City mode is set only after a successful parse, together with the
                            // new list contents.
                            isCityMode = true;
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Calls the same endpoint as the first level but filters by manager_id, the id of the tapped
     * first-level entry. Setting isCityMode to false means the next tap submits.
     */
    private void loadSubsidiariesByManager(int managerId) {
        OkHttpUtils
                .get()
                .url("https://www.backend.example/api/v5/companies/subsidiary.json")
                .addParams("manager_id", managerId + "")
                .addHeader("Authorization", UserPrefs2.getToken())
                .build()
                .execute(new JsonCallback(this) {
                    @Override
                    public void onResponse(Object response, int id) {
                        String ret = (String) response;
                        handleResponse(ret, id);
                    }


                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        ProgressDialog.getInstance().startProgressDialog(context, "正在加载中...");
                    }

                    @Override
                    public void handleResponse(String response, int id) {
                        super.handleResponse(response, id);
                        ProgressDialog.getInstance().stopProgressDialog();
                        Company oj = null;
                        try {
                            oj = JSON.parseObject(response, Company.class);
                        } catch (Exception e) {
                            Logger.d(e);
                        }
                        if (oj != null) {
                            List<Company.CompaniesBean> cs = oj.getCompanies();
                            companies.clear();
                            if (cs != null && cs.size() != 0) {
                                companies.addAll(cs);
                            }
                            isCityMode = false;
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * A raw BaseQuickAdapter whose convert casts each item to CompaniesBean. Every item must be a
     * CompaniesBean, or the cast throws.
     */
    private class CompanyAdapter extends BaseQuickAdapter {

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            Company.CompaniesBean c = (Company.CompaniesBean) item;
            bindName(helper, c);
        }

        private CompanyAdapter(@Nullable List<Company.CompaniesBean> data) {
            // Every row uses the item_company layout; bindName fills its tv_name with the entry's
            // name.
            super(R.layout.item_company, data);
        }

        protected void bindName(BaseViewHolder baseViewHolder, Company.CompaniesBean item) {
            baseViewHolder.setText(R.id.tv_name, item.getName());
        }


    }


    @OnClick({R.id.ll_back})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * Copies each params entry into a form body and PUTs it to the user record, whose URL is built
     * from the stored mobile number. The stored token is sent as the Authorization header.
     */
    private void submitCompany(HashMap<String, String> params) {
        String token = UserPrefs2.getToken();
        String editUserUrl = "https://www.backend.example/api/v5/users/" + UserPrefs2.getMobile() + ".json";
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        OkHttpUtils
                .put()
                .url(editUserUrl)
                .addHeader("Authorization", token)
                .requestBody(builder.build())
                .build()
                .execute(
                        new JsonCallback(this) {

                            @Override
                            public void onResponse(Object response, int id) {
                                String content = (String) response;
                                handleResponse(content, id);
                            }

                            @Override
                            public void onBefore(Request request, int id) {
                                super.onBefore(request, id);
                                ProgressDialog.getInstance().startProgressDialog(context, "正在加载中...");
                            }

                            @Override
                            public void handleResponse(String response, int id) {
                                super.handleResponse(response, id);
                                ProgressDialog.getInstance().stopProgressDialog();
                                UserInfo oj = null;
                                try {
                                    oj = JSON.parseObject(response, UserInfo.class);
                                } catch (Exception e) {
                                    Logger.d(e.toString());
                                }
                                // The activity finishes only if the response parses and contains a
                                // user. Otherwise the dialog is closed and the screen stays open
                                // so the user can pick again.
                                if (oj != null) {
                                    UserInfo.UserBean user = oj.getUser();
                                    if (user != null) {
                                        // The returned user is saved before finishing, so screens
                                        // opened later read the updated record.
                                        UserPrefs2.saveUser(user);
                                        Intent intent = new Intent();
                                        // Both names come from the two taps that led here.
                                        intent.putExtra("c_s_name", selectedCityName);
                                        intent.putExtra("company_name", companyName);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                }

                            }
                        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same label as onPause, so both tracking calls name the same page.
        TCAgent.onPageStart(this, "我的身份");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "我的身份");
    }
}
