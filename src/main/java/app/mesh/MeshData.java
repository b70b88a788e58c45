package app.mesh;

/**
 * Model arrays as read from an OBJ file: 3 floats a vertex and a normal, 2 a texture coordinate.
 * tangents may stay null.
 */
public class MeshData {
    public float[] vertices;
    public float[] textureCoords;
    public float[] normals;
    public float[] tangents;
    public short[] indices;
}
