/*
 * Implements GalleryFinal's ImageLoader with Glide, loading a local file path into a GFImageView.
 * Each call starts a new Glide request that skips both the disk cache and the memory cache and
 * resizes the image to the given width and height. The anonymous target stores its request in the
 * view's tag.
 */
package com.lanbevo.lanrelor.rubikui.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.ImageViewTarget;

public class GlideImageLoader implements ImageLoader {
    @Override
    public void displayImage(Activity activity, String path, final GFImageView view,
                                   Drawable defaultDrawable, int width, int height) {
        Glide.with(activity)
                .load("file://" + path)
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new ImageViewTarget<GlideDrawable>(view) {
                    @Override
                    protected void setResource(GlideDrawable resource) {
                        showDrawable(resource);
                    }

                    protected void showDrawable(GlideDrawable drawable) {
                        view.setImageDrawable(drawable);
                    }

                    @Override
                    public void setRequest(Request request) {
                        // The request is stored in the view's tag, keyed by the view's own id, so
                        // getRequest can give Glide the earlier request made for this same view.
                        view.setTag(view.getId(), request);
                    }

                    @Override
                    public Request getRequest() {
                        return (Request) view.getTag(view.getId());
                    }

                });
    }

    @Override
    public void clearMemoryCache() {
    }
}
