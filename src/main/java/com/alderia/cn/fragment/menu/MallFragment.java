/*
 * Shows the mall web page in a WebView under the shared title bar. onCreate caches the hosting
 * activity, and onCreateView inflates with it, sets up the title bar, enables JavaScript and opens
 * the shared loading dialog. onResume loads the page, with a query value taken from the stored
 * user info, and installs MallWebViewClient. That client closes the loading dialog when a page
 * finishes or a resource fails, and shows a toast only when the main page fails.
 */
package com.alderia.cn.fragment.menu;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alderia.cn.R;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.utils.JWBCMediaUtils;
import com.alderia.cn.utils.ProgressDialogUtils;
import com.alderia.cn.utils.SharedUtils;
import com.alderia.cn.view.RoundImageView;
import com.alderia.cn.widget.CustomProgressDialog;

public class MallFragment extends Fragment{
    private Context mContext;
    private CustomProgressDialog progressDialog;
    private ProgressDialog progressBar;
    private WebView mallView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView inflates through mContext, so it must be set here first; it stays null
        // until onCreate has run.
        mContext=this.getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_mall, null);
        //返回按钮
        LinearLayout titalBtn=(LinearLayout)view.findViewById(R.id.titleBackBtn);
        titalBtn.setVisibility(View.GONE);
        //标题
        TextView titleText=(TextView)view.findViewById(R.id.titelBarTitle);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(getResources().getString(R.string.mall));
        RoundImageView imageView=(RoundImageView)view.findViewById(R.id.roundImageView);
        imageView.setVisibility(View.GONE);
        mallView = (WebView) view.findViewById(R.id.mallView);
        mallView.getSettings().setJavaScriptEnabled(true);
        // This dialog is opened through the ProgressDialogUtils singleton and is closed only by
        // MallWebViewClient, in onPageFinished or onReceivedError.
        ProgressDialogUtils.getInstance().startProgressDialog(getActivity(),getString(R.string.loading_now));


        return view;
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
        // The user info is read again on every resume, so the page is reloaded each time the
        // fragment comes back to the foreground.
        UserInfo userInfo= SharedUtils.getUserInfo(mContext);
        String province=userInfo.getBigCompany();
        mallView.loadUrl("http://www.shop-portal.example/mall?c_f_id="+province);
        mallView.setWebViewClient(new MallWebViewClient());
        super.onResume();
    }

    /**
     * Keeps navigation inside this WebView and ties the loading dialog to page events.
     */
    private class MallWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view,String url){
            // Returning true after loading the url here means the WebView itself follows each link
            // instead of passing it to the system.
            view.loadUrl( url );
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            ProgressDialogUtils.getInstance().stopProgressDialog();
        }
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This overload carries a WebResourceRequest and is delivered on API 23 and later. Any
            // failing resource closes the dialog, including sub-resources such as images, but only
            // a main-frame failure shows the toast.
            ProgressDialogUtils.getInstance().stopProgressDialog();
            if (request.isForMainFrame()) {
                JWBCMediaUtils.getInstance().showToast(mContext,"加载失败！");
            }

        }
    }
}
