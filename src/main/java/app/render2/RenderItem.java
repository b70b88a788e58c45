/*
 * Holds a material and a mesh together as two public fields.
 */
package app.render2;

import app.material.Material;

public class RenderItem {
    public Material texture;
    public Mesh mesh;
}
