/*
 * Lets the user edit their nickname. onCreate prefills the field from UserPrefs2. The save button
 * rejects empty text and text equal to the stored name. Otherwise it strips special characters,
 * returns the name to the launching activity as a RESULT_OK result under the "name" extra, and
 * closes the screen.
 */
package com.alderia.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alderia.cn.R;
import com.alderia.cn.util.AppUtils;
import com.alderia.cn.util.UserPrefs2;
import com.tendcloud.tenddata.TCAgent;

public class NickNameActivity extends BaseActivity {

    private EditText nickNameInput;
    private String originalNickName;
    private Context context;

    @Override
    protected void onResume() {
        super.onResume();
        // Start and end use the same page label so the analytics agent can pair them.
        TCAgent.onPageStart(this, "修改昵称");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "修改昵称");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname);

        context = this;

        TextView titleTv = (TextView) findViewById(R.id.tv_title_bar);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(getResources().getString(R.string.fix_nick_name));

        LinearLayout backLayout = (LinearLayout) findViewById(R.id.ll_back);
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        nickNameInput = (EditText) findViewById(R.id.nickName);
        TextView saveTv = (TextView) findViewById(R.id.saveBtn);
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNickName();
            }
        });
        // May be null or empty when no name is stored; the input then starts blank.
        originalNickName = UserPrefs2.getName();
        if (!TextUtils.isEmpty(originalNickName)) {
            nickNameInput.setText(originalNickName);
        } else {
            nickNameInput.setText("");
        }
    }

    private void saveNickName() {
        String newNickName = nickNameInput.getText().toString();
        if (TextUtils.isEmpty(newNickName)) {
            AppUtils.getInstance().showToast(context, null, getResources().getString(R.string.nick_name_not_null), 1);
            return;
        }
        // The comparison uses the raw input, before removeSpecialChars runs. equals against a null
        // original is false, so with no stored name any non-empty text counts as changed.
        if (!newNickName.equals(originalNickName)) {
            newNickName = AppUtils.getInstance().removeSpecialChars(newNickName);
            Intent intent = new Intent(this, UserInfoActivity.class);
            intent.putExtra("name", newNickName);
            // setResult must come before finish for the caller to receive RESULT_OK and the
            // cleaned name.
            setResult(RESULT_OK, intent);
            finish();
        } else {
            AppUtils.getInstance().showToast(context, null, "名字一样好吗？", 1);
        }
    }
}
