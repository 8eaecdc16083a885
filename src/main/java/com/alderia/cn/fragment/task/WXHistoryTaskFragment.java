/*
 * Shows the user's past task entries from the per-user wechat.json endpoint and lets the user
 * upload a screenshot for entries with a particular status. Tapping such an entry opens a
 * three-button dialog. Its upload button logs an analytics event and starts the photo picker,
 * after the tap has stored the entry id and the choice has stored an endpoint suffix based on the
 * entry's type. The picker's result comes back to onActivityResult, which posts the chosen image
 * to a mission URL built from those two fields and reloads the list when the reply holds a mission
 * object. Other taps open HistoryTaskInfoActivity with the entry.
 */
package com.alderia.cn.fragment.task;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.jude.utils.JUtils;
import com.alderia.cn.R;
import com.alderia.cn.net.JsonCallback;
import com.alderia.cn.activity.HistoryTaskInfoActivity;
import com.alderia.cn.activity.ShowImageActivity;
import com.alderia.cn.adapter.WXHistoryTaskAdapter;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.util.ToastUtil;
import com.alderia.cn.model.HistoryTask;
import com.alderia.cn.widget.ProgressDialog;
import com.orhanobut.logger.Logger;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.Request;

public class WXHistoryTaskFragment extends Fragment implements RecyclerArrayAdapter.OnItemClickListener {
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    private WXHistoryTaskAdapter adapter;
    private View rootView;
    /**
     * Captured once in onCreate and used for the adapter, dialogs, toasts, the picker and the
     * upload callback.
     */
    private Context context;
    /**
     * lastTaskId and uploadSuffix are set on a tap and read only after the picker returns. They
     * are saved in the instance state so they outlive recreation of the activity.
     */
    private int lastTaskId;
    /**
     * Holds "/confirm.json" or "/affirm.json" and is appended after the task id; it stays null
     * until the first upload choice.
     */
    private String uploadSuffix;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs after attach, so getActivity returns the host here.
        context = getActivity();
        if (savedInstanceState != null) {
            // Without restoring these, a result that arrives after recreation would find 0 and
            // null, and the mission path would become 0 followed by "null".
            lastTaskId = savedInstanceState.getInt("lastTaskId");
            uploadSuffix = savedInstanceState.getString("uploadSuffix");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("lastTaskId", lastTaskId);
        outState.putString("uploadSuffix", uploadSuffix);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_task_list, container, false);
            ButterKnife.bind(this, rootView);

            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
            // A transparent 10 dp gap between rows, twice the spacing of the other task lists.
            DividerDecoration itemDecoration = new DividerDecoration(Color.TRANSPARENT, JUtils.dip2px(10), 0, 0);
            recyclerView.addItemDecoration(itemDecoration);

            adapter = new WXHistoryTaskAdapter(context);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);


            // 设置下来刷新
            recyclerView.setRefreshingColorResources(R.color.title_bg);
            recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadWechatHistory();
                }
            });

        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, which includes coming back from the picker, the detail screen
        // or the example screen.
        recyclerView.setRefreshing(true, true);
    }


    private void loadWechatHistory() {
        String mobile = UserPrefs2.getMobile();
        String token = UserPrefs2.getToken();
        // Keyed by the stored mobile number, with the stored token as the Authorization header.
        String url = "https://www.tasks.example/api/v5/users/" + mobile + "/wechat.json";
        OkHttpUtils
                .get()
                .url(url)
                .addHeader("Authorization", token)
                .build()
                .execute(new JsonCallback(getActivity()) {
                    @Override
                    public void onSuccess(String response, int id) {
                        super.onSuccess(response, id);

                        // A parse failure is logged and leaves historyTask null, skipping to the
                        // empty check.
                        HistoryTask historyTask = null;
                        try {
                            historyTask = JSON.parseObject(response, HistoryTask.class);
                        } catch (Exception e) {
                            Logger.d(e.toString());
                        }

                        if (historyTask != null) {
                            List<HistoryTask.WechatBean> wechat = historyTask.getWechat();
                            if (wechat != null) {
                                // Reached only when the wechat list is present; otherwise the
                                // previous rows and the refresh indicator are left as they are.
                                adapter.clear();
                                recyclerView.setRefreshing(false);
                                adapter.addAll(wechat);
                            }
                        }

                        // Shown whenever no rows remain after a successful response, including an
                        // unreadable one with nothing loaded before.
                        if (adapter.getCount() == 0) {
                            recyclerView.showEmpty();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(int position) {
        // Keeps getItem from being called with a negative position or on an empty adapter.
        if (position > -1 && adapter.getCount() > 0) {
            final HistoryTask.WechatBean item = adapter.getItem(position);
            String status = item.getStatus();
            // Stored before any dialog choice, so the id is ready once the picker returns; every
            // tap overwrites it, including taps that only open the detail screen.
            lastTaskId = item.getId();

            // Only an exact match of this status string opens the dialog; any other status,
            // including null, goes straight to the detail screen.
            if ("待截图".equals(status)) {
                new AlertDialog.Builder(context).setTitle("请选择：")
                        .setPositiveButton("上传截图", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Each value is concatenated with "" to make it a String, so a
                                // null preference would be sent as the text "null".
                                Map map = new HashMap();
                                map.put("user_id", UserPrefs2.getId() + "");
                                map.put("c_f_id", UserPrefs2.getCFId() + "");
                                map.put("mobile", UserPrefs2.getMobile() + "");
                                // The event is logged before the picker opens, so it counts upload
                                // choices, not finished uploads.
                                TCAgent.onEvent(context, "历史任务", "上传截图", map);

                                // The entry's type decides which endpoint the later upload goes
                                // to.
                                startScreenshotPicker(item.getTypes());
                            }
                        })
                        .setNeutralButton("重新分享", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(getActivity(), HistoryTaskInfoActivity.class);
                                intent.putExtra("key", item);
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton("截图示例", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens a fixed example screen; no entry data is passed.
                                startActivity(new Intent(getActivity(), ShowImageActivity.class));
                            }
                        })
                        .show();
            } else {
                Intent intent = new Intent(getActivity(), HistoryTaskInfoActivity.class);
                intent.putExtra("key", item);
                startActivity(intent);
            }

        }

    }

    private void startScreenshotPicker(String types) {
        // Example: types equal to this string sets "/confirm.json", so task 42 posts to
        // missions/42/confirm.json; any other value, including null, selects "/affirm.json".
        if ("晒单".equals(types)) {
            uploadSuffix = "/confirm.json";
        } else {
            uploadSuffix = "/affirm.json";
        }

        // One image, camera allowed, no GIFs, with preview. Passing this fragment sends the result
        // to this fragment's onActivityResult under PhotoPicker.REQUEST_CODE.
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setShowGif(false)
                .setPreviewEnabled(true)
                .start(context, this, PhotoPicker.REQUEST_CODE);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks, results without data and other request codes are ignored, while super
        // still receives every result.
        if (resultCode == Activity.RESULT_OK
                && requestCode == PhotoPicker.REQUEST_CODE
                && data != null) {

            uploadScreenshot(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void uploadScreenshot(Intent data) {
        // Only the first selected path is used, in line with the picker's limit of one photo.
        ArrayList<String> selectedPhotos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
        // A missing or empty selection sends nothing and shows no message.
        if (selectedPhotos != null && selectedPhotos.size() != 0) {
            String path = selectedPhotos.get(0);

            File file = new File(path);
            // Built from the id recorded on the tap and the suffix set in startScreenshotPicker,
            // or from their restored values after recreation.
            String url = "https://www.tasks.example/api/v4/missions/" + lastTaskId + uploadSuffix;

            // The image goes as a multipart file part named "pyq" that carries its on-disk file
            // name.
            OkHttpUtils.post().url(url).addFile("pyq", file.getName(), file)
                    .addHeader("Authorization", UserPrefs2.getToken())
                    .build().execute(new JsonCallback(context) {


                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                    // The shared progress dialog opens before the request is sent and is closed in
                    // onSuccess below.
                    ProgressDialog.getInstance().startProgressDialog(context, "图片上传中");
                }

                @Override
                public void onSuccess(String response, int id) {
                    super.onSuccess(response, id);

                    // Closed before any parsing, so every success path dismisses it, including the
                    // failure toasts.
                    ProgressDialog.getInstance().stopProgressDialog();

                    // 解析结果，提示用户
                    JSONObject data = null;
                    try {
                        // fastjson throws on malformed text; the error is logged and the upload is
                        // reported as failed.
                        data = JSON.parseObject(response);
                    } catch (Exception e) {
                        Logger.d(e.toString());
                    }

                    if (data == null) {
                        ToastUtil.showToast(context, "上传失败");
                        return;
                    }

                    // Success is decided only by a mission object in the body; any other shape
                    // that reaches onSuccess is reported as a failure.
                    JSONObject mission = data.getJSONObject("mission");
                    if (mission != null) {
                        // On success the list is fetched again so the entry's new status shows.
                        ToastUtil.showToast(context, "图片上传成功");
                        // 更新数据
                        loadWechatHistory();
                    } else {
                        ToastUtil.showToast(context, "上传失败");
                    }
                }
            });
        }
    }
}
