package app.banner;

import android.widget.ImageView;

/** Stand-in for the banner slider's drawable banner. */
public class ResourceBanner extends BannerItem {
    private final int resource;

    public ResourceBanner(int resource) {
        this.resource = resource;
    }

    @Override
    public void show(ImageView view) {
        view.setImageResource(resource);
    }
}
