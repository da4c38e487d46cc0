/*
 * Shows one MoPub banner for Unity: requestBanner, or the deprecated createBanner, builds a
 * MoPubView on the UI thread, sizes it from dp to pixels, loads it and places it in a full-screen
 * RelativeLayout whose gravity comes from a location code. mMoPubView and mLayout are the shared
 * state; most public methods do nothing while mMoPubView is null, so a banner must be requested
 * first, and destroyBanner returns to that state. Listener callbacks forward load, failure, click,
 * expand and collapse to Unity as events keyed by the ad unit id, and a load also resizes the view
 * to the reported ad size.
 */
package com.mopub.unity;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

public class MoPubBannerUnityCustomPlugin extends MoPubUnityPlugin implements MoPubView.BannerAdListener {
    /**
     * Created once by prepLayout and kept after destroyBanner, which only empties and hides it, so
     * later requests reuse it.
     */
    private RelativeLayout mLayout;
    /**
     * Null before the first request and after destroyBanner.
     */
    private MoPubView mMoPubView;

    public MoPubBannerUnityCustomPlugin(String adUnitId) {
        super(adUnitId);
    }

    public void requestBanner(final float width, final float height, final int location, final String keywords, final String userDataKeywords) {
        runSafelyOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A request while a banner exists is ignored, so a later call's size, location and
                // keywords take effect only after destroyBanner.
                if (mMoPubView != null) {
                    return;
                }
                mMoPubView = new MoPubView(MoPubUnityPlugin.getActivity());
                mMoPubView.setAdUnitId(mAdUnitId);
                mMoPubView.setBannerAdListener(MoPubBannerUnityCustomPlugin.this);
                mMoPubView.setKeywords(keywords);
                mMoPubView.setUserDataKeywords(userDataKeywords);
                // setViewSize reads this view's layout params, so it must run after the view
                // exists; 320 x 50 dp at density 2 becomes 640 x 100 px.
                setViewSize(width, height);
                mMoPubView.loadAd(MoPubView.MoPubAdSize.MATCH_VIEW);
                // prepLayout also detaches a reused container from its old parent, since Android
                // rejects adding a view that already has one.
                prepLayout(location);
                mLayout.addView(mMoPubView);
                // The container fills the content area, and gravity places the banner within it.
                MoPubUnityPlugin.getActivity().addContentView(mLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                mLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Deprecated
    public void createBanner(final int location) {
        runSafelyOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMoPubView != null) {
                    return;
                }
                mMoPubView = new MoPubView(MoPubUnityPlugin.getActivity());
                mMoPubView.setAdUnitId(mAdUnitId);
                mMoPubView.setBannerAdListener(MoPubBannerUnityCustomPlugin.this);
                // No size is set here; the view keeps its default size until onBannerLoaded
                // resizes it.
                mMoPubView.loadAd();
                prepLayout(location);
                mLayout.addView(mMoPubView);
                MoPubUnityPlugin.getActivity().addContentView(mLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                mLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The null check runs on the calling thread, before the work is posted to the UI thread, and
     * again on the UI thread, where a pending destroyBanner may have run first.
     */
    public void hideBanner(final boolean shouldHide) {
        if (this.mMoPubView == null) {
            return;
        }
        runSafelyOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMoPubView == null) {
                    return;
                }
                if (shouldHide) {
                    mMoPubView.setVisibility(View.GONE);
                } else {
                    mMoPubView.setVisibility(View.VISIBLE);
                }
                mLayout.invalidate();
            }
        });
    }

    public void refreshBanner(String keywords) {
        // Null goes through as the user-data keywords, which the two-argument version hands to the
        // view as is.
        refreshBanner(keywords, null);
    }

    public void refreshBanner(final String keywords, final String userDataKeywords) {
        runSafelyOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMoPubView == null) {
                    return;
                }
                mMoPubView.setKeywords(keywords);
                mMoPubView.setUserDataKeywords(userDataKeywords);
                mMoPubView.loadAd();
            }
        });
    }

    public void destroyBanner() {
        runSafelyOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMoPubView == null || mLayout == null) {
                    return;
                }
                // The container is emptied and hidden before the view is destroyed, and is kept
                // for the next request.
                mLayout.removeAllViews();
                mLayout.setVisibility(View.GONE);
                mMoPubView.destroy();
                // Clearing the field lets requestBanner build a new banner and makes the other
                // methods return early.
                mMoPubView = null;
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

    /**
     * Like setAutorefreshEnabled, this calls the view on the calling thread.
     */
    public void forceRefresh() {
        if (this.mMoPubView != null) {
            this.mMoPubView.forceRefresh();
        }
    }

    @Override
    public void onBannerLoaded(MoPubView banner) {
        UnityEvent.AdLoaded.Emit(this.mAdUnitId, String.valueOf(banner.getAdWidth()), String.valueOf(banner.getAdHeight()));
        // The reported size is taken as dp and converted, so the view matches the ad actually
        // served.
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

    private void setViewSize(float plannedAdWidth, float plannedAdHeight) {
        int plannedAdWidth_px = convertDpToPx(plannedAdWidth);
        int plannedAdHeight_px = convertDpToPx(plannedAdHeight);
        // Existing params are resized in place; a view without any gets new FrameLayout params.
        ViewGroup.LayoutParams layoutParams = this.mMoPubView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(plannedAdWidth_px, plannedAdHeight_px);
        } else {
            layoutParams.width = plannedAdWidth_px;
            layoutParams.height = plannedAdHeight_px;
        }
        this.mMoPubView.setLayoutParams(layoutParams);
        Log.d("BANN", "BANN, setViewSize called!");
    }

    private void prepLayout(int location) {
        int gravity;
        if (this.mLayout == null) {
            this.mLayout = new RelativeLayout(getActivity());
        } else {
            // The container's parent is the content view it was added to, taken here as a
            // FrameLayout; removing it lets it be added again.
            FrameLayout parent = (FrameLayout) this.mLayout.getParent();
            if (parent != null) {
                parent.removeView(this.mLayout);
            }
        }
        // Codes 0–2 are top left, centre and right, 3 is centre, 4–6 are bottom left, centre and
        // right; any other value, such as 7 or -1, gets no gravity.
        switch (location) {
            case 0:
                gravity = Gravity.TOP | Gravity.LEFT;
                break;
            case 1:
                gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                break;
            case 2:
                gravity = Gravity.TOP | Gravity.RIGHT;
                break;
            case 3:
                gravity = Gravity.CENTER;
                break;
            case 4:
                gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case 5:
                gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
            case 6:
                gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
            default:
                gravity = Gravity.NO_GRAVITY;
                break;
        }
        this.mLayout.setGravity(gravity);
        Log.d("BANN", "BANN, prep layout called!");
    }

    private static int convertDpToPx(float dpAmount) {
        // Math.round rounds half up: 50 dp at density 2.625 is 131.25, giving 131 px.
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

    public void setLayoutPositionByRatio(final float widthScreenRatio, final float heightScreenRatio) {
        if (this.mMoPubView == null) {
            return;
        }
        final Activity activity = getActivity();
        // Without an activity the view is moved to the origin directly on the calling thread.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mMoPubView == null) {
                        return;
                    }
                    DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
                    // The ad size in dp becomes pixels.
                    float adHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mMoPubView.getAdHeight(), displayMetrics);
                    float adWidthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mMoPubView.getAdWidth(), displayMetrics);
                    // The ad's bottom edge sits heightScreenRatio of the screen above the bottom:
                    // for a 1920 px screen, ratio 0.1 and a 150 px ad, y = 1920 - 192 - 150 =
                    // 1578.
                    float posy = (displayMetrics.heightPixels - (displayMetrics.heightPixels * heightScreenRatio)) - adHeightPx;
                    // Aligns the ad to the right edge: a 1080 px wide screen and a 960 px ad give
                    // x = 120.
                    float posx = displayMetrics.widthPixels - adWidthPx;
                    mMoPubView.setX(posx);
                    mMoPubView.setY(posy);
                    mMoPubView.invalidate();
                    mLayout.invalidate();
                }
            });
        } else {
            this.mMoPubView.setX(0.0f);
            this.mMoPubView.setY(0.0f);
        }
    }

    @Override
    public boolean isPluginReady() {
        // Ready means the view exists, not that an ad has loaded.
        return this.mMoPubView != null;
    }

    public void setDTBKeywords(String dtbKeywords) {
        if (this.mMoPubView != null) {
            // Overwrites keywords set by requestBanner or refreshBanner; no load is started here.
            this.mMoPubView.setKeywords(dtbKeywords);
        }
    }
}
