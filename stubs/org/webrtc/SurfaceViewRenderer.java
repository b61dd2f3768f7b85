// Stands in for the WebRTC media engine (org.webrtc), whose native Android libraries don't load
// here: the view a video track is rendered on. Without the engine no frame arrives, so the
// surface stays empty.
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private EglBase.Context sharedContext;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(EglBase.Context sharedContext) {
        this.sharedContext = sharedContext;
    }

    public void release() {
        sharedContext = null;
    }
}
