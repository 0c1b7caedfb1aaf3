package com.welsatix.ogre.edit;

/** Stand-in for the 3D engine's scene item entry (a renderer's config). */
public class EDSceneItemInfo {
    public String name;
    public String path;
}
