// Stand-in for com.youth.banner:banner 1.4 (not served): the click listener of the banner, with the
// one member the project calls. The position is the index into the image list handed to setImages.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
