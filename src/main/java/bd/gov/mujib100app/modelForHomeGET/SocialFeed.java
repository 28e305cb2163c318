/*
 * Holds one social feed post: id, text, post date string and link. Being Serializable, it can
 * travel in an Intent extra. Unlike most models here, it has a setter for every field, so an
 * instance can be filled in code as well as by Gson.
 */
package bd.gov.mujib100app.modelForHomeGET;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A social feed post. description may hold HTML; postDate is yyyy-MM-dd.
 */
public class SocialFeed implements Serializable {
    /**
     * Boxed Integer, so an absent id stays null.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Stored exactly as sent; nothing here strips or escapes markup.
     */
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Kept as a string; nothing here parses it.
     */
    @SerializedName("post_date")
    @Expose
    private String postDate;
    @SerializedName("link")
    @Expose
    private String link;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPostDate() {
        return postDate;
    }

    public void setPostDate(String postDate) {
        this.postDate = postDate;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
