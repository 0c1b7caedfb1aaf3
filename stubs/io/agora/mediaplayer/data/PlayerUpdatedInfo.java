// Stand-in for the Agora SDK's media player info update.
package io.agora.mediaplayer.data;

public class PlayerUpdatedInfo {
    public String playerId;
    public String deviceId;
}
