/*
 * ConsentManager on a screen, as the launcher runs it: without a device id consent is not
 * required; with an EEA debug device the form is shown and accepted, then consent is kept. Each
 * way the Mobile Ads SDK is started once.
 */
package net.mivorio.dev540689.app526689;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import net.mivorio.dev540689.app526689.AdManager.ConsentManager.ConsentManager;
import net.mivorio.dev540689.app526689.AdManager.ConsentManager.ConsentStatus;

import com.google.android.gms.ads.MobileAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ConsentManagerTest.CountingMobileAds.class)
public class ConsentManagerTest {

    /** Counts the starts of the Mobile Ads SDK. */
    @Implements(MobileAds.class)
    public static class CountingMobileAds {
        static int starts;

        @Implementation
        public static void initialize(Context context) {
            starts++;
        }
    }

    @Before
    public void resetStarts() {
        CountingMobileAds.starts = 0;
    }

    /** What the manager reports once its update (and any form) is done. */
    private static List<String> reports(ConsentManager manager) {
        List<String> reports = new ArrayList<>();
        manager.setConsentStatus(new ConsentStatus() {
            public void ConsentSuccessfully(String message) { reports.add(message); }
            public void ConsentError(String message) { reports.add("error: " + message); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return reports;
    }

    private static Activity screen() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void reportsNotRequiredWithoutDeviceId() {
        assertEquals(List.of("NOT REQUIRED"), reports(new ConsentManager(screen())));
        assertEquals(1, CountingMobileAds.starts);
    }

    @Test
    public void eeaDeviceGetsFormOnceThenConsentIsObtained() {
        Activity screen = screen();
        assertEquals(List.of("FORM ACCEPTED"), reports(new ConsentManager(screen, "TEST-DEVICE")));
        assertEquals(1, CountingMobileAds.starts);
        assertTrue(screen.getSharedPreferences("ump", Context.MODE_PRIVATE).getBoolean("consent", false));
        assertEquals(List.of("OBTAINED"), reports(new ConsentManager(screen, "TEST-DEVICE")));
    }
}
