package torsavan.sns.com.admodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

/**
 * 小米开屏: shows the splash ad of slot LOCATION of placement ID full screen; when it ends, goes
 * on into the game.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        // Without a LOCATION extra, slot 0 of the placement is used.
        String adid = ChannelTool.getADID(getIntent().getStringExtra("ID"), getIntent().getIntExtra("LOCATION", 0));
        MMAdSplash mAdSplash = new MMAdSplash(this, adid);
        mAdSplash.onCreate();
        MMAdConfig config = new MMAdConfig();
        // The splash is drawn into this container, which is already the content view before load
        // starts.
        config.setSplashContainer(container);
        mAdSplash.load(config, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdShow() {
                MLog.i("SplashActivity", "onAdShow");
            }

            @Override
            public void onAdDismissed() {
                // Both a dismissal and an error go on to the game, so the splash never stops the
                // game from starting.
                goOn(SplashActivity.this);
            }

            @Override
            public void onError(MMAdError error) {
                MLog.i("SplashActivity", "onError" + error.errorCode + "," + error.errorMessage);
                goOn(SplashActivity.this);
            }
        });
    }

    /**
     * 开屏结束: unless the game is already running (a resumed splash), starts the game activity,
     * as doKaipingAD does; then finishes the splash.
     */
    public static void goOn(Activity splash) {
        // isInit() is true when the game is already running; then the splash only finishes and
        // uncovers it.
        if (!AdModel.isInit()) {
            Intent intent = new Intent(AdModel.GameActivityName);
            // Limits the implicit intent for GameActivityName to this app's own package.
            intent.setPackage(splash.getPackageName());
            splash.startActivity(intent);
        }
        splash.finish();
    }
}
