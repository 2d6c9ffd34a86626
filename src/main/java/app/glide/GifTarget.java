package app.glide;

import Oooo0O0.o000000_2;

import androidx.annotation.NonNull;

import pl.droidsonroids.gif.OooO0OO_2;

/**
 * Gif动画图加载
 */
public class GifTarget extends o000000_2<OooO0OO_2> {

    public GifTarget(OooO0OO_2 view) {
        super(view);
    }

    /**
     * 动画资源释放
     */
    @Override
    public void OooO00o() {
        // stop comes first, so the animation is halted before OooO0oo runs.
        OooO0OO.stop();
        OooO0OO.OooO0oo();
    }

    @Override
    @NonNull
    public Class<OooO0OO_2> OooO0O0() {
        return OooO0OO_2.class;
    }

    @Override
    public int getSize() {
        // The size is the product of the two values, e.g. 10 and 20 give 200.
        return OooO0OO.OooO0o0() * OooO0OO.OooO0o();
    }

    @Override
    public void initialize() {
        OooO0OO.OooOO0O(0).prepareToDraw();
    }
}
