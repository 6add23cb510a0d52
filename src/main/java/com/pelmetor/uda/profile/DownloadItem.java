/*
 * A plain holder for one downloadable entry: a title, subtitle, URL, thumbnail URL, local file,
 * creation time and a type code. Callers fill it through the setters and read it back through the
 * getters.
 */
package com.pelmetor.uda.profile;

import java.io.File;
import java.util.Date;

public class DownloadItem {

    private String title;

    private String url;

    /**
     * Starts at 2. The class offers only a getter for it, so every instance reports type 2.
     */
    private int type = 2;

    private String subtitle;

    private File file;

    private Date createdTime;

    private String thumbnailUrl;

    public String getTitle() {
        return title;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public int getType() {
        return type;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public File getFile() {
        return file;
    }

}
