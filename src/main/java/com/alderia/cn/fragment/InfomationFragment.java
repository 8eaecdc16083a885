/*
 * Shows a paged list of posts for the channel id passed in the fragment arguments, with
 * pull-to-refresh, and opens a detail screen for a tapped post. onCreateView builds the list once.
 * It wires refresh (page reset to 0) and load-more (page raised by one) to loadPosts, which
 * fetches one offset and adds the result to the adapter. Each first-page load bumps generation,
 * and a response whose request carried an older generation is dropped, so a slow earlier reply
 * cannot mix its items into a fresh list. onResume starts a refresh every time the fragment
 * resumes.
 */
package com.alderia.cn.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.alderia.cn.R;
import com.alderia.cn.net.JsonCallback;
import com.alderia.cn.activity.InfomationDetailsActivity;
import com.alderia.cn.adapter.InformationAdapter;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.model.Post;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;


public class InfomationFragment extends Fragment implements RecyclerArrayAdapter.OnItemClickListener {
    /**
     * Offset sent to the server. 0 means the first page, and each load-more raises it by one
     * before loading.
     */
    private int page;
    /**
     * Counts first-page loads. Each callback keeps the value that was current when its request was
     * sent, and ignores its response if a later first-page load has started since.
     */
    private int generation;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    private InformationAdapter adapter;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in rootView and reused when the view is created again, so the
        // adapter, listeners and loaded items survive and this setup runs only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_list, container, false);
            ButterKnife.bind(this, rootView);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
            // Divider with colour 0 and a height of 5 raw pixels (not converted from dp), with no
            // side padding.
            DividerDecoration itemDecoration = new DividerDecoration(0, 5, 0, 0);
            recyclerView.addItemDecoration(itemDecoration);
            adapter = new InformationAdapter(getActivity());
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
            recyclerView.setRefreshingColorResources(R.color.title_bg);
            recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Restarting from the first page makes loadPosts bump generation, and makes
                    // the response clear the adapter before adding.
                    page = 0;
                    loadPosts();
                }
            });
            // view_nomore is the footer shown once stopMore is called. view_more is shown while
            // more can load, and its appearing at the list end calls onMoreShow.
            adapter.setNoMore(R.layout.view_nomore);
            adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnMoreListener() {
                @Override
                public void onMoreShow() {
                    // The offset is raised before the request, so after the first page (0) the
                    // next load asks for offset 1.
                    page++;
                    loadPosts();
                }

                @Override
                public void onMoreClick() {

                }
            });
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the spinner and, through the second argument, calls the refresh listener, so every
        // resume reloads from page 0.
        recyclerView.setRefreshing(true, true);
    }

    private void loadPosts() {
        // The channel id comes from the arguments under "id". With no arguments or no such key, 0
        // is sent.
        Bundle bundle = getArguments();
        int channel_id = 0;
        if (bundle != null) {
            channel_id = bundle.getInt("id", 0);
        }
        // Only first-page loads start a new generation. Load-more requests share the current one,
        // so their responses are still accepted.
        if (page == 0) {
            generation++;
        }
        // Snapshot the values, since page and generation can change before the reply arrives.
        // Example: a refresh sends generation 3, the user refreshes again (generation 4), and the
        // reply tagged 3 is then discarded.
        final int requestPage = page;
        final int requestGeneration = generation;
        OkHttpUtils.get()
                .url("https://www.app-server.example/api/v4/posts.json?offset=" + page)
                .addParams("channel_id", channel_id + "")
                .addHeader("Authorization", UserPrefs2.getToken())
                .build()
                .execute(new JsonCallback(getActivity()) {
                    @Override
                    public void onResponse(String response, int id) {
                        // Passes the body to handleResponse, which runs the base JsonCallback
                        // handling before its own.
                        handleResponse(response, id);
                    }

                    @Override
                    public void handleResponse(String response, int id) {
                        super.handleResponse(response, id);
                        if (requestGeneration != generation) {
                            return;
                        }
                        Post post = null;
                        // A body that fails to parse is only logged. post stays null, so the item
                        // list is left unchanged.
                        try {
                            post = JSON.parseObject(response, Post.class);
                        } catch (Exception e) {
                            Logger.d(e.toString());
                        }
                        if (post != null) {
                            List<Post.PostsBean> postsBeanList = post.getPosts();
                            if (postsBeanList != null) {
                                // An empty page means there are no more posts, so load-more stops.
                                // The addAll below then adds nothing.
                                if (postsBeanList.size() == 0) {
                                    adapter.stopMore();
                                }
                                // A first-page reply replaces the list; any later page appends to
                                // it.
                                if (requestPage == 0) {
                                    adapter.clear();
                                }
                                adapter.addAll(postsBeanList);
                            }
                        }

                        // The empty view is shown whenever the adapter holds no items, for example
                        // when the first page returned none or failed to parse before anything was
                        // loaded.
                        if (adapter.getCount() == 0) {
                            recyclerView.showEmpty();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(int position) {
        // Reads the item only for a non-negative position and a non-empty adapter. Only the post
        // id is passed to the detail screen, under "id".
        if (position > -1 && adapter.getCount() > 0) {
            Post.PostsBean postsBean = adapter.getItem(position);
            Intent intent = new Intent(getActivity(), InfomationDetailsActivity.class);
            intent.putExtra("id", postsBean.getId());
            startActivity(intent);
        }
    }
}
