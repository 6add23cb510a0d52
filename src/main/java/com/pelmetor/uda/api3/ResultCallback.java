/*
 * The listener DataService.register takes; it redeclares CompletionListener's two methods.
 */
package com.pelmetor.uda.api3;

import com.pelmetor.uda.profile.UserProfile;

public interface ResultCallback extends CompletionListener {
    void onSuccess(UserProfile profile);

    void onError(Exception error);
}
