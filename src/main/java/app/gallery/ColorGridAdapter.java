/*
 * Shows a grid of colour swatches, each drawn as a filled circle from a ColorItem's RGB values
 * with a check mark over it. Taps on the swatch or the mark go to ColorItemClickListener or
 * ColorCheckClickListener. Those listeners flip the item's checked flag in this adapter's shared
 * items list and call updateCheck. updateCheck redraws the mark, writes the flag to preferences
 * keyed by position, then asks LanternConfig to reload the palette.
 */
package app.gallery;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.PelbeTia.feathers3d.R;

import app.render.config.LanternConfig;

import java.util.ArrayList;

public class ColorGridAdapter extends RecyclerView.Adapter {

    public interface OnColorClickListener {
        /*
        Listener notified when an item of this adapter is clicked.
         */
        void onItemClick(View view, int position);
    }

    /**
     * Click listeners ignore clicks while it is null.
     */
    public ColorGridAdapter.OnColorClickListener listener;

    /**
     * Holds the swatch and check views plus a reference to its adapter, which the click listeners
     * use to reach items and listener.
     */
    class ColorViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final ImageView checkView;
        final ColorGridAdapter adapter = ColorGridAdapter.this;

        ColorViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            checkView = itemView.findViewById(R.id.image_view_check);
            imageView.setOnClickListener(new ColorItemClickListener(this, ColorGridAdapter.this, itemView));
            checkView.setOnClickListener(new ColorCheckClickListener(this, ColorGridAdapter.this, itemView));
        }
    }

    public final Context context;
    public final ArrayList<ColorItem> items;

    public ColorGridAdapter(Context context, ArrayList<ColorItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.grid_item_color, parent, false);
        return new ColorViewHolder(view);
    }

    /**
     * The preference key uses the list position, so item 2's flag is stored as "colorid_2". This
     * runs on each bind as well as each toggle, so binding alone rewrites the preference.
     */
    public final void updateCheck(ImageView checkView, ColorItem item, int position){
        checkView.setImageResource(item.checked ? R.drawable.ic_check_circle_white_72dp : android.R.color.transparent);
        SharedPreferences sp = context.getSharedPreferences("lanterns3d", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean("colorid_" + position, item.checked);
        ed.apply();
        LanternConfig.loadColorPalette(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder vh = (ColorViewHolder)holder;
        ColorItem item = items.get(position);

        ImageView imageView = vh.imageView;
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // 70 dp is scaled by densityDpi/160; at 480 dpi that is 70 × 3 = 210 pixels.
        int sizePx = AppUtils.dpToPx(70.0f, context);

        ShapeDrawable shape = new ShapeDrawable(new OvalShape());
        shape.setIntrinsicHeight(sizePx);
        shape.setIntrinsicWidth(sizePx);

        // Color.rgb takes each channel as 0 to 255 and builds an opaque colour.
        int color = Color.rgb(item.red, item.green, item.blue);
        shape.getPaint().setColor(color);

        // A new oval is made on every bind, so recycled holders never share a drawable.
        imageView.setBackground(shape);

        updateCheck(vh.checkView, item, position);
    }

}
