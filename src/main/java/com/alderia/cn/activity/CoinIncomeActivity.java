/*
 * Shows the signed-in user's coin income records in a pull-to-refresh list, loading them a page at
 * a time. GetDataTask fetches a page on a background thread through getCoinIncome. getCoinIncome
 * builds the URL from the stored phone number and the mCurrentIndex offset. The task then appends
 * the parsed records to mLists on the main thread. mLists is the same list IncomeAdapter displays,
 * so the adapter is notified after each append and the whole list is re-sorted each time. onCreate
 * requests the first page, and later pages come from pulling up at the end of the list.
 */
package com.alderia.cn.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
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

public class CoinIncomeActivity extends FragmentActivity{
    private Context mContext;
    private ArrayList<Income> mLists;
    /**
     * Offset sent to the server. It starts at 0 and grows only after a page that returned records,
     * so an empty or failed page leaves it unchanged and the next pull asks for the same offset
     * again.
     */
    private int mCurrentIndex;
    private PullToRefreshListView mPullRefreshListView;
    private IncomeAdapter adapter;
    @Override
    protected  void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.income);
        
        mContext = this;
        //标题栏设置
        TextView titleText = (TextView)findViewById(R.id.titelBarTitle);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("金币收益记录");
        LinearLayout titalBtn = (LinearLayout)findViewById(R.id.titleBackBtn);
        titalBtn.setVisibility(View.VISIBLE);
        titalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        mLists = new ArrayList<Income>();
        adapter = new IncomeAdapter(this, mLists);
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.incomeList);
        // Only pulling up from the bottom triggers a refresh, and the refresh loads the next page
        // rather than reloading the first.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()  
            {
                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView)  
                    {  
                    	String label = DateUtils.formatDateTime(mContext
                    			.getApplicationContext(), System.currentTimeMillis(),
                    			DateUtils.FORMAT_SHOW_TIME
                    			| DateUtils.FORMAT_SHOW_DATE
                    			| DateUtils.FORMAT_ABBREV_ALL);
                    	// Update the loading labels and the LastUpdatedLabel
                    	mPullRefreshListView.getLoadingLayoutProxy()
                    			.setRefreshingLabel(getString(R.string.refreshing));
                    	mPullRefreshListView.getLoadingLayoutProxy().setPullLabel(
                    			getString(R.string.pull_up_refresh));
                    	mPullRefreshListView.getLoadingLayoutProxy().setReleaseLabel(
                    			getString(R.string.release_refresh));
                    	refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                    			getString(R.string.last_update_time) + label);
                    	// Do work to refresh the list here.
                    	new GetDataTask().execute();

                    }  
            });  
        // The task can start before initData attaches the adapter because onPostExecute is posted
        // to the main thread and so runs only after onCreate has returned.
        new GetDataTask().execute();
        initData();
    }
    
    private void initData(){
        ListView actualListView = mPullRefreshListView.getRefreshableView();
        actualListView.setAdapter(adapter);
        // A selector made from an empty BitmapDrawable draws nothing, so pressed rows get no
        // visible highlight.
        actualListView.setSelector(new BitmapDrawable());
    }
    
    /**
     * Receives the response body and status code from HttpConnectionUtils; only a non-empty body
     * is passed on to JWBCException together with the code.
     */
    private HttpRequestResultListener coinListener = new HttpRequestResultListener() {
        public void httpResultListener(String result, int response) {
            if (!TextUtils.isEmpty(result)) {
                JWBCException.getInstance().getResponse(response, CoinIncomeActivity.this.mContext,result);
            }
        }
    };
    
    private String getCoinIncome(){
        String phone = SharedUtils.getUserInfo(this).getTelphone();
        // With mCurrentIndex at 20, the request path holds the stored phone number and ends in
        // golds.json?offset=20. The stored validate string travels to httpGet alongside the URL.
        String url = "https://www.api-host.example/api/v1/users/" + phone + "/golds.json?offset=" + mCurrentIndex;
        String validate = SharedUtils.getUserInfo(this).getValidate();
        return HttpConnectionUtils.getInstance().httpGet(url, validate, coinListener);
    }

    /**
     * Returns either the page's records or null. Null means there was no response or no parsable
     * records, and onPostExecute then skips the append and the offset step.
     */
    private class GetDataTask extends AsyncTask<Void, Void, ArrayList<Income>>  
    {  
        @Override  
        protected ArrayList<Income> doInBackground(Void... params)  
        {  
        	ArrayList<Income> lists = new ArrayList<Income>();
            String result = getCoinIncome();
            if(result != null){
                ArrayList<Income> results = JsonUtils.getInstance().parseCoinIncomeLists(result);
                if(results != null && results.size() > 0){
                    for(int i = 0; i < results.size(); i++){
                    	Income income = results.get(i);
                    	lists.add(income);
                    }
                }else{
                	return null;
                }
            }else{
            	return null;
            }

            return lists;
            
        }  
 
        @Override  
        protected void onPostExecute(ArrayList<Income> income)  
        {// 在主界面中显示获取到的数据;  
        	if (income != null && income.size() > 0) {
        		mLists.addAll(income);
        		// After the first non-empty page the offset goes from 0 to 20, so the next pull
        		// requests offset=20; the step is 20 no matter how many records the page held.
        		mCurrentIndex = mCurrentIndex + 20;
        	}
        	
        	Collections.sort(mLists, new IncomeComparator());
        	adapter.notifyDataSetChanged();
        	// Ends the pull animation in every outcome, including a null page, so the list can be
        	// pulled again.
        	mPullRefreshListView.onRefreshComplete();
            super.onPostExecute(income);  
        }  
    }  

}
