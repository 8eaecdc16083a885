/*
 * Shows the home screen: a two-column staggered grid of task items under a header that holds an
 * auto-playing banner carousel and three shortcut rows. Each resume and each pull-to-refresh fires
 * three independent requests: the notice badge, a profile check that either redirects to the
 * profile screen or loads top tasks, and the banner list. Top tasks and posts share the tasks
 * list: when fewer than six tasks arrive, posts are fetched and turned into list items to fill up
 * to six before the adapter is repopulated. Taps on banners, items, shortcuts and toolbar icons
 * each send a TCAgent event tagged with the user's id, c_f_id and mobile, then open a screen.
 */
package com.alderia.cn.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.alderia.cn.R;
import com.alderia.cn.activity.BannerInfoActivity;
import com.alderia.cn.activity.HistoryTaskListActivity;
import com.alderia.cn.activity.InfomationDetailsActivity;
import com.alderia.cn.activity.InformationActivity;
import com.alderia.cn.activity.MainActivity;
import com.alderia.cn.activity.NoticeActivity;
import com.alderia.cn.activity.TagActivity;
import com.alderia.cn.activity.TaskInfoActivity;
import com.alderia.cn.activity.TaskListActivity;
import com.alderia.cn.activity.TwoCodeActivity;
import com.alderia.cn.adapter.HomeTaskAdapter;
import com.alderia.cn.net.JsonCallback;
import com.alderia.cn.util.BannerHelper;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.util.ToastUtil;
import com.alderia.cn.model.BannerInfo;
import com.alderia.cn.model.Post;
import com.alderia.cn.model.Tags;
import com.alderia.cn.model.Task;
import com.alderia.cn.widget.MyView;
import com.alderia.cn.widget.ProgressDialog;
import com.orhanobut.logger.Logger;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * Acts as both the click listener of the header shortcut rows and the item click listener of the
 * task grid, so both routes arrive at onClick and onItemClick here.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, RecyclerArrayAdapter.OnItemClickListener {
    @BindView(R.id.iv_icon)
    SimpleDraweeView iv_icon;
    @BindView(R.id.iv_msg)
    ImageView iv_msg;
    /**
     * Inflated layout kept for the fragment's lifetime; onCreateView returns it again when the
     * view is recreated, so binding, adapters and the header are built only once per instance.
     */
    private View rootView;
    private Context context;
    private BannerPagerAdapter bannerAdapter;
    private RollPagerView rollPagerView;
    /**
     * Read by BannerPagerAdapter by index; loadBanners clears and refills this same list in place,
     * so the adapter never needs a new reference.
     */
    private List<BannerInfo.BannersBean> banners = new ArrayList<>();
    /**
     * Working list of grid items: fetched tasks first, then posts converted into items flagged as
     * information. It survives between loads so a failed task parse can fall back to the previous
     * tasks.
     */
    private List<Task.WechatBean> tasks = new ArrayList<>();
    /**
     * Flipped by the first banner request so the loading dialog appears only on the first banner
     * load of this instance.
     */
    private boolean firstLoad = true;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    /**
     * Database handle that checkProfile reads saved profile tags from.
     */
    private DbManager dbManager = x.getDb(null);
    private HomeTaskAdapter taskAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            ButterKnife.bind(this, rootView);
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            SpaceDecoration itemDecoration = new SpaceDecoration(10);
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setRefreshingColorResources(R.color.title_bg);
            taskAdapter = new HomeTaskAdapter(context);
            recyclerView.setAdapter(taskAdapter);
            taskAdapter.setOnItemClickListener(this);
            // Must run after taskAdapter exists, since the header is added to it, and before the
            // banner setup below, because initHeader is what assigns rollPagerView.
            initHeader();
            // Pull-to-refresh repeats the same three requests as onResume; only errors in the task
            // and post requests stop the spinner.
            recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadNoticeBadge();
                    checkProfile();
                    loadBanners();
                }
            });
            // Banner slides advance every 3000 ms.
            rollPagerView.setPlayDelay(3000);
            bannerAdapter = new BannerPagerAdapter(rollPagerView);
            bannerAdapter.setListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The position comes from BannerPagerAdapter.getView, which reads banners at
                    // the same index.
                    BannerInfo.BannersBean bean = banners.get(position);
                    //编程式统计
                    Map<String, String> map = new HashMap<>();
                    map.put("user_id", UserPrefs2.getId() + "");
                    map.put("c_f_id", UserPrefs2.getCFId() + "");
                    map.put("mobile", UserPrefs2.getMobile() + "");
                    // The banner name is the event label, and the whole bean is handed to
                    // BannerInfoActivity under the hall_banner key.
                    TCAgent.onEvent(context, "首页banner", bean.getName(), map);
                    Intent intent = new Intent(context, BannerInfoActivity.class);
                    intent.putExtra("hall_banner", bean);
                    context.startActivity(intent);
                }
            });
            rollPagerView.setAdapter(bannerAdapter);
        }
        return rootView;

    }

    /**
     * Inflates header_home, keeps its carousel in rollPagerView, wires its three shortcut rows to
     * onClick, and adds the header to taskAdapter wrapped in MyView so it scrolls with the grid.
     */
    private void initHeader() {
        View view = View.inflate(context, R.layout.header_home, null);
        rollPagerView = (RollPagerView) view.findViewById(R.id.rollPagerView);

        LinearLayout ll_task = (LinearLayout) view.findViewById(R.id.ll_task);
        LinearLayout ll_infomation = (LinearLayout) view.findViewById(R.id.ll_infomation);
        LinearLayout ll_yq = (LinearLayout) view.findViewById(R.id.ll_yq);
        ll_task.setOnClickListener(this);
        ll_infomation.setOnClickListener(this);
        ll_yq.setOnClickListener(this);
        taskAdapter.addHeader(new MyView(view));
    }

    @Override
    public void onItemClick(int pos) {
        // Guards against a negative position and an empty adapter before an item is read.
        if (pos > -1 && taskAdapter.getCount() > 0) {
            //编程式统计
            Map<String, String> map = new HashMap<>();
            map.put("user_id", UserPrefs2.getId() + "");
            map.put("c_f_id", UserPrefs2.getCFId() + "");
            map.put("mobile", UserPrefs2.getMobile() + "");
            TCAgent.onEvent(context, "首页", "首页推荐", map);
            Task.WechatBean bean = taskAdapter.getItem(pos);
            String status = bean.getStatus();
            Intent intent = new Intent();

            // Items built from posts open the information details by id; real tasks open the
            // history list when their status is 已参与, otherwise task info with the whole bean under
            // key.
            if (bean.isInfomation()) {
                intent.setClass(context, InfomationDetailsActivity.class);
                intent.putExtra("id", bean.getId());
            } else {
                if ("已参与".equals(status)) {
                    intent.setClass(context, HistoryTaskListActivity.class);
                } else {
                    intent.setClass(context, TaskInfoActivity.class);
                    intent.putExtra("key", bean);
                }
            }
            startActivity(intent);
        }
    }

    /**
     * Handles the three header shortcuts: each sends its event with the user map, then opens
     * TaskListActivity, InformationActivity or TwoCodeActivity.
     */
    @Override
    public void onClick(View v) {
        //编程式统计
        Map<String, String> map = new HashMap<>();
        map.put("user_id", UserPrefs2.getId() + "");
        map.put("c_f_id", UserPrefs2.getCFId() + "");
        map.put("mobile", UserPrefs2.getMobile() + "");
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_task:
                TCAgent.onEvent(context, "首页", "任务",map);
                intent.setClass(context, TaskListActivity.class);
                break;
            case R.id.ll_infomation:
                TCAgent.onEvent(context, "首页", "资讯",map);
                intent.setClass(context, InformationActivity.class);
                break;
            case R.id.ll_yq:
                TCAgent.onEvent(context, "首页", "邀请",map);
                intent.setClass(context, TwoCodeActivity.class);
                break;
            default:
                break;
        }
        startActivity(intent);
    }

    /**
     * Bound through HomeFragment_ViewBinding: the avatar opens the slide pane of the hosting
     * MainActivity, and the message icon opens NoticeActivity.
     */
    @OnClick({R.id.iv_icon, R.id.iv_msg})
    void click(View v) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", UserPrefs2.getId() + "");
        map.put("c_f_id", UserPrefs2.getCFId() + "");
        map.put("mobile", UserPrefs2.getMobile() + "");
        switch (v.getId()) {
            case R.id.iv_icon:
                TCAgent.onEvent(context, "首页","首页头像",map);
                ((MainActivity) context).getSlideLayout().openPane();
                break;
            case R.id.iv_msg:
                TCAgent.onEvent(context, "首页", "消息",map);
                startActivity(new Intent(context, NoticeActivity.class));
                break;
            default:
                break;
        }
    }


    /**
     * Returning true consumes the long press, so releasing it does not also fire the click
     * handler.
     */
    @OnLongClick(R.id.iv_msg)
    boolean longClick() {
        return true;
    }


    /**
     * Runs after onCreateView has assigned rollPagerView; restarts the autoplay paused in onPause,
     * reloads the avatar from prefs and fires all three home requests, so every return to this
     * screen refreshes the data.
     */
    @Override
    public void onResume() {
        super.onResume();
        rollPagerView.resume();
        iv_icon.setImageURI(UserPrefs2.getAvatar());
        loadNoticeBadge();
        checkProfile();
        loadBanners();
        //统计
        TCAgent.onPageStart(context, "首页");
    }

    @Override
    public void onPause() {
        super.onPause();
        rollPagerView.pause();
        //统计
        TCAgent.onPageEnd(context, "首页");
    }

    //检查资料
    private void checkProfile() {
        // Tasks load only when saved tags exist and the stored CT id is non-zero; otherwise a
        // toast shows and TagActivity opens. Because onResume calls this each time, returning with
        // the profile still incomplete repeats the redirect.
        try {
            List<Tags.TagsBean> tagsBeen = dbManager.findAll(Tags.TagsBean.class);
            if (tagsBeen == null || tagsBeen.size() == 0 || UserPrefs2.getCTId() == 0) {
                ToastUtil.showToast(context, "准确补完资料后，才能查看任务获得奖励！");
                Intent intent = new Intent(context, TagActivity.class);
                intent.putExtra("title", "个人资料");
                startActivity(intent);
            } else {
                loadTopTasks();
            }
        } catch (DbException e) {
            // A database error is only logged, so neither the redirect nor the task load happens.
            Logger.d(e.toString());
        }
    }

    //拉取首页数据
    private void loadTopTasks() {
        String token = UserPrefs2.getToken();
        OkHttpUtils.get()
                .url("https://www.taskhall.example/api/v4/ads/tops.json")
                .addHeader("Authorization", token)
                .build()
                .execute(new JsonCallback(context) {
                    // Forwards the body to onSuccess, casting it to String; the same pattern is
                    // used by every callback in this class.
                    @Override
                    public void onResponse(Object response, int id) {
                        onSuccess((String) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // Stops the refresh spinner and leaves the grid as it was.
                        recyclerView.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(String response, int id) {
                        super.onSuccess(response, id);
                        Task task = null;
                        try {
                            task = JSON.parseObject(response, Task.class);
                        } catch (Exception e) {
                            Logger.d(e.toString());
                        }
                        // If the response fails to parse, tasks keeps its previous task entries
                        // (posts added earlier are dropped), and the count below is taken from them.
                        if (task != null) {
                            List<Task.WechatBean> beans = task.getWechats();
                            // A parsed response replaces the whole list, posts appended earlier
                            // included, so posts are fetched afresh below when needed.
                            tasks.clear();
                            if (beans != null) {
                                tasks.addAll(beans);
                            }
                        } else {
                            for (int i = tasks.size() - 1; i >= 0; i--) {
                                if (tasks.get(i).isInfomation()) {
                                    tasks.remove(i);
                                }
                            }
                        }
                        int realSize = tasks.size();
                        // Six is the target item count. For example, 4 tasks give realSize 4 and
                        // loadPosts(2) adds two posts; 6 or more tasks skip posts and are shown
                        // directly.
                        if (realSize < 6) {
                            loadPosts(6 - realSize);
                        } else {
                            // Cleared first so repeated loads do not stack duplicate items.
                            taskAdapter.clear();
                            taskAdapter.addAll(tasks);
                        }
                    }
                });
    }

    //填充资讯
    private void loadPosts(final int remain) {
        // remain is the number of slots left below six, and at most that many posts are converted.
        OkHttpUtils.get()
                .url("https://www.taskhall.example/api/v4/posts.json")
                .addHeader("Authorization", UserPrefs2.getToken())
                .build()
                .execute(new JsonCallback(context) {
                    @Override
                    public void onResponse(Object response, int id) {
                        onSuccess((String) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        recyclerView.setRefreshing(false);
                        // On failure the grid still shows the tasks alone, so the task fetch is
                        // not lost.
                        taskAdapter.clear();
                        taskAdapter.addAll(tasks);
                    }

                    @Override
                    public void onSuccess(String response, int id) {
                        super.onSuccess(response, id);
                        Post post = null;
                        try {
                            post = JSON.parseObject(response, Post.class);
                        } catch (Exception e) {
                            Logger.d(e.toString());
                        }
                        if (post != null) {
                            List<Post.PostsBean> posts = post.getPosts();
                            if (posts != null) {
                                int size = posts.size();
                                // Takes the smaller of size and remain: with 10 posts and remain
                                // 2, only the first two are added.
                                for (int i = 0; i < (size < remain ? size : remain); i++) {
                                    Post.PostsBean bean = posts.get(i);
                                    // Each post becomes an item with fixed price, currency, status
                                    // and tag values; setInfomation(true) is what onItemClick and
                                    // the next loadTopTasks use to tell it from a real task.
                                    Task.WechatBean wechat = new Task.WechatBean();
                                    wechat.setView_image(bean.getIcon());
                                    wechat.setId(bean.getId());
                                    wechat.setName(bean.getTitle());
                                    wechat.setPrice("0");
                                    wechat.setCurrency("金币");
                                    wechat.setView_status("推荐");
                                    wechat.setTag("普通");
                                    wechat.setStatus("进行中");
                                    wechat.setInfomation(true);
                                    tasks.add(wechat);
                                }
                            }
                        }
                        // The adapter is replaced with the fetched tasks plus any posts that
                        // arrived.
                        taskAdapter.clear();
                        taskAdapter.addAll(tasks);
                        // The empty view shows only when neither tasks nor posts produced an item.
                        if (taskAdapter.getCount() == 0) {
                            recyclerView.showEmpty();
                        }
                    }
                });
    }

    //加载广告
    private void loadBanners() {
        OkHttpUtils.get()
                .url("https://www.taskhall.example/api/v4/banners.json")
                .addHeader("Authorization", UserPrefs2.getToken())
                .build()
                .execute(new JsonCallback(context) {
                    @Override
                    public void onResponse(Object response, int id) {
                        onSuccess((String) response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // firstLoad is cleared before the dialog opens, so later resumes and
                        // refreshes load without a dialog.
                        if (firstLoad) {
                            firstLoad = false;
                            ProgressDialog.getInstance().startProgressDialog(context, "正在加载中...");
                        }
                    }

                    @Override
                    public void onSuccess(String response, int id) {
                        super.onSuccess(response, id);
                        // The dialog is closed on every successful response, even one that then
                        // fails to parse.
                        ProgressDialog.getInstance().stopProgressDialog();
                        BannerInfo bannerInfo = null;
                        try {
                            bannerInfo = JSON.parseObject(response, BannerInfo.class);
                        } catch (Exception e) {
                            Logger.d(e.toString());
                        }
                        if (bannerInfo != null) {
                            List<BannerInfo.BannersBean> beans = bannerInfo.getBanners();
                            if (beans != null) {
                                // banners is cleared only when the response carries a list; a
                                // failed parse or a missing list keeps the previous banners on
                                // screen.
                                banners.clear();
                                for (BannerInfo.BannersBean bean : beans) {
                                    BannerInfo.BannersBean bannersBean = null;
                                    // BannerHelper.validate returning null drops that banner; only
                                    // non-null results are kept.
                                    bannersBean = BannerHelper.validate(bean);
                                    if (bannersBean != null) {
                                        banners.add(bannersBean);
                                    }
                                }
                                // Required because the carousel reads banners directly and is not
                                // told of the in-place refill otherwise.
                                bannerAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    //拉取消息红点
    private void loadNoticeBadge() {
        String token = UserPrefs2.getToken();
        OkHttpUtils.get()
                .addHeader("Authorization", token)
                .url("https://www.taskhall.example/api/v4/notices/badge.json")
                .build()
                .execute(new JsonCallback(context) {
                    @Override
                    public void onResponse(Object response, int id) {
                        onSuccess((String) response, id);
                    }

                    @Override
                    public void onSuccess(String response, int id) {
                        super.onSuccess(response, id);
                        JSONObject json = null;
                        try {
                            json = JSON.parseObject(response);
                        } catch (Exception e) {
                            Logger.d(e.toString());
                        }
                        if (json != null) {
                            // getIntValue yields 0 when success is absent, which falls through to
                            // the plain icon.
                            int success = json.getIntValue("success");
                            if (success > 0) {//有新消息
                                iv_msg.setImageResource(R.mipmap.icon_notice_new);
                            } else {//无新消息
                                iv_msg.setImageResource(R.mipmap.btn_znx);
                            }
                        }
                    }
                });
    }

    /**
     * Carousel pages read the enclosing fragment's banners list, so the count and each page follow
     * whatever loadBanners last stored there.
     */
    private class BannerPagerAdapter extends LoopPagerAdapter {
        private RecyclerArrayAdapter.OnItemClickListener listener;

        public void setListener(RecyclerArrayAdapter.OnItemClickListener listener) {
            this.listener = listener;
        }

        private BannerPagerAdapter(RollPagerView viewPager) {
            super(viewPager);
        }

        @Override
        public View getView(ViewGroup container, final int position) {
            BannerInfo.BannersBean bean = banners.get(position);
            View view = View.inflate(container.getContext(), R.layout.item_banner, null);
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView);
            simpleDraweeView.setImageURI(bean.getIcon());
            // A page gets a click handler only if a listener was set before the page was built;
            // onCreateView sets it before attaching this adapter.
            if (listener != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(position);
                    }
                });
            }
            return view;
        }

        @Override
        public int getRealCount() {
            // The real count is the number of banners; LoopPagerAdapter loops the carousel over
            // this count.
            return banners.size();
        }
    }

}
