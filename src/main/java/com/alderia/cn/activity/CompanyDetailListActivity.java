/*
 * Lists the larger departments under one company and passes the chosen one on to
 * CompanyDetailActivity, which shows its sub-departments. onCreate reads a Company from the
 * intent, starts a background GET for the subsidiaries of its big-company id, and shows a progress
 * dialog. getSmallCompanyListener turns the response into Company items and passes them to
 * updateHandler. updateHandler adds them to mLists on the main thread and closes the dialog. A tap
 * copies the parent's big-company id onto the chosen item and opens the detail screen.
 */
package com.alderia.cn.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alderia.cn.R;
import com.alderia.cn.adapter.CompanyItemAdapter;
import com.alderia.cn.fragment.company.CompanyDetailListFragment;
import com.alderia.cn.model.Company;
import com.alderia.cn.utils.HttpConnectionUtils;
import com.alderia.cn.utils.HttpRequestResultListener;
import com.alderia.cn.utils.JsonUtils;
import com.alderia.cn.utils.ProgressDialogUtils;
import com.alderia.cn.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * <p> 公司大部门详情</p>
 */
public class CompanyDetailListActivity extends Activity implements AdapterView.OnItemClickListener{
    private ArrayList<Company> mLists = new ArrayList<Company>();
    private CompanyItemAdapter itemAdapter;
    /**
     * Parent company read from "company_item_key". Only its big-company id is used, both as the
     * query p_id and on the item handed to the next screen.
     */
    private Company mItem;
    
    public static CompanyDetailListFragment newInstance(int index) {  
        CompanyDetailListFragment f = new CompanyDetailListFragment();  
        Bundle bundle = new Bundle();  
        bundle.putInt("index", index);  
        f.setArguments(bundle);  
        return f;  
    }  
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_list);
        // The intent must carry extras holding a Company under "company_item_key", since getExtras
        // returns null without extras and mItem is dereferenced right after.
        Bundle bundle = getIntent().getExtras(); 
        mItem = bundle.getParcelable("company_item_key");
        // A parent whose getBigCompany returns 5 requests subsidiary.json?p_id=5.
        String url = "http://www.api-host.example/api/v1/companies/subsidiary.json?p_id=" + mItem.getBigCompany();
        init(url);
        
        ProgressDialogUtils.getInstance().startProgressDialog(this, getString(R.string.loading_now));
        
        TextView titleText = (TextView)findViewById(R.id.titelBarTitle);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(getResources().getString(R.string.company_small));
        LinearLayout titalBtn = (LinearLayout)findViewById(R.id.titleBackBtn);
        titalBtn.setVisibility(View.VISIBLE);
        titalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        ListView listView = (ListView) findViewById(R.id.companySmallId);
        itemAdapter = new CompanyItemAdapter(this, mLists);
        listView.setOnItemClickListener(this);
        listView.setAdapter(itemAdapter);
        listView.setDivider(null);
        listView.setSelector(new BitmapDrawable());
        listView.setBackgroundResource(R.color.history_item_bg);
    }
    
    private void init(final String url){

        // Runs the GET on a ThreadUtils thread so the main thread never waits on the network.
        ThreadUtils.addRunnable(new Runnable(){

            @Override
            public void run() {
                HttpConnectionUtils.getInstance().httpGet(url,null,getSmallCompanyListener);
            }
            
        });
    }
    
    private HttpRequestResultListener getSmallCompanyListener = new HttpRequestResultListener() {
        @Override
        public void httpResultListener(String result, int responseCode) {
            ArrayList<Company> companies = new ArrayList<Company>();
            ArrayList<HashMap<String,Object>> lists = JsonUtils.getInstance().parseCompanyList(result);
            for(int i = 0; i < lists.size(); i++){
                HashMap<String, Object> items = lists.get(i);
                Company company = new Company();
                company.setName(items.get("name").toString());
                // Each entry's "id" goes into the small-company field, which CompanyDetailActivity
                // then reads as its own p_id. "name" and "id" must be non-null because both go
                // through toString.
                company.setSmallCompany(items.get("id").toString());//small表示大部门
                companies.add(company);
            }
            
            if(companies != null){
                Message msg = Message.obtain();
                msg.obj =companies;
                // The list is handed to updateHandler because this listener can run off the main
                // thread, where the adapter must not be changed.
                updateHandler.sendMessage(msg);
            }
            
        }
    };
    
    
    /**
     * Created with the activity on the main thread. It appends each delivered list and closes the
     * dialog opened in onCreate.
     */
    private Handler updateHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            ArrayList<Company> list = (ArrayList<Company>)msg.obj;
            mLists.addAll(list);
            itemAdapter.notifyDataSetChanged();
            ProgressDialogUtils.getInstance().stopProgressDialog();
        }
        
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Company bigCompany = mLists.get(position);
        String bit_company = mItem.getBigCompany();
        // With an empty big-company id the tap does nothing. Otherwise the item carries the
        // big-company id plus its own small-company id to CompanyDetailActivity, and this screen
        // finishes, so going back from there skips this list.
        if(!TextUtils.isEmpty(bit_company)){
            bigCompany.setBigCompany(bit_company);
            Intent intent = new Intent(this,CompanyDetailActivity.class);
            intent.putExtra("company_item_key", bigCompany);
            startActivity(intent);
            finish();
        }

        
    }
}
