// Stand-in for the SlidingMenu library's SlidingMenu: a frame holding the menu ("behind") view
// under the content view; showing the menu moves the content right so the menu shows beside it.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    public static final int LEFT = 0;

    private View menu;
    private View content;
    private boolean menuShowing;

    private int behindOffset;
    private int shadowWidth;
    private Drawable shadowDrawable;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int touchModeBehind = TOUCHMODE_MARGIN;

    // 边缘滑动区域宽度
    private final int touchMargin;
    private final int touchSlop;
    private float downX;
    private boolean tracking;

    public SlidingMenu(Context context) {
        super(context);
        touchMargin = (int) (48 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    public void setContent(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        update();
    }

    public void setMenu(View view) {
        if (menu != null) {
            removeView(menu);
        }
        menu = view;
        addView(menu, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        update();
    }

    /**
     * The content jumps straight to its open or closed place, while the SlidingMenu library
     * scrolls it there with an animation.
     */
    public void showMenu() {
        menuShowing = true;
        update();
    }

    public void showContent() {
        menuShowing = false;
        update();
    }

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        shadowDrawable = getResources().getDrawable(resId);
        invalidate();
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        update();
    }

    /** 菜单滑动途中的遮暗程度（0到1）；这里菜单一步打开，不用 */
    public void setFadeDegree(float degree) {
    }

    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    public void setTouchModeBehind(int touchMode) {
        touchModeBehind = touchMode;
    }

    /** 只有LEFT（菜单在左边） */
    public void setMode(int mode) {
    }

    /** 按当前状态摆放菜单和内容 */
    private void update() {
        if (menu != null) {
            ((LayoutParams) menu.getLayoutParams()).rightMargin = behindOffset;
            menu.setVisibility(menuShowing ? VISIBLE : GONE);
            menu.requestLayout();
        }
        if (content != null) {
            content.setTranslationX(menuShowing ? Math.max(0, getWidth() - behindOffset) : 0);
        }
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (content != null && menuShowing) {
            content.setTranslationX(Math.max(0, getWidth() - behindOffset));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (menuShowing && content != null && shadowDrawable != null && shadowWidth > 0) {
            int left = (int) content.getTranslationX();
            shadowDrawable.setBounds(left - shadowWidth, 0, left, getHeight());
            shadowDrawable.draw(canvas);
        }
    }

    /** 菜单打开时，点内容区域关闭菜单；关闭时，按触摸模式从边缘（或全屏）向右滑打开菜单 */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                if (menuShowing) {
                    tracking = touchModeBehind != TOUCHMODE_NONE && content != null
                            && downX >= content.getTranslationX();
                    return tracking;
                }
                tracking = touchModeAbove == TOUCHMODE_FULLSCREEN
                        || (touchModeAbove == TOUCHMODE_MARGIN && downX <= touchMargin);
                return false;
            case MotionEvent.ACTION_MOVE:
                return tracking && ev.getX() - downX > touchSlop;
            default:
                return false;
        }
    }

    /**
     * The content does not follow the finger during a drag, and the menu opens or closes only when
     * the finger lifts; the SlidingMenu library moves the content with the touch as it drags.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!tracking) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            tracking = false;
            if (menuShowing) {
                showContent();
            } else if (ev.getX() - downX > touchSlop) {
                showMenu();
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            tracking = false;
        }
        return true;
    }
}
