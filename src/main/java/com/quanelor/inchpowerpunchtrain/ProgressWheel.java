package com.quanelor.inchpowerpunchtrain;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress wheel: a rim with an arc over it for the degrees of the session done (0-360).
 */
public class ProgressWheel extends View {

	private int mProgress = 0;

	private Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRimPaint.setStyle(Paint.Style.STROKE);
		mRimPaint.setColor(0xFF34495E);
		mBarPaint.setStyle(Paint.Style.STROKE);
		mBarPaint.setColor(0xFFE0A526);
	}

	/**
	 * @param progress degrees of the arc, 360 for a full circle
	 */
	public void setProgress(int progress) {
		// Not clamped. Callers pass 0 to 360 for the share of the session done.
		mProgress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The stroke is a tenth of the shorter side, for example 20 px on a 200 x 300 view.
		float width = Math.min(getWidth(), getHeight()) / 10f;
		mRimPaint.setStrokeWidth(width);
		mBarPaint.setStrokeWidth(width);
		// The stroke is centred on the oval. Insetting by a full width leaves half a stroke of
		// margin at each edge.
		RectF bounds = new RectF(width, width, getWidth() - width, getHeight() - width);
		canvas.drawArc(bounds, 0, 360, false, mRimPaint);
		// The arc starts at the top and runs clockwise
		canvas.drawArc(bounds, -90, mProgress, false, mBarPaint);
	}
}
