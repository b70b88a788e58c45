package com.PelbeTia.feathers3d.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.PelbeTia.feathers3d.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void startPageOpensWithItsThumbnails() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals("Feathers 3D", ((TextView) activity.findViewById(R.id.actionbar_textview)).getText().toString());
        FrameLayout backs = activity.findViewById(R.id.offlineBacks);
        RecyclerView grid = backs.findViewById(R.id.recycler_view);
        assertEquals(9, grid.getAdapter().getItemCount());
        assertNotNull(grid.findViewHolderForAdapterPosition(0));
    }
}
