package app.wallpaper.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.opengl.GLES20;
import android.view.Surface;
import android.view.WindowManager;

import app.entity.Camera;
import app.entity.Entity;
import app.entity.Light;
import app.entity.Player;
import app.fbo.FrameBuffer;
import app.fbo.PostProcessing;
import app.material.Material;
import app.render.Flyer;
import app.render.config.LanternConfig;
import app.render2.Frustum;
import app.render2.Mesh;
import app.render2.RenderItem;
import app.render2.Vector3;
import app.render2.Vector4;
import app.render3.EntityRenderer;
import app.texture.TextureLoader;
import app.util.FpsCounter;

import com.PelbeTia.feathers3d.R;

import app.display.Display;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Manages and renders the objects scene.
 *
 */
public class FeatherRenderer
	implements GLWallpaperService.WallpaperRenderer {

	/** Object that loads bitmaps and textures. */
	public TextureLoader  bitmapLoader;
	/** The object that contains this renderer. */
	public Context context;
	/** A Java list of all regular objects. */
	public List<Entity> objects = new ArrayList<>();
	/** A Java list of secondary objects. */
	public List<Entity> secondaryObjects = new ArrayList<>();
	/** Java list of all feather objects. */
	public List<Flyer> feathers = new ArrayList<>();
	/** A Java list of all Light objects in the scene. */
	public List<Light> lights = new ArrayList<>();


	/** Render item that contains the first feather mesh. */
	public RenderItem groupFeatherA;
	/** Render item that contains the second feather mesh. */
	public RenderItem groupFeatherB;
	/** Render item that contains the third feather mesh. */
	public RenderItem groupFeatherC;
	/** Render item of the main feather, textured with the background bitmap. */
	public RenderItem groupBackground;

    /** Object that counts the FPS of this renderer (frames per second). */
	public FpsCounter  clock;
	/** Flag that indicates whether to take the orientation from the display rotation. */
	public boolean useDisplayRotation;
	/** Orientation of the screen, one of the Surface.ROTATION_* values. */
	public int  orientation;
	/** Camera pitch */
	public float pitch;
    /** Camera roll */
    public float roll;

	/** The main framebuffer of this scene. */
	public FrameBuffer sceneBuffer;

	/** 3D feather Mesh */
	public Mesh featherModel;
    public Mesh featherModel2;
    public Mesh featherModel3;

	/** The feather's anchored camera, with "target" being the feather object. */
	public Camera  camera;
	/** Main feather followed by the camera. */
	public Player mainFeather;
	/** The object that renders the scene. */
	public EntityRenderer sceneRenderer;
    public Bitmap backgroundBitmap;

	/**
	 * Initializes and loads all resources, along with some config values.
	 *
	 * @param  ctx  Context object.
	 */
	public FeatherRenderer(Context ctx) {

		// Tilt is taken from the surface's aspect ratio unless this is set to true before
		// onSurfaceChanged runs.
		this.useDisplayRotation = false;

        this.pitch = 0.0f;
        this.roll = 0.0f;
        this.orientation = 0;

		this.context = ctx;

		this.bitmapLoader = new TextureLoader();

		LanternConfig.loadColorPalette(this.context);

		// Models are only parsed here; their GPU buffers are uploaded in onSurfaceCreated, once a
		// GL context exists.
		this.featherModel = Display.loadModel(this.context, "obj/feathers.obj");
        this.featherModel2   = Display.loadModel(this.context, "obj/feather2.obj");
        this.featherModel3   = Display.loadModel(this.context, "obj/feather3.obj");
		this.groupFeatherA = new RenderItem();
        this.groupFeatherB = new RenderItem();
        this.groupFeatherC = new RenderItem();
        this.groupBackground = new RenderItem();

        // The main feather uses groupBackground, whose mesh and material are set only in
        // onSurfaceCreated.
        this.mainFeather = new Player(groupBackground, 9, new Vector3(50, 0, -50),0, 180, 0, 7, new Vector4(1, 1, 1, 1));
		this.camera = new Camera(this.mainFeather);
        // The main feather goes into objects, while the flyers are kept apart in feathers; both
        // lists are passed to sortEntities each frame.
        objects.add(this.mainFeather);


		this.clock = new FpsCounter();

        backgroundBitmap = bitmapLoader.loadBitmap(ctx, R.raw.backmap);

        //entities :
        Random random = new Random();
        // For N = lanternCount this makes ceil(N/6) group-A flyers plus ceil(N/2) each of groups B
        // and C. For example, N = 12 gives 2 + 6 + 6 = 14 flyers, so feathers.size() is not N.
        for (int i = 0; i < LanternConfig.lanternCount; i++) {
            if (i % 6 == 0) {
                // Positions fall in x [0, 100), y [0, 100), z (-100, 0]. Scale is 0.8 to 1.2, and
                // yaw is a whole degree from 0 to 359.
                float x = random.nextFloat() * 100;
                float z = random.nextFloat() * -100;
                float y = random.nextFloat() * 100;
                Flyer feather1 = new Flyer(groupFeatherA, random.nextInt(4),
                        new Vector3(x, y, z),
                        0, random.nextInt(360), 0, random.nextFloat() * 0.4f + 0.8f, 0,
                        LanternConfig.randomColor());
                feathers.add(feather1);
            }
            // Index 0 always exists here, because i = 0 passes the i % 6 test above and adds a
            // flyer first.
            feathers.get(0).texture = LanternConfig.randomColor();
            if (i % 2 == 0) {
                float x1 = random.nextFloat() * 100;
                float z1 = random.nextFloat() * -100;
                float y1 = random.nextFloat() * 100;
                Flyer feather2 = new Flyer(groupFeatherB, random.nextInt(4),
                        new Vector3(x1, y1, z1),
                        0, random.nextInt(360), 0, random.nextFloat() * 0.4f + 0.8f, 0,
                        LanternConfig.randomColor());
                feathers.add(feather2);

                float x2 = random.nextFloat() * 100;
                float z2 = random.nextFloat() * -100;
                float y2 = random.nextFloat() * 100;
                Flyer feather3 = new Flyer(groupFeatherC, random.nextInt(4),
                        new Vector3(x2, y2, z2),
                        0, random.nextInt(360), 0, random.nextFloat() * 0.4f + 0.8f, 0,
                        LanternConfig.randomColor());
                feathers.add(feather3);
            }
        }

	}

    public void pause() {
    }

    /**
     * Tilts the camera from a sensor event according to the screen orientation.
     *
     * @param  ev  Event object containing information about the triggered sensor.
     */
    public void updateTilt(SensorEvent ev) {

        // Non-gyroscope readings get a 7-unit offset on the frontal axis; gyroscope readings are
        // used as they are.
        if (ev.sensor.getType() != Sensor.TYPE_GYROSCOPE) {

            float sidewaysTilt = 0;
            float frontalTilt = 0;

            // The sensor axes are remapped so that sideways and frontal tilt follow the current
            // screen rotation.
            switch (this.orientation) {
                case Surface.ROTATION_90: {
                    sidewaysTilt  = -ev.values[1];
                    frontalTilt   =  ev.values[0] - 7.f;
                    break;
                }
                case Surface.ROTATION_180: {
                    sidewaysTilt  = -ev.values[0];
                    frontalTilt   = -ev.values[1] - 7.f;
                    break;
                }
                case Surface.ROTATION_270: {
                    sidewaysTilt  =  ev.values[1];
                    frontalTilt   = -ev.values[0] - 7.f;
                    break;
                }
                case Surface.ROTATION_0: {
                    sidewaysTilt  = ev.values[0];
                    frontalTilt   = ev.values[1] - 7.f;
                    break;
                }
                default: {
                    // any other orientation keeps the last tilt
                    sidewaysTilt  = roll;
                    frontalTilt   = pitch;
                    break;
                }
            }
            roll = sidewaysTilt ;
            pitch = frontalTilt;

        } else {

            float sidewaysTilt = 0;
            float frontalTilt = 0;

            switch (this.orientation) {
                case Surface.ROTATION_90: {
                    sidewaysTilt  = -ev.values[1];
                    frontalTilt   =  ev.values[0];
                    break;
                }
                case Surface.ROTATION_180: {
                    sidewaysTilt  = -ev.values[0];
                    frontalTilt   = -ev.values[1];
                    break;
                }
                case Surface.ROTATION_270: {
                    sidewaysTilt  =  ev.values[1];
                    frontalTilt   = -ev.values[0];
                    break;
                }
                case Surface.ROTATION_0: {
                    sidewaysTilt  = ev.values[0];
                    frontalTilt   = ev.values[1];
                    break;
                }
                default: {
                    // any other orientation keeps the last tilt
                    sidewaysTilt  = pitch;
                    frontalTilt   = roll;
                    break;
                }
            }

            pitch = sidewaysTilt;
            roll  = frontalTilt;
        }

        // Movement is scaled by Display.deltaTime, and both targets are clamped to [-2, 2].
        camera.targetY -= roll* Display.deltaTime;
        if(camera.targetY< -2) {
            camera.targetY = -2;
        }
        if(camera.targetY> 2) {
            camera.targetY = 2;
        }

        camera.targetZ -=  pitch * Display.deltaTime;
        if(camera.targetZ < -2) {
            camera.targetZ = -2;
        }
        if(camera.targetZ > 2) {
            camera.targetZ = 2;
        }
    }


	/**
	 * Gives every feather a new random color.
	 */
	public void randomizeFeathers() {

		for (int i = 0; i < LanternConfig.lanternCount; i++) {
			// Indexes feathers by lanternCount, so it relies on feathers holding at least that
			// many entries.
			this.feathers.get(i).texture = LanternConfig.randomColor();
		}

	}

	/**
	 * Main render method of this Renderer object.
	 *
	 * @param  gl  GL10 display interface object.
	 */
	@Override
	public void onDrawFrame(GL10 gl) {

		Display.tick();
		this.clock.countFrame(LanternConfig.debugEnabled);

        this.mainFeather.updateMovement(0, 0);

		// Any yaw left over decays by one sixth each frame: 6 becomes 5, then about 4.17. This
		// remainder is also subtracted from camera.pitch.
		float deltaPitch = camera.yaw;

		if (deltaPitch != 0) {
			deltaPitch -= (deltaPitch / 6);
			camera.yaw = deltaPitch;
		}

		deltaPitch += 0 * Display.deltaTime;
		camera.pitch -= deltaPitch + (LanternConfig.cameraRotation * Display.deltaTime);

		// The camera orbits its target. With distance 10 and angleAroundTargetX 30°, it sits 8.66
		// units back horizontally and 5 units up.
		float hDistance = (float) (camera.distance * Math.cos(Math.toRadians(camera.angleAroundTargetX)));
		float vDistance = (float) (camera.distance * Math.sin(Math.toRadians(camera.angleAroundTargetX)));

		float theta = camera.target.rotationY + camera.pitch;

		float offsetX = (float) (hDistance * Math.sin(Math.toRadians(theta)));
		float offsetZ = (float) (hDistance * Math.cos(Math.toRadians(theta)));

		camera.position.x = camera.target.position.x - offsetX;
		camera.position.z = camera.target.position.z - offsetZ;
		camera.position.y = camera.target.position.y + vDistance;
        camera.angleAroundTarget = 180 - camera.targetY - (camera.target.rotationY + camera.pitch);

        // The view matrix is rebuilt from identity each frame: rotate about X, then about Y, then
        // translate by the negated position. Changing this order moves the camera.
        Display.setIdentity(camera.viewMatrix);

        Display.rotate((float) Math.toRadians(camera.angleAroundTargetX - camera.targetZ),
                new Vector3(1, 0, 0), camera.viewMatrix, camera.viewMatrix);//x
        Display.rotate((float) Math.toRadians(camera.angleAroundTarget),
                new Vector3(0, 1, 0), camera.viewMatrix, camera.viewMatrix);//y
        Display.translate(new Vector3(-camera.position.x,-camera.position.y,-camera.position.z), camera.viewMatrix, camera.viewMatrix);    				// apply translation
        // The inverse must be stored before Frustum.updatePlanes reads the camera.
        camera.inverseViewMatrix = Display.invertMatrix(camera.viewMatrix);
        Frustum.updatePlanes(camera);

        // Entities are sorted before the offscreen buffer is bound. The scene is drawn into
        // sceneBuffer, and PostProcessing then draws sceneBuffer to the screen.
        sceneRenderer.sortEntities(lights, objects, secondaryObjects, feathers, camera, new Vector4(0, 1, 0, 0), 130);
        sceneBuffer.bindFrameBuffer();
		sceneRenderer.render(lights, camera, new Vector4(0, 1, 0, 0), 100);

		sceneRenderer.cleanUp();
		sceneBuffer.unbindFrameBuffer();

		PostProcessing.render(sceneBuffer);

	}

	/**
	 * Callback method triggered every time the display surface changes size.
	 *
	 * @param  gl  GL10 display interface object.
	 * @param  w   Width of the display.
	 * @param  h   Height of the display.
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {

		// This runs after onSurfaceCreated, so sceneRenderer already exists when its projection
		// matrices are set below.
		GLES20.glViewport(0, 0, w, h);

		Display.screenWidth = w;
		Display.screenHeight = h;

		this.camera.updateProjectionMatrix(w, h);

		// The offscreen buffer is recreated at every size change so that it matches the viewport;
		// the old one is deleted first.
		if (this.sceneBuffer != null) this.sceneBuffer.cleanUp();
		this.sceneBuffer = new FrameBuffer(w, h, FrameBuffer.DEPTH_TEXTURE);

		PostProcessing.resize(w, h);

		this.sceneRenderer.setupProjectionMatrices(this.camera.projectionMatrix);

		if (this.useDisplayRotation) {

			WindowManager windowManager = (WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE);

			this.orientation = windowManager.getDefaultDisplay().getRotation();

		} else {

			// Portrait surfaces map to ROTATION_0 and landscape to ROTATION_90; a square surface
			// counts as landscape.
			if (h > w) {
				orientation = Surface.ROTATION_0;
			} else {
				orientation = Surface.ROTATION_90;
			}

		}

		Display.tick();

	}

	/**
	 * Callback method triggered when the surface is created, to initialize all rendering
	 * resources.
	 *
	 * @param  gl      GL10 display interface object.
	 * @param  config  EGL configuration object.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {

		// GL state and every GPU resource are set up again here each time the surface is created.
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		GLES20.glDepthFunc(GLES20.GL_LEQUAL);

		GLES20.glDepthMask(true);

		GLES20.glEnable(GLES20.GL_CULL_FACE);
		GLES20.glCullFace(GLES20.GL_BACK);

		LanternConfig.setClearColor(LanternConfig.backgroundColor);

		LanternConfig.loadColorPalette(this.context);


		// Cleared first so that repeated surface creation does not stack extra lights.
		this.lights.clear();
		this.lights.add(new Light(new Vector3(-50, 100, -50), LanternConfig.lightColor));

		Material objectTexture;
		objectTexture = new Material(this.bitmapLoader.loadEtcTexture(this.context,
			R.raw.combinedtexture, GLES20.GL_CLAMP_TO_EDGE));

		objectTexture.numberOfRows = 2;
		objectTexture.useFakeLighting = true;
		// featherTexture and textureD share objectTexture's texture ID. textureD adds the
		// background bitmap as its normal map and uses 3 rows instead of 2.
		Material featherTexture = new Material(objectTexture.textureID);

		featherTexture.numberOfRows = 2;
		featherTexture.useFakeLighting = true;
		Material textureD = new Material(objectTexture.textureID);
        textureD.normalMapID = this.bitmapLoader.createTexture(backgroundBitmap, GLES20.GL_CLAMP_TO_EDGE);

        textureD.numberOfRows = 3;
        textureD.useFakeLighting = false;

		// Needs the current GL context, so it cannot move into the constructor.
		this.featherModel.uploadBuffers();
        this.featherModel2.uploadBuffers();
        this.featherModel3.uploadBuffers();
		this.groupFeatherA.mesh = this.featherModel;
		this.groupFeatherA.texture = objectTexture;
        this.groupFeatherB.mesh = this.featherModel2;
        this.groupFeatherB.texture = featherTexture;
        this.groupFeatherC.mesh = this.featherModel3;
        this.groupFeatherC.texture = objectTexture;
        this.groupBackground.mesh = this.featherModel;
        this.groupBackground.texture = textureD;

        this.mainFeather.model = this.groupBackground;

		this.sceneRenderer = new EntityRenderer(this.context, this.camera, this.bitmapLoader);

		PostProcessing.init(this.context);
	}

}
