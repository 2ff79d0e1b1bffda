/*
 * A CheckBox subclass built from layout attributes that adds no behaviour of its own.
 */
package com.lanbevo.lanrelor.rubikui.fonts.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class FontCheckbox extends CheckBox {
    public FontCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
