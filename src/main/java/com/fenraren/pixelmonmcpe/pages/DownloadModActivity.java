/*
 * Download screen that puts copying a bundled raw resource into the public Downloads folder behind
 * a rewarded ad and the storage permissions. download_click shows the rewarded ad if it is loaded.
 * The copy path then continues when the ad closes after a reward, when the ad fails to show, or at
 * once when no ad is loaded. checkPermissionForReadExtertalStorage either calls download directly
 * or requests permissions, and onRequestPermissionsResult resumes with download when the first one
 * is granted. download writes the file, registers it with the media scanner and DownloadManager,
 * and reports the outcome in a Toast.
 */
package com.fenraren.pixelmonmcpe.pages;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.fenraren.pixelmonmcpe.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DownloadModActivity extends AppCompatActivity {


    /**
     * Created and loaded once in initAds; download_click reads its loaded state.
     */
    RewardedAd mRewardedAd = null;

    NativeExpressAdView mAdView = null;
    VideoController mVideoController = null;


    /**
     * Set by onUserEarnedReward and read when the ad closes. It is never cleared, so after one
     * reward every later close on this screen also proceeds.
     */
    private boolean rewarded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);

        //getSupportActionBar() go back
        ActionBar actionBar = getSupportActionBar();

        // The action bar can be null, hence the check. When it exists, the Up arrow leads to
        // onSupportNavigateUp.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        initAds();
    }


    private void initAds() {
        mRewardedAd = new RewardedAd(this,
                getString(R.string.ad_id_rewarded));
        // The load callback is the base class with no overrides, so load success or failure is
        // seen only later through isLoaded().
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback();
        mRewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);

        mAdView = new NativeExpressAdView(this);
        mVideoController = new VideoController();

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView = findViewById(R.id.adView);
        // Video ads in the banner start muted, and the controller below is taken from the layout
        // view.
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
        // Finishing returns to whichever screen started this one.
        finish();
        return true;
    }


    public void rateApp(View view) {

        // Try to go directly to the application in Google Play. Otherwise, open browser.
        final String PACK_NAME = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACK_NAME)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PACK_NAME)));
        }
    }



    public void download_click(View v) {
            // Without a loaded ad the user is not held back: the copy path starts at once.
            if (mRewardedAd.isLoaded()) {
                Activity activityContext = DownloadModActivity.this;
                RewardedAdCallback adCallback = new RewardedAdCallback() {
                    public void onRewardedAdClosed() {
                        // Closing the ad without earning the reward ends here, and nothing is
                        // downloaded.
                        if (rewarded) {
                            checkPermissionForReadExtertalStorage();
                        }

                    }

                    public void onUserEarnedReward(@NonNull RewardItem reward) {
                        rewarded = true;
                        // User earned reward.
                    }

                    // A failed show is treated like an absent ad, so the download still proceeds.
                    public void onRewardedAdFailedToShow(int errorCode) {
                        checkPermissionForReadExtertalStorage();
                        // Ad failed to display
                    }
                };
                mRewardedAd.show(activityContext, adCallback);
            } else {
                Log.d("TAG", "The rewarded ad wasn't loaded yet.");

                checkPermissionForReadExtertalStorage();
            }
    }


    /**
     * Checks whether this app has the storage permissions. Downloads the file if they are
     * granted or the Android version is under Marshmallow, otherwise requests them.
     */
    public void checkPermissionForReadExtertalStorage() {

        // Below API 23 (Marshmallow), storage permissions are granted at install time, so download
        // runs directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int result = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
            int result1 = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
            // READ and WRITE must both already be granted. If either is missing, both are
            // requested together.
            if (result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED)
                download();
            else {
                // Both branches send the same request with code 123, the code that
                // onRequestPermissionsResult matches.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE"))
                    requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 123);
                else
                    requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 123);
            }
        } else {
            download();
        }

    }

    /**
     * Resumes the copy after the system permission dialog for request 123 returns.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, and that is WRITE_EXTERNAL_STORAGE in the request
        // order. A denial or an empty result array does nothing.
        if (requestCode == 123 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            download();
        }
    }

    //Download the file
    private void download() {

        //Target file in the public Downloads folder.
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The name comes from R.string.fileName. FileOutputStream overwrites any existing file of
        // that name.
        File file = new File(folder, getString(R.string.fileName));


        // mkdirs creates the Downloads folder if it is missing. If the folder still does not
        // exist, FileOutputStream throws an IOException, which the catch below handles.
        folder.mkdirs();
        // try-with-resources closes both streams even when copying throws.
        try (InputStream inputStream = getResources().openRawResource(R.raw.pixelmod);
             OutputStream outStream = new FileOutputStream(file)) {


            // Read and write the file
            byte[] buff = new byte[8192];
            int read;
            // read returns the number of bytes actually filled, up to 8192, or -1 at the end.
            // Writing only that count means a short last chunk, for example 300 bytes, adds no
            // stale bytes from the previous pass.
            while ((read = inputStream.read(buff)) != -1) {
                outStream.write(buff, 0, read);
            }

            // Close the files
            inputStream.close();
            // Closing before the scan and the DownloadManager entry means the file is complete, so
            // file.length() reports the full size.
            outStream.close();


            // Tell the media scanner about the new files so they immediately become available to the user.
            MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {

                }
            });

            DownloadManager manager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
            // Registers the copied file with DownloadManager under the resource name and MIME
            // type, marked as scannable by the media scanner and with a completion notification
            // shown.
            manager.addCompletedDownload(getString(R.string.fileName), "Downloaded", true, getString(R.string.mimeType), String.valueOf(file), file.length(), true);
            Toast.makeText(getApplicationContext(), R.string.saved, Toast.LENGTH_SHORT).show();

        } catch (IOException ee) {
            // Any I/O failure while opening, copying or closing lands here, and the user sees the
            // not_saved message instead.
            Toast.makeText(getApplicationContext(), R.string.not_saved, Toast.LENGTH_SHORT).show();

        }
    }


}
