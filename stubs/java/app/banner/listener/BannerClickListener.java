package app.banner.listener;

/** Stand-in for the banner slider's click listener. */
public interface BannerClickListener {
    void onBannerClick(int position);
}
