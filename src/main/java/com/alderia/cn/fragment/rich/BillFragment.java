/*
 * Shows a bill menu of four tappable rows and opens a separate activity for each: withdrawal, coin
 * income, cash income or coin conversion. The fragment is the single click listener for all four
 * rows, so onClick tells them apart by view id.
 */
package com.alderia.cn.fragment.rich;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alderia.cn.R;
import com.alderia.cn.activity.CashIncomeActivity;
import com.alderia.cn.activity.CoinConvertActivity;
import com.alderia.cn.activity.CoinIncomeActivity;
import com.alderia.cn.activity.WithdrawalActivity;

public class BillFragment extends Fragment implements View.OnClickListener{
    /**
     * Host activity captured in onCreate; it is both the inflater source and the launch context
     * for every intent, so it must be set before onCreateView runs.
     */
    private Context mContext;

    private LinearLayout mWithDrawBtn;
    private LinearLayout mCoinIncomeBtn;
    private LinearLayout mRichIncomeBtn;
    private LinearLayout mCoinConvertBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates against the container so its layout parameters apply, but with attachToRoot
        // false, because the fragment manager attaches the returned view itself.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.bill_fragment, container, false);

        mWithDrawBtn = (LinearLayout)view.findViewById(R.id.withDrawBtn);
        mCoinIncomeBtn = (LinearLayout)view.findViewById(R.id.coinIncomeBtn);
        mRichIncomeBtn = (LinearLayout)view.findViewById(R.id.cashIncomeBtn);
        mCoinConvertBtn = (LinearLayout)view.findViewById(R.id.coinConvertBtn);

        // Registering this fragment on each row routes every tap to onClick; a row added to the
        // layout later needs both a listener here and a case in that switch.
        mWithDrawBtn.setOnClickListener(this);
        mCoinIncomeBtn.setOnClickListener(this);
        mRichIncomeBtn.setOnClickListener(this);
        mCoinConvertBtn.setOnClickListener(this);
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
    public void onClick(View v) {
        // Ids not listed fall through the switch with no effect, so only these four rows start an
        // activity.
        switch (v.getId()){
            case R.id.withDrawBtn:
                Intent intent = new Intent(mContext, WithdrawalActivity.class);
                startActivity(intent);
                break;
            case R.id.coinIncomeBtn:
                Intent coinIntent = new Intent(mContext, CoinIncomeActivity.class);
                startActivity(coinIntent);
                break;
            case R.id.cashIncomeBtn:
                Intent cashIntent = new Intent(mContext, CashIncomeActivity.class);
                startActivity(cashIntent);
                break;
            case R.id.coinConvertBtn:
                Intent convertIntent = new Intent(mContext, CoinConvertActivity.class);
                startActivity(convertIntent);
                break;
        }
    }
}
