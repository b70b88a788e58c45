/*
 * Turns the player from -1/0/1 input, applies gravity and moves it, holding it on a floor at
 * height 5. Each call advances one frame, scaled by Display.deltaTime.
 */
package app.entity;

import app.display.Display;

import app.render2.RenderItem;
import app.render2.Vector3;
import app.render2.Vector4;

public class Player extends Entity{

    public float forwardSpeed = 0;
    public float turnSpeed = 0;
    /**
     * Persists across calls so that gravity accumulates; it is reset to 0 when the floor is hit.
     */
    public float verticalVelocity = 0;

    // Update the player's movement speed
    public void updateMovement(float turnSpeed, float forwardSpeed) {
        // Forward speed
        if (forwardSpeed == -1) {
            this.forwardSpeed = 0.0f;
        } else if (forwardSpeed == 1) {
            this.forwardSpeed = -0.0f;
        } else {
            this.forwardSpeed = 0;
        }

        // Turn speed
        if (turnSpeed == 1) {
            this.turnSpeed = 3.0f;
        } else if (turnSpeed == -1) {
            this.turnSpeed = -3.0f;
        } else {
            this.turnSpeed = 0;
        }

        rotationX += 0;
        // Example: a turn input of 1 at deltaTime 0.016 adds 3 × 0.016 = 0.048 to rotationY.
        rotationY += this.turnSpeed * Display.deltaTime;
        rotationZ += 0;
        double dx2 = this.forwardSpeed * Display.deltaTime;
        dx2 *=  Math.sin(Math.toRadians(rotationY));
        double dz2 = this.forwardSpeed * Display.deltaTime;
        dz2 *=  Math.cos(Math.toRadians(rotationY));
        super.move((float) dx2, 0, (float) dz2);
        // Velocity changes by -50 per unit of deltaTime before the position step. At 0.016 the
        // first frame's velocity is -0.8, so the player drops 0.8 × 0.016 = 0.0128.
        verticalVelocity += -50f * Display.deltaTime;
        super.move(0, verticalVelocity * Display.deltaTime, 0);

        if (position.y < 5) {
            verticalVelocity = 0;
            position.y = 5;
        }
    }

    // Constructor
    public Player(RenderItem renderItem, int textureIndex, Vector3 position, float rotationX, float rotationY, float rotationZ, float scale, Vector4 colour){
        super(renderItem, textureIndex, position, rotationX, rotationY, rotationZ, scale, colour);
    }
}
