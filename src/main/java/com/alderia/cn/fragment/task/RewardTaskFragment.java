/*
 * Lists the reward tasks the current user is eligible for by merging each server response with the
 * local database. getNewTaskLists sends the request. On success, getElibigilityTaskInfos parses
 * and filters the tasks, inserting new ones into the database and updating known ones. The handler
 * then reads every stored task, keeps those in the current result, zeroes income where a channel
 * status is 2, and fills and sorts mLinkedList. The empty-state layout is switched by both the
 * handler and onResume. Returning from the detail screen with request code 2 triggers another
 * load.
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
import com.alderia.cn.activity.IncomeTaskInfoActivity;
import com.alderia.cn.adapter.TaskItemAdapter;
import com.alderia.cn.db.DataBaseHelper;
import com.alderia.cn.model.ShortComparator;
import com.alderia.cn.model.TaskInfo;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.utils.JWBCException;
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

public class RewardTaskFragment extends Fragment implements
		AdapterView.OnItemClickListener {
	private PullToRefreshListView mPullRefreshListView;
	private TaskItemAdapter mTaskItemAdapter;
	/**
	 * Shared with the adapter and mutated in place, so each change must be followed by
	 * notifyDataSetChanged.
	 */
	private LinkedList<TaskInfo> mLinkedList;
	private View mCurrentView;
	private Context mContext;
	private RelativeLayout loadingLayout;
	/**
	 * The database snapshot read on the last successful load; it is overwritten on each success.
	 */
	private ArrayList<TaskInfo> mTaskInfos = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mLinkedList = new LinkedList<TaskInfo>();
		mTaskItemAdapter = new TaskItemAdapter(mContext, mLinkedList);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mCurrentView = LayoutInflater.from(mContext).inflate(
				R.layout.new_task, container, false);
		// The dialog opens on every view creation and is closed by either handler callback.
		ProgressDialogUtils.getInstance().startProgressDialog(mContext,
				getString(R.string.loading_now));
		loadingLayout = (RelativeLayout) mCurrentView
				.findViewById(R.id.loadingLayout);
		mPullRefreshListView = (PullToRefreshListView) mCurrentView
				.findViewById(R.id.new_task_list);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(getActivity()
								.getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						// The pull, release and refreshing labels are reapplied on every refresh;
						// the last-updated label gets a prefixed timestamp.
						mPullRefreshListView.getLoadingLayoutProxy().setRefreshingLabel(
								getString(R.string.refreshing));
						mPullRefreshListView.getLoadingLayoutProxy().setPullLabel(
								getString(R.string.pull_down_refresh));
						mPullRefreshListView.getLoadingLayoutProxy().setReleaseLabel(
								getString(R.string.release_refresh));
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								getString(R.string.last_update_time) + label);
						getNewTaskLists();
					}
				});
		// The request is asynchronous, so initData attaches the adapter before the handler applies
		// results.
		getNewTaskLists();
		initData();
		return mCurrentView;
	}

	private void initData() {
		ListView actualListView = mPullRefreshListView.getRefreshableView();
		actualListView.setAdapter(mTaskItemAdapter);
		actualListView.setSelector(new BitmapDrawable());
		actualListView.setOnItemClickListener(this);
	}

	/**
	 * Returns the same adapter instance that is bound to mLinkedList.
	 */
	public TaskItemAdapter getAdapter() {
		return mTaskItemAdapter;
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
		// Re-syncs the empty-state layout with the current rows each time the fragment resumes.
		if (mLinkedList != null && mLinkedList.size() > 0) {
			loadingLayout.setVisibility(View.GONE);
		} else {
			loadingLayout.setVisibility(View.VISIBLE);
		}
	}

	private JsonHttpResponseHandler newListsResultHandler = new JsonHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject response) {
			if (response != null) {
				JWBCException.getInstance().getResponse(statusCode, mContext,
						response.toString());
			}
			mPullRefreshListView.onRefreshComplete();
			ProgressDialogUtils.getInstance().stopProgressDialog();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			try {
				// Null if parsing or filtering threw.
				ArrayList<TaskInfo> taskInfos = getElibigilityTaskInfos(response);
				// This runs after getElibigilityTaskInfos, so the snapshot already holds the tasks
				// it just inserted; reversing the two calls would leave new tasks out of this
				// load.
				mTaskInfos = DataBaseHelper.getInstance(getActivity())
						.getTaskLists();
				LinkedList<TaskInfo> lists = new LinkedList<TaskInfo>();
				// With no stored tasks, lists stays empty and the empty-state layout is shown.
				if (mTaskInfos != null && mTaskInfos.size() > 0) {
					// Keeps only the tasks the server returned this time, matched by TaskInfo
					// equality. A null parse result throws here and goes to the catch, which ends
					// the refresh and stops the dialog.
					mTaskInfos.retainAll(taskInfos);
					for (int i = 0; i < mTaskInfos.size(); i++) {
						TaskInfo taskInfo = mTaskInfos.get(i);
						int weiBoStatus = taskInfo.getWeiBoStatus();
						int weChatStatus = taskInfo.getWeChatStatus();
						// For a Weibo status of 2, the stored row is rewritten with status 2 and
						// income 0.0, and the in-memory copy's income is zeroed to match; the
						// WeChat branch below does the same for its channel.
						if (weiBoStatus == 2) {
							DataBaseHelper.getInstance(mContext)
									.updateWeiBoStatusById(
											taskInfo.getTaskId(),
											2,
											0.0);
							taskInfo.setWeiBoIncome(0.0);
						}
						if (weChatStatus == 2) {
							DataBaseHelper.getInstance(mContext)
									.updateWeChatStatusById(
											taskInfo.getTaskId(),
											2,
											0.0);
							taskInfo.setWeChatIncome(0.0);
						}
						lists.add(taskInfo);
					}

				}
				// Clearing first means tasks missing from this result drop out of the list.
				if (mLinkedList != null && mLinkedList.size() > 0) {
					mLinkedList.clear();
				}
				if (lists != null && lists.size() > 0) {
					for (int i = 0; i < lists.size(); i++) {
						TaskInfo taskInfo = lists.get(i);
						// contains uses TaskInfo equality, so duplicates are added once. For
						// example, [A, B, A] becomes [A, B].
						if (!mLinkedList.contains(taskInfo)) {
							mLinkedList.add(taskInfo);
						}
					}
					// The final order comes from ShortComparator, not from the server or database
					// order.
					Collections.sort(mLinkedList, new ShortComparator());
					loadingLayout.setVisibility(View.GONE);
				} else {
					loadingLayout.setVisibility(View.VISIBLE);
				}
				mTaskItemAdapter.notifyDataSetChanged();
				mPullRefreshListView.onRefreshComplete();
				ProgressDialogUtils.getInstance().stopProgressDialog();
			} catch (Exception e) {
				mPullRefreshListView.onRefreshComplete();
				ProgressDialogUtils.getInstance().stopProgressDialog();
			}
		}
	};

	/**
	 * No query parameters are sent, only the stored Authorization token; the timeout is 5000 ms.
	 * Exceptions are swallowed, so no callback runs.
	 */
	public void getNewTaskLists() {
		try {
			UserInfo userInfo = SharedUtils.getUserInfo(mContext);
			String validate = userInfo.getValidate();
			String url = "https://www.api-host.example/api/v2/forwards.json";
			AsyncHttpClient client = new AsyncHttpClient();
			client.setTimeout(5 * 1000);
			client.addHeader("Authorization", validate);
			client.get(url, null, newListsResultHandler);
		} catch (Exception e) {
		}
	}

	/**
	 * Returns every eligible task for display, whether new or already stored. New tasks are
	 * batch-inserted and known ones updated in the database, and any exception returns null. For
	 * example, if 3 tasks are parsed, 1 is rejected by the filter and 1 is already stored, the
	 * result holds 2 tasks, with 1 insert and 1 update.
	 */
	private ArrayList<TaskInfo> getElibigilityTaskInfos(JSONObject result) {
		ArrayList<TaskInfo> showTaskInfos = new ArrayList<TaskInfo>();
		ArrayList<TaskInfo> realTaskInfos = new ArrayList<TaskInfo>();
		try {
			UserInfo userInfo = SharedUtils.getUserInfo(mContext);
			ArrayList<HashMap<String, Object>> lists = JsonUtils.getInstance()
					.parseRewardTaskLists(result);
			for (int i = 0; i < lists.size(); i++) {
				HashMap<String, Object> items = lists.get(i);
				TaskInfo realTaskInfo = TaskFilterUtils.eligibilityTaskInfos(
						items, userInfo);
				// A null return marks a task the user is not eligible for; it is neither stored
				// nor shown.
				if (realTaskInfo != null) {
					boolean isExits = DataBaseHelper.getInstance(mContext)
							.isExitsTaskInfo(realTaskInfo);
					if (!isExits) {
						realTaskInfos.add(realTaskInfo);
					} else {
						DataBaseHelper.getInstance(mContext)
								.updateTaskDoneInfo(realTaskInfo);
					}
					showTaskInfos.add(realTaskInfo);
				}
			}
			// Insert is skipped when no new tasks were found.
			if (realTaskInfos != null && realTaskInfos.size() > 0) {
				DataBaseHelper.getInstance(mContext)
						.insertTaskInfos(realTaskInfos);
			}

		} catch (Exception e) {
			e.printStackTrace();
			showTaskInfos = null;
		}
		return showTaskInfos;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the first row of the list is the pull-to-refresh header
		position = position - 1;
		TaskInfo item = mLinkedList.get(position);
		item.getTaskType();
		Intent intent = new Intent(getActivity(),
				IncomeTaskInfoActivity.class);
		intent.putExtra("income_task_key", item.getTaskId());
		// Request code 2 is matched in onActivityResult to reload the list.
		startActivityForResult(intent, 2);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code, including a cancelled one, triggers a reload for request 2.
		switch (requestCode) {
		case 2:
			getNewTaskLists();
			break;
		}
	}

}
