package image;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Shows the picture at a URL in an ImageView through the app's Universal Image Loader.
 */
public class ImageLoader {

    public static void load(ImageView view, String url, DisplayImageOptions options) {
        com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // The first call initialises the shared loader with defaults from the view's context, and
        // later calls reuse it.
        if (!loader.isInited()) {
            loader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(view.getContext()));
        }
        loader.displayImage(url, view, options);
    }
}
