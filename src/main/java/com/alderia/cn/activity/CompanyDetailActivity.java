/*
 * Lists the sub-departments under one company unit and, when the user picks one, records that
 * choice as the user's employer on the server. onCreate reads a Company from the launching intent,
 * starts a background GET for the subsidiaries of its small-company id, and shows a progress
 * dialog. The response listener turns each entry into a Company and hands the list to
 * updateHandler, which fills mLists on the main thread and closes the dialog. A tap sends a PUT
 * through updateCompany with the big-company, small-company and department ids. It then saves the
 * returned company fields locally, shows a toast and closes the screen.
 */
package com.alderia.cn.activity;

import android.app.Activity;
import android.content.Context;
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
import com.alderia.cn.model.Company;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.utils.HttpConnectionUtils;
import com.alderia.cn.utils.HttpRequestResultListener;
import com.alderia.cn.utils.JWBCException;
import com.alderia.cn.utils.JWBCMediaUtils;
import com.alderia.cn.utils.JsonUtils;
import com.alderia.cn.utils.ProgressDialogUtils;
import com.alderia.cn.utils.SharedUtils;
import com.alderia.cn.utils.ThreadUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 
 * <p> 公司细分部门详情</p>
 */
public class CompanyDetailActivity extends Activity implements AdapterView.OnItemClickListener{
    private Context mContext;
    /**
     * Backing list of itemAdapter. updateHandler fills it on the main thread, and onItemClick
     * reads from it by position.
     */
    private ArrayList<Company> mLists = new ArrayList<Company>();
    private CompanyItemAdapter itemAdapter;
    /**
     * Parent unit passed in under "company_item_key". Its small-company id selects which
     * subsidiaries load, and its big- and small-company ids are copied onto the tapped entry.
     */
    private Company mItem;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_list);
        mContext = this;
        
        // Registers this screen with the application-wide JWBCApplication instance.
        JWBCApplication.getInstance().addActivity(this);
        
        // The intent must carry extras holding a Company parcelable under "company_item_key":
        // getExtras returns null when no extras were supplied, and mItem is dereferenced on the
        // next line.
        Bundle bundle = getIntent().getExtras(); 
        mItem = bundle.getParcelable("company_item_key");
        // A parent whose getSmallCompany returns 12 requests subsidiary.json?p_id=12.
        String url = "http://www.api-host.example/api/v1/companies/subsidiary.json?p_id=" + mItem.getSmallCompany();
        init(url);
        // The dialog opened here is closed in updateHandler once the list has arrived.
        ProgressDialogUtils.getInstance().startProgressDialog(this, getString(R.string.loading_now));
        
        TextView titleText = (TextView)findViewById(R.id.titelBarTitle);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(getResources().getString(R.string.company_depart));
        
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
    
    /**
     * Queues the GET on ThreadUtils so the network call runs off the main thread; no validate
     * value is passed, and the result goes to getSmallCompanyListener.
     */
    private void init(final String url){
        ThreadUtils.addRunnable(new Runnable(){

            @Override
            public void run() {
                HttpConnectionUtils.getInstance().httpGet(url,null,getSmallCompanyListener);
            }
            
        });
    }
    
    /**
     * Maps each parsed entry's "name" to the Company name and its "id" to the department field,
     * which is later sent as c_t_id. The parsed list must be non-null, and each entry needs
     * non-null "name" and "id" values because both go through toString.
     */
    private HttpRequestResultListener getSmallCompanyListener = new HttpRequestResultListener() {
        @Override
        public void httpResultListener(String result, int responseCode) {
            ArrayList<Company> companies = new ArrayList<Company>();
            ArrayList<HashMap<String,Object>> lists = JsonUtils.getInstance().parseCompanyList(result);
            for(int i = 0; i < lists.size(); i++){
                HashMap<String, Object> items = lists.get(i);
                Company company = new Company();
                company.setName(items.get("name").toString());
                company.setDepart(items.get("id").toString());
                companies.add(company);
            }
            
            if(companies != null){
                // The list goes to updateHandler instead of touching mLists or the adapter here,
                // because this listener can run on the ThreadUtils thread while adapter changes
                // belong on the main thread.
                Message msg = Message.obtain();
                msg.obj =companies;
                updateHandler.sendMessage(msg);
            }
            
        }
    };
    
    
    /**
     * Created while the activity is constructed on the main thread, so its messages are handled
     * there. It appends rather than replaces, so each delivered list adds to what is shown.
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

    private HttpRequestResultListener updateCompanyListener = new HttpRequestResultListener() {
        @Override
        public void httpResultListener(String result, int responseCode) {
            HashMap<String, Object> reMap = JsonUtils.getInstance().parseJsonData(result);
            if(reMap != null && reMap.size() > 0){
                if(reMap.containsKey("get_code_key")){
                    String resultCode = reMap.get("get_code_key").toString();
                    // 401: session expired, clear login and go back to login screen
                    if(responseCode == 401){
                        SharedUtils.clearUserInfo(mContext);
                        SharedUtils.clearThridLoginInfo(mContext);
                        JWBCApplication.getInstance().exitApp();
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }
                    JWBCMediaUtils.getInstance().showToast(mContext, resultCode);
                }
                
                if(reMap.containsKey("depart")){
                    String depart = reMap.get("depart").toString();
                    if(!TextUtils.isEmpty(depart) && (!depart.equals("null"))){
                        SharedUtils.saveUserDepart(mContext, depart);
                    }
                }
                
                if(reMap.containsKey("bigCompany")){
                    String big_company = reMap.get("bigCompany").toString();
                    if(!TextUtils.isEmpty(big_company) && (!big_company.equals("null"))){
                        SharedUtils.saveUserBigCompany(mContext, big_company);
                    }
                }
                
                if(reMap.containsKey("smallCompany")){
                    String small_company = reMap.get("smallCompany").toString();
                    if(!TextUtils.isEmpty(small_company) && (!small_company.equals("null"))){
                        SharedUtils.saveUserSmallCompany(mContext, small_company);
                    }
                }
                
                if(reMap.containsKey("company")){
                    String company = reMap.get("company").toString();
                    if(!TextUtils.isEmpty(company) && (!company.equals("null"))){
                        SharedUtils.saveUserCompany(mContext, company);
                    }
                }
            }
            finish();
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Combines the tapped department with the parent's ids so the PUT carries all three
        // levels: big company, small company and department.
        Company company = mLists.get(position);
        String smallCompany = mItem.getSmallCompany();
        company.setSmallCompany(smallCompany);
        company.setBigCompany(mItem.getBigCompany());
        company.getName();
        company.getId();
        updateCompany(company);
    }
    
    /**
     * Sends nothing when no user info is stored, leaving the screen open. Otherwise it PUTs the
     * user's mobile, invite code, chosen company name and the three ids to the employee endpoint,
     * with the stored validate string as the Authorization header.
     */
    private void updateCompany(Company c){
        UserInfo info = SharedUtils.getUserInfo(this);
        if(info != null){
            String url = "https://www.api-host.example/api/v1/users/"+info.getTelphone()+"/employee.json";
            String validate = info.getValidate();
            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader("Authorization", validate);
            RequestParams params = new RequestParams();
            params.put("mobile", info.getTelphone()); 
            params.put("invite", info.getInviteCode());
            params.put("company_name", c.getName());
            // c_f_id, c_s_id and c_t_id carry the big-company, small-company and department ids,
            // in that order.
            params.put("c_f_id", c.getBigCompany()); 
            params.put("c_s_id", c.getSmallCompany());
            params.put("c_t_id", c.getDepart()); 
    
            client.put(mContext, url, params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers,
                        JSONObject response) {
                    
                    // A returned company field is saved only when it is present, non-empty and not
                    // the literal text "null", so a missing or null value keeps what was stored
                    // before.
                    HashMap<String, Object> reMap = JsonUtils.getInstance().parseJsonData(response.toString());
                    if(reMap != null && reMap.size() > 0){
                        if(reMap.containsKey("depart")){
                            String depart = reMap.get("depart").toString();
                            if(!TextUtils.isEmpty(depart) && (!depart.equals("null"))){
                                SharedUtils.saveUserDepart(mContext, depart);
                            }
                        }
                        
                        if(reMap.containsKey("bigCompany")){
                            String big_company = reMap.get("bigCompany").toString();
                            if(!TextUtils.isEmpty(big_company) && (!big_company.equals("null"))){
                                SharedUtils.saveUserBigCompany(mContext, big_company);
                            }
                        }
                        
                        if(reMap.containsKey("smallCompany")){
                            String small_company = reMap.get("smallCompany").toString();
                            if(!TextUtils.isEmpty(small_company) && (!small_company.equals("null"))){
                                SharedUtils.saveUserSmallCompany(mContext, small_company);
                            }
                        }
                        
                        if(reMap.containsKey("company")){
                            String company = reMap.get("company").toString();
                            if(!TextUtils.isEmpty(company) && (!company.equals("null"))){
                                SharedUtils.saveUserCompany(mContext, company);
                            }
                        }
                    }
                    
                    ProgressDialogUtils.getInstance().stopProgressDialog();
                    JWBCMediaUtils.getInstance().showToast(mContext, getString(R.string.update_depart_success));
                    // The screen closes after the success toast, whether or not any field was
                    // saved.
                    finish();
                }
    
                @Override
                public void onFailure(int statusCode, Header[] headers,
                        Throwable throwable, JSONObject errorResponse) {
                    // The error body goes to JWBCException with the status code only when the
                    // server sent one. The failure toast is shown and the screen closes either
                    // way.
                    if(errorResponse != null){
                        JWBCException.getInstance().getResponse(statusCode, mContext, errorResponse.toString());
                    }
                    ProgressDialogUtils.getInstance().stopProgressDialog();
                    JWBCMediaUtils.getInstance().showToast(mContext, getString(R.string.update_depart_failed));
                    finish();
                }
            });
        }
              
    }

}
