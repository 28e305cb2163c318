package bd.gov.mujib100app.modelForEventApi;

import bd.gov.mujib100app.modelForHomeGET.Event;

/**
 * An event of the events list; the same fields as the home's Event.
 */
public class Datum extends Event {
}
