/*
 * Pays an order from the extra "key" with Alipay. The screen shows the mall name, the order id and
 * the cash amount. The pay button builds an order string and runs PayTask.payV2 on a new thread,
 * then hands the result back to the UI thread. A resultStatus of "9000" opens OrderStatusActivity
 * and closes this screen; any other result shows a toast and stays.
 */
package com.alderia.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alderia.cn.R;
import com.alderia.cn.model.Order;
import com.alderia.cn.util.ToastUtil;
import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付: 显示订单还需支付的现金, 交给支付宝支付。支付成功后打开订单详情, 否则订单保持未支付。
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the intent in onCreate. It supplies the id, cash and mall name for both the
     * display and the payment.
     */
    private Order.OrderBean order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        order = (Order.OrderBean) getIntent().getSerializableExtra("key");
        TextView title = (TextView) findViewById(R.id.tv_title_bar);
        title.setVisibility(View.VISIBLE);
        title.setText("支付");
        ((TextView) findViewById(R.id.tv_name)).setText(order.getMall_name());
        ((TextView) findViewById(R.id.tv_order_num)).setText("订单号：" + order.getId());
        ((TextView) findViewById(R.id.tv_pay)).setText(order.getCash() + "元");
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_back) {
            finish();
            return;
        }
        // Every click other than back reaches this point. For example, id 42, cash 10.5 and mall
        // name M give "out_trade_no=42&total_amount=10.5&subject=M", with the values joined as
        // they are.
        final String orderInfo = "out_trade_no=" + order.getId() + "&total_amount=" + order.getCash()
                + "&subject=" + order.getMall_name();
        // 支付宝要求在子线程中调用
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks this worker thread until Alipay returns its result map. The true
                // argument asks the SDK to show its loading view.
                final Map<String, String> result = new PayTask(PayActivity.this).payV2(orderInfo, true);
                // The toast and the activity start below must run on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onPayResult(result);
                    }
                });
            }
        }).start();
    }

    private void onPayResult(Map<String, String> result) {
        // Only the exact string "9000" counts as success. Any other value, including a missing
        // key, takes the else branch.
        if ("9000".equals(result.get("resultStatus"))) {
            ToastUtil.showToast(this, "支付成功");
            Intent intent = new Intent(this, OrderStatusActivity.class);
            // OrderStatusActivity gets the order id under "id". finish then removes the pay screen
            // from the back stack.
            intent.putExtra("id", order.getId());
            startActivity(intent);
            finish();
        } else {
            ToastUtil.showToast(this, "支付未完成，订单仍为未支付");
        }
    }
}
