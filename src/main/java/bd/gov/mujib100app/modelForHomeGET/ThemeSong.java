package bd.gov.mujib100app.modelForHomeGET;

import bd.gov.mujib100app.modelForVideoApiGET.VideoItem;

/**
 * The home's theme song video. Same fields as a VideoItem.
 */
public class ThemeSong extends VideoItem {
}
