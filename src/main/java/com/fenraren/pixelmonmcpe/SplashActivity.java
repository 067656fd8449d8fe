/*
 * Launch screen that animates a progress bar while an interstitial loads, then moves on to Main.
 * When the ad loads, Main is started, this screen finishes and the ad is shown. When loading
 * fails, the same steps run after a 15-second wait on the Timer, with the ad shown only if it
 * reports loaded by then. onDestroy cancels the Timer so a pending wait cannot act after the
 * screen is gone.
 */
package com.fenraren.pixelmonmcpe;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends AppCompatActivity {

    public static final boolean usingAds = true;


    InterstitialAd mInterstitialSplash = null;

    // The one timer that runs this screen's waits. It is cancelled with the screen.
    final Timer timer = new Timer();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        CircularProgressBar circularProgressBar = findViewById(R.id.cp);
        circularProgressBar.setProgressBarWidth(20f);
        circularProgressBar.setBackgroundProgressBarWidth(10f);
        // The bar fills over 10 s, but the failure path waits 15 s, so in that case the bar sits
        // full for the last 5 s.
        circularProgressBar.setProgressWithAnimation(100f, 10000L); // =10s

        //  Loading the interstitial for the splash-screen
        loadInter();

    }

    /**
     * finish() removes the splash from the back stack, so Back from Main does not return here.
     */
    private void startMainActivity() {
        startActivity(new Intent(SplashActivity.this, Main.class));
        finish();
    }



    private void loadInter() {

        // The Mobile Ads SDK is initialised before the interstitial is created and its load is
        // requested.
        MobileAds.initialize(this);
        mInterstitialSplash = new InterstitialAd(this);
        mInterstitialSplash.setAdUnitId(getString(R.string.ad_id_interstitial));

        mInterstitialSplash.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The loaded state is read before startMainActivity calls finish(), and show()
                // runs only if that value was true.
                final Boolean r = mInterstitialSplash.isLoaded();

                startMainActivity();

                if (r) mInterstitialSplash.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                //  Showing the splash-screen for 15s

                final int delay = 15000;    // In milliseconds

                //  Delay before opening the main screen
                timer.schedule(new TimerTask() {
                                         @Override
                                         public void run() {
                                             // TimerTask runs on the Timer's own thread, so the
                                             // switch to Main is posted to the UI thread.
                                             SplashActivity.this.runOnUiThread(new Runnable() {
                                                 @Override
                                                 public void run() {

                                                     // No reload is made after a failure, so the state is
                                                     // checked again here and show() runs only if the ad
                                                     // reports loaded.
                                                     final Boolean r = mInterstitialSplash.isLoaded();

                                                     startMainActivity();

                                                     if (r) mInterstitialSplash.show();
                                                 }
                                             });
                                         }
                                     },
                        delay);

            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialSplash.loadAd(adRequest);

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a pending 15-second wait from opening Main after this screen is gone.
        timer.cancel();
        super.onDestroy();
    }
}
