/*
 * A RadioButton subclass created from layout attributes, adding nothing beyond the platform
 * widget.
 */
package com.lanbevo.lanrelor.rubikui.fonts.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class FontRadiobox extends RadioButton {
    public FontRadiobox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
