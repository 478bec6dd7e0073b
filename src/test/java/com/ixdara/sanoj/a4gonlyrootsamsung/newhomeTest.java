/*
 * Exercises the main screen's features on a Robolectric device whose files live under
 * SU_DEVICE_DIR. Each test stores a device name and root status in the prefs the launch step
 * fills, builds the activity, then swipes its buttons and advances the main looper's clock. Shell
 * jobs run on AsyncTask's serial executor, so drain both waits for them and keeps earlier jobs
 * from writing to a freshly deleted log. Results are read back from the csc files, the dialogs
 * shown and the log of shell commands.
 */
package com.ixdara.sanoj.a4gonlyrootsamsung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** newhome's jobs, opened with what checkroot stores, on the stand-ins in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class newhomeTest {
    /**
     * The start of an others.xml without its closing tags: ORIGINAL + CLOSE is the untouched file
     * and ORIGINAL + LTE + CLOSE the tweaked one.
     */
    private static final String ORIGINAL = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<SamsungMobileFeature>\n"
            + "  <FeatureSet>\n    <CscFeature_Common_EnableLiveDemo>FALSE</CscFeature_Common_EnableLiveDemo>\n";
    private static final String CLOSE = "  </FeatureSet>\n</SamsungMobileFeature>\n";
    /**
     * Compared character for character with what install writes, so its spacing must match
     * exactly.
     */
    private static final String LTE = "    <CscFeature_Setting_CustNetworkSelMenu4> LTEONLY </ CscFeature_Setting_CustNetworkSelMenu4>\n";

    /**
     * Every file a test touches is under SU_DEVICE_DIR; csc plays the phone's /system/csc.
     */
    private final File device = new File(System.getenv("SU_DEVICE_DIR"));
    private final File csc = new File(device, "system/csc");
    private final File log = new File(device, "log");
    private final File prompt = new File(device, "prompt");

    /**
     * commit rather than apply writes the values before the call returns, so they are in place
     * when setup creates the activity.
     */
    private static newhome open(String devices, String rootStatus) {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit()
                .putString("devices", devices).putString("root_st", rootStatus).commit();
        return Robolectric.buildActivity(newhome.class).setup().get();
    }

    /**
     * Sends a down at x=0 and an up at width*across. Against the swipe button's 80% threshold,
     * across=1 confirms while 0 and 0.5 do not; for example, a 100 px button needs the up past
     * x=80.
     */
    private static void swipe(newhome home, int button, float across) {
        TextView view = home.findViewById(button);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, view.getWidth() * across, 10, 0));
    }

    /**
     * Runs every delayed main-thread post that falls due within the given time; idleFor(0) runs
     * only what is already due.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static MaterialDialog latestDialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Swipes the root option across and returns the dialog that opens 3 seconds later. */
    private static MaterialDialog rootOption(newhome home) {
        // Holding the previous dialog lets the identity check prove nothing opened within 2
        // seconds; the third second then brings the dialog and the tick on the button.
        Dialog before = ShadowDialog.getLatestDialog();
        swipe(home, R.id.awesome_btn, 1);
        idleFor(2);
        assertTrue(before == ShadowDialog.getLatestDialog());
        idleFor(1);
        assertEquals("\u2714", ((TextView) home.findViewById(R.id.awesome_btn)).getText().toString());
        return latestDialog();
    }

    /** Waits until the shell work queued so far, one job after another, is done. */
    static void drain() throws InterruptedException {
        // The serial executor runs tasks one at a time in order, so this latch counts down only
        // after everything queued before it. The 60-second bound fails the test instead of hanging
        // it.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(60, TimeUnit.SECONDS));
    }

    /** Confirms the dialog and returns the thread that runs the job beside the screen. */
    private static Thread confirm(MaterialDialog dialog, String job) throws InterruptedException {
        // Clicking positive starts the job on another thread. The loop scans every thread's stack
        // every 10 ms, up to 300 times (about 3 seconds), for a frame named after the job, and
        // returns that thread so a test can interrupt it.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        for (int tries = 0; tries < 300; tries++, Thread.sleep(10)) {
            for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
                for (StackTraceElement frame : thread.getValue()) {
                    if (frame.getMethodName().equals(job)) {
                        return thread.getKey();
                    }
                }
            }
        }
        throw new AssertionError(job + " is not running beside the screen");
    }

    private List<String> log() throws Exception {
        return Files.readAllLines(log.toPath());
    }

    private void write(String name, String text) throws Exception {
        csc.mkdirs();
        Files.writeString(new File(csc, name).toPath(), text);
    }

    private String read(String name) throws Exception {
        return Files.readString(new File(csc, name).toPath());
    }

    @Test
    public void screenShowsStoredValuesReadmeAndAds() throws Exception {
        // Clears earlier shell work and the old log first; the prompt file keeps su waiting until
        // it is deleted.
        drain();
        log.delete();
        device.mkdirs();
        prompt.createNewFile();
        newhome home = open("samsung", "Root");
        assertEquals("Device: samsung", ((TextView) home.findViewById(R.id.customTxt)).getText().toString());
        assertEquals("Root status: Root", ((TextView) home.findViewById(R.id.customTxt2)).getText().toString());
        // The screen opens while su's prompt waits for the user.
        assertFalse(log.exists());
        // Removing the prompt lets su answer, and drain waits for it, so the log then holds
        // exactly one su line.
        prompt.delete();
        drain();
        assertEquals(List.of("su"), log());
        assertEquals("Ad", ((TextView) home.findViewById(R.id.adView)).getText().toString());
        assertEquals("Ad", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // The readme is expected to be the first dialog shown, ahead of the interstitial's "Ad"
        // dialog.
        MaterialDialog readme = (MaterialDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("!!! README !!!", readme.getTitleView().getText().toString());
        assertTrue(readme.getContentView().getText().toString().startsWith("\u2665 ROOT Device option"));
        assertEquals("OK", readme.getActionButton(DialogAction.POSITIVE).getText().toString());
        readme.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(readme.isShowing());

        // With nothing stored, the status is not "Root": no su, and the screen still opens.
        log.delete();
        // Clearing both keys opens the screen with no stored status at all.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit().clear().commit();
        home = Robolectric.buildActivity(newhome.class).setup().get();
        assertFalse(home.isFinishing());
        assertFalse(log.exists());
    }

    @Test
    public void rootOptionOpensTheDialogForTheDeviceAndStatus() {
        // Names differing only in case all give the install dialog, so the screen's match must
        // ignore case.
        for (String samsung : new String[] {"Samsung", "SAMSUNG", "samsung"}) {
            assertEquals("Install 4G only Mode!", rootOption(open(samsung, "Root")).getTitleView().getText().toString());
        }
        MaterialDialog notRooted = rootOption(open("samsung", "NoRoot"));
        assertEquals("Root Samsung Only", notRooted.getTitleView().getText().toString());
        assertTrue(notRooted.getContentView().getText().toString().contains("does not have root access"));
        MaterialDialog other = rootOption(open("Google", "Root"));
        assertEquals("Root Samsung Only", other.getTitleView().getText().toString());
        assertTrue(other.getContentView().getText().toString().contains("works only with rooted Samsung devices"));

        newhome home = open("samsung", "Root");
        Dialog before = ShadowDialog.getLatestDialog();
        // Up at 0 and at half the width both stay under the threshold, so three seconds later no
        // dialog has opened.
        swipe(home, R.id.awesome_btn, 0);
        swipe(home, R.id.awesome_btn, 0.5f);
        idleFor(3);
        assertTrue(before == ShadowDialog.getLatestDialog());
    }

    @Test
    public void installAddsTheLteLineKeepsTheOriginalAndReboots() throws Exception {
        write("others.xml", ORIGINAL + CLOSE);
        newhome home = open("samsung", "Root");

        // Interrupted in its first pause, install stops before any command and says so.
        confirm(rootOption(home), "installTweak").interrupt();
        drain();
        // drain waits for the interrupted job to end; idleFor(0) then runs what is due on the main
        // thread so the error dialog shows.
        idleFor(0);
        assertEquals("Something went wrong please contact developer", latestDialog().getContentView().getText().toString());
        assertFalse(new File(csc, "others.bak").exists());

        // Starting with an empty log means only the successful run's commands are compared.
        log.delete();
        confirm(rootOption(home), "installTweak");
        drain();
        assertEquals(ORIGINAL + LTE + CLOSE, read("others.xml"));
        assertEquals(ORIGINAL + CLOSE, read("others.bak"));
        assertFalse(new File(device, "sdcard/backup").exists());
        // Order matters: two remounts, then reboot last.
        assertEquals(List.of("mount -o rw,remount /system", "mount -o rw,remount /system", "reboot"), log());
    }

    @Test
    public void uninstallPutsTheOriginalBackAndReboots() throws Exception {
        write("others.xml", ORIGINAL + LTE + CLOSE);
        write("others.bak", ORIGINAL + CLOSE);
        newhome home = open("samsung", "Root");
        // Lets the su check started by opening the screen finish before the log is cleared, so
        // only uninstall's commands remain.
        drain();
        log.delete();
        // The screen offers this dialog where the phone's /system/csc/others.bak exists.
        MaterialStyledDialog.Builder uninstall = ReflectionHelpers.getField(home, "uninstallDialog");
        confirm(uninstall.show(), "uninstallTweak");
        drain();
        assertEquals(ORIGINAL + CLOSE, read("others.xml"));
        assertFalse(new File(csc, "others.bak").exists());
        List<String> lines = log();
        assertEquals("reboot", lines.get(lines.size() - 1));
    }

    @Test
    public void nonRootOptionOpensRadioInfoOrSaysTheDeviceIsNotCompatible() {
        ComponentName radioInfo = new ComponentName("com.android.settings", "com.android.settings.RadioInfo");
        // Makes Robolectric throw ActivityNotFoundException when no registered activity matches an
        // intent; without it the first case would record a started activity instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        newhome home = open("Google", "NoRoot");
        swipe(home, R.id.awesome_btn2, 1);
        idleFor(1);
        assertFalse(home.isFinishing());
        assertEquals("Your device is not compatible with this Option", ShadowToast.getTextOfLatestToast());

        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Registering RadioInfo with a MAIN filter makes it resolvable, so the second swipe starts
        // it and the screen finishes.
        packages.addActivityIfNotPresent(radioInfo);
        packages.addIntentFilterForActivity(radioInfo, new IntentFilter(Intent.ACTION_MAIN));
        home = open("Google", "NoRoot");
        swipe(home, R.id.awesome_btn2, 1);
        idleFor(1);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(radioInfo, started.getComponent());
        assertTrue(home.isFinishing());

        // Left before the second is up, the screen opens nothing.
        ActivityController<newhome> left = Robolectric.buildActivity(newhome.class).setup();
        swipe(left.get(), R.id.awesome_btn2, 1);
        // Destroys the screen before its one-second delay has run; after the delay, nothing may
        // have been started.
        left.pause().stop().destroy();
        idleFor(1);
        assertEquals(null, shadowOf(left.get()).getNextStartedActivity());
    }
}
