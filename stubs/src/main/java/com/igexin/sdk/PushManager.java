// Stand-in for the Getui push SDK's PushManager: the client id (made here once) and the tags are
// kept in the "getui" preferences; no push server is reached.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public String getClientid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("getui", Context.MODE_PRIVATE);
        String id = sp.getString("clientid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("clientid", id).apply();
        }
        return id;
    }

    public int setTag(Context context, Tag[] tags) {
        Set<String> names = new HashSet<String>();
        for (Tag tag : tags) {
            names.add(tag.name);
        }
        context.getSharedPreferences("getui", Context.MODE_PRIVATE).edit().putStringSet("tags", names).apply();
        return 0;
    }
}
