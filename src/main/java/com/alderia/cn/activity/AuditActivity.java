/*
 * Shows one change request for review and lets the reviewer pass or refuse it. The request comes
 * from a serialized bean in the "key" extra and is shown at once. If that extra is absent, the
 * request is fetched using the int "id" extra. Both paths end in showPromotion, which also sets
 * the promotionId that submitAudit puts in its URL. Pass and refuse each send a status form field
 * with PUT, and a reply carrying a promotion closes the screen.
 */
package com.alderia.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alderia.cn.R;
import com.alderia.cn.net.JsonCallback;
import com.alderia.cn.util.ToastUtil;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.model.Promotion;
import com.alderia.cn.model.Promotions;
import com.alderia.cn.widget.ProgressDialog;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class AuditActivity extends BaseActivity {

    private Context context;
    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_old_second_company)
    TextView tv_old_second_company;
    @BindView(R.id.tv_old_third_company)
    TextView tv_old_third_company;
    @BindView(R.id.tv_second_company)
    TextView tv_second_company;
    @BindView(R.id.tv_third_company)
    TextView tv_third_company;
    @BindView(R.id.tv_reason)
    TextView tv_reason;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_pass)
    TextView tv_pass;
    @BindView(R.id.tv_refuse)
    TextView tv_refuse;

    /**
     * Used in both request URLs. It stays 0 if neither extra is present, which gives a URL ending
     * in /promotions/0.json.
     */
    private int promotionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit);
        ButterKnife.bind(this);
        context = this;

        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText("员工归属审核");

        Intent intent = getIntent();
        // The bean in "key" takes priority. The "id" extra is read only when it is missing, and
        // then costs a network round trip.
        Promotions.PromotionsBean promotion = (Promotions.PromotionsBean) intent.getSerializableExtra("key");
        if (promotion != null) {
            showPromotion(promotion);
        } else {
            promotionId = intent.getIntExtra("id", 0);
            loadPromotion();
        }
    }

    /**
     * GETs the request by promotionId and passes the nested promotion bean to showPromotion. A
     * null at either level leaves the text views unfilled.
     */
    private void loadPromotion() {
        String token = UserPrefs2.getToken();
        String url = "https://www.api-host.example/api/v5/promotions/" + promotionId + ".json";
        OkHttpUtils.get()
                .url(url)
                .addHeader("Authorization", token)
                .build()
                .execute(new JsonCallback(this){
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        ProgressDialog.getInstance().startProgressDialog(context, "正在加载中...");
                    }

                    @Override
                    public void onSuccess(String response, int id) {
                        super.onSuccess(response, id);
                        ProgressDialog.getInstance().stopProgressDialog();
                        Promotion promotion = JSON.parseObject(response, Promotion.class);
                        if (promotion != null) {
                            Promotions.PromotionsBean promotionsBean = promotion.getPromotion();
                            if (promotionsBean != null) {
                                showPromotion(promotionsBean);
                            }
                        }
                    }
                });
    }

    private void showPromotion(Promotions.PromotionsBean promotionsBean) {
        // Taken from the bean so the audit URL matches the shown request, even when the request
        // arrived through the "key" extra.
        promotionId = promotionsBean.getId();
        tv_name.setText("姓名：\t\t\t" + promotionsBean.getName());
        tv_old_second_company.setText("原分公司：\t\t\t" + promotionsBean.getOld_c_s_name());
        tv_old_third_company.setText("原部门：\t\t\t" + promotionsBean.getOld_c_t_name());
        tv_second_company.setText("申请调入分公司：\t\t\t" + promotionsBean.getC_s_name());
        tv_third_company.setText("申请调入部门：\t\t\t" + promotionsBean.getC_t_name());
        tv_reason.setText("申请理由：\t\t\t" + promotionsBean.getReason());

        String status = promotionsBean.getStatus();
        tv_status.setText("状态：\t\t\t" + status);
        //如果申请不处于审核中，隐藏掉通过和拒绝按钮
        if (!"审核中".equals(status)) {
            tv_pass.setVisibility(View.GONE);
            tv_refuse.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "员工归属审核");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "员工归属审核");
    }

    @OnClick({R.id.ll_back, R.id.tv_pass, R.id.tv_refuse})
    public void click(View view) {
        // A new map is built on each click. The ll_back case leaves it empty and unused.
        HashMap<String,String> params = new HashMap<>();
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_pass:
                // tv_pass sends status 2 and tv_refuse sends status 3. These are the only fields
                // in the body.
                params.put("status", "2");
                submitAudit(params);
                break;
            case R.id.tv_refuse:
                params.put("status", "3");
                submitAudit(params);
                break;
        }
    }

    /**
     * Copies the params into a form body and sends it with PUT to promotionId's audit URL. It
     * toasts and finishes only when the reply's promotion object is non-null. Otherwise the screen
     * stays open.
     */
    private void submitAudit(HashMap<String,String> params) {
        String token = UserPrefs2.getToken();
        String url = "https://www.api-host.example/api/v5/promotions/" + promotionId + "/audit.json";
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        OkHttpUtils.put()
                .url(url)
                .addHeader("Authorization", token)
                .requestBody(builder.build())
                .build()
                .execute(new JsonCallback(this){
                    @Override
                    public void onSuccess(String response, int id) {
                        super.onSuccess(response, id);
                        JSONObject result = JSON.parseObject(response);
                        Promotions.PromotionsBean promotionsBean = result.getObject("promotion", Promotions.PromotionsBean.class);
                        if (promotionsBean != null) {
                            ToastUtil.showToast(context, "操作成功");
                            finish();
                        }
                    }
                });
    }
}
