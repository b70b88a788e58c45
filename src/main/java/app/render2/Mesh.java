/*
 * Holds one mesh's vertex attributes in direct, native-order buffers and uploads them to OpenGL ES
 * 2.0 buffer objects, keeping the returned ids. The float-array constructor uploads positions at
 * once and needs a current GL context. The MeshData constructor only fills client-side buffers and
 * computes position bounds, so uploadBuffers must be called later on the GL thread.
 * enableAttributes and disableAttributes bracket a draw.
 */
package app.render2;

import android.opengl.GLES20;

import app.mesh.MeshData;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class Mesh {
    public int vertexBufferId;
    public int texCoordBufferId;
    public int normalBufferId;
    public int indexCount;
    public int indexBufferId;
    public int tangentBufferId;
    public FloatBuffer vertexBuffer;
    public FloatBuffer texCoordBuffer;
    public FloatBuffer normalBuffer;
    public FloatBuffer tangentBuffer;
    public ShortBuffer indexBuffer;
    /**
     * min starts at 10000 and max at -10000, so any vertex inside that range replaces them. With
     * no vertices both stay as set and size stays zero.
     */
    public Vector3 minBounds = new Vector3(10000, 10000, 10000);
    public Vector3 maxBounds = new Vector3(-10000, -10000, -10000);
    public Vector3 size = new Vector3();

    /**
     * Uploads positions immediately, so a GL context must be current; all other buffer ids stay 0.
     */
    public Mesh(float[] vertices) {

        setVertices(vertices);
        this.vertexBufferId = createVertexBuffer(this.vertexBuffer);
        ((Buffer) this.vertexBuffer).clear();
    }

    public Mesh(MeshData data) {
        this.setVertices(data.vertices);
        float[] verts = data.vertices;
        // Each pass reads x, y and z: the two inner i++ plus the loop step advance i by three, so
        // the array must hold whole triples. For {1,2,3, -4,5,0}, min is (-4,2,0), max is (1,5,3)
        // and size is (5,3,3).
        for(int i = 0; i < verts.length; i ++) {
            if(verts[i] < minBounds.x) minBounds.x = verts[i]; if(verts[i] > maxBounds.x) maxBounds.x = verts[i]; i ++;
            if(verts[i] < minBounds.y) minBounds.y = verts[i]; if(verts[i] > maxBounds.y) maxBounds.y = verts[i];i ++;
            if(verts[i] < minBounds.z) minBounds.z = verts[i]; if(verts[i] > maxBounds.z) maxBounds.z = verts[i];
            // size is recomputed every triple, so after the loop it equals max minus min on each
            // axis.
            size.x = maxBounds.x - minBounds.x;
            size.y = maxBounds.y - minBounds.y;
            size.z = maxBounds.z - minBounds.z;
        }
        System.out.println("Verices Size " + verts.length / 3);
        System.out.println("Verices min x " + minBounds.x + " y " + minBounds.y + "z " + minBounds.z);
        System.out.println("Verices max x " + maxBounds.x + " y " + maxBounds.y + "z " + maxBounds.z);
        ((Buffer) this.vertexBuffer).clear();
        short[] indices = data.indices;
        // Two bytes per short index, in direct native-order memory that GL can read.
        ByteBuffer indexBuffer = ByteBuffer.allocateDirect(indices.length * 2);
        indexBuffer.order(ByteOrder.nativeOrder());
        this.indexBuffer = indexBuffer.asShortBuffer();
        ((Buffer) this.indexBuffer).position(0);
        this.indexBuffer.put(indices);
        ((Buffer) this.indexBuffer).position(0);
        this.indexCount = indices.length;
        ((Buffer) indexBuffer).clear();
        System.out.println("Indices Size " + data.indices.length);
        ((Buffer) this.indexBuffer).clear();

        float[] textureCoords = data.textureCoords;
        // Four bytes per float, the same for normals and tangents below.
        ByteBuffer texCoords = ByteBuffer.allocateDirect(textureCoords.length * 4);
        texCoords.order(ByteOrder.nativeOrder());
        this.texCoordBuffer = texCoords.asFloatBuffer();
        ((Buffer) this.texCoordBuffer).position(0);
        this.texCoordBuffer.put(textureCoords);
        ((Buffer) this.texCoordBuffer).position(0);
        ((Buffer) texCoords).clear();
        ((Buffer) this.texCoordBuffer).clear();

        float[] normals = data.normals;
        ByteBuffer normalBuffer = ByteBuffer.allocateDirect(normals.length * 4);
        normalBuffer.order(ByteOrder.nativeOrder());
        this.normalBuffer = normalBuffer.asFloatBuffer();
        ((Buffer) this.normalBuffer).position(0);
        this.normalBuffer.put(normals);
        ((Buffer) this.normalBuffer).position(0);
        ((Buffer) normalBuffer).clear();
        ((Buffer) this.normalBuffer).clear();

        float[] tangents = data.tangents;
        // Tangents are optional; when absent, tangentBuffer stays null and uploadBuffers skips it.
        if (tangents != null) {
            ByteBuffer tangentBuffer = ByteBuffer.allocateDirect(tangents.length * 4);
            tangentBuffer.order(ByteOrder.nativeOrder());
            this.tangentBuffer = tangentBuffer.asFloatBuffer();
            ((Buffer) this.tangentBuffer).position(0);
            this.tangentBuffer.put(tangents);
            ((Buffer) this.tangentBuffer).position(0);
            ((Buffer) tangentBuffer).clear();
            ((Buffer) this.tangentBuffer).clear();
        }
    }

    /**
     * Replaces vertexBuffer with a copy of the array positioned at 0. vertexBufferId is left
     * untouched, so GL sees the change only after a new upload.
     */
    public void setVertices(float[] vertices) {
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        this.vertexBuffer = byteBuffer.asFloatBuffer();
        ((Buffer) this.vertexBuffer).position(0);
        this.vertexBuffer.put(vertices);
        ((Buffer) this.vertexBuffer).position(0);
        ((Buffer) byteBuffer).clear();
    }

    /**
     * Enables each given attribute location, then binds only the position buffer, so later
     * attribute-pointer calls read from it.
     */
    public void enableAttributes(int... attributes) {
        for (int i : attributes) {
            GLES20.glEnableVertexAttribArray(i);
        }
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);
    }

    /**
     * Needs a current GL context and non-null texture-coordinate, normal and index buffers, as the
     * MeshData constructor provides. Each call generates new buffer objects and overwrites the
     * stored ids.
     */
    public void uploadBuffers() {
        vertexBufferId = createVertexBuffer(vertexBuffer);
        texCoordBufferId = createVertexBuffer(texCoordBuffer);
        normalBufferId = createVertexBuffer(normalBuffer);
        ShortBuffer buffer = indexBuffer;
        int[] buffers = new int[1];
        GLES20.glGenBuffers(1, buffers, 0);
        int bufferID = buffers[0];
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, bufferID);
        // The size is in bytes, so capacity times two covers every index.
        GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, buffer.capacity() * 2, buffer, GLES20.GL_STATIC_DRAW);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
        ((Buffer) buffer).clear();
        indexBufferId = bufferID;
        if (tangentBuffer != null) {
            tangentBufferId = createVertexBuffer(tangentBuffer);
        }

    }

    /**
     * Generates one buffer object, copies capacity times four bytes into it as static data, resets
     * the GL_ARRAY_BUFFER binding to 0 and returns the new id.
     */
    public final int createVertexBuffer(FloatBuffer buffer) {
        int[] buffers = new int[1];
        GLES20.glGenBuffers(1, buffers, 0);
        int bufferId = buffers[0];
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferId);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, buffer.capacity() * 4, buffer, GLES20.GL_STATIC_DRAW);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        ((Buffer) buffer).clear();
        return bufferId;
    }

    public void disableAttributes(int... attributes) {
        for (int i : attributes) {
            GLES20.glDisableVertexAttribArray(i);
        }
    }

    public Vector3 getMaxBounds() {
        return this.maxBounds;
    }

    public Vector3 getMinBounds() {
        return this.minBounds;
    }
}
