/*
 * Stand-in for the image library the app calls (an obfuscated build that cannot be had): shows a
 * drawable in an ImageView (DrawableImageViewTarget), starting it when it is animated.
 */
package com.bumptech.glide.request.target;

import com.bumptech.glide.request.transition.Transition;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class DrawableImageViewTarget extends CustomTarget<Drawable> {

    protected final ImageView view;

    public DrawableImageViewTarget(ImageView view) {
        this.view = view;
    }

    public ImageView getView() {
        return view;
    }

    @Override
    public int getWidth() {
        return view.getWidth() > 0 ? view.getWidth() : -1;
    }

    @Override
    public int getHeight() {
        return view.getHeight() > 0 ? view.getHeight() : -1;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        view.setImageDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        view.setImageDrawable(errorDrawable);
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        if (transition == null || !transition.transition(resource, view)) {
            view.setImageDrawable(resource);
        }
        if (resource instanceof Animatable) {
            ((Animatable) resource).start();
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        view.setImageDrawable(placeholder);
    }
}
