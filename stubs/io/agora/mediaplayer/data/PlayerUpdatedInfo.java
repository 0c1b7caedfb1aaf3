// Stand-in for the Agora SDK's media player info update.
package io.agora.mediaplayer.data;

public class PlayerUpdatedInfo {
}
