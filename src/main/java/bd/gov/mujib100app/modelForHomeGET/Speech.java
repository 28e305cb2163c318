package bd.gov.mujib100app.modelForHomeGET;

import bd.gov.mujib100app.modelForVideoApiGET.VideoItem;

/**
 * The home's speech video; the event video is also copied into one. Same fields as a VideoItem.
 */
public class Speech extends VideoItem {
}
