/*
 * Exercises the profile screens as the user signed in by setUp. Each field editor's change reaches
 * the server and shows on a freshly built UserInfoActivity. The photo-to-crop flow uploads the
 * cropped bytes as the avatar, even across recreation. The city list filters by pinyin, settings
 * measures and clears the cache, and customer service gates the call on the phone permission.
 * Screens started for a result are built by hand with answer and fed back with returnResult, since
 * Robolectric only records such a start; these helpers are package-level so other screen tests
 * reuse them.
 */
package com.alderia.cn.activity;

import static com.alderia.cn.TestBackend.confirm;
import static com.alderia.cn.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.alderia.cn.R;
import com.alderia.cn.StoragePaths;
import com.alderia.cn.TestBackend;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.util.StorageUtils;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.widget.ContactItemInterface;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.iwf.photopicker.PhotoPicker;

import server.Backend;

/** The profile screen and the pickers it opens, as a signed-in user uses them. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {
    /**
     * The user TestBackend.signedIn returns; later checks compare against its mobile, id and
     * starting avatar.
     */
    private UserInfo.UserBean user;

    @Before
    public void setUp() {
        // Signs in before each test, so this field is set before any screen is built.
        user = TestBackend.signedIn();
    }

    @Test
    public void eachProfileEditReachesTheServerAndShowsAfterReload() {
        // setup() takes the activity through create, start and resume, so its views and click
        // handlers exist before the edits below.
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();

        // nickname: an empty one is refused, a new one comes back to the profile
        NickNameActivity nick = (NickNameActivity) answer(info, R.id.userNickBtn);
        EditText input = nick.findViewById(R.id.nickName);
        // An empty nickname must keep the screen open; the check is only that it did not finish.
        input.setText("");
        nick.findViewById(R.id.saveBtn).performClick();
        assertFalse(nick.isFinishing());
        input.setText("小李飞刀");
        nick.findViewById(R.id.saveBtn).performClick();
        // The nickname screen finished after the valid save; its result is handed back, and the
        // wait then polls until the local prefs hold the new name.
        returnResult(info, nick);
        TestBackend.await(() -> "小李飞刀".equals(UserPrefs2.getName()));

        info.findViewById(R.id.userSexBtn).performClick();
        // The sex choice is a dialog; its rl_girl row should store sex 0, which the reloaded
        // screen shows as 女.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_girl).performClick();
        TestBackend.await(() -> UserPrefs2.getSex() == 0);

        info.findViewById(R.id.birthdayBtn).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 here is March and the date awaited is
        // 1995-03-08.
        date.updateDate(1995, 2, 8);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> "1995-03-08".equals(UserPrefs2.getBirthday()));

        // industry: category, then the item within it
        UserIndustryActivity industry = (UserIndustryActivity) answer(info, R.id.organizeBtn);
        // The category is tapped first so its items show; click waits for each text to appear
        // before tapping it.
        click(industry, "金融");
        click(industry, "证券、基金");
        returnResult(info, industry);
        TestBackend.await(() -> "证券、基金".equals(UserPrefs2.getLastTrade()));

        info.findViewById(R.id.ll_area).performClick();
        // Opens the area panel dialog; pickOnWheel turns both wheels and confirms.
        pickOnWheel("广东省", "广州市");
        TestBackend.await(() -> "广州市".equals(UserPrefs2.getCity()));

        // A second, freshly built screen proves the values come back from storage and not from the
        // first screen's views.
        Activity reloaded = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("小李飞刀", text(reloaded, R.id.userNickText));
        assertEquals("女", text(reloaded, R.id.userSexText));
        assertEquals("1995-03-08", text(reloaded, R.id.birthText));
        assertEquals("金融/证券、基金", text(reloaded, R.id.tv_trade));
        assertEquals("广东省/广州市", text(reloaded, R.id.tv_area));
        // The mobile is never edited here; it shows as it was at sign-in.
        assertEquals(user.getMobile(), text(reloaded, R.id.userNameText));
        Map<String, Object> stored = TestBackend.stored();
        // All seven server fields are joined with '|' so a single assertion shows every mismatch
        // at once.
        assertEquals("小李飞刀|0|1995-03-08|金融|证券、基金|广东省|广州市", stored.get("name") + "|" + stored.get("sex") + "|"
                + stored.get("birthday") + "|" + stored.get("first_trade") + "|" + stored.get("last_trade") + "|"
                + stored.get("province") + "|" + stored.get("city"));
    }

    @Test
    public void aPickedAndCroppedPhotoBecomesTheAvatar() throws Exception {
        // The picker is preset to return this three-byte file, whose contents differ from the
        // cropped bytes checked later.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        PhotoPicker.setPickedPhotos(Collections.singletonList(photo.getPath()));
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The picker screen is built and its result returned at once; UserInfoActivity then starts
        // the crop screen for a result.
        returnResult(info, answer(info, R.id.usericonBtn));

        // the crop screen gets the picked photo and writes the square into the file it was given
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(Uri.fromFile(photo), crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        byte[] cropped = {4, 5, 6, 7};
        // The test writes the cropped bytes itself into the output file the crop intent names,
        // then reports RESULT_OK with that Uri.
        Files.write(new File(output.getPath()).toPath(), cropped);
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));

        // Waits until the prefs avatar differs from the one at sign-in; the next lines check that
        // it matches the server's and points at the uploaded bytes.
        TestBackend.await(() -> !user.getAvatar().equals(UserPrefs2.getAvatar()));
        Map<String, Object> stored = TestBackend.stored();
        assertEquals(stored.get("avatar"), UserPrefs2.getAvatar());
        String path = Uri.parse(UserPrefs2.getAvatar()).getPath();
        // The avatar URL's path is the key under which the Backend's file store holds the upload.
        assertTrue(Arrays.equals(cropped, Backend.store().files().get(path)));
    }

    @Test
    public void theCropStillUploadsWhenTheScreenWasRecreatedMeanwhile() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        PhotoPicker.setPickedPhotos(Collections.singletonList(photo.getPath()));
        ActivityController<UserInfoActivity> first = Robolectric.buildActivity(UserInfoActivity.class).setup();
        UserInfoActivity info = first.get();
        returnResult(info, answer(info, R.id.usericonBtn));
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        byte[] cropped = {4, 5, 6, 7};
        Files.write(new File(output.getPath()).toPath(), cropped);
        // the system drops the screen while the crop screen is up, then brings it back from its state
        Bundle state = new Bundle();
        // Pause, save state, stop and destroy take the activity down the way the system would,
        // keeping its state in the bundle.
        first.pause().saveInstanceState(state).stop().destroy();
        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class).setup(state).get();
        // The crop result goes to the new instance, which has only the saved state to act on; the
        // upload must still happen.
        shadowOf(again).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        TestBackend.await(() -> !user.getAvatar().equals(UserPrefs2.getAvatar()));
        assertTrue(Arrays.equals(cropped, Backend.store().files().get(Uri.parse(UserPrefs2.getAvatar()).getPath())));
    }

    @Test
    public void aCityIsFoundByPinyinAndPickedWithTheLocatedOneOnTop() {
        // A fixed GPS fix makes the located city known before the list builds; it is cleared at
        // the end so later tests get no fix.
        LocationClient.setFix(new BDLocation(BDLocation.TypeGpsLocation, "广东省", "深圳市"));
        CityListActivity cities = Robolectric.buildActivity(CityListActivity.class).setup().get();
        ListView list = cities.findViewById(R.id.listview);
        // Row 0 holds the located province and city before any search.
        TestBackend.await(() -> "广东省/深圳市".equals(((ContactItemInterface) list.getItemAtPosition(0)).getDisplayInfo()));

        ((EditText) cities.findViewById(R.id.input_search_query)).setText("shen");
        // Typing "shen" must narrow the list to the two cities whose pinyin matches.
        TestBackend.await(() -> list.getCount() == 2);
        assertEquals("深圳", ((ContactItemInterface) list.getItemAtPosition(0)).getDisplayInfo());
        assertEquals("沈阳", ((ContactItemInterface) list.getItemAtPosition(1)).getDisplayInfo());
        // Position 1 is the second match; the toast, the start of MainActivity and the finish show
        // that the pick took effect.
        list.performItemClick(null, 1, 1);
        assertEquals("当前选择城市：沈阳", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(cities).getNextStartedActivity().getComponent().getClassName());
        assertTrue(cities.isFinishing());
        LocationClient.setFix(null);
    }

    @Test
    public void theCacheIsMeasuredAndClearedOnlyWithTheSdCardIn() throws Exception {
        File cache = new File(StorageUtils.getSdCardPath() + StoragePaths.appDir, "image/cache.bin");
        cache.getParentFile().mkdirs();
        // 2048 bytes is the size the screen reports as 2.00KB.
        Files.write(cache.toPath(), new byte[2048]);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("2.00KB", text(setting, R.id.tv_size));

        // With the card reported removed, clear must refuse with a toast and leave the file in
        // place.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        TestBackend.click(setting, R.id.ll_clear);
        assertEquals("SD卡不可用", ShadowToast.getTextOfLatestToast());
        assertTrue(cache.exists());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestBackend.click(setting, R.id.ll_clear);
        assertFalse(cache.exists());
        // The size and the done toast are checked only after idling the main looper two seconds,
        // so the screen's delayed refresh has run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("0B", text(setting, R.id.tv_size));
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customerServiceCallsTheHotlineAfterConfirmingOpensTheFaqAndTheChat() {
        CustomerActivity customer = Robolectric.buildActivity(CustomerActivity.class).setup().get();
        // no permission to call yet: it is asked for, and a refusal leads to the app's settings
        TestBackend.click(customer, R.id.ll_dh);
        assertEquals("即将拨打客服电话：400-123-4567", confirm());
        // Request code 200 is the one passed back below, with CALL_PHONE denied.
        assertEquals(200, shadowOf(customer).getLastRequestedPermission().requestCode);
        customer.onRequestPermissionsResult(200, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // The refusal brings up a dialog; confirming it opens the app's details settings and
        // finishes the screen.
        confirm();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(customer).getNextStartedActivity().getAction());
        assertTrue(customer.isFinishing());

        // With the permission granted, a new screen goes straight from the confirm dialog to
        // ACTION_CALL on the hotline.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        customer = Robolectric.buildActivity(CustomerActivity.class).setup().get();
        TestBackend.click(customer, R.id.ll_dh);
        assertEquals("即将拨打客服电话：400-123-4567", confirm());
        Intent call = shadowOf(customer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-123-4567", call.getDataString());

        TestBackend.click(customer, R.id.ll_wt);
        assertEquals(AFQActivity.class.getName(), shadowOf(customer).getNextStartedActivity().getComponent().getClassName());
        TestBackend.click(customer, R.id.ll_kf);
        Intent chat = shadowOf(customer).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The chat gets the user id as a string and a clientInfo map holding the mobile under tel.
        assertEquals(user.getId() + "", chat.getStringExtra("customizedId"));
        assertEquals(user.getMobile(), ((Map<?, ?>) chat.getSerializableExtra("clientInfo")).get("tel"));
        // Running the chat screen from setup to destroy with this intent checks that it starts and
        // closes without throwing.
        Robolectric.buildActivity(ConversationActivity.class, chat).setup().pause().stop().destroy();
    }

    // ---- helpers shared with the other screens' tests

    /** Clicks the view and starts the screen it opens for a result (with the extras it was given). */
    static Activity answer(Activity from, int viewId) {
        TestBackend.click(from, viewId);
        // peek leaves the recorded start in place, so returnResult can take it later with
        // getNextStartedActivityForResult.
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        try {
            // The class named in the intent is built with that same intent, so its extras reach
            // the new screen.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A class the test can't load fails the test instead of returning null.
            throw new AssertionError(e);
        }
    }

    /** Hands the finished screen's result back to the one that started it. */
    static void returnResult(Activity to, Activity finished) {
        // The screen must have finished, so its result code and intent are final.
        assertTrue(finished.isFinishing());
        Intent request = shadowOf(to).getNextStartedActivityForResult().intent;
        // The recorded request intent is passed so the receiver matches the result to the request
        // it made.
        shadowOf(to).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Waits for the text to show in the screen, then taps the row (or button) holding it. */
    static void click(Activity activity, String text) {
        View[] found = new View[1];
        // The one-element array carries the found view out of the lambda, which can only capture
        // effectively final locals.
        TestBackend.await(() -> (found[0] = TestBackend.shown(activity.getWindow().getDecorView(), text)) != null);
        View view = found[0];
        // The text often sits in a child of the clickable row, so this climbs parents until one
        // has a listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Turns the province and city wheels of the open area panel and confirms. */
    static void pickOnWheel(String province, String city) {
        Dialog panel = ShadowDialog.getLatestDialog();
        NumberPicker provinces = panel.findViewById(R.id.wheel_province);
        NumberPicker cities = panel.findViewById(R.id.wheel_city);
        // The old value is kept for the change callback below.
        int old = provinces.getValue();
        provinces.setValue(Arrays.asList(provinces.getDisplayedValues()).indexOf(province));
        // NumberPicker.setValue does not fire the listener, so it is called here to let the city
        // wheel refill for the new province before a city is chosen.
        shadowOf(provinces).getOnValueChangeListener().onValueChange(provinces, old, provinces.getValue());
        cities.setValue(Arrays.asList(cities.getDisplayedValues()).indexOf(city));
        panel.findViewById(R.id.btn_confirm).performClick();
    }

    /** Waits until the signed-in user's record on the server holds this value. */
    static void awaitServer(String key, Object value) {
        // Both sides go through String.valueOf, so a stored number 0 matches the value "0", and a
        // missing key compares as "null".
        TestBackend.await(() -> String.valueOf(value).equals(String.valueOf(TestBackend.stored().get(key))));
    }
}
