/*
 * Plain holder for a share's title, summary, link and image, with the image given either as
 * thumbnail bytes or as a file. Every field starts null, and the setters store the values they are
 * given.
 */
package com.pelmetor.uda.model;

import java.io.File;

/** What the QQ and WeChat share arguments are built from (see util/ShareUtil). */
public class ShareObject {
    private String title;
    private String summary;
    private String href;
    private byte[] imageThumb;
    private File imageFile;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }
    public String getHref() { return href; }
    public void setHref(String href) { this.href = href; }
    public byte[] getImageThumb() { return imageThumb; }
    public void setImageThumb(byte[] imageThumb) { this.imageThumb = imageThumb; }
    public File getImageFile() { return imageFile; }
    public void setImageFile(File imageFile) { this.imageFile = imageFile; }
}
