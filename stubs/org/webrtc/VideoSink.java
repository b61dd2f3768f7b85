// Stands in for the WebRTC media engine (org.webrtc), whose native Android libraries don't load
// here: something a video track draws its frames into (no frames are decoded without the engine).
package org.webrtc;

public interface VideoSink {
}
