package com.welsatix.fu;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the FaceUnity tracker's result: the tracked faces. */
public class FUFaceInfo {
    private final List<FUFaceData> face_datas = new ArrayList<>();

    public List<FUFaceData> getFace_datas() {
        return face_datas;
    }

    public void reset() {
        face_datas.clear();
    }

    public static String serialInfo(FUFaceInfo info) {
        return new Gson().toJson(info);
    }
}
