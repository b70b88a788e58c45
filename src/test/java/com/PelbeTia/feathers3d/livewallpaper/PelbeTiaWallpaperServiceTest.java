/*
 * Robolectric tests for the live wallpaper's engine and renderer. startEngine builds the service
 * and walks a new engine through the system's create and surface callbacks, then calls the
 * renderer's surface callbacks itself. Tests then drive frames by calling onDrawFrame directly and
 * read the camera, frustum, entity groups and post-processing counters. Settings are changed by
 * committing to the shared preferences, and the engine is expected to pick them up with no further
 * call, with results read from static LanternConfig fields and from engine and service fields.
 * Frame timing is checked through the main looper's scheduled tasks, and sensors through the
 * shadow sensor manager.
 */
package com.PelbeTia.feathers3d.livewallpaper;

import static com.PelbeTia.feathers3d.livewallpaper.Host.app;
import static com.PelbeTia.feathers3d.livewallpaper.Host.prefs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import app.display.Display;
import app.entity.Entity;
import app.fbo.PostProcessing;
import app.render.Flyer;
import app.render.config.LanternConfig;
import app.render2.Frustum;
import app.render2.Mesh;
import app.render2.Vector3;
import app.render2.Vector4;
import app.wallpaper.ui.EglVersionTask;
import app.wallpaper.ui.FeatherRenderer;
import app.wallpaper.ui.RenderModeTask;
import app.wallpaper.ui.RendererTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PelbeTiaWallpaperServiceTest {

    /**
     * Creates the engine as the system does and takes it through surface creation and change, then
     * does the GL thread's part up to the first frame.
     */
    static PelbeTiaWallpaperService.WallpaperEngine startEngine(int width, int height) {
        // create() runs the service's onCreate before an engine is asked for, as the system does.
        PelbeTiaWallpaperService service = Robolectric.buildService(PelbeTiaWallpaperService.class).create().get();
        PelbeTiaWallpaperService.WallpaperEngine engine = (PelbeTiaWallpaperService.WallpaperEngine) service.onCreateEngine();
        SurfaceHolder holder = engine.getSurfaceHolder();
        // The order matters: onCreate, then surface created, then surface changed with the size,
        // as the system calls them. Engine calls queued before this run once the surface exists,
        // as callsBeforeTheSurfaceAreReplayedInOrder checks.
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, 0, width, height);
        // No GL thread draws here, so the renderer's own surface callbacks are called on the test
        // thread with null GL and config arguments, leaving it ready for onDrawFrame.
        engine.renderer.onSurfaceCreated(null, null);
        engine.renderer.onSurfaceChanged(null, width, height);
        return engine;
    }

    /**
     * Sums the sizes of every entity group the scene renderer holds after a frame; groups of 12
     * and 8 give 20.
     */
    static int drawn(FeatherRenderer renderer) {
        int drawn = 0;
        for (List<Entity> group : renderer.sceneRenderer.entities.values()) drawn += group.size();
        return drawn;
    }

    @Test
    public void engineDrawsAFrame() throws Exception {
        FeatherRenderer renderer = startEngine(1080, 1920).renderer;
        // Cloned so the comparison below sees the matrix as it was before the frame, not the same
        // array updated in place.
        float[] view = renderer.camera.viewMatrix.clone();
        float turn = renderer.feathers.get(0).rotationY;
        // the first feather under the main feather that the camera looks at, so that one is in view
        Vector3 target = renderer.mainFeather.position;
        renderer.feathers.get(0).position = new Vector3(target.x, target.y, target.z);
        // A short sleep makes the frame's elapsed time nonzero, which the deltaTime check relies
        // on.
        Thread.sleep(20);
        renderer.onDrawFrame(null);

        assertTrue(Display.deltaTime > 0);
        assertFalse(java.util.Arrays.equals(view, renderer.camera.viewMatrix));
        float[] product = new float[16];
        // The view matrix times its inverse must be the identity within 1e-3, so both are
        // recomputed together each frame.
        android.opengl.Matrix.multiplyMM(product, 0, renderer.camera.viewMatrix, 0, renderer.camera.inverseViewMatrix, 0);
        assertArrayEquals(Display.newIdentity(), product, 1e-3f);
        // A nonzero constant term in a frustum plane shows the planes were extracted from this
        // frame's matrices.
        assertNotEquals(0f, Frustum.planes[4][3], 0f);
        assertNotEquals(turn, renderer.feathers.get(0).rotationY, 0f);
        // At least the feather moved into view is drawn, and fewer than 100 entities are drawn in
        // total.
        assertTrue(drawn(renderer) > 0 && drawn(renderer) < 100);
        assertEquals(renderer.mainFeather, renderer.sceneRenderer.billboards.get(renderer.groupBackground).get(0));
        assertEquals(3, renderer.groupBackground.texture.numberOfRows);
        // With blur left on, a frame runs four post-processing passes; blurOffDrawsTheSceneAlone
        // shows one pass without it.
        assertEquals(4, PostProcessing.passCount);
    }

    @Test
    public void aSunkenFeatherIsHeldAtTheFloor() {
        FeatherRenderer renderer = startEngine(1080, 1920).renderer;
        // A height of -12.5 is below the floor, and one frame must put it back at exactly -12.
        renderer.feathers.get(0).position = new Vector3(50, -12.5f, -50);
        renderer.onDrawFrame(null);
        assertEquals(-12f, renderer.feathers.get(0).position.y, 0f);
    }

    /** GLES20 as Robolectric gives it, also keeping the framebuffers that are deleted. */
    @Implements(GLES20.class)
    public static class ShadowDeletingGLES20 extends ShadowGLES20 {
        /**
         * Static, so it outlives each test; the test that uses it clears it before starting the
         * engine.
         */
        static final List<Integer> deleted = new ArrayList<>();

        @Implementation
        protected static void glDeleteFramebuffers(int n, int[] framebuffers, int offset) {
            // Records each of the n ids from offset on, in the order given.
            for (int i = 0; i < n; i++) deleted.add(framebuffers[offset + i]);
        }
    }

    @Test
    @Config(shadows = ShadowDeletingGLES20.class)
    public void aNewSurfaceSizeDeletesTheOldOffscreenBuffers() {
        ShadowDeletingGLES20.deleted.clear();
        FeatherRenderer renderer = startEngine(1080, 1920).renderer;
        // The scene buffer and the three post-processing targets are captured before the resize.
        // The new size must delete exactly these ids, in this order, and nothing else.
        List<Integer> old = Arrays.asList(renderer.sceneBuffer.frameBufferID, PostProcessing.bloom.framebuffer.target.frameBufferID,
                PostProcessing.horizontalBlur.framebuffer.target.frameBufferID, PostProcessing.verticalBlur.framebuffer.target.frameBufferID);
        renderer.onSurfaceChanged(null, 1920, 1080);
        assertEquals(old, ShadowDeletingGLES20.deleted);
    }

    @Test
    public void blurOffDrawsTheSceneAlone() {
        FeatherRenderer renderer = startEngine(1080, 1920).renderer;
        // Committed between frames; the next frame must run one pass only, the scene without blur.
        prefs().edit().putBoolean("enableBlur", false).commit();
        renderer.onDrawFrame(null);
        assertEquals(1, PostProcessing.passCount);
    }

    @Test
    public void drawnFeathersFollowTheParticleCount() {
        FeatherRenderer renderer = startEngine(1080, 1920).renderer;
        renderer.onDrawFrame(null);
        // every feather 50 units in front of the camera, so that the count alone decides
        float[] ahead = new float[4];
        android.opengl.Matrix.multiplyMV(ahead, 0, renderer.camera.inverseViewMatrix, 0, new float[] {0, 0, -50, 1}, 0);
        for (Flyer feather : renderer.feathers) feather.position = new Vector3(ahead[0], ahead[1], ahead[2]);
        // Counts of 0, 20 and 300 must each be drawn exactly. Since no feather can be culled here,
        // the setting alone decides how many are drawn.
        prefs().edit().putString("particlesnumber", "0").commit();
        renderer.onDrawFrame(null);
        assertEquals(0, drawn(renderer));
        prefs().edit().putString("particlesnumber", "20").commit();
        renderer.onDrawFrame(null);
        assertEquals(20, drawn(renderer));
        prefs().edit().putString("particlesnumber", "300").commit();
        renderer.onDrawFrame(null);
        assertEquals(300, drawn(renderer));
    }

    @Test
    public void aBoxOutsideTheFrustumIsCulled() {
        FeatherRenderer renderer = startEngine(1080, 1920).renderer;
        renderer.onDrawFrame(null);
        // The inverse view matrix maps camera-space points into world space, so the two points
        // below stay fixed relative to the camera.
        float[] inverse = renderer.camera.inverseViewMatrix;
        // 50 units in front of the camera, and 50 behind it (the camera looks down -z)
        float[] ahead = new float[4], behind = new float[4];
        android.opengl.Matrix.multiplyMV(ahead, 0, inverse, 0, new float[] {0, 0, -50, 1}, 0);
        android.opengl.Matrix.multiplyMV(behind, 0, inverse, 0, new float[] {0, 0, 50, 1}, 0);
        // Only the point ahead of the camera passes the visibility check.
        assertTrue(Frustum.isBoxVisible(new Vector4(ahead[0], ahead[1], ahead[2], 1)));
        assertFalse(Frustum.isBoxVisible(new Vector4(behind[0], behind[1], behind[2], 1)));
    }

    @Test
    public void sortingOrdersTheFeathersFarthestFirst() {
        FeatherRenderer renderer = startEngine(1080, 1920).renderer;
        // Within each group, distanceToCamera must not increase from one entry to the next; equal
        // distances are allowed.
        prefs().edit().putString("particlesnumber", "300").commit();
        renderer.onDrawFrame(null);
        for (List<Entity> group : renderer.sceneRenderer.entities.values()) {
            for (int i = 1; i < group.size(); i++) assertTrue(group.get(i - 1).distanceToCamera >= group.get(i).distanceToCamera);
        }
    }

    @Test
    public void objReaderReadsASmallModel() {
        // The model is a quad: 12 vertex floats make 4 vertices, 6 indices make the triangles
        // 0-1-2 and 0-2-3, and 8 texture floats give two per vertex.
        Mesh quad = Display.loadModel(app(), "obj/feathers.obj");
        assertEquals(4, quad.vertexBuffer.capacity() / 3);
        assertEquals(6, quad.indexCount);
        short[] indices = new short[6];
        // get copies the six indices and moves the buffer's position past them.
        quad.indexBuffer.get(indices);
        assertArrayEquals(new short[] {0, 1, 2, 0, 2, 3}, indices);
        assertEquals(8, quad.texCoordBuffer.capacity());
        // Index 1 is the y component of the first normal, which must be 1.
        assertEquals(1f, quad.normalBuffer.get(1), 0f);
        assertEquals(-2f, quad.getMinBounds().z, 0f);
        assertEquals(0.5f, quad.getMaxBounds().x, 0f);
    }

    @Test
    public void callsBeforeTheSurfaceAreReplayedInOrder() {
        PelbeTiaWallpaperService service = Robolectric.buildService(PelbeTiaWallpaperService.class).create().get();
        PelbeTiaWallpaperService.WallpaperEngine engine = (PelbeTiaWallpaperService.WallpaperEngine) service.onCreateEngine();
        // Before onCreate there is no GL view, so the engine's setup calls wait in pendingTasks in
        // this order: the EGL version, then the renderer, then the render mode.
        assertNull(engine.glView);
        assertTrue(engine.pendingTasks.get(0) instanceof EglVersionTask);
        assertTrue(engine.pendingTasks.get(1) instanceof RendererTask);
        assertTrue(engine.pendingTasks.get(2) instanceof RenderModeTask);

        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        // Once the surface exists the queue is emptied in order, and render mode 0,
        // GLSurfaceView.RENDERMODE_WHEN_DIRTY, is in effect, so frames are drawn only on request.
        assertTrue(engine.pendingTasks.isEmpty());
        assertEquals(0, engine.glView.getRenderMode());
    }

    @Test
    public void aNewSurfaceReachesTheView() {
        PelbeTiaWallpaperService.WallpaperEngine engine = startEngine(1080, 1920);
        // Reads the GL view's private thread and its mHasSurface flag by reflection, so the check
        // sees what the view's thread was told rather than the engine's own state.
        Object glThread = ReflectionHelpers.getField(engine.glView, "mGLThread");
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        assertFalse((Boolean) ReflectionHelpers.getField(glThread, "mHasSurface"));
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        assertTrue((Boolean) ReflectionHelpers.getField(glThread, "mHasSurface"));
    }

    @Test
    public void settingsAreAppliedOnCreateAndOnEveryChange() {
        // Written before the engine starts, so these values must be applied during creation: speed
        // 35 gives a speed factor of 3, and theme 6 gives background index 6.
        prefs().edit().putString("particlespeed_key", "35").putString("backgroundTheme_key", "6").commit();
        PelbeTiaWallpaperService.WallpaperEngine engine = startEngine(1080, 1920);
        assertEquals(3f, LanternConfig.speedFactor, 0f);
        assertEquals(6, LanternConfig.backgroundIndex);

        // Written after start with no call to the engine. Every value must take effect at once, so
        // the engine listens for preference changes.
        prefs().edit().putString("particlespeed_key", "10").putString("fps_key", "30").putString("setContrast", "8")
                .putString("cameraRotation", "2").putBoolean("enableSorting", false).putBoolean("energySafe", false)
                .putBoolean("doubleTap", false).putBoolean("Use_Gyro", false).putBoolean("colorid_0", false)
                .putBoolean("colorid_1", false).putBoolean("colorid_2", false).putBoolean("colorid_3", false)
                .putBoolean("colorid_4", false).commit();
        assertEquals(1f, LanternConfig.speedFactor, 0f);
        assertEquals(30, engine.service.fps);
        assertEquals(8f, LanternConfig.contrast, 0f);
        assertEquals(2f, LanternConfig.cameraRotation, 0f);
        assertFalse(LanternConfig.sortingEnabled || LanternConfig.energySafeEnabled || engine.doubleTapEnabled || engine.service.gyroEnabled);
        // With colours 0 to 4 turned off, one palette entry is left, and every active feather (the
        // first lanternCount) must carry it.
        Vector4 onlyColour = LanternConfig.colorPalette.get(0);
        assertEquals(1, LanternConfig.colorPalette.size());
        for (Flyer feather : engine.renderer.feathers.subList(0, LanternConfig.lanternCount)) assertEquals(onlyColour, feather.texture);
    }

    @Test
    public void speedIsClampedAndScaled() {
        PelbeTiaWallpaperService.WallpaperEngine engine = startEngine(1080, 1920);
        // Each pair is the input and the expected speed factor: 1, 15 and 19 all give 1, 20 gives
        // 2 and 35 gives 3.
        String[][] cases = {{"1", "1"}, {"15", "1"}, {"19", "1"}, {"20", "2"}, {"35", "3"}};
        for (String[] speed : cases) {
            prefs().edit().putString("particlespeed_key", speed[0]).commit();
            // The input is used as the failure message, so a failing case names itself.
            assertEquals(speed[0], Float.parseFloat(speed[1]), LanternConfig.speedFactor, 0f);
        }
    }

    @Test
    public void frameTaskIsPostedEvery1000OverFpsAndNotWhilePaused() {
        PelbeTiaWallpaperService.WallpaperEngine engine = startEngine(1080, 1920);
        // The next frame is posted 40 ms ahead, which is 1000 / 25 at the 25 fps the engine starts
        // with.
        engine.scheduleFrame();
        assertEquals(Duration.ofMillis(40), shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().minusMillis(SystemClock.uptimeMillis()));
        // Running the looper for 40 ms fires that frame, which posts the next one another 40 ms
        // ahead.
        ShadowLooper.idleMainLooper(40, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(Duration.ofMillis(40), shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().minusMillis(SystemClock.uptimeMillis()));

        engine.pause();
        // After pause, idling drains the queue and nothing is reposted; a zero next-task time
        // means the main looper holds no tasks.
        ShadowLooper.idleMainLooper(40, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    /**
     * Adds a shadow sensor of each type to the context's sensor manager, so the engine finds them
     * when it registers on becoming visible.
     */
    static SensorManager sensors(Context context, int... types) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        for (int type : types) ((ShadowSensorManager) shadowOf(manager)).addSensor(ShadowSensor.newInstance(type));
        return manager;
    }

    @Test
    public void lowBatteryDropsTo15FpsAndTheTiltSensor() {
        PelbeTiaWallpaperService.WallpaperEngine engine = startEngine(1080, 1920);
        SensorManager manager = sensors(engine.service, Sensor.TYPE_GYROSCOPE);
        engine.onVisibilityChanged(true);
        assertTrue(((ShadowSensorManager) shadowOf(manager)).hasListener(engine));

        // The battery broadcast is delivered through the main looper, so the looper is idled
        // before fps is read. A level of 12 drops the rate to 15 fps.
        engine.service.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 12));
        ShadowLooper.idleMainLooper();
        assertEquals(15, engine.service.fps);
        // A visibility change while the battery is low must register no sensor listener.
        engine.onVisibilityChanged(true);
        assertFalse(((ShadowSensorManager) shadowOf(manager)).hasListener(engine));

        // A level of 20 brings the rate back to 25 fps.
        engine.service.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 20));
        ShadowLooper.idleMainLooper();
        assertEquals(25, engine.service.fps);
    }

    @Test
    public void pauseHideAndDestroyStopTheLoopSensorsAndBatteryReceiver() {
        // Each pass uses a fresh engine and stops it a different way: 0 pauses, 1 hides and 2
        // destroys.
        for (int stop = 0; stop < 3; stop++) {
            PelbeTiaWallpaperService.WallpaperEngine engine = startEngine(1080, 1920);
            SensorManager manager = sensors(engine.service, Sensor.TYPE_ACCELEROMETER);
            engine.resume();
            assertTrue(((ShadowSensorManager) shadowOf(manager)).hasListener(engine));
            assertTrue(engine.batteryReceiver.registered);
            if (stop == 0) engine.pause();
            if (stop == 1) engine.onVisibilityChanged(false);
            if (stop == 2) engine.onDestroy();
            // 100 ms covers more than two 40 ms frame intervals, so a frame task still running
            // would have reposted itself and show up below.
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
            assertFalse(((ShadowSensorManager) shadowOf(manager)).hasListener(engine));
            assertFalse(engine.batteryReceiver.registered);
            // No broadcast receiver may be left on the application after stopping.
            assertTrue(shadowOf(app()).getRegisteredReceivers().isEmpty());
        }
    }

    /**
     * A one-pointer event with down time 0, the given time, action and x, y fixed at 500, and no
     * meta state.
     */
    static MotionEvent event(long time, int action, float x) {
        return MotionEvent.obtain(0, time, action, x, 500, 0);
    }

    @Test
    public void horizontalDragTurnsTheCameraWithinSix() {
        PelbeTiaWallpaperService.WallpaperEngine engine = startEngine(1080, 1920);
        // Yaw after each drag: a first move at x 100 gives 0.5, a 10-pixel move right keeps 0.5,
        // an 11-pixel move left brings it to 0, and twenty 20-pixel moves right stop at 6.
        engine.onTouchEvent(event(0, MotionEvent.ACTION_MOVE, 100));
        assertEquals(0.5f, engine.renderer.camera.yaw, 0f);
        engine.onTouchEvent(event(10, MotionEvent.ACTION_MOVE, 110));
        assertEquals(0.5f, engine.renderer.camera.yaw, 0f);
        engine.onTouchEvent(event(20, MotionEvent.ACTION_MOVE, 99));
        assertEquals(0f, engine.renderer.camera.yaw, 0f);
        for (int i = 1; i <= 20; i++) engine.onTouchEvent(event(20 + i, MotionEvent.ACTION_MOVE, 99 + 20 * i));
        assertEquals(6f, engine.renderer.camera.yaw, 0f);
    }

    @Test
    public void doubleTapOpensTheStartPageOnlyWhileEnabled() {
        PelbeTiaWallpaperService.WallpaperEngine engine = startEngine(1080, 1920);
        doubleTap(engine, 0);
        Intent start = shadowOf(engine.service).getNextStartedActivity();
        // The start page is launched from the service context, which has no task of its own, so
        // FLAG_ACTIVITY_NEW_TASK must be set.
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // With double tap disabled, the same taps a second later must start nothing.
        prefs().edit().putBoolean("doubleTap", false).commit();
        doubleTap(engine, 1000);
        assertNull(shadowOf(engine.service).getNextStartedActivity());
    }

    static void doubleTap(PelbeTiaWallpaperService.WallpaperEngine engine, long at) {
        // Two 50 ms presses at the same spot, with their downs 150 ms apart.
        engine.onTouchEvent(event(at, MotionEvent.ACTION_DOWN, 300));
        engine.onTouchEvent(event(at + 50, MotionEvent.ACTION_UP, 300));
        engine.onTouchEvent(event(at + 150, MotionEvent.ACTION_DOWN, 300));
        engine.onTouchEvent(event(at + 200, MotionEvent.ACTION_UP, 300));
    }

    @Test
    public void tiltFollowsTheOrientationForEachSensor() {
        FeatherRenderer renderer = startEngine(1080, 1920).renderer;
        // deltaTime is fixed before each tilt update so the results repeat. In portrait 1080 by
        // 1920, an accelerometer reading of 3, 2, 0 must give targetY -0.3 and targetZ 0.5.
        Display.deltaTime = 0.1f;
        renderer.updateTilt(SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), new float[] {3, 2, 0}).build());
        assertEquals(-0.3f, renderer.camera.targetY, 1e-5f);
        assertEquals(0.5f, renderer.camera.targetZ, 1e-5f);

        // In landscape the targets are reset to 0, since the accelerometer step left them set. The
        // same reading from the gyroscope then gives -0.3 and 0.2.
        renderer.onSurfaceChanged(null, 1920, 1080);
        Display.deltaTime = 0.1f;
        renderer.camera.targetY = renderer.camera.targetZ = 0;
        renderer.updateTilt(SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE), new float[] {3, 2, 0}).build());
        assertEquals(-0.3f, renderer.camera.targetY, 1e-5f);
        assertEquals(0.2f, renderer.camera.targetZ, 1e-5f);

        // Fifty further gyroscope updates drive the targets exactly to their limits of -2 and 2.
        for (int i = 0; i < 50; i++) {
            renderer.updateTilt(SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE), new float[] {3, 2, 0}).build());
        }
        assertEquals(-2f, renderer.camera.targetY, 0f);
        assertEquals(2f, renderer.camera.targetZ, 0f);
    }
}
