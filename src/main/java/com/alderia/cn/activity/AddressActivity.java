/*
 * Shows the stored addresses in a pull-to-refresh list and lets the user edit one, add one or make
 * one the default. One list, addresses, is shared by reference with the adapter. loadAddresses
 * replaces its contents from the server, and setDefaultAddress rewrites each entry's status in
 * place; both then call notifyDataSetChanged. Every onResume shows the spinner and reloads, so
 * coming back from AddressEditActivity shows its changes. Row clicks are routed by child view id:
 * the edit and address areas open AddressEditActivity with that row's bean, and the status area
 * asks the server to make that row the default.
 */
package com.alderia.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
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
import com.alderia.cn.model.AddressInfo;
import com.alderia.cn.model.AddressInfos;
import com.alderia.cn.util.ToastUtil;
import com.alderia.cn.util.UserPrefs2;
import com.orhanobut.logger.Logger;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 地址列表
 */

public class AddressActivity extends BaseActivity {
    /**
     * The three bound views are null until ButterKnife.bind runs in onCreate, so nothing may touch
     * them before that call.
     */
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rc)
    RecyclerView rc;
    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;

    /**
     * Kept so the anonymous listeners and HTTP callbacks can start activities and show toasts
     * without qualifying the outer this.
     */
    private Context context;
    private AddressAdapter adapter;
    /**
     * Created once in initViews and handed to the adapter. Afterwards it is only cleared and
     * refilled, never reassigned, so the adapter keeps rendering this same object. Its size is
     * also what the add button checks against the limit of three.
     */
    private List<AddressInfos.UseraddressesBean> addresses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        // Must run before initViews, which dereferences the bound title bar, RecyclerView and
        // SwipeRefreshLayout.
        ButterKnife.bind(this);
        context = this;
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText(getResources().getString(R.string.address_list));
        rc.setLayoutManager(new LinearLayoutManager(this));
        // A transparent divider 3dp tall, so rows are separated only by spacing.
        DividerDecoration itemDecoration = new DividerDecoration(Color.TRANSPARENT, JUtils.dip2px(3), 0, 0);
        rc.addItemDecoration(itemDecoration);
        addresses = new ArrayList<>();
        adapter = new AddressAdapter(addresses);
        adapter.openLoadAnimation();
        // Shown whenever the list is empty, which includes the moment before the first load
        // finishes.
        adapter.setEmptyView(View.inflate(this, R.layout.view_empty_mall, null));
        rc.setAdapter(adapter);
        //刷新器
        swipeRefreshLayout.setColorSchemeResources(R.color.title_bg);
        // A manual pull reloads. The spinner is switched off again in both parseResponse and
        // onError of that request.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAddresses();
            }
        });
        //点击监听
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes addresses directly because the adapter renders that same
                // list object.
                AddressInfos.UseraddressesBean item = addresses.get(position);
                Intent intent = new Intent(context, AddressEditActivity.class);
                // AddressEditActivity reads this bean back with getSerializableExtra("key"), and
                // its presence is what puts that screen into edit mode.
                intent.putExtra("key", item);
                switch (view.getId()) {
                    case R.id.tv_edit:
                        startActivity(intent);
                        break;
                    case R.id.ll_status:
                        String status = item.getStatus();
                        // A request is sent only when the tapped row is not already marked "默认";
                        // tapping the current default does nothing.
                        if (!"默认".equals(status)) {
                            int id = item.getId();
                            setDefaultAddress(id);
                        }
                        break;
                    case R.id.ll_address:
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * 加载地址列表
     */
    private void loadAddresses() {
        // The stored token is sent as-is as the Authorization header value.
        String token = UserPrefs2.getToken();
        String url = "https://www.shop-api.example/api/v5/addresses.json";
        OkHttpUtils.get()
                .url(url)
                .addHeader("Authorization", token)
                .build()
                .execute(new JsonCallback(this) {
                    @Override
                    public void onResponse(Object response, int id) {
                        // The callback hands over the body as an Object, which is cast to String
                        // and passed to the override below.
                        String strResponse = (String) response;
                        parseResponse(strResponse, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // On failure only the spinner is stopped; the list keeps whatever it
                        // showed before.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void parseResponse(String response, int id) {
                        super.parseResponse(response, id);
                        // The spinner is stopped before parsing, so a body that fails to parse
                        // still ends the refresh.
                        swipeRefreshLayout.setRefreshing(false);
                        AddressInfos addressInfos = null;
                        try {
                            // A parse failure is only logged; addressInfos stays null and the old
                            // list is left as it was.
                            addressInfos = JSON.parseObject(response, AddressInfos.class);
                        } catch (Exception e) {
                            Logger.d(e.toString());
                        }
                        if (addressInfos != null) {
                            // The list is cleared first, so a parsed response whose useraddresses
                            // is null or empty leaves the list empty and shows the empty view.
                            addresses.clear();
                            List<AddressInfos.UseraddressesBean> useraddresses = addressInfos.getUseraddresses();
                            if (useraddresses != null && useraddresses.size() != 0) {
                                addresses.addAll(useraddresses);
                            }
                            adapter.notifyDataSetChanged();
                        }

                    }
                });
    }

    /**
     * 设置默认地址
     */
    private void setDefaultAddress(int id) {
        String token = UserPrefs2.getToken();
        // The address id goes both into the path here and into the form field below.
        String url = "https://www.shop-api.example/api/v5/addresses/" + id + "/tacitly.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("id", id + "");
        RequestBody requestBody = builder.build();
        OkHttpUtils.put()
                .url(url)
                .addHeader("Authorization", token)
                .requestBody(requestBody)
                .build()
                .execute(new JsonCallback(context) {


                    @Override
                    public void onResponse(Object response, int id) {
                        String strResponse = (String) response;
                        parseResponse(strResponse, id);
                    }

                    @Override
                    public void parseResponse(String response, int id) {
                        super.parseResponse(response, id);
                        AddressInfo addressInfo = null;
                        try {
                            // The response carries a single useraddresses object, and its id
                            // identifies the address that is now the default.
                            addressInfo = JSON.parseObject(response, AddressInfo.class);
                        } catch (Exception e) {
                            Logger.d(e.toString());
                        }
                        if (addressInfo != null) {
                            AddressInfo.UseraddressesBean useraddresses = addressInfo.getUseraddresses();
                            if (useraddresses != null) {
                                int id1 = useraddresses.getId();
                                // Rather than reloading, every local entry is relabelled. For ids
                                // 4, 7 and 9 with 7 returned, entry 7 becomes "默认" and entries 4
                                // and 9 become "备选". If the returned id is not in the list, every
                                // entry becomes "备选".
                                for (AddressInfos.UseraddressesBean bean : addresses) {
                                    if (bean.getId() == id1) {
                                        bean.setStatus("默认");
                                    } else {
                                        bean.setStatus("备选");
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setRefreshing(true) only shows the spinner and does not call the refresh listener, which
        // is why loadAddresses is called directly next.
        swipeRefreshLayout.setRefreshing(true);
        loadAddresses();
        // Starts page tracking for this screen; it is paired with onPageEnd under the same label
        // in onPause.
        TCAgent.onPageStart(this ,"地址");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this , "地址");
    }

    @OnClick({R.id.ll_back, R.id.btn_add})
    void click(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_add:
                // The limit is counted from the list as last loaded here. With two entries the
                // editor opens; with three a toast is shown instead.
                if (addresses.size() < 3) {
                    startActivity(new Intent(context, AddressEditActivity.class));
                } else {
                    ToastUtil.showToast(this,"最多只能添加3个地址哦");
                }
                break;
        }
    }

    /**
     * 地址适配器
     */
    private class AddressAdapter extends BaseQuickAdapter<AddressInfos.UseraddressesBean, BaseViewHolder> {

        /**
         * The data is the activity's addresses list, so changing that list and calling
         * notifyDataSetChanged is how rows are updated.
         */
        private AddressAdapter(@Nullable List<AddressInfos.UseraddressesBean> data) {
            super(R.layout.item_address, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, AddressInfos.UseraddressesBean item) {
            fillItem(helper, item);
        }

        protected void fillItem(BaseViewHolder helper, AddressInfos.UseraddressesBean item) {
            helper.setText(R.id.tv_name, item.getName());
            helper.setText(R.id.tv_phone, item.getPhone());
            TextView tv_address = helper.getView(R.id.tv_address);
            String province = item.getProvince();
            String city = item.getCity();
            // Province, city and detail are joined with no separator, so "A", "B" and "C" show as
            // "ABC". If province or city is null, the line is blanked instead.
            if (province != null && city != null) {
                String detailAddress = item.getAddress();
                String address = province + city + detailAddress;
                tv_address.setText(address);
            } else {
                tv_address.setText("");
            }
            RadioButton statusRadioButton = helper.getView(R.id.rb);
            TextView tv_status = helper.getView(R.id.tv_status);
            String status = item.getStatus();
            // Only the exact status "默认" checks the radio button and colours the label red. Any
            // other value, including null, shows it unchecked and grey. Both branches set both
            // views because row views are recycled.
            if ("默认".equals(status)) {
                statusRadioButton.setChecked(true);
                tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.address_red));
            } else {
                tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.address_gray));
                statusRadioButton.setChecked(false);
            }
            // These registrations route taps on the three child views to the
            // OnItemChildClickListener set in initViews.
            helper.addOnClickListener(R.id.tv_edit);
            helper.addOnClickListener(R.id.ll_address);
            helper.addOnClickListener(R.id.ll_status);
        }
    }
}
