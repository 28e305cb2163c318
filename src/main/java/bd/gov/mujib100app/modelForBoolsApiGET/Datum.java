/*
 * One book record as Gson fills it from a JSON object, with snake_case keys mapped to fields
 * through @SerializedName. Most text fields come in pairs: an English value and a Bangla value
 * under a key ending in _bn. Numeric-looking values such as ISBN and page are held as Strings, so
 * they keep whatever text the server sends. The record is Serializable for Java serialization, and
 * its getters and setters only read and write the fields.
 */
package bd.gov.mujib100app.modelForBoolsApiGET;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Datum implements Serializable {
    /**
     * Declared as Integer rather than int, so a missing or null id stays null instead of becoming
     * 0. Callers that unbox it must check for null first.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title_en")
    @Expose
    private String titleEn;
    @SerializedName("title_bn")
    @Expose
    private String titleBn;
    @SerializedName("author")
    @Expose
    private String author;
    @SerializedName("author_bn")
    @Expose
    private String authorBn;
    @SerializedName("brief_description")
    @Expose
    private String briefDescription;
    @SerializedName("brief_description_bn")
    @Expose
    private String briefDescriptionBn;
    @SerializedName("publisher")
    @Expose
    private String publisher;
    @SerializedName("publisher_bn")
    @Expose
    private String publisherBn;
    @SerializedName("isbn")
    @Expose
    private String isbn;
    @SerializedName("isbn_bn")
    @Expose
    private String isbnBn;
    @SerializedName("edition")
    @Expose
    private String edition;
    @SerializedName("edition_bn")
    @Expose
    private String editionBn;
    /**
     * Arrives as a String, not a boolean, so any test on it compares text.
     */
    @SerializedName("readable")
    @Expose
    private String readable;
    /**
     * Typed Object, so Gson picks the runtime type from the JSON. A null stays null, a string
     * becomes a String, a number becomes a Double and an object becomes a Map. Callers must check
     * the type before casting.
     */
    @SerializedName("readable_link")
    @Expose
    private Object readableLink;
    @SerializedName("source_link")
    @Expose
    private String sourceLink;
    /**
     * page and page_bn stay as Strings and are never parsed here. Turning them into numbers needs
     * its own handling of non-numeric text.
     */
    @SerializedName("page")
    @Expose
    private String page;
    @SerializedName("page_bn")
    @Expose
    private String pageBn;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    @SerializedName("link")
    @Expose
    private String link;
    /**
     * Each language has its own thumbnail and link, so the English and Bangla entries can point to
     * different resources.
     */
    @SerializedName("thumbnail_bn")
    @Expose
    private String thumbnailBn;
    @SerializedName("link_bn")
    @Expose
    private String linkBn;
    /**
     * Plain text, with no set of allowed values enforced here.
     */
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Typed Object for the same reason as readable_link. It stays null unless the JSON supplies a
     * value.
     */
    @SerializedName("deleted_at")
    @Expose
    private Object deletedAt;
    /**
     * Both timestamps stay as raw Strings and nothing here parses them, so any date handling is up
     * to the caller.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public String getTitleBn() {
        return titleBn;
    }

    public void setTitleBn(String titleBn) {
        this.titleBn = titleBn;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorBn() {
        return authorBn;
    }

    public void setAuthorBn(String authorBn) {
        this.authorBn = authorBn;
    }

    public String getBriefDescription() {
        return briefDescription;
    }

    public void setBriefDescription(String briefDescription) {
        this.briefDescription = briefDescription;
    }

    public String getBriefDescriptionBn() {
        return briefDescriptionBn;
    }

    public void setBriefDescriptionBn(String briefDescriptionBn) {
        this.briefDescriptionBn = briefDescriptionBn;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getPublisherBn() {
        return publisherBn;
    }

    public void setPublisherBn(String publisherBn) {
        this.publisherBn = publisherBn;
    }

    public String getIsbn() {
        return isbn;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public String getIsbnBn() {
        return isbnBn;
    }

    public void setIsbnBn(String isbnBn) {
        this.isbnBn = isbnBn;
    }

    public String getEdition() {
        return edition;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public String getEditionBn() {
        return editionBn;
    }

    public void setEditionBn(String editionBn) {
        this.editionBn = editionBn;
    }

    public String getReadable() {
        return readable;
    }

    public void setReadable(String readable) {
        this.readable = readable;
    }

    /**
     * Returns the raw Object exactly as Gson built it, whose possible runtime types are listed at
     * the field.
     */
    public Object getReadableLink() {
        return readableLink;
    }

    public void setReadableLink(Object readableLink) {
        this.readableLink = readableLink;
    }

    public String getSourceLink() {
        return sourceLink;
    }

    public void setSourceLink(String sourceLink) {
        this.sourceLink = sourceLink;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPageBn() {
        return pageBn;
    }

    public void setPageBn(String pageBn) {
        this.pageBn = pageBn;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getThumbnailBn() {
        return thumbnailBn;
    }

    public void setThumbnailBn(String thumbnailBn) {
        this.thumbnailBn = thumbnailBn;
    }

    public String getLinkBn() {
        return linkBn;
    }

    public void setLinkBn(String linkBn) {
        this.linkBn = linkBn;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(Object deletedAt) {
        this.deletedAt = deletedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
