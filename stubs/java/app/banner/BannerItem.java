package app.banner;

import android.widget.ImageView;

/** Stand-in for the banner slider library's banner (not served): something an ImageView shows. */
public abstract class BannerItem {
    public abstract void show(ImageView view);
}
