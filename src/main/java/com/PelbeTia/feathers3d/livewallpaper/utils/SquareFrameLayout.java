/*
 * Frame layout that always measures itself as a square. When both offered sizes are set, the side
 * is the smaller of the two. When only one is non-zero, that one is used as the side.
 */
package com.PelbeTia.feathers3d.livewallpaper.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {
    public SquareFrameLayout(Context context) {
        super(context);}

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);}

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);}

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // With neither spec giving a size, children are measured normally first, then the result
        // is squared to the smaller measured side.
        if (width == 0 && height == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            width=Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(width, width);
        }else {
            if (width != 0 && height != 0) {
                width = Math.min(width, height);
            } else {
                // Only one side is zero here, so max picks the other; 300 and 0 gives 300. Both
                // specs then become EXACTLY that value.
                width = Math.max(width, height);
            }
            widthMeasureSpec = heightMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
