/*
 * Wraps a video JSON object for listing, playback and sharing. Resource URLs are built through
 * UrlUtils, and the share card uses a configured URL template. The upload time, uploader and
 * related videos are each computed on first access and then cached in fields. Nothing in the class
 * resets those caches, so later changes to the JSON do not reach them.
 */
package com.pelmetor.uda.question;

import android.text.TextUtils;

import com.pelmetor.common.JsonUtils;
import com.pelmetor.uda.App;
import com.pelmetor.uda.R;
import com.pelmetor.uda.component.share.Identifiable;
import com.pelmetor.uda.component.share.ShareContent;
import com.pelmetor.uda.component.share.ShareContent2;
import com.pelmetor.uda.model.JsonModel;
import com.pelmetor.uda.model.Shareable;
import com.pelmetor.uda.model.Videoable;
import com.pelmetor.uda.util.UrlUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class Video extends JsonModel implements Identifiable, Shareable, Videoable {

    private Date uploadTime;

    private Uploader uploader;

    private List relatedVideos;

    public Video() {
        super();
    }

    public Video(JSONObject pJson) {
        load(pJson);
    }

    @Override
    public int getId() {
        return getInt("id");
    }

    @Override
    public void setCollected(boolean collected) {
        this.put("has_collected", collected);
    }

    @Override
    public ShareContent getShareInfo() {
        ShareContent2 shareContent = new ShareContent2();
        shareContent.setTitle(getTitle());
        shareContent.setDescription(App.getInstance().getString(R.string.shared_check_video));
        // The {id} placeholder in the url.share.video config value is replaced by the id: id 42
        // turns {id} into 42. The cover URL becomes the share image.
        shareContent.setUrl(App.getInstance().getConfig("url.share.video").replace("{id}", getId()+""));
        shareContent.setImageUrl(getCoverUrl());
        return shareContent;
    }
    
    @Override
    public String getImageUrl() {
        // Prefers the converted cover_url. If that is empty, the cover key is converted only when
        // it holds text; otherwise the empty value is returned as is.
        String coverUrl = getCoverUrl();
        if(TextUtils.isEmpty(coverUrl)) {
            coverUrl = getString("cover");
            if(!TextUtils.isEmpty(coverUrl)) {
                coverUrl = UrlUtils.toResourceUrl(coverUrl);
            }
        }
        return coverUrl;
    }

    @Override
    public String getTitle() {
        return getString("title");
    }

    @Override
    public String getUploaderName() {
        // Reads the username nested under user, with an empty string as the default.
        return (String) JsonUtils.getByPath(getJson(),"user.username","");
    }

    @Override
    public String getVisitCount() {
        return getString("visit_count");
    }

    public String getCoverUrl() {
        return UrlUtils.toResourceUrl(getString("cover_url"));
    }
    
    public String getVideoUrl() {
        return UrlUtils.toResourceUrl(getString("video_url"));
    }

    public int getSeconds() {
        return getInt("seconds");
    }
    
    @Override
    public int getItemType() {
        // Fixed item type for videos, independent of the JSON.
        return 2004;
    }

    //上传时间
    public Date getUploadTime() {
        if (uploadTime == null) {
            // Unlike ExerciseRecord, the pattern expects a literal T between date and time. A
            // parse failure caches the current time, so that time stays fixed from the first
            // access.
            SimpleDateFormat lSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            try {
                uploadTime = lSimpleDateFormat.parse(this.getString("upload_time"));
            } catch (ParseException lE) {
                uploadTime = new Date();
            }
        }
        return uploadTime;
    }

    @Override
    public int getTargetId() {
        return getId();
    }

    public int getPlayCount() {
        return getInt("play_count");
    }

    @Override
    public boolean isCollected() {
        return this.getBoolean("has_collected");
    }

    public Uploader getUploader() {
        if (uploader == null) {
            uploader = new Uploader(getJSONObject("user"));
        }
        return uploader;
    }

    public List getRelatedVideos() {
        if (relatedVideos == null) {
            relatedVideos = jsonArrayToModelList("related_videos", Video.class);
        }
        return relatedVideos;
    }

}
