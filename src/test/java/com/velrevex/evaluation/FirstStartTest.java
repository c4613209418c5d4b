/*
 * Robolectric tests of the privacy dialog that SplashActivity shows on first start. launch starts
 * the activity that the manifest names as launcher, and click presses a view in the newest dialog.
 * Each test agrees, declines or opens a link, then checks the stored NB_FIRST_START flag, which
 * activity is started next and whether the dialog is still up. Each test begins with the dialog
 * showing, because the flag is not yet stored.
 */
package com.velrevex.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.TextView;

import com.velrevex.evaluation.ui.activity.BrowserActivity;
import com.velrevex.evaluation.ui.activity.LoginActivity;
import com.velrevex.evaluation.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The privacy dialog on the first start. */
public class FirstStartTest extends AppTest {

    /** Starts the app as the launcher does. */
    static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checks that the manifest's launcher really is SplashActivity, so these tests follow the
        // path that a tap on the app icon takes.
        assertTrue(launch.getComponent().getClassName().equals(SplashActivity.class.getName()));
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    /**
     * Acts only on the latest dialog, and the cast requires that the id names a TextView or one of
     * its subclasses in that dialog.
     */
    static void click(int id) {
        ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).performClick();
    }

    @Test
    public void agreeSavesTheFlagAndRoutesOn() throws Exception {
        Activity splash = launch();
        assertTrue(dialogTexts(), dialogTexts().contains("《隐私政策》"));
        click(R.id.but_ok);
        SharedPreferences sf = splash.getSharedPreferences("NB_FIRST_START", Activity.MODE_PRIVATE);
        // The default passed to getBoolean is true, so false here proves that agreeing wrote the
        // flag rather than the flag being absent.
        assertFalse(sf.getBoolean("FIRST_START", true));
        next(splash, LoginActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void declineClosesTheAppAndTheDialogShowsAgainNextStart() {
        Activity splash = launch();
        click(R.id.but_return);
        assertTrue(splash.isFinishing());
        // Declining only finishes the splash screen and starts no activity.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // With the same default of true, the flag is still absent or true, so the next launch
        // shows the dialog again, which the relaunch below checks.
        assertTrue(splash.getSharedPreferences("NB_FIRST_START", Activity.MODE_PRIVATE).getBoolean("FIRST_START", true));
        launch();
        assertTrue(dialogTexts(), dialogTexts().contains("《隐私政策》"));
    }

    @Test
    public void theLinksOpenTheirPagesInBrowserActivity() {
        Activity splash = launch();
        click(R.id.YongHu);
        WebView terms = next(splash, BrowserActivity.class).findViewById(R.id.wv_browser_view);
        // Each link opens its own BrowserActivity, and the terms page and the privacy page differ
        // only in port.
        assertEquals("http://www.app-terms.example:30000/", shadowOf(terms).getLastLoadedUrl());
        click(R.id.YinSi);
        WebView privacy = next(splash, BrowserActivity.class).findViewById(R.id.wv_browser_view);
        assertEquals("http://www.app-terms.example:30002/", shadowOf(privacy).getLastLoadedUrl());
        // Opening a link leaves the dialog showing, so the user can still agree or decline
        // afterwards.
        assertTrue(dialogTexts().contains("《隐私政策》"));
    }
}
