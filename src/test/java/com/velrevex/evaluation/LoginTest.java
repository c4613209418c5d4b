/*
 * Robolectric tests of routing from SplashActivity to LoginActivity or HomeActivity, of the login
 * form and of logging out, run against the stub server. The helpers build on each other:
 * loginScreen agrees to the first-start dialog, and submit fills in and presses the form.
 * loginFromStart waits for the login screen to finish, and restartProcess drops the DataManager
 * singleton so that a relaunch has only stored data. Assertions compare the app's memory with the
 * server's state, such as its token map, whose values are user ids.
 */
package com.velrevex.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.velrevex.evaluation.databean.database.UserInfo;
import com.velrevex.evaluation.datamanager.DataManager;
import com.velrevex.evaluation.ui.activity.HomeActivity;
import com.velrevex.evaluation.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Routing at start, logging in, logging out. */
public class LoginTest extends AppTest {

    /** First start: agree, then the app opens LoginActivity. */
    private LoginActivity loginScreen() {
        Activity splash = FirstStartTest.launch();
        FirstStartTest.click(R.id.but_ok);
        // The agree click stores the first-start flag, so the later relaunches in a test reach
        // routing without the dialog.
        return next(splash, LoginActivity.class);
    }

    private static void submit(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        login.findViewById(R.id.btn_login_commit).performClick();
    }

    /** Logs in from the first start, the way a new user does, and returns the Home screen it reaches. */
    private HomeActivity loginFromStart(String phone) {
        LoginActivity login = loginScreen();
        submit(login, phone, "123456");
        // The login screen finishing signals that the reply arrived; next then fails if anything
        // other than HomeActivity was started.
        waitUntil("login", login::isFinishing);
        return next(login, HomeActivity.class);
    }

    /** A new process: DataManager's memory is gone, the stored rows stay. */
    private static void restartProcess() throws Exception {
        // Clearing the static field by reflection means the next use of DataManager starts from
        // what was stored, as in a new process.
        Field instance = DataManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Home shows its four tabs and opens on the first one (its pages 未完成 / 完成). */
    private static void assertHomeShowsItsTabs(HomeActivity home) {
        String screen = screen(home);
        // 未完成 is the first page of the home tab, so finding it shows that Home opened on that tab.
        for (String tab : new String[] {"首页", "进度", "审批", "我的", "未完成"}) {
            assertTrue(screen, screen.contains(tab));
        }
    }

    @Test
    public void wrongThenRightPasswordLogsIn() {
        LoginActivity login = loginScreen();
        submit(login, "13800000001", "654321");
        // The toast text comes from the server's reply, so waiting for it waits for the round
        // trip; after the refusal no user is set.
        waitUntil("the server's message", () -> toast().equals("密码错误"));
        assertFalse(login.isFinishing());
        assertNull(DataManager.getInstance().getUserInfo());

        submit(login, "13800000001", "123456");
        waitUntil("login", login::isFinishing);
        HomeActivity home = next(login, HomeActivity.class);
        UserInfo user = DataManager.getInstance().getUserInfo();
        assertEquals("13800000001", user.getPhoneNumber());
        // The stored user keeps the phone, password, id and token, and the token must map to user
        // id 1 in the server's state, which shows the server issued it.
        assertEquals("123456", user.getPassword());
        assertEquals("1", user.getUserID());
        assertEquals("1", server.state().tokens.get(user.getToken()));
        assertEquals("张评测", DataManager.getInstance().getUserInfoBean().getAccount().getUsername());
        assertHomeShowsItsTabs(home);
    }

    @Test
    public void anEmptyFieldIsRefusedBeforeAnyRequest() {
        LoginActivity login = loginScreen();
        submit(login, "", "123456");
        // The toast is checked right after the click with no wait, because an empty field is
        // refused on the main thread.
        assertEquals("请输入手机号", toast());
        submit(login, "13800000001", "");
        assertEquals("请输入密码", toast());
        assertFalse(login.isFinishing());
        // login() shows its loading dialog right before it sends the request
        assertEquals("", dialogTexts());
        // An empty call log proves that neither refused submit reached the server.
        assertTrue(server.calls.toString(), server.calls.isEmpty());
    }

    @Test
    public void aStoredTokenOpensHomeWithTheProfile() throws Exception {
        loginFromStart("13800000002");
        // Memory is dropped but the stored login stays; the call log is cleared so the check below
        // sees only the requests made by the relaunch.
        restartProcess();
        server.calls.clear();
        Activity splash = FirstStartTest.launch();
        waitUntil("routing", splash::isFinishing);
        HomeActivity home = next(splash, HomeActivity.class);
        assertEquals("李组长", DataManager.getInstance().getUserInfoBean().getAccount().getUsername());
        // Routing with a stored token loads the second user's profile and asks the server for
        // getconfig.
        assertTrue(server.calls.toString(), server.calls.contains("getconfig"));
        assertHomeShowsItsTabs(home);
    }

    @Test
    public void aRejectedTokenGoesToLogin() throws Exception {
        loginFromStart("13800000001");
        restartProcess();
        // Emptying the token map while holding the state's monitor makes the stored token unknown,
        // so Splash must route to login and keep no profile.
        synchronized (server.state()) {
            server.state().tokens.clear();
        }
        Activity splash = FirstStartTest.launch();
        waitUntil("routing", splash::isFinishing);
        next(splash, LoginActivity.class);
        assertNull(DataManager.getInstance().getUserInfoBean());
    }

    @Test
    public void logOutFromTheMeTab() throws Exception {
        HomeActivity home = loginFromStart("13800000001");
        String token = DataManager.getInstance().getToken();
        home.findViewById(R.id.btn_home_me).performClick();
        home.findViewById(R.id.sb_setting_exit).performClick();
        // Exit asks first, and only the confirm button of that message dialog logs out.
        assertTrue(dialogTexts(), dialogTexts().contains("是否退出登录？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_message_confirm).performClick();
        waitUntil("log out", home::isFinishing);
        next(home, LoginActivity.class);
        assertNull(DataManager.getInstance().getUserInfo());
        // The old token is removed from the server's map too, not only from the app.
        assertFalse(server.state().tokens.containsKey(token));

        // After logout a relaunch from storage goes straight to login, which shows the stored
        // login was removed as well.
        restartProcess();
        next(FirstStartTest.launch(), LoginActivity.class);
    }
}
