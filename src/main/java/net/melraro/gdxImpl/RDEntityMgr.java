/*
 * Holds a list of RDEntity objects and the engine listener set by RDGdxRender's loader, and
 * reduces the entities' enable flags to one style value.
 */
package net.melraro.gdxImpl;

import java.util.ArrayList;

public class RDEntityMgr {
    public ArrayList<RDEntity> entities = new ArrayList();
    public RDEngineListen engineListener = null;

    /**
     * Returns 0x01 if any entity has any of its three flags set, else 0, including for an empty
     * list.
     */
    public int computeStyleFlags()
    {
        int styleFlag = 0x00;
        for(RDEntity e: entities)
        {
            if (e.meshUpdateEnabled || e.matrixEnabled || e.eyeEnabled)
            {
                styleFlag |= 0x01;
            }
        }
        return styleFlag;
    }
}
