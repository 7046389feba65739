/*
 * Drives AdModel through its public entry points and checks three outputs: the messages the game
 * receives in UnityPlayer.messages, the views on the activity's window, and the calls U3dPlugin
 * records. Each test starts from AdModelTestBase's reset statics and initialised SDK. pass() moves
 * AdModel's throttle timestamps back instead of waiting, and letAdThreadsEnd keeps one request's
 * thread from overlapping the next. Placements come from the shipped ad_config.json unless
 * placement() replaces one to force a given slot order.
 */
package torsavan.sns.com.admodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xstargame.sdk.U3dPlugin;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.TimerTask;

public class AdModelTest extends AdModelTestBase {

    @Test
    public void adsLoadOnlyAfterTheSdkIsInitialised() throws Exception {
        // Resetting MiMoNewSdk's statics undoes the setup's initialisation, so this first request
        // must end in 115 and show nothing.
        restoreStatics(MiMoNewSdk.class);
        AdModel.doAd("97", activity);
        waitFor(() -> receivedAll("SDKCallU3D:115"));
        assertTrue(withText("关闭").isEmpty());

        AdModel.initXM(activity.getApplication(), "test-app-id", "test-app-key");
        // The second request is judged as if 5 s had passed since the first, so the throttle does
        // not refuse it.
        pass(5000);
        AdModel.doAd("97", activity);
        waitFor(() -> receivedAll("SDKCallU3D:152"));
        assertEquals(1, withText("Interstitial ad cad-normal-placeholder").size());
    }

    @Test
    public void sdkBannerShowsInTopContainerThenPreloadsTheVideo() throws Exception {
        AdModel.doAd("104", activity);
        waitFor(() -> AdModel.ishavebanner == 1);
        View ad = (View) withText("Banner ad bad-top-sdk-placeholder").get(0).getParent();
        View container = (View) ad.getParent();
        assertEquals(activity.getWindow().getDecorView(), container.getParent());
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);
        // The preload named in the test shows up as an upLogAd call for placement 98's reward slot
        // whose last field is 23.
        waitFor(() -> U3dPlugin.calls.contains("upLogAd:vad-reward-placeholder,98,0,23"));
    }

    @Test
    public void failedSlotsFallBackToTheNextAndAllFailedReports150() throws Exception {
        // Trace: slot 0 has the unknown channel 99, slot 1 gets no fill, so the ad must come from
        // slot 2 on channel 42.
        MiMoNewSdk.noFill.add("cad-normal-placeholder");
        placement("97", "{\"hasAd\":\"1\",\"adForm\":3,\"ads\":[{\"channel\":99,\"adId\":\"x\"},"
                + "{\"channel\":14,\"adId\":\"cad-normal-placeholder\"},{\"channel\":42,\"adId\":\"cad-video-placeholder\"}]}");
        AdModel.doAd("97", activity);
        waitFor(() -> receivedAll("SDKCallU3D:152"));
        assertEquals(1, withText("Interstitial ad cad-video-placeholder").size());

        // With both real slots of 104 unfilled, AdModel must report 150 and then 104 as its last
        // two messages and leave ishavebanner at 0.
        MiMoNewSdk.noFill.add("bad-top-sdk-placeholder");
        MiMoNewSdk.noFill.add("bad-top-native-placeholder");
        placement("104", "{\"hasAd\":\"1\",\"adForm\":1,\"ads\":[{\"channel\":99,\"adId\":\"x\"},"
                + "{\"channel\":14,\"adId\":\"bad-top-sdk-placeholder\"},{\"channel\":43,\"adId\":\"bad-top-native-placeholder\"}]}");
        AdModel.doAd("104", activity);
        waitFor(() -> receivedAll("SDKCallU3D:104"));
        List<String> received = received();
        assertEquals(List.of("SDKCallU3D:150", "SDKCallU3D:104"), received.subList(received.size() - 2, received.size()));
        assertEquals(0, AdModel.ishavebanner);

        placement("130", "{\"hasAd\":\"1\",\"adForm\":1,\"ads\":[{\"channel\":43,\"adId\":\"x\"},{\"channel\":14,\"adId\":\"y\"}]}");
        AdModel.doAd("130", activity);
        waitFor(() -> receivedAll("SDKCallU3D:130"));
        // received still holds the list taken before request 130, so subList(received.size(), +2)
        // picks exactly the two new messages.
        assertEquals(List.of("SDKCallU3D:150", "SDKCallU3D:130"), received().subList(received.size(), received.size() + 2));
    }

    @Test
    public void interstitialShowsReportsClickAndCloseAndIsThrottled() throws Exception {
        AdModel.doAd("97", activity);
        waitFor(() -> receivedAll("SDKCallU3D:152"));
        View ad = (View) withText("Interstitial ad cad-normal-placeholder").get(0).getParent();
        ad.performClick();
        withText("关闭").get(0).performClick();
        // Showing, clicking and closing one interstitial give exactly these four messages in this
        // order, and the close button goes away.
        assertEquals(List.of("SDKCallU3D:152", "SDKCallU3D:97", "SDKCallU3D:153", "SDKCallU3D:115"), received());
        assertTrue(withText("关闭").isEmpty());

        // After 5 s of throttle time a new request is still refused: the fifth message is 115.
        pass(5000);
        AdModel.doAd("97", activity);
        waitFor(() -> received().size() == 5);
        assertEquals("SDKCallU3D:115", received().get(4));

        // After 30 s more, with all three slot ids unfilled, the request fails and gives a sixth
        // message.
        pass(30000);
        MiMoNewSdk.noFill.addAll(List.of("cad-normal-placeholder", "cad-video-placeholder", "cad-native-placeholder"));
        AdModel.doAd("97", activity);
        waitFor(() -> received().size() == 6);
        MiMoNewSdk.noFill.clear();
        AdModel.doAd("97", activity);
        waitFor(() -> received().size() == 7);
        // With fills restored, a request right after the failed one still ends in 115; idle(1000)
        // gives any late ad time to appear before the check that none did.
        idle(1000);
        assertEquals("SDKCallU3D:115", received().get(6));
        assertTrue(withText("关闭").isEmpty());
    }

    @Test
    public void rewardVideoPaysOnlyWhenPlayedToTheEnd() throws Exception {
        AdModel.doAd("98", activity);
        waitFor(() -> !withText("Reward video vad-reward-placeholder").isEmpty());
        // idle(5000) lets the video play before the close; the four expected messages are the full
        // record of one rewarded view.
        idle(5000);
        withText("关闭").get(0).performClick();
        assertEquals(List.of("ADState:{\"id\":\"98\",\"adstate\":\"98\"}", "SDKCallU3D:98",
                "ADState:{\"id\":\"98\",\"adstate\":\"116\"}", "SDKCallU3D:153"), received());

        // An immediate second request is refused with a toast and shows no ad.
        AdModel.doAd("98", activity);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("点击过于频繁，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(withText("关闭").isEmpty());

        // The refused request is still followed by an upLogAd call ending in 23; after 5 s more a
        // request shows the ad and logs one ending in 19.
        waitFor(() -> U3dPlugin.calls.contains("upLogAd:vad-reward-placeholder,98,0,23"));
        pass(5000);
        AdModel.doAd("98", activity);
        waitFor(() -> U3dPlugin.calls.contains("upLogAd:vad-reward-placeholder,98,0,19"));
        withText("关闭").get(0).performClick();
        List<String> received = received();
        // From index 4 on: 115, then the same 116 and 153 as after the first view, with no adstate
        // 98 message this time.
        assertEquals(List.of("SDKCallU3D:115", "ADState:{\"id\":\"98\",\"adstate\":\"116\"}", "SDKCallU3D:153"),
                received.subList(4, received.size()));
    }

    @Test
    public void failsWithoutNetworkSwitchOffSlotsOrKnownForm() throws Exception {
        setNetwork(false);
        AdModel.doAd("104", activity);
        // Asserted without waiting, so without a network the failure is reported synchronously
        // inside doAd.
        assertEquals(List.of("SDKCallU3D:104"), received());
        setNetwork(true);
        AdModel.doAd("99", activity);
        waitFor(() -> received().size() == 2);
        // Each of the next three placements fails for one reason and is reported under its own id:
        // hasAd "0", an empty ads array, and the unknown adForm 9.
        placement("129", "{\"hasAd\":\"0\",\"adForm\":1,\"ads\":[{\"channel\":43,\"adId\":\"x\"}]}");
        AdModel.doAd("129", activity);
        waitFor(() -> received().size() == 3);
        placement("126", "{\"hasAd\":\"1\",\"adForm\":1,\"ads\":[]}");
        AdModel.doAd("126", activity);
        waitFor(() -> received().size() == 4);
        placement("128", "{\"hasAd\":\"1\",\"adForm\":9,\"ads\":[{\"channel\":14,\"adId\":\"x\"}]}");
        AdModel.doAd("128", activity);
        waitFor(() -> received().size() == 5);
        assertEquals(List.of("SDKCallU3D:104", "SDKCallU3D:115", "SDKCallU3D:129", "SDKCallU3D:126", "SDKCallU3D:128"),
                received());
    }

    @Test
    public void timersRepeatThePlacementsAd() throws Exception {
        // The task is run by hand rather than waiting out the 60 s period.
        new AdModel(activity).startTimer("97");
        assertEquals(60000, period(AdModel.mTimerTask));
        AdModel.mTimerTask.run();
        waitFor(() -> receivedAll("SDKCallU3D:152"));

        // AdModel keeps a single static timer and task, so the test cancels and nulls them before
        // each new schedule.
        AdModel.mTimer.cancel();
        AdModel.mTimer = null;
        AdModel.mTimerTask = null;
        new AdModel(activity).startTimer("104");
        assertEquals(50000, period(AdModel.mTimerTask));

        AdModel.mTimer.cancel();
        AdModel.mTimer = null;
        AdModel.mTimerTask = null;
        // startBannerTimer uses a 30 s period; its task is run here on a thread of its own, off
        // the main thread.
        AdModel.startBannerTimer("104");
        assertEquals(30000, period(AdModel.mTimerTask));
        new Thread(AdModel.mTimerTask).start();
        waitFor(() -> AdModel.ishavebanner == 1);
        assertEquals(1, withText("Banner ad bad-top-sdk-placeholder").size());
    }

    /**
     * Reads the period by reflection, since TimerTask keeps it in a private field.
     */
    private static long period(TimerTask task) throws Exception {
        Field period = TimerTask.class.getDeclaredField("period"); // negative for Timer.schedule's fixed delay
        period.setAccessible(true);
        return -period.getLong(task);
    }

    @Test
    public void doClearBannerEmptiesEveryContainer() throws Exception {
        AdModel.doAd("104", activity);
        waitFor(() -> AdModel.ishavebanner == 1);
        // The banner request's thread must end first, so none of its work runs after the clear.
        letAdThreadsEnd();
        AdModel.doClearBanner();
        assertTrue(withText("Banner ad bad-top-sdk-placeholder").isEmpty());
        assertEquals(0, AdModel.ishavebanner);
    }

    @Test
    public void pluginBridgeReachesTheGamesPlugin() throws Exception {
        // While isCocos is false, SendCocosMessage reaches no plugin call.
        AdModel.SendCocosMessage("104", "202", "1");
        assertTrue(U3dPlugin.calls.isEmpty());
        U3dPlugin.isCocos = true;
        AdModel.SendCocosMessage("104", "202", "1");
        AdModel.upLogAD("ad", "104", "0", "4");
        AdModel.upLogProgressGame("KEY", "ERROR");
        AdModel.SendMessageOfAd("104", "image", "1", "0");
        assertEquals(List.of("SendMessage:104,202,1", "upLogAd:ad,104,0,4", "upLogProgressGame:KEY,ERROR",
                "SendMessage:104,image,1,0"), U3dPlugin.calls);
        // isInit reflects U3dPlugin.orInit.
        assertFalse(AdModel.isInit());
        U3dPlugin.orInit = true;
        assertTrue(AdModel.isInit());
    }
}
