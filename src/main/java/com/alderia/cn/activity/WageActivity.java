/*
 * Lists the user's cash earning records in a paged list with pull-to-refresh. Refreshing resets
 * pageIndex to 0 and scrolling to the end increments it, and either change calls loadWages, which
 * requests that page. Page 0 replaces the list contents, later pages are appended, an empty page
 * stops further loading, and an empty adapter shows the empty view.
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
import com.alderia.cn.adapter.WageAdapter;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.model.InCome;
import com.orhanobut.logger.Logger;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class WageActivity extends BaseActivity {
  @BindView(R.id.recyclerView)
  EasyRecyclerView recyclerView;

  @BindView(R.id.tv_title_bar)
  TextView tv_title_bar;

  @Override protected void onResume() {
    super.onResume();
    TCAgent.onPageStart(this,"现金收益记录");
  }

  @Override protected void onPause() {
    super.onPause();
    TCAgent.onPageEnd(this,"现金收益记录");
  }

  private WageAdapter adapter;
  /**
   * Page number of the latest request, sent as the offset parameter. The refresh and load-more
   * listeners share it, and the reply handler checks it.
   */
  private int pageIndex;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_list);
    ButterKnife.bind(this);
    tv_title_bar.setVisibility(View.VISIBLE);
    tv_title_bar.setText("现金收益记录");
    // A single-column grid whose transparent 5dp dividers space out the items.
    recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
    DividerDecoration itemDecoration =
        new DividerDecoration(Color.TRANSPARENT, JUtils.dip2px(5), 0, 0);
    recyclerView.addItemDecoration(itemDecoration);
    adapter = new WageAdapter(this);
    recyclerView.setAdapter(adapter);
    recyclerView.setRefreshingColorResources(R.color.title_bg);
    recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        pageIndex = 0;
        loadWages();
      }
    });

    adapter.setNoMore(R.layout.view_nomore);
    adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnMoreListener() {
      @Override public void onMoreShow() {
        pageIndex ++;
        loadWages();
      }

      @Override public void onMoreClick() {

      }
    });
    // Shows the refresh indicator and, because the second argument is true, also calls the refresh
    // listener, which loads page 0.
    recyclerView.setRefreshing(true, true);
  }

  private void loadWages() {
    String phone = UserPrefs2.getMobile();
    String token = UserPrefs2.getToken();
    // The page number itself is sent as the offset, so the third page requests offset=2.
    String url = "https://www.app-service.example/api/v5/users/" +
        phone + "/wages.json?offset=" + pageIndex;
    // Captured so the reply can be compared with pageIndex when it arrives.
    final int page = pageIndex;
    OkHttpUtils.get()
        .url(url)
        .addHeader("Authorization", token)
        .build()
        .execute(new JsonCallback(this) {
          @Override public void onResponse(Object response, int id) {
            handleResponse((String) response, id);
          }

          @Override public void handleResponse(String response, int id) {
            super.handleResponse(response, id);
            // A reply for a page that is no longer current, such as one overtaken by a refresh, is
            // ignored.
            if (page != pageIndex) {
              return;
            }
            InCome incomes = null;
            try {
              incomes = JSON.parseObject(response, InCome.class);
            } catch (Exception e) {
              Logger.d(e.toString());
            }
            if (incomes != null) {
              List<InCome.WagesBean> wages = incomes.getWages();
              if (wages != null) {
                // An empty page turns load-more off. A page 0 reply still clears the old items
                // before adding.
                if (wages.size()==0){
                  adapter.stopMore();
                }
                if (pageIndex == 0) {
                  adapter.clear();
                }
                adapter.addAll(wages);
              }
            }
            // This check runs even when parsing fails, so a failed first load with no items shows
            // the empty view.
            if (adapter.getCount() == 0) {
              recyclerView.showEmpty();
            }
          }
        });
  }

  @OnClick(R.id.ll_back)
  void click() {
    finish();
  }
}
