// Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.SmartRefreshLayout (no registry serves 1.x;
// the served 2.x kernel needs the pre-AndroidX support library). A small replacement: a FrameLayout wrapping one
// scrolling child. Pulling the child down from its top past TRIGGER_DP refreshes; pulling it up at its bottom,
// or scrolling it to its bottom, loads more. One of the two runs at a time, until finishRefresh/finishLoadMore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final float TRIGGER_DP = 60;
    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private OnRefreshLoadMoreListener listener;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private boolean dragging;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = () -> {
        View content = getChildAt(0);
        if (content != null && !content.canScrollVertically(1) && content.canScrollVertically(-1)) {
            autoLoadMore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    private boolean autoRefresh() {
        if (listener == null || refreshing || loading) {
            return false;
        }
        refreshing = true;
        listener.onRefresh(this);
        return true;
    }

    private boolean autoLoadMore() {
        if (listener == null || refreshing || loading) {
            return false;
        }
        loading = true;
        listener.onLoadMore(this);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // This only clears the flag; the library's finishRefresh also animates its header closed.
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            dragging = startsDrag(ev.getY() - downY);
        }
        return dragging;
    }

    /** A pull down at the child's top, or up at its bottom, while nothing runs. */
    private boolean startsDrag(float dy) {
        View content = getChildAt(0);
        return content != null && listener != null && !refreshing && !loading
                && ((dy > touchSlop && !content.canScrollVertically(-1)) || (dy < -touchSlop && !content.canScrollVertically(1)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        float offset = (ev.getY() - downY) * DRAG_RATE;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = dragging || startsDrag(ev.getY() - downY);
                if (dragging) {
                    content.setTranslationY(offset);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // The content slides back as soon as the finger lifts and no header or footer
                    // is ever drawn, whereas the library's layout holds its header or footer open
                    // while the refresh or load-more runs.
                    content.animate().translationY(0).start();
                    int trigger = DensityUtil.dp2px(TRIGGER_DP);
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && offset >= trigger) {
                        autoRefresh();
                    } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && offset <= -trigger) {
                        autoLoadMore();
                    }
                }
                break;
        }
        return true;
    }
}
