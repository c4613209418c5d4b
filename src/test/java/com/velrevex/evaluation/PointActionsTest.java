/*
 * Drives the app's point screens under Robolectric, logging in by phone number as an evaluator, a
 * group leader or a leader. It covers changing a point's status, dialling its phone, modifying it,
 * transferring it with the leader's approval, adding a point with field checks, and applying for
 * the add-point permission, which the leader approves or rejects. Each test checks toasts and
 * screen text, and also checks server.state(), which keeps requests made under one login so a
 * later loginAs in the same test can answer them. The helpers lay views out, switch home tabs,
 * find list rows by text and answer MaterialDialog lists.
 */
package com.velrevex.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;
import com.hjq.bar.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velrevex.evaluation.datamanager.DataManager;
import com.velrevex.evaluation.ui.activity.AddPointActivity;
import com.velrevex.evaluation.ui.activity.ApplyAddPointActivity;
import com.velrevex.evaluation.ui.activity.HomeActivity;
import com.velrevex.evaluation.ui.activity.ModifyPointActivity;
import com.velrevex.evaluation.ui.activity.SubjectListActivity;
import com.velrevex.evaluation.widget.HintLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;

/** Point status, transfer, dial and modify; add a point; apply for the permission; approvals. */
public class PointActionsTest extends AppTest {

    /**
     * Login phone numbers for the three roles; the tests treat these as the seeded server's users.
     */
    private static final String EVALUATOR = "13800000001", GROUP_LEADER = "13800000002", LEADER = "13800000003";

    /** Lays the view out as the screen would (a shown fragment's pager fills its pages then). */
    private static void layout(View view) {
        // A RecyclerView only creates child rows once it has been measured and laid out, so
        // without this getChildCount stays 0 and every row lookup fails.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The row of a list that shows the text. */
    private static View row(RecyclerView list, String text) {
        // Returning null rather than throwing lets waitRow keep retrying while a fragment's list
        // is not there yet.
        if (list == null) {
            return null;
        }
        layout(list);
        // Only the rows laid out inside the 1080x1920 area exist as children, so a row further
        // down the list is never found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Retries the lookup until the page's list has a row with the text and returns that row.
     */
    private static View waitRow(Fragment page, int listId, String text) {
        // A one-element array lets the lambda hand back the row it found, since a lambda cannot
        // assign a local variable; the condition stores and tests in one expression.
        View[] found = new View[1];
        waitUntil(text, () -> (found[0] = row(page.getView().findViewById(listId), text)) != null);
        return found[0];
    }

    /** Taps the item in the list dialog that is showing, then its 选择 button. */
    private static void pick(String item) {
        // The latest dialog can be some other dialog, or one already dismissed, so this waits
        // until a MaterialDialog is actually showing.
        waitUntil("list of " + item, () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // row returns null when the item is not in the list, so a missing item fails here with a
        // NullPointerException.
        row(dialog.getRecyclerView(), item).performClick();
        // Picking a row alone does not confirm the choice; the positive (选择) button does.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Taps the home tab 首页 (tab0) or 审批 (tab2), then the page's tab; returns that page. */
    private static Fragment page(HomeActivity home, String tab, int page) {
        // Any tab name other than "tab0" taps the approvals button.
        home.findViewById(tab.equals("tab0") ? R.id.btn_home_index : R.id.btn_home_approve).performClick();
        // The bottom buttons add their fragments under the tags "tab0" and "tab2", so the tag is
        // also the lookup key.
        Fragment parent = home.getSupportFragmentManager().findFragmentByTag(tab);
        // The parent must be laid out first, or the TabLayout has no tab views to click and the
        // pager does not create its pages.
        layout(parent.getView());
        ((TabLayout) parent.getView().findViewById(R.id.tl_home_tab)).getTabAt(page).view.performClick();
        // Relies on the child fragments being listed in tab order, so index page is the page that
        // was just selected.
        return parent.getChildFragmentManager().getFragments().get(page);
    }

    /**
     * The right view of the home tab's title bar is the add-point button; whether it opens the add
     * screen or the apply screen depends on the user's permission.
     */
    private static void addPointButton(HomeActivity home) {
        Fragment homeTab = home.getSupportFragmentManager().findFragmentByTag("tab0");
        ((TitleBar) homeTab.getView().findViewById(R.id.title)).getRightView().performClick();
    }

    private SubjectListActivity openPoint(HomeActivity home, String name) {
        // Every point these tests open has three checklist items, so "(共3题)" on screen shows that
        // the list has loaded.
        waitRow(page(home, "tab0", 0), R.id.rv_task_list, name).performClick();
        SubjectListActivity list = next(home, SubjectListActivity.class);
        waitUntil("items", () -> screen(list).contains("(共3题)"));
        return list;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    private static void waitFinished(Activity activity, String toast) {
        // The screen finishes only after the server accepts the request, so the toast checked next
        // is the success message, not a validation message.
        waitUntil(toast, activity::isFinishing);
        assertEquals(toast, toast());
    }

    @Test
    public void setStatusOfAPoint() {
        SubjectListActivity list = openPoint(loginAs(EVALUATOR), "和平街");
        click(list, R.id.btn_set_status);
        // Point "102" is the one named 和平街, as the server-state checks below show.
        pick("建设中");
        assertTrue(dialogTexts(), dialogTexts().contains("是否修改点位状态？"));
        // The status is sent only after this confirmation, so the assertion above checks the
        // dialog before confirming it.
        clickInDialog(R.id.btn_message_confirm);
        waitFinished(list, "点位状态设置成功!");
        assertEquals("建设中", server.state().point("102").status);
    }

    @Test
    public void dialThePointsPhone() {
        SubjectListActivity list = openPoint(loginAs(EVALUATOR), "市民举报热线点");
        click(list, R.id.btn_phone);
        Intent dial = shadowOf(list).getNextStartedActivity();
        // ACTION_DIAL only opens the dialler with the number filled in, so no call is placed.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02112345678", dial.getDataString());
    }

    @Test
    public void modifyAPoint() {
        SubjectListActivity list = openPoint(loginAs(EVALUATOR), "和平街");
        click(list, R.id.btn_modify);
        ModifyPointActivity modify = next(list, ModifyPointActivity.class);
        EditText name = modify.findViewById(R.id.et_name);
        assertEquals("和平街", name.getText().toString());
        click(modify, R.id.sb_point_name);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input_message)).setText("和平街东段");
        clickInDialog(R.id.btn_input_confirm);
        assertTrue(screen(modify), screen(modify).contains("和平街东段"));
        click(modify, R.id.sb_point_pos);
        // The position entry refuses to update when the current address has not changed, and shows
        // a warning icon, which is matched by its resource id.
        assertTrue(dialogTexts(), dialogTexts().contains("已经是最新的地址了！"));
        ImageView icon = ShadowDialog.getLatestDialog().findViewById(R.id.iv_hint_icon);
        assertEquals(R.drawable.warning_ic, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The name that is saved is the text in et_name, so it is set here before saving.
        name.setText("和平街东段");
        click(modify, R.id.btn_add_point);
        waitFinished(modify, "修改点位成功！");
        assertEquals("和平街东段", server.state().point("102").name);
    }

    @Test
    public void modifyWithNoSelectedPointIsRefused() {
        loginAs(EVALUATOR);
        assertNull(DataManager.getInstance().getSelectedUserPointBean());
        // The activity is built directly, without opening a point first, so DataManager has no
        // selected point and saving must be refused while the server row keeps its name.
        ModifyPointActivity modify = Robolectric.buildActivity(ModifyPointActivity.class).setup().get();
        ((EditText) modify.findViewById(R.id.et_name)).setText("和平街东段");
        click(modify, R.id.btn_add_point);
        assertEquals("点位信息异常！", toast());
        assertEquals("和平街", server.state().point("102").name);
    }

    @Test
    public void transferApprovedMovesThePoint() {
        SubjectListActivity list = openPoint(loginAs(EVALUATOR), "和平街");
        click(list, R.id.btn_give_to);
        pick("李组长");
        // The transfer is only a request, so the point stays with the evaluator until the leader
        // acts.
        waitFinished(list, "点位测评人变更申请成功，待审核！");

        Fragment transfers = page(loginAs(LEADER), "tab2", 0);
        // The request row names both the current evaluator and the person it is being transferred
        // to.
        View request = waitRow(transfers, R.id.rv_status_list, "和平街");
        assertTrue(texts(request), texts(request).contains("张评测") && texts(request).contains("李组长"));
        request.findViewById(R.id.btn_approve).performClick();
        RecyclerView rows = transfers.getView().findViewById(R.id.rv_status_list);
        // An answered request leaves the list, so an empty adapter shows that approval went
        // through.
        waitUntil("row answered", () -> rows.getAdapter().getItemCount() == 0);

        // After approval the point is on the group leader's unfinished list.
        waitRow(page(loginAs(GROUP_LEADER), "tab0", 0), R.id.rv_task_list, "和平街");
    }

    @Test
    public void addAPointRefusesEachMissingField() {
        // the phone's last known position, found when the app starts
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, phoneAt(31.2210, 121.4510, "东海市西城区人民路20号", "西城区"));
        // The location is set before login because the app looks up the last known position at
        // start-up; the test then waits until that address reaches DataManager.
        HomeActivity home = loginAs(GROUP_LEADER);
        waitUntil("address", () -> "东海市西城区人民路20号".equals(DataManager.getInstance().getAddressName()));
        addPointButton(home);
        waitUntil("add point", () -> shadowOf(home).peekNextStartedActivity() != null);
        AddPointActivity add = next(home, AddPointActivity.class);
        // The number of points before the attempt; the new point is expected at this index
        // afterwards.
        int points = server.state().points.size();
        String[] hints = {"请选择城市", "请选择区域", "请选择点位类型", "请输入点位名称（至少3个字）", "请输入正确的举报电话"};
        Runnable[] steps = {
            () -> { click(add, R.id.sb_point_city); pick("东海市"); },
            () -> { click(add, R.id.sb_point_area); pick("西城区"); },
            () -> { click(add, R.id.sb_point_type); pick("举报电话"); },
            () -> ((EditText) add.findViewById(R.id.et_name)).setText("人民路举报点"),
            () -> ((EditText) add.findViewById(R.id.et_phone)).setText("02187654321")};
        // Each pass taps save while field i is still empty and expects its hint, then fills that
        // field. For example, pass 0 gets "请选择城市" and then picks 东海市, so pass 1 fails on the area
        // instead. After five passes every field is filled.
        for (int i = 0; i < hints.length; i++) {
            click(add, R.id.btn_add_point);
            assertEquals(hints[i], toast());
            steps[i].run();
        }
        // None of the refused saves may have created a point.
        assertEquals(points, server.state().points.size());
        assertTrue(screen(add), screen(add).contains("举报电话") && screen(add).contains("东海市西城区人民路20号"));
        click(add, R.id.btn_add_point);
        // A successful save first shows a loading dialog while the request runs.
        assertTrue(dialogTexts(), dialogTexts().contains("加载中…"));
        waitFinished(add, "添加点位成功！");
        State.Point point = server.state().points.get(points);
        // regionId and userId are compared as given by the seeded server state.
        assertEquals("人民路举报点 2 02187654321 2", point.name + " " + point.regionId + " " + point.phone + " " + point.userId);
        assertEquals("31.221 121.451 东海市西城区人民路20号", point.latitude + " " + point.longitude + " " + point.address);
    }

    /** 张评测 (authority 关闭) applies to 王负责; the home button then says the application is under review. */
    private HomeActivity apply() {
        HomeActivity home = loginAs(EVALUATOR);
        addPointButton(home);
        waitUntil("apply", () -> shadowOf(home).peekNextStartedActivity() != null);
        // An evaluator whose authority is off gets this toast and is sent to the apply screen
        // instead of the add screen.
        assertEquals("请申请添加点位权限！", toast());
        ApplyAddPointActivity apply = next(home, ApplyAddPointActivity.class);
        click(apply, R.id.sb_apply_leader);
        pick("王负责");
        ((EditText) apply.findViewById(R.id.et_apply_reason)).setText("新增小区需要补录点位");
        click(apply, R.id.btn_apply_commit);
        waitFinished(apply, "申请已提交，请等待审核！");
        // The second tap on the add button shows that the pending application still blocks adding
        // a point.
        addPointButton(home);
        waitUntil("under review", () -> toast().equals("权限申请审核中，审核通过后再进行操作！"));
        return home;
    }

    /** 王负责 answers the application on the approvals tab; the answered row leaves the list. */
    private Fragment answerApplication(int button) {
        // Applications are on page 1 of the approvals tab; transfers are on page 0.
        Fragment applications = page(loginAs(LEADER), "tab2", 1);
        // The row is matched by the reason that apply() entered.
        waitRow(applications, R.id.rv_status_list, "新增小区需要补录点位").findViewById(button).performClick();
        RecyclerView rows = applications.getView().findViewById(R.id.rv_status_list);
        waitUntil("row answered", () -> rows.getAdapter().getItemCount() == 0);
        return applications;
    }

    @Test
    public void applyAndApproveOpensTheAuthority() {
        apply();
        answerApplication(R.id.btn_approve);
        // A fresh login picks up the approved authority, so the add button now opens
        // AddPointActivity.
        HomeActivity home = loginAs(EVALUATOR);
        addPointButton(home);
        waitUntil("add point", () -> shadowOf(home).peekNextStartedActivity() != null);
        next(home, AddPointActivity.class);
    }

    @Test
    public void rejectedApplicationClosesTheAuthorityAndTheEmptyListShowsTheHint() {
        apply();
        Fragment applications = answerApplication(R.id.btn_reject);
        // Rejecting leaves the evaluator's authority as 关闭 in the server state.
        assertEquals("关闭", server.state().userByPhone(EVALUATOR).authority);
        SmartRefreshLayout refresh = applications.getView().findViewById(R.id.rl_status_refresh);
        // Pulling to refresh reloads the now empty list, which puts a HintLayout in place of the
        // list.
        refresh.autoRefresh();
        waitUntil("reloaded", () -> !refresh.isRefreshing());
        assertTrue(refresh.getChildAt(0) instanceof HintLayout);
        assertEquals("暂无数据 | ", texts(refresh));
    }
}
