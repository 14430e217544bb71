/*
 * Stand-in for the Play services map view (its renderer comes from the Play services app, which
 * the JVM has not got): a plain view that draws its GoogleMap (stand-in) in the camera's bounds,
 * each marker a dot with its title, and hands a tap near a marker to the
 * map's marker click listener. getMapAsync answers once the view is created, as the real one does.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GoogleMap map;
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public void onCreate(Bundle savedInstanceState) {
        map = new GoogleMap(this);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (OnMapReadyCallback callback : new ArrayList<>(waiting)) {
                callback.onMapReady(map);
            }
            waiting.clear();
        });
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        waiting.add(callback);
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        waiting.clear();
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(226, 236, 222));
        if (map == null) {
            return;
        }
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
        for (Marker marker : map.getMarkers()) {
            if (!marker.isVisible()) {
                continue;
            }
            float[] at = map.project(marker.getPosition());
            float x = at[0] * getWidth();
            float y = at[1] * getHeight();
            paint.setColor(Color.rgb(200, 40, 40));
            float radius = 8 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(x, y, radius, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(String.valueOf(marker.getTitle()), x + radius + 4, y + radius / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map == null || event.getAction() != MotionEvent.ACTION_UP) {
            return map != null;
        }
        float reach = 24 * getResources().getDisplayMetrics().density;
        for (Marker marker : map.getMarkers()) {
            float[] at = map.project(marker.getPosition());
            if (Math.hypot(at[0] * getWidth() - event.getX(), at[1] * getHeight() - event.getY()) <= reach) {
                return map.clickMarker(marker);
            }
        }
        return true;
    }
}
