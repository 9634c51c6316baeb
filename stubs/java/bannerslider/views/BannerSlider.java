package bannerslider.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import app.banner.BannerItem;
import app.banner.listener.BannerClickListener;

/**
 * Stand-in for the banner slider library (not served): shows one banner at a time and moves to
 * the next every four seconds; a tap reports the banner shown.
 */
public class BannerSlider extends FrameLayout {
    private final ImageView view;
    private List<BannerItem> banners = new ArrayList<>();
    private int current;
    private BannerClickListener listener;

    public BannerSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        view.setOnClickListener(v -> {
            if (listener != null) listener.onBannerClick(current);
        });
    }

    public void setBanners(List<BannerItem> banners) {
        this.banners = banners;
        current = 0;
        if (!banners.isEmpty()) banners.get(0).show(view);
        postDelayed(this::next, 4000);
    }

    private void next() {
        if (banners.size() < 2 || !isAttachedToWindow()) return;
        current = (current + 1) % banners.size();
        banners.get(current).show(view);
        postDelayed(this::next, 4000);
    }

    public void setOnBannerClickListener(BannerClickListener listener) {
        this.listener = listener;
    }
}
