/*
 * Holds a list of SingleTextureAnimate entries, a nested type with no members.
 */
package net.melraro.gdxImpl;

import java.util.ArrayList;
import java.util.List;

public class RDTextureAnimateInfo {
    public List<SingleTextureAnimate> singleAnimates = new ArrayList<>();

    static public class  SingleTextureAnimate{
    }
}
