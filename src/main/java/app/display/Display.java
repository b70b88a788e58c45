package app.display;

import android.content.Context;
import android.opengl.Matrix;

import app.entity.Entity;
import app.mesh.MeshData;
import app.render2.Mesh;
import app.render2.Vector3;
import app.render2.Vector4;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Frame timing, screen size and the matrix helpers of the scene. Matrices are 16-float
 * column-major arrays, as OpenGL expects.
 */
public class Display {

    /** Seconds between the last two ticks. */
    public static float deltaTime;
    public static int screenWidth;
    public static int screenHeight;
    public static long lastFrameTime = System.nanoTime();

    // Called once per frame; deltaTime is the time since the previous call.
    public static void tick() {
        long now = System.nanoTime();
        deltaTime = (now - lastFrameTime) / 1000000000f;
        lastFrameTime = now;
    }

    public static void setIdentity(float[] matrix) {
        Matrix.setIdentityM(matrix, 0);
    }

    public static float[] newIdentity() {
        float[] matrix = new float[16];
        setIdentity(matrix);
        return matrix;
    }

    // dest = src * translation(vector)
    public static void translate(Vector3 vector, float[] src, float[] dest) {
        if (dest != src) System.arraycopy(src, 0, dest, 0, 16);
        Matrix.translateM(dest, 0, vector.x, vector.y, vector.z);
    }

    // dest = src * rotation(angle in radians about axis)
    public static void rotate(float angle, Vector3 axis, float[] src, float[] dest) {
        float[] rotation = new float[16];
        Matrix.setRotateM(rotation, 0, (float) Math.toDegrees(angle), axis.x, axis.y, axis.z);
        float[] result = new float[16];
        Matrix.multiplyMM(result, 0, src, 0, rotation, 0);
        System.arraycopy(result, 0, dest, 0, 16);
    }

    public static float[] invertMatrix(float[] matrix) {
        float[] inverse = new float[16];
        Matrix.invertM(inverse, 0, matrix, 0);
        return inverse;
    }

    /**
     * The mesh box placed in the world: x, y, z is its centre and w half its largest side, the form
     * Frustum.isBoxVisible takes.
     */
    public static Vector4 worldBox(Vector3 min, Vector3 max, Vector3 position, float scale) {
        float halfSize = Math.max(max.x - min.x, Math.max(max.y - min.y, max.z - min.z)) * scale / 2;
        return new Vector4(position.x + (min.x + max.x) / 2 * scale, position.y + (min.y + max.y) / 2 * scale,
                position.z + (min.z + max.z) / 2 * scale, halfSize);
    }

    // Farthest first, so nearer feathers are drawn over farther ones.
    public static void sortByDistance(List<Entity> entities) {
        Collections.sort(entities, (a, b) -> Float.compare(b.distanceToCamera, a.distanceToCamera));
    }

    /**
     * Reads a Wavefront OBJ file from the assets (v, vt, vn and f lines; polygons are split into
     * triangles). Each distinct v/vt/vn corner becomes one vertex. The buffers are uploaded later.
     */
    public static Mesh loadModel(Context context, String path) {
        List<float[]> positions = new ArrayList<>(), textures = new ArrayList<>(), normals = new ArrayList<>();
        Map<String, Short> corners = new HashMap<>();
        List<Float> vertices = new ArrayList<>(), textureCoords = new ArrayList<>(), vertexNormals = new ArrayList<>();
        List<Short> indices = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(path)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split("\\s+");
                if (parts[0].equals("v") || parts[0].equals("vt") || parts[0].equals("vn")) {
                    float[] values = new float[parts.length - 1];
                    for (int i = 1; i < parts.length; i++) values[i - 1] = Float.parseFloat(parts[i]);
                    (parts[0].equals("v") ? positions : parts[0].equals("vt") ? textures : normals).add(values);
                } else if (parts[0].equals("f")) {
                    short[] face = new short[parts.length - 1];
                    for (int i = 1; i < parts.length; i++) {
                        Short index = corners.get(parts[i]);
                        if (index == null) {
                            String[] ids = parts[i].split("/");
                            float[] p = positions.get(Integer.parseInt(ids[0]) - 1);
                            float[] t = ids.length > 1 && !ids[1].isEmpty() ? textures.get(Integer.parseInt(ids[1]) - 1) : new float[2];
                            float[] n = ids.length > 2 ? normals.get(Integer.parseInt(ids[2]) - 1) : new float[3];
                            vertices.add(p[0]); vertices.add(p[1]); vertices.add(p[2]);
                            // OBJ puts v = 0 at the bottom of the image, GL textures at the top
                            textureCoords.add(t[0]); textureCoords.add(1 - t[1]);
                            vertexNormals.add(n[0]); vertexNormals.add(n[1]); vertexNormals.add(n[2]);
                            index = (short) corners.size();
                            corners.put(parts[i], index);
                        }
                        face[i - 1] = index;
                    }
                    for (int i = 2; i < face.length; i++) {
                        indices.add(face[0]); indices.add(face[i - 1]); indices.add(face[i]);
                    }
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Cannot read model " + path, e);
        }
        MeshData data = new MeshData();
        data.vertices = toArray(vertices);
        data.textureCoords = toArray(textureCoords);
        data.normals = toArray(vertexNormals);
        data.indices = new short[indices.size()];
        for (int i = 0; i < data.indices.length; i++) data.indices[i] = indices.get(i);
        return new Mesh(data);
    }

    public static float[] toArray(List<Float> list) {
        float[] array = new float[list.size()];
        for (int i = 0; i < array.length; i++) array[i] = list.get(i);
        return array;
    }
}
