/*
 * Identity form screen: it pre-fills name and ID number from the starting intent's extras. On
 * confirm it checks that the name is not empty and that AppUtils accepts the ID number, then
 * returns both with RESULT_OK. Back finishes without a result.
 */
package com.alderia.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alderia.cn.R;
import com.alderia.cn.util.AppUtils;
import com.alderia.cn.util.ToastUtil;
import com.tendcloud.tenddata.TCAgent;

public class AddIdentifiedInfoActivity extends BaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "补全身份信息");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "补全身份信息");
    }

    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.edt_id)
    EditText edt_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras are read before the layout is set; a missing extra is null, which leaves its
        // field empty.
        Intent intent = getIntent();
        String identified_name = intent.getStringExtra("identified_name");
        String identified_id = intent.getStringExtra("identified_id");

        setContentView(R.layout.activity_add_identified_info);
        ButterKnife.bind(this);

        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText("补全身份信息");

        edt_name.setText(identified_name);
        edt_id.setText(identified_id);
    }

    @OnClick({R.id.ll_back, R.id.tv_confirm})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_confirm:
                // Concatenating with "" turns each Editable into a plain String for the checks and
                // the result.
                String str_name = "" + edt_name.getText();
                String str_id = "" + edt_id.getText();
                // Each failed check shows a toast and breaks out of the switch, so the screen
                // stays open for correction.
                if (TextUtils.isEmpty(str_name)) {
                    ToastUtil.showToast(AddIdentifiedInfoActivity.this, "姓名不能为空");
                    break;
                }
                if (!AppUtils.getInstance().isValidIdCard(str_id)) {
                    ToastUtil.showToast(AddIdentifiedInfoActivity.this, "身份证号码不正确");
                    break;
                }
                // The result reuses the input keys identified_name and identified_id, so the
                // caller reads back the same keys it sent. Finishing without setResult, as back
                // does, gives the caller RESULT_CANCELED.
                Intent intent = new Intent();
                intent.putExtra("identified_name", str_name);
                intent.putExtra("identified_id", str_id);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
