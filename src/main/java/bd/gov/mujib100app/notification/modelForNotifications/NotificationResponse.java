/*
 * Holds one notification. It is filled either by Gson from JSON or field by field through setters,
 * as the push service does from the message data. There are getters for most fields, but id and
 * status have only setters.
 */
package bd.gov.mujib100app.notification.modelForNotifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A stored notification. type names the screen it opens ("news", "photo", "audio", "video",
 * "social", "book", "event" or "custom"), and content is that item as JSON.
 */
public class NotificationResponse {
    /**
     * Both id and status are strings, so a numeric row id or a read flag arrives here as text.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("body")
    @Expose
    private String body;
    /**
     * Holds nested JSON as a plain string. A caller parses it a second time into the model that
     * type names.
     */
    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("img_url")
    @Expose
    private String imgURL;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * A plain string; nothing here parses or formats it.
     */
    @SerializedName("datetime")
    @Expose
    private String datetime;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgURL() {
        return imgURL;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }
}
