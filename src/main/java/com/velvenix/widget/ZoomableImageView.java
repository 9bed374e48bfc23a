/*
 * ImageView with two-finger pinch zoom and one-finger drag. On the first move it copies the fitted
 * image matrix and switches to MATRIX scale type, then edits that matrix in place. Zoom is kept
 * between the fit scale and four times it. resetImage returns to FIT_CENTER and clears the matrix
 * so the next move starts again from the fitted matrix.
 */
package com.velvenix.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可缩放的图片:双指缩放,单指拖动
 */
public class ZoomableImageView extends ImageView {
	/**
	 * Upper zoom limit as a multiple of fitScale, not an absolute scale.
	 */
	private static final float MAX_SCALE = 4f;
	private final Matrix matrix = new Matrix();
	/**
	 * lastX and lastY hold the last pointer position for dragging. lastDistance holds the last
	 * distance between the first two pointers, and 0 means there is none.
	 */
	private float lastX, lastY, lastDistance;
	/**
	 * False until a move has switched the view to MATRIX mode.
	 */
	private boolean zoomed;

	public ZoomableImageView(Context context) {
		super(context);
	}

	public ZoomableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 恢复为未缩放、适应控件的图片 */
	public void resetImage() {
		zoomed = false;
		setScaleType(ScaleType.FIT_CENTER);
		matrix.reset();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			// Without a drawable there is nothing to scale, so default handling applies.
			return super.onTouchEvent(event);
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Starting distance for the pinch once a second finger lands.
			lastDistance = distance(event);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!zoomed) {
				// 以当前适应显示的矩阵为起点
				matrix.set(getImageMatrix());
				setScaleType(ScaleType.MATRIX);
				zoomed = true;
			}
			if (event.getPointerCount() >= 2) {
				float distance = distance(event);
				// A zero on either side means no usable distance, as right after
				// ACTION_POINTER_UP, so this move only records the new distance.
				if (lastDistance > 0 && distance > 0) {
					float scale = distance / lastDistance;
					float current = currentScale(drawable);
					// Example: fit 0.5 gives a 2.0 limit. At current 1.8, a step of 1.25 would
					// give 2.25, so scale becomes 2.0/1.8 ≈ 1.11. At current 0.6, a step of 0.5
					// would give 0.3, so scale becomes 0.5/0.6 ≈ 0.83.
					if (current * scale > MAX_SCALE * fitScale(drawable)) {
						scale = MAX_SCALE * fitScale(drawable) / current;
					} else if (current * scale < fitScale(drawable)) {
						scale = fitScale(drawable) / current;
					}
					// Zooms about the midpoint of the first two pointers, so that point stays
					// under the fingers.
					matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2,
							(event.getY(0) + event.getY(1)) / 2);
				}
				lastDistance = distance;
			} else {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
			}
			// Updated after pinches too, so a drag that follows measures from the latest position.
			lastX = event.getX();
			lastY = event.getY();
			setImageMatrix(matrix);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			lastDistance = 0;
			// Picks a pointer that is not the lifted one and restarts the drag from it, so the
			// image does not jump when one finger stays down.
			int index = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(index);
			lastY = event.getY(index);
			break;
		default:
			break;
		}
		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}

	private float distance(MotionEvent event) {
		if (event.getPointerCount() < 2) {
			return 0;
		}
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		// Straight-line distance: pointers 30 px apart across and 40 px down give 50.
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	private float currentScale(Drawable drawable) {
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		matrix.mapRect(rect);
		// Width of the drawable's bounds after the matrix, divided by its intrinsic width: 800 px
		// mapped to 400 gives 0.5. Math.max(1, …) avoids dividing by zero or by -1 for drawables
		// with no intrinsic size.
		return rect.width() / Math.max(1, drawable.getIntrinsicWidth());
	}

	private float fitScale(Drawable drawable) {
		// The smaller of the two axis ratios, the scale at which the whole image fits. A 1080x1920
		// view and a 2000x1000 image give min(0.54, 1.92) = 0.54.
		return Math.min((float) getWidth() / Math.max(1, drawable.getIntrinsicWidth()),
				(float) getHeight() / Math.max(1, drawable.getIntrinsicHeight()));
	}
}
