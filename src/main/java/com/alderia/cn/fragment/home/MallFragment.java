/*
 * Shows a shop screen: a collapsing app bar with an auto-playing banner of "hot" items, a row of
 * category shortcuts, and a two-column grid of "top" items with pull-to-refresh and load-more. The
 * view is built once in onCreateView and kept in rootView, and ButterKnife fills the annotated
 * fields and click handlers. loadHotMalls fills bannerMalls for BannerAdapter, and loadTopMalls
 * fills goodsList for GoodsAdapter, using page as the offset and refreshCount to drop stale
 * replies. Both loaders parse JSON into Malls and keep only the items MallFilter.filterMall
 * returns non-null. Clicks log a TCAgent event carrying the user's id, c_f_id and mobile before
 * opening a detail, list or order screen.
 */
package com.alderia.cn.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.utils.JUtils;
import com.alderia.cn.PanelState;
import com.alderia.cn.R;
import com.alderia.cn.activity.GoodListActivity;
import com.alderia.cn.activity.GoodsDetailsActivity;
import com.alderia.cn.activity.OrderListActivity;
import com.alderia.cn.model.Interfaces;
import com.alderia.cn.model.Malls;
import com.alderia.cn.net.JsonCallback;
import com.alderia.cn.util.MallFilter;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.widget.ProgressDialog;
import com.orhanobut.logger.Logger;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * onCreate must run before onCreateView, because the view setup uses context for intents, the
 * layout manager and colours.
 */
public class MallFragment extends Fragment {
    /**
     * These fields are set by MallFragment_ViewBinding through ButterKnife.bind and cleared by its
     * unbind, so they cannot be private.
     */
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rollPagerView)
    RollPagerView rollPagerView;
    @BindView(R.id.iv_dd)
    ImageView iv_dd;
    @BindView(R.id.rc)
    RecyclerView rc;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;
    @BindView(R.id.ll_jf)
    LinearLayout ll_jf;

    /**
     * The host activity, captured in onCreate and used for intents, analytics events and resource
     * lookups.
     */
    private Context context;
    /**
     * Cached so that a repeated onCreateView returns the same tree without rebinding views,
     * re-adding listeners or reloading data.
     */
    private View rootView;
    /**
     * The backing list handed to GoodsAdapter; it is changed in place so the adapter sees every
     * change, and click positions index it directly.
     */
    private List<Malls.MallsBean> goodsList;
    /**
     * Read by BannerAdapter.getView and getRealCount and by the banner click listener, so all
     * three share the same positions.
     */
    private List<Malls.MallsBean> bannerMalls = new ArrayList<>();
    private BannerAdapter bannerAdapter;

    /**
     * Sent as the "offset" parameter: reset to 0 on refresh, raised by one for each load-more, and
     * lowered again when a load-more fails.
     */
    private int page;
    /** Bumped on each refresh so responses to requests sent before it can be ignored. */
    private int refreshCount;
    private GoodsAdapter goodsAdapter;

    /**
     * The app-bar state last applied to the toolbar, so views are changed only on a transition; it
     * starts null, so the first callback always applies.
     */
    private PanelState scrollState;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates, binds and starts loading; later calls skip straight to
        // returning rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mall, container, false);
            ButterKnife.bind(this, rootView);

            // i is 0 when the bar is fully expanded and grows negative as it collapses. With a
            // total scroll range of 300, i = -300 counts as collapsed (title and order icon shown,
            // solid background), while i = -120 counts as intermediate (hidden, transparent).
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                    if (i == 0) {
                        if (scrollState != PanelState.EXPANDED) {
                            tv_title_bar.setVisibility(View.GONE);
                            iv_dd.setVisibility(View.GONE);
                            toolbar.setBackgroundResource(R.color.transparency);
                            scrollState = PanelState.EXPANDED;
                        }
                    } else {
                        if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                            if (scrollState != PanelState.COLLAPSED) {
                                tv_title_bar.setVisibility(View.VISIBLE);
                                iv_dd.setVisibility(View.VISIBLE);
                                toolbar.setBackgroundResource(R.color.title_bg);
                                scrollState = PanelState.COLLAPSED;
                            }
                        } else {
                            if (scrollState != PanelState.INTERNEDIATE) {
                                tv_title_bar.setVisibility(View.GONE);
                                iv_dd.setVisibility(View.GONE);
                                toolbar.setBackgroundResource(R.color.transparency);
                                scrollState = PanelState.INTERNEDIATE;
                            }
                        }
                    }
                }
            });

            // Decides whether the ll_jf shortcut is visible before the user can tap it.
            updateJfVisibility();

            // The banner advances every 3000 ms; onResume and onPause start and stop the
            // auto-play.
            rollPagerView.setPlayDelay(3000);

            bannerAdapter = new BannerAdapter(rollPagerView);
            bannerAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int i) {
                    // i is used as an index into bannerMalls, the same list BannerAdapter.getView
                    // drew the clicked page from.
                    Malls.MallsBean mallsBean = bannerMalls.get(i);
                    Map<String, String> map = new HashMap<>();
                    map.put("user_id", "" + UserPrefs2.getId());
                    map.put("c_f_id", "" + UserPrefs2.getCFId());
                    map.put("mobile", "" + UserPrefs2.getMobile());
                    TCAgent.onEvent(context, "商城banner", mallsBean.getName(), map);
                    Intent intent = new Intent(context, GoodsDetailsActivity.class);
                    intent.putExtra("id", mallsBean.getId());
                    startActivity(intent);
                }
            });
            rollPagerView.setAdapter(bannerAdapter);

            // Two columns with 5 dp spacing between the goods cards.
            rc.setLayoutManager(new GridLayoutManager(context, 2));
            SpaceDecoration spaceDecoration = new SpaceDecoration(JUtils.dip2px(5));
            rc.addItemDecoration(spaceDecoration);

            goodsList = new ArrayList<>();
            goodsAdapter = new GoodsAdapter(goodsList);
            goodsAdapter.openLoadAnimation();

            Logger.d(JUtils.px2dip(JUtils.getScreenWidth()));

            // Shown by the adapter while goodsList is empty, for example before the first response
            // or after an empty first page.
            View mallEmptyView = View.inflate(context, R.layout.view_empty_mall, null);
            goodsAdapter.setEmptyView(mallEmptyView);

            goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Map<String, String> map = new HashMap<>();
                    map.put("user_id", "" + UserPrefs2.getId());
                    map.put("c_f_id", "" + UserPrefs2.getCFId());
                    map.put("mobile", "" + UserPrefs2.getMobile());
                    TCAgent.onEvent(context, "商城", "商城推荐", map);
                    Intent intent = new Intent(context, GoodsDetailsActivity.class);
                    // position indexes goodsList directly; this works because the adapter has no
                    // header and shares the same list.
                    intent.putExtra("id", goodsList.get(position).getId());
                    startActivity(intent);
                }
            });

            // page is raised before the request; on error loadTopMalls lowers it again, so the
            // next load-more retries the same offset.
            goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    page++;
                    loadTopMalls();
                }
            }, rc);
            rc.setAdapter(goodsAdapter);

            swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.title_bg));
            // Order matters: page is reset and refreshCount raised before loadTopMalls, so the new
            // request captures the new count and any older reply in flight is ignored. page == 0
            // also makes the reply replace the list rather than append to it.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadHotMalls();
                    page = 0;
                    refreshCount++;
                    loadTopMalls();
                }
            });

            // The dialog is dismissed only in loadHotMalls' onSuccess.
            ProgressDialog.getInstance().startProgressDialog(context, "正在加载中...");
            loadHotMalls();
            loadTopMalls();
        }
        return rootView;
    }

    /**
     * Parses the cached interface JSON from UserPrefs2 and shows ll_jf only if entry 6 matches the
     * user. If parsing fails or yields null, the visibility the layout set is left unchanged.
     */
    private void updateJfVisibility() {
        String interfacesStr = UserPrefs2.getInterfaces();
        Interfaces interfaces = null;
        try {
            interfaces = JSON.parseObject(interfacesStr, Interfaces.class);
        } catch (Exception e) {
            Logger.d(e.toString());
        }
        if (interfaces != null) {
            if (isAttributeMatch(interfaces.getInterfaces(), 6)) {
                ll_jf.setVisibility(View.VISIBLE);
            } else {
                ll_jf.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true only if index is within the list, the entry's user_values is non-empty, and one
     * comma-separated value equals the user's int for user_attribute written in decimal. Example:
     * user_values "1,3" with userInt 3 matches on "3", giving true; userInt 2 gives false; index 6
     * on a five-entry list gives false. Values are not trimmed, so in "1, 3" the part " 3" does
     * not match 3.
     */
    private boolean isAttributeMatch(List<Interfaces.InterfacesBean> interfacesBeanList, int index) {
        if (index < interfacesBeanList.size()) {
            Interfaces.InterfacesBean interfacesBean = interfacesBeanList.get(index);
            String user_attribute = interfacesBean.getUser_attribute();
            String user_values = interfacesBean.getUser_values();
            int userInt = UserPrefs2.getUserInt(user_attribute);
            if (!TextUtils.isEmpty(user_values)) {
                boolean result = false;
                String[] split = user_values.split(",");
                for (String s : split) {
                    if (s.equals(userInt + ""))
                        result = true;
                }
                return result;
            }
        }
        return false;
    }

    /**
     * Each shortcut opens GoodListActivity with its title and cate_id: ll_db 6, ll_ls 2, ll_sm 3,
     * ll_sh 4, ll_xn 5, ll_jf 1. A view id outside the switch logs nothing and starts nothing.
     */
    @OnClick({R.id.ll_db, R.id.ll_ls, R.id.ll_sm, R.id.ll_sh, R.id.ll_xn, R.id.ll_jf})
    public void onClick(View view) {
        Intent intent = new Intent(context, GoodListActivity.class);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", "" + UserPrefs2.getId());
        map.put("c_f_id", "" + UserPrefs2.getCFId());
        map.put("mobile", "" + UserPrefs2.getMobile());
        switch (view.getId()) {
            case R.id.ll_db:
                TCAgent.onEvent(context, "商城", "夺宝", map);
                intent.putExtra("title", "夺宝");
                intent.putExtra("cate_id", 6);
                startActivity(intent);
                break;
            case R.id.ll_ls:
                TCAgent.onEvent(context, "商城", "零食", map);
                intent.putExtra("title", "零食");
                intent.putExtra("cate_id", 2);
                startActivity(intent);
                break;
            case R.id.ll_sm:
                TCAgent.onEvent(context, "商城", "数码", map);
                intent.putExtra("title", "数码");
                intent.putExtra("cate_id", 3);
                startActivity(intent);
                break;
            case R.id.ll_sh:
                TCAgent.onEvent(context, "商城", "生活", map);
                intent.putExtra("title", "生活");
                intent.putExtra("cate_id", 4);
                startActivity(intent);
                break;
            case R.id.ll_xn:
                TCAgent.onEvent(context, "商城", "虚拟", map);
                intent.putExtra("title", "虚拟");
                intent.putExtra("cate_id", 5);
                startActivity(intent);
                break;
            case R.id.ll_jf:
                TCAgent.onEvent(context, "商城", "积分", map);
                intent.putExtra("title", "积分");
                intent.putExtra("cate_id", 1);
                startActivity(intent);
                break;
        }
    }

    /**
     * iv_dd is visible only while the app bar is collapsed, so the order list is reached from the
     * collapsed toolbar.
     */
    @OnClick({R.id.iv_dd})
    void click(View view) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", "" + UserPrefs2.getId());
        map.put("c_f_id", "" + UserPrefs2.getCFId());
        map.put("mobile", "" + UserPrefs2.getMobile());
        switch (view.getId()) {
            case R.id.iv_dd:
                TCAgent.onEvent(context, "商城", "我的订单", map);
                startActivity(new Intent(context, OrderListActivity.class));
                break;
        }
    }

    /**
     * Fetches one page of top items at the current page offset. A reply is applied only if no
     * refresh has started since this request was sent.
     */
    private void loadTopMalls() {
        String token = UserPrefs2.getToken();
        // Snapshot taken when the request is built; the callbacks compare it with the field when
        // the reply arrives.
        final int requestRefreshCount = refreshCount;
        OkHttpUtils.get()
                .url("https://www.mall-api.example/api/v5/malls/top.json")
                .addHeader("Authorization", token)
                .addParams("offset", "" + page)
                .build()
                .execute(new JsonCallback(getActivity()) {

                    @Override
                    public void onResponse(Object response, int id) {
                        onSuccess((String) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The refresh spinner stops either way. When page > 0 the failed request
                        // was a load-more, so page is rolled back and the adapter shows its retry
                        // state; a failed first page leaves the list as it was.
                        super.onError(call, e, id);
                        swipeRefreshLayout.setRefreshing(false);
                        if (page > 0) {
                            page--;
                            goodsAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(String data, int id) {
                        super.onSuccess(data, id);
                        // A refresh has started since this request was sent, so this reply belongs
                        // to the old list and is dropped.
                        if (requestRefreshCount != refreshCount) {
                            return;
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        Malls malls = null;
                        try {
                            malls = JSON.parseObject(data, Malls.class);
                        } catch (Exception e) {
                            Logger.d(e.toString());
                        }
                        if (malls != null) {
                            List<Malls.MallsBean> malls1 = malls.getMalls();
                            // The first page replaces the contents; later pages append to them.
                            if (page == 0)
                                goodsList.clear();
                            // A null or empty page ends load-more. A non-empty page counts as
                            // complete even if the filter drops every item in it.
                            if (malls1 != null && malls1.size() != 0) {
                                for (Malls.MallsBean bean : malls1) {
                                    Malls.MallsBean mallsBean = MallFilter.filterMall(bean);
                                    if (mallsBean != null) {
                                        goodsList.add(mallsBean);
                                    }
                                }
                                goodsAdapter.loadMoreComplete();
                            } else {
                                goodsAdapter.loadMoreEnd();
                            }
                            goodsAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Fetches the banner items without an offset. The banner list is replaced only when the reply
     * parses and contains a list; otherwise the old banner stays.
     */
    private void loadHotMalls() {
        String token = UserPrefs2.getToken();
        OkHttpUtils.get()
                .url("https://www.mall-api.example/api/v5/malls/hot.json")
                .addHeader("Authorization", token)
                .build()
                .execute(new JsonCallback(context) {
                    @Override
                    public void onResponse(Object response, int id) {
                        onSuccess((String) response, id);
                    }

                    @Override
                    public void onSuccess(String data, int id) {
                        super.onSuccess(data, id);
                        // Dismissed as soon as the reply arrives, even if it then fails to parse.
                        ProgressDialog.getInstance().stopProgressDialog();
                        Malls malls = null;
                        try {
                            malls = JSON.parseObject(data, Malls.class);
                        } catch (Exception e) {
                            Logger.d(e.toString());
                        }
                        if (malls != null) {
                            List<Malls.MallsBean> malls1 = malls.getMalls();
                            if (malls1 != null) {
                                bannerMalls.clear();
                                for (Malls.MallsBean bean : malls1) {
                                    Malls.MallsBean mallsBean = MallFilter.filterMall(bean);
                                    if (mallsBean != null) {
                                        bannerMalls.add(mallsBean);
                                    }
                                }
                                bannerAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    /**
     * Binds each goods card in the grid from a Malls.MallsBean; it is created over goodsList, so
     * notifyDataSetChanged picks up edits to that list.
     */
    private class GoodsAdapter extends BaseQuickAdapter<Malls.MallsBean, BaseViewHolder> {
        private GoodsAdapter(@Nullable List<Malls.MallsBean> data) {
            super(R.layout.item_goods, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Malls.MallsBean item) {
            bindGoodsItem(helper, item);
        }

        protected void bindGoodsItem(BaseViewHolder holder, Malls.MallsBean goods) {
            SimpleDraweeView goodsImg = holder.getView(R.id.goodsImg);
            TextView tv_name = holder.getView(R.id.tv_name);
            TextView tv_status = holder.getView(R.id.tv_status);
            TextView tv_num = holder.getView(R.id.tv_num);
            TextView tv_most_num = holder.getView(R.id.tv_most_num);
            TextView tv_price = holder.getView(R.id.tv_price);
            TextView tv_price_type = holder.getView(R.id.tv_price_type);
            ImageView iv_by = holder.getView(R.id.iv_by);

            // The second value is the remaining stock: count 100 with order_count 30 formats as 30
            // and 70.
            String goodsNum = String.format(mContext.getString(R.string.convert_goods_info),
                    goods.getOrder_count(),
                    goods.getCount() - goods.getOrder_count());

            goodsImg.setImageURI(goods.getIcon());
            tv_name.setText(goods.getName());
            tv_num.setText(goodsNum);

            int quota = goods.getQuota();

            // A quota of 0 leaves the limit text blank.
            if (quota != 0)
                tv_most_num.setText(String.format(mContext.getString(R.string.quota_goods), quota + ""));
            else
                tv_most_num.setText("");

            String currency = goods.getCurrency();
            String price = goods.getPrice();

            // The iv_by badge shows only when express_id is 0.
            if (goods.getExpress_id() != 0)
                iv_by.setVisibility(View.GONE);
            else
                iv_by.setVisibility(View.VISIBLE);

            // For 人民币 the price string is shown unchanged with 元. Otherwise the currency name is
            // shown and the price is rounded to a whole number by the "#0" pattern with
            // DecimalFormat's default half-even rounding: "12.5" becomes 12 and "13.5" becomes 14.
            if ("人民币".equals(currency)) {
                tv_price_type.setText("元");
                tv_price.setText(price);
            } else {
                tv_price_type.setText(currency);
                DecimalFormat decimalFormat = new DecimalFormat("#0");
                double d = Double.parseDouble(price);
                tv_price.setText(decimalFormat.format(d));
            }

            // The status badge is shown for any status other than 销售中, and is hidden for that one.
            String status = goods.getSale_status();
            if (!"销售中".equals(status)) {
                tv_status.setText(status);
                tv_status.setVisibility(View.VISIBLE);
            } else {
                tv_status.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Supplies the looping banner pages; getRealCount reports bannerMalls' size, and getView uses
     * position directly as an index into bannerMalls.
     */
    private class BannerAdapter extends LoopPagerAdapter {
        private RecyclerArrayAdapter.OnItemClickListener itemClickListener;

        private BannerAdapter(RollPagerView viewPager) {
            super(viewPager);
        }

        public void setOnItemClickListener(RecyclerArrayAdapter.OnItemClickListener listener) {
            itemClickListener = listener;
        }

        @Override
        public View getView(ViewGroup container, final int position) {
            Malls.MallsBean bean = bannerMalls.get(position);
            View view = View.inflate(container.getContext(), R.layout.item_banner_mall, null);
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView);
            simpleDraweeView.setImageURI(bean.getPicture());
            // The listener is read when a page is built, so it must be set before pages are
            // created; the fragment sets it before setAdapter.
            if (itemClickListener != null)
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(position);
                    }
                });

            return view;
        }

        @Override
        public int getRealCount() {
            return bannerMalls.size();
        }
    }

    /**
     * Starts page-time analytics and banner auto-play; onPause ends both, so the two stay paired.
     */
    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(context, "商城");
        rollPagerView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(context, "商城");
        rollPagerView.pause();
    }
}
