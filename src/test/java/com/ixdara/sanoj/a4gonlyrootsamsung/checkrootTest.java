/*
 * Drives the launch path under Robolectric. It builds the splash activity from the app's own
 * launch intent and steps the main looper's fake clock to show the hand-over falls between 4 and 5
 * seconds. It then checks that the su call reaches the log only once the prompt file is gone.
 * Last, it opens the next activity from the recorded intent and checks that the stored device name
 * and root status reach its two labels.
 */
package com.ixdara.sanoj.a4gonlyrootsamsung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/** The start: the launcher opens checkroot, which hands over to newhome after its root check. */
@RunWith(RobolectricTestRunner.class)
public class checkrootTest {

    @Test
    public void launcherOpensCheckrootThenNewhomeWithTheStoredStatus() throws Exception {
        File log = new File(System.getenv("SU_DEVICE_DIR"), "log");
        File prompt = new File(System.getenv("SU_DEVICE_DIR"), "prompt");
        // Runs before the log is deleted so that a job still queued from another test cannot write
        // to the log afterwards.
        newhomeTest.drain();
        log.delete();
        prompt.getParentFile().mkdirs();
        // While this file exists, su's prompt is expected to keep waiting; deleting it later is
        // what lets su answer.
        prompt.createNewFile();
        ShadowBuild.setManufacturer("samsung");
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

        checkroot splash = Robolectric.buildActivity(checkroot.class, launch).setup().get();
        // The clock is cumulative: at 4 seconds the splash is still open, and one more second
        // finishes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());

        // su is on PATH here, so RootBeer finds root and checkroot asks su. While its prompt waits
        // for the user, the screen goes on.
        assertFalse(log.exists());
        prompt.delete();
        // Waits for the queued su work before the prefs and log are checked, since it runs off the
        // main thread.
        newhomeTest.drain();
        SharedPreferences prefs = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        assertEquals("Root", prefs.getString("root_st", null));
        assertEquals("samsung", prefs.getString("devices", null));
        assertEquals("su", Files.readAllLines(log.toPath()).get(0));

        // Robolectric records a started activity instead of launching it, so the test builds
        // newhome itself from the recorded intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(newhome.class.getName(), next.getComponent().getClassName());
        newhome home = Robolectric.buildActivity(newhome.class, next).setup().get();
        assertEquals("Device: samsung", ((TextView) home.findViewById(R.id.customTxt)).getText().toString());
        assertEquals("Root status: Root", ((TextView) home.findViewById(R.id.customTxt2)).getText().toString());
    }
}
