/*
 * Tests the tag screen's interest tags and region and company fields, the affiliation screen,
 * applying to move department with a manager's audit, and joining a company by code through list
 * screens. It reuses ProfileScreensTest's helpers to tap by id or text, pick on the wheel, return
 * a started screen's result and wait for a value on the server. The signed-in user's server record
 * and its copy in UserPrefs2 are set together by employ, and manager rights come from setting role
 * in the store directly. Each flow waits on toasts, started screens or finishing, then reads the
 * server store's users and promotions.
 */
package com.alderia.cn.activity;

import static com.alderia.cn.TestBackend.click;
import static com.alderia.cn.TestBackend.open;
import static com.alderia.cn.TestBackend.text;
import static com.alderia.cn.activity.ProfileScreensTest.answer;
import static com.alderia.cn.activity.ProfileScreensTest.awaitServer;
import static com.alderia.cn.activity.ProfileScreensTest.click;
import static com.alderia.cn.activity.ProfileScreensTest.pickOnWheel;
import static com.alderia.cn.activity.ProfileScreensTest.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alderia.cn.R;
import com.alderia.cn.TestBackend;
import com.alderia.cn.model.Company;
import com.alderia.cn.model.Promotions;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.utils.SharedUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.Backend;

/** Interest tags, and the user's company: chosen, shown, applied for and audited. */
@RunWith(RobolectricTestRunner.class)
public class CompanyScreensTest {

    @Test
    public void interestTagsAreSelectedAndUnselectedOnTheServer() {
        TestBackend.signedIn();
        // with the permission, the screen asks AMap for a fix; under Robolectric there is none
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The title extra is shown in the title bar.
        TagActivity tags = Robolectric.buildActivity(TagActivity.class, new Intent().putExtra("title", "个人资料")).setup().get();
        assertEquals("个人资料", text(tags, R.id.tv_title_bar));
        TagFlowLayout flow = tags.findViewById(R.id.flowlayout);
        // Tags load asynchronously; the screen shows eight.
        TestBackend.await(() -> flow.getChildCount() == 8);

        // Each tap toggles one tag on the server: positions 0 and 2 hold ids 1 and 3, so the list
        // goes from [1] to [1, 3] to [3].
        flow.getChildAt(0).performClick();
        awaitServer("tag", "[1]");
        flow.getChildAt(2).performClick();
        awaitServer("tag", "[1, 3]");
        flow.getChildAt(0).performClick();
        awaitServer("tag", "[3]");
        // the last one can't go: the saved selection comes back
        flow.getChildAt(2).performClick();
        assertEquals("您必须保证至少有一个标签", ShadowToast.getTextOfLatestToast());
        // The refused tap leaves the tag unchecked for a moment, so its recheck is awaited.
        TestBackend.await(() -> ((Checkable) flow.getChildAt(2)).isChecked());
        awaitServer("tag", "[3]");

        // A fresh screen, with no title extra, loads the saved selection back from the server.
        TagActivity again = Robolectric.buildActivity(TagActivity.class).setup().get();
        TagFlowLayout shown = again.findViewById(R.id.flowlayout);
        TestBackend.await(() -> shown.getChildCount() == 8 && ((Checkable) shown.getChildAt(2)).isChecked());
        assertFalse(((Checkable) shown.getChildAt(0)).isChecked());
        // no fix came, so no city was offered
        assertEquals("未设置", text(again, R.id.tv_city));
        // Every dialog shown in the test is checked, so no city prompt appeared on either screen.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof android.support.v7.app.AlertDialog);
        }
    }

    @Test
    public void aCompanyAndDepartmentChosenByCityShowAsTheAffiliation() {
        TestBackend.signedIn();
        TagActivity tags = Robolectric.buildActivity(TagActivity.class).setup().get();
        // The company field refuses to open until a region is chosen.
        click(tags, R.id.ll_company);
        assertEquals("请先选择地区", ShadowToast.getTextOfLatestToast());

        click(tags, R.id.ll_city);
        pickOnWheel("广东省", "深圳市");
        // The province and city are shown joined by a tab.
        TestBackend.await(() -> text(tags, R.id.tv_city).equals("广东省\t深圳市"));
        // The company screen receives only the city part of the region as its extra.
        CompanyActivity company = (CompanyActivity) answer(tags, R.id.ll_company);
        assertEquals("深圳市", company.getIntent().getStringExtra("city"));
        click(company, "深圳分公司");
        click(company, "销售部");
        // Picking a department finishes the company screen, and its result is handed back to the
        // tag screen.
        TestBackend.await(company::isFinishing);
        returnResult(tags, company);
        assertEquals("深圳分公司\t销售部", text(tags, R.id.tv_company));
        // The chosen department's id and its company's name are saved on the server.
        awaitServer("c_t_id", 6);
        awaitServer("c_f_name", "联星集团");

        BelongToActivity belong = Robolectric.buildActivity(BelongToActivity.class).setup().get();
        // The affiliation screen joins branch and department with a slash.
        assertEquals("深圳分公司/销售部", text(belong, R.id.tv_belong));
    }

    @Test
    public void aMoveIsAppliedForAndAManagerPassesOrRefusesIt() {
        UserInfo.UserBean applicant = TestBackend.signedIn();
        // The applicant starts in branch 2 and department 5.
        employ(applicant, 2, "深圳分公司", 5, "市场部");
        BelongToActivity belong = Robolectric.buildActivity(BelongToActivity.class).setup().get();
        click(belong, R.id.tv_apply);
        ApplyActivity apply = open(belong, ApplyActivity.class);

        choose(apply, R.id.tv_second_company, "深圳分公司");
        choose(apply, R.id.tv_third_company, "销售部");
        // a branch without departments: the other branch's ones are no longer offered
        choose(apply, R.id.tv_second_company, "上海分公司");
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        click(apply, R.id.tv_third_company);
        // The latest dialog is unchanged, so tapping the department field opened no list.
        assertEquals(last, ShadowAlertDialog.getLatestAlertDialog());
        choose(apply, R.id.tv_reason, "升迁");
        click(apply, R.id.tv_confirm);
        // With no department chosen the confirm tap only toasts.
        assertEquals("信息不全", ShadowToast.getTextOfLatestToast());

        choose(apply, R.id.tv_second_company, "广州分公司");
        choose(apply, R.id.tv_third_company, "客服部");
        click(apply, R.id.tv_confirm);
        // Confirming opens a dialog that must be accepted before the application is sent.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        TestBackend.confirm();
        TestBackend.await(apply::isFinishing);
        List<Map<String, Object>> promotions = Backend.store().list("promotions");
        Map<String, Object> promotion = promotions.get(promotions.size() - 1);
        assertEquals("客服部", promotion.get("c_t_name"));
        // The old department comes from the applicant's saved affiliation.
        assertEquals("市场部", promotion.get("old_c_t_name"));

        // a manager opens it (from its id) and passes it: the applicant moves
        UserInfo.UserBean manager = TestBackend.signedIn();
        Backend.store().find("users", "mobile", manager.getMobile()).put("role", 4);
        // The audit screen loads the application from the server by its id.
        AuditActivity audit = Robolectric.buildActivity(AuditActivity.class, new Intent().putExtra("id", (int) promotion.get("id"))).setup().get();
        TestBackend.await(() -> text(audit, R.id.tv_status).endsWith("审核中"));
        assertEquals("申请调入部门：\t\t\t客服部", text(audit, R.id.tv_third_company));
        click(audit, R.id.tv_pass);
        TestBackend.await(audit::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> moved = Backend.store().find("users", "mobile", applicant.getMobile());
        assertEquals("广州分公司", moved.get("c_s_name"));
        // Passing moves the applicant on the server into the applied branch and department 7.
        assertEquals(7, moved.get("c_t_id"));

        // the next one (handed over whole) is refused: only a manager may, and nobody moves
        Map<String, Object> next = new LinkedHashMap<>(promotion);
        // Clearing the id lets the copy be stored as a new application.
        next.put("id", null);
        next.put("c_s_id", 4);
        next.put("c_t_id", 8);
        next.put("status", "审核中");
        Backend.store().add("promotions", next);
        // Role 1 has no audit rights; the refusal is turned down with a toast and the screen stays
        // open.
        Backend.store().find("users", "mobile", manager.getMobile()).put("role", 1);
        // The whole application goes in as a bean under key, serialized through fastjson, so the
        // screen needs no load.
        Intent withBean = new Intent().putExtra("key", JSON.parseObject(JSON.toJSONString(next), Promotions.PromotionsBean.class));
        AuditActivity refuse = Robolectric.buildActivity(AuditActivity.class, withBean).setup().get();
        click(refuse, R.id.tv_refuse);
        TestBackend.await(() -> "您没有审核权限".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refuse.isFinishing());
        Backend.store().find("users", "mobile", manager.getMobile()).put("role", 4);
        click(refuse, R.id.tv_refuse);
        TestBackend.await(refuse::isFinishing);
        // The map added to the store is the one updated, so the refusal shows on next directly.
        assertEquals("已拒绝", next.get("status"));
        // A refusal leaves the applicant's department unchanged.
        assertEquals(7, moved.get("c_t_id"));

        // a finished one shows without the buttons
        AuditActivity done = Robolectric.buildActivity(AuditActivity.class, new Intent().putExtra("id", (int) promotion.get("id"))).setup().get();
        TestBackend.await(() -> text(done, R.id.tv_status).endsWith("已通过"));
        // The pass button is hidden once the application is passed.
        assertFalse(done.findViewById(R.id.tv_pass).isShown());
    }

    @Test
    public void theOlderScreensJoinACompanyByItsCodeThenABranchAndDepartment() {
        TestBackend.signedIn();
        UserCompanyActivity start = Robolectric.buildActivity(UserCompanyActivity.class).setup().get();
        ((EditText) start.findViewById(R.id.companyCodeText)).setText("LX2017");
        // Submitting a company code fills the company list with matches.
        click(start, R.id.companyCodeBtn);
        ListView companies = ((ListFragment) start.getSupportFragmentManager().findFragmentById(R.id.companyList)).getListView();
        pickFromList(companies, "联星集团");
        // Picking the company finishes the first screen and opens the branch list.
        assertTrue(start.isFinishing());

        CompanyDetailListActivity branches = open(start, CompanyDetailListActivity.class);
        pickFromList(branches.findViewById(R.id.companySmallId), "北京分公司");
        CompanyDetailActivity departs = open(branches, CompanyDetailActivity.class);
        pickFromList(departs.findViewById(R.id.companySmallId), "技术部");
        TestBackend.await(departs::isFinishing);
        // Picking a department saves it, toasts and finishes the department screen.
        assertEquals("部门修改成功", ShadowToast.getTextOfLatestToast());
        awaitServer("c_t_id", 8);
        awaitServer("c_s_name", "北京分公司");
        // The department is also saved into the app's stored user info.
        assertEquals("技术部", SharedUtils.getUserInfo(departs).getDepart());
    }

    @Test
    public void aBranchWithoutDepartmentsStillClosesTheLoadingDialog() {
        TestBackend.signedIn();
        Company shanghai = new Company();
        shanghai.setSmallCompany("12");
        // The screen loads departments for the branch held by the Company under company_item_key.
        Robolectric.buildActivity(CompanyDetailActivity.class, new Intent().putExtra("company_item_key", shanghai)).setup();
        // The loading dialog must close even when the branch returns no departments.
        TestBackend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Puts the signed-in user in a branch and department, on the server and in the app's store. */
    private static void employ(UserInfo.UserBean user, int branch, String branchName, int depart, String departName) {
        // stored is the signed-in user's record on the server, so the app and server agree on the
        // starting affiliation.
        Map<String, Object> stored = TestBackend.stored();
        stored.put("c_f_id", 1);
        stored.put("c_s_id", branch);
        stored.put("c_s_name", branchName);
        stored.put("c_t_id", depart);
        // The department name goes in company_name on both sides.
        stored.put("company_name", departName);
        user.setC_f_id(1);
        user.setC_s_id(branch);
        user.setC_s_name(branchName);
        user.setC_t_id(depart);
        user.setCompany_name(departName);
        UserPrefs2.saveUser(user);
    }

    /** Taps the field until its list has come, then picks the item. */
    private static void choose(ApplyActivity apply, int field, String item) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // Lists load asynchronously and an early tap may open nothing, so the field is tapped
        // again until a new dialog appears.
        TestBackend.await(() -> {
            click(apply, field);
            return ShadowAlertDialog.getLatestAlertDialog() != before;
        });
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The item is picked by its position in the dialog's list.
        dialog.clickOnItem(java.util.Arrays.asList(dialog.getItems()).indexOf(item));
        // The picked item is shown in the field it was chosen for.
        assertEquals(item, text(apply, field));
    }

    private static void pickFromList(ListView list, String name) {
        // The list fills asynchronously, so the name is awaited before its position is taken.
        TestBackend.await(() -> index(list, name) >= 0);
        int position = index(list, name);
        list.performItemClick(null, position, position);
    }

    private static int index(ListView list, String name) {
        // A missing adapter counts as empty, and items are read as Company to compare names; no
        // match gives -1.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (name.equals(((com.alderia.cn.model.Company) item).getName())) {
                return i;
            }
        }
        return -1;
    }
}
