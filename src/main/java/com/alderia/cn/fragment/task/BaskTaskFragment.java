/*
 * Loads the server's task list, merges it with tasks kept in the local database, and shows the
 * result in a pull-to-refresh list; items whose WeChat or Weibo status is 3 also let the user pick
 * a gallery image and upload it as a screenshot. A load runs getNewTaskLists, then
 * newListsResultHandler.onSuccess, which calls getElibigilityTaskInfos to filter the server
 * entries and save them to the database, then rebuilds mLinkedList. An upload runs onItemClick
 * (stores mTaskId, opens the picker with request code 3), then onActivityResult and uploadImage;
 * success posts UPDATE_STATUS to mHandler, which reloads the list.
 */
package com.alderia.cn.fragment.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
 * 晒图任务列表
 */
public class BaskTaskFragment extends Fragment implements AdapterView.OnItemClickListener{

	private Context mContext;
	/**
	 * Database tasks of type 2 from the last successful load, narrowed by retainAll to those the
	 * server also returned.
	 */
	private ArrayList<TaskInfo> mTaskInfos=null;
	private PullToRefreshListView mPullRefreshListView;
	/**
	 * The list handed to the adapter in onCreate; loads clear and refill this same instance and
	 * then call notifyDataSetChanged.
	 */
	private LinkedList<TaskInfo> mLinkedList;
	private TaskItemAdapter mTaskItemAdapter;
	private RelativeLayout loadingLayout;
	private View mCurrentView;
	/**
	 * Message code posted to mHandler after a screenshot upload succeeds.
	 */
	public final static int UPDATE_STATUS=1;
	/**
	 * Set in onItemClick before the picker opens and read back by uploadImage; while it is 0 (the
	 * field default) uploadImage sends nothing.
	 */
	private int mTaskId;
	/**
	 * Overlay shown while a screenshot upload is in progress and hidden on every exit path of the
	 * upload.
	 */
	private RelativeLayout mProgressBarLayout;
	private ProgressBar mProgressBar;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext=getActivity();
		mLinkedList=new LinkedList<>();
		// The adapter exists before any view, so the list it is bound to is in place when the
		// first response arrives.
		mTaskItemAdapter=new TaskItemAdapter(mContext,mLinkedList);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mCurrentView = LayoutInflater.from(mContext)
	               .inflate(R.layout.new_task, container, false);
		loadingLayout=(RelativeLayout)mCurrentView.findViewById(R.id.loadingLayout);
		mProgressBarLayout=(RelativeLayout)mCurrentView.findViewById(R.id.uploadProgressLayout);
		mProgressBar=(ProgressBar)mCurrentView.findViewById(R.id.uploadProgress);
		// The dialog started here is stopped by either branch of newListsResultHandler.
		ProgressDialogUtils.getInstance().startProgressDialog(getActivity(),getString(R.string.loading_now));
		mPullRefreshListView = (PullToRefreshListView) mCurrentView.findViewById(R.id.new_task_list);
        mPullRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        // The "last updated" label is rebuilt from the current time on each pull,
                        // formatted with abbreviated date and time.
                        String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                        mPullRefreshListView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.refreshing));
                        mPullRefreshListView.getLoadingLayoutProxy().setPullLabel(getString(R.string.pull_down_refresh));
                        mPullRefreshListView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.release_refresh));
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(getString(R.string.last_update_time) + label);
                        getNewTaskLists();
                    }
                });
        // The request is asynchronous, so its callback runs after initData has attached the
        // adapter.
        getNewTaskLists();
		initData();
		return mCurrentView;
	}
	private void initData() {
		ListView actualListView = mPullRefreshListView.getRefreshableView();
		actualListView.setAdapter(mTaskItemAdapter);
		// A BitmapDrawable with no bitmap draws nothing, which removes the default pressed
		// highlight.
		actualListView.setSelector(new BitmapDrawable());
		actualListView.setOnItemClickListener(this);
	}
	public TaskItemAdapter getAdapter(){
		return mTaskItemAdapter;
	}
	public int getTaskId(){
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
		// Also called directly by mHandler, so the empty-state layout follows whatever mLinkedList
		// holds at that moment.
		if(mLinkedList!=null&&mLinkedList.size()>0){
			loadingLayout.setVisibility(View.GONE);
		}else {
			loadingLayout.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Sends a GET with the stored validate token as the Authorization header and a 5000 ms
	 * timeout; the response goes to newListsResultHandler.
	 */
	public void getNewTaskLists(){
		try {
			UserInfo userInfo= SharedUtils.getUserInfo(mContext);
			String validate=userInfo.getValidate();
			AsyncHttpClient client = new AsyncHttpClient();

			client.setTimeout(5000);
			client.addHeader("Authorization",validate);
			client.get("https://www.tasks.example/api/v1/ads.json", null, newListsResultHandler);
		}catch (Exception e){

		}

	}

	private JsonHttpResponseHandler newListsResultHandler=new JsonHttpResponseHandler(){
		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			if(errorResponse!=null){
				JWBCException.getInstance().getResponse(statusCode, mContext, errorResponse.toString());
			}
			mPullRefreshListView.onRefreshComplete();
			ProgressDialogUtils.getInstance().stopProgressDialog();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			try {
				String result=String.valueOf(response);
				// Server tasks that passed the eligibility filter; these are already inserted or
				// updated in the database.
				ArrayList<TaskInfo> taskInfos=getElibigilityTaskInfos(result);
				//过滤出我已经接的任务
				mTaskInfos = DataBaseHelper.getInstance(getActivity()).getTaskListsByType(2);
				LinkedList<TaskInfo> lists=new LinkedList<TaskInfo>();
				// Tasks with WeChat status 3 are collected before retainAll, so they are kept even
				// if the server no longer returns them.
				if(mTaskInfos!=null&&mTaskInfos.size()>0){
					for(int i=0;i<mTaskInfos.size();i++){
						TaskInfo taskInfo=mTaskInfos.get(i);
						if(taskInfo.getWeChatStatus()==3){
							lists.add(taskInfo);
						}
					}
					// retainAll keeps only database tasks the server also returned, as judged by
					// TaskInfo.equals.
					mTaskInfos.retainAll(taskInfos);
					for(int i=0;i<mTaskInfos.size();i++){
						TaskInfo taskInfo=mTaskInfos.get(i);
						int weiBoStatus=taskInfo.getWeiBoStatus();
						int weChatStatus=taskInfo.getWeChatStatus();
						// A Weibo side counts as finished when its status is 2 or its done count
						// has reached its item count (for example 5 items, 5 done: 5 <= 5); it is
						// then written as status 2 with zero income in the database and in memory.
						if((weiBoStatus==2) || (taskInfo.getWeiBoTaskItems()<=taskInfo.getWeiBoDoneTask())){
							DataBaseHelper.getInstance(mContext).updateWeiBoStatusById(taskInfo.getTaskId(), 2, 0.00);
							taskInfo.setWeiBoIncome(0.00);
						}
						// Same rule for the WeChat side, on its own counters.
						if((weChatStatus==2) || (taskInfo.getWeChatTaskItems()<=taskInfo.getWeChatDoneTask())){
							DataBaseHelper.getInstance(mContext).updateWeChatStatusById(taskInfo.getTaskId(), 2, 0.00);
							taskInfo.setWeChatIncome(0.00);
						}
						lists.add(taskInfo);
					}
				}
				// Cleared in place rather than replaced, because the adapter holds this instance.
				if(mLinkedList!=null&&mLinkedList.size()>0){
					mLinkedList.clear();
				}
				if(lists!=null&&lists.size()>0){
					for(int i=0;i<lists.size();i++){
						TaskInfo taskInfo=lists.get(i);
						// A WeChat status-3 task the server still returns enters lists twice, once
						// in each pass; contains drops the second copy.
						if(!mLinkedList.contains(taskInfo)){
							// Entries with status 3 on either side are pushed to the head; the
							// others are appended and the whole list, head entries included, is
							// re-sorted with ShortComparator after each append.
							if(taskInfo.getWeChatStatus()!=3 && taskInfo.getWeiBoStatus()!=3){
								mLinkedList.add(taskInfo);
								Collections.sort(mLinkedList, new ShortComparator());
							}else {
								mLinkedList.addFirst(taskInfo);
							}

						}
					}
					// The empty-state layout is hidden only when at least one entry was merged.
					loadingLayout.setVisibility(View.GONE);
				}else{
					loadingLayout.setVisibility(View.VISIBLE);
				}
				mTaskItemAdapter.notifyDataSetChanged();
				mPullRefreshListView.onRefreshComplete();
				ProgressDialogUtils.getInstance().stopProgressDialog();
			}catch (Exception e){
				e.printStackTrace();
				mPullRefreshListView.onRefreshComplete();
				ProgressDialogUtils.getInstance().stopProgressDialog();
			}

		}

	};

	/**
	 * Parses the response into maps and turns each into a TaskInfo through TaskFilterUtils using
	 * the stored user; null results are dropped.
	 */
	private ArrayList<TaskInfo> getElibigilityTaskInfos(String result){
		ArrayList<TaskInfo> showTaskInfos=new ArrayList<TaskInfo>();
		ArrayList<TaskInfo> realTaskInfos=new ArrayList<TaskInfo>();
		try {
			UserInfo userInfo = SharedUtils.getUserInfo(mContext);
			ArrayList<HashMap<String, Object>> lists = JsonUtils.getInstance().parseTaskListsJson(result);
			for (int i = 0; i < lists.size(); i++) {
				HashMap<String, Object> items = lists.get(i);
				TaskInfo realTaskInfo = TaskFilterUtils.eligibilityTaskInfos(items, userInfo);
				if (realTaskInfo != null) {
					// Known tasks get their done counts updated at once, while new ones are
					// collected and inserted in one batch after the loop; both kinds are returned
					// for display.
					boolean isExits = DataBaseHelper.getInstance(mContext).isExitsTaskInfo(realTaskInfo);
					if (!isExits) {
						realTaskInfos.add(realTaskInfo);
					} else {
						DataBaseHelper.getInstance(mContext).updateTaskDoneInfo(realTaskInfo);
					}
					showTaskInfos.add(realTaskInfo);

				}
			}
			if(realTaskInfos!=null&&realTaskInfos.size()>0){
				DataBaseHelper.getInstance(mContext).insertTaskInfos(realTaskInfos);
			}
		}catch (Exception e){
			e.printStackTrace();
			// Any parse or database error makes the method return null rather than a partial list.
			showTaskInfos=null;
		}

		return showTaskInfos;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 3 matches the image picker started in onItemClick.
		switch(requestCode) {
			case 3:
				try {
					// The overlay is shown before data is checked, so a cancelled pick (null data)
					// hides it again at once.
					mProgressBar.setVisibility(View.VISIBLE);
					mProgressBarLayout.setVisibility(View.VISIBLE);
					if(data!=null){
						Uri uri=data.getData();
						String filePath= FileUtils.getRealFilePath(mContext, uri);
						uploadImage(filePath);
					}else{
						mProgressBar.setVisibility(View.GONE);
						mProgressBarLayout.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
		}

	}
	/**
	 * Uploads the chosen file for the task in mTaskId; the database maps that task id to an ad id,
	 * which goes into both the URL and the "id" form field.
	 */
	public void uploadImage(String fileName){
		try {
			// Final so the response callback can capture it; the success path updates the database
			// by this task id, not by the ad id.
			final int taskId=getTaskId();
			if(taskId>0){
				int id=DataBaseHelper.getInstance(mContext).getAdIdByTaskId(taskId);
				File image=new File(fileName);
				// A missing or zero-length file skips the request and hides the overlay.
				if(image.exists()&&image.length()>0){
					AsyncHttpClient client=new AsyncHttpClient();
					UserInfo userInfo=SharedUtils.getUserInfo(mContext);
					String authorization=userInfo.getValidate();
					RequestParams params=new RequestParams();
					client.addHeader("Authorization", authorization);
					params.put("id", id);
					params.put("icon", image);
					String url="https://www.tasks.example/api/v1/tasks/" + id + "/screenshot.json";
					client.post(url, params,new JsonHttpResponseHandler(){
						@Override
						public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
							JWBCMediaUtils.getInstance().showToast(mContext, "上传截图成功!");
							DataBaseHelper.getInstance(mContext).updateWeChatStatusById(taskId, 2, 0.00);
							// The overlay stays up until mHandler handles this message.
							mHandler.sendEmptyMessage(UPDATE_STATUS);

						}
						@Override
						public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
							if(errorResponse!=null){
								JWBCException.getInstance().getResponse(statusCode, mContext, errorResponse.toString());
							}
							mProgressBar.setVisibility(View.GONE);
							mProgressBarLayout.setVisibility(View.GONE);
						}
					});
				}else{
					mProgressBar.setVisibility(View.GONE);
					mProgressBarLayout.setVisibility(View.GONE);
				}
			}else{
				mProgressBar.setVisibility(View.GONE);
				mProgressBarLayout.setVisibility(View.GONE);
			}

		}catch (Exception e){
			e.printStackTrace();
			JWBCMediaUtils.getInstance().showToast(mContext,"上传截图失败！");
			mProgressBar.setVisibility(View.GONE);
			mProgressBarLayout.setVisibility(View.GONE);
		}
	}
	@SuppressLint("HandlerLeak")
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case UPDATE_STATUS:
					ProgressDialogUtils.getInstance().stopProgressDialog();
					// onResume runs right after the new request is sent, so the empty-state check
					// sees the list as it was before the reload.
					getNewTaskLists();
					onResume();
					mProgressBar.setVisibility(View.GONE);
					mProgressBarLayout.setVisibility(View.GONE);
					break;
				default:
					break;
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The pull-to-refresh list puts a header row before the adapter rows, so position 1 maps
		// to index 0 of mLinkedList.
		position=position-1;
		TaskInfo info=mLinkedList.get(position);
		int type=info.getTaskType();
		// Status 3 on either side opens the picker and remembers the task for uploadImage;
		// otherwise only type 2 tasks with a non-empty link open the detail screen.
		if(info.getWeChatStatus()==3 || info.getWeiBoStatus()==3){
			mTaskId=info.getTaskId();
			Intent intentFromGallery = new Intent();
			intentFromGallery.setType("image/*"); // 设置文件类型
			intentFromGallery
					.setAction(Intent.ACTION_PICK);
			startActivityForResult(intentFromGallery,
					3);
		}else{
			if(type== 2){
				String link=info.getBaskTempLink();
				if(!TextUtils.isEmpty(link)){
					Intent intent=new Intent(getActivity(),BaskTaskNewActivity.class);
					intent.putExtra("bask_task_key",info.getTaskId());
					startActivity(intent);
				}
			}
		}
	}
}
