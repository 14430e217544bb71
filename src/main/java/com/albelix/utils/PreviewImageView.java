package com.albelix.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import app.clicks.ViewTouchHandler;

/**
 * An image preview that can be zoomed with two fingers and panned while zoomed; its touches go
 * through ViewTouchHandler mode 2, which pans (touchMode 1) and counts a short tap as a click. The
 * image is first fitted into the view and centred (scale 1 = fitted); a double tap fits it again.
 */
public class PreviewImageView extends AppCompatImageView {
    public static final float MIN_SCALE = 1f;
    public static final float MAX_SCALE = 3f;

    public final Matrix matrix = new Matrix();
    /** Where the current touch went down, and where it was last seen. */
    public final PointF start = new PointF();
    public final PointF last = new PointF();
    /** 0 idle, 1 panning, 2 zooming. */
    public int touchMode;
    /** The zoom over the fitted image. */
    public float scale = 1f;
    public float viewWidth;
    public float viewHeight;
    /** The fitted image's size at scale 1. */
    public float contentWidth;
    public float contentHeight;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;

    public PreviewImageView(Context context) {
        super(context);
        init(context);
    }

    public PreviewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setClickable(true);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                touchMode = 2;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                factor = newScale / scale;
                scale = newScale;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                clampTranslation();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                fitImage();
                return true;
            }
        });
        setOnTouchListener(new ViewTouchHandler(this, 2));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        fitImage();
    }

    /** Fits the image into the view, centred, at scale 1. */
    public void fitImage() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        float imageWidth = drawable.getIntrinsicWidth();
        float imageHeight = drawable.getIntrinsicHeight();
        float fit = Math.min(viewWidth / imageWidth, viewHeight / imageHeight);
        contentWidth = imageWidth * fit;
        contentHeight = imageHeight * fit;
        scale = 1f;
        matrix.setScale(fit, fit);
        matrix.postTranslate((viewWidth - contentWidth) / 2, (viewHeight - contentHeight) / 2);
        setImageMatrix(matrix);
    }

    /**
     * Keeps the image in view: content smaller than the view stays inside it, larger content
     * covers it without a gap at either edge.
     */
    public void clampTranslation() {
        float[] values = new float[9];
        matrix.getValues(values);
        float fixX = fixTranslation(values[Matrix.MTRANS_X], viewWidth, contentWidth * scale);
        float fixY = fixTranslation(values[Matrix.MTRANS_Y], viewHeight, contentHeight * scale);
        if (fixX != 0 || fixY != 0) {
            matrix.postTranslate(fixX, fixY);
        }
    }

    private static float fixTranslation(float translation, float viewSize, float contentSize) {
        float min;
        float max;
        if (contentSize <= viewSize) {
            min = 0;
            max = viewSize - contentSize;
        } else {
            min = viewSize - contentSize;
            max = 0;
        }
        if (translation < min) {
            return min - translation;
        }
        if (translation > max) {
            return max - translation;
        }
        return 0;
    }
}
