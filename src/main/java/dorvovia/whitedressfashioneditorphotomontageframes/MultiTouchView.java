/*
 * Draws one PinchWidget and turns touch gestures into changes of its centre and scale.
 * setPinchWidget replaces the widget and sets the shared PinchWidget.objcount. onDraw hands the
 * view size to the widget. onTouchEvent compares each event with the finger centroid, finger
 * spread and finger count kept from the previous one.
 */
package dorvovia.whitedressfashioneditorphotomontageframes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MultiTouchView extends View {
	private PinchWidget pinchWidget;
	private float lastX, lastY, lastDistance;
	private int lastCount;

	public MultiTouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPinchWidget(Bitmap bitmap) {
		setPinchWidget(bitmap, 0);
	}

	public void setPinchWidget(Bitmap bitmap, int count) {
		// objcount is static, so this value holds for every PinchWidget, not just the new one.
		PinchWidget.objcount = count;
		pinchWidget = new PinchWidget(bitmap);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (pinchWidget != null && getWidth() > 0 && getHeight() > 0)
			pinchWidget.draw(canvas, getWidth(), getHeight());
	}

	// one finger drags the picture, two fingers also pinch it
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (pinchWidget == null)
			return false;
		if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
			lastCount = 0;
			return true;
		}
		int count = Math.min(event.getPointerCount(), 2);
		float x = 0, y = 0, distance = 0;
		for (int i = 0; i < count; i++) {
			x += event.getX(i) / count;
			y += event.getY(i) / count;
		}
		if (count == 2)
			distance = (float) Math.hypot(event.getX(0) - event.getX(1),
					event.getY(0) - event.getY(1));
		// A move counts only when the finger count is unchanged, so the jump in centroid as a
		// finger lands or lifts never drags the picture.
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE
				&& count == lastCount) {
			pinchWidget.centerX += x - lastX;
			pinchWidget.centerY += y - lastY;
			if (count == 2 && lastDistance > 0)
				pinchWidget.scale *= distance / lastDistance;
			invalidate();
		}
		lastX = x;
		lastY = y;
		lastDistance = distance;
		lastCount = count;
		return true;
	}
}
