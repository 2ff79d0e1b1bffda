/*
 * Stand-in for the GalleryFinal library (not served by the registries): the view a photo is
 * shown in.
 */
package cn.finalteam.galleryfinal.widget;

import android.content.Context;
import android.widget.ImageView;

public class GFImageView extends ImageView {
    public GFImageView(Context context) {
        super(context);
    }
}
