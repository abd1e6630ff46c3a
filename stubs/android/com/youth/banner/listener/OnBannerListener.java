// Stand-in for Banner 1.4 (com.youth.banner) OnBannerListener, written from the app's callers:
// told which page of the banner was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
