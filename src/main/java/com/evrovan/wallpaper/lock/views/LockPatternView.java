/*
 * Turns a touch drag over a 3×3 grid into an ordered list of cells and draws it. onTouchEvent
 * sends every sampled point, batched history points included, to hit. hit maps each point with
 * cellAt and appends cells not yet chosen through addCell, which keeps pattern and selected in
 * step and makes the listener's start and cell-added calls. ACTION_UP hands the finished list
 * over. onDraw reads the same two structures plus displayMode and the skin frames, drawing the
 * connecting lines first and the cells over them. SavedState carries the pattern and mode across
 * recreation, and Cell supplies shared instances for the nine positions.
 */
package com.evrovan.wallpaper.lock.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evrovan.wallpaper.lock.skin.FileSkin;
import com.evrovan.wallpaper.lock.skin.SkinJsonParser;
import com.evrovan.wallpaper.lock.utils.LockUtils;
import com.evrovan.wallpaper.lock.utils.PatternUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3×3 grid of the pattern lock. A drag over the cells builds the pattern, which goes to the
 * PatternListener when the finger lifts. Cells are drawn with the skin's normal, active (selected)
 * and warning (selected while Wrong) images, or as plain circles without a skin.
 */
public class LockPatternView extends View {

    /**
     * May be null; every callback is guarded, so the view works without a listener.
     */
    private PatternListener listener;
    /**
     * Cells in the order they were entered; a cell is never added twice, so nine is the most this
     * list holds.
     */
    private final ArrayList<Cell> pattern = new ArrayList<Cell>(9);
    /**
     * Indexed [row][column] and mirrors which cells are in pattern, so hit can reject repeats
     * without scanning the list; the two must always change together.
     */
    private final boolean[][] selected = new boolean[3][3];
    /**
     * Decides between the active and warning looks for selected cells and for the lines;
     * clearPattern puts it back to Correct.
     */
    private DisplayMode displayMode = DisplayMode.Correct;
    /**
     * True from the first added cell until lift or cancel; a drag that touches no cell never sets
     * it, so no start or complete callback fires for it.
     */
    private boolean inProgress;
    /**
     * Last touch point, used by onDraw for the line from the last cell to the finger; it is -1
     * only before the first touch.
     */
    private float touchX = -1;
    private float touchY = -1;
    /**
     * Null means plain circles are drawn.
     */
    private WallpaperFrames frames;
    /**
     * Shared by all drawing; each draw sets style, width and color first, because the previous
     * draw leaves its own values behind.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for each cell's image bounds, so onDraw allocates nothing.
     */
    private final RectF cellRect = new RectF();

    public LockPatternView(Context context) {
        super(context);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternListener(PatternListener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    /**
     * Also resets displayMode to Correct, but leaves inProgress as it is; ACTION_CANCEL clears
     * that flag itself before calling here.
     */
    public void clearPattern() {
        pattern.clear();
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                selected[i][j] = false;
            }
        }
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    public boolean isPatternInProgress() {
        return inProgress;
    }

    /**
     * One frame serves every cell; nine frames give each cell its own images.
     */
    public void setSkinInfo(WallpaperFrames frames) {
        this.frames = frames;
        invalidate();
    }

    /**
     * Back to the plain circles.
     */
    public void resetSkin() {
        frames = null;
        invalidate();
    }

    /**
     * Shows the skin in use again (it may have changed on another screen).
     */
    public void reloadSkin() {
        // The stored skin is parsed again on every call; a null result is treated like having no
        // skin.
        FileSkin skin = new SkinJsonParser(getContext()).parse();
        if (skin == null) {
            resetSkin();
        } else {
            setSkinInfo(LockUtils.buildSkinParams(getContext(), skin));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces a square: a 1080×1500 measure becomes 1080×1080, and if one side is 0 the other
        // is used, so 800×0 becomes 800×800.
        int side = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (side == 0) {
            side = Math.max(getMeasuredWidth(), getMeasuredHeight());
        }
        setMeasuredDimension(side, side);
    }

    private float cellWidth() {
        // One third of the width inside the padding; for example, 300 px with 15 px on each side
        // gives 90 px cells.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        // With 100 px cells and no padding, column 1 has its center at 1.5 × 100 = 150.
        return getPaddingLeft() + (column + 0.5f) * cellWidth();
    }

    private float centerY(int row) {
        return getPaddingTop() + (row + 0.5f) * cellHeight();
    }

    /**
     * The cell whose inner circle (70 % of the cell) holds the point, or null.
     */
    private Cell cellAt(float x, float y) {
        // The hit circle has a radius of 0.35 of the smaller cell side, which leaves dead space
        // between cells. With 100 px cells the radius is 35: a point 30 px from a center hits (900
        // ≤ 1225), and one 40 px away misses (1600 > 1225).
        float radius = Math.min(cellWidth(), cellHeight()) * 0.35f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float dx = x - centerX(column);
                float dy = y - centerY(row);
                if (dx * dx + dy * dy <= radius * radius) {
                    return Cell.of(row, column);
                }
            }
        }
        return null;
    }

    private void addCell(Cell cell) {
        // The first cell of a drag starts the pattern, so onPatternStart fires once per drag, just
        // before the first onPatternCellAdded.
        if (!inProgress) {
            inProgress = true;
            if (listener != null) {
                listener.onPatternStart();
            }
        }
        selected[cell.row][cell.column] = true;
        pattern.add(cell);
        if (listener != null) {
            // The listener gets a copy, so later additions or a clear do not change a list it
            // kept.
            listener.onPatternCellAdded(new ArrayList<Cell>(pattern));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets a disabled view pass the whole gesture on; the true at the end
        // keeps the following MOVE and UP events coming here.
        if (!isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Checked before clearPattern empties the list, so onPatternCleared fires only
                // when an old pattern was actually removed.
                boolean hadPattern = !pattern.isEmpty();
                clearPattern();
                if (hadPattern && listener != null) {
                    listener.onPatternCleared();
                }
                // falls through: the down point may already hit a cell
            case MotionEvent.ACTION_MOVE:
                // Batched points between two MOVE events are tested in order first, so a fast
                // swipe does not skip a cell that only an intermediate sample crossed.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    hit(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                hit(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                // A pattern is reported only if at least one cell was entered; the drawn pattern
                // stays on screen until the next down or clearPattern.
                if (inProgress) {
                    inProgress = false;
                    if (listener != null) {
                        listener.onPatternComplete(new ArrayList<Cell>(pattern));
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // The flag is reset here, and onPatternCleared fires even when no cell had been
                // entered.
                inProgress = false;
                clearPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                break;
        }
        // Every event redraws, which keeps the trailing line under the finger.
        invalidate();
        return true;
    }

    private void hit(float x, float y) {
        Cell cell = cellAt(x, y);
        // A cell already in the pattern is ignored when the finger crosses it again.
        if (cell != null && !selected[cell.row][cell.column]) {
            addCell(cell);
        }
    }

    private Bitmap bitmapFor(Bitmap[] bitmaps, int index) {
        if (bitmaps == null || bitmaps.length == 0) {
            return null;
        }
        // The index is row * 3 + column. A single image serves every cell; otherwise the index
        // wraps, so with nine images cell 5 uses image 5, and with four images it uses image 1.
        return bitmaps[bitmaps.length == 1 ? 0 : index % bitmaps.length];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean wrong = displayMode == DisplayMode.Wrong;
        float size = Math.min(cellWidth(), cellHeight());
        paint.setStyle(Paint.Style.STROKE);
        // Line width scales with the cell: 100 px cells give lines about 8.3 px wide.
        paint.setStrokeWidth(size / 12f);
        paint.setColor(wrong ? 0xFFE53935 : 0xFF4CD964);
        Cell last = null;
        // Lines are drawn before the cells, so cell images or circles cover the line ends.
        for (Cell cell : pattern) {
            if (last != null) {
                canvas.drawLine(centerX(last.column), centerY(last.row), centerX(cell.column), centerY(cell.row), paint);
            }
            last = cell;
        }
        // The line to the finger shows only during a drag; after lift the pattern stays without
        // it.
        if (inProgress && last != null) {
            canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, paint);
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                drawCell(canvas, row, column, size, wrong);
            }
        }
    }

    private void drawCell(Canvas canvas, int row, int column, float size, boolean wrong) {
        boolean on = selected[row][column];
        int index = row * 3 + column;
        Bitmap bitmap = null;
        if (frames != null) {
            // Unselected cells use the normal images; selected ones use the error images in Wrong
            // mode and the active images otherwise.
            bitmap = bitmapFor(!on ? frames.normalBitmaps : wrong ? frames.errorBitmaps : frames.activeBitmaps, index);
        }
        // Uses the same 0.35 factor as cellAt, so the image fills the bounding square of the
        // circle that accepts touches.
        float half = size * 0.35f;
        cellRect.set(centerX(column) - half, centerY(row) - half, centerX(column) + half, centerY(row) + half);
        // A null or empty image array falls back to the circle drawing below, decided cell by
        // cell.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, cellRect, null);
            return;
        }
        paint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(size / 30f);
        paint.setColor(!on ? Color.WHITE : wrong ? 0xFFE53935 : 0xFF4CD964);
        // A selected cell is a filled dot at half the radius; an unselected one is an outline at
        // the full radius.
        canvas.drawCircle(cellRect.centerX(), cellRect.centerY(), on ? half / 2 : half, paint);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The pattern is stored as the string PatternUtils.encode returns, and the mode as its
        // enum ordinal.
        return new SavedState(super.onSaveInstanceState(), PatternUtils.encode(pattern), displayMode.ordinal());
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // Starts from an empty grid, then fills pattern and selected together without any listener
        // call, so a restore is not reported as new input.
        clearPattern();
        for (Object cell : PatternUtils.decode(saved.pattern)) {
            Cell c = (Cell) cell;
            selected[c.row][c.column] = true;
            pattern.add(c);
        }
        // The ordinal is looked up in values(), so it only matches when DisplayMode keeps the
        // order it had when saved.
        displayMode = DisplayMode.values()[saved.displayMode];
    }

    /**
     * One cell of the grid; row and column run from 0 to 2.
     */
    public static class Cell implements Parcelable {
        /**
         * The nine shared instances. Cells from of can be compared with ==, but cells read from a
         * Parcel are new objects and need equals.
         */
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    CELLS[i][j] = new Cell(i, j);
                }
            }
        }

        public static final Parcelable.Creator<Cell> CREATOR = new CellCreator();

        public final int row;
        public final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /**
         * Reads row, then column, the order writeToParcel writes them.
         */
        Cell(Parcel in) {
            this(in.readInt(), in.readInt());
        }

        public static Cell of(int row, int column) {
            // Arguments outside 0 to 2 throw ArrayIndexOutOfBoundsException rather than returning
            // null.
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Cell && ((Cell) o).row == row && ((Cell) o).column == column;
        }

        @Override
        public int hashCode() {
            // Gives a distinct value from 0 to 8 for each cell, the same index drawCell uses.
            return row * 3 + column;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(row);
            dest.writeInt(column);
        }
    }

    /**
     * The drawn pattern and display mode across a configuration change.
     */
    static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        final String pattern;
        final int displayMode;

        SavedState(Parcelable superState, String pattern, int displayMode) {
            super(superState);
            this.pattern = pattern;
            this.displayMode = displayMode;
        }

        /**
         * Must read in the order writeToParcel writes: the parent's state, then the pattern
         * string, then the mode.
         */
        SavedState(Parcel in) {
            super(in);
            pattern = in.readString();
            displayMode = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(pattern);
            dest.writeInt(displayMode);
        }
    }
}
