/*
 * Stand-in for the image library the app calls (an obfuscated build that cannot be had): shows a
 * drawable in an ImageView (DrawableImageViewTarget), starting it when it is animated.
 */
package OoooO00;

import OoooO0.o0ooOOo_2;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class OooOO0_2 extends OooOOOO<Drawable> {

    protected final ImageView view;

    public OooOO0_2(ImageView view) {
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
    public void OooOO0(Drawable errorDrawable) {
        view.setImageDrawable(errorDrawable);
    }

    @Override
    public void onResourceReady(Drawable resource, o0ooOOo_2<? super Drawable> transition) {
        if (transition == null || !transition.transition(resource, view)) {
            view.setImageDrawable(resource);
        }
        if (resource instanceof Animatable) {
            ((Animatable) resource).start();
        }
    }

    @Override
    public void OooO0oO(Drawable placeholder) {
        view.setImageDrawable(placeholder);
    }
}
