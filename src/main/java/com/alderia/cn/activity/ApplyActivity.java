/*
 * Lets a user request a move to another branch and department with a reason, and sends that
 * request to the server. onCreate loads the branches under UserPrefs2.getCFId(). Picking a branch
 * clears any chosen department and loads that branch's departments from the same subsidiaries
 * endpoint. The reason comes from a fixed list. Confirm posts only when a branch id, a department
 * id and a reason are all set. A success dialog then closes the screen.
 */
package com.alderia.cn.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alderia.cn.R;
import com.alderia.cn.net.JsonCallback;
import com.alderia.cn.util.ConfirmDialog;
import com.alderia.cn.util.ToastUtil;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.model.Companies;
import com.alderia.cn.model.Promotions;
import com.alderia.cn.widget.ProgressDialog;
import com.orhanobut.logger.Logger;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Request;

public class ApplyActivity extends BaseActivity {

    private Context context;
    @BindView(R.id.tv_reason)
    TextView tv_reason;
    @BindView(R.id.tv_second_company)
    TextView tv_second_company;
    @BindView(R.id.tv_third_company)
    TextView tv_third_company;
    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;

    /**
     * Each list stays null until its load returns a non-empty list. click ignores taps on a picker
     * while its list is null, so a dialog never opens on an empty list.
     */
    private List<Companies.CompaniesBean> secondCompanies;
    private List<Companies.CompaniesBean> thirdCompanies;
    /**
     * Set only from the fixed choices in showReasonDialog. It is null until then, which
     * TextUtils.isEmpty treats as missing.
     */
    private String reason;
    /**
     * 0 means nothing is picked. Confirm refuses to submit while either id is 0, and picking a new
     * branch resets thirdCompanyId to 0.
     */
    private int secondCompanyId;
    private int thirdCompanyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);
        ButterKnife.bind(this);
        context = this;

        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText("归属调整申请");

        // Starts the chain: only branches under this id are listed, and departments load later
        // from the chosen branch id.
        loadSecondCompanies(UserPrefs2.getCFId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "归属调整申请");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "归属调整申请");
    }

    @OnClick({R.id.ll_back, R.id.tv_second_company, R.id.tv_third_company, R.id.tv_reason, R.id.tv_confirm})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_reason:
                showReasonDialog();
                break;
            case R.id.tv_second_company:
                if (secondCompanies != null) {
                    showSecondCompanyDialog();
                }
                break;
            case R.id.tv_third_company:
                if (thirdCompanies != null) {
                    showThirdCompanyDialog();
                }
                break;
            case R.id.tv_confirm:
                // All three choices are required. For example, branch 12 with department 0 and a
                // reason still shows the toast instead of posting.
                if (secondCompanyId != 0 && thirdCompanyId != 0 && !TextUtils.isEmpty(reason)) {
                    submitApply();
                } else {
                    ToastUtil.showToast(this, "信息不全");
                }
                break;
        }
    }

    /**
     * Sends both ids and the reason as form params. The dialog and finish follow only when the
     * response holds a non-null promotion object. Otherwise the screen stays open with its choices
     * kept.
     */
    private void submitApply() {
        OkHttpUtils.post()
                .url("https://www.api-host.example/api/v5/promotions/apply.json")
                .addHeader("Authorization", UserPrefs2.getToken())
                .addParams("c_s_id", secondCompanyId + "")
                .addParams("c_t_id", thirdCompanyId + "")
                .addParams("reason", reason)
                .build()
                .execute(new JsonCallback(this){
                    @Override
                    public void onSuccess(String response, int id) {
                        super.onSuccess(response, id);
                        JSONObject result = JSON.parseObject(response);
                        Promotions.PromotionsBean promotion = result.getObject("promotion", Promotions.PromotionsBean.class);
                        if (promotion != null) {
                            // The dialog's button listener calls finish, so the screen closes only
                            // after the user acknowledges the success message.
                            new ConfirmDialog().showWithTitle(context, "提交成功", "您的修改申请已发起，请等待管理员审核。", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                        }
                    }
                });
    }

    private void showSecondCompanyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择分公司：");
        // Names are copied in list order, so the tapped index which maps straight back to the same
        // bean in secondCompanies.
        final String[] secondCompanyNames = new String[secondCompanies.size()];
        for (int i = 0; i < secondCompanies.size(); i++) {
            secondCompanyNames[i] = secondCompanies.get(i).getName();
        }
        builder.setItems(secondCompanyNames, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index into secondCompanyNames, which was built from this same list,
                // so it is always in range.
                Companies.CompaniesBean companiesBean = secondCompanies.get(which);
                tv_second_company.setText(companiesBean.getName());

                secondCompanyId = companiesBean.getId();
                // The department belongs to the old branch, so its id, list and label are cleared
                // before the new list loads. Otherwise a stale department could be submitted.
                thirdCompanyId = 0;
                thirdCompanies = null;
                tv_third_company.setText("");
                //加载部门
                loadThirdCompanies(secondCompanyId);
            }
        });
        builder.show();
    }

    private void showThirdCompanyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择部门：");
        // Same index mapping as the branch dialog, using thirdCompanies, which a branch change
        // nulls until its departments arrive.
        final String[] thirdCompanyNames = new String[thirdCompanies.size()];
        for (int i = 0; i < thirdCompanies.size(); i++) {
            thirdCompanyNames[i] = thirdCompanies.get(i).getName();
        }
        builder.setItems(thirdCompanyNames, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Companies.CompaniesBean companiesBean = thirdCompanies.get(which);
                tv_third_company.setText(companiesBean.getName());
                thirdCompanyId = companiesBean.getId();
            }
        });
        builder.show();
    }

    private void showReasonDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择变更理由：");
        // The stored reason is the label text itself, sent unchanged as the reason param.
        final String[] reasons = {"岗位调整","升迁","其他"};
        builder.setItems(reasons, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                reason = reasons[which];
                tv_reason.setText(reason);
            }
        });
        builder.show();
    }

    /**
     * Fills secondCompanies from the subsidiaries endpoint, with p_id set to the parent id. A
     * parse failure is only logged. A null or empty list leaves the field as it was, so the branch
     * picker does nothing on tap.
     */
    private void loadSecondCompanies(int parentId) {
        OkHttpUtils.get()
                .url("https://www.api-host.example/api/v5/companies/subsidiaries.json")
                .addParams("p_id", parentId + "")
                .addHeader("Authorization", UserPrefs2.getToken())
                .build()
                .execute(new JsonCallback(this){
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The progress dialog shown here is stopped in onSuccess below.
                        ProgressDialog.getInstance().startProgressDialog(context, "正在加载中...");
                    }

                    @Override
                    public void onSuccess(String response, int id) {
                        super.onSuccess(response, id);
                        ProgressDialog.getInstance().stopProgressDialog();
                        Companies companies = null;
                        try {
                            companies = JSON.parseObject(response, Companies.class);
                        } catch (Exception e) {
                            Logger.d(e.toString());
                        }
                        if (companies != null) {
                            List<Companies.CompaniesBean> companiesBeanList = companies.getCompanies();
                            if (companiesBeanList != null && companiesBeanList.size() != 0) {
                                secondCompanies = companiesBeanList;
                            }
                        }
                    }
                });
    }

    /**
     * Uses the same endpoint as loadSecondCompanies, queried with the chosen branch id, and shows
     * no progress dialog.
     */
    private void loadThirdCompanies(final int parentId) {
        OkHttpUtils.get()
                .url("https://www.api-host.example/api/v5/companies/subsidiaries.json")
                .addParams("p_id", parentId + "")
                .addHeader("Authorization", UserPrefs2.getToken())
                .build()
                .execute(new JsonCallback(this){
                    @Override
                    public void onSuccess(String response, int id) {
                        super.onSuccess(response, id);
                        Companies companies = null;
                        try {
                            companies = JSON.parseObject(response, Companies.class);
                        } catch (Exception e) {
                            Logger.d(e.toString());
                        }
                        // Drops replies for a branch that is no longer selected. For example, the
                        // user picks branch 5 and then branch 8 before 5's reply arrives. That
                        // reply fails parentId == secondCompanyId (5 != 8) and is ignored, so
                        // branch 8 never gets branch 5's departments.
                        if (companies != null && parentId == secondCompanyId) {
                            List<Companies.CompaniesBean> companiesBeanList = companies.getCompanies();
                            if (companiesBeanList != null && companiesBeanList.size() != 0) {
                                // An empty reply leaves thirdCompanies null, as the branch change
                                // set it, so the department picker stays closed.
                                thirdCompanies = companiesBeanList;
                            }
                        }
                    }
                });
    }
}
