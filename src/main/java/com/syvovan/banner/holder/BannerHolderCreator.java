package com.syvovan.banner.holder;

/**
 * Makes the holder of one banner page; called once for every page.
 */
public interface BannerHolderCreator<T, VH extends BaseBannerHolder<? super T>> {

    VH onCreateBannerHolder();
}
