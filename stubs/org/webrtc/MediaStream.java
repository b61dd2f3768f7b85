// Stands in for the WebRTC media engine (org.webrtc), whose native Android libraries don't load
// here: a stream of one call party, identified by its id, holding its video tracks.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaStream {
    public final List<VideoTrack> videoTracks = new ArrayList<>();
    private final String id;

    public MediaStream(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public boolean addTrack(VideoTrack track) {
        return videoTracks.add(track);
    }

    public void dispose() {
        for (VideoTrack track : videoTracks) {
            track.dispose();
        }
        videoTracks.clear();
    }
}
