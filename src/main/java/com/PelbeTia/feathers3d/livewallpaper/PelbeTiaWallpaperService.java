/*
 * Runs a live wallpaper whose engine draws through an OpenGL renderer only on request:
 * scheduleFrame posts frameRunnable to the service handler with a delay of 1000 / fps ms and asks
 * for one render, but posts nothing while paused is set. Settings from the "lanterns3d"
 * preferences are copied into static LanternConfig fields and the renderer in onCreate, and again
 * on every change. Resuming or becoming visible clears paused, registers the battery receiver
 * under energy saving (or restores the chosen rate otherwise), registers a tilt sensor and
 * restarts scheduling; pausing, hiding and destroying undo those steps. fps, targetFps and
 * gyroEnabled live on the service, so every engine it creates shares them. Horizontal drags turn
 * the camera yaw within -6 to 6.
 */
package com.PelbeTia.feathers3d.livewallpaper;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import app.render.config.LanternConfig;
import app.wallpaper.ui.BatteryLevelReceiver;
import app.wallpaper.ui.FeatherRenderer;
import app.wallpaper.ui.GLWallpaperService;
import app.wallpaper.ui.WallpaperEngineTask;
import app.wallpaper.ui.WallpaperGestureListener;
import app.gallery.ReceiverRegistrar;

import java.util.List;

public class PelbeTiaWallpaperService extends GLWallpaperService {
	/**
	 * A no-argument Handler binds to the looper of the thread that constructs the service; frame
	 * tasks of every engine are posted here.
	 */
	public Handler handler;
	public boolean gyroEnabled = false;
	/**
	 * fps sets the delay between posted frames, while targetFps keeps the rate from the fps_key
	 * setting so setFrameRate can return to it after lowering fps to 15.
	 */
	public int fps = 60;
	public int targetFps = 60;

	public PelbeTiaWallpaperService() {
        super();
        this.handler = new Handler();
    }

	@Override
	public WallpaperService.Engine onCreateEngine() {
		// The service is passed as the Context from which the engine builds its renderer.
		return new WallpaperEngine(this);
	}

	public class WallpaperEngine extends GLEngine implements
			SharedPreferences.OnSharedPreferenceChangeListener, SensorEventListener, KeyEvent.Callback {
		public SensorManager sensorManager;
		public boolean paused = false;
		public FeatherRenderer renderer;
		public GestureDetector gestureDetector;
		public float lastX, lastY;
		/**
		 * 21 is above the threshold of 20 tested in setFrameRate and resume, so until another rate
		 * is stored the engine runs at targetFps and may take tilt input.
		 */
		public int frameRate = 21;
		/**
		 * Final, so that the removeCallbacks calls in scheduleFrame, onSurfaceDestroyed and
		 * onDestroy match the very instance that was posted.
		 */
		public final Runnable frameRunnable = new WallpaperEngineTask(this);
		public boolean doubleTapEnabled = true;
		public ReceiverRegistrar batteryReceiver = new BatteryLevelReceiver(this);
		public SharedPreferences prefs;
		/**
		 * The outer service, used as the Context when a settings change unregisters the battery
		 * receiver.
		 */
		public final PelbeTiaWallpaperService service = PelbeTiaWallpaperService.this;

		public WallpaperEngine(Context context) {
			super();

			this.setEglContextVersion(2);

			if(this.renderer==null) this.renderer = new FeatherRenderer(context);
			this.setTouchEventsEnabled(true);
			this.setRenderer(this.renderer);
			// In this mode a frame is drawn only on requestRender, so the pace comes from the
			// delay that scheduleFrame posts rather than from continuous drawing.
			this.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
			// paused is still false here, so posting starts at once with the service fps, which is
			// 60 until onCreate reads the setting.
			this.scheduleFrame();
		}

        public void scheduleFrame() {
            // Any pending copy is removed first, so at most one frame task waits on the handler;
            // while paused this removal is all that happens.
            handler.removeCallbacks(this.frameRunnable);
            if (!this.paused) {
                // Integer division: fps 25 gives a 40 ms delay and fps 60 gives 16 ms; fps must be
                // positive.
                handler.postDelayed(this.frameRunnable, 1000 / fps);
                this.requestRender();
            }
        }

		public final int getFrameRate() {
			return this.frameRate;
		}

		/**
		 * The frame rate is stored, 0 (no battery level) as 21, and fps becomes targetFps when it is
		 * at least 20 and 15 otherwise. So 100 restores the chosen rate and 10 gives 15 fps.
		 */
		public final void setFrameRate(int n) {
			int o=15;
			if (n == 0) {
				this.frameRate = 21;
			} else {
				this.frameRate = n;
			}
			if (this.frameRate >= 20) o=targetFps;
			// fps is a service field, so the new value reaches every engine and the next
			// scheduleFrame delay: 15 gives 1000 / 15 = 66 ms.
			fps=o;
		}

		public static void applyFrameRate(WallpaperEngine engine, int frameRate) {
			engine.setFrameRate(frameRate);
		}

		public static boolean isDoubleTapEnabled(WallpaperEngine engine) {
			return engine.doubleTapEnabled;
		}

		@Override
		public void onDestroy() {
			// prefs is null when onCreate never ran, hence the check.
			if (prefs != null) prefs.unregisterOnSharedPreferenceChangeListener(this);
			if (gyroEnabled) {
				// unregister the sensor listener
				if (this.sensorManager != null)
					this.sensorManager.unregisterListener(this);
			}
			if (this.renderer != null) {
				this.setTouchEventsEnabled(false);

				FeatherRenderer renderer = this.renderer;
				// Frees the background bitmap's pixel memory unless it is already recycled.
				if (renderer.backgroundBitmap != null && !renderer.backgroundBitmap.isRecycled()) renderer.backgroundBitmap.recycle();

				// The battery receiver is only registered while energySafeEnabled is set, so it is
				// only unregistered under the same flag. Clearing registered keeps a later pause or
				// hide from unregistering it again. Failures are printed so destruction still
				// finishes.
				if (LanternConfig.energySafeEnabled) {
					try {
						if (this.batteryReceiver != null && this.batteryReceiver.registered) {
							ReceiverRegistrar receiver = this.batteryReceiver;
							Context context = this.renderer.context;
							if (receiver.registered) {
								context.unregisterReceiver(receiver);
								receiver.registered = false;
							}
						}
					} catch (Exception ce) {
						ce.printStackTrace();
					}
				}
			}
			// Removed before super.onDestroy so that no posted frame task is left for the
			// destroyed engine.
			handler.removeCallbacks(this.frameRunnable);
			super.onDestroy();
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
        }

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			surfaceHolder.getSurface();
			super.onCreate(surfaceHolder);
			// Mode 0 is private; registering the listener makes onSharedPreferenceChanged repeat
			// this reading on each later change.
			prefs = getSharedPreferences("lanterns3d", 0);
			prefs.registerOnSharedPreferenceChangeListener(this);
			gyroEnabled = prefs.getBoolean("Use_Gyro", true);
			LanternConfig.glowEnabled = prefs.getBoolean("enableBlur", true);
			LanternConfig.setLensFlareEnabled(prefs.getBoolean("enableLensFlare", false));
			LanternConfig.debugEnabled = prefs.getBoolean("enableFPS", false);
			LanternConfig.sortingEnabled = prefs.getBoolean("enableSorting", true);
			LanternConfig.energySafeEnabled = prefs.getBoolean("energySafe", true);
			this.doubleTapEnabled = prefs.getBoolean("doubleTap", true);
			fps = Integer.parseInt(prefs.getString("fps_key", "25"));
			// targetFps keeps the setting so that setFrameRate can restore it; e.g. the default
			// "25" gives fps 25 and a 40 ms frame delay.
			targetFps = fps;

			String cameraRotation = prefs.getString("cameraRotation", "0");
			prefs.getString("particlecolor_key", "-1");
			String particleSpeedFactor = prefs.getString("particlespeed_key", "20");
			String particleAmount = prefs.getString("particlesnumber", "100");
			int backgroundIndex = Integer.parseInt(prefs.getString("backgroundTheme_key", "0"));
			String contrastValue = prefs.getString("setContrast", "5");

			FeatherRenderer renderer = this.renderer;

			// The constructor always creates the renderer, so this branch runs whenever onCreate
			// follows it.
			if (renderer != null) {
				LanternConfig.cameraRotation = Integer
						.parseInt(cameraRotation);
				LanternConfig.contrast = Integer
						.parseInt(contrastValue);
				int psf = Integer.parseInt(particleSpeedFactor);
				if (psf < 15)
					psf = 15;
				// Integer division after a floor of 15: 20 gives 2, 10 is raised to 15 and gives
				// 1, 35 gives 3, so speedFactor is at least 1.
				LanternConfig.speedFactor = psf / 10;
				// Set to -1 whatever the colour setting holds.
				LanternConfig.selectedColorIndex = -1;
				LanternConfig.particleCount = Integer
						.parseInt(particleAmount);
				LanternConfig.backgroundIndex = backgroundIndex;
				renderer.useDisplayRotation = prefs.getBoolean("isTabletLand", false);
				// Called last, once the config fields and the rotation flag are in place.
				renderer.randomizeFeathers();
			}

			// Obtained here and not in the constructor; resume and onVisibilityChanged call
			// getSensorList on it without a null check, so onCreate must run before them.
			this.sensorManager = (SensorManager) PelbeTiaWallpaperService.this.getSystemService(SENSOR_SERVICE);
			WindowManager windowManager = (WindowManager) PelbeTiaWallpaperService.this.getSystemService(Context.WINDOW_SERVICE);

			windowManager.getDefaultDisplay();

			// onTouchEvent hands each event to this detector before its own drag handling.
			this.gestureDetector = new GestureDetector(new WallpaperGestureListener(this));
		}

		@Override
		public void onSharedPreferenceChanged(
				SharedPreferences sharedPreferences, String s) {

			gyroEnabled = (sharedPreferences.getBoolean("Use_Gyro", true));
			LanternConfig.glowEnabled = (sharedPreferences.getBoolean("enableBlur", true));
			LanternConfig.setLensFlareEnabled(sharedPreferences.getBoolean("enableLensFlare", false));
			LanternConfig.debugEnabled = (sharedPreferences.getBoolean("enableFPS", false));
			LanternConfig.sortingEnabled = (sharedPreferences.getBoolean("enableSorting", true));
			LanternConfig.energySafeEnabled = (sharedPreferences.getBoolean("energySafe", true));
			this.doubleTapEnabled = sharedPreferences.getBoolean("doubleTap", true);
			// pause, hide and destroy release the sensor and the battery receiver only while their
			// setting is on, so turning it off releases them here.
			if (!gyroEnabled && this.sensorManager != null) this.sensorManager.unregisterListener(this);
			if (!LanternConfig.energySafeEnabled) this.batteryReceiver.unregister(service);
			fps = Integer.parseInt(sharedPreferences.getString("fps_key", "25"));
			// This overwrites a lowered fps of 15 with the setting until setFrameRate runs again.
			targetFps = fps;

			String cameraRotation = sharedPreferences.getString("cameraRotation", "0");
			sharedPreferences.getString("particlecolor_key", "-1");
			String particleSpeedFactor = sharedPreferences.getString("particlespeed_key", "20");
			String particleAmount = sharedPreferences.getString("particlesnumber", "100");
			int backgroundIndex = Integer.parseInt(sharedPreferences.getString("backgroundTheme_key", "0"));
			String contrastValue = sharedPreferences.getString("setContrast", "5");

			FeatherRenderer renderer = this.renderer;
			if (renderer != null) {
				LanternConfig.cameraRotation = Integer
						.parseInt(cameraRotation);
				LanternConfig.contrast = Integer
						.parseInt(contrastValue);
				int psf = Integer.parseInt(particleSpeedFactor);
				if (psf < 15)
					psf = 15;
				LanternConfig.speedFactor = psf / 10;
				LanternConfig.selectedColorIndex = -1;
				LanternConfig.particleCount = Integer
						.parseInt(particleAmount);
				LanternConfig.backgroundIndex = backgroundIndex;
				renderer.useDisplayRotation = sharedPreferences.getBoolean("isTabletLand", false);
				// The colour flags may be what changed, so the palette is read again first.
				LanternConfig.loadColorPalette(renderer.context);
				renderer.randomizeFeathers();
			}
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			// if we have a renderer, let's update it with the new tilt
			// measurement
			if (this.renderer != null)
				this.renderer.updateTilt(event);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			// With the surface gone, frame posting stops; it restarts only through scheduleFrame
			// on resume or when the wallpaper becomes visible.
			handler.removeCallbacks(this.frameRunnable);

			super.onSurfaceDestroyed(holder);

		}

		@Override
		public void pause() {
			if (LanternConfig.energySafeEnabled)
				try {
					if (this.batteryReceiver.registered) {
						ReceiverRegistrar receiver = this.batteryReceiver;
						Context context = this.renderer.context;
						if (receiver.registered) {
							context.unregisterReceiver(receiver);
							receiver.registered = false;
						}
					}
				} catch (Exception ce) {
					ce.printStackTrace();
				}
			if (gyroEnabled) {
				// unregister the sensor listener
				if (this.sensorManager != null)
					this.sensorManager.unregisterListener(this);
			}
			// scheduleFrame checks this flag, so from now on it only removes pending callbacks and
			// posts nothing new.
			this.paused = true;

			super.pause();
		}

		@Override
		public void resume() {
			super.resume();
			this.paused = false;
			// With energySafeEnabled the battery receiver is registered. Otherwise a rate of 100
			// restores targetFps.
			if (LanternConfig.energySafeEnabled) {
				this.batteryReceiver.register(this.renderer.context, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			} else {
				// 100 is at least 20, so fps becomes targetFps and the stored rate of 100 passes
				// the check below.
				this.setFrameRate(100);
			}

			boolean doReload = gyroEnabled;

			// Tilt input is taken only at a stored rate of 20 or more; below that, e.g. at 10, the
			// listener is removed even with the gyro setting on.
			if (this.getFrameRate() >= 20) {
				if (doReload) {
					gyroEnabled = true;
					// prefer the gyroscope, fall back to the accelerometer
					if (this.sensorManager.getSensorList(Sensor.TYPE_GYROSCOPE).size()!=0) {
						List<Sensor> sensors = this.sensorManager.getSensorList(Sensor.TYPE_GYROSCOPE);
						Sensor sensor = sensors.get(0);
						this.sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);
					} else if (this.sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).size()!=0) {
						List<Sensor> sensors = this.sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
						Sensor sensor = sensors.get(0);
						this.sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);
					}
				} else {
					gyroEnabled = false;

					if (this.sensorManager != null)
						this.sensorManager.unregisterListener(this);
				}
			} else if (this.sensorManager != null)
				this.sensorManager.unregisterListener(this);

			// paused is now false, so this restarts the posting loop.
			this.scheduleFrame();
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);

			// The detector sees every event, including the moves handled below.
			this.gestureDetector.onTouchEvent(event);


			float x = event.getX(), y = event.getY();
			final int action = event.getAction();
			if (action == MotionEvent.ACTION_MOVE) {
					final float dx = x - this.lastX, dy = y - this.lastY;

					this.lastX = x;
					this.lastY = y;

					float fDeltaX = 0.0f;

				// The step does not depend on drag speed: dx of -25 gives -0.5, dx of 8 gives 0,
				// and dx of 40 gives 0.5.
				if (dx < -10.0f) {
					fDeltaX = -0.5f;
				} else if (dx > 10.0f) {
					fDeltaX = 0.5f;
				}

				if (dy < -10.0f) {
				} else if (dy > 10.0f) {
				} else if (dy == 10.0f) {
				}

                 // Yaw is clamped to the range -6 to 6: at 5.8, a step of 0.5 gives 6.3, which is
                 // cut to 6.0.
                 this.renderer.camera.yaw+=fDeltaX;
                 if(this.renderer.camera.yaw>=6.0f) this.renderer.camera.yaw=6.0f;
                 if(this.renderer.camera.yaw<=-6.0f) this.renderer.camera.yaw=-6.0f;

            }
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			if (!visible) {
				// The engine's own pause() is not called on hiding, so its receiver and sensor
				// steps are repeated here, and renderer.pause is added.
				if (LanternConfig.energySafeEnabled)
					try {
						if (this.batteryReceiver.registered) this.batteryReceiver.unregister(this.renderer.context);
					} catch (Exception ce) {
						ce.printStackTrace();
					}
				if (gyroEnabled) {
					// unregister the sensor listener
					if (this.sensorManager != null) this.sensorManager.unregisterListener(this);
				}

				this.paused = true;
				if (this.renderer != null) this.renderer.pause();

				// super.pause is called directly, so this engine's pause override does not run a
				// second time.
				super.pause();

			} else {
				// super.resume is called directly, so the steps of this engine's resume override
				// are repeated in this branch.
				super.resume();
				this.paused = false;
				if (LanternConfig.energySafeEnabled) {
					this.batteryReceiver.register(this.renderer.context, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
				} else {
					this.setFrameRate(100);
				}

				boolean doReload = gyroEnabled;

				// As in resume, the stored rate decides whether a tilt sensor is registered or
				// removed.
				if (this.getFrameRate() >= 20) {
				    if (doReload) {
				    	gyroEnabled = true;
				    	// prefer the gyroscope, fall back to the accelerometer
				    	
                        if (this.sensorManager.getSensorList(Sensor.TYPE_GYROSCOPE).size()!=0) {
                        
					        List<Sensor> sensors = this.sensorManager.getSensorList(Sensor.TYPE_GYROSCOPE);
                            Sensor sensor = sensors.get(0);
						    this.sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);
					        		
                        } else {
                          if (this.sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).size()!=0) {
					        List<Sensor> sensors = this.sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
                            Sensor sensor = sensors.get(0);
					            
						    this.sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);
					        }
						
					    }
                                                    

					} else {
						gyroEnabled = false;

						if (this.sensorManager != null)
							this.sensorManager.unregisterListener(this);
					}
				} else if (this.sensorManager != null)
					this.sensorManager.unregisterListener(this);

                  // Restarts frame posting now that paused is cleared.
                  this.scheduleFrame();
			}
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Returning false reports each key event as not handled.
			return false;
		}

		@Override
		public boolean onKeyLongPress(int keyCode, KeyEvent event) {
			return false;
		}

		@Override
		public boolean onKeyMultiple(int keyCode, int repeatCount,
				KeyEvent event) {
			return false;
		}

		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event) {
			return false;
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

	}

	/**
	 * Static accessors for the shared service fields; each setter returns the value it assigns.
	 */
	public static int setFps(PelbeTiaWallpaperService sw, int fps) {
		return sw.fps = fps;
	}

	public static Handler getHandler(PelbeTiaWallpaperService sw) {
		return sw.handler;
	}

	public static boolean setGyroEnabled(PelbeTiaWallpaperService sw, boolean gyroEnabled) {
		return sw.gyroEnabled = gyroEnabled;
	}

	public static int getFps(PelbeTiaWallpaperService sw) {
		return sw.fps;
	}

	public static int setTargetFps(PelbeTiaWallpaperService sw, int fps) {
		return sw.targetFps = fps;
	}

	public static boolean isGyroEnabled(PelbeTiaWallpaperService sw) {
		return sw.gyroEnabled;
	}

	public static int getTargetFps(PelbeTiaWallpaperService sw) {
		return sw.targetFps;
	}
}
