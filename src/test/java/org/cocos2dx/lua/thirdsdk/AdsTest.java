/*
 * Tests rewarded video ads through ThirdActivity's static calls, each with its own Lua callback
 * id. Every test starts the activity without Google services. It loads and shows an ad, answers
 * the ad's dialog with a button, and reads what each callback received from the Lua log.
 */
package org.cocos2dx.lua.thirdsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 10: rewarded video ads. */
public class AdsTest extends ThirdActivityTestBase {

    /** Loads an ad, shows it, and presses one of the ad's buttons. */
    private static void watch(int loadId, int showId, int button) {
        ThirdActivity.loadRewardedVideoAd(loadId);
        ThirdActivity.showRewardedVideo(showId);
        // The positive button counts as watching to the end and the negative as closing early, as
        // the tests below expect.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Lets the main looper deliver the replies posted by the click.
        idle();
    }

    @Test
    public void adWatchedToTheEndIsRewarded() throws Exception {
        start(false, false);
        watch(61, 62, AlertDialog.BUTTON_POSITIVE);
        assertEquals("success", lua(61));
        assertEquals("success", lua(62));
    }

    @Test
    public void adClosedEarlyOrShownTwiceIsNotRewarded() throws Exception {
        start(false, false);
        watch(63, 64, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("fail", lua(64));

        // The ad was already shown once, so showing it again gives this callback no reply at all.
        ThirdActivity.showRewardedVideo(65);
        idle();
        assertNull(lua(65));
    }

    @Test
    public void adFailsToLoadWithoutNetwork() throws Exception {
        ThirdActivity activity = start(false, false);
        // With no active network, loading the ad fails.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ThirdActivity.loadRewardedVideoAd(66);
        idle();
        assertEquals("fail", lua(66));
    }
}
