package bd.gov.mujib100app.modelForSocialFeedApiGET;

import bd.gov.mujib100app.modelForHomeGET.SocialFeed;

/**
 * A post of the social feeds list; the same fields as the home's SocialFeed.
 */
public class SocialFeedItem extends SocialFeed {
}
