/*
 * Holds a point light's position and RGB colour, with attenuation defaulting to (1, 0, 0).
 */
package app.entity;

import app.render2.Vector3;

public class Light {

    public Vector3 position;
    public Vector3 colour;
    public Vector3 attenuation = new Vector3(1, 0, 0); // Fade it based on distance

    // Constructor
    public Light(Vector3 position, Vector3 colour) {
        this.position = position;
        this.colour = colour;
    }
}
