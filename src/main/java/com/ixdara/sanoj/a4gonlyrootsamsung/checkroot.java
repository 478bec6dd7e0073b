package com.ixdara.sanoj.a4gonlyrootsamsung;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;

import com.jrummyapps.android.shell.Shell;
import com.scottyab.rootbeer.RootBeer;

/**
 * Splash screen that records the root status and the manufacturer, then always hands over to
 * newhome.
 */
public class checkroot extends AppCompatActivity {
    Context context = this;

    private String manufacturer;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkroot);

        try {
            SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
            prefs.getString("root_st", null);
            // The manufacturer is saved under "devices". newhome compares it against three
            // spellings of Samsung.
            manufacturer= Build.MANUFACTURER;

        } catch (Exception e) {
        }



        // The root check waits 5000 ms after the layout is shown, then runs on the main thread.
        // onDestroy drops it when the splash is left before then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                rootck();


            }
        }, 5000);   //5 seconds

    }




    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Every path, including the exception paths, starts newhome and finishes this activity, so the
     * splash screen is never left open.
     */
    public void rootck() {
        RootBeer rootBeer = new RootBeer(context);
        if (rootBeer.isRooted()) {
            //we found indication of root
            try {
                // We need an Editor object to make preference changes.
                SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                // "Root" is the exact string newhome tests with equals. Any other value hides the
                // root option there.
                editor.putString("root_st", "Root");
                editor.putString("devices", manufacturer);
                editor.apply();

                // Requests superuser access off the main thread, so the permission prompt waits for
                // the user while newhome opens.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        Shell.SU.run("su");
                    }
                });
                Intent main = new Intent(checkroot.this, newhome.class);
                startActivity(main);
                finish();


            } catch (Exception e) {
                Intent main = new Intent(checkroot.this, newhome.class);
                startActivity(main);
                finish();
            }

        } else {
            //we didnt find indication of root

            try {
                // We need an Editor object to make preference changes.
                SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("root_st", "NoRoot");
                editor.putString("devices", manufacturer);
                editor.apply();
                Intent main = new Intent(checkroot.this, newhome.class);
                startActivity(main);
                finish();

            } catch (Exception e) {
                Intent main = new Intent(checkroot.this, newhome.class);
                startActivity(main);
                finish();
            }
        }
    }


}
