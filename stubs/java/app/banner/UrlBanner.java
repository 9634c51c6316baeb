package app.banner;

import android.widget.ImageView;

/** Stand-in for the banner slider's remote banner: a picture loaded from its address. */
public class UrlBanner extends BannerItem {
    private final String url;

    public UrlBanner(String url) {
        this.url = url;
    }

    @Override
    public void show(ImageView view) {
        image.ImageLoader.load(view, url, null);
    }
}
