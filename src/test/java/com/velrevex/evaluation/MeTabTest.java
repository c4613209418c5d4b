/*
 * Robolectric tests of the 我的 tab of HomeActivity; each test logs in as a seeded user through
 * loginAs and drives the screens the tab opens against the stub server. Helpers stand in for the
 * system: next builds the requested activity, returnResult hands a finished activity's result
 * back, pick confirms a choice in a MaterialDialog, and row waits for a RecyclerView item to be
 * bound. Tests check what the screens show, what the server's state holds afterwards and which
 * intents are started. MediaIndex is a content provider registered under the MediaStore authority
 * so that the image picker finds a test photo.
 */
package com.velrevex.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.velrevex.evaluation.databean.database.DailyIncome;
import com.velrevex.evaluation.databean.database.EachIncome;
import com.velrevex.evaluation.datamanager.DataManager;
import com.velrevex.evaluation.ui.activity.ApplyAddPointActivity;
import com.velrevex.evaluation.ui.activity.BrowserActivity;
import com.velrevex.evaluation.ui.activity.ChooseAreaActivity;
import com.velrevex.evaluation.ui.activity.ChooseProjectActivity;
import com.velrevex.evaluation.ui.activity.DailyIncomeActivity;
import com.velrevex.evaluation.ui.activity.EachIncomeActivity;
import com.velrevex.evaluation.ui.activity.HomeActivity;
import com.velrevex.evaluation.ui.activity.ImageSelectActivity;
import com.velrevex.evaluation.ui.activity.LoginActivity;
import com.velrevex.evaluation.ui.activity.QRCodeActivity;
import com.velrevex.evaluation.ui.activity.QuestionnaireActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The "我的" tab of HomeActivity. */
public class MeTabTest extends AppTest {

    /** Logs in through LoginActivity and opens the "我的" tab of the Home screen it reaches. */
    private HomeActivity meTab(String phone) {
        // loginAs has already taken any pending permission request off the queue, so the next
        // started activity the tests see is one the tab opens.
        HomeActivity home = loginAs(phone);
        click(home, R.id.btn_home_me);
        return home;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Item views exist only once they are laid out, so this waits until the holder at that
     * position is bound; a position that is never shown fails after the 15 seconds of waitUntil.
     */
    private static View row(RecyclerView list, int position) {
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks an item of the open single-choice MaterialDialog and confirms it. */
    private static void pick(int position) {
        // Waits until the newest dialog is a MaterialDialog that is showing; an older or closed
        // dialog keeps the loop going.
        waitUntil("list dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        row(dialog.getRecyclerView(), position).performClick();
        // Clicking the item only selects it; the positive button confirms the choice.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Hands the finished activity's result back to the one that asked for it, as the system does. */
    private static void returnResult(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        // The finished activity's own launch intent is passed, so the receiver can match the
        // result to its request; the assertion makes sure a result is handed over only once the
        // activity is done.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void headerAndChangeProject() {
        HomeActivity home = meTab("13800000001");
        // The header reads name and role, project name and the switch button in view order,
        // because texts joins them with " | ".
        assertTrue(screen(home), screen(home).contains("张评测(评测员) | 文明城市测评 | 切换项目"));
        String oldToken = DataManager.getInstance().getToken();
        click(home, R.id.project);
        ChooseProjectActivity choose = next(home, ChooseProjectActivity.class);
        RecyclerView list = choose.findViewById(R.id.rv_project_list);
        waitUntil("projects", () -> screen(choose).contains("卫生城市复查"));
        // Waiting for the second project's name first makes sure the list is filled before row 1
        // is tapped.
        row(list, 1).findViewById(R.id.sb_project).performClick();
        waitUntil("switched", choose::isFinishing);
        // Switching project also finishes Home, issues a new token and makes the server record
        // project 2 for user 1.
        assertTrue(home.isFinishing());
        assertNotEquals(oldToken, DataManager.getInstance().getToken());
        assertEquals("2", server.state().user("1").projectId);
        // The new Home is started by the chooser, not by the old Home, and it lists the points of
        // the new project.
        HomeActivity rebuilt = next(choose, HomeActivity.class);
        waitUntil("points of the new project", () -> screen(rebuilt).contains("光明小区"));
        click(rebuilt, R.id.btn_home_me);
        assertTrue(screen(rebuilt), screen(rebuilt).contains("张评测(评测员) | 卫生城市复查"));
    }

    /** In ChooseAreaActivity (started by from): city 东海市, area 东城区, then the result goes back. */
    private static Intent chooseArea(Activity from) {
        ChooseAreaActivity area = next(from, ChooseAreaActivity.class);
        click(area, R.id.btn_choose);
        // Confirming before anything is chosen is refused with a toast that asks for the city.
        assertEquals("请选择城市", toast());
        click(area, R.id.sb_point_city);
        // Position 0 in the two lists gives 东海市 and then 东城区, the values the callers check in the
        // result.
        pick(0);
        click(area, R.id.sb_point_area);
        pick(0);
        click(area, R.id.btn_choose);
        returnResult(area, from);
        // Returns the result intent the caller received, which carries the area name and areaID.
        return shadowOf(area).getResultIntent();
    }

    private static <T extends Activity> T open(HomeActivity home, int id, Class<T> cls) {
        click(home, id);
        // The intent may be started later than the click, so this waits for it before next checks
        // its class.
        waitUntil(cls.getSimpleName(), () -> shadowOf(home).peekNextStartedActivity() != null);
        return next(home, cls);
    }

    @Test
    public void regionQrCodeOfThePhonesAreaThenAChosenOne() {
        // Places the phone in 西城区 before login, so Home can resolve the area from the location
        // through the test geocoder.
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, phoneAt(31.2200, 121.4500, "东海市西城区人民路1号", "西城区"));
        HomeActivity home = meTab("13800000001");
        // Waits for the location to be resolved into 东海市西城区 before the QR screen is opened.
        waitUntil("area", () -> "东海市西城区".equals(DataManager.getInstance().getAreaName()));
        QRCodeActivity qr = open(home, R.id.qrcode, QRCodeActivity.class);
        // the region is found from the position: no chooser
        assertEquals("2", qr.getIntent().getStringExtra("areaID"));
        assertNull(shadowOf(qr).peekNextStartedActivity());
        assertTrue(screen(qr), screen(qr).contains("东海市西城区"));
        ImageView image = qr.findViewById(R.id.iv_qrcode);
        // The code image can arrive later than the screen, so its drawable is waited for rather
        // than asserted at once.
        waitUntil("qr image", () -> image.getDrawable() != null);

        click(qr, R.id.sb_point_area);
        // Choosing 东城区 replaces the area: the result carries id 1 and the screen shows the new
        // name.
        Intent result = chooseArea(qr);
        assertEquals("东海市东城区", result.getStringExtra("area"));
        assertEquals("1", result.getStringExtra("areaID"));
        assertTrue(screen(qr), screen(qr).contains("东海市东城区"));
    }

    /**
     * Scrolls so that the question's row gets bound, then taps the first option in that row's
     * nested answer list.
     */
    private static void answer(RecyclerView list, int question) {
        list.scrollToPosition(question);
        row(row(list, question).findViewById(R.id.rv_answer), 0).performClick();
    }

    @Test
    public void questionnaireNamesTheFirstUnansweredThenSends() {
        QuestionnaireActivity q = open(meTab("13800000001"), R.id.question, QuestionnaireActivity.class);
        click(q, R.id.sb_point_area);
        chooseArea(q);
        RecyclerView list = q.findViewById(R.id.rv_questions);
        // The list must hold all six questions before answering starts.
        waitUntil("questions", () -> list.getAdapter().getItemCount() == 6);
        // Answers each question whose row is already bound and counts them in shown, so rows below
        // the visible area stay unanswered.
        int shown = 0;
        while (list.findViewHolderForAdapterPosition(shown) != null) {
            answer(list, shown++);
        }
        // At least two of the six questions are left unanswered, so the question named below is
        // one not yet on screen.
        assertTrue(shown < 5);
        q.getTitleBar().getRightView().performClick();
        // the first unanswered question, not yet shown, is named and scrolled to
        assertEquals("第" + (shown + 1) + "题还没有作答！！", toast());
        int first = shown;
        // Sending with a gap scrolls the list until that question's row is bound.
        waitUntil("scrolled to it", () -> list.findViewHolderForAdapterPosition(first) != null);
        // Answers from the first gap to the end; for example, with four questions shown, it
        // answers questions 5 and 6.
        for (int i = shown; i < 6; i++) {
            answer(list, i);
        }
        q.getTitleBar().getRightView().performClick();
        assertTrue(dialogTexts(), dialogTexts().contains("是否提交答案？"));
        // Answers are sent only when the message dialog is confirmed; the activity finishes once
        // the reply arrives.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_message_confirm).performClick();
        waitUntil("sent", q::isFinishing);
        assertEquals("调查问卷提交完毕！", toast());
        // sending the answers leaves the user logged in
        assertTrue(server.state().tokens.containsKey(DataManager.getInstance().getToken()));
        // The server saved region 1 from chooseArea along with all six answers, and question 1
        // received its first option, 男.
        assertEquals("1", server.state().questionnaires.get(0).regionId);
        assertEquals(List.of("男"), server.state().questionnaires.get(0).answers.get("1"));
        assertEquals(6, server.state().questionnaires.get(0).answers.size());
    }

    @Test
    public void contactSupportDialsThePickedNumber() {
        HomeActivity home = meTab("13800000001");
        click(home, R.id.sb_phone_help);
        // Position 1 picks the second support number; ACTION_DIAL carries it as a tel: URI and
        // opens the dialer without placing the call.
        pick(1);
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4007654321", dial.getDataString());
    }

    @Test
    public void agreementsOpenInTheBrowser() {
        HomeActivity home = meTab("13800000001");
        click(home, R.id.sb_privacy);
        BrowserActivity privacy = next(home, BrowserActivity.class);
        // The privacy and terms pages load two different addresses, in the order of the taps.
        assertEquals("http://www.app-host.example:30002/", shadowOf((WebView) privacy.findViewById(R.id.wv_browser_view)).getLastLoadedUrl());
        click(home, R.id.sb_user_aggrement);
        BrowserActivity terms = next(home, BrowserActivity.class);
        assertEquals("http://www.app-host.example:30000/", shadowOf((WebView) terms.findViewById(R.id.wv_browser_view)).getLastLoadedUrl());
    }

    @Test
    public void newerVersionShowsTheUpdateDialog() {
        // The server reports version 17, which counts as newer, so the version row opens the
        // update dialog with its notes and two buttons.
        server.setAndroidVersion("17");
        HomeActivity home = meTab("13800000001");
        click(home, R.id.app_version);
        waitUntil("update dialog", () -> dialogTexts().contains("发现新版本"));
        assertTrue(dialogTexts(), dialogTexts().contains("2.21 | 修复已知问题，提升稳定性 | 立即下载 | 以后再说"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_update_download).performClick();
        // Download starts an intent whose data is the APK link that the stub server supplies.
        assertEquals("http://127.0.0.1:18086/apk/evaluation.apk", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void sameVersionShowsNoUpdate() {
        HomeActivity home = meTab("13800000001");
        click(home, R.id.app_version);
        // With the server's default version no dialog opens; only the toast appears.
        waitUntil("no update toast", () -> toast().equals("当前已是最新版本"));
        assertEquals("", dialogTexts());
    }

    @Test
    public void applyForAddPointPermission() {
        // Checks only that this entry opens ApplyAddPointActivity.
        open(meTab("13800000001"), R.id.sb_apply_add_point, ApplyAddPointActivity.class);
    }

    /** The device's media index (MediaStore), where the camera or a download registers its pictures. */
    public static final class MediaIndex extends ContentProvider {
        /**
         * Registered paths, newest first, because insert adds each one at index 0.
         */
        private final List<String> mPaths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Puts the DATA path of each insert at the front; the returned uri ends with the new
            // count, for example /1 for the first insert.
            mPaths.add(0, values.getAsString(MediaStore.Images.Media.DATA));
            return Uri.withAppendedPath(uri, String.valueOf(mPaths.size()));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query ignores projection, selection and order, and returns all paths in a
            // single DATA column.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            for (String path : mPaths) {
                cursor.addRow(new Object[] {path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports PNG, the format this test writes.
            return "image/png";
        }

        /**
         * Delete and update change nothing and report zero rows.
         */
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void avatarShowsThePickedImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photo.png");
        // A real 16x16 PNG on disk gives the picker a file it can decode at the registered path.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registering under the MediaStore authority routes the app's image queries to MediaIndex.
        Robolectric.setupContentProvider(MediaIndex.class, MediaStore.AUTHORITY);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, photo.getPath());
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Read permission is granted so that the picker may query the index.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        HomeActivity home = meTab("13800000001");
        ImageView avatar = home.findViewById(R.id.iv_person_data_avatar);
        // The avatar starts empty, so a drawable appearing after the result proves the picked file
        // was shown.
        assertNull(avatar.getDrawable());
        click(home, R.id.iv_person_data_avatar);
        ImageSelectActivity select = next(home, ImageSelectActivity.class);
        // Row 0 is the only registered photo, and the title bar's right view confirms the
        // selection.
        row(select.findViewById(R.id.rv_image_select_list), 0).performClick();
        select.getTitleBar().getRightView().performClick();
        returnResult(select, home);
        waitUntil("avatar", () -> avatar.getDrawable() != null);
    }

    @Test
    public void incomeScreensOpenAfterSixTapsOnAboutUs() {
        // Three incomes over two days: the earlier day has one entry of 3, and the later day has
        // two entries, 2 + 5 = 7, an average of 3.5.
        for (String[] each : new String[][] {{"2024-03-05", "09:10:00", "3"}, {"2024-03-06", "10:00:00", "2"}, {"2024-03-06", "15:30:00", "5"}}) {
            EachIncome income = new EachIncome(each[0], each[1], Integer.parseInt(each[2]));
            income.save();
            // Each entry is saved and then passed through UpdateIncome to a DailyIncome for its
            // date.
            new DailyIncome(each[0], 0, 0).UpdateIncome(income);
        }
        HomeActivity home = meTab("13800000001");
        // Five taps start nothing; only the sixth opens the daily income screen.
        for (int i = 0; i < 5; i++) {
            click(home, R.id.about_us);
        }
        assertNull(shadowOf(home).peekNextStartedActivity());
        click(home, R.id.about_us);
        DailyIncomeActivity daily = next(home, DailyIncomeActivity.class);
        // Days are listed newest first: the later day with 7 from 2 entries and a daily average of
        // 3.5, then the earlier day with 3 from 1 entry.
        assertTrue(screen(daily), screen(daily).contains("1 | 2024-03-06     7/2次   日均:3.5 | 2 | 2024-03-05     3/1次"));
        row(daily.findViewById(R.id.rv_list), 0).performClick();
        EachIncomeActivity each = next(daily, EachIncomeActivity.class);
        // Tapping the first day lists only that day's entries, latest time first: 15:30 with 5,
        // then 10:00 with 2.
        assertTrue(screen(each), screen(each).contains("每日收益2024-03-06 | 1 | 15:30:00     5 | 2 | 10:00:00     2 | "));
        assertFalse(screen(each), screen(each).contains("09:10:00"));
    }
}
