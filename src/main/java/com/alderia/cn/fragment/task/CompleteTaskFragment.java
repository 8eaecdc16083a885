/*
 * Shows the user's finished (income) tasks in a pull-to-refresh list, fetched from a URL built
 * from the stored phone number. getCompleteTaskLists sends the request; completeTaskListsHandler
 * refills mIncomeTaskInfos, flags entries whose end time has not passed through getDoingTaskLists,
 * sorts them with CompleteComparator and refreshes the adapter. Tapping a row opens
 * TaskHistoryActivity with that entry.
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
import com.alderia.cn.activity.TaskHistoryActivity;
import com.alderia.cn.adapter.CompleteItemAdapter;
import com.alderia.cn.model.CompleteComparator;
import com.alderia.cn.model.IncomeTaskInfo;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.utils.JWBCException;
import com.alderia.cn.utils.JWBCMediaUtils;
import com.alderia.cn.utils.JsonUtils;
import com.alderia.cn.utils.ProgressDialogUtils;
import com.alderia.cn.utils.SharedUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.json.JSONObject;

/**
 * 已经完成的任务
 */
public class CompleteTaskFragment extends Fragment implements AdapterView.OnItemClickListener {
    private Context mContext;
    /**
     * The list handed to the adapter in onCreate; each response clears and refills this same
     * instance, so the adapter keeps seeing it.
     */
    private ArrayList<IncomeTaskInfo> mIncomeTaskInfos;
    private CompleteItemAdapter mCompleteItemAdapter;
    private PullToRefreshListView mPullRefreshListView;
    private View mCurrentView;
    /**
     * Empty-state layout, visible whenever mIncomeTaskInfos has no entries.
     */
    private RelativeLayout mIncomeLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=getActivity();
        mIncomeTaskInfos=new ArrayList<IncomeTaskInfo>();
        mCompleteItemAdapter=new CompleteItemAdapter(mContext,mIncomeTaskInfos);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mCurrentView = LayoutInflater.from(mContext)
                .inflate(R.layout.fragment_old_task, container, false);
        mIncomeLayout=(RelativeLayout)mCurrentView.findViewById(R.id.oldbgLayout);
		// Stopped by either branch of completeTaskListsHandler, or by the catch in
		// getCompleteTaskLists.
		ProgressDialogUtils.getInstance().startProgressDialog(getActivity(),getString(R.string.loading_now));
        mPullRefreshListView = (PullToRefreshListView) mCurrentView.findViewById(R.id.old_task_list);
        mPullRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        // The "last updated" label is rebuilt from the current time on every pull.
                        String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                        mPullRefreshListView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.refreshing));
                        mPullRefreshListView.getLoadingLayoutProxy().setPullLabel(getString(R.string.pull_down_refresh));
                        mPullRefreshListView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.release_refresh));
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(getString(R.string.last_update_time) + label);
                        getCompleteTaskLists();
                    }
                });
        // The response arrives after initData has attached the adapter, since the request is
        // asynchronous.
        getCompleteTaskLists();
        initData();
        return mCurrentView;
    }
    private void initData() {
        ListView actualListView = mPullRefreshListView.getRefreshableView();
        actualListView.setAdapter(mCompleteItemAdapter);
        // A BitmapDrawable with no bitmap draws nothing, which removes the pressed highlight.
        actualListView.setSelector(new BitmapDrawable());
        actualListView.setOnItemClickListener(this);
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
        // Keeps the empty-state layout in step with the list on each resume and redraws the rows.
        if(mIncomeTaskInfos!=null&&mIncomeTaskInfos.size()>0){
        	mIncomeLayout.setVisibility(View.GONE);
        }else{
        	mIncomeLayout.setVisibility(View.VISIBLE);
        }
        mCompleteItemAdapter.notifyDataSetChanged();
    }
    /**
     * Sends a GET for the stored phone number's missions, with the validate token as the
     * Authorization header and a 5000 ms timeout.
     */
    public void getCompleteTaskLists(){
    	try {
    		UserInfo userInfo=SharedUtils.getUserInfo(mContext);
    		String phoneNumber=userInfo.getTelphone();
    		String requestUrl="https://www.tasks.example/api/v1/users/" + phoneNumber + "/missions.json";
    		String validate=userInfo.getValidate();
    		AsyncHttpClient client = new AsyncHttpClient();
    		client.setTimeout(5000);
    		client.addHeader("Authorization", validate);
    		client.get(requestUrl, null, completeTaskListsHandler);
		}catch (Exception e){
			// An exception before the request goes out, such as from reading the stored user,
			// still ends the refresh indicator and dialog.
			mPullRefreshListView.onRefreshComplete();
			ProgressDialogUtils.getInstance().stopProgressDialog();
		}


    }
    private JsonHttpResponseHandler completeTaskListsHandler=new JsonHttpResponseHandler(){
		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			// The error body is reported only when it parsed as JSON; the indicator and dialog end
			// either way.
			if(errorResponse!=null){
				JWBCException.getInstance().getResponse(statusCode, mContext, errorResponse.toString());
			}
			mPullRefreshListView.onRefreshComplete();
			ProgressDialogUtils.getInstance().stopProgressDialog();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			
			ArrayList<IncomeTaskInfo> incomeTaskInfos=JsonUtils.getInstance().parseIncomeTaskLists(response);
			// On a null or empty result the previous entries are removed and the empty-state layout
			// is shown.
			if(incomeTaskInfos!=null&&incomeTaskInfos.size()>0){
				mIncomeTaskInfos.clear();
				mIncomeTaskInfos.addAll(incomeTaskInfos);
				mIncomeLayout.setVisibility(View.GONE);
			}else{
				mIncomeTaskInfos.clear();
				mIncomeLayout.setVisibility(View.VISIBLE);
			}
			// Marks entries before sorting.
			getDoingTaskLists();
			Collections.sort(mIncomeTaskInfos, new CompleteComparator());
			// notifyDataSetChanged runs after sorting, so the rows are drawn in comparator order.
			mCompleteItemAdapter.notifyDataSetChanged();
			mPullRefreshListView.onRefreshComplete();
			ProgressDialogUtils.getInstance().stopProgressDialog();
		}
    	
    };
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The pull-to-refresh header row occupies position 0, so position 1 maps to index 0.
		position=position-1;
		IncomeTaskInfo info=mIncomeTaskInfos.get(position);
		Intent intent=new Intent(getActivity(),TaskHistoryActivity.class);
		// The entry travels as an Intent extra, so IncomeTaskInfo is a Serializable or Parcelable
		// type.
		intent.putExtra("income_task", info);
		startActivity(intent);
	}
	// 标记尚未到结束时间的任务
	private void getDoingTaskLists() {
		// The current time is formatted once and compared with each entry's end time; a true
		// result sets the online flag to 1, and nothing here sets it back.
		String timeNow=JWBCMediaUtils.getInstance().getTimeNow(new Date());
		for (int i = 0; i < mIncomeTaskInfos.size(); i++) {
			IncomeTaskInfo info=mIncomeTaskInfos.get(i);
			String endTime=info.getEndTime();
			boolean isOnLine=JWBCMediaUtils.getInstance().isTaskOnLine(timeNow, endTime);
			if(isOnLine){
				info.setOnLine(1);
			}
		}
	}

}
