/*
 * Lets the user type a company invite code, queries the companies matching it and lists them. The
 * search runs on a ThreadUtils worker, and its listener posts the parsed Company batch to
 * updateHandler, which appends it and disables the search button. Tapping a row saves the code,
 * opens CompanyDetailListActivity with the chosen Company and closes this screen. dualPane and
 * curCheckPosition keep the chosen row across recreation when the layout has a visible detail
 * frame.
 */
package com.alderia.cn.fragment.company;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ListFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.alderia.cn.R;
import com.alderia.cn.activity.CompanyDetailListActivity;
import com.alderia.cn.adapter.CompanyItemAdapter;
import com.alderia.cn.model.Company;
import com.alderia.cn.utils.HttpConnectionUtils;
import com.alderia.cn.utils.HttpRequestResultListener;
import com.alderia.cn.utils.JWBCMediaUtils;
import com.alderia.cn.utils.JsonUtils;
import com.alderia.cn.utils.SharedUtils;
import com.alderia.cn.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CompanyListFragment extends ListFragment implements View.OnClickListener {

    /**
     * True only when the activity layout contains a visible detailList view.
     */
    boolean dualPane;
    int curCheckPosition = 0;
    private ArrayList<String> mBusinessList;
    private Map<String, String[]> mBusinessDetail;

    private ArrayList<String> itemsKey;
    private CompanyItemAdapter itemAdapter;

    /**
     * The code as it was at the last search, not live text; showDetails saves this value, so later
     * edits to the field are ignored until the next search.
     */
    private String code;

    private EditText mCompanyCodeText;
    private Button mCompanyCodeBtn;

    private ArrayList<Company> dates = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        itemAdapter = new CompanyItemAdapter(getActivity(), dates);
        setListAdapter(itemAdapter);
        getListView().setDivider(null);
        getListView().setSelector(new BitmapDrawable());
        // Both views are looked up in the activity's layout, not in the fragment's own view, so
        // the activity must contain them.
        mCompanyCodeBtn = (Button) getActivity().findViewById(R.id.companyCodeBtn);
        mCompanyCodeBtn.setOnClickListener(this);
        mCompanyCodeText = (EditText) getActivity().findViewById(R.id.companyCodeText);
        View detailFrame = getActivity().findViewById(R.id.detailList);
        dualPane = detailFrame != null && detailFrame.getVisibility() == View.VISIBLE;
        if (savedInstanceState != null) {
            curCheckPosition = savedInstanceState.getInt("curChoice", 0);
        }
        if (dualPane) {
            getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            // The guard prevents an out-of-range index: rows load only after a search, so on a
            // fresh fragment dates is empty and nothing opens.
            if (curCheckPosition < dates.size()) {
                showDetails(curCheckPosition);
            }
        }
    }

    private void initData() {
        code = mCompanyCodeText.getText().toString();
        if (!TextUtils.isEmpty(code)) {
            // 专属码作为查询参数需要编码
            final String url = "http://www.app.example/api/v1/companies.json?invite=" + Uri.encode(code);
            ThreadUtils.addRunnable(new Runnable() {
                @Override
                public void run() {
                    HttpConnectionUtils.getInstance().httpGet(url, null, getCompanyListener);
                }
            });
        } else {
            JWBCMediaUtils.getInstance().showToast(getActivity(), "请输入企业专属码！");
        }
    }

    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<Company> content = (ArrayList<Company>) msg.obj;
            dates.addAll(content);
            itemAdapter.notifyDataSetChanged();
            // Disabling the button after the first non-empty result stops a second search from
            // appending a second batch to the same list.
            mCompanyCodeBtn.setEnabled(false);
        }
    };

    private HttpRequestResultListener getCompanyListener = new HttpRequestResultListener() {
        @Override
        public void httpResultListener(String result, int responseCode) {
            ArrayList<Company> companys = new ArrayList<>();
            ArrayList<HashMap<String, Object>> infos = JsonUtils.getInstance().parseCompanyList(result);
            for (int i = 0; i < infos.size(); i++) {
                Company company = new Company();
                HashMap<String, Object> items = infos.get(i);
                String name = items.get("name").toString();
                String id = items.get("id").toString();
                // The id is stored as bigCompany because CompanyDetailListFragment sends that
                // value as the p_id of its subsidiary query.
                company.setBigCompany(id);
                company.setName(name);
                companys.add(company);
            }
            // companys is never null, so only an empty result skips the update and leaves the
            // button enabled for another try.
            if (companys != null && companys.size() > 0) {
                Message msg = new Message();
                msg.obj = companys;
                updateHandler.sendMessage(msg);
            }
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onActivityCreated as curChoice, defaulting to 0.
        outState.putInt("curChoice", curCheckPosition);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        showDetails(position);
        // The detail screen is started first, then this screen finishes so Back does not return to
        // the search.
        getActivity().finish();
    }

    /**
     * index must be a valid position in dates, or get throws. The code is saved before starting
     * the detail activity, which receives the chosen Company under company_item_key.
     */
    public void showDetails(int index) {
        curCheckPosition = index;
        getListView().setBackgroundResource(R.color.login_btn_color);
        Intent intent = new Intent(getActivity(), CompanyDetailListActivity.class);
        Company info = dates.get(curCheckPosition);
        SharedUtils.saveUserInvite(getActivity(), code);
        intent.putExtra("company_item_key", info);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.companyCodeBtn:
                initData();
                break;
        }
    }
}
