package com.lanbevo.lanrelor.rubikui.fonts.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * An icon drawn as a glyph: its text is one of the ttf_* strings.
 */
public class FontImage extends TextView {

    /**
     * Only the two-argument constructor exists, the one layout inflation calls.
     */
    public FontImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
