/*
 * Global static render settings plus a colour palette that loadColorPalette fills from shared
 * preferences and randomColor samples; setClearColor passes a colour to GL.
 */
package app.render.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLES20;

import app.render2.Vector3;
import app.render2.Vector4;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LanternConfig {

    public static int lanternCount = 300;
    public static boolean glowEnabled = true;
    public static boolean debugEnabled = false;
    public static boolean sortingEnabled = true;
    public static boolean energySafeEnabled = true;
    public static List<Vector4> colorPalette = new ArrayList<>();
    public static Vector4 whiteColor = new Vector4(1f, 1f, 1f, 1f);
    public static Vector4 redColor = new Vector4(0.901f, 0.117f, 0.192f, 1f);
    /**
     * Byte components are scaled by 255, e.g. 0xfd becomes about 0.992.
     */
    public static Vector4 blueColor = new Vector4(0x0a / 255f, 0x38 / 255f, 0xfd / 255f, 1f);
    public static Vector4 yellowColor = new Vector4(0xe1 / 255f, 0xad / 255f, 0, 1f);
    public static int particleCount = 0;
    public static int backgroundIndex = 4;
    public static int selectedColorIndex = -1;
    public static float speedFactor = 1f;
    public static float contrast = 5f;
    public static float cameraRotation = 0f;
    public static Vector4 backgroundColor = new Vector4(0.145f, 0.0666f, 0.2f, 1f);
    public static Vector3 lightColor = new Vector3(1f, 1f, 1f);

    public static void loadColorPalette(Context context){
        SharedPreferences prefs = context.getSharedPreferences("lanterns3d", Context.MODE_PRIVATE);
        // Cleared first so repeated calls rebuild the list rather than append duplicates.
        colorPalette.clear();
        // Each key defaults to true, so with no saved choices all six colours are added, in this
        // order.
        if(prefs.getBoolean("colorid_0", true)){
            // The shared Vector4 instances are added, not copies, so changing a palette entry
            // changes these fields too.
            colorPalette.add(LanternConfig.whiteColor);
        }
        if(prefs.getBoolean("colorid_1", true)){
            colorPalette.add(LanternConfig.redColor);
        }
        if(prefs.getBoolean("colorid_2", true)){
            colorPalette.add(LanternConfig.blueColor);
        }
        if(prefs.getBoolean("colorid_3", true)){
            colorPalette.add(LanternConfig.yellowColor);
        }
        if(prefs.getBoolean("colorid_4", true)){
            colorPalette.add(new Vector4(209f/255f, 19f/255f, 103f/255f, 1f));
        }
        if(prefs.getBoolean("colorid_5", true)){
            colorPalette.add(new Vector4(144f/255f, 208f/255f, 246f/255f, 1f));
        }

    }

    public static Vector4 randomColor(){
        if(colorPalette.size() != 0){
            // A new Random picks each index uniformly; with three colours, nextInt(3) returns 0, 1
            // or 2.
            return colorPalette.get(new Random().nextInt(colorPalette.size()));
        }
        else{
            // An empty palette yields a fresh opaque white rather than failing.
            return new Vector4(1f, 1f, 1f, 1f);
        }

    }

    public static void setLensFlareEnabled(boolean value)
    {

    }

    public static void setClearColor(Vector4 color) {
        // Must run on the thread owning the GL context; the components map to red, green, blue and
        // alpha.
        GLES20.glClearColor(color.x, color.y, color.z, color.w);
    }

    public static int getBackgroundIndex() {
        return backgroundIndex;
    }
}
