/*
 * Main screen that reads the root status and manufacturer stored in MyPrefsFile under root_st and
 * devices, as written by checkroot, and shows both under the labels already in the layout. A
 * confirmed swipe on the root button waits 3 s, then picks a dialog from the manufacturer
 * spelling, the root status and whether /system/csc/others.bak exists. Confirming the install or
 * uninstall dialog runs installTweak or uninstallTweak on a background thread. Each of their su
 * commands is preceded by a one-second sleep and the last one reboots the device. A swipe on the
 * non-root button opens the system RadioInfo screen after 1 s. A banner ad and an interstitial are
 * loaded, and the interstitial is shown once it has loaded.
 */
package com.ixdara.sanoj.a4gonlyrootsamsung;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.widget.Toast;

import com.jrummyapps.android.shell.Shell;

import java.io.File;

public class newhome extends AppCompatActivity {
    private String rootstatusget;
    /**
     * Filled from the devices preference and compared with three spellings of the Samsung name
     * when the root button is swiped.
     */
    private String manufacturer;
    private String devicenageget;
    /**
     * Layout text of customTxt, read before setText so the stored value can be appended after the
     * original label.
     */
    private String deviceLabel;
    private String rootLabel;
    /**
     * Holds Root or NoRoot as written by checkroot. It decides whether su is requested at start
     * and which dialog the root swipe shows.
     */
    private String rootStatus;
    private com.libRG.CustomTextView devicesname;
    private com.libRG.CustomTextView devroot;
    /**
     * Error dialog posted to the UI thread when a sleep in installTweak or uninstallTweak is
     * interrupted.
     */
    private com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog.Builder wrong;

    /**
     * Commands run in this order by uninstallTweak. They put back others.xml from the others.bak
     * made at install.
     */
    private String remountSystem = "mount -o rw,remount /system";
    private String removeOthersXml = "rm -r /system/csc/others.xml";
    /**
     * Depends on the others.bak that installTweak leaves in /system/csc. The root swipe offers
     * uninstall only when that file exists.
     */
    private String restoreOthersXml = "mv /system/csc/others.bak /system/csc/others.xml";
    private String fixOthersXmlPermissions = "chmod 0644 /system/csc/others.xml";
    private String rebootCommand = "reboot";
    /**
     * Milliseconds slept before every shell command. installTweak runs 19 commands, so it takes at
     * least 19 s; uninstallTweak runs 5, so it takes at least 5 s.
     */
    private int sleep = 1000;
    /**
     * Commands run in this order by installTweak. The file is copied to /sdcard/backup, its closing
     * lines are removed, the LTE feature line and the closing tags are appended, and the result is
     * written back to /system/csc.
     */
    private String remountSystemForInstall = "mount -o rw,remount /system";
    private String createBackupDir = "mkdir /sdcard/backup";
    private String createOriginalDir = "mkdir /sdcard/backup/original";
    private String copyOthersToBackup = "cp /system/csc/others.xml /sdcard/backup";
    private String copyOthersToOriginal = "cp /system/csc/others.xml /sdcard/backup/original";
    private String renameOriginalToBak = "mv /sdcard/backup/original/others.xml /sdcard/backup/original/others.bak";
    /**
     * The untouched copy goes back into /system/csc as others.bak. That file is both the restore
     * source for uninstall and the marker the root swipe checks.
     */
    private String restoreOriginalBak = "cp /sdcard/backup/original/others.bak /system/csc";
    private String fixBakPermissions = "chmod 0644 /system/csc/others.bak";
    /**
     * sed with '$d' deletes the last line, and running it twice drops the final two lines. The two
     * appended closing tags then follow the LTE line instead.
     */
    private String stripLastLine = "sed -i '$d' /sdcard/backup/others.xml";
    private String stripLastLineRepeat = "sed -i '$d' /sdcard/backup/others.xml";
    private String renameBackupToTxt = "mv /sdcard/backup/others.xml /sdcard/backup/others.txt";
    private String appendLteFeature = "echo '    <CscFeature_Setting_CustNetworkSelMenu4> LTEONLY </ CscFeature_Setting_CustNetworkSelMenu4>' >> /sdcard/backup/others.txt";
    private String appendFeatureSetClose = "echo '  </FeatureSet>' >> /sdcard/backup/others.txt";
    private String appendRootClose = "echo '</SamsungMobileFeature>' >> /sdcard/backup/others.txt";
    private String renameTxtToXml = "mv /sdcard/backup/others.txt /sdcard/backup/others.xml";
    private String remountSystemRw = "mount -o rw,remount /system";
    /**
     * The doubled slash in //sdcard resolves to the same path as /sdcard, and dd writes the edited
     * file over others.xml in place.
     */
    private String restoreBackupXml = "dd if=//sdcard/backup/others.xml of=/system/csc/others.xml";
    /**
     * Deletes every working copy on /sdcard, including original/others.bak. Afterwards the only
     * backup is the one in /system/csc.
     */
    private String removeBackupDir = "rm -r /sdcard/backup";
    private String rebootDevice = "reboot";

    /**
     * The dialog builders are built once in onCreate and shown later from the swipe callbacks.
     */
    private com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog.Builder installDialog;
    private com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog.Builder uninstallDialog;
    private com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog.Builder samsungOnlyDialog;
    private com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog.Builder samsungWithoutRootDialog;
    private com.google.android.gms.ads.AdView mAdView;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog.Builder statup;
    private in.shadowfax.proswipebutton.ProSwipeButton samsungRootSwipe;
    private in.shadowfax.proswipebutton.ProSwipeButton nonRootSwipe;
    /**
     * Main-thread handler shared by both swipe delays. onDestroy clears it.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newhome);

        // Ad initialisation comes before the banner request that follows.
        com.google.android.gms.ads.MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        mAdView = findViewById(R.id.adView);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Shown on every onCreate, including a recreate after rotation. Its button does nothing
        // beyond closing the dialog.
        new com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeErrorDialog(this)
                .setTitle("!!! README !!!")
                .setMessage("♥ ROOT Device option \n This feature allows you to add  LTE button directly to your network, which is very complicated, and is recommended for developers. \n ♥ NON ROOT Device option \n This is an easy and secure way. It suits many devices \n ☺ Test Device (root option) ☺ \n* Samsung J7 Prime / J5 Prime \n * Android 7.0 / 6.0 \n * Samsung Experience Version 8.1 \n \b☺very very important☺ \n Root mode only work Android 5.1+ Samsung Devices ")
                .setColoredCircle(R.color.dialogErrorBackgroundColor)
                .setDialogIconAndColor(R.drawable.ic_dialog_error, R.color.white)
                .setCancelable(true)
                .setButtonText(getString(R.string.dialog_ok_button))
                .setButtonBackgroundColor(R.color.dialogErrorBackgroundColor)
                .setButtonText("OK")
                .setErrorButtonClick(new com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure() {
                    @Override
                    public void exec() {
                    }
                }).show();

        // The interstitial request starts here, and the onAdLoaded listener shows the ad as soon
        // as it arrives.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }
        });

        mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                // displayInterstitial checks isLoaded, so the show call only happens for a loaded
                // ad.
                displayInterstitial();
            }
        });

        // Shared by both the install and the uninstall flow. Its OK button only closes the dialog.
        wrong = new com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog.Builder(this)
                .setTitle("!!! README !!!")
                .setIcon(R.drawable.mainlogo)
                .setHeaderDrawable(R.color.ubuntulite)
                .setDescription("Something went wrong please contact developer")
                .setStyle(com.github.javiersantos.materialstyleddialogs.enums.Style.HEADER_WITH_ICON)
                .setScrollable(true)
                .withDialogAnimation(true)
                .withDarkerOverlay(true)
                .setPositiveText(
                        "OK !")
                .onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull com.afollestad.materialdialogs.MaterialDialog dialog, @NonNull com.afollestad.materialdialogs.DialogAction which) {
                    }
                });

        installDialog = new com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog.Builder(this)
                .setTitle("Install 4G only Mode!")
                .setIcon(R.drawable.mainlogo)
                .setHeaderDrawable(R.color.ubuntulite)
                .setDescription("This feature allows you to add  LTE button directly to your network, which is very complicated, and is recommended for developers.   Press OK Button Install 4G only mode press back Button dismiss,, Install after auto reboot device")
                .setStyle(com.github.javiersantos.materialstyleddialogs.enums.Style.HEADER_WITH_ICON)
                .setScrollable(true)
                .withDialogAnimation(true)
                .withDarkerOverlay(true)
                .setPositiveText(
                        "OK !")
                .onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull com.afollestad.materialdialogs.MaterialDialog dialog, @NonNull com.afollestad.materialdialogs.DialogAction which) {
                        // The whole install sequence runs on a background thread, after any shell
                        // work queued before it, with a pause before each command, and ends by
                        // rebooting the device.
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                // An interrupted sleep stops the sequence at that point, so none
                                // of the later commands, including the reboot, run. The error
                                // dialog is then posted to the UI thread, because dialogs can't be
                                // shown from this worker.
                                try {
                                    installTweak();
                                } catch (InterruptedException e) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            wrong.show();
                                        }
                                    });
                                }
                            }
                        });
                    }
                });


        //Uninstall//

        uninstallDialog = new com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog.Builder(this)
                .setTitle("Uninstall 4G only Mode!")
                .setIcon(R.drawable.mainlogo)
                .setHeaderDrawable(R.color.ubuntulite)
                .setDescription("Press OK Button Uninstall 4G only mod , Press Back button Dismiss,, uninstall after auto reboot device")
                .setStyle(com.github.javiersantos.materialstyleddialogs.enums.Style.HEADER_WITH_ICON)
                .setScrollable(true)
                .withDialogAnimation(true)
                .withDarkerOverlay(true)
                .setPositiveText(
                        "OK !")
                .onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull com.afollestad.materialdialogs.MaterialDialog dialog, @NonNull com.afollestad.materialdialogs.DialogAction which) {
                        // AsyncTask.execute uses the shared serial executor, so the uninstall
                        // sequence waits behind any su request queued earlier, for example the one
                        // made in onCreate.
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    uninstallTweak();
                                } catch (InterruptedException e) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            wrong.show();
                                        }
                                    });
                                }
                            }
                        });
                    }
                });


        // Shown when the manufacturer matches none of the three accepted spellings.
        samsungOnlyDialog = new com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog.Builder(this)
                .setTitle("Root Samsung Only")
                .setIcon(R.drawable.mainlogo)
                .setHeaderDrawable(R.color.ubuntulite)
                .setDescription("This method works only with rooted Samsung devices.Please use the non-root method for other devices")
                .setStyle(com.github.javiersantos.materialstyleddialogs.enums.Style.HEADER_WITH_ICON)
                .setScrollable(true)
                .setCancelable(true)
                .withDialogAnimation(true)
                .withDarkerOverlay(true)
                .setPositiveText(
                        "OK")
                .onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull com.afollestad.materialdialogs.MaterialDialog dialog, @NonNull com.afollestad.materialdialogs.DialogAction which) {
                    }
                });


        // Shown for a Samsung device whose stored status is anything other than Root.
        samsungWithoutRootDialog = new com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog.Builder(this)
                .setTitle("Root Samsung Only")
                .setIcon(R.drawable.mainlogo)
                .setHeaderDrawable(R.color.ubuntulite)
                .setDescription("Your Samsung device does not have root access. Please root your device and try again or use the Non-Root method")
                .setStyle(com.github.javiersantos.materialstyleddialogs.enums.Style.HEADER_WITH_ICON)
                .setScrollable(true)
                .setCancelable(true)
                .withDialogAnimation(true)
                .withDarkerOverlay(true)
                .setPositiveText(
                        "OK")
                .onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull com.afollestad.materialdialogs.MaterialDialog dialog, @NonNull com.afollestad.materialdialogs.DialogAction which) {
                    }
                });

        devicesname = findViewById(R.id.customTxt);

        devroot = findViewById(R.id.customTxt2);

        // Both labels must be read before the setText calls below, or the stored values would be
        // appended a second time on top.
        deviceLabel = devicesname.getText().toString();
        rootLabel = devroot.getText().toString();

        try {
            // Same preferences file and keys that checkroot writes before opening this screen.
            SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
            rootStatus = prefs.getString("root_st", null);
            manufacturer = prefs.getString("devices", null);


            // String concatenation turns a missing preference into the text null after the label.
            devicesname.setText(deviceLabel + " " + manufacturer);
            devroot.setText(rootLabel + " " + rootStatus);
            // If root_st was never stored, equals throws on null and the empty catch skips the su
            // request. In that case the label lines above have already been set.
            if (rootStatus.equals("Root")) {
                // Asking for su here, off the main thread, lets the superuser prompt be answered
                // before any install or uninstall command needs it.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        Shell.SU.run("su");
                    }
                });
            }
        } catch (Exception e) {
        }

        samsungRootSwipe = findViewById(R.id.awesome_btn);

        samsungRootSwipe.setOnSwipeListener(new in.shadowfax.proswipebutton.ProSwipeButton.OnSwipeListener() {
            @Override
            public void onSwipeConfirm() {
                //write the function which you want to execute on swipe completion
                //This method will be executed if the swipe event is confirmed and no argument will be passed to it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        samsungRootSwipe.showResultIcon(true /* isSuccess */);
                        // Build.MANUFACTURER is compared case-sensitively, so three spellings are
                        // checked. Any other manufacturer gets samsungOnlyDialog.
                        if (manufacturer.equals("Samsung")) {
                            //do root stuff
                            if (rootStatus.equals("Root")) {
                                // An existing others.bak means installTweak has already run, so
                                // uninstall is offered. Otherwise install is offered. This File
                                // check runs without root, so it only sees the file if /system/csc
                                // is readable to the app.
                                File othersBak = new File ("/system/csc/others.bak");
                                if(othersBak.exists()){
                              uninstallDialog.show();
                            } else {
                            installDialog.show();
                        }

                            } else {
                                samsungWithoutRootDialog.show();
                            }
                        } else if (manufacturer.equals("SAMSUNG")) {
                            //do root stuff
                            if (rootStatus.equals("Root")) {
                                File othersBak = new File ("/system/csc/others.bak");
                                if(othersBak.exists()){
                                    uninstallDialog.show();
                                } else {
                                    installDialog.show();
                                }
                            } else {
                                samsungWithoutRootDialog.show();
                            }

                        } else if (manufacturer.equals("samsung")) {
                            //do root stuff
                            if (rootStatus.equals("Root")) {
                                File othersBak = new File ("/system/csc/others.bak");
                                if(othersBak.exists()){
                                    uninstallDialog.show();
                                } else {
                                    installDialog.show();
                                }
                            } else {
                                samsungWithoutRootDialog.show();
                            }
                        } else {

                            samsungOnlyDialog.show();
                        }
                    }
                }, 3000);   //3 seconds
            }
        });


        nonRootSwipe = findViewById(R.id.awesome_btn2);
        nonRootSwipe.setOnSwipeListener(new in.shadowfax.proswipebutton.ProSwipeButton.OnSwipeListener() {
            @Override
            public void onSwipeConfirm() {
                //non root method
                //write the function which you want to execute on swipe completion
                //This method will be executed if the swipe event is confirmed and no argument will be passed to it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setting();
                    }
                }, 1000);   //1 second
            }
        });

    }

    @Override
    protected void onDestroy() {
        // A swipe's pending result is dropped when the screen is left before it is due.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * Launches com.android.settings.RadioInfo by explicit class name. On devices without that
     * activity, startActivity throws, the catch shows a toast and the screen stays open.
     */
    public void setting(){
        try {
            Intent main = new Intent("android.intent.action.MAIN");
            main.setClassName("com.android.settings", "com.android.settings.RadioInfo");
            startActivity(main);
            finish();

        }catch (Exception e){
            // Uses the application context, so the toast doesn't depend on this activity staying
            // alive.
            Toast.makeText(getApplication(), "Your device is not compatible with this Option", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Guards on isLoaded, so a call before the ad has arrived does nothing.
     */
    public void displayInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Blocks for at least 5 s and must run off the main thread. The return value of each su call
     * is ignored, so every later step runs however the earlier one ended.
     */
    public void uninstallTweak() throws InterruptedException {
        Thread.sleep(sleep);
        // /system has to be writable before others.xml can be deleted and replaced by the backup.
        Shell.SU.run(remountSystem);
        Thread.sleep(sleep);
        Shell.SU.run(removeOthersXml);
        Thread.sleep(sleep);
        Shell.SU.run(restoreOthersXml);
        Thread.sleep(sleep);
        // mv keeps the mode of others.bak, which installTweak set to 0644, and this chmod sets
        // that mode again explicitly.
        Shell.SU.run(fixOthersXmlPermissions);
        Thread.sleep(sleep);
        // The reboot comes last so every file change is in place before the device restarts.
        Shell.SU.run(rebootCommand);
    }



    /**
     * Blocks for at least 19 s on its worker thread. The reboot at the end means nothing after
     * this call returns on a normal run.
     */
    public void installTweak() throws InterruptedException {
        Thread.sleep(sleep);
        Shell.SU.run(remountSystemForInstall);

        Thread.sleep(sleep);
        Shell.SU.run(createBackupDir);

        Thread.sleep(sleep);
        // original is a subfolder of backup, so the parent directory has to be created first.
        Shell.SU.run(createOriginalDir);

        Thread.sleep(sleep);
        Shell.SU.run(copyOthersToBackup);

        Thread.sleep(sleep);
        // A second, unedited copy is kept apart from the one that the sed and echo steps change.
        Shell.SU.run(copyOthersToOriginal);

        Thread.sleep(sleep);
        Shell.SU.run(renameOriginalToBak);

        Thread.sleep(sleep);
        Shell.SU.run(restoreOriginalBak);

        Thread.sleep(sleep);
        // Sets mode 0644 (owner read/write, everyone else read) on the backup copied into /system.
        Shell.SU.run(fixBakPermissions);

        Thread.sleep(sleep);
        Shell.SU.run(stripLastLine);

        Thread.sleep(sleep);
        Shell.SU.run(stripLastLineRepeat);

        Thread.sleep(sleep);
        // While the file is named others.txt, the three echo commands append the LTE feature line
        // and then the two closing tags, in document order.
        Shell.SU.run(renameBackupToTxt);

        Thread.sleep(sleep);
        Shell.SU.run(appendLteFeature);

        Thread.sleep(sleep);
        Shell.SU.run(appendFeatureSetClose);

        Thread.sleep(sleep);
        Shell.SU.run(appendRootClose);

        Thread.sleep(sleep);
        Shell.SU.run(renameTxtToXml);

        Thread.sleep(sleep);
        // Remounts /system read-write again right before dd, since the writes until now went only
        // to /sdcard.
        Shell.SU.run(remountSystemRw);

        Thread.sleep(sleep);
        Shell.SU.run(restoreBackupXml);

        Thread.sleep(sleep);
        // The temporary folder is removed before the reboot, so a later install starts with fresh
        // mkdir and cp steps.
        Shell.SU.run(removeBackupDir);

        Thread.sleep(sleep);
        Shell.SU.run(rebootDevice);

    }


}
