/*
 * Preallocates one VertexPoint for each entry of RDDetectConstant.landmarkIndices and sixteen zero
 * weights, so both lists have their full size from construction.
 */
package net.melraro.gdxImpl;

import java.util.ArrayList;

public class SimpleFacemeshVertexInfo {
    static public class VertexPoint{
    }

    public ArrayList<VertexPoint> vertexPoints = new ArrayList<VertexPoint>();
    public ArrayList<Float> weights = new ArrayList<Float>();

    public SimpleFacemeshVertexInfo() {
        for (int i = 0; i < RDDetectConstant.landmarkIndices.length; i++) {
            VertexPoint vertexPoint = new VertexPoint();

            vertexPoints.add(vertexPoint);
        }

        // The weight count is fixed at sixteen, independent of the landmark count.
        for (int i=0; i < 16; ++i) {
            Float weight = new Float(0.0f);
            weights.add(weight);
        }
    }
}
