// Stand-in for youth banner's OnBannerListener: a banner page was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
