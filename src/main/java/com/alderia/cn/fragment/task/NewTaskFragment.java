/*
 * Lists the tasks the user can still do, merging the server's task feed with the local task
 * database. getNewTaskLists issues an asynchronous GET; newListsResultHandler filters the response
 * through getElibigilityTaskInfos, which inserts new tasks and updates known ones in the database,
 * then rebuilds mLinkedList, the list backing the adapter, from stored tasks still present in the
 * feed. Tapping a row either opens a gallery picker for a screenshot upload or opens a task detail
 * activity; both routes return through onActivityResult and end in a fresh fetch. mTaskId carries
 * the tapped task from onItemClick to uploadImage.
 */
package com.alderia.cn.fragment.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alderia.cn.R;
import com.alderia.cn.activity.BaskTaskNewActivity;
import com.alderia.cn.activity.TaskInfoNewActivity;
import com.alderia.cn.adapter.TaskItemAdapter;
import com.alderia.cn.db.DataBaseHelper;
import com.alderia.cn.model.ShortComparator;
import com.alderia.cn.model.TaskInfo;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.utils.FileUtils;
import com.alderia.cn.utils.JWBCException;
import com.alderia.cn.utils.JWBCMediaUtils;
import com.alderia.cn.utils.JsonUtils;
import com.alderia.cn.utils.ProgressDialogUtils;
import com.alderia.cn.utils.SharedUtils;
import com.alderia.cn.utils.TaskFilterUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONObject;

/**
 * 新的任务列表栏目
 * 
 */
public class NewTaskFragment extends Fragment implements AdapterView.OnItemClickListener {
	private TaskItemAdapter mTaskItemAdapter;
	/**
	 * Handed to the adapter in onCreate and only cleared and refilled in place, never replaced, so
	 * the adapter keeps seeing the same list.
	 */
	private LinkedList<TaskInfo> mLinkedList;
	private PullToRefreshListView mPullRefreshListView;
	private View mCurrentView;
	/**
	 * Set only when a task with status 3 is tapped and the picker opens; it stays zero until then,
	 * and uploadImage skips the upload when it is not positive.
	 */
	private int mTaskId;
	private ProgressBar mProgressBar;
	private RelativeLayout mProgressBarLayout;
	private RelativeLayout loadingLayout;
	private Context mContext;
	/**
	 * Stored tasks read during the last successful fetch, trimmed to those still in the feed.
	 */
	private ArrayList<TaskInfo> mTaskInfos = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mLinkedList = new LinkedList<TaskInfo>();
		mTaskItemAdapter = new TaskItemAdapter(getActivity(), mLinkedList);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated from mContext, which onCreate sets before this runs.
		mCurrentView = LayoutInflater.from(mContext).inflate(R.layout.new_task,
				container, false);
		/* 数据为空时出现视图 */
		loadingLayout = (RelativeLayout) mCurrentView
				.findViewById(R.id.loadingLayout);
		mProgressBarLayout = (RelativeLayout) mCurrentView
				.findViewById(R.id.uploadProgressLayout);
		mProgressBar = (ProgressBar) mCurrentView
				.findViewById(R.id.uploadProgress);

		// The dialog opened here is closed by both branches of newListsResultHandler, including
		// the exception path of onSuccess.
		ProgressDialogUtils.getInstance().startProgressDialog(mContext,
				getString(R.string.loading_now));
		mPullRefreshListView = (PullToRefreshListView) mCurrentView
				.findViewById(R.id.new_task_list);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Current time with date, time and abbreviated names, used for the
						// last-updated label.
						String label = DateUtils.formatDateTime(getActivity()
								.getApplicationContext(), System
								.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);

						// Update the LastUpdatedLabel
						mPullRefreshListView.getLoadingLayoutProxy()
								.setRefreshingLabel("正在刷新");
						mPullRefreshListView.getLoadingLayoutProxy()
								.setPullLabel("下拉刷新");
						mPullRefreshListView.getLoadingLayoutProxy()
								.setReleaseLabel("释放开始刷新");
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								"最后更新时间:" + label);
						// The pull spinner stays until a handler calls onRefreshComplete.
						getNewTaskLists(); // 刷新数据
					}
				});
		// The request is asynchronous, so initData attaches the adapter before any result can
		// arrive.
		getNewTaskLists(); // 启动数据
		initData();
		return mCurrentView;
	}

	private void initData() {
		ListView actualListView = mPullRefreshListView.getRefreshableView();
		actualListView.setAdapter(mTaskItemAdapter);
		// An empty BitmapDrawable as selector, so tapped rows show no highlight.
		actualListView.setSelector(new BitmapDrawable());
		actualListView.setOnItemClickListener(this);
	}

	public ProgressBar getProgressBar() {
		return this.mProgressBar;
	}

	public RelativeLayout getProgressBarLayout() {
		return this.mProgressBarLayout;
	}

	public TaskItemAdapter getAdapter() {
		return this.mTaskItemAdapter;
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
		// Shows the empty-state layout when no task is listed and hides it otherwise, the same
		// rule onSuccess applies after each fetch.
		if (mLinkedList != null && mLinkedList.size() > 0) {
			loadingLayout.setVisibility(View.GONE);
		} else {
			loadingLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 从服务器获取任务列表
	 */
	public void getNewTaskLists() {
		try {
			UserInfo userInfo = SharedUtils.getUserInfo(mContext);
			String vali = userInfo.getValidate();
			AsyncHttpClient httpClient = new AsyncHttpClient();
			// Timeout is in milliseconds: 5000 means five seconds.
			httpClient.setTimeout(5000);
			httpClient.addHeader("Authorization", vali);
			String url = "https://www.invite-app.example/api/v2/ads.json";
			// Every fetch shares this one handler field, so overlapping refreshes all write into
			// the same list.
			httpClient.get(url, null, newListsResultHandler);
		} catch (Exception e) {
		}
	}

	private JsonHttpResponseHandler newListsResultHandler = new JsonHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			// Server error bodies go to JWBCException; a failure without a JSON body only ends the
			// refresh and the dialog.
			if (errorResponse != null) {
				JWBCException.getInstance().getResponse(statusCode,
						mContext, errorResponse.toString());
			}
			mPullRefreshListView.onRefreshComplete();
			ProgressDialogUtils.getInstance().stopProgressDialog();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			try {
				String result = String.valueOf(response);
				// Besides filtering, this call writes new tasks to the database and updates known
				// ones, so the read below sees them; it returns null if parsing fails.
				ArrayList<TaskInfo> taskInfos = getElibigilityTaskInfos(result);
				// 取得原有任务
				mTaskInfos = DataBaseHelper.getInstance(
						getActivity()).getTaskLists();
				LinkedList<TaskInfo> lists = new LinkedList<TaskInfo>();
				if (mTaskInfos != null && mTaskInfos.size() > 0) {
					// Keeps only stored tasks equal, by TaskInfo.equals, to one in the feed. If
					// the filter returned null this throws, and the catch ends the refresh while
					// the old rows stay on screen.
					mTaskInfos.retainAll(taskInfos);
					for (int i = 0; i < mTaskInfos.size(); i++) {
						TaskInfo taskInfo = mTaskInfos.get(i);
						int weiBoState = taskInfo.getWeiBoStatus();
						int weChatState = taskInfo.getWeChatStatus();
						// Status 2 marks a finished channel. A channel is forced to 2 with zero
						// income when it is already 2 or its done count reached its item count: 5
						// items and 5 done closes it, 5 items and 4 done leaves it open.
						if (weiBoState == 2
								|| taskInfo.getWeiBoTaskItems() <= taskInfo
										.getWeiBoDoneTask()) {
							DataBaseHelper.getInstance(mContext)
									.updateWeiBoStatusById(taskInfo.getTaskId(),
											2, 0);
							taskInfo.setWeiBoIncome(0.0);
						}
						if (weChatState == 2
								|| taskInfo.getWeChatTaskItems() <= taskInfo
										.getWeChatDoneTask()) {
							DataBaseHelper.getInstance(mContext)
									.updateWeChatStatusById(
											taskInfo.getTaskId(), 2,
											0);
							taskInfo.setWeChatIncome(0.0);
						}
						// Every retained task is listed, even when both channels are closed.
						lists.add(taskInfo);
					}
				}

				// Cleared in place so the adapter's list reference stays valid.
				if (mLinkedList != null && mLinkedList.size() > 0) {
					mLinkedList.clear();
				}
				if (lists != null && lists.size() > 0) {
					for (int i = 0; i < lists.size(); i++) {
						TaskInfo taskInfo = lists.get(i);
						// contains skips any task equal to one already added.
						if (!mLinkedList.contains(taskInfo)) {
							mLinkedList.add(taskInfo);
						}
					}
					// 排序
					Collections.sort(mLinkedList, new ShortComparator());
					loadingLayout.setVisibility(View.GONE);
				} else {
					// With no stored task left in the feed, the list stays empty and the
					// empty-state view shows.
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
	 * 根据条件筛选任务
	 * 
	 * @param result
	 *            任务JSON对象
	 * @return 筛选后的有效任务
	 */
	private ArrayList<TaskInfo> getElibigilityTaskInfos(String result) {
		// showTaskInfos holds every eligible task for the matching step; realTaskInfos holds only
		// those not yet stored, inserted together after the loop.
		ArrayList<TaskInfo> showTaskInfos = new ArrayList<TaskInfo>();
		ArrayList<TaskInfo> realTaskInfos = new ArrayList<TaskInfo>();
		try {
			UserInfo userInfo = SharedUtils.getUserInfo(mContext);
			ArrayList<HashMap<String, Object>> lists = JsonUtils.getInstance()
					.parseTaskListsJson(result);
			for (int i = 0; i < lists.size(); i++) {
				HashMap<String, Object> items = lists.get(i);
				// Returns null for a task that fails eligibility for this user; such tasks are
				// neither stored nor shown.
				TaskInfo realTaskInfo = TaskFilterUtils.eligibilityTaskInfos(
						items, userInfo);
				if (realTaskInfo != null) {
					boolean isExits = DataBaseHelper.getInstance(mContext)
							.isExitsTaskInfo(realTaskInfo);
					if (!isExits) {// 不存在
						realTaskInfos.add(realTaskInfo);
					} else { // 存在，更新任务信息
						DataBaseHelper.getInstance(mContext).updateTaskDoneInfo(
								realTaskInfo);
					}
					showTaskInfos.add(realTaskInfo);
				}
			}
			if (realTaskInfos != null && realTaskInfos.size() > 0) {
				DataBaseHelper.getInstance(mContext)
						.insertTaskInfos(realTaskInfos);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any parse or database failure yields null instead of a partial list.
			showTaskInfos = null;
		}
		return showTaskInfos;
	}

	/**
	 * 获得栏目的根栏目
	 */
	private Fragment getRootFragment() {
		// Walks up to the outermost fragment; a parent fragment is required, since the first one
		// is dereferenced without a check.
		Fragment _parentFragment = getParentFragment();
		while (_parentFragment.getParentFragment() != null) {
			_parentFragment = _parentFragment.getParentFragment();
		}
		return _parentFragment;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list index is one less than the row position, so position 0 is treated as a header
		// row and position 1 maps to the first task.
		int currentIndex = position - 1;
		TaskInfo info = mLinkedList.get(currentIndex);
		int type = info.getTaskType();
		// A status of 3 on either channel routes to a screenshot upload: the task id is kept and
		// the gallery opens with request code 3.
		if (info.getWeChatStatus() == 3
				|| info.getWeiBoStatus() == 3) {
			mTaskId = info.getTaskId();
			Intent intentFromGallery = new Intent();
			intentFromGallery.setType("image/*");
			intentFromGallery.setAction(Intent.ACTION_PICK);
			startActivityForResult(intentFromGallery, 3);
		} else {
				// A type 2 task opens only when its template link is not empty; otherwise the tap
				// does nothing.
				if (type == 2) { // 晒活
					String link = info.getBaskTempLink();
					if (!TextUtils.isEmpty(link)) {
						Intent intent = new Intent(getActivity(),
								BaskTaskNewActivity.class);
						intent.putExtra("bask_task_key", info.getTaskId());
						startActivityForResult(intent, 2);
					}
				} else if (type == 1) { // 转发
					Intent intent = new Intent(getActivity(),
							TaskInfoNewActivity.class);
					intent.putExtra("trans_task_key", info.getTaskId());
					startActivityForResult(intent, 2);
				} else {
					JWBCMediaUtils.getInstance().showToast(mContext, "此任务已做完！");
				}
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request 2 refetches whatever result code the detail activity returned.
		case 2:
			getNewTaskLists();
			break;
		case 3:
			try {
				// The progress bar appears before the data check; a null intent, as when picking
				// is cancelled, hides it again.
				mProgressBarLayout.setVisibility(View.VISIBLE);
				mProgressBar.setVisibility(View.VISIBLE);
				if (data != null) {
					Uri uri = data.getData();
					// getRealFilePath turns the picked content URI into a file path for the
					// upload.
					String fileName = FileUtils.getRealFilePath(mContext, uri);
					uploadImage(fileName);
				} else {
					mProgressBar.setVisibility(View.GONE);
					mProgressBarLayout.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * 上传截图
	 * 
	 * @param imagePath
	 *            截图文件路径
	 */
	public void uploadImage(String imagePath) {
		try {
			final int taskId = getTaskId();
			if (taskId > 0) {
				// The upload targets the ad id looked up for the task, not the task id itself.
				final int id = DataBaseHelper.getInstance(mContext)
						.getAdIdByTaskId(taskId);
				File file = new File(imagePath);
				// Only an existing, non-empty file is sent; otherwise the bar is hidden with no
				// message. A null path makes new File throw, which the catch reports as a failed
				// upload.
				if (file.exists() && file.length() > 0) {
					AsyncHttpClient httpClient = new AsyncHttpClient();
					UserInfo userInfo = SharedUtils.getUserInfo(mContext);
					String vali = userInfo.getValidate();
					RequestParams params = new RequestParams();
					httpClient.addHeader("Authorization", vali);
					// Putting a File in RequestParams makes the post multipart, with the image
					// under icon.
					params.put("id", id);
					params.put("icon", file);
					String url = "https://www.invite-app.example/api/v1/tasks/" + id
							+ "/screenshot.json";
					httpClient.post(url, params, new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							JWBCMediaUtils.getInstance().showToast(mContext,
									"上传截图成功!");
							// Success marks the WeChat channel finished locally before refetching,
							// so the row reflects the new state.
							DataBaseHelper.getInstance(mContext)
									.updateWeChatStatusById(taskId,
											2, 0);
							getNewTaskLists();
							mProgressBar.setVisibility(View.GONE);
							mProgressBarLayout.setVisibility(View.GONE);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONObject errorResponse) {
							if (errorResponse != null) {
								JWBCException.getInstance().getResponse(statusCode,
										mContext, errorResponse.toString());
							}
							mProgressBar.setVisibility(View.GONE);
							mProgressBarLayout.setVisibility(View.GONE);
						}
					});
				} else {
					mProgressBar.setVisibility(View.GONE);
					mProgressBarLayout.setVisibility(View.GONE);
				}
			} else {
				mProgressBar.setVisibility(View.GONE);
				mProgressBarLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mProgressBar.setVisibility(View.GONE);
			mProgressBarLayout.setVisibility(View.GONE);
			JWBCMediaUtils.getInstance().showToast(mContext, "上传截图失败！");
		}
	}
}
