package bd.gov.mujib100app.events;

/**
 * Posted to open the videos tab.
 */
public class VideoTabEvent {
}
