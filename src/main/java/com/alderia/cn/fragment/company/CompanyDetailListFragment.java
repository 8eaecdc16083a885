/*
 * Lists the subsidiaries of one parent company, given as the Parcelable argument
 * "company_item_key". onActivityCreated shows a progress dialog, requests subsidiaries by the
 * parent's bigCompany id and installs an adapter over mLists. Each callback turns the parsed
 * entries into Company objects and posts the batch to updateHandler, which appends it and
 * refreshes the list. Tapping any row closes the host activity.
 */
package com.alderia.cn.fragment.company;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.alderia.cn.R;
import com.alderia.cn.adapter.CompanyItemAdapter;
import com.alderia.cn.model.Company;
import com.alderia.cn.utils.HttpConnectionUtils;
import com.alderia.cn.utils.HttpRequestResultListener;
import com.alderia.cn.utils.JWBCException;
import com.alderia.cn.utils.JsonUtils;
import com.alderia.cn.utils.ProgressDialogUtils;
import com.alderia.cn.utils.ThreadUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class CompanyDetailListFragment extends ListFragment {

    private Company mItem;
    private CompanyItemAdapter itemAdapter;
    /**
     * Backing list shared with itemAdapter; updateHandler only appends to it, so each delivered
     * batch adds to the rows already shown.
     */
    private ArrayList<Company> mLists = new ArrayList<>();
    public static CompanyDetailListFragment newInstance(int index) {
        CompanyDetailListFragment f = new CompanyDetailListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        f.setArguments(bundle);
        return f;
    }

    public int getShownIndex() {
        // Returns -1 when the arguments carry no "index".
        return getArguments().getInt("index", -1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments must hold this key with a Company, or mItem is null and the next line
        // throws.
        mItem = getArguments().getParcelable("company_item_key");
        String url = "http://www.app.example/api/v1/companies/subsidiary.json?p_id=" + mItem.getBigCompany();
        ProgressDialogUtils.getInstance().startProgressDialog(getActivity(), getString(R.string.loading_now));
        // The request is started before the adapter exists; its callback arrives after this method
        // returns, so itemAdapter is set by the time updateHandler uses it.
        updateDepart(url);
        itemAdapter = new CompanyItemAdapter(getActivity(), mLists);
        setListAdapter(itemAdapter);
        getListView().setDivider(null);
        // An empty BitmapDrawable as selector hides the default press highlight.
        getListView().setSelector(new BitmapDrawable());
        getListView().setBackgroundResource(R.color.history_item_bg);
    }

    private void updateDepart(String url) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                ArrayList<Company> companies = new ArrayList<>();
                // Every entry needs both name and id, otherwise toString throws; the id goes into
                // setId here, not into setBigCompany.
                ArrayList<HashMap<String, Object>> lists = JsonUtils.getInstance().parseCompanyList(response.toString());
                for (int i = 0; i < lists.size(); i++) {
                    HashMap<String, Object> items = lists.get(i);
                    Company company = new Company();
                    company.setName(items.get("name").toString());
                    company.setId(items.get("id").toString());
                    companies.add(company);
                }
                // companies is never null, so only an empty result is filtered out; the dialog is
                // closed on success and failure alike.
                if (companies != null && companies.size() > 0) {
                    Message msg = Message.obtain();
                    msg.obj = companies;
                    updateHandler.sendMessage(msg);
                }
                ProgressDialogUtils.getInstance().stopProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                if (errorResponse != null) {
                    JWBCException.getInstance().getResponse(statusCode, getActivity(), errorResponse.toString());
                }
                ProgressDialogUtils.getInstance().stopProgressDialog();
            }
        });
    }

    private HttpRequestResultListener getSmallCompanyListener = new HttpRequestResultListener() {
        @Override
        public void httpResultListener(String result, int responseCode) {
            ArrayList<Company> companies = new ArrayList<>();
            ArrayList<HashMap<String, Object>> lists = JsonUtils.getInstance().parseCompanyList(result);
            for (int i = 0; i < lists.size(); i++) {
                HashMap<String, Object> items = lists.get(i);
                Company company = new Company();
                company.setName(items.get("name").toString());
                company.setId(items.get("id").toString());
                companies.add(company);
            }
            if (companies != null && companies.size() > 0) {
                Message msg = Message.obtain();
                msg.obj = companies;
                updateHandler.sendMessage(msg);
            }
        }
    };

    /**
     * Appends the posted batch and notifies the adapter; it expects msg.obj to be an ArrayList of
     * Company.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<Company> list = (ArrayList<Company>) msg.obj;
            mLists.addAll(list);
            itemAdapter.notifyDataSetChanged();
        }
    };

    private void init(final String url) {
        // Runs the blocking HttpConnectionUtils request off the calling thread; its result goes to
        // getSmallCompanyListener.
        ThreadUtils.addRunnable(new Runnable() {
            @Override
            public void run() {
                HttpConnectionUtils.getInstance().httpGet(url, null, getSmallCompanyListener);
            }
        });
    }

    private OnFragmentReturnListener mOnFragmentReturnListener;

    public interface OnFragmentReturnListener {
        void returnListener(String result);
    }

    @Override
    public void onAttach(Context context) {
        // The host activity becomes the listener only when it implements OnFragmentReturnListener;
        // otherwise the field stays null.
        if (context instanceof OnFragmentReturnListener) {
            mOnFragmentReturnListener = (OnFragmentReturnListener) context;
        }
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        if (mOnFragmentReturnListener != null) {
            mOnFragmentReturnListener = null;
        }
        super.onDetach();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The tapped position is not used; any row simply closes the host activity.
        getActivity().finish();
    }
}
