package app.render;

import app.display.Display;

import app.entity.Camera;
import app.entity.Entity;
import app.render.config.LanternConfig;
import app.render2.RenderItem;
import app.render2.Vector3;
import app.render2.Vector4;

public class Flyer extends Entity {
    // Static variable: speed of the feather
    public static float speed;
    public float climbSpeed = 0;
    public float turnSpeed = 0;
    public float forwardSpeed = 0;

    // Constructor
    public Flyer(RenderItem _renderItem, int _textureIndex, Vector3 _position, float _rotationX, float _rotationY, float _rotationZ, float _scale, float _speed, Vector4 _colour){
        super(_renderItem, _textureIndex, _position, _rotationX, _rotationY, _rotationZ, _scale, _colour);
        speed = _speed;
    }

    // Update the feather's flying transformation
    public void updateFlight(Camera camera) {
        // Forward speed, scaled by the speed factor
        forwardSpeed = speed * LanternConfig.speedFactor;

        // Turn rate around the y-axis
        turnSpeed = -40.6f;

        rotationX += 0;
        rotationY += turnSpeed * Display.deltaTime;
        rotationZ += 0;

        // Example: speed 2, speedFactor 1, deltaTime 0.016 gives a forward step of 0.032, split
        // by sin and cos of the heading.
        double dx2 = forwardSpeed * Display.deltaTime;
        dx2 *=  Math.sin(Math.toRadians(rotationY));
        double dz2 = forwardSpeed * Display.deltaTime;
        dz2 *=  Math.cos(Math.toRadians(rotationY));

        move((float) dx2, 0, (float) dz2);
        // Recomputed each call, not accumulated. The drop is 50.015 × speedFactor × deltaTime²;
        // at 0.016 that is about 0.0128 units.
        climbSpeed = -50.015f * LanternConfig.speedFactor * Display.deltaTime;
        move(0, climbSpeed * Display.deltaTime, 0);

        // The floor: a feather that has sunk below -12 is held there.
        if (position.y < -12) {
            climbSpeed = 0;
            position.y = -12;
        }

        // Refreshed here so the renderer culls on this frame's position.
        computeDistanceTo(camera); // Update the distance to camera
    }
}
