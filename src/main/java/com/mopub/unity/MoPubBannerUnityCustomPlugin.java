package com.mopub.unity;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

public class MoPubBannerUnityCustomPlugin extends MoPubUnityPlugin implements MoPubView.BannerAdListener {
    private RelativeLayout mLayout;
    private MoPubView mMoPubView;

    public MoPubBannerUnityCustomPlugin(String adUnitId) {
        super(adUnitId);
    }

    /**
     * Does nothing if a banner already exists, so repeated calls never stack a second view. Width
     * and height are in dp and are converted to pixels in setViewSize.
     */
    public void requestBanner(final float width, final float height, final int location, final String keywords, final String userDataKeywords) {
        runSafelyOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MoPubBannerUnityCustomPlugin.this.mMoPubView != null) {
                    return;
                }
                MoPubBannerUnityCustomPlugin.this.mMoPubView = new MoPubView(MoPubUnityPlugin.getActivity());
                MoPubBannerUnityCustomPlugin.this.mMoPubView.setAdUnitId(MoPubBannerUnityCustomPlugin.this.mAdUnitId);
                MoPubBannerUnityCustomPlugin.this.mMoPubView.setBannerAdListener(MoPubBannerUnityCustomPlugin.this);
                MoPubBannerUnityCustomPlugin.this.mMoPubView.setKeywords(keywords);
                MoPubBannerUnityCustomPlugin.this.mMoPubView.setUserDataKeywords(userDataKeywords);
                // The size is set before loadAd so the view already has its planned pixel size
                // when the MATCH_VIEW load starts.
                MoPubBannerUnityCustomPlugin.this.setViewSize(width, height);
                MoPubBannerUnityCustomPlugin.this.mMoPubView.loadAd(MoPubView.MoPubAdSize.MATCH_VIEW);
                // prepLayout must run before addView and addContentView because it creates the
                // layout or detaches it from its old parent.
                MoPubBannerUnityCustomPlugin.this.prepLayout(location);
                MoPubBannerUnityCustomPlugin.this.mLayout.addView(MoPubBannerUnityCustomPlugin.this.mMoPubView);
                // -1 is MATCH_PARENT, so the container fills the content area and gravity places
                // the banner within it.
                MoPubUnityPlugin.getActivity().addContentView(MoPubBannerUnityCustomPlugin.this.mLayout, new LinearLayout.LayoutParams(-1, -1));
                MoPubBannerUnityCustomPlugin.this.mLayout.setVisibility(0);
            }
        });
    }

    @Deprecated
    public void createBanner(final int location) {
        runSafelyOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MoPubBannerUnityCustomPlugin.this.mMoPubView != null) {
                    return;
                }
                MoPubBannerUnityCustomPlugin.this.mMoPubView = new MoPubView(MoPubUnityPlugin.getActivity());
                MoPubBannerUnityCustomPlugin.this.mMoPubView.setAdUnitId(MoPubBannerUnityCustomPlugin.this.mAdUnitId);
                MoPubBannerUnityCustomPlugin.this.mMoPubView.setBannerAdListener(MoPubBannerUnityCustomPlugin.this);
                MoPubBannerUnityCustomPlugin.this.mMoPubView.loadAd();
                MoPubBannerUnityCustomPlugin.this.prepLayout(location);
                MoPubBannerUnityCustomPlugin.this.mLayout.addView(MoPubBannerUnityCustomPlugin.this.mMoPubView);
                MoPubUnityPlugin.getActivity().addContentView(MoPubBannerUnityCustomPlugin.this.mLayout, new LinearLayout.LayoutParams(-1, -1));
                MoPubBannerUnityCustomPlugin.this.mLayout.setVisibility(0);
            }
        });
    }

    /**
     * The null check runs on the calling thread, before the work is posted to the UI thread, and
     * again on the UI thread, where a pending destroyBanner may have run first.
     */
    public void hideBanner(boolean shouldHide) {
        if (this.mMoPubView == null) {
            return;
        }
        final boolean f_shouldHide = shouldHide;
        runSafelyOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MoPubBannerUnityCustomPlugin.this.mMoPubView == null) {
                    return;
                }
                if (f_shouldHide) {
                    MoPubBannerUnityCustomPlugin.this.mMoPubView.setVisibility(8);
                } else {
                    MoPubBannerUnityCustomPlugin.this.mMoPubView.setVisibility(0);
                }
                MoPubBannerUnityCustomPlugin.this.mLayout.invalidate();
            }
        });
    }

    public void refreshBanner(String keywords) {
        refreshBanner(keywords, null);
    }

    public void refreshBanner(final String keywords, final String userDataKeywords) {
        runSafelyOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MoPubBannerUnityCustomPlugin.this.mMoPubView == null) {
                    return;
                }
                MoPubBannerUnityCustomPlugin.this.mMoPubView.setKeywords(keywords);
                MoPubBannerUnityCustomPlugin.this.mMoPubView.setUserDataKeywords(userDataKeywords);
                MoPubBannerUnityCustomPlugin.this.mMoPubView.loadAd();
            }
        });
    }

    /**
     * The layout is kept and only emptied, so a later request reuses it through prepLayout.
     * Clearing mMoPubView lets requestBanner build a new banner.
     */
    public void destroyBanner() {
        runSafelyOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MoPubBannerUnityCustomPlugin.this.mMoPubView == null || MoPubBannerUnityCustomPlugin.this.mLayout == null) {
                    return;
                }
                MoPubBannerUnityCustomPlugin.this.mLayout.removeAllViews();
                MoPubBannerUnityCustomPlugin.this.mLayout.setVisibility(8);
                MoPubBannerUnityCustomPlugin.this.mMoPubView.destroy();
                MoPubBannerUnityCustomPlugin.this.mMoPubView = null;
            }
        });
    }

    /**
     * Does nothing until requestBanner has built the banner, or after destroyBanner. The call runs
     * on the calling thread, not the UI thread.
     */
    public void setAutorefreshEnabled(boolean shouldEnable) {
        if (this.mMoPubView != null) {
            this.mMoPubView.setAutorefreshEnabled(shouldEnable);
        }
    }

    public void forceRefresh() {
        if (this.mMoPubView != null) {
            this.mMoPubView.forceRefresh();
        }
    }

    /**
     * Resizes the view to the size the loaded ad reports. setViewSize treats that size as dp.
     */
    @Override
    public void onBannerLoaded(MoPubView banner) {
        UnityEvent.AdLoaded.Emit(this.mAdUnitId, String.valueOf(banner.getAdWidth()), String.valueOf(banner.getAdHeight()));
        setViewSize(banner.getAdWidth(), banner.getAdHeight());
    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
        UnityEvent.AdFailed.Emit(this.mAdUnitId, errorCode.toString());
    }

    @Override
    public void onBannerClicked(MoPubView banner) {
        UnityEvent.AdClicked.Emit(this.mAdUnitId);
    }

    @Override
    public void onBannerExpanded(MoPubView banner) {
        UnityEvent.AdExpanded.Emit(this.mAdUnitId);
    }

    @Override
    public void onBannerCollapsed(MoPubView banner) {
        UnityEvent.AdCollapsed.Emit(this.mAdUnitId);
    }

    /**
     * Converts dp to pixels, for example 320x50 dp at density 2.0 gives 640x100 px. Existing
     * layout params are edited in place, and new ones are created only when the view has none.
     */
    private void setViewSize(float plannedAdWidth, float plannedAdHeight) {
        ViewGroup.LayoutParams aViewParam;
        int plannedAdWidth_px = convertDpToPx(plannedAdWidth);
        int plannedAdHeight_px = convertDpToPx(plannedAdHeight);
        ViewGroup.LayoutParams aViewParam2 = this.mMoPubView.getLayoutParams();
        if (aViewParam2 == null) {
            aViewParam = new FrameLayout.LayoutParams(plannedAdWidth_px, plannedAdHeight_px);
        } else {
            aViewParam2.width = plannedAdWidth_px;
            aViewParam2.height = plannedAdHeight_px;
            aViewParam = aViewParam2;
        }
        this.mMoPubView.setLayoutParams(aViewParam);
        Log.d("BANN", "BANN, setViewSize called!");
    }

    /**
     * A reused layout is removed from its parent first, because Android rejects adding a view that
     * already has a parent.
     */
    private void prepLayout(int location) {
        int gravity;
        if (this.mLayout == null) {
            this.mLayout = new RelativeLayout(getActivity());
        } else {
            FrameLayout parent = (FrameLayout) this.mLayout.getParent();
            if (parent != null) {
                parent.removeView(this.mLayout);
            }
        }
        // Locations 0 to 6 map to top-left, top-center, top-right, center, bottom-left,
        // bottom-center and bottom-right. Any other value gets no gravity.
        switch (location) {
            case 0:
                gravity = 51;
                break;
            case 1:
                gravity = 49;
                break;
            case 2:
                gravity = 53;
                break;
            case 3:
                gravity = 17;
                break;
            case 4:
                gravity = 83;
                break;
            case 5:
                gravity = 81;
                break;
            case 6:
                gravity = 85;
                break;
            default:
                gravity = 0;
                break;
        }
        this.mLayout.setGravity(gravity);
        Log.d("BANN", "BANN, prep layout called!");
    }

    private static int convertDpToPx(float dpAmount) {
        return Math.round(getScreenDensity() * dpAmount);
    }

    /**
     * Falls back to the baseline density 1 when there is no activity, so sizing never has to read
     * window metrics.
     */
    private static float getScreenDensity() {
        DisplayMetrics aDisplayMetrics = new DisplayMetrics();
        Activity activity = getActivity();
        if (activity == null) {
            MoPubLog.log(MoPubLog.AdLogEvent.CUSTOM, "getScreenDensity: Activity was null, so using default screen density.");
            return 1.0f;
        }
        activity.getWindowManager().getDefaultDisplay().getMetrics(aDisplayMetrics);
        return aDisplayMetrics.density;
    }

    /**
     * Right-aligns the banner and places its bottom edge heightScreenRatio of the screen height
     * above the bottom. For example, a 2000 px high screen, ratio 0.1 and a 100 px ad give y =
     * 2000 - 200 - 100 = 1700.
     */
    public void setLayoutPositionByRatio(final float widthScreenRatio, final float heightScreenRatio) {
        if (this.mMoPubView == null) {
            return;
        }
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (MoPubBannerUnityCustomPlugin.this.mMoPubView == null) {
                        return;
                    }
                    DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
                    // Unit 1 is dip, so the ad size in dp becomes pixels.
                    float adHeight_dpi = TypedValue.applyDimension(1, MoPubBannerUnityCustomPlugin.this.mMoPubView.getAdHeight(), displayMetrics);
                    float adWidth_dpi = TypedValue.applyDimension(1, MoPubBannerUnityCustomPlugin.this.mMoPubView.getAdWidth(), displayMetrics);
                    float posy = (displayMetrics.heightPixels - (displayMetrics.heightPixels * heightScreenRatio)) - adHeight_dpi;
                    float posx = displayMetrics.widthPixels - adWidth_dpi;
                    MoPubBannerUnityCustomPlugin.this.mMoPubView.setX(posx);
                    MoPubBannerUnityCustomPlugin.this.mMoPubView.setY(posy);
                    MoPubBannerUnityCustomPlugin.this.mMoPubView.invalidate();
                    MoPubBannerUnityCustomPlugin.this.mLayout.invalidate();
                }
            });
        } else {
            // Without an activity the banner goes to the origin, set directly on the calling
            // thread.
            this.mMoPubView.setX(0.0f);
            this.mMoPubView.setY(0.0f);
        }
    }

    /**
     * True from banner creation until destroyBanner.
     */
    @Override
    public boolean isPluginReady() {
        return this.mMoPubView != null;
    }

    /**
     * Only sets keywords. It loads nothing, and it does nothing when there is no banner.
     */
    public void setDTBKeywords(String dtbKeywords) {
        if (this.mMoPubView != null) {
            this.mMoPubView.setKeywords(dtbKeywords);
        }
    }
}
