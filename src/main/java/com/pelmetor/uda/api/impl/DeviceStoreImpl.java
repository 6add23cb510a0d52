/*
 * Keeps the device id as plain text in a "device.data" file in the App storage's data directory,
 * and looks up practice summaries in the shared PracticeSummary.ALL list. LoginTask reads the id
 * first and saves the id it logs in with.
 */
package com.pelmetor.uda.api.impl;

import android.content.Context;

import com.pelmetor.uda.App;
import com.pelmetor.uda.api.SettingsApi;
import com.pelmetor.uda.api3.InitListener;
import com.pelmetor.uda.api3.DeviceStore;
import com.pelmetor.uda.model.PracticeSummary;
import com.pelmetor.uda.util.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.List;
import java.util.concurrent.Future;

public class DeviceStoreImpl implements DeviceStore {

    private SettingsApi settings;

    @Override
    public PracticeSummary getPracticeSummary(int subject) {
        List<PracticeSummary> result = PracticeSummary.ALL;
        // Returns a copy of the first entry with a matching id; if cloning fails the search moves
        // on, and null comes back when nothing matches.
        for (PracticeSummary summary : result) {
            if (summary.getId() == subject) {
                try {
                    return (PracticeSummary) summary.clone();
                } catch (CloneNotSupportedException ignore) {
                    // skip this entry
                }
            }
        }
        return null;
    }

    @Override
    public String getDeviceId() {
        FileInputStream in = null;
        try {
            File file = new File(App.getInstance().getStorage().getDataDir(), "device.data");
            if (!file.exists()) {
                throw new FileNotFoundException("device.data");
            }
            in = new FileInputStream(file);
            return IoUtils.readText(in);
        } catch (Exception e) {
            // A missing file or any read failure yields null, which LoginTask treats like an empty
            // id and replaces.
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    @Override
    public Future requestDeviceId(Context context, InitListener listener) {
        return new DeviceIdTask(this, listener)
                .execute(App.getInstance().getTaskExecutor());
    }

    @Override
    public void saveDeviceId(String deviceId) {
        PrintWriter pw = null;
        try {
            File file = new File(App.getInstance().getStorage().getDataDir(), "device.data");
            // PrintWriter truncates an existing file, so the new id replaces the old one; failures
            // are ignored and nothing is reported.
            pw = new PrintWriter(file);
            pw.write(deviceId);
        } catch (Exception e) {
            // ignore
        } finally {
            IoUtils.closeQuietly(pw);
        }
    }

    public void setSettings(SettingsApi settings) {
        this.settings = settings;
    }
}
