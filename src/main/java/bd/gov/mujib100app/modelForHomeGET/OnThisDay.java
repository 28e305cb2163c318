package bd.gov.mujib100app.modelForHomeGET;

import bd.gov.mujib100app.modelForVideoApiGET.VideoItem;

/**
 * The home's "on this day" video; its captions read "title - date". Same fields as a VideoItem.
 */
public class OnThisDay extends VideoItem {
}
