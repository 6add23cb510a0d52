/*
 * Mutable ShareContent whose four fields are filled through setters; each getter returns the
 * stored value as is, so a field that was never set stays null.
 */
package com.pelmetor.uda.component.share;

public class ShareContent2 implements ShareContent {
    private String title;
    private String description;
    private String url;
    private String imageUrl;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
}
