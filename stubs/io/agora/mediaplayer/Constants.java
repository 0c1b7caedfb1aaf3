// Stand-in for the Agora SDK's media player constants: player states, errors and event kinds.
package io.agora.mediaplayer;

public class Constants {
    public enum MediaPlayerState {
        PLAYER_STATE_IDLE, PLAYER_STATE_OPENING, PLAYER_STATE_OPEN_COMPLETED, PLAYER_STATE_PLAYING,
        PLAYER_STATE_FAILED
    }

    public enum MediaPlayerError { PLAYER_ERROR_NONE, PLAYER_ERROR_INVALID_ARGUMENTS }

    public enum MediaPlayerEvent {}

    public enum MediaPlayerMetadataType {}

    public enum MediaPlayerPreloadEvent {}
}
