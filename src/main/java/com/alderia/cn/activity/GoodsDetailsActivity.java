/*
 * Shows one mall item's details. onCreate binds the views and adds an app bar listener that
 * restyles the title and toolbar as the header collapses. It then sends two token-authorized GET
 * requests: one refreshes the stored user, and one fetches the item whose id came in the launching
 * intent. The item response fills the text views, banner images, HTML description and buy button,
 * and saves the name, price, quota, surplus and flags in fields. Tapping buy logs an analytics
 * event and forwards those saved fields to the order screen, so buying only proceeds once an item
 * has loaded.
 */
package com.alderia.cn.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.alderia.cn.PanelState;
import com.alderia.cn.R;
import com.alderia.cn.net.JsonCallback;
import com.alderia.cn.util.AppUtils;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.model.Mall;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.widget.MyWebViewClient;
import com.alderia.cn.widget.ProgressDialog;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Class Description : 商品详情
 */

public class GoodsDetailsActivity extends BaseActivity {
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_back)
    ImageView iv_back; // 后退按钮
    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar; // 标题
    @BindView(R.id.goodsSlideView)
    RollPagerView goodsSlideView; // 轮播图

    @BindView(R.id.tv_name)
    TextView tv_name; // 商品名称
    @BindView(R.id.tv_zy)
    TextView tv_zy; // 商品摘要
    @BindView(R.id.tv_xg)
    TextView tv_xg; // 限购
    @BindView(R.id.tv_sy)
    TextView tv_sy; // 剩余
    @BindView(R.id.tv_price)
    TextView tv_price; // 价格
    @BindView(R.id.tv_price_type)
    TextView tv_price_type; // 价格类型
    @BindView(R.id.iv_zfb)
    ImageView iv_zfb; // 支付宝
    @BindView(R.id.iv_yzf)
    ImageView iv_yzf;
    @BindView(R.id.iv_by)
    ImageView iv_by; // 包邮
    @BindView(R.id.tv_fw)
    TextView tv_fw; // 服务
    @BindView(R.id.tv_psfw)
    TextView tv_psfw; // 配送服务
    @BindView(R.id.tv_wxts)
    TextView tv_wxts; // 温馨提示

    @BindView(R.id.webView)
    WebView webView; // detail description

    @BindView(R.id.btn_buy)
    Button btn_buy; // 立即换购
    @BindView(R.id.tv_nogoods)
    TextView tv_nogoods; // 不可购买时显示销售状态

    private String goodsName; // 商品名称
    private String icon; // 商品icon地址
    /**
     * Copied from the loaded item; false hides both payment icons, and the value is forwarded to
     * the order screen.
     */
    private boolean alipay;
    /**
     * Only forwarded to the order screen; nothing on this screen reads it.
     */
    private boolean identified;
    private int quota; // 限购值
    /**
     * Id of the loaded item; it stays 0 until a response arrives, and startOrder does nothing
     * while it is 0.
     */
    private int mallId;
    /**
     * Price already formatted with its currency, shown here and forwarded to the order screen.
     */
    private String priceText;
    private String priceType; // 价格类型
    /**
     * Computed as stock count minus ordered count, e.g. 50 in stock and 12 ordered gives 38.
     */
    private int surplus; // 剩余

    /**
     * The banner adapter reads this same list for its size and URLs, so initViews creates it
     * before the adapter.
     */
    private ArrayList<String> imageUrls; // 商品轮播图片
    private BannerAdapter bannerAdapter; // 轮播图Adapter

    /**
     * Last style the offset listener applied; it starts null, so the first offset callback always
     * applies a style.
     */
    private PanelState appBarState;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_details);
        ButterKnife.bind(this);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        context = GoodsDetailsActivity.this;

        // The offset is 0 when fully expanded and falls to minus the total scroll range when fully
        // collapsed; e.g. with a range of 400, -400 counts as collapsed and -150 as in between.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    // Each branch restyles only when the state changes, so repeated callbacks
                    // during one scroll skip redundant background resets.
                    if (appBarState != PanelState.EXPANDED) {
                        tv_title_bar.setVisibility(View.GONE);
                        iv_back.setBackgroundResource(R.mipmap.title_back);
                        toolbar.setBackgroundResource(R.color.transparency);
                        appBarState = PanelState.EXPANDED;
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (appBarState != PanelState.COLLAPSED) {
                        tv_title_bar.setVisibility(View.VISIBLE);
                        iv_back.setBackgroundResource(R.mipmap.title_back_ch);
                        toolbar.setBackgroundResource(R.color.title_bg);
                        appBarState = PanelState.COLLAPSED;
                    }
                } else {
                    // The in-between state uses the expanded look but records its own state, so
                    // returning to fully expanded applies the same values again.
                    if (appBarState != PanelState.INTERNEDIATE) {
                        tv_title_bar.setVisibility(View.GONE);
                        iv_back.setBackgroundResource(R.mipmap.title_back);
                        toolbar.setBackgroundResource(R.color.transparency);
                        appBarState = PanelState.INTERNEDIATE;
                    }
                }
            }
        });

        // 加载用户信息，更新用户
        loadUserInfo();
        // initViews must run before the item request, because its response writes into the image
        // list and adapter that initViews creates.
        initViews();

        // The int extra "id" takes precedence; the string extra "mall_id" is parsed only when the
        // int is missing or 0, and with neither present no item is requested.
        String id = getIntent().getStringExtra("mall_id");
        int mall_id = getIntent().getIntExtra("id",0);
        if (mall_id != 0){
            loadMall(mall_id);
        } else if (!TextUtils.isEmpty(id)){
            loadMall(Integer.parseInt(id));
        }
    }

    /**
     * Fetches the current user with the stored token and saves the user through UserPrefs2 only if
     * the body parses and holds a user; a parse failure is just logged, leaving stored data
     * unchanged.
     */
    private void loadUserInfo() {
        String url = "https://www.shop.example/api/v5/users.json";
        OkHttpUtils.get().url(url).addHeader("Authorization", UserPrefs2.getToken()).build().execute(new JsonCallback(context) {

            @Override
            public void onResponse(Object response, int id) {
                // The response arrives as an Object and is cast to String so it can take the
                // shared handleResponse path.
                handleResponse((String) response,id);
            }

            @Override
            public void handleResponse(String response, int aiId) {
                super.handleResponse(response, aiId);
                UserInfo userInfo = null;
                try {
                    userInfo = JSON.parseObject(response, UserInfo.class);
                } catch (Exception e) {
                    Logger.d(e.toString());
                }

                if (userInfo != null){
                    UserInfo.UserBean user = userInfo.getUser();
                    if (user != null){
                        UserPrefs2.saveUser(user);
                    }
                }
            }
        });
    }

    /**
     * Requests one item by id with the stored token. The progress dialog opens in onBefore and
     * closes at the start of handleResponse, after which the parsed item fills every detail view.
     */
    private void loadMall(int id){
        final String token= UserPrefs2.getToken();
        String url = "https://www.shop.example/api/v5/malls/" + id + ".json";
        OkHttpUtils.get().url(url).addHeader("Authorization", token).build().execute(new JsonCallback(this) {
            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response,id);
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                ProgressDialog.getInstance().startProgressDialog(context, "正在加载中...");
            }

            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public void handleResponse(String response, int aiId) {
                super.handleResponse(response, aiId);
                ProgressDialog.getInstance().stopProgressDialog();
                Mall mall = null;
                try {
                    mall = JSON.parseObject(response, Mall.class);
                } catch (Exception e) {
                    Logger.d(e.toString());
                }

                if (mall != null) {
                    Mall.MallBean mallBean = mall.getMall();
                    if (mallBean != null) {
                        goodsName = mallBean.getName();
                        alipay = mallBean.isAlipay();
                        identified = mallBean.isIdentified();
                        icon = mallBean.getIcon();
                        mallId = mallBean.getId();
                        int count = mallBean.getCount();
                        int orderCount = mallBean.getOrder_count();
                        surplus = count - orderCount;
                        // Formats the ordered count and the remaining count into the resource
                        // string shown on the remaining-stock line.
                        String convertInfo = String.format(getString(R.string.convert_goods_info), orderCount, surplus);

                        tv_name.setText(goodsName);
                        quota = mallBean.getQuota();
                        // A quota of 0 leaves the limit line empty; any other value is turned into
                        // text and formatted into the quota string.
                        if (quota != 0){
                            tv_xg.setText(String.format(getString(R.string.quota_goods), quota+""));
                        } else {
                            tv_xg.setText("");
                        }
                        tv_sy.setText(convertInfo);
                        String currency = mallBean.getCurrency();
                        priceText = AppUtils.getInstance().formatCurrency(mallBean.getPrice(), currency);
                        tv_price.setText(priceText);
                        String description = buildDescriptionHtml(mallBean);
                        // The styled description HTML is loaded straight from the string, with a
                        // null base URL.
                        webView.loadDataWithBaseURL(null, description, "text/html", "utf-8", null);
                        if (!alipay){
                            iv_zfb.setVisibility(View.GONE);
                            iv_yzf.setVisibility(View.GONE);
                        }
                        // A nonzero express id hides the free-shipping icon; 0 keeps it visible.
                        if (mallBean.getExpress_id() != 0){
                            iv_by.setVisibility(View.GONE);
                        }
                        // Wide viewport together with overview mode lets the description fit the
                        // screen width.
                        WebSettings settings = webView.getSettings();
                        settings.setJavaScriptEnabled(true);
                        settings.setUseWideViewPort(true);
                        settings.setLoadWithOverviewMode(true);
                        webView.setWebViewClient(new MyWebViewClient());
                        loadImages(mallBean);
                        // When the currency equals the RMB resource string, the yuan string is
                        // shown as the unit; any other currency is shown as it is.
                        priceType = currency.equals(context.getString(R.string.rmb)) ? context.getString(R.string.yuan) : currency;
                        tv_price_type.setText(priceType);
                        tv_zy.setText(mallBean.getAbstractX());
                        tv_fw.setText(mallBean.getService());
                        tv_psfw.setText(mallBean.getDistribution());
                        tv_wxts.setText(mallBean.getPrompt());
                        // 立即换购按钮处理
                        if ("销售中".equals(mallBean.getSale_status()) && count > orderCount){
                            btn_buy.setVisibility(View.VISIBLE);
                            tv_nogoods.setVisibility(View.GONE);
                        } else {
                            btn_buy.setVisibility(View.GONE);
                            tv_nogoods.setVisibility(View.VISIBLE);
                            tv_nogoods.setText(mallBean.getSale_status());
                        }
                    }
                }

            }
        });
    }

    /**
     * Sets the title text, a 3000 ms banner autoplay delay, and an empty image list with its
     * adapter, which loadImages fills later.
     */
    private void initViews() {
        // The offset listener later hides this title whenever the header is not fully collapsed.
        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText(getString(R.string.goods_details));
        goodsSlideView.setPlayDelay(3000);
        imageUrls = new ArrayList<>();
        bannerAdapter = new BannerAdapter(goodsSlideView);
        goodsSlideView.setAdapter(bannerAdapter);
    }

    /**
     * Back finishes the screen. Buy records an analytics event tagged with the user id, c_f_id and
     * mobile from UserPrefs2, then calls startOrder.
     */
    @OnClick({R.id.iv_back,R.id.btn_buy})
    void click(View v){
        switch (v.getId()){
            case R.id.iv_back :
                finish();
                break;
            case R.id.btn_buy :
                Map<String,String> map = new HashMap<>();
                map.put("user_id",""+UserPrefs2.getId());
                map.put("c_f_id",""+UserPrefs2.getCFId());
                map.put("mobile", ""+UserPrefs2.getMobile());
                TCAgent.onEvent(context,"商品详情","立即换购",map);
                startOrder();
                break;
        }
    }

    /**
     * Does nothing until loadMall has set mallId; after that it passes the fields saved from the
     * item response to OrderActivity under these extra keys.
     */
    private void startOrder(){
        if (mallId != 0){
            Intent intent = new Intent(context, OrderActivity.class);
            intent.putExtra("id", mallId);
            intent.putExtra("alipay", alipay);
            intent.putExtra("name", goodsName);
            intent.putExtra("icon", icon);
            intent.putExtra("quota", quota);
            intent.putExtra("surplus", surplus);
            intent.putExtra("price", priceText);
            intent.putExtra("price_type", priceType);
            intent.putExtra("identified", identified);
            startActivity(intent);
        }
    }

    /**
     * Appends each image's picture URL to the shared list and notifies the adapter so the banner
     * redraws; a null image list leaves the banner empty.
     */
    private void loadImages(Mall.MallBean mallBean) {
        List<Mall.MallBean.MallimagesBean> imageList = mallBean.getMallimages();
        if (imageList == null)
            return;
        for (Mall.MallBean.MallimagesBean mallimagesBean : imageList) {
            imageUrls.add(mallimagesBean.getPicture());
        }
        bannerAdapter.notifyDataSetChanged();
    }

    /**
     * Starts page tracking and banner autoplay; onPause stops both, keeping the pair balanced
     * across the lifecycle.
     */
    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this,"商品详情");
        goodsSlideView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "商品详情");
        goodsSlideView.pause();
    }

    /**
     * Looping banner adapter backed by the outer imageUrls list, so getRealCount follows that
     * list's size and getView loads the URL at the given position into a freshly inflated view.
     */
    private class BannerAdapter extends LoopPagerAdapter {
        private RecyclerArrayAdapter.OnItemClickListener itemClickListener;

        BannerAdapter(RollPagerView viewPager){
            super(viewPager);
        }

        @Override
        public View getView(ViewGroup container, final int position) {
            // The position is used directly as an index into imageUrls.
            final String imageUrl = imageUrls.get(position);
            View view = View.inflate(container.getContext(), R.layout.item_banner_goods_details,null);
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView);
            simpleDraweeView.setImageURI(imageUrl);
            if (itemClickListener != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(position);
                    }
                });
            }
            return view;
        }

        @Override
        public int getRealCount() {
            return imageUrls.size();
        }
    }

    /**
     * Puts the item's descript HTML, inserted as is, into a body after a style block. The styles
     * stretch images to full width with auto height, set large paragraph and heading fonts, and
     * indent paragraphs.
     */
    private String buildDescriptionHtml(Mall.MallBean bean) {
        return "<head><style>img {\n" +
                "    vertical-align: middle;\n" +
                "}\n" +
                "img,.img-responsive,\n" +
                ".thumbnail > img,\n" +
                ".thumbnail a > img,\n" +
                ".carousel-inner > .item > img,\n" +
                ".carousel-inner > .item > a > img {\n" +
                "    display: block;\n" +
                "    width: 100%;\n" +
                "    height: auto;\n" +
                "}\n" +
                "p{font-size: 32pt;line-height: 180%;text-indent: 48pt;}\n"+"h1{font-weight:bold;font-size: 36pt;text-align:center;}</style></head> <body>" + bean.getDescript() + "</body>";
    }
}
