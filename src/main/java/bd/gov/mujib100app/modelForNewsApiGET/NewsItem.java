package bd.gov.mujib100app.modelForNewsApiGET;

import bd.gov.mujib100app.modelForHomeGET.Newse;

/**
 * A news item of the news list; the same fields as the home's Newse.
 */
public class NewsItem extends Newse {
}
