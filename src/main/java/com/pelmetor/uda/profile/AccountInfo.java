/*
 * Wraps the account's stored JSON in typed getters for subject, login type, region and the
 * notification flag. The notification flag can also be written back into that JSON.
 */
package com.pelmetor.uda.profile;

import com.pelmetor.uda.model.JsonModel;

import org.json.JSONObject;

/** The stored user_data of the signed-in account: subject, login type, settings and flags. */
public class AccountInfo extends JsonModel {

    /**
     * The no-argument form leaves the model empty until something loads JSON into it.
     */
    public AccountInfo() {
    }

    public AccountInfo(JSONObject json) {
        load(json);
    }

    public int getSubjectId() {
        return getInt("subject");
    }

    public int getLoginType() {
        return getInt("login_type");
    }

    public int getRegion() {
        return getInt("region");
    }

    public boolean hasNewNotifications() {
        return getBoolean("has_new_notifications");
    }

    public void setHasNewNotifications(boolean value) {
        // Writes into the held JSON, so later calls to hasNewNotifications see the new value.
        put("has_new_notifications", value);
    }
}
