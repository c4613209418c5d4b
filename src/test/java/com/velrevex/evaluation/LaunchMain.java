package com.velrevex.evaluation;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): brings up the stub server, starts the manifest's launcher activity under Robolectric
 * as a phone would, and prints what the screen shows. Outside Surefire's *Test pattern: run it with
 * mvn -B test -Dtest=LaunchMain
 */
public class LaunchMain extends AppTest {
    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        waitUntil("the first screen", () -> !dialogTexts().isEmpty() || activity.isFinishing());
        System.out.println("LaunchMain: started " + cls.getSimpleName());
        System.out.println("LaunchMain: screen: " + screen(activity));
        System.out.println("LaunchMain: dialog: " + dialogTexts());
    }
}
