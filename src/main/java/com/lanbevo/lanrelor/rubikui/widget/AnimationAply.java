/*
 * Animates a swap between two photo views as a horizontal card turn. The first view's width scales
 * from full to zero about its centre over 150 ms. The second view's width then grows from zero to
 * full over the next 150 ms.
 */
package com.lanbevo.lanrelor.rubikui.widget;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Turns one photo over to another: the first shrinks away, then the second grows in.
 */
public class AnimationAply {

    public static void flip(final PhotoViewAttacher from, final PhotoViewAttacher to, int fromDegree, int toDegree) {
        final View fromView = from.getImageView();
        final View toView = to.getImageView();
        ScaleAnimation hide = new ScaleAnimation(1f, 0f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        hide.setDuration(150);
        // The shrink accelerates and the growth decelerates, so the turn moves fastest around the
        // edge-on midpoint.
        hide.setInterpolator(new AccelerateInterpolator());
        fromView.startAnimation(hide);
        fromView.setVisibility(View.GONE);
        ScaleAnimation show = new ScaleAnimation(0f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        show.setDuration(150);
        // The 150 ms offset matches the hide's duration, so the grow-in begins as the shrink ends,
        // 300 ms in all.
        show.setStartOffset(150);
        show.setInterpolator(new DecelerateInterpolator());
        toView.setVisibility(View.VISIBLE);
        toView.startAnimation(show);
    }
}
