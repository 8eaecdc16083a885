/*
 * Hosts the task hall screen and switches between two child lists, new tasks and old tasks,
 * through a toggle button in the layout. The two children are built once in onCreate, put in a
 * list in that order and handed to FragmentTabAdapter with a child-fragment transaction. Activity
 * results are forwarded to the new-task child. uploadImage posts a screenshot for the task id that
 * child reports. A successful post marks that task's WeChat status as 2 in the local database,
 * then sends UPDATE_STATUS to mHandler so the child's adapter redraws on the handler's thread.
 */
package com.alderia.cn.fragment.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.alderia.cn.R;
import com.alderia.cn.activity.JWBCApplication;
import com.alderia.cn.activity.LoginActivity;
import com.alderia.cn.adapter.FragmentTabAdapter;
import com.alderia.cn.adapter.TaskItemAdapter;
import com.alderia.cn.db.DataBaseHelper;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.utils.JWBCMediaUtils;
import com.alderia.cn.utils.ProgressDialogUtils;
import com.alderia.cn.utils.SharedUtils;
import com.alderia.cn.view.CircleImageView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 *
 * 任务大厅
 *
 */

public class TaskFragment extends Fragment {
    private View mCurrentView;
    private Context mContext;
    private ArrayList<Fragment> mFragments;
    private NewTaskFragment newTaskFragment;
    private OldTaskFragment oldTaskFragment;
    private ProgressBar mProgressBar;
    private RelativeLayout mProgressBarLayout;

    private CircleImageView headImage;

    /**
     * 截图上传成功后刷新任务列表
     */
    public static final int UPDATE_STATUS = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();

        // The children are created here so they exist before onCreateView lists them and before
        // onActivityResult or uploadImage reach into newTaskFragment.
        if (newTaskFragment == null) {
            newTaskFragment = new NewTaskFragment();
        }

        if (oldTaskFragment == null) {
            oldTaskFragment = new OldTaskFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates with the activity context saved in onCreate. attachToRoot is false because the
        // fragment manager adds the returned view to the container itself.
        mCurrentView = LayoutInflater.from(mContext).inflate(R.layout.fragment_task, container, false);

        ToggleButton taskMenu = (ToggleButton) mCurrentView.findViewById(R.id.task_tab_bar);
        LinearLayout backLayout = (LinearLayout) mCurrentView.findViewById(R.id.titleBackBtn);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        // The list order fixes the tab order: index 0 is the new-task child and index 1 the
        // old-task child.
        mFragments = new ArrayList<>();
        mFragments.add(newTaskFragment);
        mFragments.add(oldTaskFragment);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // The adapter gets the child transaction, both children, the container id and the toggle.
        // Its reference is not kept, so anything it sets up must be held by the views or listeners
        // it registers.
        new FragmentTabAdapter(ft, getActivity(), mFragments, R.id.task_tab_content, taskMenu);

        return mCurrentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 设置当前视图的布局参数
     * @param layoutParams 布局参数
     */
    public void setCurrentViewPararms(FrameLayout.LayoutParams layoutParams){
        // Only valid after onCreateView, since mCurrentView is null before the view is inflated.
        mCurrentView.setLayoutParams(layoutParams);
    }

    /**
     * 获取当前视图的布局参数
     * @return 布局参数
     */
    public FrameLayout.LayoutParams getCurrentViewParams(){
        // The cast assumes the parent gave this view FrameLayout params. Any other parent type
        // throws ClassCastException, and before the view is attached the result may be null.
        return (FrameLayout.LayoutParams) mCurrentView.getLayoutParams();
    }

    /**
     * Every result is passed to newTaskFragment, which uploads a picked screenshot (code 3) itself.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        newTaskFragment.onActivityResult(requestCode, resultCode, data);
    }

    public void uploadImage(String fileName) {
        try {
            /*
            * 注意这里的taskId应该是当前任务的id
            * */

            final int taskId = newTaskFragment.getTaskId();

            // A task id of 0 or less means no current task, and the upload is skipped without any
            // message.
            if (taskId > 0) {
                // The request sends this database id, not taskId. taskId is still used for the
                // local status update on success.
                int id = DataBaseHelper.getInstance(mContext).getAdIdByTaskId(taskId);

                File file = new File(fileName);
                // A missing or empty file also ends silently, and no request is made.
                if (file.exists() && file.length() > 0) {
                    AsyncHttpClient client = new AsyncHttpClient();
                    UserInfo userInfo = SharedUtils.getUserInfo(mContext);
                    String validate = userInfo.getValidate();
                    RequestParams params = new RequestParams();
                    // The stored validate token is sent as the Authorization header, so a missing
                    // user info record fails here and ends up in the catch below.
                    client.addHeader("Authorization", validate);
                    params.put("id", id);
                    // Sends the file as a multipart part named "icon". RequestParams.put throws
                    // FileNotFoundException for an unreadable file, which the outer catch turns
                    // into the failure toast.
                    params.put("icon", file);

                    String taskIdPath = "https://www.taskhall.example/api/v1/tasks/" + id + "/screenshot.json";

                    client.post(taskIdPath, params, new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                            JWBCMediaUtils.getInstance().showToast(mContext, "上传截图成功!");
                            // Sets WeChat status 2 with income 0.0 for taskId, so the list refresh
                            // that follows reads the updated row.
                            DataBaseHelper.getInstance(mContext).updateWeChatStatusById(taskId, 2, 0.0d);

                            /*
                            * 刷新任务列表
                            * */

                            Message msg = Message.obtain();
                            msg.what = UPDATE_STATUS;
                            // The refresh is posted through mHandler rather than run inline, so
                            // the adapter and view changes run on the handler's looper thread.
                            mHandler.sendMessage(msg);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            // A 401 means the session is no longer accepted. Both stored logins
                            // are cleared before LoginActivity starts, and the app's activities
                            // are closed last through exitApp.
                            if (statusCode == 401) {
                                JWBCMediaUtils.getInstance().showToast(mContext, "登录过期，请重新登录");
                                SharedUtils.clearUserInfo(mContext);
                                SharedUtils.clearThridLoginInfo(mContext);

                                Intent intent = new Intent(mContext, LoginActivity.class);
                                mContext.startActivity(intent);
                                JWBCApplication.getInstance().exitApp();
                            } else {
                                JWBCMediaUtils.getInstance().showToast(mContext, "上传截图失败！");
                            }

                            // On failure only the progress dialog is stopped; the progress views
                            // stay as they are.
                            ProgressDialogUtils.getInstance().stopProgressDialog();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            JWBCMediaUtils.getInstance().showToast(mContext, "上传截图失败！");
        }
    }

    /**
     * Handler() binds to the looper of the thread that constructs this fragment. Messages sent
     * from the upload callback are processed there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case UPDATE_STATUS:
                    int position = msg.arg1;
                    TaskItemAdapter adapter = newTaskFragment.getAdapter();
                    if (adapter != null) {
                        // Redraws the child's current rows, then calls its onResume directly so
                        // its resume logic runs again without a real lifecycle change.
                        adapter.notifyDataSetChanged();
                        newTaskFragment.onResume();
                    }

                    // The null checks keep the handler from crashing when the progress views are
                    // not set.
                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    if (mProgressBarLayout != null) {
                        mProgressBarLayout.setVisibility(View.GONE);
                    }

                    break;
            }
        }
    };
}
