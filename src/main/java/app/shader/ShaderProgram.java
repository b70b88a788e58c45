/*
 * Compiles a vertex and a fragment shader read from the assets and links them into one program.
 * Subclasses supply the attribute binding and uniform lookup hooks. start makes the program
 * current, which later glUniform calls need because they affect only the program in use, and stop
 * clears it.
 */
package app.shader;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import app.render2.Vector3;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * A GLSL program built from a vertex and a fragment shader in the assets. Subclasses bind their
 * attributes before linking and look up their uniforms after it.
 */
public abstract class ShaderProgram {

    public int programID;
    public String name;

    public ShaderProgram(Context context, String vertexFile, String fragmentFile, String name) {
        // name is set before the shaders load because loadShader writes it into its error log.
        this.name = name;
        programID = GLES20.glCreateProgram();
        GLES20.glAttachShader(programID, loadShader(context, vertexFile, GLES20.GL_VERTEX_SHADER));
        GLES20.glAttachShader(programID, loadShader(context, fragmentFile, GLES20.GL_FRAGMENT_SHADER));
        // Locations given with glBindAttribLocation take effect only at link time, so this call
        // must come before glLinkProgram.
        bindAttributes();
        GLES20.glLinkProgram(programID);
        GLES20.glValidateProgram(programID);
        // Uniform locations exist only after linking, so this lookup comes last.
        getAllUniformLocations();
    }

    public abstract void bindAttributes();

    public abstract void getAllUniformLocations();

    public void start() {
        GLES20.glUseProgram(programID);
    }

    public void stop() {
        GLES20.glUseProgram(0);
    }

    public void loadVector(int location, Vector3 vector) {
        GLES20.glUniform3f(location, vector.x, vector.y, vector.z);
    }

    public void loadMatrix(int location, float[] matrix) {
        // false passes the column-major array as it is, without transposing.
        GLES20.glUniformMatrix4fv(location, 1, false, matrix, 0);
    }

    public int loadShader(Context context, String file, int type) {
        String source;
        try (InputStream in = context.getAssets().open(file); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // file as one token. An empty asset makes it throw NoSuchElementException instead of
            // the wrapped IOException.
            source = scanner.useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new RuntimeException("Cannot read shader " + file, e);
        }
        int shaderID = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shaderID, source);
        GLES20.glCompileShader(shaderID);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shaderID, GLES20.GL_COMPILE_STATUS, status, 0);
        // A failed compile is only logged; the shader id is still returned and attached.
        if (status[0] == 0) {
            Log.e("ShaderProgram", name + ": " + file + " did not compile: " + GLES20.glGetShaderInfoLog(shaderID));
        }
        return shaderID;
    }
}
