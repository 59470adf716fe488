package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Stand-in for the JieCao video player (a customised fork; member names as the app calls them). Shows its thumbnail (ah), title, duration and a start button (z) and keeps what it is
 * given; it plays nothing.
 */
public class JCVideoPlayerStandard extends JCVideoPlayer {

    /** Progress bar touch: a() down, b() up. */
    public interface b {
        void a();

        void b();
    }

    /** Close (back) button. */
    public interface c {
        void a();
    }

    /** Video area touch: a() down, b() up. */
    public interface d {
        void a();

        void b();
    }

    /** Thumbnail. */
    public ImageView ah;
    /** Start button. */
    public TextView z;
    private TextView titleView;
    private TextView timeView;
    private String url;
    private int seekToInAdvance;
    private boolean interuptDown;
    private a_2 fullScreenListener;
    private b bottomTouchListener;
    private c closeListener;
    private d videoTouchListener;

    public JCVideoPlayerStandard(Context context) {
        super(context);
        init(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        ah = new ImageView(context);
        ah.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(ah, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = label(context, Gravity.TOP | Gravity.LEFT);
        timeView = label(context, Gravity.BOTTOM | Gravity.RIGHT);
        z = label(context, Gravity.CENTER);
        z.setText("\u25B6");
        z.setTextSize(32);
    }

    private TextView label(Context context, int gravity) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setPadding(12, 8, 12, 8);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    /** Sets the video up: url, screen mode, title. */
    public void a(String url, int screen, Object... objects) {
        this.url = url;
        titleView.setText(objects.length > 0 ? String.valueOf(objects[0]) : "");
    }

    public String getUrl() {
        return url;
    }

    public void setTime(String time) {
        timeView.setText(time);
    }

    public void setInteruptDown(boolean interuptDown) {
        this.interuptDown = interuptDown;
    }

    public void setSeekToInAdvance(int seekToInAdvance) {
        this.seekToInAdvance = seekToInAdvance;
    }

    public int getSeekToInAdvance() {
        return seekToInAdvance;
    }

    /** Current position while playing; nothing plays. */
    public int w() {
        return 0;
    }

    /** Releases this player when its row is reused. */
    public void p() {
        seekToInAdvance = 0;
    }

    /** Shows the start controls. */
    public void v() {
        z.setVisibility(VISIBLE);
    }

    public void setFullScreenListener(a_2 listener) {
        fullScreenListener = listener;
    }

    public void setOnBottmTouchListener(b listener) {
        bottomTouchListener = listener;
    }

    public void setOnCloseListener(c listener) {
        closeListener = listener;
    }

    public void setOnVideoTouchListener(d listener) {
        videoTouchListener = listener;
    }
}
