/*
 * Holds one lazily created ImageLoader that every caller of getInstance shares.
 */
package app.glide;

public class ImageLoaderSingleton {
    private ImageLoader loader;

    private ImageLoaderSingleton() {
        loader = new ImageLoader();
    }

    private static volatile ImageLoaderSingleton instance;


    public static ImageLoader getInstance() {
        if (instance == null) {
            // The volatile field and the second check under the lock let concurrent first calls
            // create only one holder.
            synchronized (ImageLoaderSingleton.class) {
                if (instance == null) {
                    instance = new ImageLoaderSingleton();
                }
            }
        }
        return instance.loader;
    }
}
