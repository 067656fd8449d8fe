/*
 * Home screen that loads an AdMob interstitial and a native express banner, opens the Play Store
 * listing from the rate button, and sends two other buttons to the steps or download screens. A
 * click goes through button_clicked, which picks the target Intent, then to showNextScreen. That
 * method shows an already loaded interstitial right away. Otherwise it runs a circular progress
 * bar, waits three seconds on the shared Timer and checks for the ad again. The interstitial is
 * reloaded after each close and at the start of each wait, so a later click can find one ready.
 */
package com.fenraren.pixelmonmcpe;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.fenraren.pixelmonmcpe.pages.DownloadModActivity;
import com.fenraren.pixelmonmcpe.pages.StepsActivity;

import java.util.Timer;
import java.util.TimerTask;

public class Main extends AppCompatActivity {
    /**
     * Loaded in initAds and read by showNextScreen. Its listener reloads it once it is closed.
     */
    InterstitialAd mInterstitialAd = null;
    NativeExpressAdView mAdView = null;
    VideoController mVideoController = null;

    /**
     * Overlay that holds the progress bar. It is made visible on each navigation attempt and
     * hidden again once the next screen is started.
     */
    ConstraintLayout progressConstraintLayout = null;
    CircularProgressBar circularProgressBar = null;

    // The one timer that runs this screen's waits. It is cancelled with the screen.
    final Timer timer = new Timer();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //  Set up of the progress indicator
        progressConstraintLayout = findViewById(R.id.constraintForProgress);
        circularProgressBar = findViewById(R.id.cp);

        /*  Setting up OnClickListener for "Rate us!" button*/
        View rate_app_button = findViewById(R.id.button2);
        rate_app_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Try to go directly to the application in Google Play. Otherwise, open browser.
                final String PACK_NAME = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACK_NAME)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PACK_NAME)));
                }
            }
        });

        //  Initialise ads
        initAds();
    }

    /**
     * Must run after setContentView because the banner is looked up in the layout. One AdRequest
     * serves both the first interstitial load and the banner load.
     */
    private void initAds() {
        mInterstitialAd = new InterstitialAd(this);
        mAdView = new NativeExpressAdView(this);
        mVideoController = new VideoController();

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reloading on close keeps an ad ready for the next navigation. Without it, every
                // click after the first ad would fall into the three-second wait.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        mInterstitialAd.loadAd(adRequest);


        mAdView = findViewById(R.id.adView);
        // Video ads in the banner start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        mAdView.setVideoOptions(videoOptions);
        // The controller is taken from the layout view so the callbacks below see that banner's
        // video state.
        mVideoController = mAdView.getVideoController();

        // Updates the UI if the a video asset has finished playing.
        mVideoController.setVideoLifecycleCallbacks(
                new VideoController.VideoLifecycleCallbacks() {
                    @Override
                    public void onVideoEnd() {
                        Log.d("MYLOG", "Video playback is finished.");
                        super.onVideoEnd();
                    }
                }
        );

        // Sets an AdListener on an NativeAdView object.
        mAdView.setAdListener(
                new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Checks if the ad contains a video asset.
                        if (mVideoController.hasVideoContent()) {
                            Log.d("MYLOG", "Received an ad that contains a video asset.");
                        } else {
                            Log.d("MYLOG", "Received an ad that does not contain a video asset.");
                        }
                    }
                });

        mAdView.loadAd(adRequest);
    }

    /**
     * Public, with a single View parameter, which is the shape an android:onClick handler needs.
     * R.id.button leads to StepsActivity and R.id.button3 to DownloadModActivity.
     */
    public void button_clicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.button:
                intent = new Intent(Main.this, StepsActivity.class);
                break;

            case R.id.button3:
                intent = new Intent(Main.this, DownloadModActivity.class);
                break;

            default: intent = null;
        }

        showNextScreen(intent);
    }

    /**
     * The overlay is shown first so that the user sees activity in either branch.
     */
    private void showNextScreen(final Intent intent) {
        //  Show a progress indicator to let the user know, that the app is working
        progressConstraintLayout.setVisibility(View.VISIBLE);

        // With a ready ad there is no wait: the next screen is started, the ad is shown, and the
        // overlay is hidden at once.
        if (mInterstitialAd.isLoaded()) {
            startActivity(intent);
            mInterstitialAd.show();
            progressConstraintLayout.setVisibility(View.GONE);

        } else {
            // Right after the task is scheduled, a new load is issued, which gives the ad up to
            // 3000 ms to arrive. The check inside the task then shows it if it did.
            Log.d("INTER_LOG", "The interstitial wasn't loaded yet.");
            // The progress animation runs over the same 3000 ms as the Timer, so the bar reaches
            // 100 just as the next screen opens.
            final int delay = 3000;    // In milliseconds

            //  Starting the progress indicator
            circularProgressBar.setProgressBarWidth(20f);
            circularProgressBar.setBackgroundProgressBarWidth(10f);
            circularProgressBar.setProgressWithAnimation(100f, (long) delay);


            //  Delay between click and screen opening
            timer.schedule(new TimerTask() {
                                     @Override
                                     public void run() {
                                         // TimerTask runs on the Timer's own background thread, so
                                         // starting the activity and touching views are posted
                                         // back to the UI thread.
                                         Main.this.runOnUiThread(new Runnable() {
                                             @Override
                                             public void run() {

                                                 startActivity(intent);

                                                 //  Make sure that the check for mInterstitialAd isLoaded
                                                 //  Inside of runnable function body because
                                                 //  It might change
                                                 if (mInterstitialAd.isLoaded()) {
                                                     mInterstitialAd.show();
                                                 }

                                                 //  Clear progress indicator
                                                 progressConstraintLayout.setVisibility(View.GONE);
                                                 // Resetting to 0 lets the next wait animate again
                                                 // from empty rather than from full.
                                                 circularProgressBar.setProgress(0);
                                             }
                                         });
                                     }
                                 },
                    delay);


            //  Load the interstitial again for the next loop :)
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }

    }

    @Override
    protected void onDestroy() {
        // Cancelling drops any pending wait, so a task scheduled earlier never starts a screen
        // from this destroyed activity. After cancel, this Timer accepts no new tasks.
        timer.cancel();
        super.onDestroy();
    }
}
