package app.material;

/**
 * Texture and surface settings of a RenderItem. numberOfRows is the size of the texture atlas.
 */
public class Material {
    public int textureID;
    public int normalMapID;
    public int numberOfRows = 1;
    public boolean useFakeLighting = false;
    public float shineDamper = 1;
    public float reflectivity = 0;

    public Material(int textureID) {
        this.textureID = textureID;
    }
}
