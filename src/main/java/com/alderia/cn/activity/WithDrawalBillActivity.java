/*
 * Lists the user's withdrawal records batch by batch from the server. Pull-to-refresh resets page
 * to 0 and bumps refreshCount, and the adapter's load-more footer increments page. Both paths call
 * loadBills, which sends a GET with page as the offset. Its callback drops replies to requests
 * sent before the latest refresh, clears the adapter when page is 0 and appends the parsed
 * records. It also stops load-more on an empty batch and shows the empty view when the adapter
 * holds nothing.
 */
package com.alderia.cn.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.jude.utils.JUtils;
import com.alderia.cn.R;
import com.alderia.cn.net.JsonCallback;
import com.alderia.cn.adapter.WithDrawalAdapter;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.model.Withdrawal;
import com.orhanobut.logger.Logger;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class WithDrawalBillActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;

    private WithDrawalAdapter adapter;

    /**
     * Sent as the offset query value; 0 asks for the first batch and also tells loadBills'
     * callback to replace rather than append.
     */
    private int page;
    /** Bumped on each refresh so responses to requests sent before it can be ignored. */
    private int refreshCount;

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "提现记录");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "提现记录");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);

        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText("提现记录");

        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        DividerDecoration itemDecoration = new DividerDecoration(Color.TRANSPARENT, JUtils.dip2px(5.0F), 0, 0);
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new WithDrawalAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshingColorResources(R.color.title_bg);
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                // Bumped before loadBills, so the new request captures the new value and any reply
                // to an older request fails the check in onSuccess.
                refreshCount++;
                loadBills();
            }
        });


        adapter.setNoMore(R.layout.view_nomore);
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                // Advanced before loading, so the request asks for the next offset.
                page++;
                loadBills();
            }

            @Override
            public void onMoreClick() {

            }
        });

        // The second argument makes the view call the refresh listener too, which sends the first
        // request; nothing else calls loadBills at start.
        recyclerView.setRefreshing(true, true);
    }

    private void loadBills() {
        String phone = UserPrefs2.getMobile();
        String token = UserPrefs2.getToken();
        String url = "https://www.app-server.example/api/v5/users/" + phone + "/withdrawals.json" + "?offset=" + page;

        // Captured now so the callback can compare it with refreshCount when the reply arrives.
        final int requestRefreshCount = refreshCount;
        OkHttpUtils
                .get()
                .url(url)
                .addHeader("Authorization", token)
                .build()
                .execute(new JsonCallback(this) {
                    @Override
                    public void onSuccess(String response, int id) {
                        super.onSuccess(response, id);
                        // Example: a load-more request sent while refreshCount was 2 returns after
                        // a refresh raised it to 3, so its records are dropped rather than
                        // appended to the fresh list.
                        if (requestRefreshCount != refreshCount) {
                            return;
                        }

                        Withdrawal withdrawal = null;

                        try {
                            withdrawal = JSON.parseObject(response, Withdrawal.class);
                        } catch (Exception e) {
                            Logger.d(e.toString());
                        }

                        if (withdrawal != null) {
                            List<Withdrawal.WithdrawalsBean> bills = withdrawal.getWithdrawals();

                            if (bills != null) {
                                if (bills.size() == 0) {
                                    adapter.stopMore();
                                }

                                // page is read when the reply arrives, not when the request was
                                // sent; at 0 the old rows are cleared so a refresh replaces the
                                // list.
                                if (page == 0) {
                                    adapter.clear();
                                }

                                adapter.addAll(bills);
                            }
                        }

                        // Also reached when parsing fails or withdrawals is null, so an unreadable
                        // first reply shows the empty view.
                        if (adapter.getCount() == 0) {
                            recyclerView.showEmpty();
                        }
                    }
                });

    }

    @OnClick({R.id.ll_back})
    void click() {
        finish();
    }
}
