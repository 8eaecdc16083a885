/*
 * Shows the user's cash income records in a pull-to-refresh list that pages in more rows from the
 * server on each pull from the bottom. An AsyncTask fetches one page in the background using the
 * stored phone number, validate token and current offset. It then appends the parsed rows to
 * mLists on the main thread, re-sorts them and refreshes the adapter. mLists and mCurrentIndex are
 * the state shared across every load.
 */
package com.alderia.cn.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alderia.cn.R;
import com.alderia.cn.adapter.IncomeAdapter;
import com.alderia.cn.model.Income;
import com.alderia.cn.sort.IncomeComparator;
import com.alderia.cn.utils.HttpConnectionUtils;
import com.alderia.cn.utils.HttpRequestResultListener;
import com.alderia.cn.utils.JWBCException;
import com.alderia.cn.utils.JsonUtils;
import com.alderia.cn.utils.SharedUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 
 * 现金收益列表
 */
public class CashIncomeActivity extends FragmentActivity{

	private PullToRefreshListView mPullRefreshListView;
	private ArrayList<Income> mLists;
	private IncomeAdapter adapter;
	private Context mContext;
	/**
	 * Offset sent with each request. It starts at 0 and grows by 20 only after a page comes back
	 * with at least one row.
	 */
	private int mCurrentIndex;  // 初始偏移量当前量
	/**
	 * Non-empty response bodies are handed to JWBCException with the response code. Empty ones are
	 * ignored here.
	 */
	private HttpRequestResultListener coinListener = new HttpRequestResultListener() {
		
		@Override
		public void httpResultListener(String result, int response) {
			if (!TextUtils.isEmpty(result)) {
				JWBCException.getInstance().getResponse(response,mContext, result);
				return;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.income);
		
		mLists = new ArrayList<Income>();
		mContext = this;
		TextView titleText = (TextView) findViewById(R.id.titelBarTitle);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("现金收益记录");
		LinearLayout titalBtn = (LinearLayout) findViewById(R.id.titleBackBtn);
		titalBtn.setVisibility(View.VISIBLE);
		titalBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.incomeList);
		
		// 添加mLists 数据
		new GetDataTask().execute();
		
		// The first GetDataTask is started before the adapter exists. This works because its
		// onPostExecute runs on the main thread, which cannot happen until onCreate has returned.
		adapter = new IncomeAdapter(this, mLists);
		mPullRefreshListView.setAdapter(adapter);
		
		//设置刷新模式(刷新,加载,刷新与加载)
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		// PULL_FROM_END means only a pull at the bottom triggers loading, so this screen only ever
		// appends older pages and never reloads from the start.
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The loading labels are reset on every pull, and the "last updated" text
						// is stamped with the current date and time.
						String label = DateUtils.formatDateTime(mContext,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						
						mPullRefreshListView
								.getLoadingLayoutProxy()
								.setRefreshingLabel(
										getString(R.string.refreshing));
						mPullRefreshListView.getLoadingLayoutProxy()
								.setPullLabel(
										getString(R.string.pull_up_refresh));
						mPullRefreshListView.getLoadingLayoutProxy()
								.setReleaseLabel(
										getString(R.string.release_refresh));
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								getString(R.string.last_update_time) + label);

						new GetDataTask().execute();
					}

				});
	}

	/**
	 * Performs a blocking GET and is only called from doInBackground. The URL combines the stored
	 * phone number with the current offset, so a second page reads "...wages.json?offset=20".
	 */
	private String getCashIncome()
	{
		String phone = SharedUtils.getUserInfo(this).getTelphone();
		String url = "https://www.app-server.example/api/v1/users/"+phone+"/wages.json?offset="+mCurrentIndex;
		String validate = SharedUtils.getUserInfo(this).getValidate();
		String result = HttpConnectionUtils.getInstance().httpGet(url, validate, coinListener);
		return result;
	}
	
	private class GetDataTask extends AsyncTask<Void, Void, ArrayList<Income>> {

		@Override
		protected ArrayList<Income> doInBackground(Void... params) {
			// 网络请求，数据处理
			
			String result = getCashIncome();
			// A null body, a failed parse or an empty page all yield null, so onPostExecute leaves
			// the list and offset as they were.
			if (result!=null) {
				ArrayList<Income> incomes = JsonUtils.getInstance().parseCashIncomeLists(result);
				if (incomes != null && incomes.size()>0) {
					return incomes;
				}
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(ArrayList<Income> incomes) {
			// The offset moves only when rows arrived. For example, after two successful pages it
			// is 40, and an empty third page keeps it at 40.
			if(incomes != null && incomes.size()>0){
				mLists.addAll(incomes);
				mCurrentIndex +=20;
			}
			// The whole list is re-sorted after each append, so rows from a new page can land
			// between earlier rows rather than only at the end.
			Collections.sort(mLists, new IncomeComparator());
			adapter.notifyDataSetChanged();
			// 调用方法通知结束刷新
			mPullRefreshListView.onRefreshComplete();
			super.onPostExecute(incomes);
		}
	}


}
