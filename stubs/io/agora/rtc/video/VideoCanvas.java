// Stand-in for the media engine's VideoCanvas (io.agora.rtc.video): where one user's video is drawn.
package io.agora.rtc.video;

import android.view.SurfaceView;

public class VideoCanvas {

    public static final int RENDER_MODE_HIDDEN = 1;

    public final SurfaceView view;
    public final int renderMode;
    public final int uid;

    public VideoCanvas(SurfaceView view) {
        this(view, RENDER_MODE_HIDDEN, 0);
    }

    public VideoCanvas(SurfaceView view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
