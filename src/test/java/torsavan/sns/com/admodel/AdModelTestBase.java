package torsavan.sns.com.admodel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xstargame.sdk.U3dPlugin;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Sets up a game activity with a network and an AdModel, the SDK initialised; static state starts anew. */
@RunWith(RobolectricTestRunner.class)
public abstract class AdModelTestBase {

    /**
     * The first value seen of each static field. It is kept for the whole run, so every test
     * starts from the values as loaded.
     */
    private static final Map<Field, Object> FIRST_VALUES = new HashMap<>();

    protected Activity activity;

    @Before
    public void setUpGame() throws Exception {
        // Cancelled before the statics are reset, so an earlier test's timer cannot fire into this
        // one.
        if (AdModel.mTimer != null) {
            AdModel.mTimer.cancel();
        }
        restoreStatics(AdModel.class, ChannelTool.class, MiMoNewSdk.class, U3dPlugin.class);
        // restoreStatics puts back the same collection objects, so their contents must be cleared
        // here.
        MiMoNewSdk.noFill.clear();
        UnityPlayer.messages.clear();
        U3dPlugin.calls.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        setNetwork(true);
        new AdModel(activity);
        AdModel.initAdSdk(activity, "test-app-id", "test-app-key");
        // Gives the SDK init time to complete before a test makes requests.
        idle(1000);
    }

    /**
     * Waits until no other thread runs AdModel's code. A request's thread polls flags that the next
     * request's callbacks set, so a game's next request comes once the last one is over.
     */
    @After
    public void letAdThreadsEnd() throws InterruptedException {
        // A class name prefix match also catches AdModel's nested and anonymous classes, such as
        // AdModel$1.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t != Thread.currentThread()
                && Arrays.stream(t.getStackTrace()).anyMatch(f -> f.getClassName().startsWith(AdModel.class.getName()))));
    }

    protected static void restoreStatics(Class<?>... classes) throws Exception {
        for (Class<?> c : classes) {
            for (Field f : c.getDeclaredFields()) {
                // Final fields cannot be set and are skipped; their contents are not reset.
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    // A field's value is taken the first time it is met, before any test has
                    // changed it.
                    if (!FIRST_VALUES.containsKey(f)) {
                        FIRST_VALUES.put(f, f.get(null));
                    }
                    f.set(null, FIRST_VALUES.get(f));
                }
            }
        }
    }

    protected void setNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, connected, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /** Replaces a placement of the shipped config, as a game's own ad_config.json would. */
    protected static void placement(String id, String json) throws Exception {
        // Forces the config to load, so config is not null for the put.
        ChannelTool.hasAd(id);
        ChannelTool.config.put(id, new JSONObject(json));
    }

    /** Lets the main looper and the ad threads run for the given time of the main looper's clock. */
    protected static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            // Each 100 ms step of the looper sleeps 5 ms of real time so that the ad threads can
            // run: idle(1000) is 10 steps and 50 ms real.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    /** Lets the last request end and the given time pass for AdModel's throttles, which read the wall clock. */
    protected void pass(long ms) throws Exception {
        letAdThreadsEnd();
        for (String name : new String[] {"lastClickTime", "lastClickTime_cad", "lastPlayTime"}) {
            Field f = AdModel.class.getDeclaredField(name);
            f.setAccessible(true);
            // Moving each last time back by ms has the same effect on the throttles as ms passing.
            f.setLong(null, f.getLong(null) - ms);
        }
    }

    /** Runs the looper and the ad threads until the condition holds, for at most 20 s of the clock. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of idle(100), that is 20 s of the looper's clock.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle(100);
            Thread.sleep(20);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out; the game received " + UnityPlayer.messages);
        }
    }

    /** What the game received through UnitySendMessage, in order. */
    protected static List<String> received() {
        // A copy, so messages arriving later do not change the caller's list.
        return new ArrayList<>(UnityPlayer.messages);
    }

    protected static boolean receivedAll(String... messages) {
        return UnityPlayer.messages.containsAll(List.of(messages));
    }

    protected static <T extends View> List<T> findAll(View root, Class<T> type, Predicate<T> condition) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root) && condition.test(type.cast(root))) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(findAll(group.getChildAt(i), type, condition));
            }
        }
        return found;
    }

    /** The views shown on the game activity's window with the given word. */
    protected List<TextView> withText(String word) {
        return withText(activity, word);
    }

    protected static List<TextView> withText(Activity on, String word) {
        // isShown leaves out views that are hidden themselves or through a parent; contentEquals
        // compares the text as a CharSequence.
        return findAll(on.getWindow().getDecorView(), TextView.class, v -> v.isShown() && word.contentEquals(v.getText()));
    }
}
