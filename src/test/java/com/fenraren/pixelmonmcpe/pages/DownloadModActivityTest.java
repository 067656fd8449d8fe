/*
 * Tests the download screen, whose Download button copies the pixelmod raw resource into the
 * public Downloads folder. The copy is then registered with the media scanner and the download
 * manager, and a toast reports the outcome. When storage permission is missing the button asks for
 * it first, and when a rewarded ad is loaded it goes through the ad. The rate and Up actions are
 * checked too. Buttons are found by their visible text, and assertSaved holds the shared checks of
 * a successful copy.
 */
package com.fenraren.pixelmonmcpe.pages;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static com.fenraren.pixelmonmcpe.Screens.logged;
import static com.fenraren.pixelmonmcpe.Screens.viewWithText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Environment;
import android.widget.Button;

import com.fenraren.pixelmonmcpe.R;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDownloadManager.CompletedDownload;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DownloadModActivityTest {
    private final DownloadModActivity download = Robolectric.buildActivity(DownloadModActivity.class).setup().get();
    /**
     * The tests rely on this path being absent at the start; the write-failure test's mkdirs must
     * return true.
     */
    private final File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "pixelmod.txt");

    @Test
    public void downloadSavesTheModToDownloadsWhenStorageIsGranted() throws Exception {
        // With both permissions already granted, the click copies at once and makes no permission
        // request.
        shadowOf(download.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        viewWithText(download, Button.class, R.string.download).performClick();
        assertSaved();
    }

    @Test
    public void downloadShowsALoadedRewardedAdOnThisScreenAndSavesAfterTheReward() throws Exception {
        shadowOf(download.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        Activity[] shownOn = new Activity[1];
        // Set after setup, so it replaces whatever ad the screen made; when shown, it reports a
        // reward and then a close, in that order.
        download.mRewardedAd = new RewardedAd(download, "loaded") {
            @Override
            public boolean isLoaded() {
                return true;
            }

            @Override
            public void show(Activity activity, RewardedAdCallback callback) {
                shownOn[0] = activity;
                callback.onUserEarnedReward(new RewardItem() {});
                callback.onRewardedAdClosed();
            }
        };
        viewWithText(download, Button.class, R.string.download).performClick();
        // The ad must be shown on this very activity, and the copy must still complete with the ad
        // in the way.
        assertSame(download, shownOn[0]);
        assertSaved();
    }

    @Test
    public void downloadTellsTheUserWhenTheFileCannotBeWritten() {
        shadowOf(download.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // A directory made at the file's path makes opening it for writing fail, which must give
        // the not_saved toast.
        assertTrue(saved.mkdirs());
        viewWithText(download, Button.class, R.string.download).performClick();
        assertEquals(download.getString(R.string.not_saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadAsksForStorageAndCopiesOnlyWhenGranted() throws Exception {
        viewWithText(download, Button.class, R.string.download).performClick();
        // With nothing granted, the click only asks. Request code 123 and the order write then
        // read are what the result handler is fed below.
        PermissionsRequest request = shadowOf(download).getLastRequestedPermission();
        assertEquals(123, request.requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, request.requestedPermissions);

        download.onRequestPermissionsResult(123, request.requestedPermissions, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        assertFalse(saved.exists());
        // After the denial copied nothing, this grant alone is enough to copy, without a second
        // click.
        download.onRequestPermissionsResult(123, request.requestedPermissions, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertSaved();
    }

    @Test
    public void rateOpensTheStorePage() {
        viewWithText(download, Button.class, R.string.rate_us).performClick();
        assertEquals("market://details?id=com.fenraren.pixelmonmcpe", shadowOf(download).getNextStartedActivity().getDataString());
    }

    @Test
    public void upClosesTheScreenThatLoadedItsBanner() {
        assertTrue(logged("No fill for NativeExpressAdView"));
        // android.R.id.home is the Up item, and clickMenuItem returns true only when the screen
        // handled it.
        assertTrue(shadowOf(download).clickMenuItem(android.R.id.home));
        assertTrue(download.isFinishing());
    }

    private void assertSaved() throws Exception {
        // The saved bytes must match the raw resource exactly, so any text conversion in the copy
        // would fail here.
        assertArrayEquals(download.getResources().openRawResource(R.raw.pixelmod).readAllBytes(), Files.readAllBytes(saved.toPath()));
        // Exactly one path went to the media scanner, and the first completed download registered
        // with DownloadManager must point at the same file as plain text.
        assertEquals(Set.of(saved.toString()), ShadowMediaScannerConnection.getSavedPaths());
        DownloadManager manager = (DownloadManager) download.getSystemService(Context.DOWNLOAD_SERVICE);
        CompletedDownload listed = shadowOf(manager).getCompletedDownload(0);
        assertEquals(saved.toString(), listed.getPath());
        assertEquals("text/plain", listed.getMimeType());
        // This checks only the latest toast, so a failure toast shown after the success one would
        // fail the test.
        assertEquals(download.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
    }
}
