/*
 * Builds a two-column goods grid and fetches the whole mall list with the user's stored token. It
 * keeps only goods whose type equals getGoodsType, which subclasses override to pick another type.
 * The grid's adapter and the loader share one list object, which the response callback fills
 * before calling notifyDataSetChanged. Tapping a cell opens GoodsOrderActivity with that goods
 * item as an extra.
 */
package com.alderia.cn.fragment.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alderia.cn.activity.GoodsOrderActivity;
import com.alderia.cn.adapter.GoodsItemAdapter;
import com.alderia.cn.model.Goods;
import com.alderia.cn.utils.Constants;
import com.alderia.cn.utils.JsonUtils;
import com.alderia.cn.utils.ProgressDialogUtils;
import com.alderia.cn.utils.SharedUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;

/**
 * 旧版商城的实物商品: 两列商品格子, 点击进入兑换页 GoodsOrderActivity。
 */
public class RealGoodsFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Final and handed to the adapter, so it is changed in place and never replaced.
     */
    private final ArrayList<Goods> goodsList = new ArrayList<Goods>();
    private GoodsItemAdapter adapter;

    /** 商品类型, 与服务器商品的 types 对应 */
    protected String getGoodsType() {
        return "entity";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView gridView = new GridView(getActivity());
        gridView.setNumColumns(2);
        adapter = new GoodsItemAdapter(getActivity(), goodsList);
        adapter.setImageLoader(ImageLoader.getInstance());
        adapter.setOptions(new DisplayImageOptions.Builder().cacheInMemory(true).build());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        // Loads on every onCreateView, so each rebuilt view fetches the list again.
        loadGoods();
        return gridView;
    }

    private void loadGoods() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", SharedUtils.getUserInfo(getActivity()).getValidate());
        client.get(Constants.GOODS_LISTS_URL, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                ProgressDialogUtils.getInstance().stopProgressDialog();
                // Clearing first makes each successful load replace the list rather than append to
                // it.
                goodsList.clear();
                JSONArray malls = response.optJSONArray("malls");
                // A missing "malls" array leaves the list empty.
                for (int i = 0; malls != null && i < malls.length(); i++) {
                    try {
                        // Each entry is wrapped as {"mall": entry}, the shape passed to
                        // parseGoodsDetails. An entry that throws is printed and skipped, so one
                        // bad item does not stop the rest.
                        Goods goods = JsonUtils.getInstance().parseGoodsDetails(
                                new JSONObject().put("mall", malls.getJSONObject(i)));
                        if (goods != null && getGoodsType().equals(goods.getGoodsType())) {
                            goodsList.add(goods);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A failed request keeps whatever goods were shown before.
                ProgressDialogUtils.getInstance().stopProgressDialog();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), GoodsOrderActivity.class);
        // The position indexes goodsList, which matches the adapter's rows.
        intent.putExtra(Constants.GOODS_KEY, goodsList.get(position));
        startActivity(intent);
    }
}
