/*
 * Lets a long-pressed grid item be dragged to a new place. The long press draws the item's view
 * into a bitmap, records where inside it the finger was, and passes the position to the adapter's
 * setHidePos. Each touch point is saved on dispatch, because the long-press callback receives no
 * event and reads those fields. While a drag is on, move events reorder the adapter under the
 * finger and dispatchDraw paints the bitmap there. Up or cancel ends the drag.
 */
package com.uu.uuzixun.view.drag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * A grid of columns whose items can be moved: a long press lifts an item, it follows the finger,
 * and the others make room wherever it passes. Needs a {@link DragAdapter}.
 */
public class DragGrid extends GridView implements AdapterView.OnItemLongClickListener {

    /**
     * INVALID_POSITION means no drag is under way. Any other value is the adapter position the
     * dragged item holds now, and it changes with every reorder.
     */
    private int dragPos = INVALID_POSITION;
    private Bitmap dragBitmap;
    /**
     * touchX and touchY are the last touch point in this view's coordinates. offsetX and offsetY
     * are the finger's distance from the lifted view's top-left corner, so the bitmap keeps the
     * same grip.
     */
    private float touchX, touchY, offsetX, offsetY;
    private final Paint paint = new Paint();

    public DragGrid(Context context) {
        this(context, null);
    }

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(this);
        // An alpha of 200 out of 255 draws the floating bitmap slightly see-through.
        paint.setAlpha(200);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves the long press unconsumed when the adapter cannot reorder, or
        // when the view has no width yet, since createBitmap throws for a zero width.
        if (!(getAdapter() instanceof DragAdapter) || view.getWidth() == 0) return false;
        dragBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(dragBitmap));
        // Example: a touch at (150, 90) on a view whose left and top are (100, 60) gives an offset
        // of (50, 30), so the bitmap is drawn at the touch point minus (50, 30).
        offsetX = touchX - view.getLeft();
        offsetY = touchY - view.getTop();
        dragPos = position;
        ((DragAdapter) getAdapter()).setHidePos(position);
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // These are saved before the event is passed on so that onItemLongClick, which runs during
        // that dispatch, sees the current point.
        touchX = ev.getX();
        touchY = ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a drag the grid handles scrolling, clicks and long-press detection as usual.
        if (dragPos == INVALID_POSITION) return super.onTouchEvent(ev);
        DragAdapter adapter = (DragAdapter) getAdapter();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int to = pointToPosition((int) ev.getX(), (int) ev.getY());
                // pointToPosition returns INVALID_POSITION over gaps between items, and then only
                // the bitmap moves.
                if (to != INVALID_POSITION && to != dragPos) {
                    adapter.move(dragPos, to);
                    // dragPos follows the item to its new index, so the next move starts from
                    // there.
                    dragPos = to;
                    adapter.setHidePos(to);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragPos = INVALID_POSITION;
                dragBitmap.recycle();
                dragBitmap = null;
                adapter.setHidePos(INVALID_POSITION);
                // The grid still holds its own state for this gesture. Giving it a cancel instead
                // of the real up stops it from also handling the release.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                break;
        }
        // During a drag every event is consumed.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the bitmap floats above them.
        super.dispatchDraw(canvas);
        if (dragBitmap != null) {
            canvas.drawBitmap(dragBitmap, touchX - offsetX, touchY - offsetY, paint);
        }
    }
}
