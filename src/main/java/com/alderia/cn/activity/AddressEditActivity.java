/*
 * Form for adding a new address or editing an existing one; which one depends on whether the
 * starting Intent carries a bean under "key". Province and city come only from the edited bean or
 * the BottomWheelCityView picker and are kept in fields. Name, phone and detail are read from the
 * EditTexts when the title-bar save text is tapped. Save validates the input, then calls
 * updateAddress (PUT) in edit mode or addAddress (POST) otherwise. Both show a progress dialog and
 * finish the activity once the response contains the expected address object.
 */
package com.alderia.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alderia.cn.R;
import com.alderia.cn.net.JsonCallback;
import com.alderia.cn.util.AppUtils;
import com.alderia.cn.util.ToastUtil;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.model.AddressInfos;
import com.alderia.cn.widget.BottomWheelCityView;
import com.alderia.cn.widget.ProgressDialog;
import com.orhanobut.logger.Logger;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class AddressEditActivity extends BaseActivity {
    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;
    @BindView(R.id.tv_title_bar_right)
    TextView tv_title_bar_right;
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.tv_province)
    TextView tv_province;
    @BindView(R.id.edt_address)
    EditText edt_address;
    private Context context;
    /**
     * Set either from the edited bean in onCreate or from the picker callback. An empty or null
     * value blocks saving, and both requests read these fields at send time.
     */
    private String province;
    private String city;
    /**
     * Non-null exactly when isEditMode is true; its id is used as the target of the update
     * request.
     */
    private AddressInfos.UseraddressesBean editingAddress;
    private boolean isEditMode;

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page tracking, paired with onPageEnd under the same label in onPause.
        TCAgent.onPageStart(this, "地址编辑");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "地址编辑");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);
        context = this;
        ButterKnife.bind(this);
        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar_right.setVisibility(View.VISIBLE);
        tv_title_bar_right.setText("保存");
        Intent intent = getIntent();
        // This is null when the activity is opened by the add button, which passes no extra, and
        // that case selects add mode below.
        editingAddress = (AddressInfos.UseraddressesBean) intent.getSerializableExtra("key");
        if (editingAddress != null) {
            isEditMode = true;
            tv_title_bar.setText(R.string.update_address);
            //设置旧信息
            String name = editingAddress.getName();
            String address = editingAddress.getAddress();
            String phone = editingAddress.getPhone();
            province = editingAddress.getProvince();
            city = editingAddress.getCity();
            // If either province or city is null, the detail field is cleared and the province
            // label keeps its layout text. The save check then forces a choice in the picker.
            if (province != null && city != null) {
                // The tabs only space the label; province and city stay in separate fields for the
                // request.
                tv_province.setText(province + "\t\t" + city);
                edt_address.setText(address);
            } else {
                edt_address.setText("");
            }
            edt_name.setText(name);
            edt_phone.setText(phone);
        } else {
            tv_title_bar.setText(R.string.add_address);
            isEditMode = false;
        }
    }


    @OnClick({R.id.ll_back, R.id.ll_province, R.id.tv_title_bar_right})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_province:
                // The picker callback only overwrites both fields and the label; nothing is sent
                // until save is tapped.
                BottomWheelCityView cityView = new BottomWheelCityView(this, R.style.BottomViewTheme_Defalut, R.layout.view_wheel_city, new BottomWheelCityView.OnConfirmListener() {
                    @Override
                    public void getData(String province1, String city1) {
                        province = province1;
                        city = city1;
                        tv_province.setText(province1 + "\t\t" + city1);
                    }
                });
                cityView.setAnimation(R.style.BottomToTopAnim);
                cityView.showBottomView(false);
                break;
            case R.id.tv_title_bar_right:
                // Appending "" turns the Editable into a String.
                String name = edt_name.getText() + "";
                String phone = edt_phone.getText() + "";
                String address = edt_address.getText() + "";
                // Checks run in order, and the first failure shows a toast and stops: all three
                // filled in, name at most 10 characters, detail 6 to 150 characters, phone valid,
                // and province and city chosen. For example, a 5-character detail is rejected, 6
                // passes, and 151 is rejected.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(address)) {
                    if (name.length() > 10) {
                        ToastUtil.showToast(context, getString(R.string.out_of_take_goods_length));
                        return;
                    }
                    if (address.length() < 6 || address.length() > 150) {
                        ToastUtil.showToast(context, getString(R.string.out_of_address_length));
                        return;
                    }
                    if (!AppUtils.getInstance().isValidPhone(phone)) {
                        ToastUtil.showToast(context, getString(R.string.edit_sure_phone_number));
                        return;
                    }
                    if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
                        ToastUtil.showToast(context, getString(R.string.choice_privance_first));
                    } else {//都有效
                        if (isEditMode) {
                            // The id comes from the original bean and is turned into a string for
                            // the URL path.
                            int id = editingAddress.getId();
                            updateAddress(id + "", name, phone, address);
                        } else {
                            addAddress(name, phone, address);
                        }
                    }

                } else {
                    ToastUtil.showToast(context, getString(R.string.address_info_real));
                }
                break;
        }
    }

    /**
     * 修改地址
     */
    private void updateAddress(String id, String name, String phone, String address) {
        String token = UserPrefs2.getToken();
        // The address id is part of the path, and the new values go in a form body sent with PUT.
        String url = "https://www.shop-api.example/api/v5/addresses/" + id + ".json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("name", name);
        builder.add("phone", phone);
        // Province and city are the activity fields, either kept from the bean or replaced through
        // the picker.
        builder.add("province", province);
        builder.add("city", city);
        builder.add("address", address);
        RequestBody requestBody = builder.build();
        OkHttpUtils.put()
                .url(url)
                .addHeader("Authorization", token)
                .requestBody(requestBody)
                .build()
                .execute(new JsonCallback(this) {
                    @Override
                    public void onResponse(Object response, int id) {
                        String strResponse = (String) response;

                        parseResponse(strResponse, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The dialog is opened before the request is sent and closed at the start
                        // of parseResponse.
                        ProgressDialog.getInstance().startProgressDialog(context, "正在加载中...");
                    }

                    @Override
                    public void parseResponse(String response, int id) {
                        super.parseResponse(response, id);
                        // Closed before parsing, so the dialog goes away whether or not the body
                        // can be read.
                        ProgressDialog.getInstance().stopProgressDialog();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = JSON.parseObject(response);
                        } catch (Exception e) {
                            Logger.d(e.toString());
                        }
                        if (jsonObject != null) {
                            // Success means the body holds a "useraddresses" object. Without it,
                            // no toast is shown and the form stays open.
                            JSONObject result = jsonObject.getJSONObject("useraddresses");
                            if (result != null) {
                                ToastUtil.showToast(context, getString(R.string.update_address_success));
                                finish();
                            }
                        }
                    }
                });
    }

    /**
     * 添加地址
     */
    private void addAddress(String name, String phone, String address) {
        String token = UserPrefs2.getToken();
        String url = "https://www.shop-api.example/api/v5/addresses.json";
        OkHttpUtils.post()
                .url(url)
                .addHeader("Authorization", token)
                .addParams("name", name)
                .addParams("phone", phone)
                .addParams("province", province)
                .addParams("city", city)
                .addParams("address", address)
                .build()
                .execute(new JsonCallback(this) {
                    @Override
                    public void onResponse(Object response, int id) {
                        String strResponse = (String) response;
                        parseResponse(strResponse, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        ProgressDialog.getInstance().startProgressDialog(context, "正在加载中...");
                    }

                    @Override
                    public void parseResponse(String response, int id) {
                        super.parseResponse(response, id);
                        ProgressDialog.getInstance().stopProgressDialog();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = JSON.parseObject(response);
                        } catch (Exception e) {
                            Logger.d(e.toString());
                        }
                        if (jsonObject != null) {
                            // The add response is checked for the singular key "useraddress",
                            // while the update response uses "useraddresses".
                            JSONObject resultObj = jsonObject.getJSONObject("useraddress");
                            if (resultObj != null) {
                                ToastUtil.showToast(context, getString(R.string.add_address_success));
                                finish();
                            }
                        }

                    }
                });
    }
}
