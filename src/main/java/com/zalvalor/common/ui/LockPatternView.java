package com.zalvalor.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3x3 gesture grid of the gesture lock. The user draws a path through the dots; the view
 * reports the cells through {@link OnPatternListener} and draws them (red in the Wrong mode; the
 * path is hidden in stealth mode). A pattern is stored as text with {@link #patternToString}.
 * Written for this project in place of the missing class.
 */
public class LockPatternView extends View {

	/**
	 * One dot of the grid, row and column 0..2. There is one instance per dot.
	 */
	public static class Cell {
		private static final Cell[][] CELLS = new Cell[3][3];
		static {
			for (int r = 0; r < 3; r++)
				for (int c = 0; c < 3; c++)
					CELLS[r][c] = new Cell(r, c);
		}

		private final int row;
		private final int column;

		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		private static Cell of(int row, int column) {
			return CELLS[row][column];
		}

		@Override
		public boolean equals(Object o) {
			if (!(o instanceof Cell))
				return false;
			Cell c = (Cell) o;
			return row == c.row && column == c.column;
		}

		@Override
		public int hashCode() {
			return row * 3 + column;
		}

		@Override
		public String toString() {
			return "(row=" + row + ",clmn=" + column + ")";
		}
	}

	public enum DisplayMode {
		/** The pattern drawn is correct (or being drawn). */
		Correct,
		/** The pattern is shown as an example. */
		Animate,
		/** The pattern drawn is wrong: the dots and path turn red. */
		Wrong
	}

	public interface OnPatternListener {
		void onPatternStart();

		void onPatternCleared();

		void onPatternCellAdded(List<Cell> pattern);

		void onPatternDetected(List<Cell> pattern);
	}

	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private OnPatternListener listener;
	private final ArrayList<Cell> pattern = new ArrayList<Cell>(9);
	private final boolean[][] drawn = new boolean[3][3];
	private DisplayMode displayMode = DisplayMode.Correct;
	private boolean inputEnabled = true;
	private boolean inStealthMode = false;
	private boolean inProgress = false;
	private float progressX = -1;
	private float progressY = -1;

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float dp = context.getResources().getDisplayMetrics().density;
		dotPaint.setStrokeWidth(2 * dp);
		pathPaint.setStyle(Paint.Style.STROKE);
		pathPaint.setStrokeWidth(6 * dp);
		pathPaint.setStrokeCap(Paint.Cap.ROUND);
		setClickable(true);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	/**
	 * In stealth mode the path and the touched dots are not drawn.
	 */
	public void setInStealthMode(boolean inStealthMode) {
		this.inStealthMode = inStealthMode;
		invalidate();
	}

	public void setDisplayMode(DisplayMode displayMode) {
		this.displayMode = displayMode;
		invalidate();
	}

	public void clearPattern() {
		resetPattern();
	}

	public void enableInput() {
		inputEnabled = true;
	}

	public void disableInput() {
		inputEnabled = false;
	}

	/**
	 * Text form of a pattern: one digit per cell, row * 3 + column (e.g. "0124").
	 */
	public static String patternToString(List<Cell> pattern) {
		if (pattern == null)
			return "";
		StringBuilder sb = new StringBuilder(pattern.size());
		for (Cell c : pattern)
			sb.append((char) ('0' + c.row * 3 + c.column));
		return sb.toString();
	}

	public static List<Cell> stringToPattern(String string) {
		List<Cell> result = new ArrayList<Cell>();
		if (string == null)
			return result;
		for (int i = 0; i < string.length(); i++) {
			int b = string.charAt(i) - '0';
			if (b >= 0 && b < 9)
				result.add(Cell.of(b / 3, b % 3));
		}
		return result;
	}

	private void resetPattern() {
		pattern.clear();
		for (int r = 0; r < 3; r++)
			for (int c = 0; c < 3; c++)
				drawn[r][c] = false;
		displayMode = DisplayMode.Correct;
		inProgress = false;
		invalidate();
	}

	private float cellWidth() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
	}

	private float cellHeight() {
		return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
	}

	private float centerX(int column) {
		return getPaddingLeft() + (column + 0.5f) * cellWidth();
	}

	private float centerY(int row) {
		return getPaddingTop() + (row + 0.5f) * cellHeight();
	}

	/**
	 * The dot under (x, y), or null when the point is not close enough to a dot's centre.
	 */
	private Cell hitCell(float x, float y) {
		float cw = cellWidth();
		float ch = cellHeight();
		if (cw <= 0 || ch <= 0)
			return null;
		int column = (int) ((x - getPaddingLeft()) / cw);
		int row = (int) ((y - getPaddingTop()) / ch);
		if (column < 0 || column > 2 || row < 0 || row > 2)
			return null;
		if (Math.abs(x - centerX(column)) > cw * 0.35f || Math.abs(y - centerY(row)) > ch * 0.35f)
			return null;
		return Cell.of(row, column);
	}

	/**
	 * Adds the dot under (x, y) if it is new; a dot jumped over on a straight line (e.g. the
	 * middle one from corner to corner) is added first.
	 */
	private Cell detectAndAddHit(float x, float y) {
		Cell cell = hitCell(x, y);
		if (cell == null || drawn[cell.row][cell.column])
			return null;
		if (!pattern.isEmpty()) {
			Cell last = pattern.get(pattern.size() - 1);
			int dr = cell.row - last.row;
			int dc = cell.column - last.column;
			if ((Math.abs(dr) == 2 || dr == 0) && (Math.abs(dc) == 2 || dc == 0)) {
				int mr = last.row + dr / 2;
				int mc = last.column + dc / 2;
				if (!drawn[mr][mc])
					addCell(Cell.of(mr, mc));
			}
		}
		addCell(cell);
		return cell;
	}

	private void addCell(Cell cell) {
		drawn[cell.row][cell.column] = true;
		pattern.add(cell);
		if (listener != null)
			listener.onPatternCellAdded(new ArrayList<Cell>(pattern));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!inputEnabled || !isEnabled())
			return false;
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			boolean hadPattern = !pattern.isEmpty();
			resetPattern();
			if (hadPattern && listener != null)
				listener.onPatternCleared();
			if (hitCell(x, y) != null) {
				inProgress = true;
				if (listener != null)
					listener.onPatternStart();
				detectAndAddHit(x, y);
			}
			progressX = x;
			progressY = y;
			invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!inProgress && hitCell(x, y) != null) {
				inProgress = true;
				displayMode = DisplayMode.Correct;
				if (listener != null)
					listener.onPatternStart();
			}
			if (inProgress)
				detectAndAddHit(x, y);
			progressX = x;
			progressY = y;
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			if (inProgress) {
				inProgress = false;
				invalidate();
				if (!pattern.isEmpty() && listener != null)
					listener.onPatternDetected(new ArrayList<Cell>(pattern));
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (inProgress) {
				resetPattern();
				if (listener != null)
					listener.onPatternCleared();
			}
			return true;
		}
		return false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Square by default, as wide as it is allowed to be.
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY)
			h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? w : Math.min(w, h);
		setMeasuredDimension(w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = Math.min(cellWidth(), cellHeight()) * 0.3f;
		int color = displayMode == DisplayMode.Wrong ? Color.RED : 0xFF3399FF;
		boolean showPath = !inStealthMode || displayMode == DisplayMode.Wrong;

		if (showPath && !pattern.isEmpty()) {
			pathPaint.setColor(color);
			Cell prev = null;
			for (Cell c : pattern) {
				if (prev != null)
					canvas.drawLine(centerX(prev.column), centerY(prev.row), centerX(c.column), centerY(c.row), pathPaint);
				prev = c;
			}
			if (inProgress && prev != null)
				canvas.drawLine(centerX(prev.column), centerY(prev.row), progressX, progressY, pathPaint);
		}

		for (int r = 0; r < 3; r++) {
			for (int c = 0; c < 3; c++) {
				float cx = centerX(c);
				float cy = centerY(r);
				dotPaint.setStyle(Paint.Style.STROKE);
				dotPaint.setColor(Color.GRAY);
				canvas.drawCircle(cx, cy, radius, dotPaint);
				if (drawn[r][c] && showPath) {
					dotPaint.setStyle(Paint.Style.FILL);
					dotPaint.setColor(color);
					canvas.drawCircle(cx, cy, radius / 3f, dotPaint);
				}
			}
		}
	}
}
