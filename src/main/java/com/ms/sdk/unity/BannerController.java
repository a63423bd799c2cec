/*
 * Shows and hides up to two banner ads, one at the top and one at the bottom of the screen. Each
 * sits in its own FrameLayout container that is added straight to the activity's WindowManager as
 * a panel, not into the view tree. showBanner creates or reuses one BannerWrapper per placement id
 * and creates the container on the UI thread. It then attaches a ready banner view or re-shows the
 * container. When a wrapper reports it was shown, onBannerDisplayed attaches the view only if that
 * position is not hidden and the container's tag holds the same placement id. The hidden flags and
 * container tags are shared with delayed tasks that check them again before acting. Position fixes
 * run after a delay and only in the foreground; otherwise they are marked pending until
 * setForeground(true).
 */
package com.ms.sdk.unity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ms.sdk.string.AdEventStrings;
import com.ms.sdk.wrapper.banner.BannerAdListener;
import com.ms.sdk.wrapper.banner.StandardBannerAd;
import com.peldetro.common.NamedRunnable;
import com.peldetro.common.base.utils.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import debug.DebugLog;
import debug.DebugFlags;

/**
 * This class manages the banner ad views.
 */
public class BannerController
{
    /**
     * Maps placement id to its wrapper. Entries are added only in showBanner and removed only in
     * removeBanner. A container's String tag names the entry it currently shows.
     */
    private final Map<String, BannerWrapper> banners = new ConcurrentHashMap<String, BannerWrapper>( 2 );
    /**
     * A weak reference, so the controller does not keep the activity reachable. Every UI step
     * first checks that it is still set and returns quietly when it has been cleared.
     */
    private WeakReference<Activity> activityRef;
    private UnityCallback eventListener;
    /**
     * Window-level containers. Each is null until createBannerContainer's UI-thread runnable has
     * run, and is set back to null by removeViewFromWindow after a successful removal.
     */
    private FrameLayout topView, bottomView;
    /**
     * Records the caller's latest show or hide request per position, even while no container
     * exists. Delayed hide tasks, onBannerDisplayed and setForeground read these flags again, so a
     * late callback does not undo a hide.
     */
    private boolean  topHidden, bottomHidden;
    /**
     * Y offset in pixels that updateTopLayout applies to the top container. In portrait it is
     * replaced by the notch height; in other orientations it is reset to 0.
     */
    private int topPadding;
    /**
     * Position codes, used both as showBanner's position argument and as BannerWrapper.position.
     * Any other value matches no branch and is ignored.
     */
    protected static final int POSITION_TOP = 0;
    protected static final int POSITION_BOTTOM = 1;
    /**
     * Static, so it is shared by all instances even though it is written through an instance
     * method. Delayed layout tasks do nothing while it is false.
     */
    protected static boolean isForeground;
    /**
     * Set when a layout update is scheduled and cleared when it runs in the foreground.
     * setForeground(true) reschedules the update if the flag is still set.
     */
    private boolean topLayoutPending;
    private boolean bottomLayoutPending;

    /**
     * Returns a system dimension only when the device has neither a permanent menu key nor a back
     * key. Otherwise, or when the resource is missing, it returns 0. The result is never negative.
     */
    private int getNavigationBarHeight(Context context) {
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        if (!hasMenuKey && !hasBackKey) {
            Resources resources = context.getResources();
            int orientation = resources.getConfiguration().orientation;
            boolean isLargeScreen = isLargeScreen(context);
            String res = null;
            // The resource name depends on screen size and orientation: large screens read the
            // landscape height in landscape, while smaller screens read the bar width instead.
            if (isLargeScreen){
                res = orientation == Configuration.ORIENTATION_PORTRAIT
                        ? "navigation_bar_height" : "navigation_bar_height_landscape";
            } else {
                res = orientation == Configuration.ORIENTATION_PORTRAIT
                        ? "navigation_bar_height" : "navigation_bar_width";
            }
            // getIdentifier returns 0 for an unknown name, so the > 0 test falls through to the 0
            // result.
            int resourceId = resources.getIdentifier(res, "dimen", "android");
            if (resourceId > 0) {
                return resources.getDimensionPixelSize(resourceId);
            }
        }
        return 0;
    }

    /**
     * Returns the full physical display size in pixels. Its y is taken as the bottom edge of the
     * screen when the bottom banner is placed.
     */
    private Point getRealScreenSize(Context context){
        Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        Point point = new Point();
        //getRealSize 将应用程序窗口设定为屏幕大小
        //getSize 将应用程序窗口设定为减去了navigation_bar_height的尺寸
        //如果配置界面显示中隐藏了 用getSize获取的值是不准确的，所以用getRealSize
        display.getRealSize(point);
        return point;
    }

    /**
     * With force the hide runs even when the container is already not VISIBLE.
     */
    private void hideBannerAt(int position, boolean force){
        // With a container present, the flag is set before any UI work so that tasks already
        // queued see it. The hide runs if the container is still VISIBLE or force is set. No event
        // is sent here because hideGroupView sends the HIDDEN event.
        if (position == POSITION_TOP && topView != null) {
            topHidden = true;
            if (topView.getVisibility() == View.VISIBLE || force) {
                hideGroupView(topView, force);
            }
            return ;
        }
        if (position == POSITION_BOTTOM && bottomView != null) {
            bottomHidden = true;
            if (bottomView.getVisibility() == View.VISIBLE || force) {
                hideGroupView(bottomView, force);
            }
            return ;
        }
        // With no container yet, only the flag is recorded, so a banner that loads later stays
        // detached. An INVISIBLE event is sent instead of HIDDEN. A position code that is neither
        // 0 nor 1 does nothing at all.
        if (position == POSITION_BOTTOM) {
            bottomHidden = true;
            if (eventListener != null) {
                eventListener.onAdEvent(AdEventStrings.BOTTOM_BANNER_INVISIBLE, "BottomBanner will be invisible","");
            }
        } else if (position == POSITION_TOP) {
            topHidden = true;
            if (eventListener != null) {
                eventListener.onAdEvent(AdEventStrings.TOP_BANNER_INVISIBLE, "TopBanner will be invisible","");
            }
        }
    }

    /**
     * Marks the container's placement as hidden and calls reloead on it. Then, on the UI thread,
     * it hides the first child at once, sets the container GONE 50 ms later, and reports the
     * HIDDEN event.
     */
    private void hideGroupView(final ViewGroup group, final boolean force ) {
        // When the activity is gone, nothing happens: the wrapper is not marked hidden and no
        // event is sent.
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        // mark the banner of this container as hidden and reload it
        Object object = group.getTag();
        // The tag holds the placement id; a null or non-String tag skips the wrapper step.
        if(object instanceof String){
            String key = (String)object;
            BannerWrapper bannerWrapper = banners.get(key);
            if(bannerWrapper != null){
                bannerWrapper.setHiden(true);
                bannerWrapper.reloead();
            }
        }
        final Activity activity = activityRef.get();
        if(activity!=null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Visibility is checked again on the UI thread because it can change between
                    // posting and running; force skips the check.
                    if(group.getVisibility() != View.VISIBLE && !force) {
                        return ;
                    }

                    group.clearAnimation();
                    if (group.getChildCount() > 0) {
                        // Only the first child is handled; addAdView clears the container before
                        // adding, so it holds one banner.
                        View childbv = group.getChildAt(0);
                        int gv = childbv.getVisibility();
                        if(gv == View.VISIBLE) {
                            childbv.clearAnimation();
                            childbv.setVisibility(View.GONE);
                        }
                    }
                    group.requestLayout();
                    // The container itself goes GONE only if its position is still hidden after 50
                    // ms. A showBanner in between clears the flag, and the container stays VISIBLE
                    // with a GONE child, which showBannerView then repairs.
                    ThreadUtils.postDelayed(new NamedRunnable("hideBannerView") {
                        @Override
                        public void run() {
                            showLog();
                            // A group that is no longer topView or bottomView, for example after
                            // removal, fails both tests and is still set GONE.
                            if ((group == topView && !topHidden) || (group == bottomView && !bottomHidden)) {
                                return;
                            }
                            group.setVisibility(View.GONE);
                        }
                    }, 50);
                    MsPolyProxy.unityLogi("banner ====>", "hideBannerView() did set view GONE, force: " + force);


                    // The event is sent right away, before the delayed GONE. Any group that is not
                    // topView reports the bottom event.
                    if (eventListener != null) {
                        if (group == topView) {
                            eventListener.onAdEvent(AdEventStrings.TOP_BANNER_HIDDEN, AdEventStrings.TOP_HIDDEN_MESSAGE,"");
                        } else {
                            eventListener.onAdEvent(AdEventStrings.BOTTOM_BANNER_HIDDEN, AdEventStrings.BOTTOM_HIDDEN_MESSAGE, "");
                        }
                    }
                }
            });
        }
    }

    /**
     * True only when the FLAG_FULLSCREEN bit is set in the window's layout flags.
     */
    private boolean isFullscreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    /**
     * On returning to the foreground, it runs deferred layout updates and then hides again any
     * hidden position whose container still shows something.
     */
    protected void setForeground(boolean isForeground) {
        this.isForeground = isForeground;
        if (isForeground) {
            //这个界面显示的时候更新banner位置
            if (bottomLayoutPending) {
                // The pending flag is cleared even when the position is hidden or has no
                // container, so in that case the update is dropped rather than kept.
                bottomLayoutPending = false;
                if (bottomView != null && !bottomHidden) {
                    scheduleBottomUpdate(bottomView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                }
            }

            if (topLayoutPending) {
                topLayoutPending = false;
                if (topView != null && !topHidden) {
                    // scheduleTopUpdate ignores its gravity argument; updateTopLayout builds its
                    // own TOP layout params.
                    scheduleTopUpdate(topView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                }
            }

            // -10000 appears only in the log, for a container that does not exist.
            int topVisibility      = topView     == null ? -10000 : topView.getVisibility();
            int bottomVisibility   = bottomView  == null ? -10000 : bottomView.getVisibility();
            MsPolyProxy.unityLogi("banner ====>", "topFrameLayout    is hide:" + topHidden+", visibility: " +topVisibility);
            MsPolyProxy.unityLogi("banner ====>", "bottomFrameLayout is hide:" + bottomHidden+", visibility: "+bottomVisibility);
            // A position the caller hid may still show something, for example after a view was
            // attached while the app was in the background. hasVisibleChild decides whether to
            // force the hide again.
            if(topHidden && topView != null){
                boolean isVisible = hasVisibleChild(topView);
                MsPolyProxy.unityLogi("banner ====>", "topFrameLayout visible: " + isVisible + ", SDK_INT: " + Build.VERSION.SDK_INT);
                // From API 26 up, the hide is forced only when something is visible. A container
                // with children is made VISIBLE first, so the forced hide ends with the 50 ms GONE
                // step.
                if(Build.VERSION.SDK_INT >= 26) {
                    if (isVisible) {
                        if (topView.getChildCount() >0 && topView.getVisibility() != View.VISIBLE) {
                            topView.setVisibility(ViewGroup.VISIBLE);
                        }
                        hideBannerAt(POSITION_TOP, true);
                    }
                } else {
                    // Below API 26, hideBannerAt always runs and force equals isVisible. With
                    // nothing visible and the container not VISIBLE, only the flag is set again.
                    hideBannerAt(POSITION_TOP, isVisible ? true : false);
                }
            }
            if(bottomHidden && bottomView != null){
                boolean isVisible = hasVisibleChild(bottomView);
                MsPolyProxy.unityLogi("banner ====>", "bottomFrameLayout visible: " + isVisible + ", SDK_INT: " + Build.VERSION.SDK_INT);
                if(Build.VERSION.SDK_INT >= 26) {
                    if (isVisible) {
                        if (bottomView.getChildCount() >0 && bottomView.getVisibility() != View.VISIBLE) {
                            bottomView.setVisibility(ViewGroup.VISIBLE);
                        }
                        hideBannerAt(POSITION_BOTTOM, true);
                    }
                } else {
                    hideBannerAt(POSITION_BOTTOM, isVisible ? true : false);
                }
            }
        }
    }

    /**
     * Masks the size bits of screenLayout; both large and xlarge pass, since the size constants
     * increase with size.
     */
    private boolean isLargeScreen(Context context){
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    //对viewgroup view-viewgroup-view 结构遍历查看其子view是否visiable
    private boolean hasVisibleChild(ViewGroup viewGroup){
        // Null counts as nothing visible.
        if(viewGroup == null){
            return false;
        }
        // A VISIBLE container counts at once, even with no children. So any VISIBLE container
        // makes setForeground force a hide.
        if(viewGroup.getVisibility() == View.VISIBLE){
            MsPolyProxy.unityLogi("banner ====>", "viewGroup isvisible ");
            return true;
        }
        int size1 = viewGroup.getChildCount();
        MsPolyProxy.unityLogi("banner ====>", "viewGroup child size "+size1);
        // Each direct child's own flag is checked. A child ViewGroup that is not VISIBLE is still
        // searched recursively, so a VISIBLE grandchild counts even though it would not be drawn.
        for(int i=0; i<size1;i++){
            View child = viewGroup.getChildAt(i);
            if(child.getVisibility() == View.VISIBLE){
                MsPolyProxy.unityLogi("banner ====>", "viewGroup child at " +i +" "+child.getClass().getSimpleName()+"] is visible");
                return true;
            }

            if(child instanceof ViewGroup){
                ViewGroup child2 = (ViewGroup)child;
                int size2 = child2.getChildCount();
                MsPolyProxy.unityLogi("banner ====>", "viewGroup child2 size "+size2);
                if(size2 > 0){
                    if(hasVisibleChild(child2)){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * remove bottom/top view from window
     * @param viewGroup
     */
    private void removeViewFromWindow(final ViewGroup viewGroup ){
        // A null group, meaning no container at that position, or no activity reference does
        // nothing.
        if(viewGroup == null || activityRef == null){
            return ;
        }
        // If the activity has been collected, nothing is removed and the field keeps pointing at
        // the attached container.
        final Activity activity = activityRef != null ? activityRef.get() : null;
        if(activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        MsPolyProxy.unityLogi("banner ====>","removeAdViewFrom getChildCount:"+viewGroup.getChildCount());
                        viewGroup.clearAnimation();
                        viewGroup.setBackground(null);//先清除backgroud
                        viewGroup.removeAllViews();
                        viewGroup.requestLayout();
                        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                        // removeView throws if the container is not attached to this window
                        // manager. The catch below then skips clearing the field.
                        wm.removeView(viewGroup);
                        // Clearing the field lets createBannerContainer build a new container on
                        // the next showBanner. This runs later on the UI thread, so a
                        // createBannerContainer call that gets in first still sees the old
                        // container.
                        if (viewGroup == bottomView) {
                            bottomView = null;
                        }
                        if (viewGroup == topView) {
                            topView = null;
                        }
                        MsPolyProxy.unityLogi("banner ====>", "removeAdViewFrom did setVisibility(GONE) ");
                    }catch (Throwable e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * With force, showBannerView runs even when the container is already VISIBLE. With no container,
     * only the hidden flag is cleared, so the next load can attach the banner.
     */
    private void showBannerAt(int position, final boolean force){
        // The flag is cleared before the UI work, so a delayed GONE already queued by
        // hideGroupView sees it and leaves the container alone.
        if (position == POSITION_TOP && topView != null) {
            topHidden = false;
            boolean visibility = topView.getVisibility() == View.VISIBLE ? true : false;
            MsPolyProxy.unityLogi("banner ====>", "show top Banner, view is shown: " + visibility + ", force: " + force);
            // showBanner always passes force, so showBannerView also runs when the container is
            // VISIBLE, which brings back a child left GONE by a cancelled hide.
            if (!visibility || force) {
                showBannerView(topView);
            }
            return ;
        }
        if (position == POSITION_BOTTOM && bottomView != null) {
            bottomHidden = false;
            boolean visibility = bottomView.getVisibility() == View.VISIBLE ? true : false;
            MsPolyProxy.unityLogi("banner ====>", "show bottom Banner, view is shown: " + visibility + ", force: " + force);
            if (!visibility || force) {
                showBannerView(bottomView);
            }
            return;
        }
        // With no container, only the flag is cleared. A later onBannerDisplayed or showBanner
        // then attaches the view.
        if (position == POSITION_BOTTOM) {
            bottomHidden = false;
        }else if (position == POSITION_TOP) {
            topHidden = false;
        }
        MsPolyProxy.unityLogi("banner ====>", "showBanner do nothing, maybe the parent view is null.");
    }

    /**
     * Clears the wrapper's hidden mark; unlike the hide path, there is no reload. On the UI thread
     * it then makes the container and its first child VISIBLE.
     */
    private void showBannerView(final ViewGroup group) {
        if(activityRef == null || activityRef.get() == null){
            return ;
        }
        Object o = group.getTag();
        if(o instanceof String) {
            String key = (String) o;
            BannerWrapper bannerWrapper = banners.get(key);
            if (bannerWrapper != null) {
                bannerWrapper.setHiden(false);
            }
        }
        final Activity activity = activityRef.get();
        if(activityRef != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int vi =  group.getVisibility();
                    // Also runs when the container is VISIBLE but its child is not, which is the
                    // state hideGroupView leaves during its 50 ms delay.
                    if(vi == View.INVISIBLE || vi == View.GONE || (group.getChildCount() > 0 && group.getChildAt(0).getVisibility() != View.VISIBLE)) {
                        group.setVisibility(View.VISIBLE);
                        if(group.getChildCount() > 0){
                            group.getChildAt(0).setVisibility(View.VISIBLE);
                        }
                        MsPolyProxy.unityLogi("banner ====>", "showBannerView is call invisible:" + group.getVisibility());
                    }
                }
            });
        }
    }

    /**
     * Counts bottom-layout retries. It is reset to 0 only when a retry is deferred in the
     * background; a successful update does not reset it.
     */
    private int retryCount;
    /**
     * At most one retry is queued; the previous one is removed before a new one is posted.
     */
    private NamedRunnable pendingTask;
    private void retryBottomUpdate(final View view){
        // In the background, retrying stops and the update is marked pending, so
        // setForeground(true) schedules a fresh attempt and the counter starts again.
        if (!isForeground) {
            bottomLayoutPending = true;
            retryCount = 0;
            return;
        }

        // Calls made with the counter at 0 through 30 proceed, giving 31 retries of 600 ms, about
        // 18.6 s of waiting, before it gives up.
        if (retryCount > 30) {
            return;
        }
        ++retryCount;
        if (pendingTask != null) {
            ThreadUtils.removeCallbacks(pendingTask);
            pendingTask = null;
        }

        pendingTask = new NamedRunnable("mDelayRunner") {
            @Override
            public void run() {
                showLog();
                try {
                    // The field is cleared first, so a retry queued from inside updateBottomLayout
                    // does not try to remove this task. Any Throwable is swallowed.
                    pendingTask = null;
                    updateBottomLayout(view);
                } catch (Throwable t) {}
            }
        };
        ThreadUtils.postDelayed(pendingTask, 600);
    }

    /**
     * Moves the bottom container to the physical bottom edge. It switches to TOP gravity with y =
     * screen height minus view height and recenters horizontally. It changes the window only when
     * the on-screen position differs.
     */
    private void updateBottomLayout(View view){
        if(activityRef == null || activityRef.get() == null){
            return ;
        }
        Activity activity = activityRef.get();
        WindowManager wm = (WindowManager) activity.getSystemService(android.content.Context.WINDOW_SERVICE);
        final Point point = getRealScreenSize(activity);
        // retry later while the screen does not match the activity's orientation
        int screenOrient = MsBaseProxy.sActivityOrentation;
        // For example, a portrait activity with a real size of 2340×1080 has not finished
        // rotating, so the update is retried later instead of using a landscape size.
        if(screenOrient == Configuration.ORIENTATION_PORTRAIT){//竖屏Activity
            if(point.x > point.y){//宽大于长度,横屏
                //先重试
                retryBottomUpdate(view);
                MsPolyProxy.unityLogi("banner ====>", "updateWindowViewToBottom, Screen is not portrait.");
                return;
            }
        }else if(screenOrient == Configuration.ORIENTATION_LANDSCAPE){//横屏Activity
            if(point.x < point.y){//宽小于长度,竖屏
                retryBottomUpdate(view);
                MsPolyProxy.unityLogi("banner ====>", "updateWindowViewToBottom, Screen is not landscape.");
                return;
            }
        }
        //底部虚拟按键
        int navHt = this.getNavigationBarHeight(activity);
        // navHt is never negative, so this branch is always taken; the bar height itself is only
        // logged.
        if(navHt >= 0){
            // TOP gravity with y measured from the top, instead of the BOTTOM gravity the
            // container was added with, so y is computed from the real display height.
            WindowManager.LayoutParams layoutParams = createLayoutParams(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            // Height is 0 before the first layout, so the measured height is used instead. If both
            // are 0, it returns without updating and without retrying.
            int vHt = view.getHeight();
            if(vHt == 0){
                vHt = view.getMeasuredHeight();
            }
            if (vHt != 0) {
                // For example, a 2340 px tall screen and a 150 px banner give y = 2190.
                layoutParams.y = (point.y - vHt);
                //存在view的W边界超过屏幕的情况
                int vwd = view.getWidth();
                if(vwd > point.x){
                    // Otherwise the width stays WRAP_CONTENT from createLayoutParams.
                    layoutParams.width = point.x;
                }
                //如果view此时不在屏幕底部,调这个方法updateViewLayout会设成该位置
                int[] spositation = new int[2];
                view.getLocationOnScreen(spositation);
                try{
                    boolean hasupdate =false;
                    MsPolyProxy.unityLogi("banner ====>", "updateWindowViewToBottom, spositation[0]:"+ spositation[0] +", spositation[1]: "+ spositation[1]);
                    // The horizontal check applies only to a view that has been laid out and is
                    // narrower than the screen.
                    boolean flag = view.getWidth() > 0 && point.x > view.getWidth();
                    if (flag) {
                        // Expected left edge when centred. For a 1080 px wide screen and a 728 px
                        // wide view, it is (1080 - 728) >> 1 = 176.
                        int tmp = (point.x - view.getWidth()) >> 1;
                        if (tmp != spositation[0]) {
                            // x = 0 with CENTER_HORIZONTAL centers the window; an update is needed
                            // because the actual left edge differs from the expected one.
                            spositation[0] = tmp;
                            layoutParams.x = 0;
                            hasupdate =true;
                        }
                    }
                    // The vertical check runs only when the horizontal check did not already
                    // request an update. It compares the wanted y with the actual top on screen.
                    if (!hasupdate) {
                        if(layoutParams.y != spositation[1]){
                            hasupdate = true;
                        }
                    }
                    // Skipped when both already match, so a repeated call with the view in place
                    // changes nothing.
                    if (hasupdate) {
                        wm.updateViewLayout(view, layoutParams);
                    }
                }catch (Throwable t){
                    t.printStackTrace();
                }

            } else {
                MsPolyProxy.unityLogi("banner ====>", "updateWindowViewToBottom, params.y:"+layoutParams.y+", view ht is 0");
                MsPolyProxy.unityLogi("banner ====>", "updateWindowViewToBottom, wd:"+point.x+",view wd: "+view.getWidth());
                return;
            }
        }
        MsPolyProxy.unityLogi("banner ====>", "updateWindowViewToBottom, screenHt:"+point.y+", navht: "+navHt);
        // Debug-only trace of the key and the resulting top edge.
        if(DebugFlags.isDebugEnabled()){
            Object tag = view.getTag();
            String key = tag instanceof String ? (String)tag : null;
            int [] position = new int[2];
            view.getLocationOnScreen(position);
            DebugLog.logLayout(new String[]{key, null, "updateBottomViewLayout(),"+"screenHeight: "+point.y +", top: "+position[1]});
        }
    }

    /**
     * Sets the top container's y offset and width. Unlike the bottom path, it does not check
     * orientation and never retries.
     */
    private void updateTopLayout(View view){
        if(activityRef == null || activityRef.get() == null){
            return ;
        }
        Activity activity = activityRef.get();
        if(activity == null){
            return ;
        }
        WindowManager wm = (WindowManager) activity.getSystemService(android.content.Context.WINDOW_SERVICE);
        final Point point = getRealScreenSize(activity);
        // In portrait, topPadding becomes NotchScreenHelper.getNotchHeight(), replacing any value
        // from setTopPadding.
        if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            if(!NotchScreenHelper.isNotchChecked()) {
                MsPolyProxy.unityLogi("banner ====>", "updateTopViewLayout hasBangsInStatusBar: " + NotchScreenHelper.hasNotch(activity) + ", height: " + NotchScreenHelper.getNotchHeight());
            }
            topPadding = NotchScreenHelper.getNotchHeight();
        }else if (topPadding != 0) {
            topPadding = 0;
        }
        // True whenever topPadding is non-zero, whether or not it changed.
        boolean topPaddingChanged = topPadding != 0 ? true:false;

        MsPolyProxy.unityLogi("banner ====>", "updateTopViewLayout mTopPadding: "+topPadding+", y: "+point.y);
        int vwd = view.getWidth();
        // The update runs when the view is wider than the screen or an offset applies, and the
        // width is always set to the screen width. For example, in portrait with an 80 px notch: y
        // = 80, width = point.x.
        if (vwd > point.x || topPaddingChanged) {
            WindowManager.LayoutParams layoutParams = createLayoutParams(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            layoutParams.width = point.x;
            if(topPaddingChanged){
                layoutParams.y = topPadding;
            }
            try {
                wm.updateViewLayout(view, layoutParams);
                MsPolyProxy.unityLogi("banner ====>", "updateTopViewLayout ok, topPaddingChanged: "+topPaddingChanged);
            }catch (Throwable t){
                t.printStackTrace();
            }
        }
        if (DebugFlags.isDebugEnabled()) {
            Object tag = view.getTag();
            String key = tag instanceof String ? (String)tag : null;
            int [] position = new int[2];
            view.getLocationOnScreen(position);
            DebugLog.logLayout(new String[]{key, null,  "updateTopViewLayout()," + "left: " + position[0]+", "+"top: " + position[1]});
        }
        MsPolyProxy.unityLogi("banner ====>", "updateTopViewLayout, screen:"+point.x+", view wd: "+view.getWidth());
    }

    /**
     * The gravity argument is unused. It marks the update pending and runs it after 300 ms only in
     * the foreground; otherwise the pending flag stays set for setForeground(true).
     */
    private void scheduleBottomUpdate(final View view, final int gravity){
        bottomLayoutPending = true;
        ThreadUtils.postDelayed(new NamedRunnable("updateWindowViewToBottom") {
            @Override
            public void run() {
                showLog();
                try {
                    if(isForeground) {
                        bottomLayoutPending = false;
                        updateBottomLayout(view);
                    }
                } catch (Throwable t) {}
            }
        }, 300);
    }

    /**
     * Same as the bottom version, but posted on the view itself with a 200 ms delay; the gravity
     * argument is unused.
     */
    private void scheduleTopUpdate(final View view,final int gravity){
        topLayoutPending = true;
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if(isForeground) {
                        topLayoutPending = false;
                        updateTopLayout(view);
                    }
                } catch (Throwable t) {
                }
            }
        }, 200);
    }

    //banner 对象传入
    private void addAdView(final ViewGroup group, final View view, final int type, final String id) {

        // Quick bail if we're not able to process the ad.
        if ( null == activityRef || activityRef.get() == null )
        {
            return;
        }

        // If the container already belongs to this id, or id is null, and the view is already one
        // of its children, it returns. A repeated display then does not remove and re-add the
        // view.
        if( null != view && group!=null){

            Object object = group.getTag();

            if(object instanceof String){

                String key = (String)object;
                if(id == null || key.equals(id)){
                    final int count = group.getChildCount();
                    // skip if the view is already in the container
                    for(int index = 0; index < count; index++){
                        View childbv = group.getChildAt(index);
                        if(childbv == view){
                            return ;
                        }

                    }
                }
            }

        }

        // Validate the container and the ad view.
        final Activity activity = activityRef.get();
        if ( null == group || null == view || null == activityRef )
        {
            return;
        }

        // Layout the ad at the specified position.
        final FrameLayout.LayoutParams flContainer = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT );
        // Centers the banner inside its container; the container's window handles the screen
        // position.
        flContainer.gravity = Gravity.CENTER_HORIZONTAL;

        // Wrap the ad view in a FrameLayout for easier management.
        activity.runOnUiThread( new Runnable()
        {
            @Override
            public void run()
            {
                try{
                    // The container now belongs to this placement; with a null id the tag becomes
                    // null.
                    group.setTag(id);
                    // The container is cleared so it holds only this banner. addView throws if the
                    // view still has another parent, and the catch below absorbs that.
                    group.removeAllViews();
                    int state =group.getVisibility();
                    // Attaching means showing, so a GONE or INVISIBLE container is made VISIBLE;
                    // callers clear the hidden flag beforehand.
                    if(state ==View.INVISIBLE || state ==View.GONE){
                        group.setVisibility(View.VISIBLE);
                    }

                    group.addView( view, flContainer );
                    group.requestLayout();

                    group.postInvalidate();
                    MsPolyProxy.unityLogi("banner ====>","addAdView into groupView type:"+type);
                }catch (Throwable e){
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Adds the view as its own window using createLayoutParams. WindowManager.addView can throw;
     * createBannerContainer catches that and leaves the field null.
     */
    private void addWindowView( final View view ,final int align) {
        if(activityRef == null || activityRef.get()==null){
            return ;
        }
        Activity activity = activityRef.get();
        if(activity != null) {
            WindowManager wm = (WindowManager) activity.getSystemService(android.content.Context.WINDOW_SERVICE);
            WindowManager.LayoutParams layoutParams = createLayoutParams(align);
            wm.addView(view, layoutParams);
        }
    }

    /**
     * Creates the container lazily on the UI thread. The null check runs on the caller's thread,
     * so when called from another thread the field is still null on return.
     */
    private void createBannerContainer(final int type, final String cpid ) {
        // Quick bail if we're not able to process the ad.
        if ( null == activityRef || activityRef.get() == null )
        {
            return;
        }

        final Activity activity = activityRef.get();
        if(type == POSITION_TOP) {
            if (topView == null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        topView = new FrameLayout(activity);
                        try {
                            addWindowView(topView, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                            // The tag is set only after the window add succeeds.
                            topView.setTag(cpid);
                        } catch (Throwable e) {
                            // A failed add leaves the field null, so the next call tries again.
                            topView = null;
                            e.printStackTrace();
                        } finally {
                            if (topView != null) {
                                // New containers start GONE; addAdView or showBannerView makes
                                // them visible.
                                topView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        } else if(type == POSITION_BOTTOM){

            // Same as the top container, but with BOTTOM gravity, which updateBottomLayout later
            // replaces with TOP gravity and an explicit y.
            if(bottomView == null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bottomView = new FrameLayout(activity);
                        try {
                            addWindowView(bottomView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                            bottomView.setTag(cpid);
                        } catch (Throwable e) {
                            MsPolyProxy.unityLogi("banner ====>", "addAdView bottomview Throwable ："+e);
                            bottomView = null;
                            e.printStackTrace();
                        }finally {
                            if( bottomView != null ) {
                                bottomView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * A panel window that cannot take focus and is not touch-modal, so touches outside it reach
     * the activity. FLAG_LAYOUT_IN_SCREEN places it in screen coordinates, matching the
     * getRealSize and getLocationOnScreen values used for positioning.
     */
    private WindowManager.LayoutParams createLayoutParams(int align) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.format = PixelFormat.TRANSLUCENT;
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        lp.gravity = align;

        return lp;
    }

    /**
     * Entry point for showing a placement at a position.
     */
    protected void showBanner( final String cpPlaceId, final int position ) {

        MsPolyProxy.unityLogi("banner ====>", "call showBanner(" + position + ") ");

        if ( null == activityRef || activityRef.get() == null ){
            return;
        }


        // One wrapper per placement id, created on first show and kept until removeBanner.
        boolean hasKey = banners.containsKey(cpPlaceId);

        BannerWrapper banner = null;
        if(hasKey){
            banner = banners.get(cpPlaceId);
        }
        // Position is stored only when the wrapper is created. A later call with the same id but
        // another position creates that container, while attaching still follows banner.position.
        if( null == banner ) {
            banner = new BannerWrapper(activityRef.get(),cpPlaceId);
            banner.placeId = cpPlaceId;
            banner.position = position;
            banner.listener = bannerListener;
            banners.put( cpPlaceId, banner );
        }
        // The container may not exist yet when the tag is read below, since creation is posted to
        // the UI thread.
        createBannerContainer(position,cpPlaceId);
        // if the container holds another placement and this one is not loaded yet, switch the container to this placement
        Object tag = null;
        if(position == POSITION_TOP && topView != null){
            tag =  topView.getTag();
        }else if(position == POSITION_BOTTOM && bottomView != null){
            tag =  bottomView.getTag();
        }
        if (tag instanceof String){
            String preKey = (String)tag;
            // When another placement owns the container and this one has no ready view, the tag
            // moves to this id. loaded becomes true if getBannerView() already returns a view, so
            // the attach below takes it at once.
            if(!preKey.equals(cpPlaceId)){
                if(!(banner.loaded )) {
                    if(position == POSITION_TOP){
                        topView.setTag(cpPlaceId);
                    }else {
                        bottomView.setTag(cpPlaceId);
                    }
                    banner.loaded = banner.getBannerView() != null ;
                }
            }
        }
        // With a ready view and a container, loaded is cleared, the hidden flag is cleared, the
        // view is attached, and a position fix is scheduled. Otherwise the existing container is
        // shown by force.
        if(banner.loaded && (banner.position == POSITION_TOP ? topView : bottomView) != null){
            banner.loaded = false;
            if (banner.position == POSITION_TOP) {
                topHidden = false;
                addAdView(topView, banner.getBannerView(), POSITION_TOP,  cpPlaceId);
                scheduleTopUpdate(topView, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            } else if (banner.position == POSITION_BOTTOM) {
                bottomHidden = false;
                addAdView(bottomView, banner.getBannerView(), POSITION_BOTTOM, cpPlaceId);
                scheduleBottomUpdate(bottomView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            }
        }else {
            showBannerAt(position,true);
        }
    }

    /**
     * The hide is always forced.
     */
    protected void hideBanner( final int position ) {
        MsPolyProxy.unityLogi( "banner ====>", "call hideBanner(" + position + ") " );
        hideBannerAt(position,true);
    }

    protected void removeBanner( final String cpPlaceId ){
        if (this.banners == null ) {
            if(eventListener != null){
                eventListener.onAdEvent( AdEventStrings.BANNER_REMOVE, AdEventStrings.REMOVE_FAILED_PREFIX+cpPlaceId, cpPlaceId);
            }
            return ;
        }

        // The lookup, destroy and view removal run on the main thread.
        ThreadUtils.runOnMainThread(new NamedRunnable("removeBanner") {
            @Override
            public void run() {
                showLog();
                BannerWrapper banner = null;
                if (banners.containsKey(cpPlaceId)){
                    banner = banners.remove( cpPlaceId );
                    MsPolyProxy.unityLogi( "banner ====>", "did removeBanner :"+(banner == null ? false: true) );
                }

                if(banner != null ) {
                    // The wrapper is destroyed before its container is removed from the window.
                    banner.destroy();
                    int pos =  banner.position;
                    // The container at the wrapper's position is removed even when its tag names
                    // another placement, and that position is marked hidden.
                    if (pos == POSITION_TOP) {
                        topHidden = true;
                        removeViewFromWindow(topView);

                    } else if (pos == POSITION_BOTTOM){
                        bottomHidden = true;
                        removeViewFromWindow(bottomView);
                    }
                    if (eventListener != null) {
                        eventListener.onAdEvent( AdEventStrings.BANNER_REMOVE, AdEventStrings.REMOVED_PREFIX + cpPlaceId, cpPlaceId);
                    }
                    if(DebugFlags.isDebugEnabled()){
                        DebugLog.log(cpPlaceId, null, "removeBanner() success");
                    }
                }else {
                    // An id with no wrapper reports the REMOVE_FAILED event.
                    if(eventListener != null){
                        eventListener.onAdEvent( AdEventStrings.BANNER_REMOVE, AdEventStrings.REMOVE_FAILED_PREFIX+cpPlaceId, cpPlaceId);
                    }
                    if(DebugFlags.isDebugEnabled()){
                        DebugLog.log(cpPlaceId, null, "removeBanner() fail, bannerWrapper is null.");
                    }
                }
            }
        });
    }

    protected void setActivity( final Activity activity ) {
        // Note: always clean up references to old items
        if ( activityRef != null )
        {
            // Only the old reference is cleared; containers created with the previous activity
            // stay in place.
            activityRef.clear();
        }

        this.activityRef = new WeakReference<Activity>( activity );
    }

    protected void setListener( UnityCallback listener ) {
        eventListener = listener;
    }

    protected void setTopPadding(int py){
        if(topPadding != py){
            // The new value is kept only when Build.DEVICE, BRAND and MODEL all match these
            // literals; otherwise it is only logged. updateTopLayout later overwrites topPadding
            // either way.
            if(Build.DEVICE.equals("HWEML") && Build.BRAND.equals("HUAWEI") && Build.MODEL.equals("EML-AL00") ){
                topPadding = py;
            }
            MsPolyProxy.unityLogi( "banner ====>", "mTopPadding:"+topPadding );
        }
    }

    /**
     * A banner ad that listens to itself and forwards show and click events to BannerCallback. Its
     * fields are set by showBanner.
     */
    private static class BannerWrapper extends StandardBannerAd implements BannerAdListener
    {
        String placeId;
        int position;
        /**
         * Set by onShown and cleared when the view is attached. True means a view is ready but not
         * yet in a container.
         */
        boolean loaded;
        BannerCallback listener;
        public BannerWrapper(Activity activity, String placeId)
        {
            super(activity, placeId);
            this.setBannerAdListener(this);
        }

        /**
         * Implemented by bannerListener; hasBanner lets a wrapper check that the controller still
         * maps its id.
         */
        protected interface BannerCallback
        {
            void onBannerDisplayed(BannerWrapper banner);
            void onBannerClicked(BannerWrapper banner );
            boolean hasBanner(String cpPlaceId);
        }

        @Override
        public void onShown()
        {
            // loaded is set even when the check below fails, so a removed placement only records
            // that it is ready.
            loaded = true;
            // Callbacks for an id no longer in the map are dropped, so a late show after
            // removeBanner attaches nothing.
            if (listener != null && listener.hasBanner(placeId) ){
                listener.onBannerDisplayed( this );
            }
        }

        @Override
        public void onClicked()
        {
            if( listener != null )
            {
                listener.onBannerClicked( this );
            }
        }
    }

    private BannerWrapper.BannerCallback bannerListener = new BannerWrapper.BannerCallback(){
        @Override
        public void onBannerDisplayed( final BannerWrapper banner )
        {
            // While its position is hidden, a loaded banner is not attached and its loaded flag
            // stays set. The next showBanner for that placement attaches it at once.
            if( banner.loaded ){
                // For each position, the view is attached only when the container exists, is not
                // hidden, and its tag equals this placement id. On any early return, loaded stays
                // true and no event is sent.
                if (banner.position == POSITION_TOP) {
                    if (topView == null) {
                        return;
                    }
                    // A hidden position is kept hidden, by force if anything still shows.
                    if (topHidden) {
                        boolean isVisible = hasVisibleChild(topView);
                        if( isVisible){
                            hideBannerAt(POSITION_TOP, true);
                        }
                        MsPolyProxy.unityLogi("banner ====>", "top banner is hidden, don't to show it, cpid:"+banner.placeId);
                        return ;
                    }
                    // A missing tag, or a tag naming another placement, leaves the view
                    // unattached; showBanner for this id later moves the tag.
                    Object obj = (Object)topView.getTag();
                    if(obj == null || !(obj instanceof String)){
                        MsPolyProxy.unityLogi("banner ====>", "onBannerDisplayed not exist tag value at cpid:"+banner.placeId);
                        return ;
                    }

                    String key = (String)obj;
                    if(!key.equals(banner.placeId)){
                        MsPolyProxy.unityLogi("banner ====>", "onBannerDisplayed don't addAdView tagid"+key+" unequals  cpid:"+banner.placeId);
                        return ;
                    }
                    // Clearing loaded before attaching lets the DISPLAYED event below fire.
                    banner.loaded = false;
                    addAdView(topView, banner.getBannerView(), POSITION_TOP, banner.placeId);
                    scheduleTopUpdate(topView, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                } else if (banner.position == POSITION_BOTTOM) {
                    if (bottomView == null) {
                        return;
                    }
                    if (bottomHidden) {
                        boolean isVisible = hasVisibleChild(bottomView);
                        if( isVisible){
                            hideBannerAt(POSITION_BOTTOM, true);
                        }
                        MsPolyProxy.unityLogi("banner ====>", "bottom banner is hidden, don't to show it, cpid:"+banner.placeId);
                        return ;
                    }
                    Object obj = (Object)bottomView.getTag();
                    if(obj == null || !(obj instanceof String)){
                        MsPolyProxy.unityLogi("banner ====>", "onBannerDisplayed not exist tag value at cpid:"+banner.placeId);
                        return ;
                    }

                    String key = (String)obj;
                    if(!key.equals(banner.placeId)){
                        MsPolyProxy.unityLogi("banner ====>", "onBannerDisplayed don't addAdView tagid"+key+" unequals  cpid:"+banner.placeId);
                        return ;
                    }
                    banner.loaded = false;
                    addAdView(bottomView, banner.getBannerView(), POSITION_BOTTOM, banner.placeId);
                    scheduleBottomUpdate(bottomView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                }

                // loaded is false only after an attach, so the event is sent once per attach; a
                // position code other than 0 or 1 sends none.
                if (eventListener != null && !banner.loaded) {
                    eventListener.onAdEvent( AdEventStrings.BANNER_DISPLAYED , AdEventStrings.DISPLAYED_PREFIX + banner.placeId , banner.placeId);
                }
            }
        }

        @Override
        public void onBannerClicked( final BannerWrapper banner )
        {
            if( eventListener != null )
            {
                eventListener.onAdEvent( AdEventStrings.BANNER_CLICKED , AdEventStrings.CLICKED_PREFIX + banner.placeId , banner.placeId);
            }
        }

        // True when cpPlaceId is non-null and currently maps to a wrapper.
        @Override
        public boolean hasBanner(String cpPlaceId) {
            boolean exist = ( banners != null && cpPlaceId!=null && banners.get(cpPlaceId) != null );
            MsPolyProxy.unityLogi("banner ====>", "exist cpPlaceId:"+cpPlaceId+",exist: "+exist);
            return exist;
        }
    };

}
