/*
 * Instructions screen whose one forward action, goto3page, opens the download screen behind an
 * interstitial. showNextScreen shows a progress overlay and then does one of two things. It either
 * shows an already loaded interstitial at once, or it animates the bar over three seconds on the
 * shared Timer, then opens the screen and shows the ad if one has arrived meanwhile. The
 * interstitial is reloaded after each close and at the start of each wait. The Up arrow finishes
 * the screen.
 */
package com.fenraren.pixelmonmcpe.pages;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.fenraren.pixelmonmcpe.R;

import java.util.Timer;
import java.util.TimerTask;

public class StepsActivity extends AppCompatActivity {

    /**
     * Loaded in initAds and read by showNextScreen both before and after the wait.
     */
    InterstitialAd mInterstitialAd = null;

    NativeExpressAdView mAdView = null;
    VideoController mVideoController = null;

    /**
     * Overlay around the progress bar, visible only while a navigation is pending.
     */
    ConstraintLayout progressConstraintLayout = null;
    CircularProgressBar circularProgressBar = null;

    // The one timer that runs this screen's waits. It is cancelled with the screen.
    final Timer timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructions);
        //getSupportActionBar() go back
        ActionBar actionBar = getSupportActionBar();
        // The action bar can be null, hence the check. With it, the Up arrow calls
        // onSupportNavigateUp.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }



        //  Set up of the progress indicator
        progressConstraintLayout = findViewById(R.id.constraintForProgress);
        circularProgressBar = findViewById(R.id.cp);

        //  Initialise ads
        initAds();
    }

    /**
     * Must follow setContentView because the banner comes from the layout. One AdRequest is shared
     * by the first interstitial load and the banner load.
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
                // A fresh load after each close keeps the next click from always waiting three
                // seconds.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        mInterstitialAd.loadAd(adRequest);


        mAdView = findViewById(R.id.adView);
        // Banner video ads start muted, and the controller taken next belongs to this layout view.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        mAdView.setVideoOptions(videoOptions);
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

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing returns to the screen that opened this one.
        finish();
        return true;
    }

    /**
     * Public, with a single View parameter, the shape of an android:onClick handler; it always
     * targets DownloadModActivity.
     */
    public void goto3page(View view) {

        showNextScreen(new Intent(StepsActivity.this, DownloadModActivity.class));
    }

    private void showNextScreen(final Intent intent) {
        //  Show a progress indicator to let the user know, that the app is working
        progressConstraintLayout.setVisibility(View.VISIBLE);

        // With a ready ad there is no wait: the screen starts, the ad shows, and the overlay hides
        // at once.
        if (mInterstitialAd.isLoaded()) {
            startActivity(intent);
            mInterstitialAd.show();
            progressConstraintLayout.setVisibility(View.GONE);

        } else {
            // The reload issued after scheduling gives a new ad up to the 3000 ms wait to arrive
            // before the task checks again.
            Log.d("INTER_LOG", "The interstitial wasn't loaded yet.");
            // The animation and the Timer share this 3000 ms, so the bar fills just as the screen
            // opens.
            final int delay = 3000;    // In milliseconds

            //  Starting the progress indicator
            circularProgressBar.setProgressBarWidth(20f);
            circularProgressBar.setBackgroundProgressBarWidth(10f);
            circularProgressBar.setProgressWithAnimation(100f, (long) delay);


            //  Delay between click and screen opening
            timer.schedule(new TimerTask() {
                                     @Override
                                     public void run() {
                                         // The task runs on the Timer's thread, so the activity
                                         // start and view changes are posted to the UI thread.
                                         StepsActivity.this.runOnUiThread(new Runnable() {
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
                                                 // Resetting to 0 makes the next wait animate again
                                                 // from empty.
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
        // Cancelling drops a pending wait, so no task opens the download screen after this one is
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }
}
