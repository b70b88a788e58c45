package app.gallery;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

/**
 * Draws one cell of a square grid cut from the bitmap, placed at the origin and sized to the cell.
 */
public class GridTileDrawable extends BitmapDrawable {

    public Rect sourceRect;
    public RectF destRect;

    public GridTileDrawable(Bitmap bitmap, int sectionId, int sectionIndex) {
        super(bitmap);

        final int WIDTH = bitmap.getWidth();
        final int HEIGHT = bitmap.getHeight();

        // sectionIndex is the number of cells per side and must not be zero. For example, a
        // 300x300 bitmap with sectionIndex 3 and sectionId 5 gives column 2, row 1 and source
        // (200,100)-(300,200).
        final int CELL_WIDTH = WIDTH / sectionIndex;
        final int CELL_HEIGHT = HEIGHT / sectionIndex;

        int SOURCE_X = (int)((sectionId % sectionIndex / (float)sectionIndex) * WIDTH);
        int DEST_X = SOURCE_X + CELL_WIDTH;

        int SOURCE_Y = (int)((sectionId / sectionIndex / (float)sectionIndex) * HEIGHT);
        int DEST_Y = SOURCE_Y + CELL_HEIGHT;

        sourceRect = new Rect(SOURCE_X, SOURCE_Y, DEST_X, DEST_Y);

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
