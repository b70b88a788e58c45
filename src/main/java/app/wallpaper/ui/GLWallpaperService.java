/*
 * Runs each wallpaper engine's drawing through a GLSurfaceView created when the first surface
 * arrives. Until then, each engine call except requestRender is recorded as a Runnable in
 * pendingTasks, and onSurfaceCreated replays them in call order once the view is built. All reads
 * and writes of glView and pendingTasks happen while holding lock, so callbacks from different
 * threads see one consistent view state. Because replay keeps call order, callers must still order
 * their calls as GLSurfaceView requires, e.g. EGL version before renderer.
 */
package app.wallpaper.ui;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * A {@link WallpaperService} whose engines draw through a {@link GLSurfaceView}.
 */
public abstract class GLWallpaperService extends WallpaperService {

    public interface WallpaperRenderer extends GLSurfaceView.Renderer {
    }

    public class GLEngine extends Engine {

        /**
         * Null until the first onSurfaceCreated; each method tests it to choose between applying
         * now and queuing.
         */
        public GLSurfaceView glView;

        /**
         * Monitor for glView and pendingTasks. Java monitors are reentrant, so queued tasks
         * replayed while it is held can call back into these synchronized methods.
         */
        public Object lock = new Object();

        // Calls made before the view exists; replayed once the surface is created.
        public List<Runnable> pendingTasks = new ArrayList<Runnable>();

        public void pause() {
            synchronized (lock) {
                if (glView != null) {
                    glView.onPause();
                } else {
                    // Queued; on replay, pause() runs again and, finding the view set, pauses it.
                    pendingTasks.add(new PauseTask(this));
                }
            }
        }


        /**
         * GLSurfaceView requires the EGL client version before setRenderer, so this must be
         * called, or queued, ahead of setRenderer.
         */
        public void setEglContextVersion(final int version) {
            synchronized (lock) {
                final Method setEglContextClientVersion;
                try {
                    // Looked up by reflection; if the method is absent, the call returns without
                    // applying or queuing the version.
                    setEglContextClientVersion = GLSurfaceView.class.getMethod("setEGLContextClientVersion", int.class);
                } catch (final NoSuchMethodException ignored) {
                    return;
                }
                if (glView != null) {
                    try {
                        // An IllegalAccessException or InvocationTargetException from the invoke
                        // is caught and ignored, so the call returns normally.
                        setEglContextClientVersion.invoke(glView, version);
                    } catch (final IllegalAccessException e) {
                    } catch (final InvocationTargetException e) {
                    }
                } else {
                    pendingTasks.add(new EglVersionTask(this, version));
                }
            }
        }

        public void setRenderer(final GLSurfaceView.Renderer renderer) {
            synchronized (lock) {
                if (glView != null) {
                    glView.setRenderer(renderer);
                    // A renderer set while the engine is hidden is paused at once, so it does not
                    // draw until a visibility change resumes it.
                    if (!isVisible()) {
                        glView.onPause();
                    }
                } else {
                    pendingTasks.add(new RendererTask(this, renderer));
                }
            }
        }

        public void resume() {
            synchronized (lock) {
                if (glView != null) {
                    glView.onResume();
                } else {
                    pendingTasks.add(new ResumeTask(this));
                }
            }
        }

        public void setRenderMode(final int mode) {
            synchronized (lock) {
                if (glView != null) {
                    glView.setRenderMode(mode);
                } else {
                    pendingTasks.add(new RenderModeTask(this, mode));
                }
            }
        }

        /**
         * Not queued: a render request made before the view exists is dropped.
         */
        public void requestRender() {
            synchronized (lock) {
                if (glView != null) {
                    glView.requestRender();
                }
            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            synchronized (lock) {
                if (glView != null) {
                }
            }
        }

        @Override
        public void onDestroy() {
            synchronized (lock) {
                if (glView != null) {
                    glView.destroyDrawingCache();
                    glView.surfaceDestroyed(getSurfaceHolder());
                    super.onDestroy();
                }
            }
        }


        @Override
        public void onSurfaceChanged(final SurfaceHolder holder,
                                     final int format, final int width, final int height) {
            synchronized (lock) {
                if (glView != null) {
                    // When the view does not yet exist, the new format and size are kept in a task
                    // and replayed through this same method after creation.
                    glView.surfaceChanged(holder, format, width, height);
                } else {
                    pendingTasks.add(new SurfaceChangedTask(
                            this, holder, format, width, height)
                    );
                }
            }
        }

        @Override
        public void onSurfaceCreated(final SurfaceHolder holder) {
            synchronized (lock) {
                // The view is built for the first surface, before replay, so each queued task finds
                // glView set and applies directly without adding to pendingTasks while the loop
                // iterates it. A later surface goes to the view that already exists.
                if (glView == null) {
                    super.onSurfaceCreated(holder);
                    // GLView returns this engine's surface holder from getHolder, so the GL thread
                    // draws into the wallpaper surface; the service serves as the Context.
                    glView = new GLView(this, GLWallpaperService.this);
                    // Runs in the order the calls were made, still under the lock.
                    for (Runnable task : pendingTasks) {
                        task.run();
                    }
                    // Cleared so the replayed tasks never run again on a later surface.
                    pendingTasks.clear();
                    // Runs after replay, so a queued renderer and EGL version are already set when
                    // the view first sees the surface.
                    glView.surfaceCreated(holder);
                } else {
                    glView.surfaceCreated(holder);
                }
            }
        }

        @Override
        public void onSurfaceDestroyed(final SurfaceHolder holder) {
            synchronized (lock) {
                if (glView != null) {
                    // Uses the engine's current holder, the same one GLView reports, rather than
                    // the holder argument.
                    glView.surfaceDestroyed(getSurfaceHolder());
                    super.onSurfaceDestroyed(getSurfaceHolder());
                }
            }
        }

        @Override
        public void onVisibilityChanged(final boolean visible) {
            // The superclass is told of the change before the lock is taken.
            super.onVisibilityChanged(visible);
            synchronized (lock) {
                if (glView != null) {
                    if (visible) {
                        glView.onResume();
                    } else {
                        glView.onPause();
                    }
                } else {
                    // A VisibilityTask calls glView directly on replay, which works because the
                    // view is built before any task runs.
                    pendingTasks.add(new VisibilityTask(this, visible));
                }
            }
        }
    }

}
