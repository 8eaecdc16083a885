/*
 * Shows the user's completed task history in a pull-to-refresh list loaded from the server.
 * onCreate builds the backing list and adapter and opens a progress dialog. onCreateView wires up
 * the list, starts the first load and shows the empty-state layout until rows arrive.
 * getOldTaskLists sends the request, and oldListsResultHandler fills the list, switches the
 * empty-state layout and, on both success and failure, ends the refresh and the dialog. Tapping a
 * row opens one of two detail screens, chosen by whether the task has link fields.
 */
package com.alderia.cn.fragment.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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
import com.alderia.cn.activity.BaskHistoryActivity;
import com.alderia.cn.activity.TaskHistoryActivity;
import com.alderia.cn.adapter.OldTaskItemAdapter;
import com.alderia.cn.model.OldTaskInfo;
import com.alderia.cn.model.TaskInfo;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.utils.JWBCException;
import com.alderia.cn.utils.JsonUtils;
import com.alderia.cn.utils.ProgressDialogUtils;
import com.alderia.cn.utils.SharedUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONObject;

public class OldTaskFragment extends Fragment implements
		AdapterView.OnItemClickListener {
	private PullToRefreshListView mPullRefreshListView;
	private OldTaskItemAdapter mOldTaskItemAdapter;
	/**
	 * The adapter is built over this same instance, so the handler refills it in place and calls
	 * notifyDataSetChanged instead of replacing it.
	 */
	private ArrayList<OldTaskInfo> mLinkedList;
	private ArrayList<TaskInfo> mTaskInfos;
	private View mCurrentView;
	private Context mContext;
	private RelativeLayout oldLoadingLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mLinkedList = new ArrayList<OldTaskInfo>();
		mOldTaskItemAdapter = new OldTaskItemAdapter(mContext, mLinkedList);
		// This dialog opens once per fragment creation and is closed only by a callback of
		// oldListsResultHandler.
		ProgressDialogUtils.getInstance().startProgressDialog(mContext,
				getString(R.string.loading_now));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mCurrentView = LayoutInflater.from(mContext).inflate(
				R.layout.fragment_old_task, container, false);
		oldLoadingLayout = (RelativeLayout) mCurrentView
				.findViewById(R.id.oldbgLayout);
		mPullRefreshListView = (PullToRefreshListView) mCurrentView
				.findViewById(R.id.old_task_list);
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
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								label);
						getOldTaskLists();
					}
				});
		// The request is asynchronous, so the adapter attached below is in place by the time the
		// handler applies results.
		getOldTaskLists();
		ListView listView = mPullRefreshListView.getRefreshableView();
		listView.setAdapter(mOldTaskItemAdapter);
		// An empty drawable as selector removes the default pressed-row highlight.
		listView.setSelector(new BitmapDrawable());
		listView.setOnItemClickListener(this);
		// Stays visible until a non-empty result hides it.
		oldLoadingLayout.setVisibility(View.VISIBLE);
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

	private JsonHttpResponseHandler oldListsResultHandler = new JsonHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject response) {
			// The error response is passed on only when a JSON body came back; the refresh and
			// dialog are ended either way.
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
			ArrayList<OldTaskInfo> oldTaskInfos = JsonUtils.getInstance()
					.getHistoryTaskStatus(response);
			// On a null or empty result the previous rows are not cleared, and the empty-state
			// layout is shown over them.
			if (oldTaskInfos != null && oldTaskInfos.size() > 0) {
				mLinkedList.clear();
				mLinkedList.addAll(oldTaskInfos);
				oldLoadingLayout.setVisibility(View.GONE);
			} else {
				oldLoadingLayout.setVisibility(View.VISIBLE);
			}
			mOldTaskItemAdapter.notifyDataSetChanged();
			mPullRefreshListView.onRefreshComplete();
			ProgressDialogUtils.getInstance().stopProgressDialog();
		}
	};

	/**
	 * Builds the URL with the stored phone number as a path segment, sends the Authorization token
	 * from the stored user info, and adds mobile and status=complete as query parameters. Any
	 * exception is swallowed, so no request is sent and neither handler callback runs.
	 */
	public void getOldTaskLists() {
		try {
			UserInfo userInfo = SharedUtils.getUserInfo(mContext);
			String phoneNumber = userInfo.getTelphone();
			String validate = userInfo.getValidate();
			String url = "https://www.api-host.example/api/v1/users/"
					+ phoneNumber + "/history_tasks.json";
			AsyncHttpClient client = new AsyncHttpClient();
			// 5 * 1000 = 5000 ms.
			client.setTimeout(5 * 1000);
			client.addHeader("Authorization", validate);
			RequestParams params = new RequestParams();
			params.put("mobile", phoneNumber);
			params.put("status", "complete");
			client.get(url, params, oldListsResultHandler);
		} catch (Exception e) {
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mLinkedList != null && mLinkedList.size() > 0) {
			// the first row of the list is the pull-to-refresh header
			position = position - 1;
			OldTaskInfo oldTaskInfo = mLinkedList.get(position);
			// With both share links empty, the task goes to BaskHistoryActivity under "bask_task";
			// otherwise it goes to TaskHistoryActivity under "transmit_task". OldTaskInfo must be
			// Serializable or Parcelable to be passed as an extra.
			if (TextUtils.isEmpty(oldTaskInfo.getWeChatLink())
					&& TextUtils.isEmpty(oldTaskInfo.getWeiBoLink())) {
				Intent intent = new Intent(mContext, BaskHistoryActivity.class);
				intent.putExtra("bask_task", oldTaskInfo);
				startActivity(intent);
			} else {
				Intent intent = new Intent(mContext, TaskHistoryActivity.class);
				intent.putExtra("transmit_task", oldTaskInfo);
				startActivity(intent);
			}

		}
	}
}
