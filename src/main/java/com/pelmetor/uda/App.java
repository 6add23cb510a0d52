/*
 * Application base that holds the process-wide objects. onCreate publishes the instance for the
 * static accessors and loads the uda.properties asset into the config, and each service comes from
 * an abstract getter that a subclass implements. The helpers App builds itself (request executor,
 * preferences, main-thread handler, storage, image loader, share handlers) are made on first call
 * under the App lock and then reused. The JS bridge and the favourite and question actions are new
 * on each call. It also keeps the current profile, the signed-in account info and a small typed
 * in-memory cache that all callers share.
 */
package com.pelmetor.uda;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pelmetor.http.RequestExecutor;
import com.pelmetor.net.HttpConfig;
import com.pelmetor.richtext.RichTextRenderer;
import com.pelmetor.uda.api.AccountApi;
import com.pelmetor.uda.api.ContentLoader;
import com.pelmetor.uda.api.CourseApi;
import com.pelmetor.uda.api.ExamApi;
import com.pelmetor.uda.api.SettingsApi;
import com.pelmetor.uda.api3.AuthService;
import com.pelmetor.uda.api3.DataService;
import com.pelmetor.uda.api3.DeviceStore;
import com.pelmetor.uda.component.AccessChecker;
import com.pelmetor.uda.component.FavoriteActions;
import com.pelmetor.uda.component.QuestionActions;
import com.pelmetor.uda.component.Statistics;
import com.pelmetor.uda.component.network.ConnectivityHelper;
import com.pelmetor.uda.component.share.PrimaryShareHandler;
import com.pelmetor.uda.component.share.SecondaryShareHandler;
import com.pelmetor.uda.component.share.ShareContent;
import com.pelmetor.uda.component.storage.AppStorage;
import com.pelmetor.uda.component.storage.InternalStorageImpl;
import com.pelmetor.uda.component.webview.UdaJSBridge;
import com.pelmetor.uda.device.DeviceInfo;
import com.pelmetor.uda.exception.ApiException;
import com.pelmetor.uda.exception.AppException;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.exception.StorageException;
import com.pelmetor.uda.profile.AccountInfo;
import com.pelmetor.uda.profile.UserProfile;
import com.pelmetor.uda.question.QuestionFactory;
import com.pelmetor.uda.storage.BaseDatabaseHelper;
import com.pelmetor.uda.storage.KeyValueStore;
import com.pelmetor.uda.storage.QuestionCache;
import com.pelmetor.uda.storage.QuestionDao;
import com.pelmetor.uda.storage.QuestionLoader;
import com.pelmetor.uda.storage.TokenStore;
import com.pelmetor.uda.storage.UserInfoStore;
import com.pelmetor.uda.ui.ActivityInterceptor;
import com.pelmetor.uda.util.IoUtils;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadFactory;

/**
 * Base application: config, preferences, the current user and the objects Uda builds, one getter
 * per object, named after what it returns (getTaskExecutor, getExamApi, getAccountApi, ...).
 * getStorage() is the AppStorage and getImageLoader() the UIL loader.
 */
public abstract class App extends Application {

    /**
     * Set in onCreate, so Instance() and getInstance(), which both return this field, give null
     * until the Application has been created.
     */
    private static App instance;

    protected QuestionCache questionCache;
    protected Executor taskExecutor;
    protected Executor serialExecutor;
    protected ThreadFactory threadFactory;
    protected HttpConfig httpConfig;
    protected ConnectivityHelper connectivityHelper;
    protected BaseDatabaseHelper databaseHelper;
    protected SettingsApi settingsApi;
    protected ExamApi examApi;
    protected ContentLoader authApi;
    protected AccountApi accountApi;
    protected CourseApi learnCircleApi;
    protected TokenStore tokenStore;
    protected KeyValueStore keyValueStore;
    protected QuestionDao questionDao;
    protected UserInfoStore userInfoStore;
    protected DeviceStore deviceStore;
    protected AuthService authService;
    protected DataService accountManager;
    protected QuestionFactory questionFactory;
    protected Map interceptors;
    protected RichTextRenderer richTextEngine;
    protected Tencent tencentClient;
    protected IWXAPI weixinApi;
    protected IWeiboShareAPI weiboApi;
    protected QuestionLoader questionLoader;
    protected DeviceInfo deviceInfo;

    /**
     * Filled once in onCreate from the asset; a lookup of a key the asset lacks returns null.
     */
    private final Properties config = new Properties();
    /**
     * Keyed objects shared across screens through putCache, getCache and markStale; every access
     * holds the App lock, since a HashMap must not be changed by two threads at once.
     */
    private final Map<String, Object> cache = new HashMap<String, Object>();
    private Preferences preferences;
    private Handler handler;
    private RequestExecutor requestExecutor;
    private AppStorage appStorage;
    private DisplayImageOptions displayOptions;
    private UserProfile currentProfile;
    private AccountInfo accountInfo;
    private Statistics statistics;
    private AccessChecker accessChecker;
    private PrimaryShareHandler primaryShareHandler;
    private SecondaryShareHandler secondaryShareHandler;

    public static App getInstance() {
        return instance;
    }

    public static App Instance() {
        return instance;
    }

    public abstract QuestionCache getQuestionCache();

    public abstract Executor getTaskExecutor();

    public abstract Executor getSerialExecutor();

    public abstract ThreadFactory getThreadFactory();

    public abstract HttpConfig getHttpConfig();

    public abstract ConnectivityHelper getConnectivityHelper();

    public abstract BaseDatabaseHelper getDatabaseHelper();

    public abstract SettingsApi getSettingsApi();

    public abstract ExamApi getExamApi();

    public abstract ContentLoader getAuthApi();

    public abstract AccountApi getAccountApi();

    public abstract CourseApi getLearnCircleApi();

    public abstract TokenStore getTokenStore();

    public abstract KeyValueStore getKeyValueStore();

    public abstract QuestionDao getQuestionDao();

    public abstract UserInfoStore getUserInfoStore();

    public abstract DeviceStore getDeviceStore();

    public abstract AuthService getAuthService();

    public abstract DataService getAccountManager();

    public abstract QuestionFactory getQuestionFactory();

    public abstract Map getInterceptors();

    public abstract RichTextRenderer getRichTextEngine();

    public abstract Tencent getTencentClient();

    public abstract IWXAPI getWeixinApi();

    public abstract IWeiboShareAPI getWeiboApi();

    protected abstract PrimaryShareHandler createPrimaryShareHandler();

    protected abstract SecondaryShareHandler createSecondaryShareHandler();

    public abstract QuestionLoader getQuestionLoader();

    public abstract DeviceInfo getDeviceInfo();

    public abstract ShareContent createShareContent();

    public abstract void initLaTeX();

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is published before the config is read, so code reached during loading can
        // already call App.getInstance().
        instance = this;
        InputStream in = null;
        try {
            in = getAssets().open("uda.properties");
            Properties props = new Properties();
            props.load(in);
            // Every property read from the asset is copied into config as it is.
            new ConfigLoader() {
                @Override
                public void load(App app, Properties appConfigProperties) {
                    app.config.putAll(appConfigProperties);
                }
            }.load(this, props);
        } catch (Exception e) {
            // A missing or unreadable asset makes the app's start fail rather than run without
            // configuration.
            throw new IllegalStateException("config " + ConfigLoader.DEFAULT_MODE, e);
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    /** The one config lookup (getProperty/getConfigValue/getUrl callers use this). */
    public String getConfig(String key) {
        return config.getProperty(key);
    }

    /** The HTTP executor the API clients share, built on getHttpConfig(). */
    public synchronized RequestExecutor getRequestExecutor() {
        // Built once, on first call, from getHttpConfig(); the method is synchronized so two
        // threads cannot create two executors.
        if (requestExecutor == null) {
            requestExecutor = new RequestExecutor(getHttpConfig());
        }
        return requestExecutor;
    }

    public synchronized Preferences getPreferences() {
        if (preferences == null) {
            preferences = new SharedPreferencesImpl(PreferenceManager.getDefaultSharedPreferences(this));
        }
        return preferences;
    }

    public synchronized Handler getHandler() {
        if (handler == null) {
            // Bound to the main looper, so anything posted to it runs on the UI thread, whichever
            // thread posts it.
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public UserProfile getUserProfile() {
        return currentProfile;
    }

    /**
     * ProfileDetailTask stores the reloaded profile here; getUserProfile returns null until
     * something sets it.
     */
    public void setCurrentProfile(UserProfile profile) {
        currentProfile = profile;
    }

    /** The stored user_data of the signed-in account (subject, login type). */
    public synchronized AccountInfo getAccountInfo() {
        // Read from the user info store the first time and then kept. setAccountInfo replaces the
        // kept copy, and passing null makes the next call read the store again.
        if (accountInfo == null) {
            accountInfo = getUserInfoStore().getUserData();
        }
        return accountInfo;
    }

    public synchronized void setAccountInfo(AccountInfo info) {
        accountInfo = info;
    }

    /** Analytics events of the account screens (getTracker callers use this). */
    public synchronized Statistics getStatistics() {
        if (statistics == null) {
            // Statistics, the access checker and the storage each get one instance per process,
            // made on first use.
            statistics = new Statistics();
        }
        return statistics;
    }

    public synchronized AccessChecker getAccessChecker() {
        if (accessChecker == null) {
            accessChecker = new AccessChecker();
        }
        return accessChecker;
    }

    public synchronized AppStorage getStorage() {
        if (appStorage == null) {
            // The image loader also takes its disk cache directory from this storage.
            appStorage = new InternalStorageImpl(this);
        }
        return appStorage;
    }

    public synchronized ImageLoader getImageLoader() {
        ImageLoader loader = ImageLoader.getInstance();
        // ImageLoader is a process singleton, so its configuration is built only once; later calls
        // return the loader that is already set up.
        if (!loader.isInited()) {
            ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this);
            try {
                // Images are kept in the storage's cache directory, the one settings counts and clears.
                config.diskCache(new UnlimitedDiskCache(getStorage().getCacheDir()));
            } catch (StorageException e) {
                // Without that directory the loader keeps its default disk cache.
            }
            loader.init(config.build());
        }
        return loader;
    }

    public synchronized DisplayImageOptions getDefaultDisplayOptions() {
        if (displayOptions == null) {
            // Images shown with these options are kept both in memory and on disk; the options are
            // built once and shared.
            displayOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true).build();
        }
        return displayOptions;
    }

    public synchronized PrimaryShareHandler getPrimaryShareHandler() {
        if (primaryShareHandler == null) {
            // createPrimaryShareHandler runs at most once; the subclass supplies the object and
            // App keeps it.
            primaryShareHandler = createPrimaryShareHandler();
        }
        return primaryShareHandler;
    }

    public synchronized SecondaryShareHandler getSecondaryShareHandler() {
        if (secondaryShareHandler == null) {
            secondaryShareHandler = createSecondaryShareHandler();
        }
        return secondaryShareHandler;
    }

    /** The in-app browser's "UdaNative" bridge; each page gets its own, bound to its activity. */
    public UdaJSBridge getJsBridge() {
        return new UdaJSBridge();
    }

    /**
     * A new object on each call, not cached like the helpers above.
     */
    public FavoriteActions getFavoriteActions() {
        return new FavoriteActions();
    }

    public QuestionActions getQuestionActions() {
        return new QuestionActions();
    }

    public ActivityInterceptor getInterceptor(String name) {
        // The cast throws ClassCastException if the map holds something other than an
        // ActivityInterceptor under that name.
        return (ActivityInterceptor) getInterceptors().get(name);
    }

    public synchronized void putCache(String key, Object value) {
        cache.put(key, value);
    }

    public synchronized <T> T getCache(String key, Class<T> type) {
        Object value = cache.get(key);
        // A value of another type, or no value at all, gives null: after putCache("k", "x"),
        // getCache("k", Integer.class) is null while getCache("k", String.class) is "x".
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public synchronized void markStale(String key) {
        // With the entry gone, the next getCache for this key misses, so the caller has to load
        // the value again.
        cache.remove(key);
    }

    /** Asks the server for a device id when none is stored yet, and stores it; a failure is thrown unchecked. */
    public void initDeviceId() {
        DeviceStore store = getDeviceStore();
        if (store.getDeviceId() == null) {
            DeviceInfo info = getDeviceInfo();
            try {
                // The request sends the IMEI and MAC address from getDeviceInfo(), and the store
                // is written only when the request returns.
                store.saveDeviceId(getSettingsApi().requestDeviceId(info.getImei(), info.getMacAddress()));
            } catch (AppException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Shows the error's message; safe from any thread (showError/handleException callers use this). */
    public void handleError(final Context context, final Exception e) {
        final String text;
        // Checks run in this order: a NetworkException that is not also an ApiException shows the
        // network text, then an AppException with a message shows that message. Anything else
        // shows the server error text, and that includes an AppException without a message.
        if (e instanceof NetworkException && !(e instanceof ApiException)) {
            text = getString(R.string.network_error);
        } else if (e instanceof AppException && e.getMessage() != null) {
            text = e.getMessage();
        } else {
            text = getString(R.string.server_error);
        }
        // The text is chosen on the caller's thread and the toast is posted to the main handler,
        // which is what lets background threads call this.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Preferences over the default SharedPreferences, the store PrefUtils writes too. */
    static class SharedPreferencesImpl implements Preferences {
        private final SharedPreferences sp;

        SharedPreferencesImpl(SharedPreferences sp) {
            this.sp = sp;
        }

        /**
         * In the one-argument getters a missing key reads as 0, null or false.
         */
        public int getInt(String key) {
            return sp.getInt(key, 0);
        }

        public int getInt(String key, int defaultValue) {
            return sp.getInt(key, defaultValue);
        }

        public void setInt(String key, int value) {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so the setters return without waiting for the disk.
            sp.edit().putInt(key, value).apply();
        }

        public long getLong(String key, long defaultValue) {
            return sp.getLong(key, defaultValue);
        }

        public void setLong(String key, long value) {
            sp.edit().putLong(key, value).apply();
        }

        public String getString(String key) {
            return sp.getString(key, null);
        }

        public String getString(String key, String defaultValue) {
            return sp.getString(key, defaultValue);
        }

        public void setString(String key, String value) {
            sp.edit().putString(key, value).apply();
        }

        public boolean getBoolean(String key) {
            return sp.getBoolean(key, false);
        }

        public boolean getBoolean(String key, boolean defaultValue) {
            return sp.getBoolean(key, defaultValue);
        }

        public void setBoolean(String key, boolean value) {
            sp.edit().putBoolean(key, value).apply();
        }
    }
}
