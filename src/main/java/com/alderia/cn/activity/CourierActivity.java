/*
 * Shows tracking for one parcel. onCreate reads the tracking number, then posts a signed query
 * built from it and the "courier_code" extra to an express tracking service. If the reply reports
 * success, it fills in the carrier name from the "courier" extra, the number, a status label and
 * the list of trace entries; otherwise it shows the returned reason as a toast. A long press on
 * the number copies it to the clipboard, and the ask button opens a support chat carrying profile
 * fields from preferences.
 */
package com.alderia.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.alibaba.fastjson.JSON;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.jude.utils.JUtils;
import com.alderia.cn.R;
import com.alderia.cn.adapter.CourierAdapter;
import com.alderia.cn.model.KDInfo;
import com.alderia.cn.net.JsonCallback;
import com.alderia.cn.util.KdniaoSigner;
import com.alderia.cn.util.ToastUtil;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.widget.ProgressDialog;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.orhanobut.logger.Logger;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class CourierActivity extends BaseActivity {
    private Context context;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.btn_ask)
    Button btn_ask;
    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;
    @BindView(R.id.tv_courier)
    TextView tv_courier;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    private CourierAdapter adapter;
    /** 快递单号 */
    private String number;

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "物流信息");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "物流信息");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is set up, so the field holds the number before queryLogistics
        // builds its request.
        number = getIntent().getStringExtra("number");
        setContentView(R.layout.activity_courier);
        ButterKnife.bind(this);
        context = this;

        btn_ask.setVisibility(View.VISIBLE);

        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText("物流信息");

        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        DividerDecoration itemDecoration = new DividerDecoration(Color.TRANSPARENT,
                JUtils.dip2px(5), 0, 0);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new CourierAdapter(this);
        recyclerView.setAdapter(adapter);

        queryLogistics();
    }

    @OnLongClick(R.id.tv_number)
    boolean click() {
        JUtils.copyToClipboard(number);
        ToastUtil.showToast(this, "快递单号已复制到粘贴板");
        // Returning true marks the long press as consumed.
        return true;
    }

    @OnClick(R.id.ll_back)
    void back() {
        finish();
    }

    @OnClick(R.id.btn_ask)
    void openConversation() {
        // Stays at the "unset" text for any stored sex value other than 0 or 1.
        String gender = "未设置";
        //0 is female,1 is male
        int sex = UserPrefs2.getSex();
        switch (sex) {
            case 0:
                gender = "女";
                break;
            case 1:
                gender = "男";
                break;
        }
        HashMap<String, String> info = new HashMap<>();
        info.put("name", UserPrefs2.getName());
        info.put("gender", gender);
        info.put("avatar", UserPrefs2.getAvatar() );
        info.put("tel", UserPrefs2.getMobile());
        // The chat is keyed by the stored user id, turned into a string, and carries name, gender,
        // avatar and phone as client info.
        Intent intent = new MQIntentBuilder(context,
                ConversationActivity.class)
                .setCustomizedId(UserPrefs2.getId() + "")
                .setClientInfo(info)
                .build();
        startActivity(intent);
    }

    private void queryLogistics() {
        try {
            KdniaoSigner signer = new KdniaoSigner();
            // 快递鸟查询请求数据
            String requestData = "{'OrderCode':'','ShipperCode':'" + getIntent()
                    .getStringExtra("courier_code") + "'," +
                    "'LogisticCode':'" + number + "'}";
            // The signature is computed over the raw request text. Both values are URL-encoded as
            // UTF-8 only when added as form parameters.
            String dataSign = signer.sign(requestData);
            String url = "http://api.kdniao" +
                    ".cc/Ebusiness/EbusinessOrderHandle.aspx";
            OkHttpUtils
                    .post()
                    .url(url)
                    .addParams("RequestData", signer.urlEncode(requestData, "UTF-8"))
                    .addParams("EBusinessID", "YOUR_EBUSINESS_ID")
                    .addParams("RequestType", "1002")
                    .addParams("DataSign", signer.urlEncode(dataSign, "UTF-8"))
                    .addParams("DataType", "2")
                    .build()
                    .execute(new JsonCallback(this) {
                        @Override
                        public void onSuccess(String response, int id) {
                            super.onSuccess(response, id);
                            // Closes the dialog opened in onBefore before parsing, so it is
                            // dismissed even when parsing fails.
                            ProgressDialog.getInstance().stopProgressDialog();
                            KDInfo kdInfo = null;
                            try {
                                kdInfo = JSON.parseObject(response, KDInfo.class);
                            } catch (Exception e) {
                                Logger.d(e.toString());
                                ToastUtil.showToast(context, "物流信息解析失败");
                            }
                            if (kdInfo != null) {
                                String reason = kdInfo.getReason();
                                boolean state = kdInfo.isSuccess();
                                // When success is false, the labels and list stay empty and only
                                // the service's reason is shown.
                                if(state){
                                    //物流状态：2-在途中,3-已签收,其余为问题件
                                    String statusText = "问题件";
                                    int status = kdInfo.getState();
                                    switch (status) {
                                        case 2:
                                            statusText = "在途中";
                                            break;
                                        case 3:
                                            statusText = "已签收";
                                            break;
                                    }
                                    tv_courier.setText("物流公司：" + getIntent()
                                            .getStringExtra("courier"));
                                    tv_number.setText("快递单号：" + number);
                                    tv_status.setText("物流状态：" + statusText);

                                    List<KDInfo.TracesBean> ksInfoList = kdInfo.getTraces();
                                    if(ksInfoList != null){
                                        // The query runs only once from onCreate, so rows are
                                        // appended without clearing. An empty list shows the empty
                                        // view, and a null list leaves the view unchanged.
                                        adapter.addAll(ksInfoList);
                                        if(ksInfoList.size() ==0){
                                            recyclerView.showEmpty();
                                        }

                                    }
                                }else{
                                    ToastUtil.showToast(context,reason);
                                }
                            }
                        }

                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                            ProgressDialog.getInstance().startProgressDialog(context,
                                    "正在加载中...");
                        }
                    });
        } catch (Exception e) {
            Logger.d(e.toString());
        }
    }
}
