/*
 * Tests what AdModel.doKaipingAD does at launch. When there is a splash to show, it finishes the
 * caller and starts a splash activity, and that activity starts the game once the splash is
 * skipped or closed. With no network, or with a placement that gives nothing to show, the caller
 * starts the game itself. When U3dPlugin.orInit is set, the caller keeps running and the splash
 * only finishes itself.
 */
package torsavan.sns.com.admodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.xstargame.sdk.U3dPlugin;

import org.junit.Test;
import org.robolectric.Robolectric;

import torsavan.sns.com.admodel.nativead.NativeAdActivity;

public class SplashTest extends AdModelTestBase {

    /**
     * Takes the caller's next started intent and checks that it targets the given splash class
     * with the given ID and with LOCATION 0; the default of -1 makes a missing extra fail. It then
     * builds the splash from that same intent, through create, start and resume.
     */
    private static Activity startedSplash(Activity caller, Class<? extends Activity> splash, String id) {
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(splash.getName(), started.getComponent().getClassName());
        assertEquals(id, started.getStringExtra("ID"));
        assertEquals(0, started.getIntExtra("LOCATION", -1));
        return Robolectric.buildActivity(splash, started).setup().get();
    }

    /**
     * A game launch is an intent with action AdModel.GameActivityName, limited to the app's own
     * package. The launching activity must also be finishing, so it does not stay on the back
     * stack under the game.
     */
    private static void assertGameStartedBy(Activity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdModel.GameActivityName, started.getAction());
        assertEquals(activity.getPackageName(), started.getPackage());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sdkSplashShowsThenStartsTheGame() throws Exception {
        AdModel.doKaipingAD("103", activity);
        assertTrue(activity.isFinishing());
        Activity splash = startedSplash(activity, SplashActivity.class, "103");
        // The stub SDK puts the skip button on screen only after its simulated load round trip, so
        // the test has to poll for it.
        waitFor(() -> !withText(splash, "跳过").isEmpty());
        withText(splash, "跳过").get(0).performClick();
        assertGameStartedBy(splash);
    }

    @Test
    public void nativeSplashShowsThenStartsTheGame() throws Exception {
        // Channel 43, with hasAd set to "1", sends the launch to NativeAdActivity instead of
        // SplashActivity.
        placement("103", "{\"hasAd\":\"1\",\"adForm\":2,\"ads\":[{\"channel\":43,\"adId\":\"kaiping-native-placeholder\"}]}");
        AdModel.doKaipingAD("103", activity);
        assertTrue(activity.isFinishing());
        Activity splash = startedSplash(activity, NativeAdActivity.class, "103");
        waitFor(() -> !withText(splash, "关闭").isEmpty());
        withText(splash, "关闭").get(0).performClick();
        assertGameStartedBy(splash);
    }

    @Test
    public void gameStartsStraightAwayWithoutASplashToShow() throws Exception {
        // With the network off, no splash is started and the caller launches the game itself.
        setNetwork(false);
        AdModel.doKaipingAD("103", activity);
        assertGameStartedBy(activity);
        setNetwork(true);
        // Each of these placements yields no splash: an empty ads list, hasAd "0", or channel 42.
        for (String placement : new String[] {"{\"hasAd\":\"1\",\"adForm\":2,\"ads\":[]}",
                "{\"hasAd\":\"0\",\"adForm\":2,\"ads\":[{\"channel\":14,\"adId\":\"kaiping-sdk-placeholder\"}]}",
                "{\"hasAd\":\"1\",\"adForm\":2,\"ads\":[{\"channel\":42,\"adId\":\"kaiping-sdk-placeholder\"}]}"}) {
            placement("103", placement);
            // A new caller each round means each check reads only that round's started intent and
            // finishing state.
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            AdModel.doKaipingAD("103", caller);
            assertGameStartedBy(caller);
        }
    }

    @Test
    public void resumedSplashFinishesBackToTheRunningGame() throws Exception {
        // When getORInit reports true, the game is treated as already running. The caller stays
        // alive, and closing the splash starts nothing (the null next intent) and just finishes
        // it.
        U3dPlugin.orInit = true;
        AdModel.doKaipingAD("105", activity);
        assertFalse(activity.isFinishing());
        Activity splash = startedSplash(activity, NativeAdActivity.class, "105");
        waitFor(() -> !withText(splash, "关闭").isEmpty());
        withText(splash, "关闭").get(0).performClick();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }
}
