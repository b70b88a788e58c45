/*
 * Keeps the six planes of a camera's view volume in shared static state and tests cubes against
 * them. updatePlanes multiplies the camera's view and projection arrays, builds each plane from
 * the fourth clip column plus or minus one other column, and scales it to a unit normal.
 * isBoxVisible only reads those planes, so updatePlanes must run again whenever the camera
 * changes. Everything is static, so all callers share one set of planes.
 */
package app.render2;

import app.entity.Camera;

public class Frustum {
    /**
     * These index fields name the rows (planes) and columns (a, b, c, d) of planes. They are
     * mutable statics read as fixed indices, so changing one moves where updatePlanes writes and
     * where isBoxVisible reads.
     */
    public static int rowIndex = 0;
    public static int xIndex = 0;


    public static  int firstRow = 1;


    public static  int  secondRow = 2 ;
    public static  int thirdRow = 3;
    public static  int fourthRow = 4;
    public static  int fifthRow = 5;

    public static  int yIndex = 1;
    public static int zIndex = 2;
    public static int wIndex = 3;

    /**
     * Each row holds a, b, c, d of one plane, and a point p is on its inner side when a*px + b*py
     * + c*pz + d > 0.
     */
    public static float[][] planes = new float[6][4];
    /**
     * When false, isBoxVisible runs no plane test and reports every box as visible.
     */
    public static boolean ready = true;

    public static void updatePlanes(Camera camera) {
        float[] proj = camera.projectionMatrix;
        float[] mdlv = camera.viewMatrix;
        // clip[i*4+j] is row i of the view array dotted with column j of the projection array, so
        // an identity view matrix makes clip equal proj.
        float[] clip = new float[16];

        clip[0] = mdlv[0] * proj[0] + mdlv[1] * proj[4] + mdlv[2] * proj[8] + mdlv[3] * proj[12];
        clip[1] = mdlv[0] * proj[1] + mdlv[1] * proj[5] + mdlv[2] * proj[9] + mdlv[3] * proj[13];
        clip[2] = mdlv[0] * proj[2] + mdlv[1] * proj[6] + mdlv[2] * proj[10] + mdlv[3] * proj[14];
        clip[3] = mdlv[0] * proj[3] + mdlv[1] * proj[7] + mdlv[2] * proj[11] + mdlv[3] * proj[15];

        clip[4] = mdlv[4] * proj[0] + mdlv[5] * proj[4] + mdlv[6] * proj[8] + mdlv[7] * proj[12];
        clip[5] = mdlv[4] * proj[1] + mdlv[5] * proj[5] + mdlv[6] * proj[9] + mdlv[7] * proj[13];
        clip[6] = mdlv[4] * proj[2] + mdlv[5] * proj[6] + mdlv[6] * proj[10] + mdlv[7] * proj[14];
        clip[7] = mdlv[4] * proj[3] + mdlv[5] * proj[7] + mdlv[6] * proj[11] + mdlv[7] * proj[15];

        clip[8] = mdlv[8] * proj[0] + mdlv[9] * proj[4] + mdlv[10] * proj[8] + mdlv[11] * proj[12];
        clip[9] = mdlv[8] * proj[1] + mdlv[9] * proj[5] + mdlv[10] * proj[9] + mdlv[11] * proj[13];
        clip[10] = mdlv[8] * proj[2] + mdlv[9] * proj[6] + mdlv[10] * proj[10] + mdlv[11] * proj[14];
        clip[11] = mdlv[8] * proj[3] + mdlv[9] * proj[7] + mdlv[10] * proj[11] + mdlv[11] * proj[15];

        clip[12] = mdlv[12] * proj[0] + mdlv[13] * proj[4] + mdlv[14] * proj[8] + mdlv[15] * proj[12];
        clip[13] = mdlv[12] * proj[1] + mdlv[13] * proj[5] + mdlv[14] * proj[9] + mdlv[15] * proj[13];
        clip[14] = mdlv[12] * proj[2] + mdlv[13] * proj[6] + mdlv[14] * proj[10] + mdlv[15] * proj[14];
        clip[15] = mdlv[12] * proj[3] + mdlv[13] * proj[7] + mdlv[14] * proj[11] + mdlv[15] * proj[15];



        // Row 0 mirrors the LEFT plane below, using the same fourth-column terms but subtracting
        // the first column instead of adding it.
        planes[rowIndex][xIndex] = clip[3] - clip[0];
        planes[rowIndex][yIndex] = clip[7] - clip[4];
        planes[rowIndex][zIndex] = clip[11] - clip[8];
        planes[rowIndex][wIndex] = clip[15] - clip[12];
        normalizePlane(planes, rowIndex);


        // Extract the numbers for the LEFT plane
        planes[firstRow][xIndex] = clip[3] + clip[0];
        planes[firstRow][yIndex] = clip[7] + clip[4];
        planes[firstRow][zIndex] = clip[11] + clip[8];
        planes[firstRow][wIndex] = clip[15] + clip[12];

        normalizePlane(planes, firstRow);

        // Extract the BOTTOM plane
        planes[secondRow][xIndex] = clip[3] + clip[1];
        planes[secondRow][yIndex] = clip[7] + clip[5];
        planes[secondRow][zIndex] = clip[11] + clip[9];
        planes[secondRow][wIndex] = clip[15] + clip[13];

        normalizePlane(planes, secondRow);

        // Extract the TOP plane
        planes[thirdRow][xIndex] = clip[3] - clip[1];
        planes[thirdRow][yIndex] = clip[7] - clip[5];
        planes[thirdRow][zIndex] = clip[11] - clip[9];
        planes[thirdRow][wIndex] = clip[15] - clip[13];

        normalizePlane(planes, thirdRow);

        // Extract the FAR plane
        planes[fourthRow][xIndex] = clip[3] - clip[2];
        planes[fourthRow][yIndex] = clip[7] - clip[6];
        planes[fourthRow][zIndex] = clip[11] - clip[10];
        planes[fourthRow][wIndex] = clip[15] - clip[14];

        normalizePlane(planes, fourthRow);

        // Extract the NEAR plane
        planes[fifthRow][xIndex] = clip[3] + clip[2];
        planes[fifthRow][yIndex] = clip[7] + clip[6];
        planes[fifthRow][zIndex] = clip[11] + clip[10];
        planes[fifthRow][wIndex] = clip[15] + clip[14];

        normalizePlane(planes, fifthRow);


    }

    public static void normalizePlane(float planes[][], int side) {
        // Dividing all four coefficients by the normal's length turns the plane expression into a
        // signed distance. For example, a normal (0, 3, 4) with d = 10 has length 5 and becomes
        // (0, 0.6, 0.8, 2).
        float magnitude = (float) Math.sqrt(planes[side][xIndex] * planes[side][xIndex] +
                planes[side][yIndex] * planes[side][yIndex] +
                planes[side][zIndex] * planes[side][zIndex]);
        planes[side][xIndex] /= magnitude;
        planes[side][yIndex] /= magnitude;
        planes[side][zIndex] /= magnitude;
        planes[side][wIndex] /= magnitude;
    }


    /**
     * box is a cube centred on (x, y, z) with half-edge w, so its corners are x±w, y±w, z±w. The
     * method returns false at the first plane with no corner on its positive side, so a box that
     * crosses a plane still counts as visible.
     */
    public static boolean isBoxVisible(Vector4 box) {
        float x = box.x;
        float y = box.y;
        float z = box.z;
        float o = box.w;
        boolean out = false;
        if(ready)
        for (int plane = 0; plane < 6; plane++) {
            // the box is hidden once all eight corners lie behind one plane
            out
                    = planes[plane][xIndex] * (x - o) + planes[plane][yIndex] * (y - o) + planes[plane][zIndex] * (z - o) + planes[plane][wIndex] > 0
                    || planes[plane][xIndex] * (x + o) + planes[plane][yIndex] * (y - o) + planes[plane][zIndex] * (z - o) + planes[plane][wIndex] > 0
                    || planes[plane][xIndex] * (x - o) + planes[plane][yIndex] * (y + o) + planes[plane][zIndex] * (z - o) + planes[plane][wIndex] > 0
                    || planes[plane][xIndex] * (x + o) + planes[plane][yIndex] * (y + o) + planes[plane][zIndex] * (z - o) + planes[plane][wIndex] > 0
                    || planes[plane][xIndex] * (x - o) + planes[plane][yIndex] * (y - o) + planes[plane][zIndex] * (z + o) + planes[plane][wIndex] > 0
                    || planes[plane][xIndex] * (x + o) + planes[plane][yIndex] * (y - o) + planes[plane][zIndex] * (z + o) + planes[plane][wIndex] > 0
                    || planes[plane][xIndex] * (x - o) + planes[plane][yIndex] * (y + o) + planes[plane][zIndex] * (z + o) + planes[plane][wIndex] > 0
                    || planes[plane][xIndex] * (x + o) + planes[plane][yIndex] * (y + o) + planes[plane][zIndex] * (z + o) + planes[plane][wIndex] > 0;
            if (!out) {
                return false;
            }
        }
        // Reached when every plane had a corner in front of it, or when ready is false and the
        // loop never ran.
        return true;
    }
}
