/*
 * Draws a light grey rectangle outline over the canvas clip bounds. White strokes are then painted
 * over each side, stopping a fixed gap short of the corners, so only grey corner marks stay
 * visible. All sizes are in density-independent units.
 */
package com.galvivo.views;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import display.DensityUtils;

public class GridDrawable extends Drawable {

	private Paint paint;
	private int scale = 1;
	
	public GridDrawable() {
		super();
		// scale is the pixel size of 1dp, which gives a 4dp stroke and a 10dp corner gap. At 3x
		// density that is a 12px stroke and a 30px gap.
		scale = DensityUtils.dp2px(1.0F);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeWidth(scale * 4);
		paint.setStyle(Paint.Style.STROKE);
	}
	
	@Override
	public void draw(@NonNull Canvas canvas) {
		// Uses the canvas clip bounds rather than getBounds(), so the frame follows whatever area
		// the canvas is clipped to.
		Rect bounds = canvas.getClipBounds();
		paint.setColor(0xffdddddd);
		canvas.drawRect(bounds, paint);

		float gap = scale * 10;
		float stroke = paint.getStrokeWidth();
		paint.setColor(0xffffffff);
		
		canvas.drawLine(bounds.left + gap, bounds.top, bounds.right - gap, bounds.top, paint);
		// The bottom and right lines are pulled in by half a stroke so they fall inside the
		// bounds. The top and left lines sit on the edge.
		canvas.drawLine(bounds.left + gap, bounds.bottom - stroke / 2, bounds.right - gap, bounds.bottom - stroke / 2, paint);
		
		canvas.drawLine(bounds.left, bounds.top + gap, bounds.left, bounds.bottom - gap, paint);
		canvas.drawLine(bounds.right - stroke / 2, bounds.top + gap, bounds.right - stroke / 2, bounds.bottom - gap, paint);
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(@Nullable ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		// Reported as translucent because only outlines are painted and the interior stays
		// see-through.
		return PixelFormat.TRANSLUCENT;
	}
}
