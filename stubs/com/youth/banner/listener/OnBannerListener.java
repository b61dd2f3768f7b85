package com.youth.banner.listener;

// Stand-in for Banner 1.4's click listener: gets the position of the tapped image.
public interface OnBannerListener {
    void OnBannerClick(int position);
}
