package com.bilibili.socialize.share.core;

// Stand-in for the bilibili share SDK's SocializeListeners: the share callbacks, and an adapter
// that folds success, error and cancel into one onComplete.
public final class SocializeListeners {

    private SocializeListeners() {
    }

    public interface ShareListener {
        void onStart(SocializeMedia type);

        void onProgress(SocializeMedia type, String progressDesc);

        void onSuccess(SocializeMedia type, int code);

        void onError(SocializeMedia type, int code, Throwable error);

        void onCancel(SocializeMedia type);
    }

    public abstract static class ShareListenerAdapter implements ShareListener {

        /** Called once when the share ends: error is null unless it failed. */
        public abstract void onComplete(SocializeMedia type, int code, Throwable error);

        @Override
        public void onStart(SocializeMedia type) {
            // only the outcome is reported, through onComplete
        }

        @Override
        public void onProgress(SocializeMedia type, String progressDesc) {
            // only the outcome is reported, through onComplete
        }

        @Override
        public void onSuccess(SocializeMedia type, int code) {
            onComplete(type, code, null);
        }

        @Override
        public void onError(SocializeMedia type, int code, Throwable error) {
            onComplete(type, code, error);
        }

        @Override
        public void onCancel(SocializeMedia type) {
            onComplete(type, BiliShare.CODE_CANCEL, null);
        }
    }
}
