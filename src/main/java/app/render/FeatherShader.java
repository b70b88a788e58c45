package app.render;

import android.content.Context;
import android.opengl.GLES20;

import app.entity.Camera;
import app.entity.Light;
import app.render2.Vector3;
import app.render2.Vector4;
import app.shader.ShaderProgram;

/**
 * Entity shader program. Uniform locations are looked up by name once and cached in these fields.
 */
public class FeatherShader extends ShaderProgram {

    // Location of GPU uniform variables
    public int transformationMatrixLocation, projectionMatrixLocation, viewMatrixLocation, lightPositionLocation;
    public int lightColourLocation, shineDamperLocation, reflectivityLocation, offsetLocation, numberOfRowsLocation;
    public int inverseViewMatrixLocation;

    // Constructor. File locations for the vertex and fragment shaders
    public FeatherShader(Context context, String vertexId) {

        // Shader sources come from these asset paths; vertexId is passed through to ShaderProgram
        // unchanged.
        super(context, "shaders/featherShader/vertexShader", "shaders/featherShader/fragmentShader", vertexId);

    }

    // Bind vertex attribute locations in the shader program
    @Override
    public void bindAttributes() {
        GLES20.glBindAttribLocation(programID, 0, "position");
        GLES20.glBindAttribLocation(programID, 1, "textureCoords");
        GLES20.glBindAttribLocation(programID, 2, "normal");
    }

    // Retrieve locations of uniform variables from the shader program
    @Override
    public void getAllUniformLocations() {
        transformationMatrixLocation = GLES20.glGetUniformLocation(programID, "transformationMatrix"); // Locate transformationMatrix uniform variable
        projectionMatrixLocation = GLES20.glGetUniformLocation(programID, "projectionMatrix"); // Locate projectionMatrix uniform variable
        viewMatrixLocation = GLES20.glGetUniformLocation(programID, "viewMatrix"); // Locate viewMatrix uniform variable
        inverseViewMatrixLocation = GLES20.glGetUniformLocation(programID, "inverseVM"); // Locate inverseViewMatrix uniform variable
        numberOfRowsLocation = GLES20.glGetUniformLocation(programID, "numberOfRows"); // Locate numberOfRows uniform variable
        offsetLocation = GLES20.glGetUniformLocation(programID, "offset"); // Locate offset uniform variable
        shineDamperLocation = GLES20.glGetUniformLocation(programID, "shineDamper"); // Locate shineDamper uniform variable
        reflectivityLocation = GLES20.glGetUniformLocation(programID, "reflectivity"); // Locate reflectivity uniform variable
        lightPositionLocation = GLES20.glGetUniformLocation(programID, "lightPosition");
        lightColourLocation = GLES20.glGetUniformLocation(programID, "lightColour");
    }

    // Load light position into the light position uniform variable in the shader program
    public void loadLight(Light light) {
        super.loadVector(lightPositionLocation, light.position);
    }

    // Load the offset of the texture
    public void loadOffset(float x, float y) {
        GLES20.glUniform2f(offsetLocation, x, y);
    }

    // Load view matrix of the camera into the shader program
    public void loadViewMatrix(Camera camera) {
        // Both matrices are read from the camera, so they must be computed before this call.
        super.loadMatrix(viewMatrixLocation, camera.viewMatrix);
        super.loadMatrix(inverseViewMatrixLocation, camera.inverseViewMatrix);
    }

    // Load color of the light into the light color uniform variable in the shader program
    public void loadLightColour(Vector4 colour) {
        super.loadVector(lightColourLocation, new Vector3(colour.x, colour.y, colour.z));
    }

    // Load the projection matrix into the respective uniform variable of the shader program
    public void loadProjectionMatrix(float[] projection) {
        super.loadMatrix(projectionMatrixLocation, projection);
    }

    // Load the transformation matrix into the respective uniform variable of the shader program
    public void loadTransformationMatrix(float[] transform) {
        super.loadMatrix(transformationMatrixLocation, transform);
    }
}
