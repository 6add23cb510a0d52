/*
 * LoginTask reports here: the loaded profile, possibly null, or the failure.
 */
package com.pelmetor.uda.api3;

import com.pelmetor.uda.profile.UserProfile;

public interface CompletionListener {
    void onSuccess(UserProfile profile);

    void onError(Exception e);
}
