/*
 * Drives banner, interstitial, reward-video and splash ads through the Xiaomi mediation SDK for a
 * game host, and reports each outcome back to the game. All state is static and shared through
 * mActivity, which the constructor sets, so an AdModel must be built before any other call.
 * Requests enter through doAd, called by the game or by a repeating Timer, or through doKaipingAD.
 * doAd reads the slot configuration for an ad point id from ChannelTool and dispatches by ad form
 * to doBad, doCAd or the video path. The banner and interstitial loops try slots in order on a
 * background thread, posting SDK work to the UI thread and polling the volatile badOver or cadOver
 * strings that SDK callbacks set. Results reach the game by reflection into UnityPlayer and the
 * U3dPlugin class.
 */
package torsavan.sns.com.admodel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.interstitialad.MMAdInterstitial;
import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import torsavan.sns.com.admodel.nativead.AdListener;
import torsavan.sns.com.admodel.nativead.NativeAdActivity;
import torsavan.sns.com.admodel.nativead.NativeBanner;
import torsavan.sns.com.admodel.nativead.NativeScreen2;
import torsavan.sns.com.admodel.upLogUtil.UpLogTool;

import org.json.JSONException;
import org.json.JSONObject;

public class AdModel {

    /**
     * Ad point id stored by doKaipingAD and passed as the "ID" extra to the splash activity it
     * starts.
     */
    private static String ID;
    /**
     * Slot index paired with ID. doKaipingAD always sets it to 0, so only the first configured
     * splash slot is ever used.
     */
    private static int LOCATION;
    /**
     * Minimum gap in milliseconds between accepted reward-video requests, checked by isFastClick.
     */
    private static final int MIN_CLICK_DELAY_TIME = 5000;
    /**
     * The same 5000 ms gap for interstitial requests. isFastClickCad checks it against its own
     * timestamp, so video and interstitial requests never block each other.
     */
    private static final int MIN_CLICK_DELAY_TIME_cad = 5000;
    /**
     * Set by the constructor and used by every static method for UI-thread posting, views and SDK
     * calls. While it is null, those calls throw.
     */
    static Activity mActivity;
    /**
     * Intent action that launches the game screen when a splash is skipped or absent. The intent
     * is also restricted to the app's own package.
     */
    public static String GameActivityName = "com.sns.game.main.UnityPlayerActivity";
    private static long lastClickTime, lastClickTime_cad;
    public static int ishavebanner = 0;//只作为1：有banner，0：没有
    /**
     * doBad sets this to true before building containers, which makes Banner and BannerNormal size
     * them from the configured percentages instead of from plain wrap-content.
     */
    private static boolean isNeedDBanner = false;
    /**
     * True while an interstitial is on screen, and also after a slot fails. doCAd refuses to start
     * a new round while it is set.
     */
    public static boolean ishaveCad = false;
    /**
     * Hand-off between SDK callbacks and the waiting loop in doBad: "0" means still waiting, "1"
     * means a banner was shown, and "-1" means the slot failed. It is volatile so the polling
     * thread sees writes made on the UI thread.
     */
    public static volatile String badOver ="0";
    /**
     * The same "0", "1" and "-1" hand-off as badOver, read by the waiting loop in doCAd.
     */
    public static volatile String cadOver ="0";
    /**
     * Set to "-1" by the reward-video failure callbacks in doVAd.
     */
    public static String vadOver ="0";
    public static boolean isRecycler = false; //为true代表正在遍历banner，（退出遍历）;
    /**
     * Guards Banner so that doBad builds the native top and bottom containers only once.
     */
    private static boolean isFirstCreateBanner = true;
    /**
     * Guards BannerNormal so that doBad builds the SDK-banner containers only once.
     */
    private static boolean isFirstCreateBannerNormalBanner = true;
    /**
     * These keep Banner from replacing framelayoutTop and framelayoutBottom on later calls, so
     * views already attached to them stay reachable.
     */
    private static boolean isFirstCreateTop = true, isFirstCreateBottom = true;
    /**
     * Shared by startTimer and startBannerTimer. Whichever runs first schedules its task; the
     * other then does nothing, because both fields are already non-null.
     */
    public static Timer mTimer;
    public static TimerTask mTimerTask;
    /**
     * Ad period in seconds, read by startTimer. It is the only instance state in the class.
     */
    private int mAdTime;
    /**
     * Containers for native banners (channel 43): the top one serves ids 104 and 129, the bottom
     * one serves 126 and 128.
     */
    private static FrameLayout framelayoutTop, framelayoutBottom;
    /**
     * Containers for SDK banners (channel 14), using the same id-to-position mapping as the native
     * containers.
     */
    private static FrameLayout framelayoutTopNormal, framelayoutBottomNormal;
    static String TAG = "AdModel.class";
    /**
     * Log tag used for the preload, timer and gating messages.
     */
    static String TAG2 = "yswwwwwww";
    static String base64 = "iVBORw0KGgoAAAANSUhEUgAAADAAAAAwBAMAAAClLOS0AAAAFVBMVEUAAADMzMzMzMzMzMzMzMzMzMzMzMzsIyYbAAAABnRSTlMA1BUWzMSW+TiMAAAAd0lEQVQ4y+3SQQqAIBBGYZluYOA6b1CHqBN0AaH7nyEE/8XwBHHvrITHV4qGNbPzHlrZ7cITtcqfC1dpxNLuwpZiA+UMIAIgAiQCJLnWDrEaewRAOwXQ2QR6YeZTpp8DaLsAOiBBqwDKAOoEjvBq4/Ax8PmsmZwfl8wS7iWqPCkAAAAASUVORK5CYII=";
    /**
     * Window decor view that the banner containers are attached to.
     */
    private static FrameLayout bannerViewLayout,bannerViewLayout2;
    /**
     * Decor view used for interstitials. Once it is non-null, Interstitial has already built its
     * overlay views.
     */
    private static FrameLayout interstitialLayout;
    /**
     * interstitialFrameLayout hosts the native interstitial views, and interstitialBackGround is
     * the dimmed backdrop behind them.
     */
    private static FrameLayout interstitialFrameLayout, interstitialBackGround;
    private static NativeBanner nativeBanner;
    /**
     * paramsTop and paramsBottom are kept after Banner returns, so openXiaoMiNativeBanner can
     * reuse them as the native view's size in portrait.
     */
    private static FrameLayout.LayoutParams paramsTop, paramsTopNormal, paramsBottom, paramsBottomNormal, interstitialLayoutParams;
    /**
     * Screen size in real pixels, filled by getScreen; both being zero means the screen has not
     * been measured yet. intBsp and intBwp hold the last margin and width percentage that Banner
     * or BannerNormal parsed.
     */
    private static int screenHeight, screenWidth, intBsp, intBwp;
    /**
     * Time of the last interstitial shown, in milliseconds. Because it starts at 0, the first
     * interstitial always passes isCanShowCad.
     */
    private static long lastPlayTime = 0;
    /**
     * Required gap of 30 000 ms between interstitials, used by isCanShowCad.
     */
    private static int MIN_VIDEO_DELAY_TIME = 30*1000;
    /**
     * Last interstitial ad point id. doCAd overwrites it, and the preloaded interstitial callbacks
     * report clicks, closes and failures against whatever value it holds when they fire.
     */
    private static String cadId = "97";
    /**
     * Last reward-video ad point id. doAd sets it for each video request, and preloadVAd's
     * callbacks report against it, so a preloaded video shown for a given point reports under that
     * point.
     */
    private static String vadId = "98";
    /**
     * Native interstitial view currently built by doXMVNativeCad. Its listener reads this field to
     * show the close button.
     */
    private static NativeScreen2 vivonativein2;
    /**
     * Preloaded native interstitial. The three fields below hold the preloaded SDK interstitials
     * and the preloaded reward video; each is stored by its preload method once the load succeeds.
     */
    private static NativeScreen2 mPreNativein2;
    private static MMFullScreenInterstitialAd mPreMiInterstitialAd;
    private static MMFullScreenInterstitialAd mPreMiVideoInterstitialAd;
    private static MMRewardVideoAd mPreVideoAd;
    /**
     * The ready flags become true when a preload finishes. doAd clears isReadyVideoAd when it
     * shows mPreVideoAd, so each preloaded video is shown only once.
     */
    private static boolean isReadyNormalIAd, isReadyVideoIAd, isReadyNativeIAd, isReadyNativeMbIAd, isReadyVideoAd;
    private static boolean isLoadingNormalIAd, isLoadingVideoIAd, isLoadingNativeIAd, isLoadingVideoAd;
    /**
     * Preload attempt counters; each successful preload resets its counter to 1.
     */
    private static int loadNormalNums = 1, loadVideoCadNums = 1, loadNativeNums = 1, loadVideoNums = 1;

    /**
     * Stores the activity in the static field, replacing any activity set by an earlier instance.
     */
    public AdModel(Activity mainActivity) {
        mActivity = mainActivity;
    }

    /**
     * Forwards to initAdSdk, which only needs the Application as a Context.
     */
    public static void initXM(Application application, String appId, String appKey){
        initAdSdk(application, appId, appKey);
    }

    /**
     * 开启定时
     */
    public void startTimer(final String id) {
        // Reads the refresh period in seconds for id from ChannelTool; "0" or an empty value falls
        // back to 50 s. For example, "20" gives adPeriod 20 000 ms, so doAd(id) first runs 20 s
        // after this call and then every 20 s on the Timer's thread. A non-numeric value throws in
        // parseInt before the timer exists, so the catch leaves both fields null and a later call
        // can try again.
        try {
            if (mTimer == null && mTimerTask == null) {
                String adTime = ChannelTool.getADTime(id);
                if (adTime.equals("0") || "".equals(adTime) || adTime == null) {
                    mAdTime = 50;
                } else {
                    mAdTime = Integer.parseInt(adTime);
                }
                final int adPeriod = mAdTime * 1000;
                if (mTimer == null) {
                    mTimer = new Timer();
                }
                if (mTimerTask == null) {
                    mTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            // Runs on the Timer thread, which is fine because doAd starts its own
                            // worker thread.
                            doAd(id, mActivity);
                        }
                    };
                }

                // The first run is delayed by one full period, not started at once.
                if (mTimer != null && mTimerTask != null)
                    mTimer.schedule(mTimerTask, adPeriod, adPeriod);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 开启banner自刷新定时（默认30s）
     */
    public static void startBannerTimer(final String id) {
        // Schedules doBad(id) every 30 000 ms, the first run after 30 s, unless either timer
        // method already owns mTimer and mTimerTask. doBad blocks while it waits for a banner
        // result, so a slow round delays the next tick on the single Timer thread.
        try {
            if (mTimer == null && mTimerTask == null) {
                final int adPeriod = 30 * 1000;
                if (mTimer == null) {
                    mTimer = new Timer();
                }
                if (mTimerTask == null) {
                    mTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            MLog.i(TAG2, "Banner正在30秒自刷新");
                            // doBad runs here on the Timer thread, not the UI thread. It needs
                            // that, because it sleeps while UI-thread callbacks report back.
                            doBad(id);
                        }
                    };
                }

                if (mTimer != null && mTimerTask != null)
                    mTimer.schedule(mTimerTask, adPeriod, adPeriod);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Entry point for an ad point id. Without a network, the game gets doAdFail at once. Otherwise
     * the work moves to a new thread, because the banner and interstitial paths block while they
     * poll for results. The network check uses mActivity; the activity argument is not read.
     */
    public static void doAd(final String id, Activity activity) {
        if (isNetworkConnected(mActivity)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The server switch is on only when it reads "1". Any other value reports
                    // failure and logs the switch as off.
                    if (ChannelTool.hasAd(id).equals("1")) {
                        UpLogTool.upLog("gameAdLog", "后台广告开关为开启状态,广告点id为:"+id);
                        int adForm = ChannelTool.getADForm(id);
                        int len = ChannelTool.getAdsLength(id);
                        String adId = ChannelTool.getADID(id, 0);
                        // Logs the request with type "18" against the first slot's ad id before
                        // any slot is tried.
                        upLogAD(adId,id,"0","18");
                        MLog.i("ysw AdModel", "ChannelTool.getAdsLength" + len + "      id" + id);
                        // With no slots configured there is nothing to try, so the game is told of
                        // a failure.
                        if (len == 0) {
                            doAdFail(id);
                            return;
                        }
                        switch (adForm) {
                            case INT_ADTYPE_BANNER:
                                MLog.i("ysw AdModel", "xybU3d show Banner");
                                doBad(id);
                                break;
                            // Splash and info-stream forms are accepted here but do nothing;
                            // splash ads go through doKaipingAD instead.
                            case INT_ADTYPE_KAIPING:
                            case INT_ADTYPE_INFOSTREAM:
                                break;
                            case INT_ADTYPE_CHAPING:
                                // Two gates apply in order: at least 30 s since the last
                                // interstitial was shown, then at least 5 s since the previous
                                // interstitial request. Either refusal sends doAdFail plus Cocos
                                // state "4" for ad type "203".
                                if (isCanShowCad()){
                                    MLog.i("ysw AdModel", "xyU3d show chaping" + id);
                                    // isFastClickCad returns true when the request is allowed. It
                                    // records the current time even when it refuses.
                                    if (isFastClickCad()) {
                                        doCAd(id);
                                    } else {
                                        MLog.i(TAG2,"插屏点击过于频繁");
                                        doAdFail(id);
                                        SendCocosMessage(id,"203","4");

                                    }
                                }else {
                                    MLog.i(TAG2,"interstitialAdListener 30S时间限制内,不展示广告");
                                    doAdFail(id);
                                    SendCocosMessage(id,"203","4");
                                }
                                break;
                            case INT_ADTYPE_GAMENATIVEAD:
                                MLog.i("ysw AdModel", "xyU3d show gamenativead");
                                break;
                            case INT_ADTYPE_VIDEO:
                                MLog.i("ysw AdModel", "xyU3d show video");
                                // Stored here so that preloadVAd's callbacks report under this
                                // video point.
                                vadId = id;
                                String adVideoId = ChannelTool.getADID(id, 0);
                                // A request within 5 s of the previous one only shows a toast; the
                                // game receives no failure message.
                                if (isFastClick()) {
                                    // A ready preloaded video is shown at once and marked as used.
                                    // Otherwise doVAd loads and shows a video on demand, using the
                                    // first slot's ad id.
                                    if (isReadyVideoAd&&mPreVideoAd!=null){
                                        MLog.i(TAG2,"播放激励视频");
                                        mActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mPreVideoAd.showAd(mActivity);
                                                isReadyVideoAd = false;
                                            }
                                        });
                                    }else {
                                        MLog.i(TAG2,"激励视频没有进行预加载，直接展示激励视频");
                                        doVAd(id,adVideoId);
                                    }
                                } else {
                                    // Toasts need the UI thread, and this code runs on doAd's
                                    // worker thread.
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(mActivity, "点击过于频繁，请稍后再试", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                                break;
                            default:
                                // Unknown ad forms count as a failure for the point.
                                MLog.i("ysw AdModel", "xyU3d DoAdFail广告类型未知");
                                doAdFail(id);
                                break;
                        }
                    } else {
                        doAdFail(id);
                        UpLogTool.upLog("gameAdLog", "后台广告开关为关闭状态,广告点id为:"+id);
                    }
                }
            }).start();

        } else {
            doAdFail(id);
        }


    }

    /**
     * Returns true when at least MIN_CLICK_DELAY_TIME ms have passed since the previous call, and
     * every call stores its own time, whether allowed or not. For example, calls at 0 ms, 3000 ms
     * and 7000 ms give true, false, false: the third comes only 4000 ms after the second. The very
     * first call passes, because lastClickTime starts at 0.
     */
    public static boolean isFastClick() {
        boolean isClick = false;
        long time = System.currentTimeMillis();
        if (time - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            isClick = true;
        }
        lastClickTime = time;
        return isClick;
    }

    /**
     * Same rule as isFastClick but with its own timestamp, so a recent video request does not
     * block an interstitial.
     */
    public static boolean isFastClickCad() {
        boolean isClick = false;
        long time = System.currentTimeMillis();
        if (time - lastClickTime_cad >= MIN_CLICK_DELAY_TIME_cad) {
            isClick = true;
        }
        lastClickTime_cad = time;
        return isClick;
    }

    /**
     * Tries each banner slot of id in order until one shows, blocking the calling thread between
     * slots. It must run off the UI thread: each slot's SDK work is posted with runOnUiThread, and
     * the result arrives only through callbacks that set badOver. Waiting on the UI thread would
     * stall those callbacks.
     */
    private static void doBad(final String id) {
        int len = ChannelTool.getAdsLength(id);
        // With no slots there is nothing to show, and, unlike the all-failed path, no failure
        // message is sent.
        if (len == 0) {
            Log.i("ysw AdModel", "BannerListener length == 0 ,return");
            return;
        }
        // While isPlayVivoVideo is set, the whole round is skipped and the game is not told.
        if (isPlayVivoVideo) { //开屏：用于判断是否正在播放视频广告
            MLog.i("ysw AdModel", "BannerListener 正在播放vivo视频广告");
            return;
        }
        int num = 0;
        do {
            // Raised for the whole round; it is cleared on success or after the last slot fails.
            isRecycler = true;
            // Channel code of slot num, which chooses the SDK banner or the native banner below.
            int channelName = ChannelTool.getChannelName(id, num);
            MLog.i("ysw AdModel", "BannerListener dowhile执行了  channelName " + channelName);
            switch (channelName) {
                // Channel 14 is shown through the SDK banner in the "Normal" containers, and
                // channel 43 through NativeBanner in the top and bottom containers. Any other
                // channel counts as a failed slot.
                case 14:
                    MLog.i("ysw AdModel", "BannerListener show vivobad");
                    // Copied because num keeps changing on this thread after the runnable is
                    // posted.
                    final int bannerIndex = num;
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On the UI thread this clears all four containers first, so only one
                            // banner is visible. It then builds the SDK-banner containers on first
                            // use and loads this slot. doClearBanner does its work inline here,
                            // because runOnUiThread executes immediately when called on the UI
                            // thread.
                            isNeedDBanner = true;
                            doClearBanner();
                            if (isFirstCreateBannerNormalBanner) {
                                BannerNormal(mActivity,id);
                                isFirstCreateBannerNormalBanner = false;
                            }
                            openXiaoMiBanner(id,bannerIndex);
                        }
                    });
                    break;
                case 43:
                    MLog.i("ysw AdModel", "BannerListener show vivobad");
                    final int bannerNativeIndex = num;
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Same sequence for native banners, with Banner building the native
                            // top and bottom containers once.
                            isNeedDBanner = true;
                            doClearBanner();
                            if (isFirstCreateBanner) {
                                Banner(mActivity,id);
                                isFirstCreateBanner = false;
                            }
                            openXiaoMiNativeBanner(id,bannerNativeIndex);
                        }
                    });
                    break;
                default:
                    MLog.i("ysw AdModel", "xybU3d show null");
                    // Unknown channels fail the slot immediately, so the wait below ends on its
                    // first check.
                    badOver = "-1";
                    break;
            }
            int nums = 0;
            // Polls every 100 ms until a callback writes "1" or "-1". The cap of 60 000 loops
            // comes to about 6000 s; after that the slot counts as failed, because badOver is
            // still "0".
            while (badOver.equals("0")) {
                try {
                    Thread.sleep(100);
                    nums++;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (nums > 60000) {
                    break;
                }
            }
            MLog.i("ysw AdModel", "BannerListener bad over");
            num++;
            // Success resets the flag for the next round, records that a banner is up and ends the
            // loop. Any other value resets the flag and moves on to the next slot.
            if (badOver.equals("1")) {
                badOver = "0";
                ishavebanner = 1;
                MLog.i("ysw AdModel", "BannerListener bad success");
                isRecycler = false;
                break;
            } else {
                MLog.i("ysw AdModel", "BannerListener bad fail");
                badOver = "0";
                ishavebanner = 0;
            }
            // After the last slot fails, the game gets "150" and a doAdFail for id. num now equals
            // len, so the loop ends.
            if (num >= len) {
                //全部失败，走大逻辑内循环。
                MLog.i("ysw AdModel", "BannerListener bad fail2所有banner都加载失败");
                MLog.i("ysw AdModel", "ChannelTooldoad bad fail2所有banner都加载失败");
                ishavebanner = 0;
                isRecycler = false;
                SendMessage("150");
                doAdFail(id);
            }
        } while (num < len);
        // Reached when the loop ends, whether a slot showed or all failed; the early returns above
        // skip it. loadCad starts the one-time reward-video preload.
        loadCad();
    }

    /**
     * 小米原生banner广告点展示
     * @param id
     * @param num
     */
    private static void openXiaoMiNativeBanner(final String id, final int num){
        // Runs on the UI thread, posted from doBad. It picks the native container and its stored
        // layout params by id, creates a NativeBanner for slot num, and reports back to doBad only
        // through badOver: "1" from onAdShow, "-1" from onAdFailed or from an id with no
        // container.
        FrameLayout frameLayout = null;
        FrameLayout.LayoutParams params = null;
        // Ids 104 and 129 use the top container, and 126 and 128 use the bottom one. Any other id
        // returns before loading, with the slot counted as failed.
        if (id.equals("104")){
            frameLayout = framelayoutTop;
            params = paramsTop;
        }
        if (id.equals("126")){
            frameLayout = framelayoutBottom;
            params = paramsBottom;
        }
        if (id.equals("128")){
            frameLayout = framelayoutBottom;
            params = paramsBottom;
        }
        if (id.equals("129")){
            frameLayout = framelayoutTop;
            params = paramsTop;
        }
        // Also covers ids that have a container before Banner has created it, since those fields
        // are then still null.
        if (frameLayout==null){
            Log.e("BannerListenerXIAOMI","frameLayout为空");
            badOver = "-1";
            return;
        }

        // Ad unit id of this slot, used only for event logging. NativeBanner itself is given id
        // and num, not this value.
        final String adid = ChannelTool.getADID(id, num);

        MLog.i("ysw AdModel", "BannerListenerXIAOMI ishavebanner" + ishavebanner);
        try {
            FrameLayout finalFrameLayout = frameLayout;
            nativeBanner = new NativeBanner(mActivity, mActivity, id, num, new AdListener() {
                @Override
                public void onAdReady() {
                    MLog.i("ysw", "BannerListenerXiaoMiNA onAdReady" + adid);
                    upLogAD(adid, id, "0", "4");
                    finalFrameLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdShow() {
                    MLog.i("ysw", "BannerListenerXiaoMiNA onAdShow");
                    finalFrameLayout.setVisibility(View.VISIBLE);
                    ishavebanner = 1;
                    upLogAD(adid, id, "0", "0");
                    UpLogTool.upLog("gameAdLog", "原生banner展示成功");
                    SendCocosMessage(id, "202", "1");
                    badOver = "1";
                }

                @Override
                public void onAdClick() {
                    MLog.i("ysw", "BannerListenerXiaoMiNA onAdClick");
                    upLogAD(adid, id, "0", "1");
                    UpLogTool.upLog("gameAdLog", "点击原生banner");
                    SendCocosMessage(id, "202", "2");
                    ishavebanner = 0;
                    finalFrameLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAdClosed() {
                    MLog.i("ysw", "BannerListenerXiaoMiNA onAdClosed");
                    upLogAD(adid, id, "0", "2");
                    UpLogTool.upLog("gameAdLog", "关闭原生banner");
                    finalFrameLayout.setVisibility(View.GONE);
                    ishavebanner = 0;
                    SendMessage("150");
                    SendCocosMessage(id, "202", "3");
                }

                @Override
                public void onAdFailed(final String msg) {
                    MLog.i("ysw", "BannerListenerXiaoMiNA onAdFailed");
                    UpLogTool.upLog("gameAdLog", "原生banner展示失败，错误信息是:" + msg);
                    upLogAD(adid, id, "0", "3");
                    ishavebanner = 0;
                    badOver = "-1";

                }
            });
            // The view is attached first, and its layout params are set afterwards. Portrait
            // reuses paramsTop or paramsBottom from Banner; landscape uses a fixed 1200 px width
            // with wrap-content height.
            frameLayout.addView(nativeBanner);
            FrameLayout.LayoutParams layoutParams2= new FrameLayout.LayoutParams(1200, FrameLayout.LayoutParams.WRAP_CONTENT);
            if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                nativeBanner.setLayoutParams(params);

            }else {
                nativeBanner.setLayoutParams(layoutParams2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MLog.i("ysw AdModel", "BannerListener mXiaomiBannerAd出错");
        }
    }

    /**
     * 小米普通banner广告点展示
     * @param id
     * @param num
     */
    private static void openXiaoMiBanner(final String id, final int num){
        // Uses the same id-to-position mapping as the native banner, but with the SDK containers
        // built by BannerNormal. It loads an MMAdBanner for this slot's ad unit and reports to
        // doBad through badOver: "1" on show, and "-1" on a load error, an empty result or a
        // render failure.
        FrameLayout frameLayout = null;
        if (id.equals("104")){
            frameLayout = framelayoutTopNormal;
        }
        if (id.equals("126")){
            frameLayout = framelayoutBottomNormal;
        }
        if (id.equals("128")){
            frameLayout = framelayoutBottomNormal;
        }
        if (id.equals("129")){
            frameLayout = framelayoutTopNormal;
        }
        if (frameLayout==null){
            Log.e("BannerListenerXIAOMI","frameLayout为空");
            badOver = "-1";
            return;
        }

        // Ad unit id of slot num for this point, passed to the SDK and used for event logs.
        final String adid = ChannelTool.getADID(id, num);

        MLog.i("ysw AdModel", "BannerListenerXIAOMI ishavebanner" + ishavebanner);
        try {

            MMAdBanner mXiaomiBannerAd = new MMAdBanner(mActivity, adid);
            mXiaomiBannerAd.onCreate();
            MMAdConfig mAdConfig = new MMAdConfig();
            //支持DeepLink
            mAdConfig.supportDeeplink = true;
            //必要参数
            mAdConfig.imageWidth = 640; // 小米系统下用于交互
            mAdConfig.imageHeight = 320; // 小米系统下用于交互
            mAdConfig.viewWidth = 360; // 期望view宽度
            mAdConfig.viewHeight = 54; // 期望view高度
            // The SDK places the banner into the chosen container, which is made visible only
            // after the load succeeds.
            mAdConfig.setBannerContainer(frameLayout);
            //必要参数
            mAdConfig.setBannerActivity(mActivity);
            FrameLayout finalFrameLayout = frameLayout;
            mXiaomiBannerAd.load(mAdConfig, new MMAdBanner.BannerAdListener() {
                @Override
                public void onBannerAdLoadError(MMAdError error) {
                    // Load errors fail the slot so doBad moves on; the error code appears only in
                    // the local log.
                    int errorCode = error.errorCode;
                    MLog.i("ysw AdModel", "BannerListenerXIAOMI onAdFailed"+errorCode);
                    upLogAD(adid, id, "0", "3");
                    UpLogTool.upLog("gameAdLog", "XM普通banner展示失败，错误信息是:");
                    ishavebanner = 0;
                    badOver = "-1";
                }

                @Override
                public void onBannerAdLoaded(List<MMBannerAd> list) {

                    // Only the first ad in the list is shown; a null or empty list counts as a
                    // failed slot.
                    if (list != null && list.size() > 0) {
                        MLog.i("ysw AdModel", "BannerListenerXIAOMI onAdLoaded"+adid);
                        finalFrameLayout.setVisibility(View.VISIBLE);
                        upLogAD(adid, id, "0", "4");
                        list.get(0).show(new MMBannerAd.AdBannerActionListener() {
                            @Override
                            public void onAdShow() {
                                MLog.i("ysw AdModel", "BannerListenerXIAOMI onAdShow");
                                ishavebanner = 1;
                                upLogAD(adid, id, "0", "0");
                                badOver = "1";
                            }
                            @Override
                            public void onAdClicked() {
                                MLog.i("ysw AdModel", "BannerListenerXIAOMI onAdClick");
                                upLogAD(adid, id, "0", "1");
                            }

                            @Override
                            public void onAdDismissed() {
                                MLog.i("ysw AdModel", "BannerListenerXIAOMI onAdClosed");
                                upLogAD(adid, id, "0", "2");
                                finalFrameLayout.setVisibility(View.GONE);
                                ishavebanner = 0;
                                SendMessage("150");
                            }

                            @Override
                            public void onAdRenderFail(int errorCode, String errorMsg) {
                                MLog.i("ysw AdModel", "BannerListenerXIAOMI onAdFailed"+errorCode+",errmessage:"+errorMsg);
                                upLogAD(adid, id, "0", "3");
                                UpLogTool.upLog("gameAdLog", "XM普通banner展示失败，错误信息是:");
                                ishavebanner = 0;
                                badOver = "-1";
                                upLogProgressGame("SDK_NORMAL_BANNER","ERROR CODE:"+errorCode);
                            }
                        });
                    } else {
                        MLog.i("ysw AdModel", "BannerListenerXIAOMI onAdFailed ad list is null");
                        upLogAD(adid, id, "0", "3");
                        UpLogTool.upLog("gameAdLog", "XM普通banner展示失败，错误信息是:");
                        ishavebanner = 0;
                        badOver = "-1";
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
            MLog.i("ysw AdModel", "BannerListener mXiaomiBannerAd出错");
        }
    }

    /**
     * 插屏展示逻辑实现
     * @param id
     */
    private static void doCAd(final String id) {
        // Tries each interstitial slot of id in order, blocking the calling thread between slots
        // as doBad does, but with cadOver as the hand-off. cadId is saved first, so the preload
        // callbacks report against the latest interstitial point.
        cadId = id;
        int len = ChannelTool.getAdsLength(id);
        if (len == 0) {
            doAdFail(id);
            return;
        }
        MLog.i("ysw AdModel", "interstitialAdListener有无插屏广告" + ishaveCad);
        // Only one interstitial round runs at a time: while ishaveCad is true, the request fails
        // immediately.
        if (ishaveCad) {
            doAdFail(id);
            return;
        }
        int num = 0;
        do {
            int channelName = ChannelTool.getChannelName(id, num);
            MLog.i("ysw AdModel", "interstitialAdListener Location" + num);
            // Looked up per slot and captured by the runnables below. num is copied separately for
            // the native case, because it changes after posting.
            String adId = ChannelTool.getADID(id, num);
            MLog.i("ysw AdModel", "Interstitial参数channelName " + channelName + " num " + num+" adid  "+adId);
            switch (channelName) {
                case 14: //小米普通插屏
                    MLog.i("ysw AdModel", "xybU3d show cad");
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MLog.i(TAG2,"普通插屏没有进行预加载，直接展示普通插屏");
                            // Channel 14 shows a full-screen SDK interstitial. The preloaded
                            // mPreMiInterstitialAd is not consulted on this path.
                            doXMNormalCad(id,adId);
                        }
                    });

                    break;
                case 42: //小米视频插屏
                    MLog.i("ysw AdModel", "xybU3d show video cad");
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MLog.i(TAG2,"视频插屏没有进行预加载，直接展示视频插屏");
                            doXMVideoCad(id,adId);
                        }
                    });

                    break;
                case 43:
                    MLog.i("ysw AdModel", "xybU3d show yscad");
                    final int cadNativeIndex = num;
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Interstitial builds the shared overlay views on first use.
                            // doXMVNativeCad needs interstitialFrameLayout and
                            // interstitialBackGround to exist.
                            Interstitial(mActivity);
                            MLog.i(TAG2,"原生插屏没有进行预加载，直接展示原生插屏");
                            doXMVNativeCad(id,adId,cadNativeIndex);
                        }
                    });

                    break;
                default:
                    MLog.i("ysw AdModel", "xybU3d show null");
                    // Unknown channels report doAdFail right away and set cadOver to "-1", so the
                    // wait below ends at once and the loop moves on.
                    doAdFail(id);
                    cadOver = "-1";
                    break;
            }
            int nums = 0;
            // Same polling as in doBad: 100 ms steps, and at most about 6000 s before the slot
            // counts as failed.
            while (cadOver.equals("0")) {
                try {
                    Thread.sleep(100);
                    nums++;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (nums > 60000) {
                    break;
                }
            }
            MLog.i("ysw AdModel", "interstitialAdListener cad over  ");
            num++;
            // A shown interstitial ends the round. A failure resets cadOver and continues with the
            // next slot.
            if (cadOver.equals("1")){
                cadOver = "0";
                MLog.i("ysw AdModel", "interstitialAdListener cad success");
                break;
            }else {
                MLog.i("ysw AdModel","interstitialAdListener cad fail");
                cadOver = "0";
            }
            // Failure callbacks leave ishaveCad true, so this branch clears it; without that,
            // every later request would fail at the check above.
            if (num >= len) {
                //全部失败，走父逻辑。
                MLog.i("ysw AdModel", "interstitialAdListener cad fail所有广告都失败");
                ishaveCad = false;
                doAdFail(id);
            }
        } while (num < len);
    }

    /**
     * 小米普通插屏广告展示
     * @param id
     * @param codeidYiDong
     */
    private static void doXMCad(final String id, final String codeidYiDong){
        // Interstitial built with MMAdInterstitial and an expected 450×300 view. Results reach
        // doCAd's wait through cadOver: "1" when shown, "-1" on a load error, a null list or a
        // render failure. A click sends doSuccess; a click or a close also sends "153".
        UpLogTool.upLog("gameAdLog", "开始准备展示普通插屏，广告参数为:" + codeidYiDong);
        try {
            MMAdInterstitial mAdInterstitial = new MMAdInterstitial(mActivity, codeidYiDong);
            mAdInterstitial.onCreate();

            MMAdConfig config = new MMAdConfig();
            config.supportDeeplink = true;

            config.imageWidth = 1080; // 小米系统下用于交互
            config.imageHeight = 1920; // 小米系统下用于交互
            config.viewWidth = 450; // 期望view宽度
            config.viewHeight = 300; // 期望view高度
            //必要参数
            config.setInsertActivity(mActivity);

            mAdInterstitial.load(config, new MMAdInterstitial.InsertAdListener() {

                @Override
                public void onInsertAdLoadError(com.xiaomi.ad.mediation.MMAdError error) {
                    int errorCode = error.errorCode;
                    String errorMsg = error.errorMessage;
                    MLog.i("ysw AdModel", "interstitialVideoAdListenerXIAOMI onFailure" + errorMsg + ",errcode" + errorCode);
                    upLogAD(codeidYiDong, id, "0", "3");
                    UpLogTool.upLog("gameAdLog", "XM普通插屏展示失败，错误信息是:");
                    // Sets ishaveCad to true even though nothing is on screen; doCAd's all-failed
                    // branch clears it.
                    ishaveCad = true;
                    cadOver = "-1";
                }

                @Override
                public void onInsertAdLoaded(List<MMInterstitialAd> list) {
                    // The first ad in the returned list is shown.
                    if (list != null) {
                        list.get(0).show(new MMInterstitialAd.AdInsertActionListener() {

                            @Override
                            public void onAdShow() {
                                MLog.i("ysw AdModel", "interstitialAdListenerXIAOMI onShow    id" + id);
                                //如果需要统计展示成功数，请在此回调中统计
                                SendMessage("152");
                                upLogAD(codeidYiDong, id, "0", "0");
                                ishaveCad = true;
                                cadOver = "1";
                            }

                            @Override
                            public void onAdClicked() {
                                MLog.i("ysw AdModel", "interstitialAdListenerXIAOMI onClick");
                                upLogAD(codeidYiDong, id, "0", "1");
                                // A click counts as success for the ad point and frees ishaveCad.
                                doSuccess(id);
                                ishaveCad = false;
                                SendMessage("153");
                            }

                            @Override
                            public void onAdDismissed() {
                                MLog.i("ysw AdModel", "interstitialAdListenerXIAOMI onClose");
                                upLogAD(codeidYiDong, id, "0", "2");
                                SendMessage("153");
                                ishaveCad = false;
                                // Closing ends with the point's failure message, even after a
                                // click has already sent success.
                                doAdFail(id);
                            }

                            @Override
                            public void onAdRenderFail(int errorCode, String errorMsg) {
                                MLog.i("ysw AdModel", "interstitialVideoAdListenerXIAOMI onFailure" + errorMsg + ",errcode" + errorCode);
                                upLogAD(codeidYiDong, id, "0", "3");
                                UpLogTool.upLog("gameAdLog", "XM普通插屏展示失败，错误信息是:");
                                ishaveCad = true;
                                cadOver = "-1";
                            }
                        });
                    } else {
                        MLog.i("ysw AdModel", "interstitialAdListenerXIAOMI onFailure ad list is null");
                        upLogAD(codeidYiDong, id, "0", "3");
                        UpLogTool.upLog("gameAdLog", "XM普通插屏展示失败，错误信息是:");
                        ishaveCad = true;
                        cadOver = "-1";
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 小米普通插屏广告展示（新）
     * @param id
     * @param codeidYiDong
     */
    private static void doXMNormalCad(final String id, final String codeidYiDong){
        // Loads a full-screen interstitial and shows it as soon as it loads, on the UI thread
        // where doCAd posted this call. The interaction listener is attached before showAd, so
        // onAdShown reaches it. onAdShown sets cadOver to "1" and records lastPlayTime, which
        // starts the 30 s gap checked by isCanShowCad.
        UpLogTool.upLog("gameAdLog", "开始准备展示普通插屏，广告参数为:" + codeidYiDong);
        try {
            MMAdFullScreenInterstitial mAdInterstitial = new MMAdFullScreenInterstitial(mActivity.getApplication(),codeidYiDong);
            mAdInterstitial.onCreate();
            MMAdConfig config = new MMAdConfig();
            config.supportDeeplink = true;
            config.imageWidth = 1080; // 小米系统下用于交互
            config.imageHeight = 1920; // 小米系统下用于交互
            config.viewWidth = 1080; // 期望view宽度
            config.viewHeight = 1920; // 期望view高度
            //必要参数
            config.setInsertActivity(mActivity);
            mAdInterstitial.load(config, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {

                @Override
                public void onFullScreenInterstitialAdLoadError(com.xiaomi.ad.mediation.MMAdError error) {
                    int errorCode = error.errorCode;
                    String errorMsg = error.errorMessage;
                    // A load error fails the slot for doCAd and sends a progress log under
                    // SDK_NORMAL_CAD with the error code.
                    MLog.i("ysw AdModel", "interstitialVideoAdListenerXIAOMI onFailure" + errorMsg + ",errcode" + errorCode);
                    upLogAD(codeidYiDong, id, "0", "3");
                    UpLogTool.upLog("gameAdLog", "XM普通插屏展示失败，错误信息是:");
                    ishaveCad = true;
                    cadOver = "-1";
                    upLogProgressGame("SDK_NORMAL_CAD","ERROR CODE:"+errorCode);
                }

                @Override
                public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                    // Type "4" is logged for every load result, including a null ad, which then
                    // also logs "3".
                    upLogAD(codeidYiDong, id, "0", "4");
                    if (ad == null) {
                        MLog.i("ysw AdModel", "interstitialVideoAdListenerXIAOMI onFailure ad is null");
                        upLogAD(codeidYiDong, id, "0", "3");
                        UpLogTool.upLog("gameAdLog", "XM普通插屏展示失败，错误信息是:");
                        ishaveCad = true;
                        cadOver = "-1";
                    } else {
                        ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {

                            @Override
                            public void onAdShown(MMFullScreenInterstitialAd videoAd) {
                                MLog.i("ysw AdModel", "interstitialVideoAdListenerXIAOMI onShow    id" + id);
                                // The game gets "152" when the interstitial appears; closing sends
                                // "153".
                                SendMessage("152");
                                upLogAD(codeidYiDong, id, "0", "0");
                                ishaveCad = true;
                                cadOver = "1";
                                lastPlayTime = System.currentTimeMillis();
                            }

                            @Override
                            public void onAdClicked(MMFullScreenInterstitialAd videoAd) {
                                MLog.i("ysw AdModel", "interstitialVideoAdListenerXIAOMI onClick");
                                upLogAD(codeidYiDong, id, "0", "1");
                                // A click reports success through doSuccess and frees ishaveCad
                                // for the next round.
                                doSuccess(id);
                                ishaveCad = false;
                            }

                            @Override
                            public void onAdClosed(MMFullScreenInterstitialAd videoAd) {
                                MLog.i("ysw AdModel", "interstitialVideoAdListenerXIAOMI onClose");
                                upLogAD(codeidYiDong, id, "0", "2");
                                // Closing frees ishaveCad and sends doAdFail for the point, so a
                                // close always ends with that message, even after a click.
                                SendMessage("153");
                                ishaveCad = false;
                                doAdFail(id);
                            }

                            @Override
                            public void onAdRenderFail(MMFullScreenInterstitialAd videoAd, int errorCode, String errorMsg) {
                                MLog.i("ysw AdModel", "interstitialVideoAdListenerXIAOMI onFailure" + errorMsg + ",errcode" + errorCode);
                                upLogAD(codeidYiDong, id, "0", "3");
                                UpLogTool.upLog("gameAdLog", "XM普通插屏展示失败，错误信息是:");
                                ishaveCad = true;
                                // Render failures are handled like load failures: ishaveCad is
                                // set, "-1" is reported, and the progress log is sent.
                                cadOver = "-1";
                                upLogProgressGame("SDK_NORMAL_CAD","ERROR CODE:"+errorCode);
                            }

                            @Override
                            public void onAdVideoComplete(MMFullScreenInterstitialAd videoAd) {

                            }

                            @Override
                            public void onAdVideoSkipped(MMFullScreenInterstitialAd videoAd) {

                            }
                        });
                        // Shown from the same mActivity that the config names as the insert
                        // activity.
                        ad.showAd(mActivity);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 小米原生插屏广告展示
     * @param id
     * @param codeidYiDong
     * @param num
     */
    private static void doXMVNativeCad(final String id, final String codeidYiDong, int num){
        // Builds a NativeScreen2 for slot num and adds it, full size, to interstitialFrameLayout,
        // which Interstitial must already have created. The dimmed backdrop follows the ad: it
        // appears in onAdShow and is hidden on click, close and failure.
        MLog.i(TAG,"interstitialAdListener NativeCad正在执行");
        UpLogTool.upLog("gameAdLog", "开始准备展示原生插屏，广告参数为:" + codeidYiDong);
        // The field keeps the view, so onAdShow can call showCloseBtn on it.
        vivonativein2 = new NativeScreen2(mActivity, id, num, new AdListener() {
            @Override
            public void onAdReady() {
                MLog.i(TAG, "interstitialAdListener NativeCad onReady");
                upLogAD(codeidYiDong, id, "0", "4");
            }

            @Override
            public void onAdShow() {
                MLog.i(TAG, "interstitialAdListener NativeCad onShow");
                UpLogTool.upLog("gameAdLog", "原生插屏展示成功");
                SendMessage("152");
                upLogAD(codeidYiDong, id, "0", "0");
                SendCocosMessage(id, "203", "1");
                interstitialBackGround.setVisibility(View.VISIBLE);
                ishaveCad = true;
                cadOver = "1";
                vivonativein2.showCloseBtn();
                lastPlayTime = System.currentTimeMillis();
            }

            @Override
            public void onAdClick() {
                MLog.i(TAG, "interstitialAdListener NativeCad onClick");
                UpLogTool.upLog("gameAdLog", "点击原生插屏");
                SendCocosMessage(id, "203", "2");
                doSuccess(id);
                upLogAD(codeidYiDong, id, "0", "1");
                SendMessage("153");
                ishaveCad = false;
                interstitialBackGround.setVisibility(View.GONE);
            }

            @Override
            public void onAdClosed() {
                MLog.i(TAG, "interstitialAdListener NativeCad onClose");
                UpLogTool.upLog("gameAdLog", "关闭原生插屏");
                SendCocosMessage(id, "203", "3");
                ishaveCad = false;
                upLogAD(codeidYiDong, id, "0", "2");
                SendMessage("153");
                // As with the SDK interstitials, closing ends with doAdFail for the point.
                doAdFail(id);
                interstitialBackGround.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailed(String errorMsg) {
                MLog.i(TAG, "interstitialAdListener NativeCad onAdFailed" + errorMsg);
                UpLogTool.upLog("gameAdLog", "原生插屏展示失败，错误信息是:" + errorMsg);
                ishaveCad = true;
                upLogAD(codeidYiDong, id, "0", "3");
                cadOver = "-1";
                interstitialBackGround.setVisibility(View.GONE);
            }
        });

        // Match-parent with centre gravity makes the native view fill the overlay frame.
        FrameLayout.LayoutParams iparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        iparams.gravity = Gravity.CENTER;
        interstitialFrameLayout.addView(vivonativein2, iparams);
    }

    /**
     * 小米视频插屏广告展示
     * @param id
     * @param codeidYiDong
     */
    private static void doXMVideoCad(final String id, final String codeidYiDong){
        // Same flow as doXMNormalCad, used for channel 42. It differs only in the progress log
        // key, SDK_VIDEO_CAD, and requests the same 1080×1920 sizes.
        UpLogTool.upLog("gameAdLog", "开始准备展示普通插屏，广告参数为:" + codeidYiDong);
        try {
            MMAdFullScreenInterstitial mAdInterstitial = new MMAdFullScreenInterstitial(mActivity.getApplication(),codeidYiDong);
            mAdInterstitial.onCreate();
            MMAdConfig config = new MMAdConfig();
            config.supportDeeplink = true;
            config.imageWidth = 1080; // 小米系统下用于交互
            config.imageHeight = 1920; // 小米系统下用于交互
            config.viewWidth = 1080; // 期望view宽度
            config.viewHeight = 1920; // 期望view高度
            //必要参数
            config.setInsertActivity(mActivity);
            mAdInterstitial.load(config, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {

                @Override
                public void onFullScreenInterstitialAdLoadError(com.xiaomi.ad.mediation.MMAdError error) {
                    int errorCode = error.errorCode;
                    String errorMsg = error.errorMessage;
                    MLog.i("ysw AdModel", "interstitialVideoAdListenerXIAOMI onFailure" + errorMsg + ",errcode" + errorCode);
                    upLogAD(codeidYiDong, id, "0", "3");
                    UpLogTool.upLog("gameAdLog", "XM普通插屏展示失败，错误信息是:");
                    ishaveCad = true;
                    cadOver = "-1";
                    upLogProgressGame("SDK_VIDEO_CAD","ERROR CODE:"+errorCode);
                }

                @Override
                public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                    upLogAD(codeidYiDong, id, "0", "4");
                    // A null ad fails the slot, in the same way as a load error.
                    if (ad == null) {
                        MLog.i("ysw AdModel", "interstitialVideoAdListenerXIAOMI onFailure ad is null");
                        upLogAD(codeidYiDong, id, "0", "3");
                        UpLogTool.upLog("gameAdLog", "XM普通插屏展示失败，错误信息是:");
                        ishaveCad = true;
                        cadOver = "-1";
                    } else {
                        ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {

                            @Override
                            public void onAdShown(MMFullScreenInterstitialAd videoAd) {
                                MLog.i("ysw AdModel", "interstitialVideoAdListenerXIAOMI onShow    id" + id);
                                SendMessage("152");
                                upLogAD(codeidYiDong, id, "0", "0");
                                ishaveCad = true;
                                // Success for doCAd's wait; lastPlayTime also starts the 30 s
                                // interstitial gap.
                                cadOver = "1";
                                lastPlayTime = System.currentTimeMillis();
                            }

                            @Override
                            public void onAdClicked(MMFullScreenInterstitialAd videoAd) {
                                MLog.i("ysw AdModel", "interstitialVideoAdListenerXIAOMI onClick");
                                upLogAD(codeidYiDong, id, "0", "1");
                                doSuccess(id);
                                ishaveCad = false;
                            }

                            @Override
                            public void onAdClosed(MMFullScreenInterstitialAd videoAd) {
                                MLog.i("ysw AdModel", "interstitialVideoAdListenerXIAOMI onClose");
                                upLogAD(codeidYiDong, id, "0", "2");
                                SendMessage("153");
                                ishaveCad = false;
                                doAdFail(id);
                            }

                            @Override
                            public void onAdRenderFail(MMFullScreenInterstitialAd videoAd, int errorCode, String errorMsg) {
                                MLog.i("ysw AdModel", "interstitialVideoAdListenerXIAOMI onFailure" + errorMsg + ",errcode" + errorCode);
                                upLogAD(codeidYiDong, id, "0", "3");
                                UpLogTool.upLog("gameAdLog", "XM普通插屏展示失败，错误信息是:");
                                ishaveCad = true;
                                cadOver = "-1";
                                upLogProgressGame("SDK_VIDEO_CAD","ERROR CODE:"+errorCode);
                            }

                            @Override
                            public void onAdVideoComplete(MMFullScreenInterstitialAd videoAd) {

                            }

                            @Override
                            public void onAdVideoSkipped(MMFullScreenInterstitialAd videoAd) {

                            }
                        });
                        ad.showAd(mActivity);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by doVAd and preloadVAd. It is reset when a load starts, set by onAdVideoComplete,
     * and read in onAdClosed to choose between the reward path and the failure path.
     */
    static boolean isCompletion =false;

    /**
     * 小米激励视频广告展示实现
     * @param id
     * @param codeidYiDong
     */
    private static void doVAd(final String id, final String codeidYiDong) {
        // Loads a reward video for one ad unit on the UI thread and shows it as soon as it loads.
        // Completion sends ADSendMessage(id, id). Closing after completion sends Cocos states "6"
        // and "5" and doSuccess; closing early sends "7" and doAdFail. Either way "116" and "153"
        // follow, and the next video is preloaded.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isCompletion=false;
                final MMAdRewardVideo mAdReward = new MMAdRewardVideo(mActivity, codeidYiDong);
                mAdReward.onCreate();
                MMAdConfig mMAdConfig = new MMAdConfig();
                mMAdConfig.imageWidth = 1080; // 小米系统下用于交互，必要参数
                mMAdConfig.imageHeight = 1920; // 小米系统下用于交互，必要参数
                // One reward unit with an empty name and user id. onAdReward is empty, so video
                // completion alone decides the result.
                mMAdConfig.rewardCount = 1;
                mMAdConfig.rewardName = ""; //奖励名称，可以定义空值
                mMAdConfig.userId = ""; //用户id，可以定义空值

                //*必须调用，视频播放页所在activity
                mMAdConfig.setRewardVideoActivity(mActivity);
                // A horizontal video orientation is requested whatever the screen orientation is.
                mMAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
                mAdReward.load(mMAdConfig, new MMAdRewardVideo.RewardVideoAdListener() {

                    @Override
                    public void onRewardVideoAdLoadError(MMAdError error) {
                        int errorCode = error.errorCode;
                        MLog.i("ysw AdModel", "VideXM onVideoPlayError" + errorCode);
                        doAdFail(id);
                        upLogAD(codeidYiDong, id, "0", "3");
                        UpLogTool.upLog("gameAdLog", "XM视频广告加载失败，错误信息是:" + errorCode);
                        vadOver = "-1";
                        ADSendMessage(id, "117");
                        SendMessage("153");
                        upLogProgressGame("SDK_NORMAL_VIDEO","ERROR CODE:"+errorCode);
                        SendCocosMessage(id, "205", "4");
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mActivity, "广告加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {

                        // The load event is logged against vadId while the other events use id;
                        // doAd sets vadId to id before calling, so the two match on that path.
                        upLogAD(codeidYiDong, vadId, "0", "4");
                        ad.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                            /**
                             * 激励视频广告展示回调
                             */
                            @Override
                            public void onAdShown(MMRewardVideoAd videoAd) {
                                MLog.i("ysw AdModel", "VideXM onAdPresent");
                                upLogAD(codeidYiDong, id, "0", "0");
                                UpLogTool.upLog("gameAdLog", "视频广告开始播放");
                                SendCocosMessage(id, "205", "1");
                            }

                            @Override
                            public void onAdClicked(MMRewardVideoAd videoAd) {
                                MLog.i("ysw AdModel", "VideXM onAdClick" + codeidYiDong);
                                upLogAD(codeidYiDong, id, "0", "1");
                                UpLogTool.upLog("gameAdLog", "点击了视频广告");
                                SendCocosMessage(id, "205", "2");

                            }

                            @Override
                            public void onAdReward(MMRewardVideoAd videoAd, MMAdReward pReward) {
                            }

                            @Override
                            public void onAdError(MMRewardVideoAd videoAd, MMAdError error) {
                                MLog.i("ysw AdModel", "VideXM onVideoPlayError" + error.errorCode);
                                doAdFail(id);
                                upLogAD(codeidYiDong, id, "0", "3");
                                UpLogTool.upLog("gameAdLog", "XM视频广告加载失败，错误信息是:" + error.errorCode);
                                vadOver = "-1";
                                ADSendMessage(id, "117");
                                SendMessage("153");
                                upLogProgressGame("SDK_NORMAL_VIDEO","ERROR CODE:"+error.errorCode);
                                SendCocosMessage(id, "205", "4");
                                mActivity.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        Toast.makeText(mActivity, "广告加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
                                    }

                                });
                            }

                            @Override
                            public void onAdVideoComplete(MMRewardVideoAd videoAd) {
                                MLog.i("ysw AdModel", "VideXM onVideoComplete");
                                UpLogTool.upLog("gameAdLog", "视频广告播放完成,可以下发道具");
                                isCompletion=true;
                                // The game is told of completion at once, with the point id as the
                                // state, before the ad is closed.
                                ADSendMessage(id, id);
                            }

                            @Override
                            public void onAdVideoSkipped(MMRewardVideoAd videoAd) {

                            }

                            @Override
                            public void onAdClosed(MMRewardVideoAd videoAd) {
                                //视频关闭时回调，该回调为本次展示广告的结束信号，在此处请求下一条广告。
                                MLog.i("ysw AdModel", "VideXM onVideoPlayClose");
                                upLogAD(codeidYiDong, id, "0", "2");
                                UpLogTool.upLog("gameAdLog", "视频广告关闭");
                                // The reward is confirmed only on close, and only if the video
                                // completed. Closing early reports state "7" and a failure.
                                if (!isCompletion){
                                    SendCocosMessage(id, "205", "7");
                                    doAdFail(id);
                                }
                                else {
                                    UpLogTool.upLog("gameAdLog", "下发道具");
                                    SendCocosMessage(id, "205", "6");
                                    SendCocosMessage(id, "205", "5");
                                    doSuccess(id);
                                }
                                ADSendMessage(id, "116");
                                SendMessage("153");
                                // Starts a preload with the same ad unit, so the next request from
                                // doAd can show a video immediately.
                                preloadVAd(codeidYiDong);
                            }
                        });
                        // The listener is set before the ad is shown, so no interaction event is
                        // missed.
                        ad.showAd(mActivity);

                    }

                });
            }
        });
    }

    /**
     * Banner初始化
     *
     * @param activity
     * @param id
     */
    public static void Banner(Activity activity, String id) {
        // Builds the native banner containers on the decor view and keeps paramsTop and
        // paramsBottom for openXiaoMiNativeBanner. Sizes are percentages of the real screen: on a
        // 1080×2340 screen with BWP "80" and BHP "8", each container is 1080*80/100 = 864 px wide
        // and 2340*8/100 = 187 px high after integer division. If any value is missing, all three
        // stay at 0, and the fallback is wrap-content width with a 300 px height.
        Configuration mConfiguration = activity.getResources().getConfiguration(); // 获取设置的配置信息
        int ori = mConfiguration.orientation; // 获取屏幕方向
        FrameLayout.LayoutParams paramsbottom;
        FrameLayout.LayoutParams params;
        // The screen is measured only while both sizes are zero, so a failed measurement is
        // retried on the next call.
        if (screenHeight == 0 && screenWidth == 0) {
            Log.e("ysw", "获取屏幕的长宽");
            getScreen();
        }
        String bhp = ChannelTool.getBHP(id);
        String bsp = ChannelTool.getBSP(id);
        String bwp = ChannelTool.getBWP(id);
        int IntBHP = 0, intbsp = 0, IntBWP = 0;

        // All three values must be present, or none of them is used. parseInt throws on
        // non-numeric text, and nothing in this method catches it.
        if (TextUtils.isEmpty(bhp) || TextUtils.isEmpty(bwp) || TextUtils.isEmpty(bsp)) {

        } else {
            IntBHP = Integer.parseInt(bhp);
            intbsp = Integer.parseInt(bsp);

            IntBWP = Integer.parseInt(bwp);
        }
        intBwp = IntBWP;
        intBsp = intbsp;
        Log.i("yswAdmodel", "Admodel  IntBHP" + IntBHP + ",IntBWP" + IntBWP);

        // Portrait screens also get the hide-navigation and full-screen flags.
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            hideBottomUIMenu();
        }

        //初始化 top banner
        if (isFirstCreateTop) {
            // The decor view is cast to FrameLayout so the containers can be placed directly over
            // the game content.
            bannerViewLayout = (FrameLayout) activity.getWindow().getDecorView();
            framelayoutTop = new FrameLayout(activity);
            isFirstCreateTop = false;
        }
        // isNeedDBanner is true on the path from doBad, so the configured size applies there.
        if (isNeedDBanner) {
            if (IntBHP == 0 || IntBWP == 0) {
                paramsTop = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, 300);
            } else {
                paramsTop = new FrameLayout.LayoutParams(screenWidth * IntBWP / 100, screenHeight * IntBHP / 100);
            }
        } else {
            paramsTop = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        if (IntBHP == 0 || IntBWP == 0) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, 300);
        } else {
            params = new FrameLayout.LayoutParams(screenWidth * IntBWP / 100, screenHeight * IntBHP / 100);
        }
        // A negative BSP becomes a right margin of its absolute value, and a positive one becomes
        // a left margin; zero adds none. For example, "-40" gives a 40 px right margin.
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

        if (intbsp < 0) {
            params.setMargins(0, 0, -intbsp, 0);
        } else if (intbsp > 0) {
            params.setMargins(intbsp, 0, 0, 0);
        }

        paramsTop.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        // paramsTop is set on the container and then replaced by params in addView, which gives
        // the child the params passed to it. The paramsTop object itself survives for sizing the
        // native view in portrait.
        framelayoutTop.setLayoutParams(paramsTop);
        // addView throws if the container already has a parent, so Banner is called only once,
        // guarded by isFirstCreateBanner in doBad.
        bannerViewLayout.addView(framelayoutTop, params);

//初始化 bottom banner
        if (isFirstCreateBottom) {
            framelayoutBottom = new FrameLayout(activity);
            isFirstCreateBottom = false;
        }
        if (isNeedDBanner) {
            // The bottom container treats zero or negative percentages as missing.
            if (IntBHP <= 0 || IntBWP <= 0) {
                paramsBottom = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, 300);
            } else {
                paramsBottom = new FrameLayout.LayoutParams(screenWidth * IntBWP / 100, screenHeight * IntBHP / 100);
            }
        } else {
            // Without isNeedDBanner, the bottom container keeps a 300 px height, while the top one
            // wraps.
            paramsBottom = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, 300);
        }
        if (IntBHP <= 0 || IntBWP <= 0) {
            paramsbottom = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, 300);
        } else {
            paramsbottom = new FrameLayout.LayoutParams(screenWidth * IntBWP / 100, screenHeight * IntBHP / 100);
        }
        paramsbottom.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

        if (intbsp < 0) {
            paramsbottom.setMargins(0, 0, -intbsp, 0);
        } else if (intbsp > 0) {
            paramsbottom.setMargins(intbsp, 0, 0, 0);
        }
        paramsBottom.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        framelayoutBottom.setLayoutParams(paramsBottom);
        // Added after the top container, so the bottom container draws above it wherever the two
        // overlap.
        bannerViewLayout.addView(framelayoutBottom, paramsbottom);

    }

    /**
     * banner初始化(普通小米)
     *
     * @param activity
     * @param id
     */
    public static void BannerNormal(Activity activity, String id) {
        // Builds the SDK-banner containers. Unlike Banner, it ignores BHP and always uses a
        // wrap-content height, taking only the width percentage and side margin; for example, BWP
        // "50" on a 1080 px wide screen gives 540 px containers. New containers are created on
        // every call, so doBad calls it only once, through isFirstCreateBannerNormalBanner.
        Configuration mConfiguration = activity.getResources().getConfiguration(); // 获取设置的配置信息
        int ori = mConfiguration.orientation; // 获取屏幕方向
        FrameLayout.LayoutParams paramsbottom;
        FrameLayout.LayoutParams params;
        if (screenHeight == 0 && screenWidth == 0) {
            Log.e("ysw", "获取屏幕的长宽");
            getScreen();
        }

        String bsp = ChannelTool.getBSP(id);
        String bwp = ChannelTool.getBWP(id);
        int IntBHP = 0, intbsp = 0, IntBWP = 0;

        // Both BWP and BSP must be present for either to be used, and parseInt throws on
        // non-numeric text.
        if (TextUtils.isEmpty(bwp) || TextUtils.isEmpty(bsp)) {

        } else {
            intbsp = Integer.parseInt(bsp);
            IntBWP = Integer.parseInt(bwp);
        }
        intBwp = IntBWP;
        intBsp = intbsp;
        Log.i(TAG2, "Admodel  IntBHP" + IntBHP + ",IntBWP" + IntBWP);
        // Points bannerViewLayout at the same decor view that Banner uses.
        bannerViewLayout = (FrameLayout) activity.getWindow().getDecorView();

//初始化 top banner

        framelayoutTopNormal = new FrameLayout(activity);
        if (isNeedDBanner) {
            if (IntBWP == 0) {
                paramsTopNormal = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            } else {
                paramsTopNormal = new FrameLayout.LayoutParams(screenWidth * IntBWP / 100, FrameLayout.LayoutParams.WRAP_CONTENT);
            }
        } else {
            paramsTopNormal = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        if (IntBWP == 0) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            params = new FrameLayout.LayoutParams(screenWidth * IntBWP / 100, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

        // Same margin rule as in Banner: a negative value is a right margin, a positive value a
        // left margin.
        if (intbsp < 0) {
            params.setMargins(0, 0, -intbsp, 0);
        } else if (intbsp > 0) {
            params.setMargins(intbsp, 0, 0, 0);
        }

        paramsTopNormal.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        framelayoutTopNormal.setLayoutParams(paramsTopNormal);
        bannerViewLayout.addView(framelayoutTopNormal, params);

//初始化 bottom banner

        framelayoutBottomNormal = new FrameLayout(activity);
        if (isNeedDBanner) {
            if (IntBWP <= 0) {
                paramsBottomNormal = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            } else {
                paramsBottomNormal = new FrameLayout.LayoutParams(screenWidth * IntBWP / 100, FrameLayout.LayoutParams.WRAP_CONTENT);
            }
        } else {
            paramsBottomNormal = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        if (IntBWP <= 0) {
            paramsbottom = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            paramsbottom = new FrameLayout.LayoutParams(screenWidth * IntBWP / 100, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        paramsbottom.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

        if (intbsp < 0) {
            paramsbottom.setMargins(0, 0, -intbsp, 0);
        } else if (intbsp > 0) {
            paramsbottom.setMargins(intbsp, 0, 0, 0);
        }
        paramsBottomNormal.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        framelayoutBottomNormal.setLayoutParams(paramsBottomNormal);
        bannerViewLayout.addView(framelayoutBottomNormal, paramsbottom);
    }



    /**
     * Uses getRealMetrics from API 17 onward, which includes the system bars, and getMetrics
     * before that. Any exception leaves both sizes unchanged.
     */
    public static void getScreen() {
        try {
            DisplayMetrics dm = new DisplayMetrics();
            Display display = mActivity.getWindowManager().getDefaultDisplay();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getMetrics(dm);
            } else {
                display.getRealMetrics(dm);
            }
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 插屏初始化
     *
     * @param activity
     */
    private static void Interstitial(final Activity activity) {
        // Does its work once: after the first call, interstitialLayout is non-null and everything
        // is skipped. The backdrop is added to the decor view before the frame, so the frame draws
        // above it.
        if (interstitialLayout == null) {
            interstitialLayout = (FrameLayout) activity.getWindow().getDecorView();
            interstitialFrameLayout = new FrameLayout(activity);
            interstitialLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            interstitialLayoutParams.gravity = Gravity.CENTER;
            interstitialFrameLayout.setLayoutParams(interstitialLayoutParams);
            createInterstitialBackGround();
            interstitialLayout.addView(interstitialFrameLayout, interstitialLayoutParams);

        }

    }

    private static void createInterstitialBackGround() {
        interstitialBackGround = new FrameLayout(mActivity);
        FrameLayout.LayoutParams iparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        iparams.gravity = Gravity.CENTER;
        // Black at 0.6 alpha dims the game behind a native interstitial.
        interstitialBackGround.setBackgroundColor(Color.BLACK);
        interstitialBackGround.setAlpha(0.6f);
        interstitialBackGround.setLayoutParams(iparams);
        // Because it is clickable, the visible backdrop consumes touches so they do not reach the
        // game underneath. It starts GONE and stays hidden until onAdShow.
        interstitialBackGround.setClickable(true);
        interstitialBackGround.setVisibility(View.GONE);
        interstitialLayout.addView(interstitialBackGround, iparams);
    }

    /**
     * 设置dp转px
     *
     * @param dpValue
     * @return
     */
    private static int dip2px(float dpValue) {
        // Converts dp to pixels using the screen density, rounding by adding 0.5 before
        // truncating. For example, 10 dp at density 2.75 gives 27.5, plus 0.5 is 28.0, so 28.
        final float scale = mActivity.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    //清除所有banner容器。
    public static void doClearBanner() {
        // Empties every container that exists and clears ishavebanner. The containers stay
        // attached and keep their visibility. Called from the UI thread, the work runs at once;
        // from any other thread it is queued.
        Log.i("admodel", "bannerlistener ishavebanner" + ishavebanner);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (framelayoutTop != null) {
                    framelayoutTop.removeAllViews();
                    ishavebanner = 0;
                }
                if (framelayoutBottom != null) {
                    framelayoutBottom.removeAllViews();
                    ishavebanner = 0;
                }
                if (framelayoutTopNormal != null) {
                    framelayoutTopNormal.removeAllViews();
                    ishavebanner = 0;
                }
                if (framelayoutBottomNormal != null) {
                    framelayoutBottomNormal.removeAllViews();
                    ishavebanner = 0;
                }
            }
        });
    }

    /**
     * 判断是否需要刷新banner
     *
     * @param id
     * @return
     */
    private static boolean isNeedRefreshBanner(String id) {
        // Keeps one timestamp per id in the "idBannertable" preferences. On the first call for an
        // id no value is stored, so the default is the current time, the gap is 0, and the method
        // returns true. Later calls return true once the gap exceeds 3 s, that is from 4 s on, and
        // store the new time; a gap of 1 to 3 s, or a negative one, returns false.
        long time = System.currentTimeMillis();
        SharedPreferences bannerTable = mActivity.getSharedPreferences("idBannertable", Context.MODE_PRIVATE);
        SharedPreferences.Editor bannerEdit = bannerTable.edit();
        long bannerTime = bannerTable.getLong(id, time);
        int countTime = getGapCount(bannerTime, time);
        if (countTime > 3) {
            bannerEdit.putLong(id, time);
            bannerEdit.commit();
            return true;
        } else if (countTime == 0) {
            bannerEdit.putLong(id, time);
            bannerEdit.commit();
            return true;
        }
        return false;
    }

    public static boolean isCanShowCad(){
        // True when 30 000 ms have passed since lastPlayTime, which the interstitial show
        // callbacks update. For example, after a show at time T, a request at T+29 999 is refused
        // and one at T+30 000 is allowed.
        return System.currentTimeMillis()-lastPlayTime>=MIN_VIDEO_DELAY_TIME;
    }

    /**
     * 计算两个时间相差多少秒
     *
     * @param startDate
     * @param endDate
     * @return
     */
    private static int getGapCount(long startDate, long endDate) {
        // The int cast applies to the millisecond difference before the division; for example,
        // 5500 ms gives 5. A difference beyond Integer.MAX_VALUE ms, about 24.8 days, wraps in the
        // cast.
        MLog.i("ysw", "ChannelTooldoadstartDate" + startDate + "   endDate" + endDate + "     id");
        return (int) (endDate - startDate) / 1000;
    }

    /**
     * 展示失败返回
     */
    private static void doAdFail(final String id) {
        // Points 100 and above are echoed to the game as their own id; lower ones send "115". For
        // example, "104" sends "104" and "97" sends "115". Integer.valueOf throws
        // NumberFormatException for a non-numeric id.
        MLog.e("xybAdFail", " id = " + id);
        if (Integer.valueOf(id) >= 100) {
            SendMessage(id);
            MLog.e("xybAdFail", " msg = " + id);
        } else {
            SendMessage("115");
            MLog.e("xybAdFail", " msg = " + 115);
        }
    }

    /**
     * 点击取消给U3d回调
     */
    private static void doCancel(final String id) {
        // Same split as doAdFail, but points below 100 send "102".
        if (Integer.valueOf(id) >= 100) {
            SendMessage(id);
        } else {
            SendMessage("102");
        }
    }

    /**
     * 成功给U3d回调
     *
     * @param id
     */
    private static void doSuccess(final String id) {
        // Success always echoes the id, so for points 100 and above the game receives the same
        // message for success as for failure.
        MLog.e("xybAdSuccess", " id = " + id);
        SendMessage(id);
    }


    /**
     * Starts the splash for id, or goes straight to the game. Only point "103" can open the game
     * screen, and only while isInit reports false; in that case the launching activity also
     * finishes. With a network, the switch on and slots configured, channel 14 opens
     * SplashActivity and channel 43 opens NativeAdActivity, each with ID and LOCATION extras.
     * Other channels fall back to the game screen.
     */
    public static void doKaipingAD(String id, final Activity activity) {
        if (isNetworkConnected(activity)) {
            if (ChannelTool.hasAd(id).equals("1")) {
                UpLogTool.upLog("gameAdLog", "后台广告开关为开启状态,广告点id为:"+id);
                ID = id;
                LOCATION = 0;
                int length = ChannelTool.getAdsLength(id);
                if (length == 0) {
                    // With no slots, point "103" opens the game screen. isInit is checked again
                    // after starting it, before this activity finishes.
                    if (!isInit()) {
                        if (id.equals("103")) {
                            Intent intent = new Intent(GameActivityName);
                            intent.setPackage(activity.getPackageName());
                            activity.startActivity(intent);
                            if (!isInit()) {
                                activity.finish();
                            }
                        }

                    }
                    return;
                }

                // Only the splash and resume-splash forms are handled; any other form does
                // nothing.
                int intAdForm = ChannelTool.getADForm(ID);
                switch (intAdForm){
                    case INT_ADTYPE_RESUMEKAIPING:
                    case INT_ADTYPE_KAIPING: {
                        int channelName = ChannelTool.getChannelName(ID, LOCATION);
                        MLog.e("ysw", "Admodel channelName" + channelName);
                        switch (channelName) {
                            case 14: {
                                MLog.e("ysw", "Admodel SplashActivity");
                                Intent intent = new Intent(activity, SplashActivity.class);
                                intent.putExtra("ID", ID);
                                intent.putExtra("LOCATION", LOCATION);
                                activity.startActivity(intent);
                                // The splash activity is started for any id, but only "103"
                                // finishes the calling activity.
                                if (!isInit()) {
                                    if (id.equals("103")) {
                                        activity.finish();
                                    }
                                }
                            }
                            break;
                            case 43: {
                                MLog.e("ysw", "Admodel NativeAdActivity");
                                Intent intent = new Intent(activity, NativeAdActivity.class);
                                intent.putExtra("ID", ID);
                                intent.putExtra("LOCATION", LOCATION);
                                activity.startActivity(intent);
                                if (!isInit()) {
                                    if (id.equals("103")) {
                                        activity.finish();
                                    }

                                }
                            }
                            break;
                            default: {
                                if (!isInit()) {
                                    if (id.equals("103")) {
                                        Intent intent = new Intent(GameActivityName);
                                        intent.setPackage(activity.getPackageName());
                                        activity.startActivity(intent);
                                        if (!isInit()) {
                                            activity.finish();
                                        }
                                    }

                                }
                            }
                            break;

                        }
                    }
                }
            } else {
                // With the switch off, "103" still reaches the game screen through the same
                // fallback.
                MLog.e("ysw", "Admodel no kaiping");
                if (!isInit()) {
                    if (id.equals("103")) {
                        Intent intent = new Intent(GameActivityName);
                        intent.setPackage(activity.getPackageName());
                        activity.startActivity(intent);
                        if (!isInit()) {
                            activity.finish();
                        }
                    }

                }
                UpLogTool.upLog("gameAdLog", "后台广告开关为关闭状态,广告点id为:"+id);
            }
        } else {
            // Without a network, no splash is attempted; "103" goes directly to the game screen.
            if (!isInit()) {
                if (id.equals("103")) {
                    Intent intent = new Intent(GameActivityName);
                    intent.setPackage(activity.getPackageName());
                    activity.startActivity(intent);
                    if (!isInit()) {
                        activity.finish();
                    }
                }

            }

        }
    }


    /**
     * Ad form codes returned by ChannelTool.getADForm and switched on in doAd and doKaipingAD.
     */
    static final int INT_ADTYPE_BANNER = 1;
    static final int INT_ADTYPE_KAIPING = 2;
    static final int INT_ADTYPE_CHAPING = 3;
    static final int INT_ADTYPE_VIDEO = 4;
    static final int INT_ADTYPE_INFOSTREAM = 5;
    static final int INT_ADTYPE_RESUMEKAIPING = 6;
    static final int INT_ADTYPE_GAMENATIVEAD = 7;

    /**
     * Delivers id to UnityPlayer.UnitySendMessage, with object "UnityCallSDK" and method
     * "SDKCallU3D", looked up by reflection so this class compiles without Unity classes. On any
     * exception the same call is tried once more; a second failure is only printed.
     */
    public static void SendMessage(String id) {
        Log.i("admodel", "发送了id" + id);
        try {
            Class<?> clazz = Class.forName("com.unity3d.player.UnityPlayer");
            Method mUnitySendMessage = clazz.getDeclaredMethod("UnitySendMessage", String.class, String.class, String.class);
            mUnitySendMessage.setAccessible(true);
            mUnitySendMessage.invoke(null, "UnityCallSDK", "SDKCallU3D", id);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Class<?> clazz = Class.forName("com.unity3d.player.UnityPlayer");
                Method mUnitySendMessage = clazz.getDeclaredMethod("UnitySendMessage", String.class, String.class, String.class);
                mUnitySendMessage.setAccessible(true);
                mUnitySendMessage.invoke(null, "UnityCallSDK", "SDKCallU3D", id);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 通知U3D广告状态
     */
    public static void ADSendMessage(String id, String ADState) {
        // Wraps the pair as JSON and sends it to the "ADState" method of "UnityCallSDK". For
        // example, ("98", "116") sends {"id":"98","adstate":"116"}. Like SendMessage, it retries
        // once.
        Log.i("yswadmodel", "ADSendMessage开始执行，id：" + id + ",adState:" + ADState);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("adstate", ADState);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            Class<?> clazz = Class.forName("com.unity3d.player.UnityPlayer");
            Method mUnitySendMessage = clazz.getDeclaredMethod("UnitySendMessage", String.class, String.class, String.class);
            mUnitySendMessage.setAccessible(true);
            mUnitySendMessage.invoke(null, "UnityCallSDK", "ADState", jsonObject.toString());
            Log.i("yswadmodel", "ADSendMessage执行完毕,jsonObject:" + jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Class<?> clazz = Class.forName("com.unity3d.player.UnityPlayer");
                Method mUnitySendMessage = clazz.getDeclaredMethod("UnitySendMessage", String.class, String.class, String.class);
                mUnitySendMessage.setAccessible(true);
                mUnitySendMessage.invoke(null, "UnityCallSDK", "ADState", jsonObject.toString());
                Log.i("yswadmodel", "ADSendMessage执行完毕3,jsonObject:" + jsonObject.toString());
            } catch (Exception e1) {
                e1.printStackTrace();
                Log.i("yswadmodel", "ADSendMessage执行失败");
            }
        }
    }

    /**
     * Forwards the four strings to the static upLogAd method of the U3dPlugin class by reflection;
     * any exception is printed and ignored. The direct paths here pass types "0" to "4" for show,
     * click, close, failure and load, and the preload paths mostly use "19" to "23".
     */
    public static void upLogAD(String adId, String id, String num, String type) {
        try {
            Class<?> clazz = Class.forName("com.xstargame.sdk.U3dPlugin");
            Method method = clazz.getDeclaredMethod("upLogAd", String.class, String.class, String.class, String.class);
            method.setAccessible(true);
            method.invoke(null, adId, id, num, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null context, or no active network, gives false; otherwise the active network's
     * isAvailable decides.
     */
    public static boolean isNetworkConnected(Context context) {

        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                MLog.i("AdMode", "当前网络可用");
                return mNetworkInfo.isAvailable();
            }

        }
        MLog.i("AdMode", "当前网络不可用");
        return false;
    }

    /**
     * Calls the four-argument SendMessage of the U3dPlugin class by reflection; failures are only
     * printed.
     */
    public static void SendMessageOfAd(String id, String byteImage, String state, String code) {

        Log.i("yswadmodel", "ADSendMessage开始执行，id：" + id + ",byteImage:" + byteImage);
        try {
            Class<?> clazz = Class.forName("com.xstargame.sdk.U3dPlugin");
            Method method = clazz.getDeclaredMethod("SendMessage", String.class, String.class, String.class, String.class);
            method.setAccessible(true);
            method.invoke(null, id, byteImage, state, code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the U3dPlugin class through getORInit. Any reflection failure, including the class
     * being absent, gives false, which doKaipingAD treats as not yet initialized.
     */
    public static boolean isInit() {
        try {
            Class<?> clazz = Class.forName("com.xstargame.sdk.U3dPlugin");
            Method method = clazz.getDeclaredMethod("getORInit");
            method.setAccessible(true);
            Object isInit = method.invoke(null);
            Log.i("admodel", "是否改了初始化" + (boolean) isInit);
            return isInit == null ? false : (boolean) isInit;
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("admodel", "是否改了初始化false");
            return false;
        }
    }

    /**
     * Sends only when isCocosGame is true, so for other games these calls do nothing. The message
     * goes to the three-argument SendMessage of the U3dPlugin class.
     */
    public static void SendCocosMessage(String id, String adType, String adState) {
        if (isCocosGame()) {
            Log.i("admodel", "SendCocosMessage:" + id + "  ,adType:" + adType + "  ,adState:" + adState);
            try {
                Class<?> clazz = Class.forName("com.xstargame.sdk.U3dPlugin");
                Method method = clazz.getDeclaredMethod("SendMessage", String.class, String.class, String.class);
                method.setAccessible(true);
                method.invoke(null, id, adType, adState);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads getIsCocos from the U3dPlugin class by reflection on every call; any failure gives
     * false.
     */
    public static boolean isCocosGame() {
        try {
            Class<?> clazz = Class.forName("com.xstargame.sdk.U3dPlugin");
            Method method = clazz.getDeclaredMethod("getIsCocos");
            method.setAccessible(true);
            Object isCocos = method.invoke(null);
            Log.i("admodel", "是否为cocos项目" + (boolean) isCocos);
            return isCocos == null ? false : (boolean) isCocos;
        } catch (Exception e) {
            Log.i("admodel", "是否为cocos项目" + false);
            return false;
        }
    }


    /**
     * Hides the navigation bar and status bar. With the sticky immersive flag, a swipe shows them
     * briefly before they hide again.
     */
    static void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * vivo视频是否正在播放
     */
    private static boolean isPlayVivoVideo = false;

    public static void clickNativeAd() {

    }
    /**
     * 广告SDK初始化
     */
    public static void initAdSdk(Context context, String appId, String appKey) {
        // 初始化SDK
        MiMoNewSdk.init(context, appId, appKey, new MIMOAdSdkConfig.Builder()
                .setDebug(false)
                .setStaging(false)
                .build(),new IMediationConfigInitListener() {
            // The init result is only logged and is not stored anywhere.
            @Override
            public void onSuccess() {
                MLog.i(TAG, "mediation config init success");
            }

            @Override
            public void onFailed(int code) {
                MLog.i(TAG, "mediation config init failed");
            }
        });
    }

    /**
     * firstGetVad makes loadVad do its work once per process; later videos are preloaded from the
     * close callbacks.
     */
    private static boolean firstGetVad=true,firstGetCad=true;

    /**
     * Only starts the reward-video preload. doBad calls it after every banner round, and loadVad's
     * guard makes the repeats return at once.
     */
    public static void loadCad(){
        loadVad();
    }

    public static void loadVad(){
        if (!firstGetVad){
            Log.i(TAG2,"已经预加载了视频广告位return");
            return;
        }
        firstGetVad = false;
        // The preload uses the fixed video point "98" and its first slot. With no slots there is
        // no preload, and the guard is already spent.
        int adLength = ChannelTool.getAdsLength("98");
        Log.i(TAG2,"开始预加载视频广告位:"+adLength);
        if (adLength==0){
            Log.i(TAG2,"未配置视频预加载广告位");
            return;
        }

        final String adid = ChannelTool.getADID("98", 0);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                preloadVAd(adid);
            }
        });

    }

    /**
     * 普通插屏预加载功能
     * @param adid
     */
    private static void preloadCad(final String adid){
        // Loads a full-screen interstitial without showing it, storing it in mPreMiInterstitialAd
        // and setting isReadyNormalIAd. Its listener reports against whatever cadId holds when an
        // event fires. After a click or close it starts another preload with the same unit, so one
        // stays ready.
        try {
            MMAdFullScreenInterstitial mAdInterstitial = new MMAdFullScreenInterstitial(mActivity.getApplication(),adid);
            mAdInterstitial.onCreate();
            MMAdConfig config = new MMAdConfig();
            config.supportDeeplink = true;
            config.imageWidth = 1080; // 小米系统下用于交互
            config.imageHeight = 1920; // 小米系统下用于交互
            config.viewWidth = 1080; // 期望view宽度
            config.viewHeight = 1920; // 期望view高度
            //必要参数
            config.setInsertActivity(mActivity);
            mAdInterstitial.load(config, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {

                @Override
                public void onFullScreenInterstitialAdLoadError(com.xiaomi.ad.mediation.MMAdError error) {
                    int errorCode = error.errorCode;
                    String errorMsg = error.errorMessage;
                    MLog.i(TAG2, "interstitialNormalPreAdListenerXIAOMI onFailure" + errorMsg + ",errcode" + errorCode);
                    // Preload failures log type "22" and change no flags, so doCAd is not
                    // affected.
                    upLogAD(adid, cadId, "0", "22");
                    UpLogTool.upLog("gameAdLog", "XM普通插屏展示失败，错误信息是:");
                }

                @Override
                public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                    upLogAD(adid, cadId, "0", "4");
                    MLog.i(TAG2, "interstitialNormalPreAdListenerXIAOMI onReady");
                    if (ad == null) {
                        MLog.i(TAG2, "interstitialNormalPreAdListenerXIAOMI onFailure ad is null");
                        upLogAD(adid, cadId, "0", "22");
                        UpLogTool.upLog("gameAdLog", "XM普通插屏展示失败，错误信息是:");
                    } else {
                        mPreMiInterstitialAd = ad;
                        isReadyNormalIAd = true;
                        isLoadingNormalIAd = false;
                        loadNormalNums = 1;
                        ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {

                            @Override
                            public void onAdShown(MMFullScreenInterstitialAd videoAd) {
                                MLog.i(TAG2, "interstitialNormalPreAdListenerXIAOMI onShow    id" + cadId);
                                SendMessage("152");
                                upLogAD(adid, cadId, "0", "19");
                                // When shown, it signals doCAd's wait in the same way the direct
                                // interstitials do.
                                ishaveCad = true;
                                cadOver = "1";
                            }

                            @Override
                            public void onAdClicked(MMFullScreenInterstitialAd videoAd) {
                                MLog.i(TAG2, "interstitialNormalPreAdListenerXIAOMI onClick");
                                upLogAD(adid, cadId, "0", "20");
                                doSuccess(cadId);
                                ishaveCad = false;
                                preloadCad(adid);
                            }

                            @Override
                            public void onAdClosed(MMFullScreenInterstitialAd videoAd) {
                                MLog.i(TAG2, "interstitialNormalPreAdListenerXIAOMI onClose");
                                upLogAD(adid, cadId, "0", "21");
                                SendMessage("153");
                                ishaveCad = false;
                                doAdFail(cadId);
                                preloadCad(adid);
                            }

                            @Override
                            public void onAdRenderFail(MMFullScreenInterstitialAd videoAd, int errorCode, String errorMsg) {
                                MLog.i(TAG2, "interstitialNormalPreAdListenerXIAOMI onFailure" + errorMsg + ",errcode" + errorCode);
                                upLogAD(adid, cadId, "0", "22");
                                UpLogTool.upLog("gameAdLog", "XM普通插屏展示失败，错误信息是:");
                            }

                            @Override
                            public void onAdVideoComplete(MMFullScreenInterstitialAd videoAd) {

                            }

                            @Override
                            public void onAdVideoSkipped(MMFullScreenInterstitialAd videoAd) {

                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频插屏预加载
     * @param adid
     */
    private static void preLoadVideoCad(final String adid){
        // Same as preloadCad, but keeps the ad in mPreMiVideoInterstitialAd, sets isReadyVideoIAd,
        // and logs its load as "23".
        try {
            MMAdFullScreenInterstitial mAdInterstitial = new MMAdFullScreenInterstitial(mActivity.getApplication(),adid);
            mAdInterstitial.onCreate();
            MMAdConfig config = new MMAdConfig();
            config.supportDeeplink = true;
            config.imageWidth = 1080; // 小米系统下用于交互
            config.imageHeight = 1920; // 小米系统下用于交互
            config.viewWidth = 1080; // 期望view宽度
            config.viewHeight = 1920; // 期望view高度
            //必要参数
            config.setInsertActivity(mActivity);
            mAdInterstitial.load(config, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {

                @Override
                public void onFullScreenInterstitialAdLoadError(com.xiaomi.ad.mediation.MMAdError error) {
                    int errorCode = error.errorCode;
                    String errorMsg = error.errorMessage;
                    MLog.i(TAG2, "interstitialPreVideoAdListenerXIAOMI onFailure" + errorMsg + ",errcode" + errorCode);
                    upLogAD(adid, cadId, "0", "22");
                    UpLogTool.upLog("gameAdLog", "XM普通插屏展示失败，错误信息是:");
                }

                @Override
                public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                    upLogAD(adid, cadId, "0", "23");
                    MLog.i(TAG2, "interstitialPreVideoAdListenerXIAOMI onAdReady");
                    if (ad == null) {
                        MLog.i(TAG2, "interstitialPreVideoAdListenerXIAOMI onFailure ad is null");
                        upLogAD(adid, cadId, "0", "22");
                        UpLogTool.upLog("gameAdLog", "XM普通插屏展示失败，错误信息是:");
                    } else {
                        mPreMiVideoInterstitialAd = ad;
                        isReadyVideoIAd = true;
                        isLoadingVideoIAd = false;
                        loadVideoCadNums = 1;
                        ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {

                            @Override
                            public void onAdShown(MMFullScreenInterstitialAd videoAd) {
                                MLog.i(TAG2, "interstitialPreVideoAdListenerXIAOMI onShow    id" + cadId);
                                SendMessage("152");
                                upLogAD(adid, cadId, "0", "19");
                                ishaveCad = true;
                                cadOver = "1";
                            }

                            @Override
                            public void onAdClicked(MMFullScreenInterstitialAd videoAd) {
                                MLog.i(TAG2, "interstitialPreVideoAdListenerXIAOMI onClick");
                                upLogAD(adid, cadId, "0", "20");
                                doSuccess(cadId);
                                ishaveCad = false;
                                preLoadVideoCad(adid);
                            }

                            @Override
                            public void onAdClosed(MMFullScreenInterstitialAd videoAd) {
                                MLog.i(TAG2, "interstitialPreVideoAdListenerXIAOMI onClose");
                                upLogAD(adid, cadId, "0", "21");
                                SendMessage("153");
                                ishaveCad = false;
                                doAdFail(cadId);
                                preLoadVideoCad(adid);
                            }

                            @Override
                            public void onAdRenderFail(MMFullScreenInterstitialAd videoAd, int errorCode, String errorMsg) {
                                MLog.i(TAG2, "interstitialPreVideoAdListenerXIAOMI onFailure" + errorMsg + ",errcode" + errorCode);
                                upLogAD(adid, cadId, "0", "22");
                                UpLogTool.upLog("gameAdLog", "XM普通插屏展示失败，错误信息是:");
                            }

                            @Override
                            public void onAdVideoComplete(MMFullScreenInterstitialAd videoAd) {

                            }

                            @Override
                            public void onAdVideoSkipped(MMFullScreenInterstitialAd videoAd) {

                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 原生插屏预加载
     * @param adid
     */
    private static void preloadNativeCad(final String adid){
        // Creates a NativeScreen2 for cadId's first slot and marks it ready in onAdReady. Its own
        // onAdShow is empty; the show bookkeeping is done by the onAdShow(String) helper below. A
        // click or close starts a new preload with the same unit.
        mPreNativein2 = new NativeScreen2(mActivity, cadId, 0,
                new AdListener() {
                    @Override
                    public void onAdReady() {
                        MLog.i(TAG2, "interstitialAdListenervivoyscadPreload onAdReady");
                        MLog.i(TAG2, "interstitialAdListenervivoyscadPreload 第"+loadNativeNums+"次预加载广告成功");
                        upLogAD(adid, cadId, "0", "23");
                        isReadyNativeIAd = true;
                        isLoadingNativeIAd = false;
                        loadNativeNums =1;
                    }

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdClick() {
                        MLog.i(TAG2, "interstitialAdListenervivoyscadPreload onAdClick");
                        UpLogTool.upLog("gameAdLog", "点击原生插屏");
                        SendCocosMessage(cadId, "203", "2");
                        doSuccess(cadId);
                        upLogAD(adid, cadId, "0", "20");
                        SendMessage("153");
                        ishaveCad = false;
                        preloadNativeCad(adid);
                    }

                    @Override
                    public void onAdClosed() {
                        MLog.i(TAG2, "interstitialAdListenervivoyscadPreload onAdClosed");
                        UpLogTool.upLog("gameAdLog", "关闭原生插屏");
                        SendCocosMessage(cadId, "203", "3");
                        ishaveCad = false;
                        upLogAD(adid, cadId, "0", "21");
                        SendMessage("153");
                        doAdFail(cadId);
                        preloadNativeCad(adid);
                    }

                    @Override
                    public void onAdFailed(String errorMsg) {
                        MLog.i(TAG2, "interstitialAdListenervivoyscadPreload onAdFailed"+errorMsg);
                        MLog.i(TAG, "interstitialAdListener NativeCad onAdFailed" + errorMsg);
                        UpLogTool.upLog("gameAdLog", "原生插屏展示失败，错误信息是:" + errorMsg);
                        upLogAD(adid, cadId, "0", "22");
                    }
                });
    }

    /**
     * 预加载原生插屏后展示的方法
     * @param adid
     */
    private static void onAdShow(String adid){
        // Records a shown preloaded native interstitial as doXMVNativeCad's listener does, but
        // without showing the backdrop or setting lastPlayTime. It calls showCloseBtn on
        // mPreNativein2, which must already exist.
        MLog.i(TAG2, "interstitialAdListenervivoyscadPreload onAdShow:"+adid);
        UpLogTool.upLog("gameAdLog", "原生插屏展示成功");
        SendMessage("152");
        upLogAD(adid, cadId, "0", "19");
        SendCocosMessage(cadId, "203", "1");
        ishaveCad = true;
        cadOver = "1";
        mPreNativein2.showCloseBtn();
    }

    /**
     * 视频广告预加载实现（小米）
     * @param adid
     */
    private static void preloadVAd(final String adid) {
        // Loads a reward video on the UI thread and keeps it in mPreVideoAd with isReadyVideoAd
        // set, without showing it; doAd shows it later. Its callbacks mirror doVAd's but report
        // against vadId and use log types 19 to 23. Closing starts the next preload, so a fresh
        // video is loaded after each close.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isCompletion = false;
                final MMAdRewardVideo mAdReward = new MMAdRewardVideo(mActivity, adid);
                mAdReward.onCreate();
                MMAdConfig mMAdConfig = new MMAdConfig();
                mMAdConfig.imageWidth = 1080; // 小米系统下用于交互，必要参数
                mMAdConfig.imageHeight = 1920; // 小米系统下用于交互，必要参数
                mMAdConfig.rewardCount = 1;
                mMAdConfig.rewardName = ""; //奖励名称，可以定义空值
                mMAdConfig.userId = ""; //用户id，可以定义空值
                mMAdConfig.setRewardVideoActivity(mActivity);
                mMAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
                mAdReward.load(mMAdConfig, new MMAdRewardVideo.RewardVideoAdListener() {
                    @Override
                    public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {

                        upLogAD(adid, vadId, "0", "23");
                        MLog.i(TAG2, "VideoPreXM onAdReady");
                        // Replaces any earlier preloaded video; only the latest one is shown.
                        mPreVideoAd = ad;
                        isReadyVideoAd = true;
                        isLoadingVideoAd = false;
                        loadVideoNums = 1;
                        ad.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                            @Override
                            public void onAdShown(MMRewardVideoAd videoAd) {
                                MLog.i(TAG2, "VideoPreXM onAdPresent");
                                upLogAD(adid, vadId, "0", "19");
                                UpLogTool.upLog("gameAdLog", "视频广告开始播放");
                                SendCocosMessage(vadId, "205", "1");
                            }

                            @Override
                            public void onAdClicked(MMRewardVideoAd videoAd) {
                                MLog.i(TAG2, "VideoPreXM onAdClick" + adid);
                                upLogAD(adid, vadId, "0", "20");
                                UpLogTool.upLog("gameAdLog", "点击了视频广告");
                                SendCocosMessage(vadId, "205", "2");
                            }

                            @Override
                            public void onAdReward(MMRewardVideoAd videoAd, MMAdReward pReward) {
                            }

                            @Override
                            public void onAdError(MMRewardVideoAd videoAd, MMAdError error) {
                                MLog.i(TAG2, "VideoPreXM onVideoPlayError" + error.errorCode);
                                upLogAD(adid, vadId, "0", "22");
                                UpLogTool.upLog("gameAdLog", "XM视频广告加载失败，错误信息是:" + error.errorCode);
                                SendCocosMessage(vadId, "205", "4");
                            }

                            @Override
                            public void onAdVideoComplete(MMRewardVideoAd videoAd) {
                                MLog.i(TAG2, "VideoPreXM onVideoComplete");
                                UpLogTool.upLog("gameAdLog", "视频广告播放完成,可以下发道具");
                                isCompletion = true;
                                ADSendMessage(vadId, vadId);
                            }

                            @Override
                            public void onAdVideoSkipped(MMRewardVideoAd videoAd) {

                            }

                            @Override
                            public void onAdClosed(MMRewardVideoAd videoAd) {
                                //视频关闭时回调，该回调为本次展示广告的结束信号，在此处请求下一条广告。
                                MLog.i(TAG2, "VideoPreXM onVideoPlayClose");
                                upLogAD(adid, vadId, "0", "21");
                                UpLogTool.upLog("gameAdLog", "视频广告关闭");
                                // Reward and failure are reported as in doVAd, against the point
                                // that doAd last stored in vadId.
                                if (!isCompletion) {
                                    SendCocosMessage(vadId, "205", "7");
                                    doAdFail(vadId);
                                } else {
                                    UpLogTool.upLog("gameAdLog", "下发道具");
                                    SendCocosMessage(vadId, "205", "6");
                                    SendCocosMessage(vadId, "205", "5");
                                    doSuccess(vadId);
                                }
                                ADSendMessage(vadId, "116");
                                SendMessage("153");
                                preloadVAd(adid);
                            }
                        });

                    }

                    @Override
                    public void onRewardVideoAdLoadError(MMAdError error) {
                        MLog.i(TAG2, "VideoPreXM onVideoPlayError" + error.errorCode);
                        upLogAD(adid, vadId, "0", "22");
                        UpLogTool.upLog("gameAdLog", "XM视频广告加载失败，错误信息是:" + error.errorCode);
                        SendCocosMessage(vadId, "205", "4");
                    }
                });
            }
        });
    }

    /**
     * Forwards a key and an error text to the U3dPlugin class by reflection. The SDK failure paths
     * here use keys such as SDK_NORMAL_BANNER, with "ERROR CODE:" followed by the SDK code.
     */
    public static void upLogProgressGame(String key,String error){
        try {
            Class<?> clazz = Class.forName("com.xstargame.sdk.U3dPlugin");
            Method method = clazz.getDeclaredMethod("upLogProgressGame",String.class,String.class);
            method.setAccessible(true);
            method.invoke(null,key,error);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
