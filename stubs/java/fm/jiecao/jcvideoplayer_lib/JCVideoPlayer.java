package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for the JieCao video player (a customised fork; member names as the app calls them). Nothing plays, so there is never a video to release or a full screen to leave. */
public abstract class JCVideoPlayer extends FrameLayout {

    /** Full-screen listener. */
    public interface a_2 {
        void a(boolean fullScreen);
    }

    public JCVideoPlayer(Context context) {
        super(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Releases all videos. */
    public static void r() {
    }

    /** Leaves full screen if a player is in it; true when it did. */
    public static boolean backPress() {
        return false;
    }
}
