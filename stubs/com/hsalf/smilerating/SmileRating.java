/*
 * A released touch picks a smile by splitting the width into five equal cells, clamped to 0..4; on
 * a 500-pixel view, x = 320 gives 320 × 5 / 500 = 3.
 */
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the SmileRating view (not served by any registry): five smiles in a row, drawn as
 * circles, the selected one filled. It keeps the selected smile (0..4, -1 for none) and reports a
 * tap on a smile to its listener.
 */
public class SmileRating extends View {
    private static final int SMILES = 5;
    private int selectedSmile = -1;
    private OnSmileySelectionListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnSmileySelectionListener {
        void onSmileySelected(int smiley, boolean reselected);
    }

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getSelectedSmile() {
        return selectedSmile;
    }

    public void setSelectedSmile(int smile) {
        selectedSmile = smile;
        invalidate();
    }

    public void setOnSmileySelectionListener(OnSmileySelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            int smile = Math.min(SMILES - 1, Math.max(0, (int) (event.getX() * SMILES / getWidth())));
            boolean reselected = smile == selectedSmile;
            setSelectedSmile(smile);
            if (listener != null) {
                listener.onSmileySelected(smile, reselected);
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) SMILES;
        float radius = Math.min(cell, getHeight()) * 0.4f;
        for (int i = 0; i < SMILES; i++) {
            paint.setStyle(i == selectedSmile ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setStrokeWidth(4f);
            paint.setColor(i == selectedSmile ? Color.rgb(255, 160, 0) : Color.GRAY);
            canvas.drawCircle(cell * i + cell / 2, getHeight() / 2f, radius, paint);
        }
    }
}
