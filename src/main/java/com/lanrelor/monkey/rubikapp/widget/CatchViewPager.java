/*
 * Turns a ViewPager into a carousel that moves forward on a timer and keeps a row of indicator
 * images in step with the current page. A single posted WeakRunnable moves to the next page and
 * then schedules itself again, so one pending callback drives the loop. Touch, attach and detach
 * events cancel or restart that callback. Callers must supply the focused and normal drawable ids
 * and add the indicator views before auto-advance is started.
 */
package com.lanrelor.monkey.rubikapp.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.lanrelor.monkey.rubikapp.adapter.ListItemCarouselAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CatchViewPager extends ViewPager {
	/**
	 * Built when the view is constructed, so the advance callbacks run on that thread's looper,
	 * normally the UI thread.
	 */
	private final Handler handler = new Handler();

	/**
	 * Delay between automatic page changes, in milliseconds. The default is 4000 and it can be
	 * changed with setChangeTime.
	 */
	private int changeInterval = 4000;
	boolean autoChange;
	int focusedResId, normalResId;

	ArrayList<ImageView> indicators = new ArrayList<ImageView>();

	private OnPageChangeListener pageListener = new OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Indicators only follow page changes while auto-advance is on. Indicator i is
			// highlighted when i equals the selected position, so with 3 indicators and position 1
			// you get normal, focused, normal.
			if (autoChange) {
				ListItemCarouselAdapter adapter = (ListItemCarouselAdapter) getAdapter();
				final int currentIndex = position;
				int size = indicators.size();
				for (int i = 0; i < size; i++) {
					ImageView ima = indicators.get(i);
					if (currentIndex == i) {
						ima.setImageResource(focusedResId);
					} else {
						ima.setImageResource(normalResId);
					}
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	private WeakRunnable refreshTask;

	public CatchViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnPageChangeListener(pageListener);
	}

	public boolean isAutoChange() {
		return autoChange;
	}

	/**
	 * Turning this on schedules the first advance right away. That only takes effect if an adapter
	 * is already set.
	 */
	public void setChange(boolean autoChange) {
		this.autoChange = autoChange;
		if (autoChange) {
			scheduleNext();
		}
	}

	public void pauseAutoChange() {
		cancelNext();
	}

	public void startAutoChange() {
		if (autoChange) {
			// A resource id of 0 means setFocused or setNormal was never called, so this fails
			// early instead of setting an empty image later.
			if (focusedResId == 0 || normalResId == 0) {
				throw new NullPointerException("focused or normal resid is null");
			}
			scheduleNext();
		}
	}

	public void setFocused(int focusedResId) {
		this.focusedResId = focusedResId;
	}

	public void setNormal(int normalResId) {
		this.normalResId = normalResId;
	}

	public void addIndicator(ImageView iv) {
		indicators.add(iv);
	}

	public void setChangeTime(int time) {
		this.changeInterval = time;
	}

	/**
	 * Holds the pager only weakly, so a callback still waiting in the Handler queue does not keep
	 * a discarded view alive. run does nothing once the pager has been collected.
	 */
	private static class WeakRunnable implements Runnable {
		private WeakReference<CatchViewPager> pagerRef;

		public WeakRunnable(CatchViewPager pager) {
			this.pagerRef = new WeakReference<CatchViewPager>(pager);
		}

		@Override
		public void run() {
			CatchViewPager pager = pagerRef.get();
			if (pager != null) {
				PagerAdapter adapter = pager.getAdapter();
				// Wraps back to the first page. With 3 pages, current item 2 gives (2+1)%3 = 0.
				int nextItem = (pager.getCurrentItem() + 1)
						% adapter.getCount();
				pager.setCurrentItem(nextItem);
				pager.scheduleNext();
			}

		}
	}

	/**
	 * A single runnable is created once and reused. It is removed before being posted again, so at
	 * most one advance is ever pending and every call restarts the full interval.
	 */
	private void scheduleNext() {
		PagerAdapter adapter = getAdapter();
		if (autoChange && adapter != null) {
			if (refreshTask == null) {
				refreshTask = new WeakRunnable(this);
			}
			handler.removeCallbacks(refreshTask);
			handler.postDelayed(refreshTask, changeInterval);
		}
	}

	private void cancelNext() {
		if (autoChange) {
			handler.removeCallbacks(refreshTask);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts the timer when the view returns to a window; onDetachedFromWindow cancels it,
		// so an off-screen carousel stops posting.
		if (autoChange) {
			scheduleNext();
		}
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		cancelNext();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getY() < 10000) {
			return super.onInterceptTouchEvent(event);
		}
		return super.onInterceptTouchEvent(event);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			switch (ev.getAction()) {
			// A finger down stops the timer so the page does not move under the user. Up or cancel
			// restarts a full interval from the moment of release.
			case MotionEvent.ACTION_DOWN:
				cancelNext();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				scheduleNext();
				break;
			default:
				break;
			}
			return super.onTouchEvent(ev);
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Resets the indicator row to the first page being focused. It does not change the pager's
	 * current item.
	 */
	public void updateIndicators() {
		int size = indicators.size();
		for (int i = 0; i < size; i++) {
			ImageView ima = indicators.get(i);
			if (i == 0) {
				ima.setImageResource(focusedResId);
			} else {
				ima.setImageResource(normalResId);
			}
		}
	}

	public void clearIndicators() {
		indicators.clear();
	}

}
