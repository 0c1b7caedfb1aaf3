// Stand-in for the Agora SDK's media source info (bitrate and name of a source).
package io.agora.mediaplayer.data;

public class SrcInfo {
}
