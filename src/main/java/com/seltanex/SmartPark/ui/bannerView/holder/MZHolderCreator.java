package com.seltanex.SmartPark.ui.bannerView.holder;

/**
 * Factory for the banner's item holders; VH fixes which MZViewHolder type is returned.
 */
public interface MZHolderCreator<VH extends MZViewHolder> {
    /**
     * create your ViewHolder here
     * 创建Presenter内容
     */
    VH createViewHolder();
}
