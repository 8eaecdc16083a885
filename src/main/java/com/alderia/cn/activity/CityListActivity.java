/*
 * Lets the user pick a city from a fast-scroll list with live search, while fetching the device's
 * location. The location client is shared through JWBCApplication. It is configured, started in
 * onCreate, and stopped after the first fix or in onDestroy. Each fix's "province/city" text is
 * written into the first entry of contactList by a background task. Each edit of the search box
 * cancels the running search and starts a new one. That search swaps in an adapter over either the
 * matches or the full list and sets inSearchMode. onItemClick relies on inSearchMode to read the
 * clicked item from the right list.
 */
package com.alderia.cn.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.alderia.cn.R;
import com.alderia.cn.adapter.CityAdapter;
import com.alderia.cn.model.CityData;
import com.alderia.cn.model.CityItem;
import com.alderia.cn.widget.ContactItemInterface;
import com.alderia.cn.widget.ContactListViewImpl;

import java.util.LinkedList;

/**
 * 城市列表界面
 * 
 */
public class CityListActivity extends Activity implements TextWatcher,
		AdapterView.OnItemClickListener {

	private Context context_ = this;
	private ContactListViewImpl listview;
	private EditText searchBox;
	/**
	 * Held while a finished search swaps the filter list, the mode flag and the list adapter, so
	 * these three change together.
	 */
	private Object searchLock = new Object();
	private String searchString;
	/**
	 * Chooses which list onItemClick indexes into. It must match the list behind the adapter
	 * currently set on listview.
	 */
	boolean inSearchMode = false;
	/**
	 * The most recent search. An older one still running is cancelled before a new one starts.
	 */
	private SearchListTask curSearchTask = null;
	LinkedList<ContactItemInterface> contactList;
	LinkedList<ContactItemInterface> filterList;

	private CityAdapter adapter;
	private LocationClient mLocationClient;

	public MyLocationListener mMyLocationListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.citylist);
		init();
		
		filterList = new LinkedList<ContactItemInterface>();
		// The client is owned by the application, not this screen. That is why onDestroy
		// unregisters this screen's listener as well as stopping the client.
		mLocationClient = ((JWBCApplication) getApplication()).mLocationClient;
		mMyLocationListener = new MyLocationListener();
		// 注册监听函数
		mLocationClient.registerLocationListener(mMyLocationListener);
		// Options are applied before start() so the first request already uses them.
		InitLocation();
		mLocationClient.start();
		// The first entry of this list is the slot that UpdateLocateCityTask overwrites with the
		// located city.
		contactList = CityData.getSampleContactList();
		adapter = new CityAdapter(this, R.layout.city_item, contactList);
		// get a reference to the listview
		listview = (ContactListViewImpl) this.findViewById(R.id.listview);
		// set the extended adapter on the listview
		listview.setFastScrollEnabled(true);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);

		// get reference to the search input and register a listener
		searchBox = (EditText) this.findViewById(R.id.input_search_query);
		searchBox.addTextChangedListener(this);

	}

	@Override
	protected void onDestroy() {
		mLocationClient.unRegisterLocationListener(mMyLocationListener);
		mLocationClient.stop();
		super.onDestroy();
	}

	private void init() {
		TextView titleText = (TextView) findViewById(R.id.titelBarTitle);
		titleText.setText(getResources().getString(R.string.city_list));
		LinearLayout titalBtn = (LinearLayout) findViewById(R.id.titleBackBtn);
		titalBtn.setVisibility(View.VISIBLE);
		titalBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CityListActivity.this,
						MainActivity.class);
				startActivity(intent);
				finish();
			}
		});
		titleText.setVisibility(View.VISIBLE);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The keyword is trimmed and upper-cased. The full name is upper-cased before comparing
		// but the nick name is not, so matching on the full name is case-insensitive.
		searchString = searchBox.getText().toString().trim().toUpperCase();
		// A cancelled AsyncTask gets onCancelled instead of onPostExecute. Only the latest search
		// therefore ever replaces the list.
		if (curSearchTask != null
				&& curSearchTask.getStatus() != AsyncTask.Status.FINISHED) {
			try {
				curSearchTask.cancel(true);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		curSearchTask = new SearchListTask();
		curSearchTask.execute(searchString);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	// 初始化定位参数
	private void InitLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// 可选，设置定位模式，默认高精度, LocationMode.Hight_Accuracy：高精度; LocationMode.
		// Battery_Saving：低功耗; LocationMode. Device_Sensors：仅使用设备;

		option.setCoorType("bd09ll");
		// 可选，设置返回经纬度坐标类型，默认gcj02, gcj02：国测局坐标；bd09ll：百度经纬度坐标；bd09：百度墨卡托坐标；海外地区定位，无需设置坐标类型，统一返回WGS84类型坐标

		option.setScanSpan(1000);
		// 可选，设置发起定位请求的间隔，int类型，单位ms若大于1000ms，SDK会自动开启GPS

		option.setIsNeedAddress(true);
		// 可选，设置是否需要地址信息，默认不需要，Poi 和地址信息都属于地址信息，必须进行反地理编码才能得到。
		mLocationClient.setLocOption(option);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// In search mode the position refers to filterList. Otherwise it refers to the full
		// contactList.
		ContactItemInterface item = null;
		if (inSearchMode) {
			item = filterList.get(position);
		} else {
			item = contactList.get(position);
		}
		// The chosen city is only shown in a toast. The intent to MainActivity carries no extras.
		String cityName = item.getDisplayInfo();
		Toast.makeText(context_, "当前选择城市：" + cityName, Toast.LENGTH_SHORT).show();
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	// 新线程在后台执行耗时操作，并在结束后UI更新进行更新UI
	private class UpdateLocateCityTask extends AsyncTask<String, Void, CityItem> {

		@Override
		protected CityItem doInBackground(String... params) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {

			}
			CityItem result=new CityItem(params[0], "定位城市");
			return result;
		}

		@Override
		protected void onPostExecute(CityItem taskInfo) {
			// Writes the located text into the nick name of the first contactList entry and
			// redraws the list.
			ContactItemInterface fi = contactList.getFirst();
			fi.getCityItem().setNickName(taskInfo.getNickName());
			adapter.notifyDataSetChanged();
			super.onPostExecute(taskInfo);
		}
	}
	
	/*
	 *  百度定位实现函数
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Receive Location
			StringBuffer sb = new StringBuffer();
			// Only GPS and network fixes append "province/city". Any other location type leaves
			// the text empty, and that empty text is still written into the first entry.
			if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
				sb.append(location.getProvince());
				sb.append("/");
				sb.append(location.getCity());
			} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
				sb.append(location.getProvince());
				sb.append("/");
				sb.append(location.getCity());
			}
			// 关闭定位
			mLocationClient.stop();
			// The client is stopped after the first callback, so each visit to this screen handles
			// at most one fix.
			new UpdateLocateCityTask().execute(sb.toString());	
		}
	}


	private class SearchListTask extends AsyncTask<String, Void, String> {

		/**
		 * Filled in doInBackground and read in onPostExecute. The two never overlap for one task.
		 */
		private final LinkedList<ContactItemInterface> found = new LinkedList<ContactItemInterface>();
		private boolean searching;

		@Override
		protected String doInBackground(String... params) {
			found.clear();
			String keyword = params[0];
			// An empty keyword means no search. found stays empty and onPostExecute restores the
			// full list.
			searching = (keyword.length() > 0);

			if (searching) {
				for (ContactItemInterface item : contactList) {
					CityItem contact = (CityItem) item;
					boolean isPinyin = contact.getFullName().toUpperCase()
							.indexOf(keyword) > -1 ? true : false;
					boolean isHanzi = contact.getNickName().indexOf(keyword) > -1 ? true
							: false;
					if (isPinyin || isHanzi) {
						found.add(item);
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// A fresh adapter is built for the chosen list rather than notifying the old one,
			// because the backing list itself changes.
			synchronized (searchLock) {
				inSearchMode = searching;
				filterList.clear();
				filterList.addAll(found);

				if (inSearchMode) {
					CityAdapter adapter = new CityAdapter(context_,
							R.layout.city_item, filterList);
					adapter.setInSearchMode(true);
					listview.setInSearchMode(true);
					listview.setAdapter(adapter);
				} else {
					CityAdapter adapter = new CityAdapter(context_,
							R.layout.city_item, contactList);
					adapter.setInSearchMode(false);
					listview.setInSearchMode(false);
					listview.setAdapter(adapter);
				}
			}
		}
	}

}
