/*
 * Builds the personal-center screen. It shows a title, the stored avatar, a level grid built from
 * the stored user info, and seven buttons that all route through one onClick. Six of the buttons
 * open an activity. The exit button removes the Weibo and WeChat authorizations through ShareSDK,
 * clears the task table and the stored login data, opens the login screen, calls the application's
 * exitApp and finishes the host activity. ShareSDK is initialized in onCreate before removeAuthor
 * can use it, and onResume reloads the avatar bitmap each time the fragment resumes.
 */
package com.alderia.cn.fragment.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.alderia.cn.R;
import com.alderia.cn.activity.CustomerActivity;
import com.alderia.cn.activity.InvitedActivity;
import com.alderia.cn.activity.JWBCApplication;
import com.alderia.cn.activity.LoginActivity;
import com.alderia.cn.activity.NoticeActivity;
import com.alderia.cn.activity.UserInfoActivity;
import com.alderia.cn.activity.UserLevelActivity;
import com.alderia.cn.activity.UserRichActivity;
import com.alderia.cn.adapter.MediaAdapterBase;
import com.alderia.cn.db.DataBaseHelper;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.utils.SharedUtils;
import com.alderia.cn.view.CircleImageView;
import com.alderia.cn.view.RoundImageView;

public class PersonalFragment extends Fragment implements View.OnClickListener {
    private Context mContext;
    private LinearLayout mUserInfoBtn;
    private LinearLayout mUserRichBtn;
    private LinearLayout mUserLevelBtn;
	private LinearLayout mUserExitBtn;
	private LinearLayout  mSystemNoticeBtn;
	private LinearLayout mCustomerBtn;
    private LinearLayout mInvited;
    private CircleImageView mPersonIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is cached before onCreateView, which inflates with it. The same context
        // initializes ShareSDK, which removeAuthor later queries for platforms.
        mContext=this.getActivity();
        ShareSDK.initSDK(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.personal_info, container, false);
        mPersonIcon = (CircleImageView)view.findViewById(R.id.personIcon);
        //返回按钮
        LinearLayout titalBtn=(LinearLayout)view.findViewById(R.id.titleBackBtn);
        titalBtn.setVisibility(View.GONE);
        //标题
        TextView titleText=(TextView)view.findViewById(R.id.titelBarTitle);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(getResources().getString(R.string.user_info));

        RoundImageView imageView=(RoundImageView)view.findViewById(R.id.roundImageView);
        imageView.setVisibility(View.GONE);

        UserInfo userInfo=SharedUtils.getUserInfo(mContext);
        GridView levelView=(GridView)view.findViewById(R.id.level_person);
        // The user's level and the level_item drawable are passed to MediaAdapterBase to build the
        // grid adapter. The level is read once per view creation, so a changed level shows only
        // after the view is rebuilt.
        levelView.setAdapter(new MediaAdapterBase(getActivity()).gridViewAdapter(userInfo.getLevel(),R.mipmap.level_item));
        mUserInfoBtn=(LinearLayout)view.findViewById(R.id.personInfoBtn);
        mUserRichBtn=(LinearLayout)view.findViewById(R.id.personRicheBtn);
        mSystemNoticeBtn=(LinearLayout)view.findViewById(R.id.systemMsgBtn);
        mCustomerBtn=(LinearLayout)view.findViewById(R.id.customerServiceBtn);
        mUserLevelBtn=(LinearLayout)view.findViewById(R.id.userLevelBtn);
		mUserExitBtn=(LinearLayout)view.findViewById(R.id.personExitBtn);
        mInvited=(LinearLayout)view.findViewById(R.id.personSocialBtn);
        // All seven buttons share this fragment as their listener, and onClick tells them apart by
        // view id.
        mCustomerBtn.setOnClickListener(this);
		mSystemNoticeBtn.setOnClickListener(this);
		mUserInfoBtn.setOnClickListener(this);
        mUserRichBtn.setOnClickListener(this);
        mUserLevelBtn.setOnClickListener(this);
		mUserExitBtn.setOnClickListener(this);
        mInvited.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Each case matches one of the ids registered in onCreateView; any other id falls through
        // and does nothing.
        switch (v.getId()){
            case R.id.personInfoBtn:
                Intent intent = new Intent();
                intent.setClass(getActivity(), UserInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.personRicheBtn:
                Intent richIntent = new Intent(getActivity(), UserRichActivity.class);
                startActivity(richIntent);
                break;
            case R.id.userLevelBtn:
                Intent levelIntent = new Intent(getActivity(),UserLevelActivity.class);
                startActivity(levelIntent);
                break;
            case R.id.personSocialBtn:
                Intent invitedIntent = new Intent(getActivity(),InvitedActivity.class);
                startActivity(invitedIntent);
                break;
			case R.id.systemMsgBtn:
                Intent msgIntent =new Intent(getActivity(), NoticeActivity.class);
                startActivity(msgIntent);
				break;
			case R.id.customerServiceBtn:
                Intent cusIntent =new Intent(getActivity(), CustomerActivity.class);
                startActivity(cusIntent);
				break;
            case R.id.personExitBtn:
                // The steps run in a fixed order: third-party accounts, task table, third-party
                // login info, user info, then the login screen, exitApp and finish. If any step
                // throws, the steps after it are skipped and the exception is ignored.
                try{
                    removeAuthor();
                    DataBaseHelper.getInstance(mContext).deleteTaskTable();
                    SharedUtils.clearThridLoginInfo(mContext);
                    SharedUtils.clearUserInfo(mContext);
                    Intent loginIntent = new Intent(mContext, LoginActivity.class);
                    startActivity(loginIntent);
                    JWBCApplication.getInstance().exitApp();
                    // getActivity is not null-checked here. A null activity at this point would
                    // throw into the empty catch.
                    this.getActivity().finish();
                }catch (Exception e){
                }
                break;
		}
    }

    /**
     * For each of the two platforms, removeAccount is called only when isValid reports a stored
     * authorization.
     */
    private void removeAuthor(){
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        if(weibo.isValid()){
            weibo.removeAccount();
        }
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        if (wechat.isValid()){
            wechat.removeAccount();
        }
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
    public void onResume() {
        try{
            // The avatar is re-read from shared storage on every resume, so it reflects the stored
            // image after the user returns from another screen. When no image is stored, the
            // layout's default stays.
            Bitmap bitmap = SharedUtils.getUserImage(getActivity());
            if(bitmap!=null){
                mPersonIcon.setImageBitmap(bitmap);
            }
        }catch (OutOfMemoryError e){
        }
        super.onResume();
    }
}
