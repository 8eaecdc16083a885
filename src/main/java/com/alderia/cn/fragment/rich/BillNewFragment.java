/*
 * Shows the same bill layout as the four-row menu plus an invite-conversion row, and starts a
 * matching activity when any of the five rows is tapped. One click handler, the fragment itself,
 * serves every row and picks the destination by view id.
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
import com.alderia.cn.activity.InviteConvertActivity;
import com.alderia.cn.activity.WithdrawalActivity;

public class BillNewFragment extends Fragment implements View.OnClickListener {
    private Context mContext;

    private LinearLayout mWithDrawBtn;
    private LinearLayout mCoinIncomeBtn;
    private LinearLayout mRichIncomeBtn;
    private LinearLayout mCoinConvertBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host activity stored here is the inflater source and the launch context for every
        // intent, so onCreate must run before onCreateView.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the bill_fragment layout, so the inviteConvertBtn row must exist there; otherwise
        // findViewById returns null and the setOnClickListener call below throws.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.bill_fragment, container, false);

        // The rows are looked up into local variables; attaching the listener is all this method
        // needs from them.
        LinearLayout mWithDrawBtn = (LinearLayout) view.findViewById(R.id.withDrawBtn);
        LinearLayout mCoinIncomeBtn = (LinearLayout) view.findViewById(R.id.coinIncomeBtn);
        LinearLayout mRichIncomeBtn = (LinearLayout) view.findViewById(R.id.cashIncomeBtn);
        LinearLayout mCoinConvertBtn = (LinearLayout) view.findViewById(R.id.coinConvertBtn);
        LinearLayout inviteConvertBtn = (LinearLayout) view.findViewById(R.id.inviteConvertBtn);

        mWithDrawBtn.setOnClickListener(this);
        mCoinIncomeBtn.setOnClickListener(this);
        mRichIncomeBtn.setOnClickListener(this);
        mCoinConvertBtn.setOnClickListener(this);
        inviteConvertBtn.setOnClickListener(this);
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
        // Each case builds an explicit intent for one activity; taps on any other id fall through
        // without effect, so a new row needs both a listener above and a case here.
        switch (v.getId()) {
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
            // The fifth row, absent from the four-row menu, opens the invite conversion screen.
            case R.id.inviteConvertBtn:
                Intent inviteIntent = new Intent(mContext, InviteConvertActivity.class);
                startActivity(inviteIntent);
                break;
        }
    }
}
