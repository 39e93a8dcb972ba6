package business.street.project.widget.photoview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image that fits the view and can be zoomed with two fingers (1x to 3x) or reset by a double
 * tap, as the older image previews show photos.
 */
public class PhotoView extends ImageView {
	private final ScaleGestureDetector scaleDetector;
	private float scale = 1f;
	private long lastTap;

	public PhotoView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomTo(scale * detector.getScaleFactor());
				return true;
			}
		});
	}

	void zoomTo(float to) {
		scale = Math.max(1f, Math.min(3f, to));
		setScaleX(scale);
		setScaleY(scale);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			if (event.getEventTime() - lastTap < 300) {
				zoomTo(1f);
			}
			lastTap = event.getEventTime();
		}
		return true;
	}
}
