/*
 * Detail fragment for a relay task. On creation it initializes ShareSDK with the hosting activity
 * and reads the TaskInfo from its arguments. Its view creation falls through to Fragment's
 * default.
 */
package com.alderia.cn.fragment.task;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.framework.ShareSDK;

import com.alderia.cn.model.TaskInfo;
import com.alderia.cn.view.BottomPopUpWindow;

/**
 *
 * 任务大厅(中转任务详情页面)
 *
 */

public class TransmitTaskDetailsFragment extends Fragment {
    private Context mContext;
    private BottomPopUpWindow mSharedWindow;    // 免费转载提示页
    private BottomPopUpWindow mBonusWindow;     // 领取赏金提示页
    private LinearLayout mMoneyAwardBtn;
    private LinearLayout mNowSharedBtn;
    private TaskInfo mTaskInfo;
    private ImageView mSharedWindowBg;

    private String iconFilePath;                // 本地图片文件路径
    private String iconLocalPath;
    private String iconFileName;
    private boolean mHasValidate;               // 是否验证
    private boolean mIsSinaWeiBo;               // 是否为新浪分享

    private static final int TASK_VALIDATE = 0x01;
    private static final int TASK_COMPLETE = 0X02;
    private static final int TASK_WECHAT_COMPLETE = 0x03;

    private String[] allowedContentTypes = new String[]{
            "image/png", "image/jpeg"
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();

        // ShareSDK needs a context, so this runs after mContext is set from the hosting activity.
        ShareSDK.initSDK(mContext);

        // The fragment must be created with arguments, or getArguments() is null and this line
        // throws. A missing "hallFragment" bundle only leaves mTaskInfo null.
        Bundle bundle = getArguments().getBundle("hallFragment");
        if(bundle!=null) {
            // bundle.get returns Object. A value under "trans_task_key" that is not a TaskInfo
            // throws ClassCastException here.
            mTaskInfo = (TaskInfo) bundle.get("trans_task_key");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fragment's default returns null, so this fragment inflates no layout of its own.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
