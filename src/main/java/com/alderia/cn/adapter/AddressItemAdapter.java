/*
 * Shows a list of saved addresses, one radio button per row, and tracks the selected row in
 * mIndex, which getView and the row listeners share. getView binds each row. While nothing has
 * been picked, it checks the row whose status is the default one; after that, it checks the row at
 * mIndex. When the user checks another row, the adapter unchecks the previous button by looking it
 * up in the hosting AddressActivity. It then sets that activity's result to the picked AddressInfo
 * and sends an asynchronous PUT that marks the address as the default on the server.
 */
package com.alderia.cn.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alderia.cn.R;
import com.alderia.cn.activity.AddressActivity;
import com.alderia.cn.activity.GoodsOrderActivity;
import com.alderia.cn.model.AddressInfo;
import com.alderia.cn.utils.JWBCException;
import com.alderia.cn.utils.SharedUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONObject;

public class AddressItemAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Position of the selected row, or -1 while none is selected. It doubles as a view id, because
     * getView gives each radio button its row position as its id.
     */
    private int mIndex = -1;
    private ArrayList<AddressInfo> mItems;

    /**
     * The context must be an AddressActivity, because setResult and the listener cast it to that
     * type.
     */
    public AddressItemAdapter(Context context, ArrayList<AddressInfo> mItems) {
        super();
        mContext = context;
        this.mItems = mItems;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list; a position out of range on a non-empty list still
        // throws from ArrayList.get.
        return mItems != null && mItems.size() > 0 ? mItems.get(position) : null;
    }

    @Override
    public int getCount() {
        return mItems != null && mItems.size() > 0 ? mItems.size() : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row finds its views once and keeps them in a ViewHolder tag, so a recycled row
        // skips the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.address_item, null);
            holder.mAddressNameText = (TextView) convertView.findViewById(R.id.addressNameText);
            holder.mAddressMobileText = (TextView) convertView.findViewById(R.id.addressMobileText);
            holder.mAddressDetailsText = (TextView) convertView.findViewById(R.id.addressDetailsText);
            holder.mAddressSelectBox = (RadioButton) convertView.findViewById(R.id.selectAddressBox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AddressInfo addressInfo = mItems.get(position);
        holder.mAddressNameText.setText(addressInfo.getName());
        holder.mAddressMobileText.setText(addressInfo.getMobile());
        holder.mAddressDetailsText.setText(addressInfo.getAddress());

        final String status = addressInfo.getStatus();

        // The button's id becomes its position, so the listener can later find the previous
        // selection with findViewById(mIndex) in the activity and read the new one back with
        // buttonView.getId().
        holder.mAddressSelectBox.setId(position);
        // Setting a new listener replaces the one a recycled view carried, so the captured
        // position is this row's.
        holder.mAddressSelectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only checking a row other than the selected one reacts; unchecks and re-checks
                // of the selected row are ignored. Example: with row 2 selected, checking row 5
                // unchecks the button with id 2, makes row 5 the result, sends its id to the
                // server and sets mIndex to 5.
                if (isChecked && position != mIndex) {
                    if (mIndex != -1) {
                        RadioButton tempButton = (RadioButton) ((AddressActivity)mContext).findViewById(mIndex);
                        if (tempButton != null) {
                            tempButton.setChecked(false);
                        }
                    }
                    // The result and the server update happen even when the previously
                    // checked button is no longer found on screen.
                    setResult(position);
                    tacitlyAddress(mItems.get(position).getId());
                    mIndex = buttonView.getId();
                }
            }
        });

        // The listener is attached before setChecked, but mIndex is set first, so checking the
        // selected row here does nothing in the listener. Once a row is selected it wins over status.
        // The default address is also set as the result even if the user picks nothing.
        if (mIndex == -1 ? status.equals("默认") : position == mIndex) {
            mIndex = position;
            holder.mAddressSelectBox.setChecked(true);
            setResult(position);
        } else {
            holder.mAddressSelectBox.setChecked(false);
        }
        return convertView;
    }

    class ViewHolder {
        TextView mAddressNameText;
        TextView mAddressMobileText;
        TextView mAddressDetailsText;
        RadioButton mAddressSelectBox;
    }

    /**
     * Sets result code 1 on the hosting AddressActivity with the row's AddressInfo under the
     * "result" extra; putExtra accepts it only because AddressInfo is Serializable or Parcelable.
     */
    private void setResult(int position) {
        Intent intent = new Intent(mContext, GoodsOrderActivity.class);
        intent.putExtra("result", mItems.get(position));
        ((AddressActivity)mContext).setResult(1, intent);
    }

    /**
     * Sends a PUT carrying the address id both in the path and as an "id" parameter, authorized
     * with the validate token from the stored user info. Success is ignored, a failure with a JSON
     * body goes to JWBCException with its status code, and a failure without a body is dropped.
     * The request runs asynchronously, so the local selection and result never wait for it.
     */
    private void tacitlyAddress(String addressId) {
        String validate = SharedUtils.getUserInfo(mContext).getValidate();
        String url = "https://www.api-host.example/api/v1/addresses/" + addressId + "/tacitly.json";
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", validate);
        RequestParams params = new RequestParams();
        params.put("id", addressId);
        client.put(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                if (errorResponse != null) {
                    JWBCException.getInstance().getResponse(statusCode, mContext, errorResponse.toString());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            }
        });
    }
}
