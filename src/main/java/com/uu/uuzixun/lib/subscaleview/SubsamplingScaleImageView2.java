/*
 * Loads a picture on a background thread, decodes it as full-width strips reduced by a power of
 * two, and draws every strip scaled into place at the current offsets. A generation counter ties
 * each load to the state that started it: recycle increases it, and a load whose number no longer
 * matches frees its strips on the main thread. Layout is worked out in onDraw while positioned is
 * false.
 */
package com.uu.uuzixun.lib.subscaleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.uu.uuzixun.lib.subscaleview.decoder.CompatDecoderFactory;
import com.uu.uuzixun.lib.subscaleview.decoder.DecoderFactory;
import com.uu.uuzixun.lib.subscaleview.decoder.ImageDecoder;
import com.uu.uuzixun.lib.subscaleview.decoder.ImageRegionDecoder;
import com.uu.uuzixun.lib.subscaleview.decoder.SkiaImageDecoder;
import com.uu.uuzixun.lib.subscaleview.decoder.SkiaImageRegionDecoder;
import com.uu.uuzixun.lib.subscaleview.utils.cache.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows a large picture at a given scale. An http picture is first downloaded to a cache file;
 * the picture is then decoded in horizontal strips, downsampled to the scale, so that long
 * pictures stay within bitmap limits. A small picture is centred; a long one starts at its top
 * and scrolls.
 */
public class SubsamplingScaleImageView2 extends View {

    private static final String TAG = "SubsamplingScaleImage";
    /** Largest strip height, in decoded pixels. */
    private static final int STRIP_HEIGHT = 2048;

    public interface OnFirstDrawFinishListener {
        void onFinish();
    }

    private final DecoderFactory<? extends ImageRegionDecoder> regionDecoderFactory =
            new CompatDecoderFactory<ImageRegionDecoder>(SkiaImageRegionDecoder.class);
    private final DecoderFactory<? extends ImageDecoder> bitmapDecoderFactory =
            new CompatDecoderFactory<ImageDecoder>(SkiaImageDecoder.class);
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF dst = new RectF();
    private final GestureDetector detector;

    private float initScale;
    private boolean isSmall;
    private OnFirstDrawFinishListener firstDrawListener;
    private ImageRegionDecoder decoder;
    /**
     * sRects.get(i) is the source area that bitmaps.get(i) was decoded from; both lists are filled
     * and published together, so they match in length and order.
     */
    private List<Rect> sRects;
    private List<Bitmap> bitmaps;
    private int sWidth, sHeight;
    /**
     * scale is view pixels per source pixel; vLeft and vTop place the picture's top-left corner in
     * the view and are zero or negative once the picture is larger than the view.
     */
    private float scale, vLeft, vTop;
    private boolean positioned;
    private boolean firstDrawn;
    /**
     * Increased by every recycle; a load keeps the value it started with and is discarded once the
     * two differ.
     */
    private int generation;

    public SubsamplingScaleImageView2(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (bitmaps == null) return false;
                getParent().requestDisallowInterceptTouchEvent(true);
                // dx and dy are the distance from the newer event back to the older one, so
                // subtracting them makes the picture follow the finger.
                vLeft -= dx;
                vTop -= dy;
                fitBounds();
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    public void setOnFirstDrawFinishListener(OnFirstDrawFinishListener listener) {
        firstDrawListener = listener;
    }

    /**
     * View pixels per picture pixel; 0 or less fits the picture to the view's width.
     */
    public void setInitScale(float initScale) {
        this.initScale = initScale;
        // Layout is redone on the next draw, but strips already decoded keep the sample size
        // chosen from the old scale.
        positioned = false;
        invalidate();
    }

    /**
     * A small picture is centred in the view; otherwise its top is at the view's top.
     */
    public void setIsSmall(boolean isSmall) {
        this.isSmall = isSmall;
        positioned = false;
        invalidate();
    }

    public void setImageUri(final String url) {
        recycle();
        final int gen = generation;
        final Context context = getContext().getApplicationContext();
        // Before the first layout getWidth() is 0, so the screen width is used to choose the
        // sample size.
        final int viewWidth = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        new Thread(new Runnable() {
            @Override
            public void run() {
                load(context, url, gen, viewWidth);
            }
        }).start();
    }

    /**
     * Runs off the main thread and builds its results in local lists, handing them to the fields
     * only through post, so the fields change only on the main thread.
     */
    private void load(Context context, String url, final int gen, int viewWidth) {
        final List<Rect> rects = new ArrayList<>();
        final List<Bitmap> decoded = new ArrayList<>();
        ImageRegionDecoder regionDecoder = null;
        Point size;
        Uri uri;
        try {
            // Any string starting with http, including https, is downloaded; any other string is
            // parsed as a URI for the content resolver.
            uri = url.startsWith("http") ? Uri.fromFile(download(context, url)) : Uri.parse(url);
        } catch (Exception e) {
            Log.e(TAG, "Failed to download " + url, e);
            return;
        }
        try {
            regionDecoder = regionDecoderFactory.make();
            size = regionDecoder.init(context, uri);
            // Example: a 1080-pixel view and a 4320-pixel-wide picture give s = 0.25.
            float s = initScale > 0 ? initScale : viewWidth / (float) size.x;
            // sample becomes the largest power of two not above 1/s: with s = 0.25, the checks 2
            // <= 4 and 4 <= 4 give 4, then 8 <= 4 stops; any s above 0.5 keeps 1.
            int sample = 1;
            while (sample * 2 <= 1 / s) sample *= 2;
            // Each strip covers STRIP_HEIGHT * sample source rows, so with sample 4 a 20000-row
            // picture gives strips of 8192, 8192 and 3616 rows. The loop stops early once a newer
            // load has begun.
            for (int top = 0; top < size.y && gen == generation; top += STRIP_HEIGHT * sample) {
                Rect rect = new Rect(0, top, size.x, Math.min(size.y, top + STRIP_HEIGHT * sample));
                rects.add(rect);
                decoded.add(regionDecoder.decodeRegion(rect, sample));
            }
        } catch (Exception e) {
            // Pictures the region decoder cannot read are decoded whole.
            if (regionDecoder != null) regionDecoder.recycle();
            regionDecoder = null;
            for (Bitmap b : decoded) b.recycle();
            decoded.clear();
            rects.clear();
            try {
                // The whole picture is decoded at full size, without sampling, and drawn as one
                // strip.
                Bitmap bitmap = bitmapDecoderFactory.make().decode(context, uri);
                size = new Point(bitmap.getWidth(), bitmap.getHeight());
                rects.add(new Rect(0, 0, size.x, size.y));
                decoded.add(bitmap);
            } catch (Exception decodeError) {
                Log.e(TAG, "Failed to decode " + url, decodeError);
                return;
            }
        }
        final ImageRegionDecoder finalDecoder = regionDecoder;
        final Point finalSize = size;
        post(new Runnable() {
            @Override
            public void run() {
                // If a recycle or a newer load has happened since this load started, its results
                // are freed here instead of shown.
                if (gen != generation) {
                    if (finalDecoder != null) finalDecoder.recycle();
                    for (Bitmap b : decoded) b.recycle();
                    return;
                }
                decoder = finalDecoder;
                sRects = rects;
                bitmaps = decoded;
                sWidth = finalSize.x;
                sHeight = finalSize.y;
                positioned = false;
                invalidate();
            }
        });
    }

    /**
     * Downloads the picture once into the cache folder, keyed by its URL.
     */
    private static File download(Context context, String url) throws Exception {
        File dir = new File(context.getCacheDir(), "subscale");
        dir.mkdirs();
        // The name is the URL's hash in hex plus its length, so two URLs share a file only if both
        // values match.
        File file = new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length());
        // A non-empty file is reused without asking the server again; a missing file has length 0.
        if (file.length() > 0) return file;
        // Writing to a .tmp file and renaming it only after the copy finishes keeps a partial
        // download from being read as a cached picture.
        File tmp = new File(dir, file.getName() + ".tmp");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        InputStream in = conn.getInputStream();
        OutputStream out = new FileOutputStream(tmp);
        try {
            FileUtils.CopyStream(in, out);
        } finally {
            out.close();
            in.close();
            conn.disconnect();
        }
        if (!tmp.renameTo(file)) throw new IllegalStateException("Cannot store " + file);
        return file;
    }

    /**
     * Frees the bitmaps and the decoder, and stops a load in progress from showing.
     */
    public void recycle() {
        // The counter goes up first, so any running load discards its results, including results
        // already posted.
        generation++;
        if (bitmaps != null) {
            for (Bitmap b : bitmaps) b.recycle();
        }
        if (decoder != null) decoder.recycle();
        bitmaps = null;
        sRects = null;
        decoder = null;
        positioned = false;
        firstDrawn = false;
    }

    private void fitBounds() {
        // A picture narrower than the view is centred; a wider one is clamped so no gap shows at
        // either side. Example: with a 1080-pixel view and a picture 1620 wide, vLeft 100 becomes
        // 0 and vLeft -700 becomes -540.
        float w = sWidth * scale, h = sHeight * scale;
        vLeft = w <= getWidth() ? (getWidth() - w) / 2 : Math.max(getWidth() - w, Math.min(0, vLeft));
        if (h <= getHeight()) {
            vTop = isSmall ? (getHeight() - h) / 2 : 0;
        } else {
            vTop = Math.max(getHeight() - h, Math.min(0, vTop));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        positioned = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmaps == null || getWidth() == 0) return;
        if (!positioned) {
            scale = initScale > 0 ? initScale : getWidth() / (float) sWidth;
            vLeft = 0;
            vTop = 0;
            fitBounds();
            positioned = true;
        }
        for (int i = 0; i < bitmaps.size(); i++) {
            Rect r = sRects.get(i);
            // Each strip is stretched from its decoded size to its source rectangle times scale,
            // so the sample size never changes where it lands.
            dst.set(vLeft + r.left * scale, vTop + r.top * scale, vLeft + r.right * scale, vTop + r.bottom * scale);
            canvas.drawBitmap(bitmaps.get(i), null, dst, paint);
        }
        if (!firstDrawn) {
            firstDrawn = true;
            if (firstDrawListener != null) firstDrawListener.onFinish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        return true;
    }
}
