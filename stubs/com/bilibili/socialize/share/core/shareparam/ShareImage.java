package com.bilibili.socialize.share.core.shareparam;

// Stand-in for the bilibili share SDK's ShareImage: a picture given by URL or local path.
public class ShareImage {
    private final String imageUrl;

    public ShareImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
