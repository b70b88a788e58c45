package app.gallery;

import android.graphics.Bitmap;

/**
 * index is the cell number passed to GridTileDrawable as sectionId.
 */
public class BitmapTile {
    /*
    Class used to hold information of a single tile for the OfflineGridAdapter class
     */
    public Bitmap bitmap;
    public int index;

    public BitmapTile(){

    }

    public BitmapTile(int index, Bitmap bitmap){
        this.index = index;
        this.bitmap = bitmap;
    }
}
