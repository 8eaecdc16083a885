/*
 * Shows a finished task's page in a ProgressWebView, with a title-bar back button that finishes
 * the activity. The URL comes from a parcelable "transmit_task" extra, which chooses between its
 * WeChat and WeiBo links, or from an "income_task" extra's link, or from both. JavaScript is
 * enabled, and a private WebViewClient keeps http and https navigation inside the same view.
 */
package com.alderia.cn.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alderia.cn.R;
import com.alderia.cn.model.IncomeTaskInfo;
import com.alderia.cn.model.OldTaskInfo;
import com.alderia.cn.view.ProgressWebView;

public class TaskHistoryActivity extends FragmentActivity {

	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_history);
		mContext = this;
		TextView titleText = (TextView) findViewById(R.id.titelBarTitle);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(getString(R.string.done_task));

		LinearLayout titalBtn = (LinearLayout) findViewById(R.id.titleBackBtn);
		titalBtn.setVisibility(View.VISIBLE);
		titalBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ProgressWebView historyView = (ProgressWebView) findViewById(R.id.historyTaskWebView);
		OldTaskInfo taskInfo = getIntent().getParcelableExtra("transmit_task");
		if (taskInfo != null) {
			// When both links are set, the WeChat one is used. If the WeChat link is empty, the
			// WeiBo link is loaded whatever it holds, so the last branch runs only when WeChat is
			// set and WeiBo is empty.
			if ((!TextUtils.isEmpty(taskInfo.getWeChatLink()) && !TextUtils
					.isEmpty(taskInfo.getWeiBoLink()))) {
				historyView.loadUrl(taskInfo.getWeChatLink());
			} else if (TextUtils.isEmpty(taskInfo.getWeChatLink())) {
				historyView.loadUrl(taskInfo.getWeiBoLink());
			} else if (TextUtils.isEmpty(taskInfo.getWeiBoLink())) {
				historyView.loadUrl(taskInfo.getWeChatLink());
			}
		}
		// This extra is checked after transmit_task, so if both extras are present, the income
		// link is the last load requested.
		IncomeTaskInfo info = getIntent().getParcelableExtra("income_task");
		if (info != null) {
			historyView.loadUrl(info.getLink());
		}
		historyView.getSettings().setJavaScriptEnabled(true);// 开启JavaScript支持
		historyView.setWebViewClient(new TaskWebViewClient());
	}

	private class TaskWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// http and https URLs are loaded in this same view, while any other scheme returns
			// true, so the WebView does not open it.
			if (url.startsWith("http:") || url.startsWith("https:")) {
				view.loadUrl(url);
				return false;
			}
			return true;
		}

		@Override
		public void onReceivedError(WebView view, WebResourceRequest request,
				WebResourceError error) {
		}

		@Override
		public void onPageFinished(WebView view, String url) {

		}
	}
}
