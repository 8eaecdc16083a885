package com.alderia.cn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alderia.cn.R;
import com.alderia.cn.TestBackend;
import com.alderia.cn.util.AppUtils;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.utils.SharedUtils;
import com.alderia.cn.widget.ProgressWebView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

/** The start and account screens as a user goes through them, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void theGuideShowsFourPagesOnFirstStartOnlyAndItsLastButtonOpensLogin() {
        JWBCGudieActivity guide = Robolectric.setupActivity(JWBCGudieActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_view);
        LinearLayout dots = (LinearLayout) guide.findViewById(R.id.pager_id);
        View enter = guide.findViewById(R.id.guide_layout);
        assertEquals(4, pager.getAdapter().getCount());
        assertFalse(dots.getChildAt(0).isEnabled()); // the current page's dot

        pager.setCurrentItem(1);
        assertFalse(dots.getChildAt(1).isEnabled());
        assertTrue(dots.getChildAt(0).isEnabled());
        assertEquals(View.GONE, enter.getVisibility());
        dots.getChildAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertFalse(dots.getChildAt(3).isEnabled());
        assertEquals(View.VISIBLE, enter.getVisibility());

        enter.performClick();
        Robolectric.buildActivity(LoginActivity.class, next(guide, LoginActivity.class)).setup();
        assertTrue(guide.isFinishing());
        JWBCGudieActivity later = Robolectric.setupActivity(JWBCGudieActivity.class);
        next(later, LoginActivity.class);
        assertTrue(later.isFinishing());
    }

    @Test
    public void aPasswordIsResetWithAnSmsCodeAndTheNewOneSignsIn() {
        String mobile = TestBackend.register();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.forgetText).performClick();
        UpdatePasswordActivity reset = Robolectric.buildActivity(UpdatePasswordActivity.class,
                next(login, UpdatePasswordActivity.class)).setup().get();
        type(reset, R.id.telphoneEditText, mobile);
        reset.findViewById(R.id.sendregistBtn).performClick();
        TestBackend.await(() -> !reset.findViewById(R.id.sendregistBtn).isClickable()); // the countdown runs

        type(reset, R.id.registnumText, "000000");
        type(reset, R.id.psdEditText, "new456");
        type(reset, R.id.surepsdEditText, "new456");
        reset.findViewById(R.id.registBtn).performClick();
        TestBackend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing()); // a rejected code changes nothing

        type(reset, R.id.registnumText, Backend.smsCode(mobile));
        reset.findViewById(R.id.registBtn).performClick();
        TestBackend.await(reset::isFinishing);
        assertEquals("修改密码成功，请重新登录", ShadowToast.getTextOfLatestToast());
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, next(reset, LoginActivity.class)).setup().get();
        type(again, R.id.loginPhoneText, mobile);
        type(again, R.id.loginPasswordText, "new456");
        again.findViewById(R.id.loginBtn).performClick();
        TestBackend.await(() -> !UserPrefs2.getToken().isEmpty());
        assertEquals(mobile, UserPrefs2.getMobile());
    }

    @Test
    public void theUserAgreementOpensItsPage() {
        UserAgreementActivity agreement = Robolectric.setupActivity(UserAgreementActivity.class);
        ProgressWebView web = (ProgressWebView) agreement.findViewById(R.id.webView);
        assertEquals("https://www.appserver.example/service", web.getUrl());
    }

    @Test
    public void logoutClearsTheUserAndItsAccountsAndOpensLogin() {
        TestBackend.signedIn();
        ShareSDK.setAccount(Wechat.NAME, "wx-1", "微信用户", "wx-token", null);
        ShareSDK.getPlatform(Wechat.NAME).showUser(null);
        Activity screen = Robolectric.setupActivity(UpdatePasswordActivity.class);

        AppUtils.getInstance().logout(screen);
        assertTrue(screen.isFinishing());
        assertFalse(ShareSDK.getPlatform(Wechat.NAME).isAuthValid());
        assertEquals("", UserPrefs2.getToken());
        assertEquals("", SharedUtils.getUserInfo(screen).getValidate());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(screen, LoginActivity.class)).setup().get();
        assertFalse(login.isFinishing()); // signed out: the form shows
    }

    /** The screen a started next: the intent, checked to open the given class. */
    static Intent next(Activity from, Class<? extends Activity> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
