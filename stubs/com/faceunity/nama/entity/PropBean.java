// Stand-in for FaceUnity demo's prop item: the sticker's name and its bundle's path.
package com.faceunity.nama.entity;

public class PropBean {
    public final String name;
    public final String path;

    public PropBean(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
