/*
 * Shows a drawable fitted into the view's content box on a black background and overlays a crop
 * rectangle that the user can move and resize within the displayed image. Layout picks a scale and
 * a centre point, builds the image matrix, maps the image bounds into view coordinates as
 * imageRect, and derives cropRect from four fractions in the list taken from the ImageAnalysis.
 * Touches hit-test the corners or the interior, then resize or move cropRect while keeping it
 * inside imageRect; a second pointer can drag another corner at the same time. One second after a
 * finger lifts, the rectangle is turned back into fractions, written into that same list and
 * passed to the listener. In square mode the image is fitted into a white square whose centre sits
 * a third of the way down the content area.
 */
package com.telbenex.android.ui.photosearch.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.common.entity.search.ImageAnalysis;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.List;

/**
 * 分析后的图片，可拖动，改位置
 */
public class PhotoView extends AppCompatImageView {

    /**
     * View-coordinate point where the image centre is placed; updateMatrix translates to it and
     * scales around it.
     */
    private PointF center;
    private Matrix imageMatrix;
    private Paint borderPaint;
    private Paint bitmapPaint;
    private Paint maskPaint;

    /**
     * Uniform factor from image pixels to view pixels, set by computeScale; computeCropRect
     * multiplies by it and reportLocation divides by it.
     */
    private float scale;
    /**
     * Measured size minus padding, stored by onMeasure; layoutCrop does nothing while either value
     * is zero.
     */
    private int contentWidth;
    private int contentHeight;
    /**
     * Intrinsic drawable size, refreshed on every computeScale call; it falls back to the box size
     * when the drawable reports no size.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Becomes true once layoutCrop has built imageRect; onDraw and setImageAnalysis wait for it.
     */
    private boolean imageReady = false;

    /**
     * Shared by all instances, because each constructor reassigns them from dp. minCropSize is
     * exactly two handle segments plus two corner insets, so both handles fit along the shortest
     * allowed edge: 25dp and 4dp give 8 + 50 = 58dp.
     */
    private static int handleLength = 60;
    private static int cornerInset = 12;
    private static int cornerRadius = cornerInset * 2;
    private static int minCropSize = cornerRadius + handleLength * 2;

    /**
     * Touch modes: the four corners resize two edges each, dragCrop moves the whole rectangle,
     * dragNone ignores movement, and dragDefault is the value before any touch.
     */
    private static final int cornerTopLeft = 1;
    private static final int cornerTopRight = 2;
    private static final int cornerBottomLeft = 3;
    private static final int cornerBottomRight = 4;
    private static final int dragCrop = 5;
    private static final int dragNone = 6;
    private static final int dragDefault = 7;

    /**
     * Each pointer's last position is replaced on every move, so the deltas computed in
     * onTouchEvent are per event, not per gesture.
     */
    private int secondPointerId;
    private int firstPointerId;
    private int touchMode = dragDefault;
    private int secondTouchMode = dragDefault;
    private float firstTouchX;
    private float firstTouchY;
    private float secondTouchX;
    private float secondTouchY;

    /**
     * Record, per side, whether the latest dragCrop step pushed that side onto an image edge.
     */
    private boolean clampedLeft = false;
    private boolean clampedRight = false;
    private boolean clampedTop = false;
    private boolean clampedBottom = false;

    /**
     * cropRect and imageRect are in view pixels; imageRect is the full image mapped through
     * imageMatrix, and squareRect is the white backdrop used only in square mode.
     */
    private RectF cropRect;
    private RectF imageRect;
    private RectF squareRect;

    private Paint handlePaint;
    private Path handlePath;

    /**
     * Four fractions of the displayed image: left, top, width and height. This list comes from
     * imageAnalysis, and reportLocation rewrites it.
     */
    private List<Float> location;
    private ImageAnalysis imageAnalysis;
    private Paint squareFillPaint;
    private boolean square = false;

    /**
     * The listener receives the analysis after each delayed report, once its location list holds
     * the new fractions.
     */
    public void setResetLocationListener(ResetLocationListener resetListener) {
        this.resetListener = resetListener;
    }

    private ResetLocationListener resetListener;

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Converts handle sizes from dp to pixels and prepares the paints. The border paint is
     * transparent, so only the white handle path marks the crop rectangle.
     */
    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handleLength = DensityUtils.dp2px(context, 25f);
        cornerInset = DensityUtils.dp2px(context, 4f);
        cornerRadius = cornerInset * 2;
        minCropSize = cornerRadius + handleLength * 2;
        bitmapPaint = new Paint();
        bitmapPaint.setFilterBitmap(true);
        imageMatrix = new Matrix();
        maskPaint = new Paint();
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setFilterBitmap(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.TRANSPARENT);
        borderPaint.setStrokeWidth(1);
        squareFillPaint = new Paint();
        squareFillPaint.setAntiAlias(true);
        squareFillPaint.setFilterBitmap(true);
        squareFillPaint.setStyle(Paint.Style.FILL);
        squareFillPaint.setColor(Color.WHITE);
        handlePaint = new Paint();
        handlePaint.setAntiAlias(true);
        handlePaint.setFilterBitmap(true);
        handlePaint.setStyle(Paint.Style.STROKE);
        handlePaint.setColor(Color.WHITE);
        handlePaint.setStrokeWidth(DensityUtils.dp2px(context, 3f));
        handlePath = new Path();
    }

    /**
     * Accepts the spec sizes whatever their mode, and stores the padded content size that
     * layoutCrop works from.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(wSize, hSize);
        contentWidth = wSize - getPaddingLeft() - getPaddingEnd();
        contentHeight = hSize - getPaddingTop() - getPaddingBottom();
    }

    /**
     * Recomputes scale, matrix and crop rectangle after every layout pass while a drawable is set,
     * so a change of size repositions everything.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getDrawable() != null) {
            layoutCrop(contentWidth, contentHeight);
        }
    }

    /**
     * In square mode the image is fitted into a width-by-width box centred at a third of the
     * height. Otherwise the whole content box is used: images at least as wide as tall (ratio >=
     * 1) sit a third of the way down, and taller images sit at the middle.
     */
    private void layoutCrop(int width, int height) {
        if (width == 0 || height == 0) {
            return;
        }
        if(square){
            center = new PointF(1f * width / 2 + getPaddingLeft(),height*0.33f+ getPaddingTop());
            scale = computeScale(width,width);
            squareRect = new RectF(0,center.y-width/2f,width,center.y+width/2f);
        }else {
            //默认渲染，原图fitCenter
            scale = computeScale(width, height);
            if ((imageWidth * 1.0f) / (imageHeight) >= 1) {
                center = new PointF(width * 0.5f + getPaddingLeft(), height * 0.33f + getPaddingTop());
            } else {
                center = new PointF(width * 0.5f + getPaddingLeft(), height * 0.5f + getPaddingTop());
            }
        }
        // matrix 形变
        updateMatrix();
        // Example without padding: a 2000x1000 image in a 1000x1600 box gives scale 0.5 and centre
        // y 528. The image is drawn 1000x500, so imageRect spans top 278 to bottom 778.
        imageRect = mapRectByMatrix(new RectF(0, 0, imageWidth, imageHeight), imageMatrix);
        imageReady = true;
        // Whichever comes second, layout or setImageAnalysis, builds cropRect; before both have
        // happened it stays null and touches are ignored.
        if (imageAnalysis != null) {
            cropRect = computeCropRect(imageRect);
        }
        invalidate();
    }

    /**
     * Translating first puts the image centre on center, and postScale about that same point keeps
     * it fixed. Scaling before translating would scale about the origin and shift the image.
     */
    private void updateMatrix() {
        imageMatrix.reset();
        // 图片中心移到center后按scale缩放
        imageMatrix.setTranslate(center.x - 0.5f * imageWidth, center.y - 0.5f * imageHeight);
        imageMatrix.postScale(scale, scale, center.x, center.y);
    }

    /**
     * Paints black over the whole canvas, then the optional white square, the bitmap through
     * imageMatrix, and finally the dimming mask and handles, which are drawn only once location is
     * known. Only BitmapDrawable contents are drawn here.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!imageReady) {
            return;
        }
        // 背景墨色
        canvas.drawColor(Color.BLACK);
        if(square){
            canvas.drawRect(squareRect,squareFillPaint);
        }
        Bitmap bitmap = getBitmap();
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, imageMatrix, bitmapPaint);
        }

        if (location == null) {
            return;
        }
        drawMask(canvas);
        drawHandles(canvas);
    }

    /**
     * The outer rectangle is added clockwise and the rounded crop counter-clockwise. Under the
     * default non-zero winding fill the opposite directions cancel inside the crop, so only the
     * area around it is dimmed. floor and ceil widen the outer rectangle so fractional image edges
     * are fully covered.
     */
    private void drawMask(Canvas canvas) {
        maskPaint.setAntiAlias(true);
        maskPaint.setFilterBitmap(true);
        maskPaint.setColor(0x59000000);
        maskPaint.setStyle(Paint.Style.FILL);
        Path mask = new Path();
        RectF rect;
        if(square){
            rect = new RectF((float) Math.floor(squareRect.left), (float) Math.floor(squareRect.top),
                    (float) Math.ceil(squareRect.right), (float) Math.ceil(squareRect.bottom));
        }else {
            rect = new RectF((float) Math.floor(imageRect.left), (float) Math.floor(imageRect.top),
                    (float) Math.ceil(imageRect.right), (float) Math.ceil(imageRect.bottom));
        }
        mask.addRect(rect, Path.Direction.CW);
        mask.addRoundRect(cropRect, cornerInset, cornerInset, Path.Direction.CCW);
        canvas.drawPath(mask, maskPaint);
    }

    /**
     * Each corner is an L shape: a straight segment of handleLength along each edge, joined by a
     * quarter arc in a cornerRadius square. The arcs sweep 180–270 at top-left, 270–360 at
     * top-right, 0–90 at bottom-right and 90–180 at bottom-left.
     */
    private void drawHandles(Canvas canvas) {
        //边框
        canvas.drawRect(cropRect, borderPaint);
        handlePath.reset();
        // 左上
        handlePath.moveTo(cropRect.left, cropRect.top + cornerInset + handleLength);
        handlePath.lineTo(cropRect.left, cropRect.top + cornerInset);
        handlePath.addArc(cropRect.left, cropRect.top,
                cropRect.left + cornerRadius, cropRect.top + cornerRadius, 180, 90);
        handlePath.moveTo(cropRect.left + cornerInset, cropRect.top);
        handlePath.lineTo(cropRect.left + cornerInset + handleLength, cropRect.top);

        handlePath.moveTo(cropRect.right - cornerInset - handleLength, cropRect.top);
        handlePath.lineTo(cropRect.right - cornerInset, cropRect.top);
        handlePath.addArc(cropRect.right - cornerRadius, cropRect.top,
                cropRect.right, cropRect.top + cornerRadius, 270, 90);
        // 右上
        handlePath.moveTo(cropRect.right, cropRect.top + cornerInset);
        handlePath.lineTo(cropRect.right, cropRect.top + cornerInset + handleLength);
        handlePath.moveTo(cropRect.right, cropRect.bottom - cornerInset - handleLength);
        handlePath.lineTo(cropRect.right, cropRect.bottom - cornerInset);
        handlePath.addArc(cropRect.right - cornerRadius, cropRect.bottom - cornerRadius,
                cropRect.right, cropRect.bottom, 0, 90);
        // 右下
        handlePath.moveTo(cropRect.right - cornerInset, cropRect.bottom);
        handlePath.lineTo(cropRect.right - cornerInset - handleLength, cropRect.bottom);

        handlePath.moveTo(cropRect.left + cornerInset + handleLength, cropRect.bottom);
        handlePath.lineTo(cropRect.left + cornerInset, cropRect.bottom);
        handlePath.addArc(cropRect.left, cropRect.bottom - cornerRadius,
                cropRect.left + cornerRadius, cropRect.bottom, 90, 90);
        // 左下
        handlePath.moveTo(cropRect.left, cropRect.bottom - cornerInset);
        handlePath.lineTo(cropRect.left, cropRect.bottom - cornerInset - handleLength);
        canvas.drawPath(handlePath, handlePaint);
    }

    /**
     * Every way of setting an image re-runs the layout at once. Before the first measure the
     * content size is zero, including during the superclass constructor, so layoutCrop returns
     * early and onLayout does the work later.
     */
    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        refreshLayout();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        refreshLayout();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        refreshLayout();
    }

    private void refreshLayout() {
        if (getDrawable() != null) {
            layoutCrop(contentWidth, contentHeight);
        }
    }

    /**
     * Besides returning the scale, this refreshes imageWidth and imageHeight. The image is fitted
     * whole: if it is relatively wider than the box, width limits the scale; otherwise height
     * does. For example, 2000/1000 = 2 is at least 1000/1600, so the scale is 1000/2000 = 0.5.
     */
    private float computeScale(int width, int height) {
        imageWidth = getDrawable().getIntrinsicWidth();
        imageHeight = getDrawable().getIntrinsicHeight();
        if (imageWidth <= 0) {
            imageWidth = width;
        }
        if (imageHeight <= 0) {
            imageHeight = height;
        }
        // 默认按最大边fitCenter
        if ((imageWidth * 1.0f) / (imageHeight) >= (width * 1.0f) / (height)) {
            return (width * 1.0f) / (imageWidth);
        }
        return (height * 1.0f) / (imageHeight);
    }

    /**
     * Returns the axis-aligned bounds of src after the transform; with only translate and scale
     * this is the exact mapped rectangle.
     */
    private RectF mapRectByMatrix(RectF src, Matrix matrix) {
        RectF dst = new RectF();
        matrix.mapRect(dst, src);
        return dst;
    }

    /**
     * Each fraction is multiplied by the displayed image size and offset from the image origin.
     * With the 1000x500 example, imageRect left 0 and top 278, and fractions 0.1, 0.2, 0.5, 0.4,
     * the result is left 100, top 378, right 600, bottom 578. A null or empty list selects the
     * whole image.
     */
    private RectF computeCropRect(RectF dst) {
        // 默认全图展示
        if(location==null||location.size()==0){
            return new RectF(imageRect.left, imageRect.top, imageRect.right, imageRect.bottom);
        }
        float left = dst.left + imageWidth * scale * location.get(0);
        float top = dst.top + imageHeight * scale * location.get(1);
        float right = left + imageWidth * scale * location.get(2);
        float bottom = top + imageHeight * scale * location.get(3);
        Log.e("AAA", "left--" + left + "--top--" + top + "--right--" + right + "--bottom--" + bottom);
        return new RectF(left, top, right, bottom);
    }

    private Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return null;
    }

    /**
     * Consumes every event, even before cropRect exists, so this view receives the whole gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cropRect == null) {
            return true;
        }
        // A press on a handle or inside the rectangle cancels any pending report, so a report runs
        // only after the latest gesture has ended.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            firstPointerId = event.getPointerId(event.getActionIndex());
            firstTouchX = event.getX(event.findPointerIndex(firstPointerId));
            firstTouchY = event.getY(event.findPointerIndex(firstPointerId));
            touchMode = hitTestCorner(firstTouchX, firstTouchY);
            if (touchMode != dragNone) {
                removeCallbacks(reportRunnable);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            //上报点
            postDelayed(reportRunnable, 1000);
        } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            // Only one extra pointer is tracked; each new pointer-down replaces the previous
            // second pointer and its mode.
            secondPointerId = event.getPointerId(event.getActionIndex());
            secondTouchX = event.getX(event.findPointerIndex(secondPointerId));
            secondTouchY = event.getY(event.findPointerIndex(secondPointerId));
            secondTouchMode = hitTestCorner(secondTouchX, secondTouchY);
        }
        // Deltas are cut to whole pixels, for example 3.7 becomes 3, while the stored position
        // takes the raw coordinate.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int pointerIndex = event.findPointerIndex(firstPointerId);
            int dx, dy;
            if (pointerIndex >= 0) {
                dx = (int) (event.getX(pointerIndex) - firstTouchX);
                dy = (int) (event.getY(pointerIndex) - firstTouchY);
                firstTouchX = event.getX(pointerIndex);
                firstTouchY = event.getY(pointerIndex);
            } else {
                dx = 0;
                dy = 0;
            }
            if (dx != 0 || dy != 0) {
                switch (touchMode) {
                    case dragNone:
                        break;
                    case cornerTopLeft:
                        moveLeftEdge(dx);
                        moveTopEdge(dy);
                        break;
                    case cornerTopRight:
                        moveRightEdge(dx);
                        moveTopEdge(dy);
                        break;
                    case cornerBottomLeft:
                        moveLeftEdge(dx);
                        moveBottomEdge(dy);
                        break;
                    case cornerBottomRight:
                        moveRightEdge(dx);
                        moveBottomEdge(dy);
                        break;
                    // Moves the rectangle without resizing it, one axis at a time. If either side
                    // on an axis would reach the image edge, that side is placed on the edge and
                    // the axis is not shifted for this event.
                    case dragCrop:
                        if (cropRect.left + dx <= imageRect.left) {
                            clampedLeft = true;
                            cropRect.left = imageRect.left;
                        } else {
                            clampedLeft = false;
                        }
                        if (cropRect.right + dx > imageRect.right) {
                            clampedRight = true;
                            cropRect.right = imageRect.right;
                        } else {
                            clampedRight = false;
                        }
                        if (!clampedRight && !clampedLeft) {
                            cropRect.left += dx;
                            cropRect.right += dx;
                        }
                        if (cropRect.top + dy <= imageRect.top) {
                            clampedTop = true;
                            cropRect.top = imageRect.top;
                        } else {
                            clampedTop = false;
                        }

                        if (cropRect.bottom + dy >= imageRect.bottom) {
                            clampedBottom = true;
                            cropRect.bottom = imageRect.bottom;
                        } else {
                            clampedBottom = false;
                        }
                        if (!clampedTop && !clampedBottom) {
                            cropRect.top += dy;
                            cropRect.bottom += dy;
                        }
                        break;
                }
            }
            // The second pointer is applied only when the first is not moving the whole rectangle,
            // letting two fingers drag two corners at once.
            if(touchMode != dragCrop) {
                pointerIndex = event.findPointerIndex(secondPointerId);
                if (pointerIndex > 0) {
                    dx = (int) (event.getX(pointerIndex) - secondTouchX);
                    dy = (int) (event.getY(pointerIndex) - secondTouchY);
                    secondTouchX = event.getX(pointerIndex);
                    secondTouchY = event.getY(pointerIndex);
                } else {
                    dx = 0;
                    dy = 0;
                }
                if (dx != 0 || dy != 0) {
                    switch (secondTouchMode) {
                        case cornerTopLeft:
                            moveLeftEdge(dx);
                            moveTopEdge(dy);
                            break;
                        case cornerTopRight:
                            moveRightEdge(dx);
                            moveTopEdge(dy);
                            break;
                        case cornerBottomLeft:
                            moveLeftEdge(dx);
                            moveBottomEdge(dy);
                            break;
                        case cornerBottomRight:
                            moveRightEdge(dx);
                            moveBottomEdge(dy);
                            break;
                    }
                }
            }
        }
        invalidate();
        return true;
    }
    /**
     * While the touch mode is anything other than dragNone, the parent is asked not to intercept,
     * so a scrolling container does not take over drags of the rectangle.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if(touchMode != dragNone) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * The image edge is checked first, then the minimum size. Example: right 600, left 100,
     * minCropSize 150, dx 400 gives 600 - 500 = 100, which is below 150, so left becomes 450.
     */
    private void moveLeftEdge(int dx) {
        if (cropRect.left + dx <= imageRect.left) {
            cropRect.left = imageRect.left;
        } else if (cropRect.right - (cropRect.left + dx) < minCropSize) {
            cropRect.left = cropRect.right - minCropSize;
        } else {
            cropRect.left += dx;
        }
    }

    /**
     * Mirrors moveLeftEdge: the right edge is capped at the image's right edge and kept at least
     * minCropSize from the left edge.
     */
    private void moveRightEdge(int dx) {
        if (cropRect.right + dx >= imageRect.right) {
            cropRect.right = imageRect.right;
        } else if (cropRect.right + dx - cropRect.left < minCropSize) {
            cropRect.right = cropRect.left + minCropSize;
        } else {
            cropRect.right += dx;
        }
    }

    /**
     * Caps the top edge at the image top, then keeps it at least minCropSize above the bottom
     * edge.
     */
    private void moveTopEdge(int dy) {
        if ((cropRect.top + dy) <= imageRect.top) {
            cropRect.top = imageRect.top;
        } else if (cropRect.bottom - (cropRect.top + dy) < minCropSize) {
            cropRect.top = cropRect.bottom - minCropSize;
        } else {
            cropRect.top += dy;
        }
    }

    /**
     * Caps the bottom edge at the image bottom, then keeps it at least minCropSize below the top
     * edge.
     */
    private void moveBottomEdge(int dy) {
        if (cropRect.bottom + dy >= imageRect.bottom) {
            cropRect.bottom = imageRect.bottom;
        } else if (cropRect.bottom + dy - cropRect.top < minCropSize) {
            cropRect.bottom = cropRect.top + minCropSize;
        } else {
            cropRect.bottom += dy;
        }
    }

    /**
     * Each corner has a fixed 60-pixel tolerance on both axes, not scaled by density. Corners are
     * tested top-left, top-right, bottom-left, bottom-right, so where zones overlap on a small
     * rectangle the earlier corner wins. Other points inside the rectangle move it, and points
     * outside give dragNone.
     */
    private int hitTestCorner(float x, float y) {
        if (Math.abs(cropRect.left - x) <= 60f &&
                Math.abs(cropRect.top - y) <= 60f) {
            return cornerTopLeft;
        } else if (Math.abs(cropRect.right - x) <= 60f &&
                Math.abs(cropRect.top - y) <= 60f) {
            return cornerTopRight;
        } else if (Math.abs(cropRect.left - x) <= 60f &&
                Math.abs(cropRect.bottom - y) <= 60f) {
            return cornerBottomLeft;
        } else if (Math.abs(cropRect.right - x) <= 60f &&
                Math.abs(cropRect.bottom - y) <= 60f) {
            return cornerBottomRight;
        } else if (cropRect.contains(x, y)) {
            return dragCrop;
        }
        return dragNone;
    }

    /**
     * Kept as one instance so that removeCallbacks in onTouchEvent can cancel the one posted on
     * lift.
     */
    private Runnable reportRunnable = () -> reportLocation();

    /**
     * Values pass through Float.toString into BigDecimal, and divisions use 7 significant digits
     * rounded up. x and y are clamped to [0, 1], with values below 0.000001 set to 0, and width
     * and height are capped so that x + w and y + h stay at most 1. With the earlier example,
     * normalWidth is 1000, so left 100 gives x 0.1 and width 500 gives w 0.5. Each value is then
     * truncated to six decimals.
     */
    private void reportLocation() {
        BigDecimal normalWidth = new BigDecimal(Float.toString(scale)).multiply(new BigDecimal(imageWidth));
        BigDecimal normalHeight = new BigDecimal(Float.toString(scale)).multiply(new BigDecimal(imageHeight));
        MathContext divideContext = new MathContext(MathContext.DECIMAL32.getPrecision(), RoundingMode.CEILING);

        float x = new BigDecimal(Float.toString(cropRect.left)).subtract(new BigDecimal(Float.toString(imageRect.left))).
                divide(normalWidth, divideContext).floatValue();
        x = x < 0.000001f ? 0f : x;
        x = x > 1f ? 1f : x;
        float y = new BigDecimal(Float.toString(cropRect.top)).subtract(new BigDecimal(Float.toString(imageRect.top))).
                divide(normalHeight, divideContext).floatValue();
        y = y < 0.000001f ? 0f : y;
        y = y > 1f ? 1f : y;
        float w = new BigDecimal(Float.toString(cropRect.right)).subtract(new BigDecimal(Float.toString(cropRect.left))).
                divide(normalWidth, divideContext).floatValue();

        float remainWidth = new BigDecimal(1).subtract(new BigDecimal(Float.toString(x))).floatValue();

        w = w > remainWidth ? remainWidth : w;

        float h = new BigDecimal(Float.toString(cropRect.bottom)).subtract(new BigDecimal(Float.toString(cropRect.top))).
                divide(normalHeight, divideContext).floatValue();
        float remainHeight = new BigDecimal(1).subtract(new BigDecimal(Float.toString(y))).floatValue();
        h = h > remainHeight ? remainHeight : h;
        if (location == null) {
            return;
        }
        location.clear();
        location.add(new BigDecimal(Float.toString(x)).setScale(6,BigDecimal.ROUND_DOWN).floatValue());
        location.add(new BigDecimal(Float.toString(y)).setScale(6,BigDecimal.ROUND_DOWN).floatValue());
        location.add(new BigDecimal(Float.toString(w)).setScale(6,BigDecimal.ROUND_DOWN).floatValue());
        location.add(new BigDecimal(Float.toString(h)).setScale(6,BigDecimal.ROUND_DOWN).floatValue());
        if(resetListener!=null) {
            resetListener.onLocationReset(imageAnalysis);
        }
        Log.e("AAA", "x--" + x + "--y--" + y + "--w--" + w + "--h--" + h);
    }

    /**
     * Only the first analysis is kept, and later calls return at once. Passing null as the first
     * analysis throws when getLocation is called. If the image is not laid out yet, layoutCrop
     * builds the rectangle later.
     */
    public void setImageAnalysis(ImageAnalysis imageAnalysis) {
        if (this.imageAnalysis != null) {
            return;
        }
        this.imageAnalysis = imageAnalysis;
        location = imageAnalysis.getLocation();
        if (!imageReady) {
            return;
        }
        cropRect = computeCropRect(imageRect);
        invalidate();
    }

    /**
     * Only stores the flag; it takes effect at the next layoutCrop, so it must be set before the
     * image is set or the view is laid out.
     */
    public void setSquare(boolean isSquare){
        square = isSquare;
    }

    /**
     * Notified from reportLocation with the analysis whose location was just rewritten.
     */
    public interface ResetLocationListener{
        void onLocationReset(ImageAnalysis imageAnalysis);
    }
}
