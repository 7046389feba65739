/*
 * Stand-in for the Xiaomi ad mediation SDK, an ad service that is not rebuilt here: what its ad
 * types share. A load answers later on the main thread, as after a network round trip: an error
 * when the SDK is not initialised, when the ad unit id is empty, or when a test has marked the id
 * as having no ad to serve (MiMoNewSdk.noFill); else the ad. Showing puts a plain placeholder on
 * screen; a tap on it reports a click, and its close button takes it off the screen.
 */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import java.util.function.Consumer;

public final class StandIn {

    public static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    public static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;
    public static final long ROUND_TRIP_MS = 300;
    /** How long a reward video plays, and a splash stays, before it ends by itself. */
    public static final long PLAY_MS = 5000;

    public static void later(Runnable task, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
    }

    public static void load(String adId, Consumer<MMAdError> onError, Runnable onLoaded) {
        String why = MiMoNewSdk.appId() == null ? "SDK not initialised"
                : TextUtils.isEmpty(adId) ? "empty ad unit id"
                : MiMoNewSdk.noFill.contains(adId) ? "no ad to serve" : null;
        later(() -> {
            if (why == null) {
                onLoaded.run();
            } else {
                onError.accept(new MMAdError(-1, why));
            }
        }, ROUND_TRIP_MS);
    }

    public static ViewGroup window(Activity activity) {
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    /** Adds a solid panel of the given height with a label and a button with the given word. */
    public static View show(ViewGroup parent, int height, String label, int colour, String word,
                            Runnable onClick, Runnable onClose) {
        FrameLayout ad = new FrameLayout(parent.getContext());
        ad.setBackgroundColor(colour);
        TextView text = new TextView(parent.getContext());
        text.setText(label);
        text.setTextColor(Color.WHITE);
        ad.addView(text, new FrameLayout.LayoutParams(WRAP, WRAP, Gravity.CENTER));
        Button close = new Button(parent.getContext());
        close.setText(word);
        ad.addView(close, new FrameLayout.LayoutParams(WRAP, WRAP, Gravity.TOP | Gravity.END));
        ad.setOnClickListener(v -> onClick.run());
        close.setOnClickListener(v -> {
            parent.removeView(ad);
            onClose.run();
        });
        parent.addView(ad, new FrameLayout.LayoutParams(MATCH, height));
        return ad;
    }
}
