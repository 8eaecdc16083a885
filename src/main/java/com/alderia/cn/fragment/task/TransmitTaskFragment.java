/*
 * Shows type-1 relay tasks in a pull-to-refresh list. Each load, on creation or on pull, requests
 * the ads list from the server with the stored token. It keeps the items TaskFilterUtils accepts
 * for the current user and syncs them into the local database. Type-1 tasks are then read back
 * from the database and only those the server still returned are kept. Tasks with status 2 have
 * their income zeroed. The rest are copied into mLinkedList without duplicates and sorted.
 * mLinkedList is the adapter's own backing list, so it is only ever changed in place. Tapping a
 * type-1 row opens TaskInfoNewActivity with that task's id.
 */
package com.alderia.cn.fragment.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alderia.cn.R;
import com.alderia.cn.activity.TaskInfoNewActivity;
import com.alderia.cn.adapter.TaskItemAdapter;
import com.alderia.cn.db.DataBaseHelper;
import com.alderia.cn.model.ShortComparator;
import com.alderia.cn.model.TaskInfo;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.utils.JWBCException;
import com.alderia.cn.utils.JWBCMediaUtils;
import com.alderia.cn.utils.JsonUtils;
import com.alderia.cn.utils.ProgressDialogUtils;
import com.alderia.cn.utils.SharedUtils;
import com.alderia.cn.utils.TaskFilterUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONObject;

/**
 *
 * 任务大厅(中转任务展示)
 *
 */

public class TransmitTaskFragment extends Fragment implements AdapterView.OnItemClickListener {

    private View mCurrentView;
	private Context mContext;
	private TaskItemAdapter mTaskItemAdapter;
    private int mTaskId;
	private RelativeLayout loadingLayout;
	private LinkedList<TaskInfo> mLinkedList;
	private ArrayList<TaskInfo> mTaskInfos = null;
	private PullToRefreshListView mPullRefreshListView;

	public TransmitTaskFragment() {

    }

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mLinkedList = new LinkedList<TaskInfo>();
        // The adapter wraps mLinkedList itself. Replacing the field with a new list would leave
        // the adapter showing the old one, which is why the success handler clears and refills it.
        mTaskItemAdapter = new TaskItemAdapter(mContext,mLinkedList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mCurrentView = LayoutInflater.from(mContext).inflate(R.layout.new_task, container, false);
	    loadingLayout = (RelativeLayout) mCurrentView.findViewById(R.id.loadingLayout);

        // Every exit of a load stops this dialog: the catch in getNewTaskLists, onFailure, and
        // both the try and catch in onSuccess.
        ProgressDialogUtils.getInstance().startProgressDialog(getActivity(),
                getString(R.string.loading_now));

	    mPullRefreshListView = (PullToRefreshListView)  mCurrentView.findViewById(R.id.new_task_list);
	    mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
		    @Override
		    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

			    // Builds the last-updated label from the current time with date and time, both
			    // abbreviated.
			    String label = DateUtils.formatDateTime(
					    getActivity().getApplicationContext(), System.currentTimeMillis(),
					    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							    | DateUtils.FORMAT_ABBREV_ALL);

			    mPullRefreshListView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.refreshing));
			    mPullRefreshListView.getLoadingLayoutProxy().setPullLabel(getString(R.string.pull_down_refresh));
			    mPullRefreshListView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.release_refresh));
			    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(getString(R.string.last_update_time) + label);

                // A pull runs the same request as the first load. The response handler calls
                // onRefreshComplete to end the pull indicator.
                getNewTaskLists();
		    }
	    });

	    // The request is asynchronous, so initData attaches the adapter before the response
	    // handler fills the list.
	    getNewTaskLists();

	    initData();

        return mCurrentView;
    }

	private void initData() {
		ListView actualListView = mPullRefreshListView.getRefreshableView();

		actualListView.setAdapter(mTaskItemAdapter);
	    // An empty BitmapDrawable draws nothing, so pressed rows show no selector highlight.
	    actualListView.setSelector(new BitmapDrawable());

		actualListView.setOnItemClickListener(this);
    }

	public TaskItemAdapter getAdapter() {
		return mTaskItemAdapter;
	}

    public int getTaskId() {
        return mTaskId;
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
        // loadingLayout is set in onCreateView, which runs before onResume. The placeholder stays
        // visible until the list has at least one task.
        if (mLinkedList != null && mLinkedList.size() > 0) {
            loadingLayout.setVisibility(View.GONE);
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

	public void getNewTaskLists() {
        try {
            UserInfo userInfo = SharedUtils.getUserInfo(mContext);
            String validate = userInfo.getValidate();
            AsyncHttpClient client1 = new AsyncHttpClient();
			// Requests that take longer than 5000 ms fail through onFailure.
			client1.setTimeout(5000);
            client1.addHeader("Authorization", validate);
		    String url = "https://www.taskhall.example/api/v1/ads.json";

			client1.get(url, null, newListsResultHandler);
        } catch (Exception e) {
            e.printStackTrace();
            mPullRefreshListView.onRefreshComplete();
            ProgressDialogUtils.getInstance().stopProgressDialog();
        }
    }

	private JsonHttpResponseHandler newListsResultHandler= new JsonHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			// errorResponse is null when the failure body is not JSON or no response came back. In
			// that case only the refresh UI is reset and no error is reported.
			if (errorResponse != null) {
				JWBCException.getInstance().getResponse(statusCode, mContext, errorResponse.toString());
			}

			mPullRefreshListView.onRefreshComplete();
            ProgressDialogUtils.getInstance().stopProgressDialog();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

            try {
		        // String.valueOf turns a null response into the text "null" instead of throwing.
		        String result = String.valueOf(response);
		        final ArrayList<TaskInfo> taskInfos = getElibigilityTaskInfos(result);

		        // Re-reads all type-1 tasks from the database after getElibigilityTaskInfos has
		        // inserted new ones, so this list includes them.
		        mTaskInfos = DataBaseHelper.getInstance(getActivity()).getTaskListsByType(1);
		        final LinkedList<TaskInfo> lists = new LinkedList<TaskInfo>();

		        if (mTaskInfos != null && mTaskInfos.size() > 0) {

			        // 只保留服务器仍返回的任务，并重置已提交任务的收入
			        mTaskInfos.retainAll(taskInfos);
			        // If parsing failed and taskInfos is null, retainAll above throws, and the
			        // catch at the end ends the refresh with the list unchanged.
			        for (int i = 0; i < mTaskInfos.size(); i++) {
				        TaskInfo taskInfo = mTaskInfos.get(i);
				        int weiBoStatus = taskInfo.getWeiBoStatus();
				        int weChatStatus = taskInfo.getWeChatStatus();
				        // Status 2 sets the stored and in-memory income to 0.00. For example, a
				        // task with weiBoStatus 2 and a weibo income of 1.50 is saved and shown
				        // with 0.00.
				        if (weiBoStatus == 2) {
					        DataBaseHelper.getInstance(mContext).updateWeiBoStatusById(taskInfo.getTaskId(), 2, 0.00d);
					        taskInfo.setWeiBoIncome(0.00d);
				        }
				        if (weChatStatus == 2) {
					        DataBaseHelper.getInstance(mContext).updateWeChatStatusById(taskInfo.getTaskId(), 2, 0.00d);
					        taskInfo.setWeChatIncome(0.00d);
				        }
				        lists.add(taskInfo);
			        }
		        }

		        // Cleared in place because the adapter holds this same list.
		        if (mLinkedList != null && mLinkedList.size() > 0) {
			        mLinkedList.clear();
		        }
		        if (lists != null && lists.size() > 0) {
			        for (int i = 0; i < lists.size(); i++) {
				        TaskInfo taskInfo = lists.get(i);
				        // contains compares with TaskInfo.equals, so an entry equal to one already
				        // added is skipped.
				        if (!mLinkedList.contains(taskInfo)) {
					        mLinkedList.add(taskInfo);
				        }
			        }
			        Collections.sort(mLinkedList, new ShortComparator());
			        loadingLayout.setVisibility(View.GONE);
		        } else {
			        // An empty result shows the loading placeholder instead of a blank list.
			        loadingLayout.setVisibility(View.VISIBLE);
		        }

		        // Notifies the adapter only after all changes to mLinkedList are done, so the list
		        // is redrawn once per response.
		        mTaskItemAdapter.notifyDataSetChanged();
		        mPullRefreshListView.onRefreshComplete();
		        ProgressDialogUtils.getInstance().stopProgressDialog();

            } catch (Exception e) {
                e.printStackTrace();
                mPullRefreshListView.onRefreshComplete();
                ProgressDialogUtils.getInstance().stopProgressDialog();
            }

		}
	};

	@SuppressWarnings("unchecked")
	private ArrayList<TaskInfo> getElibigilityTaskInfos(String result) {
		ArrayList<TaskInfo> showTaskInfos = new ArrayList<TaskInfo>();
		// showTaskInfos collects every eligible task. realTaskInfos collects only those not yet in
		// the database, which are inserted in one batch after the loop.
		ArrayList<TaskInfo> realTaskInfos = new ArrayList<TaskInfo>();
		try {
			UserInfo userInfo = SharedUtils.getUserInfo(mContext);
			ArrayList<HashMap<String,Object>> lists = JsonUtils.getInstance().parseTaskListsJson(result);
			for (int i = 0; i < lists.size(); i++) {
				final HashMap<String,Object> items = lists.get(i);
                // A null result means the item is not eligible for this user, and it is left out
                // of both lists.
                TaskInfo realTaskInfo = TaskFilterUtils.eligibilityTaskInfos(items, userInfo);
				if (realTaskInfo != null) {
					boolean isExits = DataBaseHelper.getInstance(mContext).isExitsTaskInfo(realTaskInfo);
					//数据库中没有该数据
					if (!isExits) {
						realTaskInfos.add(realTaskInfo);
					} else {
						// Tasks already in the database are updated instead of inserted.
						DataBaseHelper.getInstance(mContext).updateTaskDoneInfo(realTaskInfo);
					}
					showTaskInfos.add(realTaskInfo);
				}
			}
			if (realTaskInfos != null && realTaskInfos.size() > 0) {
				DataBaseHelper.getInstance(mContext).insertTaskInfos(realTaskInfos);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception throws away the partial result and returns null, even if some rows
			// were already written to the database.
			showTaskInfos = null;
		}
		return showTaskInfos;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions count the pull-to-refresh header row, so one is subtracted to index
		// mLinkedList. For example, the first task arrives as position 1 and reads index 0.
		position = position - 1;
		TaskInfo taskInfo = mLinkedList.get(position);

		if (taskInfo.getTaskType() == 1) {
			/*
			 * 跳转到转载详情页面
			 */
			Intent intent = new Intent(getActivity(), TaskInfoNewActivity.class);
			// Only the task id, an int, is passed under "trans_task_key", not the TaskInfo object.
			intent.putExtra("trans_task_key", taskInfo.getTaskId());
			startActivity(intent);

		} else {
			// Tasks of any type other than 1 only show this toast and open nothing.
			JWBCMediaUtils.getInstance().showToast(mContext, "此任务已做完！");
		}
	}
}
