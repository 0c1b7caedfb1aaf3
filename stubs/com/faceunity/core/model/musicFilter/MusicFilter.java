// Stand-in for FaceUnity's MusicFilter effect setting (part of a native GL face-tracking and beauty SDK that cannot run here).
package com.faceunity.core.model.musicFilter;

public class MusicFilter {
}
