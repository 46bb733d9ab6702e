package com.zalvalor.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Scratch card: the prize text (setmText) lies under a grey coating that the finger rubs off.
 * Once about 60% of the card is scratched the coating goes away and the
 * {@link OnCompleteListener} is told once. The scratched share is counted on a 10x10 grid of the
 * card. Written for this project in place of the missing class.
 */
public class XCGuaguakaView extends View {

	public interface OnCompleteListener {
		void complete();
	}

	private static final int GRID = 10;
	private static final float DONE_RATIO = 0.6f;

	private String mText = "";
	private OnCompleteListener listener;

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private final boolean[][] scratched = new boolean[GRID][GRID];
	private Bitmap cover;
	private Canvas coverCanvas;
	private float lastX, lastY;
	private final float strokeWidth;
	private boolean completed;

	public XCGuaguakaView(Context context) {
		this(context, null);
	}

	public XCGuaguakaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float dp = context.getResources().getDisplayMetrics().density;
		strokeWidth = 30 * dp;
		textPaint.setColor(Color.RED);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(18 * dp);
		erasePaint.setStyle(Paint.Style.STROKE);
		erasePaint.setStrokeCap(Paint.Cap.ROUND);
		erasePaint.setStrokeJoin(Paint.Join.ROUND);
		erasePaint.setStrokeWidth(strokeWidth);
		erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}

	/**
	 * The prize text under the coating.
	 */
	public void setmText(String text) {
		mText = text == null ? "" : text;
		invalidate();
	}

	public void setOnCompleteListener(OnCompleteListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w > 0 && h > 0 && !completed) {
			cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			coverCanvas = new Canvas(cover);
			coverCanvas.drawColor(0xFFC0C0C0);
			coverCanvas.drawPath(path, erasePaint);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.WHITE);
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		canvas.drawText(mText, getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2f, textPaint);
		if (!completed && cover != null)
			canvas.drawBitmap(cover, 0, 0, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (completed)
			return false;
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			path.moveTo(x, y);
			lastX = x;
			lastY = y;
			scratch(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			path.lineTo(x, y);
			// Marks the grid along the stroke, not only at the sampled points.
			float dist = (float) Math.hypot(x - lastX, y - lastY);
			int steps = Math.max(1, (int) (dist / (strokeWidth / 4)));
			for (int i = 1; i <= steps; i++)
				scratch(lastX + (x - lastX) * i / steps, lastY + (y - lastY) * i / steps);
			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			checkDone();
			break;
		default:
			return true;
		}
		if (coverCanvas != null)
			coverCanvas.drawPath(path, erasePaint);
		invalidate();
		return true;
	}

	/**
	 * Marks the grid squares whose centre lies under the finger's stroke at (x, y).
	 */
	private void scratch(float x, float y) {
		int w = getWidth();
		int h = getHeight();
		if (w <= 0 || h <= 0)
			return;
		float cw = (float) w / GRID;
		float ch = (float) h / GRID;
		float r = strokeWidth / 2;
		for (int i = 0; i < GRID; i++) {
			for (int j = 0; j < GRID; j++) {
				float cx = (i + 0.5f) * cw;
				float cy = (j + 0.5f) * ch;
				if (Math.hypot(cx - x, cy - y) <= r)
					scratched[i][j] = true;
			}
		}
	}

	private void checkDone() {
		int count = 0;
		for (int i = 0; i < GRID; i++)
			for (int j = 0; j < GRID; j++)
				if (scratched[i][j])
					count++;
		if (count >= GRID * GRID * DONE_RATIO) {
			completed = true;
			invalidate();
			if (listener != null)
				listener.complete();
		}
	}
}
