/*
 * Runs a scripted session against AdModel under Robolectric and prints what happens instead of
 * asserting. It gives the activity a connected Wi-Fi network, creates AdModel and initialises the
 * SDK, then requests a banner, an interstitial, a reward video and the splash in turn, letting the
 * main looper and the ad threads run between requests. The printout ends with the activity the
 * splash started, whether the game's activity is finishing, and every message the game received.
 */
package torsavan.sns.com.admodel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

/**
 * The example: a game's part, under Robolectric (mvn -q test -Dtest=ExampleGame). The stand-ins
 * print each message that the game receives as it comes.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    @Test
    public void play() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager network = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active connection AdModel fails each request at once, as the no-network test
        // in AdModelTest shows.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        new AdModel(game);
        AdModel.initAdSdk(game, "example-app-id", "example-app-key");
        play(1);
        System.out.println("== banner 104");
        AdModel.doAd("104", game);
        play(2);
        System.out.println("== interstitial 97");
        AdModel.doAd("97", game);
        play(2);
        System.out.println("== reward video 98, watched for 6 s");
        AdModel.doAd("98", game);
        play(6);
        System.out.println("== splash 103");
        AdModel.doKaipingAD("103", game);
        // doKaipingAD starts an activity through the game activity, so the shadow records it as
        // the next started activity.
        System.out.println("started: " + shadowOf(game).getNextStartedActivity().getComponent().getClassName()
                + (game.isFinishing() ? ", the game's launch activity finishes" : ""));
        System.out.println("the game received: " + UnityPlayer.messages);
    }

    /** Lets the given seconds pass on the main looper, with the ad threads running beside it. */
    private static void play(int seconds) throws InterruptedException {
        // seconds * 10 steps of 100 ms of looper time each; the real sleep gives the ad threads
        // time, since they do not follow the looper's clock.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
