/*
 * Shows the user's name, avatar and activity level from UserPrefs2, with a progress bar toward the
 * next level.
 */
package com.alderia.cn.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alderia.cn.R;
import com.alderia.cn.util.UserPrefs2;
import com.tendcloud.tenddata.TCAgent;

public class ExplainActivity extends BaseActivity {

    @BindView(R.id.simpleDraweeView)
    SimpleDraweeView simpleDraweeView;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;

    @BindView(R.id.tv_level_now)
    TextView tv_level_now;
    @BindView(R.id.tv_level_new)
    TextView tv_level_new;
    @BindView(R.id.number_progress_bar)
    NumberProgressBar number_progress_bar;


    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "网红值/网红等级");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "网红值/网红等级");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explain);
        ButterKnife.bind(this);
        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText("网红值/网红等级");
        // Levels are 50 points wide. The current level is actives / 50 (integer division), the bar
        // shows actives % 50 out of this max of 50, and the next level is one more. For 137 points
        // that gives LV2, a bar at 37 of 50, and LV3.
        number_progress_bar.setMax(50);
        tv_name.setText(UserPrefs2.getName());
        simpleDraweeView.setImageURI(UserPrefs2.getAvatar());
        tv_level_now.setText("LV" + (UserPrefs2.getActives()/50));
        int actives = (UserPrefs2.getActives()%50);
        number_progress_bar.setProgress(actives);
        tv_level_new.setText("LV" + (UserPrefs2.getActives()/50+1));
    }

    /**
     * Bound to the back row through the generated binding; it closes the screen.
     */
    @OnClick(R.id.ll_back)
    void back() {
        finish();
    }
}
