/*
 * Checks AdModel's native ad paths: the native banner of placement 129, the native interstitial
 * that placement 97 falls to when its other slots get no fill, and the move on to the next slot
 * when a native load fails. Views are found on the activity's decor view by type and visibility,
 * and what they draw is checked at the corner pixels. Setup, waiting and message capture come from
 * AdModelTestBase.
 */
package torsavan.sns.com.admodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xstargame.sdk.U3dPlugin;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import torsavan.sns.com.admodel.nativead.NativeBanner;
import torsavan.sns.com.admodel.nativead.NativeScreen2;

public class NativeAdTest extends AdModelTestBase {

    /**
     * The first shown view of the type in the window; throws if there is none.
     */
    private <T extends View> T shown(Class<T> type) {
        return findAll(activity.getWindow().getDecorView(), type, View::isShown).get(0);
    }

    /** Draws the ad view as laid out on screen: the stand-in's picture, solid 0xFF00838F, covers it corner to corner. */
    private static void assertPictureCovers(View ad) {
        // The view must already be laid out, since a zero width or height makes createBitmap
        // throw.
        Bitmap drawn = Bitmap.createBitmap(ad.getWidth(), ad.getHeight(), Bitmap.Config.ARGB_8888);
        ad.draw(new Canvas(drawn));
        assertEquals(0xFF00838F, drawn.getPixel(0, 0));
        assertEquals(0xFF00838F, drawn.getPixel(ad.getWidth() - 1, ad.getHeight() - 1));
    }

    @Test
    public void nativeBannerShowsSizedInTopContainerAndIsHiddenOnCloseOrClick() throws Exception {
        // With isCocos on, showing the banner also reaches the plugin as 202, checked below.
        U3dPlugin.isCocos = true;
        AdModel.doAd("129", activity);
        waitFor(() -> AdModel.ishavebanner == 1);
        letAdThreadsEnd();
        NativeBanner banner = shown(NativeBanner.class);
        View container = (View) banner.getParent();
        FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) container.getLayoutParams();
        assertEquals(Gravity.TOP, place.gravity & Gravity.VERTICAL_GRAVITY_MASK);
        // Expected placement: top, 40 px from the left, 60% of the real screen width by 15% of its
        // height in integer math, e.g. 1080 x 1920 gives 648 x 288.
        assertEquals(40, place.leftMargin);
        DisplayMetrics screen = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(screen);
        assertEquals(screen.widthPixels * 60 / 100, banner.getLayoutParams().width);
        assertEquals(screen.heightPixels * 15 / 100, banner.getLayoutParams().height);
        assertTrue(U3dPlugin.calls.contains("SendMessage:129,202,1"));
        // Showing the banner also hides the navigation bar.
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        withText("关闭").get(0).performClick();
        assertEquals(List.of("SDKCallU3D:150"), received());
        // The close hides the container rather than removing it, so the next banner is placed in
        // the same container.
        assertEquals(View.GONE, container.getVisibility());

        // In landscape the expected width is a fixed 1200 px rather than 60% of the screen.
        RuntimeEnvironment.setQualifiers("+land");
        AdModel.doAd("129", activity);
        waitFor(() -> AdModel.ishavebanner == 1);
        letAdThreadsEnd();
        banner = shown(NativeBanner.class);
        assertEquals(1200, banner.getLayoutParams().width);
        assertPictureCovers(banner);
        // A tap on the ad also hides the container and clears ishavebanner.
        banner.performClick();
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, AdModel.ishavebanner);
    }

    @Test
    public void nativeInterstitialShowsOverTheDimmedBackground() throws Exception {
        // With the normal and video slots unfilled, placement 97 falls to its native slot.
        MiMoNewSdk.noFill.addAll(List.of("cad-normal-placeholder", "cad-video-placeholder"));
        AdModel.doAd("97", activity);
        waitFor(() -> receivedAll("SDKCallU3D:152"));
        NativeScreen2 screen = shown(NativeScreen2.class);
        assertPictureCovers(screen);
        ViewGroup frame = (ViewGroup) screen.getParent();
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) frame.getLayoutParams()).gravity);
        Field field = AdModel.class.getDeclaredField("interstitialBackGround");
        field.setAccessible(true);
        View background = (View) field.get(null);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The dimming background must be shown and sit below the ad's frame in the decor's child
        // order, since a lower index is drawn first.
        assertTrue(background.isShown() && decor.indexOfChild(background) < decor.indexOfChild(frame));
        withText("关闭").get(0).performClick();
        assertEquals(List.of("SDKCallU3D:152", "SDKCallU3D:153", "SDKCallU3D:115"), received());
        assertEquals(View.GONE, background.getVisibility());
        assertNull(screen.getParent());

        // 30 s of throttle time lets a new interstitial through; a tap on it, like the close, must
        // also hide the background.
        pass(30000);
        AdModel.doAd("97", activity);
        waitFor(() -> received().size() == 4);
        shown(NativeScreen2.class).performClick();
        assertEquals(List.of("SDKCallU3D:152", "SDKCallU3D:97", "SDKCallU3D:153"), received().subList(3, 6));
        assertEquals(View.GONE, background.getVisibility());
    }

    @Test
    public void failedNativeLoadMovesOnToTheNextSlot() throws Exception {
        // With 129's native slot unfilled, the next slot's SDK banner is expected in its place.
        MiMoNewSdk.noFill.addAll(List.of("bad-top2-native-placeholder", "cad-native-placeholder"));
        AdModel.doAd("129", activity);
        waitFor(() -> AdModel.ishavebanner == 1);
        assertEquals(1, withText("Banner ad bad-top2-sdk-placeholder").size());

        // Native slot first, then the SDK interstitial: the native slot's no-fill must lead on to
        // the SDK ad.
        placement("97", "{\"hasAd\":\"1\",\"adForm\":3,\"ads\":[{\"channel\":43,\"adId\":\"cad-native-placeholder\"},"
                + "{\"channel\":14,\"adId\":\"cad-normal-placeholder\"}]}");
        AdModel.doAd("97", activity);
        waitFor(() -> receivedAll("SDKCallU3D:152"));
        assertEquals(1, withText("Interstitial ad cad-normal-placeholder").size());
    }
}
