/*
 * Shows a pull-to-refresh list of tasks the current user qualifies for, and reloads it on each
 * resume and each pull. getNewTaskLists fetches the task feed, sending the stored validate token
 * as the Authorization header. The success handler passes the response to getElibigilityTaskInfos,
 * which keeps the items eligibilityTaskInfos accepts and inserts or updates them in the local
 * database. The handler then reloads the stored tasks, filters them against the fetched list, and
 * refills mLinkedList, the list the adapter displays. Clicking a row opens a gallery pick or a
 * task screen, depending on the task's status and type.
 */
package com.alderia.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alderia.cn.R;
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
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONObject;

/**
 * Serves as its own item-click and pull-to-refresh listener; both callbacks work on mLinkedList,
 * the same list the adapter renders.
 */
public class TransmitTaskActivity extends FragmentActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener{

	private Context mContext;
	
	private ProgressBar mProgressBar;
	private RelativeLayout mProgressBarLayout;
	private PullToRefreshListView mPullRefreshListView;
	private RelativeLayout loadingLayout;
	/**
	 * Passed to TaskItemAdapter once and then cleared and refilled in place, so the adapter shows
	 * new contents after notifyDataSetChanged without being given a new list.
	 */
	private LinkedList<TaskInfo> mLinkedList;
	private TaskItemAdapter mTaskItemAdapter;
	
	/**
	 * Database tasks from the latest successful refresh; retainAll narrows it to tasks that also
	 * came back from the server.
	 */
	private ArrayList<TaskInfo> mTaskInfos = null;
	/**
	 * Set to the clicked task's id just before the gallery pick, and returned by the getTaskId
	 * override.
	 */
	private int mTaskId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_task_new);
		
		mContext = this;
		
		initView();
		// Must follow initView, which creates the adapter and finds the list view that initData
		// wires together.
		initData();
	}
	
	private void initView() {
		mLinkedList = new LinkedList<TaskInfo>();
		mTaskItemAdapter = new TaskItemAdapter(mContext, mLinkedList);
		
		TextView titleText = (TextView) findViewById(R.id.titelBarTitle);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(getResources().getString(R.string.transmit_task));
		
		LinearLayout titalBtn = (LinearLayout) findViewById(R.id.titleBackBtn);
		titalBtn.setVisibility(View.VISIBLE);
		titalBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		loadingLayout = (RelativeLayout) findViewById(R.id.loadingLayout);
		mProgressBarLayout = (RelativeLayout) findViewById(R.id.uploadProgressLayout);
		mProgressBar = (ProgressBar) findViewById(R.id.uploadProgress);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.new_task_list);
		
	}
	
	private void initData() {
		ListView actualListView = mPullRefreshListView.getRefreshableView();
		actualListView.setAdapter(mTaskItemAdapter);
		actualListView.setOnItemClickListener(this);
		// An empty BitmapDrawable as the selector removes the default highlight when a row is
		// pressed.
		actualListView.setSelector(new BitmapDrawable());
		mPullRefreshListView.setOnRefreshListener(this);
	}
	
	public ProgressBar getProgressBar() {
		return mProgressBar;
	}
	
	public RelativeLayout getProgressBarLayout() {
		return mProgressBarLayout;
	}
	
	public TaskItemAdapter getAdapter() {
		return mTaskItemAdapter;
	}
	
	/**
	 * Overrides Activity.getTaskId, so callers of getTaskId on this activity get the clicked
	 * task's id instead of the activity's task-stack id.
	 */
	@Override
	public int getTaskId() {
		return mTaskId;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Only the response handler stops this dialog, on its success, exception and failure
		// paths.
		ProgressDialogUtils.getInstance().startProgressDialog(mContext, getString(R.string.loading_now));
		getNewTaskLists();
		// The request is asynchronous, so this check sees the list left by the previous load; the
		// handler sets the placeholder again once the response arrives.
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
			AsyncHttpClient client = new AsyncHttpClient();
			// 1000 * 5 gives a 5000 ms timeout.
			client.setTimeout(1000 * 5);
			client.addHeader("Authorization", validate);
			client.get("https://www.taskfeed.example/api/v1/ads.json", null, newListsResultHandler);
		} catch (Exception e) {
			JWBCMediaUtils.getInstance().showToast(mContext, "更新历史任务列表出错！");
		}
	}
	
	/**
	 * A single handler is shared by every refresh; each of its outcomes ends the pull animation
	 * and stops the progress dialog.
	 */
	private JsonHttpResponseHandler newListsResultHandler = new JsonHttpResponseHandler(){

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			// errorResponse is null when the error body was not JSON, and then only the UI is
			// reset.
			if(errorResponse != null) {
				JWBCException.getInstance().getResponse(statusCode, mContext, errorResponse.toString());
			}
			mPullRefreshListView.onRefreshComplete();
			ProgressDialogUtils.getInstance().stopProgressDialog();
		};

		@Override
		public void onSuccess (int statusCode, Header[] headers, JSONObject response){
			try{
				String result = String.valueOf(response);
				ArrayList<TaskInfo> taskInfos = getElibigilityTaskInfos(result);
				// Read after getElibigilityTaskInfos has written to the database, so newly fetched
				// tasks are already in this list.
				mTaskInfos = DataBaseHelper.getInstance(mContext).getTaskLists();
				LinkedList<TaskInfo> lists = new LinkedList<TaskInfo>();
				if(mTaskInfos != null && mTaskInfos.size() > 0) {
					int i = 0;
					for(i = 0; i < mTaskInfos.size(); i++) {
						TaskInfo taskInfo = mTaskInfos.get(i);
						// Tasks with both statuses at 2 are deleted from the database but stay in
						// mTaskInfos for this pass; the weibo != 2 || wechat != 2 check below
						// keeps them off the screen.
						if(taskInfo.getWeiBoStatus() == 2 && taskInfo.getWeChatStatus() == 2) {
							DataBaseHelper.getInstance(mContext).deleteTaskComplete(taskInfo);
						}
					}
					// Matches stored rows against fetched tasks with TaskInfo.equals, so any task
					// the server did not return or the user no longer qualifies for is dropped
					// from this pass.
					mTaskInfos.retainAll(taskInfos);
					for(i = 0; i < mTaskInfos.size(); i++) {
						TaskInfo taskInfo = mTaskInfos.get(i);
						int weibo = taskInfo.getWeiBoStatus();
						int wechat = taskInfo.getWeChatStatus();
						// A platform at status 2 gets its price set to 0.0 in both the database
						// and the in-memory object, so that platform's income no longer counts.
						if(weibo == 2) {
							DataBaseHelper.getInstance(mContext).updateWeiBoPriceById(taskInfo.getTaskId(), 0.0);
							taskInfo.setWeiBoIncome(0.0);
						}
						if (wechat == 2) {
							DataBaseHelper.getInstance(mContext).updateWeChatPriceById(taskInfo.getTaskId(), 0.0);
							taskInfo.setWeChatIncome(0.0);
						}
						// Listed only if at least one platform is not at 2, the user qualified
						// (taskAuthor 1), and slots remain (surplusTask > 0).
						if(weibo != 2 || wechat != 2) {
							if(taskInfo.getTaskAuthor() == 1 && taskInfo.getSurplusTask() > 0) {
								lists.add(taskInfo);
							}
						}
					}
				}
				// Cleared rather than replaced, which keeps the adapter's reference valid.
				if(mLinkedList != null && mLinkedList.size() > 0) {
					mLinkedList.clear();
				}
				if(lists != null && lists.size() > 0) {
					for(int i = 0; i < lists.size(); i++) {
						TaskInfo taskInfo = lists.get(i);
						// contains skips duplicates. Status-3 tasks go to the front and ordinary
						// tasks are appended. Each sort covers the whole list, so status-3 tasks
						// added before a later ordinary task are reordered by ShortComparator as
						// well.
						if(!mLinkedList.contains(taskInfo)) {
							if(taskInfo.getWeChatStatus() == 3 || taskInfo.getWeiBoStatus() == 3) {
								mLinkedList.addFirst(taskInfo);
							} else {
								mLinkedList.add(taskInfo);
								Collections.sort(mLinkedList,new ShortComparator());
							}
						}
					}
					loadingLayout.setVisibility(View.GONE);
				} else {
					loadingLayout.setVisibility(View.VISIBLE);
				}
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
	
	/**
	 * New tasks (isExitsTaskInfo false) are inserted in one batch after the loop, while existing
	 * ones are updated one at a time. Both kinds are returned. If anything throws, an empty list
	 * is returned, and retainAll then empties mTaskInfos, so no tasks are shown.
	 */
	private ArrayList<TaskInfo> getElibigilityTaskInfos(String result) {
		ArrayList<TaskInfo> showTaskInfos = new ArrayList<TaskInfo>();
		ArrayList<TaskInfo> realTaskInfos = new ArrayList<TaskInfo>(); 
		try {
			ArrayList<HashMap<String, Object>> lists = JsonUtils.getInstance().parseTaskListsJson(result);
			for(int i = 0; i < lists.size(); i++) {
				HashMap<String, Object> items = lists.get(i);
				TaskInfo realTaskInfo = eligibilityTaskInfos(items);
				if(realTaskInfo != null) {
					boolean isExits = DataBaseHelper.getInstance(mContext).isExitsTaskInfo(realTaskInfo);
					if(!isExits) {
						realTaskInfos.add(realTaskInfo);
					} else {
						DataBaseHelper.getInstance(mContext).updateTaskDoneInfo(realTaskInfo);
					}
					showTaskInfos.add(realTaskInfo);
				}
			}
			if(realTaskInfos != null && realTaskInfos.size() > 0) {
				DataBaseHelper.getInstance(mContext).insertTaskInfos(realTaskInfos);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList<TaskInfo>();
		}
		return showTaskInfos;
	}
	
	/**
	 * These flags are fields, not locals. A check whose key is absent leaves its flag as the
	 * previous item set it. Only companyPass is reset at the start of each call; the other five
	 * are reset only after an item is accepted.
	 */
	private boolean sexFlag = false, ageFlag = false, areaFlag = false, tradeFlag = false, companyFlag = false, companyPass = false;
	/**
	 * Builds a TaskInfo only for items that contain "area", and returns it with taskAuthor 1 when
	 * all six flags are true, otherwise null. A missing required key such as "shareName" throws,
	 * the exception is caught, and the result is null.
	 */
	private TaskInfo eligibilityTaskInfos(HashMap<String, Object> items) {
		try {
			UserInfo userInfo = SharedUtils.getUserInfo(mContext);
			TaskInfo taskInfo = new TaskInfo();
			if(items.containsKey("area")) {
				if(items.containsKey("id")) {
					taskInfo.setTaskId(Integer.parseInt(items.get("id").toString()));
				}
				taskInfo.setShareName(items.get("shareName").toString());
				taskInfo.setTitleName(items.get("name").toString());
				String endTime = items.get("endTime").toString();
				items.get("startTime").toString();
				taskInfo.setEndTime(endTime);
				// The startTime field holds the hours remaining until endTime, which getHoursToEnd
				// computes from the current time.
				taskInfo.setStartTime(JWBCMediaUtils.getInstance().getHoursToEnd(new Date(), endTime));
				if(items.containsKey("weiBoPrice")) {
					taskInfo.setWeiBoIncome(Double.valueOf(items.get("weiBoPrice").toString().trim()));
				}
				if(items.containsKey("weiBoCount")) {
					taskInfo.setWeiBoTaskItems(Integer.valueOf(items.get("weiBoCount").toString().trim()));
				}
				if(items.containsKey("weiBoUrl")) {
					taskInfo.setWeiBoShareLink(items.get("weiBoUrl").toString());
				}
				if(items.containsKey("weChatUrl")) {
					taskInfo.setWeChatShareLink(items.get("weChatUrl").toString());
				}
				// Each URL overwrites the one before, so the last cover URL is kept.
				if(items.containsKey("coverLists")) {
					ArrayList<String> urls = (ArrayList<String>) items.get("coverLists");
					for(String url : urls) {
						taskInfo.setBaskTempLink(url);
					}
				}
				if(items.containsKey("weiBoDone")) {
					taskInfo.setWeiBoDoneTask(Integer.valueOf(items.get("weiBoDone").toString().trim()));
				}
				if(items.containsKey("weChatDone")) {
					taskInfo.setWeChatDoneTask(Integer.valueOf(items.get("weChatDone").toString().trim()));
				}
				if(items.containsKey("weChatPrice")) {
					taskInfo.setWeChatIncome(Double.valueOf(items.get("weChatPrice").toString().trim()));
				}
				if(items.containsKey("weChatCount")) {
					taskInfo.setWeChatTaskItems(Integer.valueOf(items.get("weChatCount").toString().trim()));
				}
				if(items.containsKey("icon")) {
					taskInfo.setTaskIcon(items.get("icon").toString());
				}
				// Both statuses default to 1 when "status" equals the literal in-progress text and
				// to 2 otherwise; the per-platform keys then override this, with "2" giving 2 and
				// any other value giving 1.
				taskInfo.setWeiBoStatus(items.get("status").toString().equals("进行中") ? 1 : 2);
				taskInfo.setWeChatStatus(items.get("status").toString().equals("进行中") ? 1 : 2);
				if(items.containsKey("weChatStatus")) {
					taskInfo.setWeChatStatus(items.get("weChatStatus").toString().equals("2") ? 2 : 1);
				}
				if(items.containsKey("weiBoStatus")) {
					taskInfo.setWeiBoStatus(items.get("weiBoStatus").toString().equals("2") ? 2 : 1);
				}
				// taskType is 1 only for the literal forwarding text; currency is 1 only for its
				// literal text. Anything else gives 2.
				taskInfo.setTaskType(items.get("adType").toString().equals("转发") ? 1 : 2);
				taskInfo.setCurrency(items.get("currency").toString().equals("人民币") ? 1 : 2);
				// With weChatCount 30 and weiBoCount 20, totalPerson is 50; with taskPerson 12,
				// surplusTask becomes 50 - 12 = 38.
				taskInfo.setTotalPerson(taskInfo.getWeChatTaskItems() + taskInfo.getWeiBoTaskItems());
				taskInfo.setPartPerson(items.get("taskPerson").toString().equals("0") ? 0 : 
					Integer.parseInt(items.get("taskPerson").toString()));
				
				Double weChatIncome = taskInfo.getWeChatIncome();
				Double weiBoIncome = taskInfo.getWeiBoIncome();
				
				// When both incomes are null, totalIncome is not set.
				if(weChatIncome != null && weiBoIncome != null) {
					taskInfo.setTotalIncome(weChatIncome + weiBoIncome);
				} else if(weiBoIncome == null) {
					taskInfo.setTotalIncome(weChatIncome);
				} else if(weChatIncome == null) {
					taskInfo.setTotalIncome(weiBoIncome);
				}
				int taskSurp = taskInfo.getTotalPerson() - taskInfo.getPartPerson();
				taskInfo.setSurplusTask(taskSurp);
				// A non-empty, non-"null" companyId passes only if it equals the user's
				// bigCompany. Otherwise, with bigCompany set, 0 passes and any other value must
				// appear in passIds. For example, bigCompany "7", companyId "null" and passIds
				// [3,7] pass. A non-numeric bigCompany throws, and the item is rejected.
				String companyId = items.get("companyId").toString();
				String bigCompany = userInfo.getBigCompany();
				companyPass = false;
				// 判断任务所属公司是否对用户的总公司开放
				if (!TextUtils.isEmpty(companyId) && !"null".equals(companyId)) {
					if (companyId.equals(bigCompany)) {
						companyPass = true;
					} else {
						companyPass = false;
					}
				} else if(!TextUtils.isEmpty(bigCompany) && !"null".equals(bigCompany)) {
					int bigCompanyInt = Integer.parseInt(bigCompany);
					if (bigCompanyInt == 0) {
						companyPass = true;
					} else {
						if (items.containsKey("passIds")) {
							ArrayList<Integer> passIds = (ArrayList<Integer>) items.get("passIds");
							if (passIds != null && passIds.size() > 0) {
								for (int i = 0; i < passIds.size(); i++) {
									int passId = passIds.get(i);
									if (passId == bigCompanyInt) {
										companyPass = true;
										break;
									} else {
										companyPass = false;
									}
								}
							} else {
								companyPass = false;
							}
						}
					}
				}
				// Requires a non-empty bigCompany. An empty or "null" companyId sets the flag, and
				// so does one equal to bigCompany.
				if(!TextUtils.isEmpty(bigCompany)) {
					if(items.containsKey("companyId")) {
						String company = items.get("companyId").toString();
						if(TextUtils.isEmpty(company) || company.equals("null")) {
							companyFlag = true;
						} else {
							if(company.equals(bigCompany)) {
								companyFlag = true;
							} else {
								companyFlag = false;
							}
						}
					} 
				} else {
					companyFlag = false;
				}
				String province = userInfo.getProvince();
				String city = userInfo.getCity();
				// The area is a comma-separated list. It matches when empty or "null", or when any
				// entry exactly equals the user's province or city. For example, "A,B" matches
				// city "B".
				if(!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
					if(items.containsKey("area")) {
						String area = items.get("area").toString();
						if(area.equals("null") || TextUtils.isEmpty(area)) {
							areaFlag = true;
						} else {
							String[] areaLists = area.split(",");
							for(int i = 0; i < areaLists.length; i++) {
								String local = areaLists[i];
								if(local.equals(province) || local.equals(city)) {
									areaFlag = true;
									break;
								} else {
									areaFlag = false;
								}
							}
						}
					}
				} else {
					areaFlag = false;
				}
				// Both ends of the range are inclusive. With minAge 18 and maxAge 30, ages 18
				// through 30 pass. If either bound is empty or "null", every age passes.
				if(items.containsKey("minAge") && items.containsKey("maxAge")) {
					String minAgeString = items.get("minAge").toString();
					String maxAgeString = items.get("maxAge").toString();
					if(TextUtils.isEmpty(minAgeString) || minAgeString.equals("null")
							|| TextUtils.isEmpty(maxAgeString) || maxAgeString.equals("null")) {
						ageFlag = true;
					} else {
						String birth = userInfo.getBirth();
						int ageNow = JWBCMediaUtils.getInstance().getAge(birth);
						int minAge = Integer.parseInt(minAgeString);
						int maxAge = Integer.parseInt(maxAgeString);
						if(minAge <= ageNow && ageNow <= maxAge) {
							ageFlag = true;
						} else {
							ageFlag = false;
						}
					}
				}
				String bigTrand = userInfo.getBigTrand();
				String smallTrand = userInfo.getSmallTrand();
				// Uses substring matching: a trade value such as "x,y" passes when it contains the
				// user's bigTrand or smallTrand.
				if(!TextUtils.isEmpty(bigTrand) && !TextUtils.isEmpty(smallTrand)) {
					if(items.containsKey("trade")) {
						String trand = items.get("trade").toString();
						if(trand.equals("null") || TextUtils.isEmpty(trand)) {
							tradeFlag = true;
						} else {
							if(bigTrand != null) {
								if(trand.contains(bigTrand) || (trand.contains(smallTrand))) {
									tradeFlag = true;
								} else {
									tradeFlag = false;
								}
							}
						}
					}
				} else {
					tradeFlag = false;
				}
				// The item's sex is parsed as an int and compared with userInfo.getSex(); an empty
				// or "null" value accepts any user.
				if(items.containsKey("sex")) {
					String sex = items.get("sex").toString();
					if(TextUtils.isEmpty(sex) || sex.equals("null")) {
						sexFlag = true;
					} else {
						int userSex = Integer.parseInt(sex);
						if(userSex == userInfo.getSex()) {
							sexFlag = true;
						} else {
							sexFlag = false;
						}
					}
				}
				
				// All six flags must be true. companyPass is not reset here because the next call
				// recomputes it first.
				if(areaFlag && ageFlag && sexFlag && tradeFlag && companyFlag && companyPass) {
					taskInfo.setTaskAuthor(1);
					areaFlag = false;
					ageFlag = false;
					sexFlag = false;
					tradeFlag = false;
					companyFlag = false;
					return taskInfo;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
		case 3:
			try {
				Uri uri = data.getData();
				InputStream in = mContext.getContentResolver().openInputStream(uri);
				try {
					BitmapFactory.decodeStream(in);
				} finally {
					if (in != null) {
						in.close();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
	
	private void uploadImage() {
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Shifted by one because the pull-to-refresh list puts a header row at position 0.
		int currentIndex = position - 1;
		TaskInfo info = mLinkedList.get(currentIndex);
		int type = info.getTaskType();
		// A status of 3 on either platform starts a gallery pick. Otherwise type 2 opens
		// BaskTaskActivity only when a cover link exists, type 1 opens TaskInfoNewActivity with
		// just the task id, and any other type shows a toast.
		if(info.getWeChatStatus() == 3 || info.getWeiBoStatus() == 3) {
			mTaskId = info.getTaskId();
			Intent intentFromGallery = new Intent();
            intentFromGallery.setType("image/*"); // 设置文件类型
            intentFromGallery.setAction(Intent.ACTION_PICK);
            startActivityForResult(intentFromGallery, 3);
		} else {
			if(type == 2) {
				String link = info.getBaskTempLink();
				String icon = info.getTaskIcon();
				if(!TextUtils.isEmpty(link)) {
					Intent intent = new Intent(mContext, BaskTaskActivity.class);
					intent.putExtra("templink", link);
					intent.putExtra("taskicon", icon);
					intent.putExtra("bask_task_key", info);
					startActivity(intent);
				}
			} else if(type == 1) {
				Intent intent = new Intent(mContext, TaskInfoNewActivity.class);
				intent.putExtra("trans_task_key", info.getTaskId());
				startActivity(intent);
			} else {
				JWBCMediaUtils.getInstance().showToast(mContext, "此任务已做完！");
			}
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {

		// The label combines the date and an abbreviated time, and is set together with the pull
		// labels before the fetch starts.
		String label = DateUtils.formatDateTime(mContext.getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

		mPullRefreshListView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
		mPullRefreshListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
		mPullRefreshListView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + label);
		
		getNewTaskLists();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
