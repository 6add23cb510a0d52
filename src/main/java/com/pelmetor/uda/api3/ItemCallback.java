/*
 * UserInfoTask calls onItem with the restored profile, or null on failure.
 */
package com.pelmetor.uda.api3;

import com.pelmetor.uda.profile.UserProfile;

public interface ItemCallback {
    void onItem(UserProfile profile);
}
