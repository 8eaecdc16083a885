/*
 * Builds the mall screen: a banner of hot items above three tabs, for physical goods, virtual
 * goods and the order list. onCreate creates the three child fragments. onCreateView hands them,
 * in that order, to FragmentTabAdapter along with the RadioGroup and a child-manager transaction,
 * then opens the loading dialog and requests the hot list. getMallImageLists fetches JSON with the
 * user's token, parses it with JsonUtils and keeps only the entries that MallImagesFilterUtils
 * does not reject for this user. The surviving entries are passed to MallShowView. Banner bitmaps
 * are released in onPause and again in onDestroy.
 */
package com.alderia.cn.fragment.menu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alderia.cn.R;
import com.alderia.cn.adapter.FragmentTabAdapter;
import com.alderia.cn.fragment.mall.DummyGoodsFragment;
import com.alderia.cn.fragment.OrderListFragment;
import com.alderia.cn.fragment.mall.RealGoodsFragment;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.utils.JWBCException;
import com.alderia.cn.utils.JsonUtils;
import com.alderia.cn.utils.MallImagesFilterUtils;
import com.alderia.cn.utils.ProgressDialogUtils;
import com.alderia.cn.utils.SharedUtils;
import com.alderia.cn.view.MallShowView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MallNewFragment extends Fragment {
    private RealGoodsFragment mRealGoodsFragment; // 实物
    private DummyGoodsFragment mDummyGoodsFragment; // 虚拟
    private OrderListFragment mConvertListFragment; // 兑换记录
    private ArrayList<Fragment> mFragments;
    private MallShowView mMallShowView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a new instance all three fields start null and are created here. The checks keep the
        // existing children if onCreate runs again on the same object.
        if(mRealGoodsFragment==null){
            mRealGoodsFragment=new RealGoodsFragment();
        }
        if(mDummyGoodsFragment==null){
            mDummyGoodsFragment=new DummyGoodsFragment();
        }
        if(mConvertListFragment==null){
            mConvertListFragment=new OrderListFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mall_new, container, false);
        LinearLayout titalBtn = (LinearLayout)view.findViewById(R.id.titleBackBtn);
        titalBtn.setVisibility(View.GONE);
        TextView titleText = (TextView)view.findViewById(R.id.titelBarTitle);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(this.getResources().getString(R.string.mall));

        RadioGroup actionMenuGroup = (RadioGroup)view.findViewById(R.id.mall_group);
        mMallShowView =(MallShowView)view.findViewById(R.id.mallSlideView);

        // This list is rebuilt on every view creation, but it holds the same three child instances
        // each time. FragmentTabAdapter receives them in the order physical goods, virtual goods,
        // order list.
        mFragments=new ArrayList<Fragment>();
        mFragments.add(mRealGoodsFragment);
        mFragments.add(mDummyGoodsFragment);
        mFragments.add(mConvertListFragment);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // The adapter is not kept in a field; only its constructor is used. The transaction comes
        // from the child fragment manager, so the tab fragments belong to this fragment rather
        // than to the activity.
        new FragmentTabAdapter(
                ft,
                getActivity(),
                mFragments,
                R.id.mall_tab_content,
                actionMenuGroup);

        ProgressDialogUtils.getInstance().startProgressDialog(getActivity(), getString(R.string.loading_now));
        getMallImageLists();

        return view;
    }

    private void getMallImageLists(){
        // The value is final so the anonymous response handler below can pass it to the filter.
        final UserInfo userInfo = SharedUtils.getUserInfo(getActivity());
        String userToken = userInfo.getValidate();
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        // The stored validate value is sent unchanged as the Authorization header of this request.
        asyncHttpClient.addHeader("Authorization", userToken);
        asyncHttpClient.get("https://www.shop-portal.example/api/v1/malls/hot.json", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("JWBCMedia",response.toString());
                ArrayList<HashMap<String,Object>> mallImages = new ArrayList<HashMap<String,Object>>();
                ArrayList<HashMap<String,Object>> urls = JsonUtils.getInstance().getMallImageLists(response);
                if(urls!=null&&urls.size()>0){
                    // Each parsed entry is filtered against the user; a null result drops it. For
                    // example, 5 parsed entries with 2 rejected leave 3 banner images.
                    for(int i=0;i<urls.size();i++){
                        HashMap<String,Object> items = urls.get(i);
                        HashMap<String,Object> mall=MallImagesFilterUtils.mallImageFilter(items,userInfo);
                        if(mall!=null){
                            mallImages.add(mall);
                        }
                    }
                    int mImageSize = mallImages.size();
                    // The banner is given images and started only when at least one entry
                    // survives. A null or empty parse result leaves it untouched.
                    if(mImageSize>0){
                        mMallShowView.setImageUrls(mallImages);
                        mMallShowView.start();
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Error details go to JWBCException only when a JSON error body came back. The
                // status code alone is not reported.
                if (errorResponse != null) {
                    JWBCException.getInstance().getResponse(statusCode,getActivity(),errorResponse.toString());
                }
                // Closes the dialog opened in onCreateView, whether or not an error body was
                // present.
                ProgressDialogUtils.getInstance().stopProgressDialog();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // mMallShowView is assigned only in onCreateView, hence the null guard. Because onPause
        // and onDestroy both release bitmaps, destoryBitmaps can run twice for one view.
        if(mMallShowView!=null){
          mMallShowView.destoryBitmaps();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mMallShowView!=null){
            mMallShowView.destoryBitmaps();
        }
    }
}
