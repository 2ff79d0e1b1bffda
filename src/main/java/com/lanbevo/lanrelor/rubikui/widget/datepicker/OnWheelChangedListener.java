/*
 * Receives the wheel plus its previous and new item index after each change.
 */
package com.lanbevo.lanrelor.rubikui.widget.datepicker;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
