/*
 * Adds to an adaptive step the finished items and the result object's duration and degree, and
 * builds share content from them. getItems may be null until setItems is called. getItemCount then
 * reads as 0.
 */
package com.pelmetor.uda.model.step;

import com.pelmetor.uda.App;
import com.pelmetor.uda.R;
import com.pelmetor.uda.component.share.Identifiable;
import com.pelmetor.uda.component.share.ShareContent;
import com.pelmetor.uda.component.share.ShareContent2;

import java.util.List;

/** The end of an adaptive session: the steps done, time spent and mastery degree. */
public class AlResult extends AlStep implements Identifiable {
    private List items;

    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /** Minutes and seconds, e.g. "3'05\"". */
    public String getDuration() {
        // Both this and getDegree fall back to 0 when the step has no result object. Example: a
        // duration of 185 gives 185 / 60 = 3 and 185 % 60 = 5, which %02d pads to "05".
        int seconds = getObject("result") == null ? 0 : getObject("result").optInt("duration");
        return String.format("%d'%02d\"", seconds / 60, seconds % 60);
    }

    public int getDegree() {
        return getObject("result") == null ? 0 : getObject("result").optInt("degree");
    }

    @Override
    public ShareContent getShareInfo() {
        App app = App.getInstance();
        ShareContent2 content = new ShareContent2();
        // The title is formatted with the item count and the description with the degree, and the
        // link comes from the url.share.href config entry.
        content.setTitle(app.getString(R.string.share_al_result_title, getItemCount()));
        content.setDescription(app.getString(R.string.share_al_result_summary, getDegree()));
        content.setUrl(app.getConfig("url.share.href"));
        return content;
    }
}
