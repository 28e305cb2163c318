package bd.gov.mujib100app.audioPlayer.playback;

/**
 * <p>
 * Playback Interface
 * </p>
 */

public interface Playback {

    /**
     * Start/Setup the playback.
     */
    boolean start();

    /**
     * Stop the playback.
     */
    void stop();

    /**
     * @return the current playback position
     */
    int position();

    /**
     * @return total duration of the track
     */
    int duration();

    /**
     * @return Whether the playback has been initialized
     */
    boolean isInitialized();

    /**
     * @return Whether media is considered "playing"
     */
    boolean isPlaying();

    /**
     * Pauses playback (call start() to resume)
     */
    boolean pause();

    /**
     * Seeks to specified time position
     *
     * @param whereto the offset in milliseconds from the start to seek to
     * @return the offset in milliseconds from the start to seek to
     */
    int seek(int whereto);

    /**
     * Sets the track
     */
    boolean setDataSource(String path);

    /**
     * Sets the track meant to follow the current one, as opposed to setDataSource, which sets the
     * track itself.
     */
    void setNextDataSource(String path);

    /**
     * Sets the current volume
     */
    boolean setVolume(float vol);

    /**
     * Sets the audio session to the ID specified.
     */
    boolean setAudioSessionId(int sessionId);

    /**
     * Returns the audio session ID.
     *
     * @return the current audio session ID.
     */
    int getAudioSessionId();

    /**
     * Sets the callbacks
     *
     * @param callbacks Use this to get updates about the status of the playback.
     */
    void setCallbacks(PlaybackCallbacks callbacks);

    /**
     * Implementations report track changes through these; register them with setCallbacks.
     */
    interface PlaybackCallbacks {

        /**
         * On Completion of a song
         */
        void onSongEnded();

        /**
         * When a song change to next song
         */
        void onSongWentToNext();
    }
}
