/*
 * Tests the evaluation flow for points under Robolectric: the home tab's 未完成 and 完成 pages, a
 * finished point's results and photo preview, how DataManager stores result sets, answering
 * checklist items with not-fit photos and reasons, and submitting a point. A @Before step puts one
 * PNG into MediaStore, so the image picker always shows exactly one photo. The `list` controller
 * is shared state: openPoint builds it, openItem pauses and stops it while a detail screen shows,
 * and back restarts and resumes it so the list reloads. For that reason, openItem and back only
 * work after openPoint.
 */
package com.velrevex.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velrevex.evaluation.databean.database.SubjectResult;
import com.velrevex.evaluation.databean.database.SubjectResults;
import com.velrevex.evaluation.datamanager.DataManager;
import com.velrevex.evaluation.ui.activity.HomeActivity;
import com.velrevex.evaluation.ui.activity.ImagePreviewActivity;
import com.velrevex.evaluation.ui.activity.ImageSelectActivity;
import com.velrevex.evaluation.ui.activity.SubjectDetailActivity;
import com.velrevex.evaluation.ui.activity.SubjectListActivity;
import com.velrevex.evaluation.ui.activity.SubjectResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import stubserver.State;

/** The home point lists, evaluating a point with photos, submitting it and seeing its results. */
public class PointEvaluateTest extends AppTest {

    /**
     * Kept as a controller, not just an activity, so the tests can drive the list's lifecycle when
     * a detail screen opens and closes.
     */
    private ActivityController<SubjectListActivity> list;

    /** A photo on the device, as a camera leaves it: a file registered in MediaStore; reading it was allowed. */
    @Before
    public void photoOnDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The image picker reads shared storage, so the permission is granted before it runs.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "bin.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File file;
        // MediaStore chooses the file path for the new row; it is read back from the DATA column
        // so the PNG can be written where the row points.
        try (Cursor c = app.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            file = new File(c.getString(0));
        }
        // The directory chosen for the row may not exist yet.
        file.getParentFile().mkdirs();
        // An 8x8 bitmap in one solid colour is enough for the picker to list and upload it.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Page 0 (未完成) or 1 (完成) of the home tab, pulled to refresh until its list has loaded. */
    private View page(HomeActivity home, int index) {
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag("tab0");
        // The home tab creates its two pages on its own schedule, so this waits until both child
        // fragments exist.
        waitUntil("pages", () -> tab.getChildFragmentManager().getFragments().size() == 2);
        View view = tab.getChildFragmentManager().getFragments().get(index).getView();
        SmartRefreshLayout refresh = view.findViewById(R.id.rl_task_refresh);
        // autoRefresh returns false when no refresh starts, which would make the wait below pass
        // on stale data.
        assertTrue(refresh.autoRefresh());
        waitUntil("page " + index, () -> !refresh.isRefreshing());
        return view;
    }

    private static View row(RecyclerView rv, String text) {
        // Waits for at least one row and then, unlike a null result, fails with the list's full
        // text when no row matches.
        waitUntil(text, () -> rv.getChildCount() > 0);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + texts(rv));
    }

    private SubjectListActivity openPoint(HomeActivity home, String name) {
        // The matching row is tapped on page 0 (未完成) after a refresh.
        row(page(home, 0).findViewById(R.id.rv_task_list), name).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SubjectListActivity.class.getName(), intent.getComponent().getClassName());
        // The activity is built from the captured intent, instead of through next, so the test
        // keeps its controller for the lifecycle steps in openItem and back.
        list = Robolectric.buildActivity(SubjectListActivity.class, intent).setup();
        RecyclerView rv = list.get().findViewById(R.id.rv_list);
        // Three rows and no loading dialog means the checklist has finished loading.
        waitUntil("items", () -> rv.getChildCount() == 3 && !list.get().isShowDialog());
        return list.get();
    }

    private SubjectDetailActivity openItem(int index) {
        ((RecyclerView) list.get().findViewById(R.id.rv_list)).getChildAt(index).performClick();
        // Pausing and stopping the list mirrors it going behind the detail screen, so that back
        // can restart it.
        list.pause().stop();
        return next(list.get(), SubjectDetailActivity.class);
    }

    /** Title-bar back on the detail screen, then the list shows again and reloads. */
    private SubjectListActivity back(SubjectDetailActivity detail) {
        detail.getTitleBar().getLeftView().performClick();
        assertTrue(detail.isFinishing());
        // Restarting and resuming the list makes it reload its items, which shows any icons stored
        // while the detail screen was open.
        list.restart().resume();
        waitUntil("list reload", () -> !list.get().isShowDialog());
        return list.get();
    }

    private static void click(SubjectDetailActivity detail, int id) {
        detail.findViewById(id).performClick();
    }

    /** The add cell -> ImageSelectActivity lists the device photo -> pick it -> uploaded. */
    private static void addPhoto(SubjectDetailActivity detail) {
        RecyclerView photos = detail.findViewById(R.id.rv_list);
        // Counted before adding, so the upload can be confirmed by exactly one more cell.
        int before = photos.getChildCount();
        row(photos, "添加图片").findViewById(R.id.lin_add).performClick();
        // The request is peeked, which leaves it in place for next, so its intent can be matched
        // when the result is delivered by hand.
        Intent request = shadowOf(detail).peekNextStartedActivityForResult().intent;
        ImageSelectActivity select = next(detail, ImageSelectActivity.class);
        RecyclerView grid = select.findViewById(R.id.rv_image_select_list);
        // The @Before photo is the only image on the device, so the grid holds one cell.
        waitUntil("device images", () -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        select.getTitleBar().getRightView().performClick();
        assertTrue(select.isFinishing());
        // The picker's result is handed to the detail screen by hand, with the same request
        // intent, as the activity it started.
        shadowOf(detail).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // The new photo cell and the closed loading dialog together show that the upload finished.
        waitUntil("upload", () -> photos.getChildCount() == before + 1 && !detail.isShowDialog());
        assertEquals("上传成功!", toast());
    }

    private static int icon(View row) {
        ImageView view = row.findViewById(R.id.iv_result);
        // Returns 0 when no icon is set, so an unanswered item compares equal to 0.
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homePagesListPointsByStatusAndOpenThem() {
        HomeActivity home = loginAs("13800000001");
        String unfinished = texts(page(home, 0));
        // Unfinished points and finished ones are on separate pages, so 幸福里小区 must appear only on
        // the 完成 page.
        assertTrue(unfinished, unfinished.contains("和平街") && unfinished.contains("市民举报热线点"));
        assertFalse(unfinished, unfinished.contains("幸福里小区"));
        // texts joins each text with " | ", so this is the whole finished page: one point with its
        // status and address.
        assertEquals("幸福里小区 | 正常 | 东城区幸福路8号 | ", texts(page(home, 1)));

        // a finished point shows its results; its photo opens the preview
        row(page(home, 1).findViewById(R.id.rv_task_list), "幸福里小区").performClick();
        SubjectResultActivity result = next(home, SubjectResultActivity.class);
        RecyclerView rv = result.findViewById(R.id.rv_result_list);
        waitUntil("results", () -> rv.getChildCount() == 3);
        assertTrue(screen(result), screen(result).contains("不符合原因:部分垃圾桶破损未更换"));
        // Row 1 holds the seeded basic-fit answer.
        assertEquals(R.drawable.icon_basic_yes, icon(rv.getChildAt(1)));
        ((RecyclerView) rv.getChildAt(1).findViewById(R.id.rv_pic)).getChildAt(0).findViewById(R.id.image).performClick();
        ImagePreviewActivity preview = next(result, ImagePreviewActivity.class);
        assertEquals("1/1", ((TextView) preview.findViewById(R.id.tv_image_preview_indicator)).getText().toString());
        // The preview receives full URLs, built by DataManager from the stored upload path.
        assertEquals(DataManager.getInstance().getImageUrl("upload/seed0101.png"),
                preview.getIntent().getStringArrayListExtra("picture").get(0));

        // an unfinished one is selected and its checklist listed, nothing answered yet
        SubjectListActivity subjects = openPoint(home, "和平街");
        // Opening a point also makes it DataManager's selected point.
        assertEquals("和平街", DataManager.getInstance().getSelectedUserPointBean().getPoint_name());
        assertTrue(screen(subjects), screen(subjects).contains("和平街(共3题) | 1. | 公共区域无乱堆乱放"));
        assertEquals(0, icon(((RecyclerView) subjects.findViewById(R.id.rv_list)).getChildAt(0)));
    }

    @Test
    public void resultWithoutAnAnswerStillShowsItsReason() {
        // The answer is cleared on the server before login, so the app loads the result without
        // it.
        server.state().point("101").results.get(1).answer = null;
        HomeActivity home = loginAs("13800000001");
        row(page(home, 1).findViewById(R.id.rv_task_list), "幸福里小区").performClick();
        SubjectResultActivity result = next(home, SubjectResultActivity.class);
        RecyclerView rv = result.findViewById(R.id.rv_result_list);
        waitUntil("results", () -> rv.getChildCount() == 3);
        assertTrue(screen(result), screen(result).contains("不符合原因:部分垃圾桶破损未更换"));
        // With no answer there is no icon, but the reason is still shown.
        assertEquals(0, icon(rv.getChildAt(1)));
    }

    /** A point's stored result set: saving again replaces its answers; deleting removes it by point id. */
    @Test
    public void storedResultSetIsReplacedThenDeletedByPoint() {
        DataManager data = DataManager.getInstance();
        // Both sets are for point 102; saving the second replaces the first instead of adding to
        // it.
        data.SaveSubjectResults(resultSet("符合"));
        data.SaveSubjectResults(resultSet("不符合"));
        assertEquals("不符合", data.findSubjectResult(102, "0").getAnswer());
        // One item, not two, proves the answers were replaced rather than appended.
        assertEquals(1, data.findSubjectResults(102).getResult().size());
        data.deleteSubjectResults(102);
        assertNull(data.findSubjectResults(102));
    }

    private static SubjectResults resultSet(String answer) {
        SubjectResult item = new SubjectResult();
        item.setAnswer(answer);
        SubjectResults set = new SubjectResults(102);
        set.getResult().add(item);
        return set;
    }

    @Test
    public void noPointsShowsTheEmptyHint() {
        // This user has no points, so both pages fall back to the empty hint.
        HomeActivity home = loginAs("13800000003");
        assertEquals("暂无数据 | ", texts(page(home, 0)));
        assertEquals("暂无数据 | ", texts(page(home, 1)));
    }

    @Test
    public void notFitNeedsAPhotoAndAReasonOfFiveCharacters() {
        openPoint(loginAs("13800000001"), "和平街");
        SubjectDetailActivity detail = openItem(1);
        assertTrue(screen(detail), screen(detail).contains("和平街(2/3) | 2. | 垃圾分类设施齐全、整洁"));
        // Not fit with a long reason but no photo is refused for the photo.
        click(detail, R.id.lv_select_not_fit);
        ((EditText) detail.findViewById(R.id.et_not_fit_reason)).setText("垃圾桶破损严重");
        click(detail, R.id.btn_next);
        assertEquals("请上传不符合图片！", toast());

        addPhoto(detail);
        ((EditText) detail.findViewById(R.id.et_not_fit_reason)).setText("桶破损");
        click(detail, R.id.btn_next);
        assertEquals(detail.getString(R.string.not_fit_hint), toast());
        assertNull(DataManager.getInstance().findSubjectResult("102", "1"));

        ((EditText) detail.findViewById(R.id.et_not_fit_reason)).setText("垃圾桶破损严重");
        click(detail, R.id.btn_next);
        assertTrue(screen(detail), screen(detail).contains("和平街(3/3)"));
        SubjectResult saved = DataManager.getInstance().findSubjectResult("102", "1");
        assertEquals("不符合", saved.getAnswer());
        assertEquals("垃圾桶破损严重", saved.getAnswer_des());
        assertTrue(saved.getPhoto_list().toString(), saved.getPhoto_list().size() == 1 && saved.getPhoto_list().get(0).startsWith("upload/"));

        // the list marks item 2; opened again, it shows the stored answer, reason and photo
        SubjectListActivity subjects = back(detail);
        // The list now marks item 2 with the not-fit icon.
        assertEquals(R.drawable.icon_no, icon(((RecyclerView) subjects.findViewById(R.id.rv_list)).getChildAt(1)));
        detail = openItem(1);
        assertTrue(((CheckBox) detail.findViewById(R.id.cb_select_not_fit)).isChecked());
        assertEquals("垃圾桶破损严重", ((EditText) detail.findViewById(R.id.et_not_fit_reason)).getText().toString());
        RecyclerView photos = detail.findViewById(R.id.rv_list);
        // Two cells are expected: the stored photo and the add cell after it.
        waitUntil("stored photo", () -> photos.getChildCount() == 2);
        assertEquals(View.VISIBLE, photos.getChildAt(0).findViewById(R.id.image).getVisibility());
    }

    @Test
    public void submitShowsWhenAllAnsweredThenThePointIsFinished() {
        Location here = phoneAt(31.2331, 121.4829, "东海市东城区和平街12号", "东城区");
        HomeActivity home = loginAs("13800000001");
        // a fix comes in while the app runs
        shadowOf(locationManager()).simulateLocation(here);
        waitUntil("address", () -> "东海市东城区和平街12号".equals(DataManager.getInstance().getAddressName()));
        openPoint(home, "和平街");
        SubjectDetailActivity detail = openItem(0);
        click(detail, R.id.lv_select_fit);
        // Item 1 is answered fit; the next step answers item 2 as basic fit with a reason and a
        // photo.
        click(detail, R.id.btn_next);
        click(detail, R.id.lv_select_basic_fit);
        ((EditText) detail.findViewById(R.id.et_not_fit_reason)).setText("分类标识褪色");
        addPhoto(detail);
        click(detail, R.id.btn_next);
        SubjectListActivity subjects = back(detail);
        // Item 3 is still unanswered, so the submit button is not shown yet.
        assertFalse(screen(subjects), screen(subjects).contains("提交"));

        // next-unanswered skips the two answered items; then all are answered
        detail = openItem(0);
        // The next-unanswered button skips items 1 and 2, which are already answered, and lands on
        // item 3.
        click(detail, R.id.btn_next_not_evaluate);
        assertTrue(screen(detail), screen(detail).contains("和平街(3/3)"));
        click(detail, R.id.lv_select_fit);
        // With every item answered, the button gives a toast telling the user to submit instead of
        // moving on.
        click(detail, R.id.btn_next_not_evaluate);
        assertEquals("所有题目都已评测完毕，请提交!", toast());
        subjects = back(detail);
        // After all three items are answered, the title bar's right view, the submit button, is
        // shown.
        assertEquals(View.VISIBLE, subjects.getTitleBar().getRightView().getVisibility());

        subjects.getTitleBar().getRightView().performClick();
        // Submitting asks for confirmation first; the list finishes only after the upload
        // succeeds.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_message_confirm).performClick();
        waitUntil("submitted", subjects::isFinishing);
        assertEquals("结果上传成功!", toast());
        State.Point point = server.state().point("102");
        // The real position sent is the simulated fix, not the point's own coordinates.
        assertEquals("31.2331 121.4829 东海市东城区和平街12号", point.realLatitude + " " + point.realLongitude + " " + point.realAddress);

        // pulled to refresh, the point has moved from 未完成 to 完成 and shows what was sent
        assertFalse(texts(page(home, 0)).contains("和平街"));
        row(page(home, 1).findViewById(R.id.rv_task_list), "和平街").performClick();
        SubjectResultActivity result = next(home, SubjectResultActivity.class);
        RecyclerView rv = result.findViewById(R.id.rv_result_list);
        waitUntil("results", () -> rv.getChildCount() == 3);
        // The reason and icons shown come from what was submitted, including the basic-fit reason
        // and item 3's fit icon.
        assertTrue(screen(result), screen(result).contains("不符合原因:分类标识褪色"));
        assertEquals(R.drawable.icon_yes, icon(rv.getChildAt(2)));
    }
}
