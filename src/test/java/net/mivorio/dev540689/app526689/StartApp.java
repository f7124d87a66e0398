/*
 * Starts the app in its host here, Robolectric: the launcher activity through the launcher intent,
 * with the stub server running, until the home screen is up; prints what that screen shows.
 * Run by the README's start command (its name keeps it out of the test run).
 */
package net.mivorio.dev540689.app526689;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost.serve(null);
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = start(launcher);
        Intent next = AppHost.nextStarted(splash);
        Activity home = start(next);
        AppHost.await(() -> true);
        System.out.println("== " + home.getClass().getSimpleName() + " ==\n" + AppHost.visibleTexts(home.getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog over it ==\n" + AppHost.visibleTexts(dialog.getWindow().getDecorView()));
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
