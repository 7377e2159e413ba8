/*
 * Extends the navigation SDK's route-planning screen with a text badge showing the app name, added
 * only when AdSdkInitializer.shouldShowLogo() allows it. onCreate sets the location permission
 * lists, registers with EventBus, finds the SDK's top route-selection layout inside the window
 * content view, places the badge there and keeps the screen on. SelfLogoEvent type 1 or 2 moves
 * the badge between that top layout and the content view, and useFrameLayout records the choice.
 * onConfigurationChanged reads useFrameLayout to put the badge back in the same parent, using
 * different content-view margins in landscape.
 */
package com.lz.byyjj.map;

import android.Manifest;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.navi.AmapRouteActivity;
import com.calleza.aikan.R;
import com.lz.byyjj.map.event.SelfLogoEvent;
import com.lz.gg.sdk.AdSdkInitializer;
import com.lz.wl.util.PublicUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyRouteActivity extends AmapRouteActivity implements View.OnClickListener {

    /**
     * The window's content view, looked up through Window.ID_ANDROID_CONTENT; the badge goes here
     * after a type-2 event.
     */
    private FrameLayout contentFrame;//底部
    private RelativeLayout routeTopLayout;//顶部

    /**
     * Margins in dp, converted by dip2Px; used whenever the badge sits in routeTopLayout, in
     * either orientation.
     */
    private int leftMargin = 50;
    private int bottomMargin = 8;

    /**
     * Content-view margins used in portrait and by the type-2 event.
     */
    private int frameLeftMargin = 10;
    private int frameBottomMargin = 62;

    private int landscapeFrameLeftMargin = 195;//横屏距左
    private int landscapeFrameBottomMargin = 62;//横屏距底

    /**
     * False until a type-2 event arrives; only onConfigurationChanged reads it, to choose the
     * badge's parent again.
     */
    private boolean useFrameLayout = false;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Assigned after super.onCreate and replace the inherited lists; the Q list adds
        // background location, a permission that exists from Android 10 on.
        needPermissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        needPermissionsForQ = new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        // Paired with unregister in onDestroy; without this, onAddSelfLogoEvent never receives
        // events.
        EventBus.getDefault().register(this);
        contentFrame = findViewById(Window.ID_ANDROID_CONTENT);
        // Searches the whole content tree for the SDK's id; if no view matches, routeTopLayout
        // stays null and addLogo returns without adding anything.
        routeTopLayout = (RelativeLayout) findChildById(contentFrame, com.amap.api.navi.R.id.navi_sdk_route_select_top);
        addLogo(routeTopLayout, leftMargin, bottomMargin);
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 根据id查找子控件
     */
    private View findChildById(ViewGroup parent, int id) {
        // Depth-first search: each child is compared before its subtree is searched, and the first
        // match wins. The parent itself is never compared, and a null parent or no match gives
        // null.
        View returnView = null;
        if (parent != null) {
            for (int index = 0; index < parent.getChildCount(); index++) {
                View childView = parent.getChildAt(index);
                if (childView.getId() == id) {
                    returnView = childView;
                    break;
                }
                if (childView instanceof ViewGroup) {
                    // A null result from the subtree overwrites returnView but does not break, so
                    // the search continues with the next sibling.
                    returnView = findChildById((ViewGroup) childView, id);
                    if (returnView != null) {
                        break;
                    }
                }
            }
        }
        return returnView;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 自定义LOGO
     */
    private TextView logoView;

    /**
     * 在地图上添加LOGO
     */
    private void addLogo(ViewGroup parentView, int left, int bottom) {
        // Reached, for example, when the top layout was not found in onCreate.
        if (parentView == null) {
            return;
        }
        // When this is false nothing changes, and a badge added earlier stays where it is.
        if (AdSdkInitializer.shouldShowLogo()) {
            // Detaches the previous badge before building a new one, so repeated events or
            // rotations never stack duplicates.
            if (logoView != null) {
                ViewGroup viewParent = (ViewGroup) logoView.getParent();
                if (viewParent != null) {
                    viewParent.removeView(logoView);
                }
            }
            logoView = new TextView(this);
            logoView.setBackgroundResource(R.drawable.logo_bg);
            logoView.setText(PublicUtil.getAppName(this));
            logoView.setTextColor(getResources().getColor(R.color.logo_text));
            // Fixed height of 28dp and a minimum width of 70dp; the width grows with the app name.
            logoView.setHeight(PublicUtil.dip2Px(this, 28));
            logoView.setMinWidth(PublicUtil.dip2Px(this, 70));
            logoView.setGravity(Gravity.CENTER);
            // The top layout takes RelativeLayout params aligned to the parent's bottom. Any other
            // parent gets FrameLayout params with bottom gravity, which the FrameLayout content
            // view accepts.
            if (parentView instanceof RelativeLayout) {
                RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                logoParams.leftMargin = PublicUtil.dip2Px(this, left);
                logoParams.bottomMargin = PublicUtil.dip2Px(this, bottom);
                logoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                parentView.addView(logoView, logoParams);
            } else {
                FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                logoParams.leftMargin = PublicUtil.dip2Px(this, left);
                logoParams.bottomMargin = PublicUtil.dip2Px(this, bottom);
                logoParams.gravity = Gravity.BOTTOM;
                logoView.setLayoutParams(logoParams);
                parentView.addView(logoView);
            }
        }
    }

    /**
     * 接收到事件时显示自定义LOGO
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddSelfLogoEvent(SelfLogoEvent event) {
        // Type 1 gives the top layout with 50/8 dp margins, and type 2 gives the content view with
        // 10/62 dp margins. Any other type changes neither the flag nor the badge.
        if (event.getType() == 1) {
            useFrameLayout = false;
            addLogo(routeTopLayout, leftMargin, bottomMargin);
        } else if (event.getType() == 2) {
            useFrameLayout = true;
            addLogo(contentFrame, frameLeftMargin, frameBottomMargin);
        }
    }


    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * 横竖屏切换
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In portrait the content view uses 10/62 dp, and in landscape 195/62 dp. The top layout
        // gets 50/8 dp in both orientations.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (useFrameLayout) {
                addLogo(contentFrame, frameLeftMargin, frameBottomMargin);
            } else {
                addLogo(routeTopLayout, leftMargin, bottomMargin);
            }
        } else {
            if (useFrameLayout) {
                addLogo(contentFrame, landscapeFrameLeftMargin, landscapeFrameBottomMargin);
            } else {
                addLogo(routeTopLayout, leftMargin, bottomMargin);
            }
        }
    }

}
