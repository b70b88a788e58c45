/*
 * Wraps the billboard vertex and fragment shader files as a ShaderProgram. It binds vertex
 * attribute 0 to position, which is the index BillboardRenderer points at the quad data, and
 * caches the locations of five uniforms for the load methods.
 */
package app.render.billboard;

import android.content.Context;
import android.opengl.GLES20;

import app.shader.ShaderProgram;

public class BillboardShader extends ShaderProgram {
    public int mvpLocation;
    public int numberOfRowsLocation;
    public int offsetLocation;
    public int projectionLocation;
    public int sunTextureLocation;

    public BillboardShader(Context context) {
        super(context, "shaders/billboardShader/vertexShader", "shaders/billboardShader/fragmentShader", "Billboard");
    }

    @Override // app.shader.ShaderProgram
    public void bindAttributes() {
        GLES20.glBindAttribLocation(this.programID, 0, "position");
    }

    public void loadMvpMatrix(float[] matrix) {
        loadMatrix(this.mvpLocation, matrix);
    }

    public void loadProjectionMatrix(float[] matrix) {
        loadMatrix(this.projectionLocation, matrix);
    }

    /**
     * glUniform2f writes to the program currently in use, so the shader must be bound first, as
     * render does.
     */
    public void loadOffset(float x, float y) {
        GLES20.glUniform2f(this.offsetLocation, x, y);
    }

    @Override // app.shader.ShaderProgram
    public void getAllUniformLocations() {
        // A name the linked program lacks yields -1, and GL ignores uploads to location -1 without
        // error.
        this.mvpLocation = GLES20.glGetUniformLocation(this.programID, "mvpMatrix");
        this.projectionLocation = GLES20.glGetUniformLocation(this.programID, "projectionMatrix");
        this.sunTextureLocation = GLES20.glGetUniformLocation(this.programID, "sunTexture");
        this.numberOfRowsLocation = GLES20.glGetUniformLocation(this.programID, "numberOfRows");
        this.offsetLocation = GLES20.glGetUniformLocation(this.programID, "offset");
    }
}
