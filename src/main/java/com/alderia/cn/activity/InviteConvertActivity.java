/*
 * Shows the user's invite record list, loaded page by page from the server. onCreate wires the
 * title bar and a pull-up list whose adapter shares mLists, then fetches the first page. Each
 * pull-up bumps mCurrentIndex and calls getInviteConvert, which appends the returned rows,
 * re-sorts the whole list and ends the refresh animation. On a failed request the index is stepped
 * back so the next pull asks for the same offset again.
 */
package com.alderia.cn.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alderia.cn.R;
import com.alderia.cn.adapter.InviteConvertAdapter;
import com.alderia.cn.model.InviteInfo;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.sort.InviteComparator;
import com.alderia.cn.utils.JWBCException;
import com.alderia.cn.utils.JsonUtils;
import com.alderia.cn.utils.SharedUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

/**
 * 邀请记录
 * */
public class InviteConvertActivity extends FragmentActivity {

	/**
	 * Offset sent as the offset query parameter; it starts at 0, goes up by one per pull-up and
	 * down by one after a failed request.
	 */
	private int mCurrentIndex;
	
	/**
	 * Backing list shared with the adapter, so changes here show after notifyDataSetChanged.
	 */
	private ArrayList<InviteInfo> mLists;
	private InviteConvertAdapter adapter;
	
	private PullToRefreshListView mPullRefreshListView;
	
	private Context mContext;
	
	private final static int NOTITY = 0X01;
	private final static int SEND = 0X02;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_convert);
		mContext = this;
		
		TextView titleText = (TextView)findViewById(R.id.titelBarTitle);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("邀请记录");
		LinearLayout titalBtn = (LinearLayout)findViewById(R.id.titleBackBtn);
		titalBtn.setVisibility(View.VISIBLE);
		titalBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mLists = new ArrayList<InviteInfo>();
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.inviteConvertList);
		adapter = new InviteConvertAdapter(mContext,mLists);
		mPullRefreshListView.setAdapter(adapter);
		// Only pulling up at the bottom of the list triggers a refresh, so each refresh loads the
		// next page and appends it.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The current date and time, shown below as the last-updated label.
				String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),  
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE  
								| DateUtils.FORMAT_ABBREV_ALL);  
						mPullRefreshListView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.refreshing));  
						mPullRefreshListView.getLoadingLayoutProxy().setPullLabel(getString(R.string.pull_up_refresh));  
						mPullRefreshListView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.release_refresh));  
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(getString(R.string.last_update_time)+label);
						// Raised before the request so getInviteConvert sends the next offset.
						mCurrentIndex++;
						getInviteConvert();
			}
		});
		
		getInviteConvert();
	}
	
	/**
	 * 获取邀请记录 
	 * */
	private void getInviteConvert() {
		UserInfo userInfo = SharedUtils.getUserInfo(InviteConvertActivity.this);
		String phone = userInfo.getTelphone();
		String validate = userInfo.getValidate();
		// After two successful pull-ups the request carries offset=2.
		String url = "https://www.service-host.example/api/v1/users/awards.json?offset="+mCurrentIndex;
		AsyncHttpClient client = new AsyncHttpClient();
		// The stored validate token is sent as the Authorization header.
		client.addHeader("Authorization", validate);
		client.get(url, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
				ArrayList<InviteInfo> lists = JsonUtils.getInstance().parseInviteInfoLists(response);
				// A null or empty page adds nothing, but the list is still sorted and the refresh
				// still ends.
				if(lists!=null && lists.size()>0) {
					mLists.addAll(lists);
				}
				// The whole list is re-sorted, so newly appended rows move to their
				// InviteComparator position.
				Collections.sort(mLists, new InviteComparator());
				adapter.notifyDataSetChanged();
				mPullRefreshListView.onRefreshComplete();
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONObject errorResponse) {
				// An error is reported only when the failure body parsed as JSON.
				if(errorResponse != null){
        			JWBCException.getInstance().getResponse(statusCode, mContext,errorResponse.toString());
        		}
				// Undoes the increment from onRefresh so the failed offset is requested again on
				// the next pull.
				mCurrentIndex--;
				mPullRefreshListView.onRefreshComplete();
			}
		});
	}
}
