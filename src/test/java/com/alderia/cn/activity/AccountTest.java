/*
 * Walks a user through the guide, login, registration, password reset, third-party sign-in and
 * logout screens under Robolectric, against a backend running in the test whose store is read back
 * to check sessions, users and bound accounts. setUp starts TestBackend and clears the Wechat and
 * Weibo accounts before every test. Each step taps or types into a screen, then waits with
 * TestBackend.await for the asynchronous reply before asserting toasts, finishing state and saved
 * preferences. open yields the screen a tap started so the flow can go on there, while next is
 * used where only the started screen's class matters. UserPrefs2, SharedUtils and the ShareSDK
 * accounts carry state from screen to screen within a test.
 */
package com.alderia.cn.activity;

import static com.alderia.cn.TestBackend.next;
import static com.alderia.cn.TestBackend.open;
import static com.alderia.cn.TestBackend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.alderia.cn.R;
import com.alderia.cn.TestBackend;
import com.alderia.cn.util.AppUtils;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.utils.Constants;
import com.alderia.cn.utils.SharedUtils;
import com.alderia.cn.widget.ProgressWebView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.tools.MobUIShell;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.Backend;

/** The start and account screens as a user goes through them, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Runs before every test, so no test sees a server, account or listener left by another.
     */
    @Before
    public void setUp() {
        TestBackend.start();
        for (String platform : new String[]{Wechat.NAME, SinaWeibo.NAME}) {
            // Setting every field to null leaves the platform without an account, so a Wechat tap
            // fails until a test sets one, as the first step of the Wechat test expects.
            ShareSDK.setAccount(platform, null, null, null, null);
            ShareSDK.getPlatform(platform).setPlatformActionListener(null); // an earlier test's sign-in screen
        }
    }

    @Test
    public void theGuideShowsFourPagesOnFirstStartOnlyAndItsLastButtonOpensLogin() {
        // setupActivity drives the guide through creation, start and resume, so its pager and dots
        // exist when they are read.
        JWBCGudieActivity guide = Robolectric.setupActivity(JWBCGudieActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_view);
        LinearLayout dots = (LinearLayout) guide.findViewById(R.id.pager_id);
        View enter = guide.findViewById(R.id.guide_layout);
        // The guide has four pages.
        assertEquals(4, pager.getAdapter().getCount());
        assertFalse(dots.getChildAt(0).isEnabled()); // the current page's dot

        // Moving to page 1 moves the disabled dot there and re-enables dot 0, and the enter button
        // stays hidden until the last page.
        pager.setCurrentItem(1);
        assertFalse(dots.getChildAt(1).isEnabled());
        assertTrue(dots.getChildAt(0).isEnabled());
        assertEquals(View.GONE, enter.getVisibility());
        // Tapping a dot jumps to its page: dot 3 selects item 3, the last of four, which disables
        // that dot and shows the enter button.
        dots.getChildAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertFalse(dots.getChildAt(3).isEnabled());
        assertEquals(View.VISIBLE, enter.getVisibility());

        enter.performClick();
        // The enter button starts LoginActivity and finishes the guide.
        open(guide, LoginActivity.class);
        assertTrue(guide.isFinishing());
        // A second start of the guide goes straight on to login and finishes, so the pages show on
        // the first start only.
        JWBCGudieActivity later = Robolectric.setupActivity(JWBCGudieActivity.class);
        next(later, LoginActivity.class);
        assertTrue(later.isFinishing());
    }

    @Test
    public void aRegisteredPhoneSignsInAndAWrongPasswordShowsTheServersErrorAndStays() {
        // register returns a mobile already registered with TestBackend.PASSWORD, the password
        // typed later.
        String mobile = TestBackend.register();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.loginPhoneText, mobile);
        type(login, R.id.loginPasswordText, "wrong1");
        login.findViewById(R.id.loginBtn).performClick();
        // The toast text comes from the server's reply, so it is awaited rather than read at once.
        TestBackend.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // A refused login saves no token; the token reads as an empty string, not null.
        assertEquals("", UserPrefs2.getToken());

        type(login, R.id.loginPasswordText, TestBackend.PASSWORD);
        login.findViewById(R.id.loginBtn).performClick();
        // A good login finishes the screen once the reply arrives and opens the main screen.
        TestBackend.await(login::isFinishing);
        next(login, MainActivity.class);
        String token = UserPrefs2.getToken();
        // The saved token is the server's session key for this mobile, and the same token is kept
        // as the stored user's validate value.
        assertEquals(mobile, Backend.store().sessions().get(token));
        assertEquals(mobile, UserPrefs2.getMobile());
        assertEquals(token, SharedUtils.getUserInfo(login).getValidate());
        // signed in, a later start passes login at once
        next(Robolectric.setupActivity(LoginActivity.class), MainActivity.class);
    }

    @Test
    public void aNewAccountRegistersWithAnSmsCodeAndTheAgreementAndAnEmptyPhoneIsRefused() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.registText).performClick();
        RegisterActivity register = open(login, RegisterActivity.class);
        // With the phone field empty the send tap only toasts.
        register.findViewById(R.id.sendregistBtn).performClick();
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());

        String mobile = TestBackend.newMobile();
        type(register, R.id.telphoneEditText, mobile);
        register.findViewById(R.id.sendregistBtn).performClick();
        // The send button stops being clickable once the code request has gone out and its
        // countdown starts.
        TestBackend.await(() -> !register.findViewById(R.id.sendregistBtn).isClickable());
        // Backend.smsCode reads the code the server issued for this mobile.
        type(register, R.id.registnumText, Backend.smsCode(mobile));
        type(register, R.id.psdEditText, "abc123");
        type(register, R.id.surepsdEditText, "abc123");
        CheckBox agreement = (CheckBox) register.findViewById(R.id.checkService);
        // With the agreement unchecked the register tap only toasts and nothing is sent.
        agreement.setChecked(false);
        register.findViewById(R.id.registBtn).performClick();
        assertEquals("请先阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        agreement.setChecked(true);
        register.findViewById(R.id.registBtn).performClick();
        TestBackend.await(register::isFinishing);
        next(register, MainActivity.class);
        assertEquals(mobile, UserPrefs2.getMobile());
        assertEquals(mobile, Backend.store().sessions().get(UserPrefs2.getToken()));
    }

    @Test
    public void theOlderRegistrationRegistersAndBindsTheWeiboAccountItWasOpenedFor() {
        // The account and showUser are both set before the screen is built, so the Weibo account
        // is in place when the screen starts.
        ShareSDK.setAccount(SinaWeibo.NAME, "wb-new-1", "微博用户", "wb-token", null);
        ShareSDK.getPlatform(SinaWeibo.NAME).showUser(null);
        // The PLATFROM_NAME extra names the platform the new phone account is bound to.
        UserRegistActivity regist = Robolectric.buildActivity(UserRegistActivity.class,
                new Intent().putExtra(Constants.PLATFROM_NAME, SinaWeibo.NAME)).setup().get();
        String mobile = registers(regist);
        // Registration here is awaited by a started screen rather than by finishing.
        TestBackend.await(() -> shadowOf(regist).peekNextStartedActivity() != null);
        next(regist, MainActivity.class);
        assertEquals(mobile, SharedUtils.getUserInfo(regist).getTelphone());
        assertEquals(mobile, Backend.store().sessions().get(UserPrefs2.getToken()));
        // Binding completes after the main screen is started, so the bound open id is awaited
        // separately.
        TestBackend.await(() -> "wb-new-1".equals(SharedUtils.getWBLoginInfo(regist).getWBOpenId()));
        assertEquals("weibo", medium(mobile).get("media_type"));
    }

    @Test
    public void aNewWechatAccountRegistersAPhoneAndIsBoundThenSignsInStraight() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.wechatLogin).performClick();
        TestBackend.await(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast())); // no account yet

        HashMap<String, Object> info = new HashMap<>();
        info.put("openid", "wx-new-1");
        // The extra info carries the openid the bind uses.
        ShareSDK.setAccount(Wechat.NAME, "wx-new-1", "微信用户", "wx-token", info);
        login.findViewById(R.id.wechatLogin).performClick();
        TestBackend.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        // For an account not yet bound, the Wechat tap opens a MobUIShell screen holding the phone
        // registration form.
        Activity shell = open(login, MobUIShell.class);
        String mobile = TestBackend.newMobile();
        type(shell, R.id.telphoneEditText, mobile);
        shell.findViewById(R.id.sendregistBtn).performClick();
        TestBackend.await(() -> Backend.smsCode(mobile) != null);
        type(shell, R.id.registnumText, Backend.smsCode(mobile));
        type(shell, R.id.psdEditText, "abc12");
        type(shell, R.id.surepsdEditText, "abc12");
        shell.findViewById(R.id.registBtn).performClick();
        // Five characters are refused before anything is sent; six pass.
        assertEquals("密码必须为6-20位", ShadowToast.getTextOfLatestToast());
        type(shell, R.id.psdEditText, "abc123");
        type(shell, R.id.surepsdEditText, "abc123");
        shell.findViewById(R.id.registBtn).performClick();
        TestBackend.await(shell::isFinishing);
        next(shell, MainActivity.class);
        TestBackend.await(() -> "wx-new-1".equals(SharedUtils.getWXLoginInfo(shell).getWXOpenId()));
        assertEquals("wechat", medium(mobile).get("media_type"));

        // signed out, the bound account signs in without a phone
        AppUtils.getInstance().logout(shell);
        LoginActivity again = open(shell, LoginActivity.class);
        again.findViewById(R.id.wechatLogin).performClick();
        // Once the openid is bound, the Wechat tap signs in and finishes the login screen with no
        // phone or password typed.
        TestBackend.await(again::isFinishing);
        next(again, MainActivity.class);
        assertEquals(mobile, Backend.store().sessions().get(UserPrefs2.getToken()));
        assertEquals(mobile, UserPrefs2.getMobile());
    }

    @Test
    public void weiboBoundOnMyPageAndWechatBoundAtRegistrationSignInAgainAsTheirUser() {
        // signedIn returns the user bean, whose mobile the Weibo binding must sign back in as.
        String mobile = TestBackend.signedIn().getMobile();
        ShareSDK.setAccount(SinaWeibo.NAME, "wb-my-1", "微博用户", "wb-token", new HashMap<>(Map.of("id", "wb-my-1", "followerCount", "12")));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(2).select();
        TestBackend.click(main, R.id.btn_bind);
        TestBackend.await(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        signsInAgainAs(mobile, main, R.id.weiboLogin);

        // Clearing toasts keeps the second success wait from matching the toast left by the Weibo
        // binding.
        ShadowToast.reset();
        ShareSDK.setAccount(Wechat.NAME, "wx-reg-1", "微信用户", "wx-token", new HashMap<>(Map.of("openid", "wx-reg-1", "unionid", "wx-union-1")));
        ShareSDK.getPlatform(Wechat.NAME).showUser(null);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra(Constants.PLATFROM_NAME, Wechat.NAME)).setup().get();
        // Registering through RegisterActivity with the Wechat platform extra creates a second
        // user and binds the Wechat account to it.
        String other = registers(register);
        TestBackend.await(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        signsInAgainAs(other, register, R.id.wechatLogin);
    }

    /** Fills a registration form for a new mobile with its SMS code and taps register; the mobile. */
    private static String registers(Activity screen) {
        // Each call uses a fresh mobile, so repeated calls never collide with an existing user.
        String mobile = TestBackend.newMobile();
        type(screen, R.id.telphoneEditText, mobile);
        screen.findViewById(R.id.sendregistBtn).performClick();
        // The code arrives asynchronously, so the form waits for it before typing it in.
        TestBackend.await(() -> Backend.smsCode(mobile) != null);
        type(screen, R.id.registnumText, Backend.smsCode(mobile));
        type(screen, R.id.psdEditText, "abc123");
        type(screen, R.id.surepsdEditText, "abc123");
        // The register tap is not awaited; each caller waits for its own sign of success.
        screen.findViewById(R.id.registBtn).performClick();
        return mobile;
    }

    /** Logs out, signs in with the account on the login button: the main screen opens for this user. */
    private static void signsInAgainAs(String mobile, Activity screen, int button) {
        // Logging out first makes the login screen show its form, so the platform button is what
        // signs in.
        AppUtils.getInstance().logout(screen);
        LoginActivity login = open(screen, LoginActivity.class);
        login.findViewById(button).performClick();
        TestBackend.await(login::isFinishing);
        next(login, MainActivity.class);
        // The new session must belong to the given mobile, proving the bound account maps back to
        // its user.
        assertEquals(mobile, Backend.store().sessions().get(UserPrefs2.getToken()));
    }

    @Test
    public void aPasswordIsResetWithAnSmsCodeAndTheNewOneSignsIn() {
        String mobile = TestBackend.register();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.forgetText).performClick();
        UpdatePasswordActivity reset = open(login, UpdatePasswordActivity.class);
        type(reset, R.id.telphoneEditText, mobile);
        reset.findViewById(R.id.sendregistBtn).performClick();
        TestBackend.await(() -> !reset.findViewById(R.id.sendregistBtn).isClickable()); // the countdown runs

        type(reset, R.id.registnumText, "000000");
        type(reset, R.id.psdEditText, "new456");
        type(reset, R.id.surepsdEditText, "new456");
        reset.findViewById(R.id.registBtn).performClick();
        // A rejected code comes back as a server toast, so it is awaited.
        TestBackend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing()); // a rejected code changes nothing

        // Only the code is retyped; the new passwords stay in the form from the rejected try.
        type(reset, R.id.registnumText, Backend.smsCode(mobile));
        reset.findViewById(R.id.registBtn).performClick();
        TestBackend.await(reset::isFinishing);
        // Success finishes the reset screen with a toast asking to log in again, and login opens
        // next.
        assertEquals("修改密码成功，请重新登录", ShadowToast.getTextOfLatestToast());
        LoginActivity again = open(reset, LoginActivity.class);
        type(again, R.id.loginPhoneText, mobile);
        type(again, R.id.loginPasswordText, "new456");
        again.findViewById(R.id.loginBtn).performClick();
        // A saved token shows the new password was accepted.
        TestBackend.await(() -> !UserPrefs2.getToken().isEmpty());
        assertEquals(mobile, UserPrefs2.getMobile());
    }

    @Test
    public void theRegistrationsAgreementLinkOpensTheAgreementPage() {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        register.findViewById(R.id.userServiceBtn).performClick();
        UserAgreementActivity agreement = open(register, UserAgreementActivity.class);
        ProgressWebView web = (ProgressWebView) agreement.findViewById(R.id.webView);
        // The agreement screen loads its page into the ProgressWebView at once, so the URL can be
        // read without waiting.
        assertEquals("https://www.appserver.example/service", web.getUrl());
    }

    @Test
    public void logoutClearsTheUserAndItsAccountsAndOpensLogin() {
        // A signed-in user with an authorized Wechat account gives logout something to clear.
        TestBackend.signedIn();
        ShareSDK.setAccount(Wechat.NAME, "wx-1", "微信用户", "wx-token", null);
        ShareSDK.getPlatform(Wechat.NAME).showUser(null);
        // UpdatePasswordActivity serves only as a running screen for logout to finish.
        Activity screen = Robolectric.setupActivity(UpdatePasswordActivity.class);

        // Logout finishes the screen, removes the Wechat authorization, empties the saved token
        // and the stored validate value, and starts login.
        AppUtils.getInstance().logout(screen);
        assertTrue(screen.isFinishing());
        assertFalse(ShareSDK.getPlatform(Wechat.NAME).isAuthValid());
        assertEquals("", UserPrefs2.getToken());
        assertEquals("", SharedUtils.getUserInfo(screen).getValidate());
        LoginActivity login = open(screen, LoginActivity.class);
        assertFalse(login.isFinishing()); // signed out: the form shows
    }

    /** The account bound last to the user with this mobile on the server. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> medium(String mobile) {
        // The user record is found by mobile; if none matches, find returns null and the get call
        // throws.
        List<Map<String, Object>> medium = (List<Map<String, Object>>) Backend.store().find("users", "mobile", mobile).get("medium");
        // The last entry of medium is the latest binding; an empty list makes this throw.
        return medium.get(medium.size() - 1);
    }
}
