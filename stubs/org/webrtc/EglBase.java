// Stands in for the WebRTC media engine (org.webrtc), whose native Android libraries don't load
// here: the EGL context that the video renderers share.
package org.webrtc;

public class EglBase {

    /** The shared EGL context handed to each renderer's init. */
    public interface Context {
    }

    private Context eglBaseContext = new Context() {
    };

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return eglBaseContext;
    }

    /** Drops the context; renderers initialised with it afterwards get null. */
    public void release() {
        eglBaseContext = null;
    }
}
