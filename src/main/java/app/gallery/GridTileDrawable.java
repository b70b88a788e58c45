/*
 * Draws one cell of a square grid laid over a bitmap. It reports the cell's size as its intrinsic
 * size, so a view measures it as a single tile.
 */
package app.gallery;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

public class GridTileDrawable extends BitmapDrawable {

    public Rect sourceRect;
    public RectF destRect;

    public GridTileDrawable(Bitmap bitmap, int sectionId, int gridSize) {
        super(bitmap);

        final int WIDTH = bitmap.getWidth();
        final int HEIGHT = bitmap.getHeight();

        // gridSize is the number of cells per side and must not be zero. For example, a
        // 300x300 bitmap with gridSize 3 and sectionId 5 gives column 2, row 1 and source
        // (200,100)-(300,200).
        final int CELL_WIDTH = WIDTH / gridSize;
        final int CELL_HEIGHT = HEIGHT / gridSize;

        // The column comes from sectionId % gridSize and the row from sectionId / gridSize. When
        // the width does not divide evenly, for example 100 px in 3 cells, column 2 spans 66 to
        // 99.
        int SOURCE_X = (int)((sectionId % gridSize / (float)gridSize) * WIDTH);
        int DEST_X = SOURCE_X + CELL_WIDTH;

        int SOURCE_Y = (int)((sectionId / gridSize / (float)gridSize) * HEIGHT);
        int DEST_Y = SOURCE_Y + CELL_HEIGHT;

        sourceRect = new Rect(SOURCE_X, SOURCE_Y, DEST_X, DEST_Y);

        // The cell is drawn unscaled at the canvas origin rather than into getBounds().
        destRect = new RectF(0, 0, (float)(DEST_X - SOURCE_X), (float)(DEST_Y - SOURCE_Y));
    }

    @Override
    public int getIntrinsicWidth() { return sourceRect.width(); }

    @Override
    public int getIntrinsicHeight() { return sourceRect.height(); }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(getBitmap(), sourceRect, destRect, null);
    }
}
