// A small working replacement of the SlidingMenu library's view, written from its callers.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds the behind (menu) view under the content view. With the menu shown, the content moves
 * aside and leaves the behind offset of it visible; a tap there shows the content again. In
 * TOUCHMODE_MARGIN a drag from the content's edge (48dp, as the library's) shows the menu.
 */
public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int TOUCHMODE_MARGIN = 0;

	private View menu;
	private View content;
	private int mode = LEFT;
	private int behindOffset;
	private boolean menuShowing;
	private int touchMode = TOUCHMODE_MARGIN;
	private float downX = -1;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setMenu(View view) {
		if (menu != null) {
			removeView(menu);
		}
		menu = view;
		addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		update();
	}

	public void setContent(View view) {
		if (content != null) {
			removeView(content);
		}
		content = view;
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		update();
	}

	public void setMode(int mode) {
		this.mode = mode;
		update();
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		update();
	}

	// The shadow, the fade and the scroll scale only shape the slide, which this replacement
	// does not animate.
	public void setShadowWidthRes(int resId) {
	}

	public void setShadowDrawable(Drawable d) {
	}

	public void setFadeDegree(float degree) {
	}

	public void setBehindScrollScale(float scale) {
	}

	/**
	 * Any mode other than TOUCHMODE_MARGIN turns the drag off in this stub, while SlidingMenu's
	 * full-screen touch mode lets a drag from anywhere on the content open the menu.
	 */
	public void setTouchModeAbove(int mode) {
		touchMode = mode;
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	/**
	 * The menu shows at once with no slide here, and so do showContent and toggle, unlike
	 * SlidingMenu, whose calls without an argument animate the move.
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
		menuShowing = !menuShowing;
		update();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		update();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = !menuShowing && touchMode == TOUCHMODE_MARGIN && inMargin(ev) ? ev.getX() : -1;
		}
		return menuShowing ? inContent(ev) : dragged(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!menuShowing && downX >= 0) {
			if (ev.getAction() == MotionEvent.ACTION_UP && dragged(ev)) {
				showMenu();
			}
			return true;
		}
		if (!menuShowing || !inContent(ev)) {
			return super.onTouchEvent(ev);
		}
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			showContent();
		}
		return true;
	}

	private boolean inContent(MotionEvent ev) {
		float x = ev.getX();
		return mode == LEFT ? x >= getWidth() - behindOffset : x <= behindOffset;
	}

	private boolean inMargin(MotionEvent ev) {
		float margin = 48 * getResources().getDisplayMetrics().density;
		return mode == LEFT ? ev.getX() <= margin : ev.getX() >= getWidth() - margin;
	}

	/** Whether the gesture that went down in the margin has moved towards the content's side. */
	private boolean dragged(MotionEvent ev) {
		float dx = mode == LEFT ? ev.getX() - downX : downX - ev.getX();
		return downX >= 0 && dx > ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	private void update() {
		if (menu != null) {
			LayoutParams lp = (LayoutParams) menu.getLayoutParams();
			lp.leftMargin = mode == LEFT ? 0 : behindOffset;
			lp.rightMargin = mode == LEFT ? behindOffset : 0;
			menu.setLayoutParams(lp);
			menu.setVisibility(menuShowing ? VISIBLE : GONE);
		}
		if (content != null) {
			int shift = menuShowing ? getWidth() - behindOffset : 0;
			content.setTranslationX(mode == LEFT ? shift : -shift);
		}
	}
}
