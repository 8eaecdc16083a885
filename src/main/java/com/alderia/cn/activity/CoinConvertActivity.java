/*
 * Lists the user's coin conversion records in a pull-to-refresh list that loads older pages when
 * pulled from the bottom. GetDataTask requests one page in the background using the stored phone
 * number, validate token and offset. It then appends the rows to mLists on the main thread,
 * re-sorts them and refreshes the adapter. mCurrentIndex and mLists carry the paging state between
 * loads, and the first page is requested at the end of onCreate.
 */
package com.alderia.cn.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.alderia.cn.adapter.ConvertAdapter;
import com.alderia.cn.model.Convert;
import com.alderia.cn.sort.ConvertComparator;
import com.alderia.cn.utils.HttpConnectionUtils;
import com.alderia.cn.utils.HttpRequestResultListener;
import com.alderia.cn.utils.JWBCException;
import com.alderia.cn.utils.JsonUtils;
import com.alderia.cn.utils.SharedUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 
 * 金币兑换列表界面
 */
public class CoinConvertActivity extends FragmentActivity {

	private PullToRefreshListView mPullRefreshListView;
	private ArrayList<Convert> mLists;
	private ConvertAdapter adapter;
	private TextView mUserRich;
	private ArrayList<Convert> results;
	private Context mContext;
	/**
	 * Message codes dispatched by mHandler through msg.what.
	 */
	private static final int NOTITY = 1;
	private static final int SEND = 2;
    /**
     * Offset sent with each request. It starts at 0 and grows by 20 only after a page brings at
     * least one row.
     */
    private int mCurrentIndex;  // 初始偏移量当前量
	/**
	 * Created as a field of the activity, so it is bound to the main thread's looper. The NOTITY
	 * case refreshes the adapter there.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what)
			{
			case NOTITY:
				adapter.notifyDataSetChanged();
				break;
			case SEND:
				getCoinIncome();
			
			}
		}
		
	};
	
	/**
	 * Non-empty response bodies are handed to JWBCException together with the response code. Empty
	 * ones are ignored.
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
		setContentView(R.layout.coin_convert);
		mContext = this;
		TextView titleText = (TextView) findViewById(R.id.titelBarTitle);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("金币兑换记录");
		LinearLayout titalBtn = (LinearLayout) findViewById(R.id.titleBackBtn);
		titalBtn.setVisibility(View.VISIBLE);
		titalBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The list must exist before the adapter is built on it. Later loads add to this same
		// instance, so the adapter sees them.
		mLists = new ArrayList<Convert>();
	
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.coinConvertList);
		adapter = new ConvertAdapter(mContext, mLists);
		mPullRefreshListView.setAdapter(adapter);
		
		//设置刷新模式(刷新,加载,刷新与加载)
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		// Only a pull at the bottom triggers loading, because the mode is PULL_FROM_END. Each pull
		// resets the loading labels and stamps the current date and time as the last update.
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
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
						// Each pull requests the page at the current offset and appends it, never
						// reloading from the start.
						new GetDataTask().execute();
					}
				});
		

		// 访问网络获取信息,获取金币兑换记录
		new GetDataTask().execute();  // 获取第一页数据


	}
	
	/**
	 * Performs a blocking GET and is called from doInBackground. With offset 40, for example, the
	 * URL ends in "conversions.json?offset=40".
	 */
	private String getCoinIncome()
	{
		String phone = SharedUtils.getUserInfo(this).getTelphone();
		String url = "https://www.app-server.example/api/v1/users/"+phone+"/conversions.json?offset="+mCurrentIndex;
		String validate = SharedUtils.getUserInfo(this).getValidate();
		String result = HttpConnectionUtils.getInstance().httpGet(url, validate, coinListener);
		return result;
	}


	private class GetDataTask extends AsyncTask<Void, Void, ArrayList<Convert>> {  // 网络请求，数据处理

		@Override
		protected ArrayList<Convert> doInBackground(Void... params) {
			// 网络请求，数据处理
			ArrayList<Convert> lists = new ArrayList<Convert>();

			String result = getCoinIncome();
			results = JsonUtils.getInstance().parseConvertLists(result);
			// A null body, a failed parse or an empty page returns null. onPostExecute then leaves
			// the list and offset unchanged.
			if (result!=null) {
				ArrayList<Convert> results = JsonUtils.getInstance().parseConvertLists(result);
				if (results!=null && results.size()>0) {
					for (int i = 0; i < results.size(); i++) {
						Convert income = results.get(i);
						lists.add(income);
					}
					return lists;
					
				}
			}
			
	
			return null;
		}

		@Override
		protected void onPostExecute(ArrayList<Convert> incomes) {
			// The offset advances only when rows arrived. After three non-empty pages it is 60.
			if(incomes != null && incomes.size()>0){
				mLists.addAll(incomes);
				mCurrentIndex +=20;
			}
			// The whole list is re-sorted after each load, so new rows can fall between earlier
			// ones.
			Collections.sort(mLists, new ConvertComparator());
			adapter.notifyDataSetChanged();						
			// Ends the pull indicator even when nothing was loaded, so the list does not stay
			// stuck in its refreshing state.
			mPullRefreshListView.onRefreshComplete();
			super.onPostExecute(incomes);
		}
	}

}
