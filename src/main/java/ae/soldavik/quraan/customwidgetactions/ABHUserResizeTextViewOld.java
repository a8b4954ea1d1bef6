/*
 * Lets the user resize a TextView by dragging corner handles drawn over it. The first touch
 * creates four corner points at the view's edges. It wraps each point in a ResizeHandle that holds
 * the same Point object, so moving a handle moves that corner too. Later touches either pick the
 * bottom-right handle to drag or hit the top-right handle to leave edit mode, and moves rewrite
 * the other corners to keep a rectangle. onDraw turns the corners' bounding box into the new
 * layout size, draws two handles and a border, and reports edit mode to the ActionListener as 1 on
 * entry and 0 on exit.
 */
package ae.soldavik.quraan.customwidgetactions;

import ae.soldavik.quraan.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.QuranDataManager;
import listener.ActionListener;

import java.util.ArrayList;

/**
 * Text view that can be resized by dragging corner handles while in edit mode.
 */
@SuppressLint("AppCompatCustomView")
public class ABHUserResizeTextViewOld extends TextView {


    /**
     * Corner points in view-local pixels, in the order top-left, bottom-left, bottom-right,
     * top-right as set on the first press. Entries stay null until then, and reset nulls entries 0
     * and 3, which onTouchEvent and onDraw test respectively.
     */
    Point[] corners = new Point[4];

    /**
     * 1 keeps handles 0 and 2 as opposite anchors and derives 1 and 3 from them, 2 does the
     * reverse, and -1 means no drag.
     */
    int dragMode = -1;
    /**
     * One handle per corner, in corner order, so list position matches each handle's index after a
     * fresh build.
     */
    private ArrayList<ResizeHandle> handles = new ArrayList<ResizeHandle>();
    /**
     * Index of the handle being dragged, or -1 for none; ACTION_MOVE only moves a handle when this
     * is non-negative and below the list size.
     */
    private int selectedHandle = 0;
    public boolean editable = false;
    /**
     * Static, so the value is shared by every instance of this view rather than kept per view.
     */
    public static boolean editing = false;


    /**
     * The constructor replaces this default with 20dp passed through scaleFloatToDensity. Three
     * times this value is the smallest width and height the box may shrink to.
     */
    int handleSize = 20;
    public interface ResizeListener {
    }

    private boolean needsRefresh = false;

    private float maxTextSize = 128;
    private float minTextSize = 10;

    /**
     * Draggable corner marker holding a shared corner Point, a scaled icon and a touch radius.
     */
    public static class ResizeHandle {

        /**
         * Numbers handles in creation order; callers set it back to 0 before building a new set so
         * the indices run 0 to 3 again.
         */
        static int instanceCount = 0;

        Bitmap bitmap;
        Point point;
        int radius = 0;
        /**
         * Taken from the static counter, so it equals list position only when the counter was
         * reset before the set was built.
         */
        int index = instanceCount++;
        Context context;

        /**
         * Decodes the icon, then replaces it with a square copy sized from 20.0f through
         * scaleFloatToDensity. The touch radius comes from 50.0f, so a touch counts as on the
         * handle well beyond the drawn icon.
         */
        public ResizeHandle(Context context, int id, Point point) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), id);
            this.context = context;

            // Keeps the caller's Point rather than a copy, so setX and setY also change the
            // matching entry in corners.
            this.point = point;
            radius = (int) QuranDataManager.getInstance(context).scaleFloatToDensity(50.0f);
            int rad = (int) QuranDataManager.getInstance(context).scaleFloatToDensity(20.0f);
            bitmap = Bitmap.createScaledBitmap(bitmap, rad, rad, true);
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public int getX() {
            return point.x;
        }
        public void setX(int x) {
            point.x = x;
        }

        public int getY() {
            return point.y;
        }
        public void setY(int y) {
            point.y = y;
        }

        public int getIndex() {
            return index;
        }

        public int getRadius() {
            return radius;
        }

    }

    /**
     * Copies of the values setLineSpacing last received.
     */
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;

    private boolean addEllipsis = true;

    /**
     * Pixel size that restoreTextSize reapplies; both setTextSize overrides refresh it.
     */
    private float originalTextSize;

    /**
     * By this point the superclass constructor has applied the XML attributes, so getTextSize
     * already reflects any size set in layout.
     */
    public ABHUserResizeTextViewOld(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        measureCanvas = new Canvas();
        handleSize = (int)QuranDataManager.getInstance(context).scaleFloatToDensity(20.0f);
        originalTextSize = getTextSize();
    }

    /**
     * Returns false before the corners exist. Otherwise it builds the corners' bounding box and
     * returns true when width or height is at most three handle sizes. Example: with handleSize
     * 40, a box 200 wide and 120 tall is too small, since 120 is not greater than 120.
     */
    private boolean isTooSmall() {
        if (corners[0] == null) return false;
        int left = corners[0].x;
        int top = corners[0].y;
        int right = left;
        int bottom = top;
        Log.e("moveMOda ", "moveMOda  left " + left + "  top " + top + "right " + right + "bottom  " + bottom);

        for (int i = 1;  i < corners.length; i++) {
            if (left > corners[i].x)
                left = corners[i].x;
            if (top > corners[i].y)
                top = corners[i].y;
            if (right < corners[i].x)
                right = corners[i].x;
            if (bottom < corners[i].y)
                bottom = corners[i].y;
        }
        Log.e("moveMOda ", "moveMOda  After left " + left + "  top " + top + "right " + right + "bottom  " + bottom + "20dp " + handleSize);
        if (right - left > handleSize * 3 && bottom - top > handleSize * 3) {
            Log.e("moveMOda ", "moveMOda  40");
            return false;
        }
        Log.e("moveMOda ", "moveMOda  lessthan 40");
        return true;
    }


    Paint paint = new Paint();
    /**
     * Draws the text first, then adds the resize decoration only when edit mode is on and the
     * corners have been created.
     */
    @Override
    protected void onDraw (Canvas canvas) {
        super.onDraw(canvas);

        if (corners[3] == null || editable == false)
            return;

        int left = corners[0].x;
        int top = corners[0].y;
        int right = left;
        int bottom = top;
        Log.e("Modaaa ", "Modaaa  left " + left + "  top " + top + "right " + right + "bottom  " + bottom);

        for (int i = 1;  i < corners.length; i++) {
            if (left > corners[i].x)
                left = corners[i].x;
            if (top > corners[i].y)
                top = corners[i].y;
            if (right < corners[i].x)
                right = corners[i].x;
            if (bottom < corners[i].y)
                bottom = corners[i].y;
        }

        Log.e("Modaaa ", "Modaaa  After left " + left + "  top " + top + "right " + right + "bottom  " + bottom);


        // The layout is resized only when both sides exceed three handle sizes, the same limit
        // isTooSmall uses. The cast requires the parent to be a RelativeLayout.
        int distX = right - left;
        int distY = bottom - top;
        if (distX > handleSize * 3 && distY > handleSize * 3) {
            RelativeLayout.LayoutParams vwParams = (RelativeLayout.LayoutParams) getLayoutParams();
            vwParams.width = distX;
            vwParams.height = distY;
            setLayoutParams(vwParams);

        }

        // The close handle belongs to the top-right corner and is shifted left by one handle size
        // so its icon lies inside the view.
        ResizeHandle handleEnlarge = handles.get(3);
        canvas.drawBitmap(handleEnlarge.getBitmap(), handleEnlarge.getX() - handleSize, handleEnlarge.getY(), paint);


        // The bottom-right expand handle is shifted up and left by one handle size for the same
        // reason.
        ResizeHandle handleRotate = handles.get(2);
        canvas.drawBitmap(handleRotate.getBitmap(), handleRotate.getX() - handleSize, handleRotate.getY() - handleSize, paint);


        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.parseColor("#ffffff"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(5);
        // A 5px stroke border along the view's own bounds; the paint is shared, so this style
        // stays set for later draws.
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

        paint.setColor(Color.parseColor("#FFFFFF"));

    }


    @Override
    protected void onLayout (boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }


    @Override
    protected void onSizeChanged (int w, int h, int oldw, int oldh) {
        // Flags a refresh only when a dimension actually changed.
        if (w != oldw || h != oldh) {
            needsRefresh = true;
        }
    }

    @Override
    protected void onTextChanged (final CharSequence text, final int start, final int before, final int after) {
        // Any text change sets the size back to the stored original.
        needsRefresh = true;
        restoreTextSize();
    }

    /**
     * Touch position of the last ACTION_DOWN, used by ACTION_MOVE to tell whether a move heads up
     * or left.
     */
    int initialX = 0, initialY = 0;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int eventAction = event.getAction();
        int X = (int)event.getX();
        int Y = (int)event.getY();
        Log.e("Modaaa ", "Modaaa  X " + X + "  Y " + Y + "Width " + getWidth() + "Height " + getHeight());
        switch (eventAction) {


            // The first press after creation or reset enters edit mode, and later presses try to
            // pick a handle.
            case MotionEvent.ACTION_DOWN:
                initialY = Y;
                initialX = X;
                // enable resizing
                if (corners[0] == null) {
                    // set default points
                    corners[0] = new Point();
                    corners[0].x = 0;
                    corners[0].y = 0;

                    corners[1] = new Point();
                    corners[1].x = 0;
                    corners[1].y = getHeight();

                    corners[2] = new Point();
                    corners[2].x = getWidth();
                    corners[2].y = getHeight();

                    corners[3] = new Point();
                    corners[3].x = getWidth();
                    corners[3].y = 0;


                    // The list and counter are cleared first so the four new handles get indices 0
                    // to 3 matching their corners.
                    handles.clear();
                    ResizeHandle.instanceCount = 0;
                    selectedHandle = -1;
                    dragMode = 1;


                    for (int i = 0; i < corners.length; i++) {
                        // load points
                        Point point = corners[i];
                        // Corner 3, the top-right, gets the close icon; the other three get the
                        // expand icon.
                        if (i == 3)
                            handles.add(new ResizeHandle(getContext(), R.mipmap.close_grey, point));
                        else if (i == 2)
                            handles.add(new ResizeHandle(getContext(), R.mipmap.expand, point));
                        else
                            handles.add(new ResizeHandle(getContext(), R.mipmap.expand, point));
                    }
                    editing = true;
                    editable = true;
                    if (listener != null)
                        listener.onAction(1);
                } else {

                    selectedHandle = -1;
                    dragMode = -1;
                    // size - 2 is handle 2, the bottom-right corner, the only handle tested for
                    // dragging.
                    int handleIndex = handles.size() - 2;
                    ResizeHandle handle = handles.get(handleIndex);
                    int handleCenterX = handle.getX();
                    int handleCenterY = handle.getY();
                    int distanceX = handleCenterX - X;
                    int distanceY = handleCenterY - Y;
                    double distance = Math.sqrt(distanceX * distanceX + distanceY * distanceY);

                    // check if touched a handle
                    if (distance < handle.getRadius()) {
                        // save selected handle
                        selectedHandle = handle.getIndex();
                        // Handles 1 and 3 would select mode 2; since only handle 2 can be picked
                        // above, the result here is mode 1.
                        if (selectedHandle == 1 || selectedHandle == 3)
                            dragMode = 2;
                        else
                            dragMode = 1;
                        invalidate();
                        break;
                    }
                    else {
                        // touching the close handle ends editing
                        handleIndex = handles.size() - 1;
                        handle = handles.get(handleIndex);
                        handleCenterX = handle.getX();
                        handleCenterY = handle.getY();
                        distanceX = handleCenterX - X;
                        distanceY = handleCenterY - Y;
                        distance = Math.sqrt(distanceX * distanceX + distanceY * distanceY);
                        if (distance < handle.getRadius()) {
                            reset();

                        }

                    }

                }
                break;



            case MotionEvent.ACTION_MOVE:
                Log.d("moveMOda", "moveMOda initialY " + initialY + " Y " + Y + " initialY " + initialY + " Y " + Y);
                // Once the box is at its minimum, a move up or left of the press point is consumed
                // without change. Example: pressed at (300,300), a move to (290,310) is ignored
                // while the box is too small.
                if ((Y - initialY < 0 || X - initialX < 0) && isTooSmall())
                    return true;
                // check if selected a handle
                if (selectedHandle > -1 && handles.size() > selectedHandle) {
                    handles.get(selectedHandle).setX(X);
                    handles.get(selectedHandle).setY(Y);
                    if (dragMode == 1) {
                        handles.get(1).setX(handles.get(0).getX());
                        handles.get(1).setY(handles.get(2).getY());
                        handles.get(3).setX(handles.get(2).getX());
                        handles.get(3).setY(handles.get(0).getY());
                    } else {
                        handles.get(0).setX(handles.get(1).getX());
                        handles.get(0).setY(handles.get(3).getY());
                        handles.get(2).setX(handles.get(3).getX());
                        handles.get(2).setY(handles.get(1).getY());
                    }
                    invalidate();
                    invalidate();

                    return true;
                }
                // Clears the edit state when the selected index lies past the end of the list.
                if (handles.size() < selectedHandle) {
                    corners[0] = null;
                    corners[3] = null;
                    handles.clear();
                    ResizeHandle.instanceCount = 0;
                    selectedHandle = -1;
                }

                break;

            case MotionEvent.ACTION_UP:
                break;


        }

        // Reached by every event that does not return early above; returning true consumes it so
        // the rest of the gesture keeps arriving.
        invalidate();
        return true;
    }


    public boolean getAddEllipsis() {
        return addEllipsis;
    }

    public float getMaxTextSize() {
        return maxTextSize;
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    Canvas measureCanvas;
    /**
     * Nulling corners 0 and 3 makes onDraw skip the decoration and lets the next ACTION_DOWN
     * rebuild the handles; the listener receives code 0.
     */
    private void reset() {
        editing = false;
        editable = false;
        corners[0] = null;
        corners[3] = null;
        handles.clear();
        ResizeHandle.instanceCount = 0;
        selectedHandle = -1;
        if (listener != null)
            listener.onAction(0);
        invalidate();

    }
    /**
     * Calls the superclass setter so this class's override does not run and originalTextSize stays
     * as it is; a size of zero or less is not applied.
     */
    public void restoreTextSize() {
        if (originalTextSize > 0) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
        }

    }

    public void setAddEllipsis(boolean addEllipsis) {
        this.addEllipsis = addEllipsis;
    }


    /**
     * Enabling only sets the flags, and the corners are still created on the next press; disabling
     * also runs reset.
     */
    public void setEdit(boolean edit) {
        this.editable = edit;
        editing = edit;
        if (!edit)
            reset();

    }

    /**
     * Set the lower text size limit and invalidate the view
     */
    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        requestLayout();
        invalidate();
    }

    /**
     * Set the upper text size limit and invalidate the view
     */
    public void setMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
        requestLayout();
        invalidate();
    }

    /**
     * Set the text size and remember it as the original text size
     */
    @Override
    public void setTextSize(float size) {
        // getTextSize reports pixels, so the stored original is in pixels whatever unit the caller
        // used.
        super.setTextSize(size);
         originalTextSize = getTextSize();
    }

    /**
     * Set the text size and remember it as the original text size
     */
    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        originalTextSize = getTextSize();
    }

    /**
     * Set the line spacing extra and multiplier
     *
     * @param add
     *            the value in pixels to add to the height of the line.
     * @param mult
     *            the value to multiply the natural height of the line by.
     */
    @Override
    public void setLineSpacing(float add, float mult) {
        this.lineSpacingMultiplier = mult;
        this.lineSpacingExtra = add;
        super.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
    }

    /**
     * Receives 1 on entering edit mode and 0 on leaving it.
     */
    ActionListener listener;
    public void setListener(ActionListener listener) {
        this.listener = listener;
    }
    public void setOnResizeListener(final ResizeListener onResizeListener) {
    }
}
