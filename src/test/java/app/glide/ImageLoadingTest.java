/*
 * Tests the Glide-backed loader singleton and the static ImageLoader under Robolectric against a
 * local ImageServer. The server records how many times each path is requested and the headers of
 * every request. Each test starts a new server and activity with an ImageView of fixed size. The
 * helpers unwrap a cross-fade to reach the shown bitmap and poll with Wait.until until a bitmap of
 * the expected width appears. The tests cover placeholders, transformations, bitmap and GIF
 * targets, skipped requests for finished or destroyed activities, reuse of preloaded images, and
 * added request headers.
 */
package app.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dasjkjfd.mgd.R;
import com.sun.net.httpserver.Headers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.net.InetAddress;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import app.ImageServer;
import app.Wait;
import app.drawable.AppContext;
import image.ImageLoader;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import pl.droidsonroids.gif.GifDrawable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoadingTest {

    private ImageServer server;

    /**
     * The server's own map from request path to hit count, read to prove whether a URL was fetched
     * and how often.
     */
    private Map<String, Integer> hits;

    /**
     * The server's request headers in arrival order, so index 0 is the first request a test makes.
     */
    private List<Headers> headers;

    private Activity activity;

    private ImageView view;

    @Before
    public void setUp() throws Exception {
        server = new ImageServer();
        hits = server.hits;
        headers = server.headers;
        activity = Robolectric.setupActivity(Activity.class);
        view = new ImageView(activity);
        // Fixed 40 by 20 layout params give each load a definite target size.
        view.setLayoutParams(new ViewGroup.LayoutParams(40, 20));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String url(String path) {
        return server.url(path);
    }

    /** What the view shows; a cross-fade's end. */
    private static Drawable current(ImageView view) {
        Drawable drawable = view.getDrawable();
        // During a cross-fade the view holds a TransitionDrawable; layer 1 is the incoming image
        // and layer 0 the one it replaces.
        return drawable instanceof TransitionDrawable ? ((TransitionDrawable) drawable).getDrawable(1) : drawable;
    }

    private static Bitmap shown(ImageView view) {
        Drawable drawable = current(view);
        // Null for any drawable that is not a BitmapDrawable, such as a ColorDrawable placeholder
        // or a GifDrawable.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    private void waitForImage(int width) {
        // Width is what tells the loaded image apart from the placeholder bitmap, which is already
        // shown before the load finishes.
        Wait.until(() -> shown(view) != null && shown(view).getWidth() == width);
    }

    @Test
    public void glideLoaderShowsPlaceholderThenImages() {
        app.glide.ImageLoader loader = ImageLoaderSingleton.getInstance();
        // The path has non-ASCII characters and a space; one hit under the same raw path shows it
        // reached the server as a single request.
        loader.loadUrl(activity, view, url("/图片/a b.png"));
        // The placeholder is applied synchronously, so its grey pixel can be read before any
        // waiting.
        assertEquals(Color.rgb(200, 200, 200), shown(view).getPixel(0, 0));
        waitForImage(40);
        assertEquals(Color.RED, shown(view).getPixel(0, 0));
        assertEquals(Integer.valueOf(1), hits.get("/图片/a b.png"));

        loader.loadResource(activity, view, R.drawable.skin_detail_danmu_open_btn_img);
        // The local resource needs no server request and decodes 20 pixels wide.
        waitForImage(20);
        loader.loadUrlWithOptions(activity, view, url("/o.png"), RequestOptions.bitmapTransform(new CircleCrop()));
        // CircleCrop leaves the corners transparent, so a zero pixel at (0,0) marks the
        // transformed image, while (10,10) inside the circle stays red.
        Wait.until(() -> shown(view) != null && shown(view).getPixel(0, 0) == 0);
        assertEquals(Color.RED, shown(view).getPixel(10, 10));

        loader.loadUrlWithPlaceholder(AppContext.getContext(), view, url("/r.png"), 10, new ColorDrawable(Color.BLUE));
        // A ColorDrawable placeholder becomes the view's drawable directly, without wrapping.
        assertEquals(Color.BLUE, ((ColorDrawable) view.getDrawable()).getColor());
        waitForImage(40);
        // With the argument 10 the loaded corner pixel is transparent; the /u.png load below with
        // 0 keeps a red corner.
        assertEquals(0, shown(view).getPixel(0, 0));
        loader.loadResourceWithPlaceholder(activity, view, url("/u.png"), 0, R.drawable.default_cover_bg);
        assertEquals(Color.rgb(200, 200, 200), shown(view).getPixel(0, 0));
        waitForImage(40);
        assertEquals(Color.RED, shown(view).getPixel(0, 0));
    }

    @Test
    public void bitmapTargetsAndFinishingActivities() {
        app.glide.ImageLoader loader = ImageLoaderSingleton.getInstance();
        AtomicReference<Bitmap> loaded = new AtomicReference<>();
        AtomicReference<Boolean> called = new AtomicReference<>(false);
        BitmapTarget target = new BitmapTarget() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                called.set(true);
                loaded.set(bitmap);
            }
        };
        // A null context produces an immediate callback with a null bitmap and no request.
        loader.loadBitmap(null, url("/b.png"), target);
        assertTrue(called.get());
        assertNull(loaded.get());
        loader.loadBitmap(activity, url("/b.png"), target);
        Wait.until(() -> loaded.get() != null);
        assertEquals(40, loaded.get().getWidth());

        // After finish(), loadUrl neither sets a drawable nor contacts the server.
        activity.finish();
        ImageView other = new ImageView(activity);
        loader.loadUrl(activity, other, url("/f.png"));
        assertNull(other.getDrawable());
        assertFalse(hits.containsKey("/f.png"));
    }

    @Test
    public void failedLoadKeepsPlaceholder() throws InterruptedException {
        ImageLoaderSingleton.getInstance().loadResourceWithPlaceholder(activity, view, url("/gone"), 0, R.drawable.default_cover_bg);
        Wait.until(() -> hits.containsKey("/gone"));
        // The sleep and the main-looper idle let any failure callback run, so the grey pixel shows
        // that the error left the placeholder in place.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.rgb(200, 200, 200), shown(view).getPixel(0, 0));
    }

    @Test
    public void preloadedUrlIsNotFetchedAgainForSizedView() throws InterruptedException {
        app.glide.ImageLoader loader = ImageLoaderSingleton.getInstance();
        loader.preloadUrl(activity, url("/p.png"));
        Wait.until(() -> hits.containsKey("/p.png"));
        Thread.sleep(500);
        // The view is laid out at 72 by 36, unlike its layout params; the single hit below shows
        // the preloaded copy was reused, not fetched again.
        view.layout(0, 0, 72, 36);
        loader.loadUrl(activity, view, url("/p.png"));
        waitForImage(40);
        assertEquals(Integer.valueOf(1), hits.get("/p.png"));

        // Preloading for a destroyed activity sends no request.
        Activity gone = Robolectric.buildActivity(Activity.class).setup().destroy().get();
        loader.preloadUrl(gone, url("/late.png"));
        Thread.sleep(300);
        assertNull(hits.get("/late.png"));
    }

    /**
     * Draws into its own 20 by 10 bitmap and reads the middle pixel, so the current GIF frame can
     * be checked without the view's size.
     */
    private static int centre(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 20, 10);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(10, 5);
    }

    @Test
    public void gifUrlPlaysThroughGifTargetAndIsReleased() {
        app.glide.ImageLoader loader = ImageLoaderSingleton.getInstance();
        loader.loadUrl(activity, view, url("/anim.gif"));
        Wait.until(() -> view.getDrawable() instanceof GifDrawable);
        GifDrawable gif = (GifDrawable) view.getDrawable();
        assertTrue(gif.isRunning());
        assertEquals(Color.RED, centre(gif));
        // Advancing main-looper time by 100 ms changes the frame from red to blue, so the
        // animation runs on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Color.BLUE, centre(gif));

        // Starting another load on the same view stops the GIF; clearing Glide's memory and idling
        // then recycles it.
        loader.loadUrl(activity, view, url("/next.png"));
        assertFalse(gif.isRunning());
        Glide.get(activity).clearMemory();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(gif.isRecycled());
    }

    @Test
    public void imageLoaderLoadsRoundsAndClears() {
        ImageLoader.loadUrl(view, url("/i.png"));
        waitForImage(40);
        // With null options and true, the result is 20 wide with a transparent corner, unlike the
        // plain 40-wide load above.
        ImageLoader.loadUrlWithOptions(view, url("/c.png"), null, true);
        waitForImage(20);
        assertEquals(0, shown(view).getPixel(0, 0));
        // An empty URL with no placeholder leaves no bitmap in the view.
        ImageLoader.loadUrlWithPlaceholder(view, "", null);
        assertNull(shown(view));

        ColorDrawable green = new ColorDrawable(Color.GREEN);
        ImageLoader.showDrawable(view, green, false);
        Wait.until(() -> current(view) instanceof ColorDrawable && ((ColorDrawable) current(view)).getColor() == Color.GREEN);
        Drawable shownGreen = view.getDrawable();
        // A null drawable is ignored: the view keeps the same drawable instance.
        ImageLoader.showDrawable(view, null, false);
        assertSame(shownGreen, view.getDrawable());

        // A failed round load shows the placeholder; a pixel inside the image, not the corner, is
        // checked.
        ImageLoader.loadRoundImage(view, url("/missing"), 6, R.drawable.default_cover_bg);
        Wait.until(() -> hits.containsKey("/missing"));
        Wait.until(() -> shown(view) != null);
        assertEquals(Color.rgb(200, 200, 200), shown(view).getPixel(5, 5));
        ImageLoader.loadRoundImage(view, url("/round.png"), 6, R.drawable.default_cover_bg);
        waitForImage(40);
        assertEquals(0, shown(view).getPixel(0, 0));
        // The successful round load has a transparent corner but a red centre.
        assertEquals(Color.RED, shown(view).getPixel(20, 10));
    }

    @Test
    public void refererHeadersAreAddedWhenMissing() throws Exception {
        ImageLoader.loadUrl(view, url("/h.png"));
        waitForImage(40);
        Headers sent = headers.get(0);
        // The static loader adds browser-like User-Agent, Accept, Accept-Language, Referer and
        // Resource headers; Referer here is the root of the request's own host.
        assertTrue(sent.getFirst("User-Agent").startsWith("Mozilla/5.0"));
        assertTrue(sent.getFirst("Accept").startsWith("image/avif"));
        assertEquals("zh-CN,zh;q=0.9,en;q=0.8", sent.getFirst("Accept-Language"));
        assertEquals("http://127.0.0.1/", sent.getFirst("Referer"));
        assertEquals("https://movie.douban.com/", sent.getFirst("Resource"));

        // The DNS override sends the named image host to loopback, so the interceptor sees that
        // host name while the request still reaches the local server.
        OkHttpClient douban = new OkHttpClient.Builder()
                .dns(host -> Collections.singletonList(InetAddress.getByName("127.0.0.1")))
                .addInterceptor(new DoubanRefererInterceptor()).build();
        String doubanUrl = "http://img1.doubanio.com:" + server.port() + "/d.png";
        try (Response ignored = douban.newCall(new Request.Builder().url(doubanUrl).header("User-Agent", "mine").build()).execute()) {
            Headers last = headers.get(headers.size() - 1);
            // For that host the interceptor sets a fixed Referer but keeps the caller's
            // User-Agent, so headers are only added when missing.
            assertEquals("https://movie.douban.com/", last.getFirst("Referer"));
            assertEquals("mine", last.getFirst("User-Agent"));
        }
    }

    @Test
    public void gifAndBitmapTargetCallbacks() throws Exception {
        GifDrawable gif;
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url("/anim.gif")).build()).execute()) {
            gif = new GifDrawable(response.body().bytes());
        }
        GifTarget target = new GifTarget(gif);
        assertEquals(800 * 2, target.getSize());
        assertEquals(GifDrawable.class, target.getResourceClass());
        target.initialize();
        gif.start();
        // recycle both stops the running GIF and recycles it.
        target.recycle();
        assertFalse(gif.isRunning());
        assertTrue(gif.isRecycled());

        List<String> calls = new CopyOnWriteArrayList<>();
        BitmapTarget bitmapTarget = new BitmapTarget() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                calls.add("loaded " + bitmap);
            }

            @Override
            public void onFailed() {
                calls.add("failed");
            }
        };
        // Failure and clearing reach the subclass hooks; the recorded order is a null-bitmap
        // delivery followed by failed.
        bitmapTarget.onLoadFailed(null);
        bitmapTarget.onLoadCleared(null);
        assertEquals(java.util.Arrays.asList("loaded null", "failed"), calls);
    }
}
