/*
 * Draws up to five entries of a NumericWheelAdapter around currentItem and turns touch drags into
 * whole-row steps. setCurrentItem is the one place the index changes through input: it wraps or
 * clamps the request, and only a real change notifies listeners and redraws. Drawing and dragging
 * share the row height, which comes from the text size. setCurrentItem needs an adapter set first.
 */
package com.lanbevo.lanrelor.rubikui.widget.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A wheel of values: the current one in the middle, its neighbours above and below; a drag
 * turns it by one value per row height.
 */
public class WheelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArrayList<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
    private NumericWheelAdapter adapter;
    private boolean cyclic;
    private int currentItem;
    /**
     * Y of the point the last step was counted from; reset on each down and after each step.
     */
    private float downY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        // Clamps a current index that a shorter new range no longer holds; listeners are not told
        // of this change.
        if (currentItem >= adapter.getItemsCount()) {
            currentItem = adapter.getItemsCount() - 1;
        }
        invalidate();
    }

    public NumericWheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = adapter.getItemsCount();
        // Cyclic mode wraps with a double modulo so negative indexes land in range: -1 with 12
        // items gives ((-1 % 12) + 12) % 12 = 11. Otherwise the index is clamped to 0..count-1.
        int item = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
        if (item != currentItem) {
            int old = currentItem;
            currentItem = item;
            // Iterating over a copy lets a listener add listeners during the callback without a
            // ConcurrentModificationException.
            for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(listeners)) {
                listener.onChanged(this, old, item);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        listeners.add(listener);
    }

    private float rowHeight() {
        // A row is twice the text size: 18 sp at scaled density 2 gives 36 px text and 72 px rows.
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null) {
            return;
        }
        float center = getHeight() / 2f;
        for (int offset = -2; offset <= 2; offset++) {
            int count = adapter.getItemsCount();
            int index = currentItem + offset;
            if (cyclic) {
                // Out-of-range neighbours wrap in cyclic mode and are skipped otherwise, so a
                // plain wheel shows blanks past its ends.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            paint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
            // Adding a third of the text size to the baseline roughly centres the glyphs on each
            // row's line.
            canvas.drawText(adapter.getItem(index), getWidth() / 2f, center + offset * rowHeight() + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) {
            // A finger moving up makes downY minus y positive and advances to higher indexes. The
            // cast truncates: 150 px on 72 px rows gives 2 steps. downY then resets to the current
            // y, so the 6 px left over is not carried into the next step.
            int steps = (int) ((downY - event.getY()) / rowHeight());
            if (steps != 0 && adapter != null) {
                setCurrentItem(currentItem + steps);
                downY = event.getY();
            }
        }
        return true;
    }
}
