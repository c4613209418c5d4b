/*
 * Drives the app under Robolectric: it logs in, opens the progress tab and expands the area tree
 * row by row down to a finished point, whose results it opens, then sets an area's impression
 * score and checks what the server state holds. Every test calls openProgress first, because it
 * sets the shared home controller that openScore and the score test depend on. Rows are found by
 * their visible text among the list's attached children. Each step waits for the row it expects
 * before it goes on, so a step never acts on a tree that is still loading.
 */
package com.velrevex.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.hjq.bar.TitleBar;
import com.velrevex.evaluation.ui.activity.HomeActivity;
import com.velrevex.evaluation.ui.activity.ImpressionScoreActivity;
import com.velrevex.evaluation.ui.activity.LoginActivity;
import com.velrevex.evaluation.ui.activity.SubjectResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;

import stubserver.State;

/** The progress tree on the 进度 tab, and an area's impression score. */
@Config(qualifiers = "h1200dp") // a tall phone: the expanded tree fits without scrolling
public class ProgressTest extends AppTest {

    /**
     * Set by openProgress, and used by openScore and the score test to start the score screen from
     * home, then pause, stop, restart and resume home.
     */
    private ActivityController<HomeActivity> home;

    /** Logs in through LoginActivity as the leader and opens the 进度 tab; returns its list. */
    private RecyclerView openProgress() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000003");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        login.findViewById(R.id.btn_login_commit).performClick();
        waitUntil("login", login::isFinishing);
        // Robolectric does not launch the activity that LoginActivity starts, so home is built by
        // hand from the intent it recorded.
        home = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        home.get().findViewById(R.id.btn_home_progress).performClick();
        RecyclerView list = home.get().findViewById(R.id.rv_progress_list);
        // The first area row being present shows that the progress data has loaded and been bound
        // to the list.
        waitUntil("areas", () -> row(list, "东城区") != null);
        return list;
    }

    /**
     * Looks only at the children attached to the list, so rows scrolled off screen are not found.
     * Returns the first row whose texts contain the given text, or null. A partial text such as a
     * name without its role in brackets is enough.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Throws NullPointerException when no row with rowText is on screen, then blocks until a row
     * containing appears shows up, which is how each expand step is awaited.
     */
    private static void tap(RecyclerView list, String rowText, String appears) {
        row(list, rowText).performClick();
        waitUntil(appears, () -> row(list, appears) != null);
    }

    @Test
    public void expandAreaDownToAFinishedPointAndOpenItsResults() {
        RecyclerView list = openProgress();
        assertTrue(texts(row(list, "东城区")), texts(row(list, "东城区")).contains("1/3"));
        // Each tap opens one more level of the tree, from the area down through its people to the
        // evaluator's points.
        tap(list, "东城区", "王负责(项目负责人)");
        tap(list, "王负责", "李组长(大组长)");
        tap(list, "李组长(大组长)", "张评测(评测员)");
        assertTrue(texts(row(list, "张评测")), texts(row(list, "张评测")).contains("1/2"));
        tap(list, "张评测", "幸福里小区");
        // A point that is not finished shows as disabled, while the finished one is clickable and
        // opens its results.
        assertFalse(row(list, "和平街").isEnabled());
        row(list, "幸福里小区").performClick();
        SubjectResultActivity result = next(home.get(), SubjectResultActivity.class);
        waitUntil("answers", () -> screen(result).contains("部分垃圾桶破损未更换"));
        assertTrue(screen(result), screen(result).contains("幸福里小区") && screen(result).contains("公益广告张贴规范"));
    }

    @Test
    public void tappingAnExpandedAreaCollapsesIt() {
        RecyclerView list = openProgress();
        tap(list, "东城区", "王负责");
        // A second tap on the expanded area must remove its children and keep the sibling areas
        // listed.
        row(list, "东城区").performClick();
        waitUntil("collapse", () -> row(list, "王负责") == null);
        assertTrue(row(list, "西城区") != null);
    }

    private ImpressionScoreActivity openScore() {
        // Robolectric grants no runtime permission by default, so storage access is granted before
        // the score screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Region id 1 is the one that the score tests later read back from server.state().
        ImpressionScoreActivity.start(home.get(), "1", "东城区");
        // Home is paused and stopped as if the score screen covered it. The score test restarts
        // and resumes it later.
        home.pause().stop();
        return next(home.get(), ImpressionScoreActivity.class);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event at the view's own coordinates with no meta keys. It is recycled
        // after dispatch, which hands it back to the event pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void chooseWeather(ImpressionScoreActivity score, int which) {
        score.findViewById(R.id.sb_weather).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView items = dialog.getRecyclerView();
        // Runs the pending main-thread work so the dialog's list has laid out its rows before one
        // is picked by its child index.
        ShadowLooper.idleMainLooper();
        // which is a child index: 1 yields the weather the score test asserts, and 0 is used where
        // any weather will do.
        items.getChildAt(which).performClick();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /**
     * Submit is the title bar's right-hand view, not a button in the screen's layout.
     */
    private static void submit(ImpressionScoreActivity score) {
        ((TitleBar) score.findViewById(R.id.title)).getRightView().performClick();
    }

    @Test
    public void scoreWeatherAndSignatureAreSentAndTheScoreShowsOnTheProgressPage() throws Exception {
        RecyclerView list = openProgress();
        ImpressionScoreActivity score = openScore();
        assertTrue(screen(score), screen(score).contains("设置印象分(东城区)") && screen(score).contains("90分"));
        View bar = score.findViewById(R.id.sb_score);
        // A tap at 70% of the bar's width moves the score off its initial 90.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.7f, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() * 0.7f, bar.getHeight() / 2f);
        // Keeps the first run of digits that directly precedes 分, across line breaks. The title's
        // 印象分 is skipped because 象 is not a digit, so a screen reading the title and then 72分
        // gives 72. With no match, replaceAll returns the whole screen text, and the next
        // assertion rejects it.
        String given = screen(score).replaceAll("(?s).*?(\\d+)分.*", "$1");
        assertTrue(given, !given.equals("90") && given.matches("\\d+"));
        chooseWeather(score, 1);
        assertTrue(screen(score), screen(score).contains("多云"));
        View pad = score.findViewById(R.id.signature_pad);
        // A down, move and up sequence draws one stroke on the pad, and the stroke enables the
        // clear button.
        touch(pad, MotionEvent.ACTION_DOWN, 20, 20);
        touch(pad, MotionEvent.ACTION_MOVE, 80, 60);
        touch(pad, MotionEvent.ACTION_UP, 140, 30);
        assertTrue(score.findViewById(R.id.btn_clear).isEnabled());
        submit(score);
        waitUntil("score saved", score::isFinishing);
        assertEquals("设置印象分成功!", toast());
        State.Region region = server.state().region("1");
        assertEquals("多云", region.weather);
        // The server keeps the signature's file name in watermark and the file itself under its
        // upload folder.
        assertTrue(region.watermark, Files.isRegularFile(server.uploadDir().resolve(region.watermark)));
        // Brings home back to the foreground, undoing the pause and stop done in openScore, before
        // the row is checked for the given score.
        home.start().resume();
        waitUntil("score on the progress page", () -> texts(row(list, "东城区")).contains("印象分： | " + given));
    }

    @Test
    public void submitWithoutWeatherOrSignatureIsRefused() {
        openProgress();
        ImpressionScoreActivity score = openScore();
        // With neither weather nor signature set, the weather message is the one shown, so weather
        // is checked before the signature.
        submit(score);
        assertEquals("请选择天气后提交！", toast());
        chooseWeather(score, 0);
        submit(score);
        assertEquals("请签名后提交！", toast());
        // A refused submit leaves the screen open and stores no signature file name for the
        // region.
        assertFalse(score.isFinishing());
        assertNull(server.state().region("1").watermark);
    }
}
