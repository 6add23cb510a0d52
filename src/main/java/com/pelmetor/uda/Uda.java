/*
 * Builds and caches the app-wide services and clients as lazily created singletons, then
 * configures third-party libraries when the process starts. Most getters are synchronized on this
 * instance and create their object only on the first call. A getter that needs another service
 * calls that service's getter, and the lock is reentrant, so one call can build a whole chain: the
 * database helper feeds the key-value store, which feeds the token and user-info stores, and the
 * token store with the auth API forms the auth service that most API clients receive as their
 * session. onCreate disables automatic analytics and update checks, starts push, records the
 * launch time and starts a background service.
 */
package com.pelmetor.uda;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.pelmetor.net.HttpConfig;
import com.pelmetor.richtext.RichTextConfig;
import com.pelmetor.richtext.RichTextRenderer;
import com.pelmetor.tex.LaTeX;
import com.pelmetor.uda.api.AccountApi;
import com.pelmetor.uda.api.CourseApi;
import com.pelmetor.uda.api.ContentLoader;
import com.pelmetor.uda.api.ExamApi;
import com.pelmetor.uda.api.SettingsApi;
import com.pelmetor.uda.api2.AuthApi;
import com.pelmetor.uda.api2.LearnCircleApi;
import com.pelmetor.uda.api2.QuestionApiClient;
import com.pelmetor.uda.api2.SystemApiClient;
import com.pelmetor.uda.api2.UserApiClient;
import com.pelmetor.uda.storage.BaseDatabaseHelper;
import com.pelmetor.uda.component.ComponentUtils;
import com.pelmetor.uda.component.AppThreadFactory;
import com.pelmetor.uda.component.http.UdaHttpConfig;
import com.pelmetor.uda.component.network.ConnectivityHelper;
import com.pelmetor.uda.component.network.DefaultConnectivityHelper;
import com.pelmetor.uda.component.network.FallbackConnectivityHelper;
import com.pelmetor.uda.component.network.LowEndConnectivityHelper;
import com.pelmetor.uda.component.share.PrimaryShareHandler;
import com.pelmetor.uda.component.share.SecondaryShareHandler;
import com.pelmetor.uda.component.share.ShareContent;
import com.pelmetor.uda.component.share.ShareContent2;
import com.pelmetor.uda.component.share.impl.DefaultPrimaryShareHandler;
import com.pelmetor.uda.component.share.impl.DefaultSecondaryShareHandler;
import com.pelmetor.uda.model.auth.QqBinding;
import com.pelmetor.uda.question.DefaultQuestionFactory;
import com.pelmetor.uda.question.QuestionFactory;
import com.pelmetor.uda.device.DefaultDeviceInfo;
import com.pelmetor.uda.device.DeviceInfo;
import com.pelmetor.uda.api3.AuthService;
import com.pelmetor.uda.api3.DataService;
import com.pelmetor.uda.api3.DeviceStore;
import com.pelmetor.uda.service.MsgNoticeService;
import com.pelmetor.uda.api.impl.AuthServiceImpl;
import com.pelmetor.uda.api.impl.DataServiceImpl;
import com.pelmetor.uda.api.impl.DeviceStoreImpl;
import com.pelmetor.uda.storage.KeyValueStore;
import com.pelmetor.uda.storage.PracticeDatabaseHelper;
import com.pelmetor.uda.storage.QuestionCache;
import com.pelmetor.uda.storage.QuestionDao;
import com.pelmetor.uda.storage.QuestionLoader;
import com.pelmetor.uda.storage.TokenStore;
import com.pelmetor.uda.storage.UserInfoStore;
import com.pelmetor.uda.db.question.KeyValueStoreImpl;
import com.pelmetor.uda.db.question.QuestionDaoImpl;
import com.pelmetor.uda.db.question.QuestionDataSource;
import com.pelmetor.uda.db.question.QuestionRepository;
import com.pelmetor.uda.db.question.TokenStoreImpl;
import com.pelmetor.uda.db.question.UserInfoStoreImpl;
import com.pelmetor.uda.ui.FirstUseInterceptor;
import com.pelmetor.uda.ui.IntentExtraStoreInterceptor;
import com.pelmetor.uda.ui.IntentRouteInterceptor;
import com.pelmetor.uda.ui.LoginInterceptor;
import com.pelmetor.uda.ui.LoginRequiredInterceptor;
import com.pelmetor.uda.ui.ProfileCompletionInterceptor;
import com.pelmetor.uda.ui.SplashRedirectInterceptor;
import com.pelmetor.uda.util.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * UDA application implementation
 */
public class Uda extends App {

    /**
     * Creates the QuestionDataSource once. getQuestionLoader hands this same instance to the
     * loader, so callers of this getter and the loader share one cache.
     */
    @Override
    public synchronized QuestionCache getQuestionCache() {
        if (questionCache == null) {
            questionCache = new QuestionDataSource();
        }
        return questionCache;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public synchronized Executor getTaskExecutor() {
        if (taskExecutor == null) {
            if (ComponentUtils.isAtLeastHoneycomb()) {
                // 在 3.0 以后支持自定义线程池的实现
                taskExecutor = AsyncTask.THREAD_POOL_EXECUTOR;
            } else {
                // 在 3.0 以前，固定为最多支持 4 个并发的任务
                taskExecutor = Executors.newFixedThreadPool(4, getThreadFactory());
            }
        }
        return taskExecutor;
    }

    /**
     * A single worker thread runs tasks one at a time in submission order. Its thread comes from
     * the same factory as the pre-Honeycomb task pool.
     */
    @Override
    public synchronized Executor getSerialExecutor() {
        if (serialExecutor == null) {
            serialExecutor = Executors.newSingleThreadExecutor(getThreadFactory());
        }
        return serialExecutor;
    }

    @Override
    public synchronized ThreadFactory getThreadFactory() {
        if (threadFactory == null) {
            threadFactory = new AppThreadFactory("uda");
        }
        return threadFactory;
    }

    /**
     * Builds the HTTP configuration once. It reads identity fields from the package manager, falls
     * back to "UNKNOWN" when the UMENG_CHANNEL meta-data is missing or empty (TextUtils.isEmpty is
     * true for null), and may attach a pinned SSL socket factory. If the package lookup throws
     * NameNotFoundException, the remaining fields in that block are not set by this method, but
     * the config is still built and cached.
     */
    @Override
    public synchronized HttpConfig getHttpConfig() {
        if (httpConfig == null) {
            HttpConfig.setDebug(false);

            UdaHttpConfig c = new UdaHttpConfig();

            try {
                PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
                c.setPackageName(pi.packageName);
                c.setVersionCode(pi.versionCode);

                // GET_META_DATA is needed here, because without it ApplicationInfo.metaData is
                // null and the getString call would fail.
                ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                String channel = ai.metaData.getString("UMENG_CHANNEL");
                if (TextUtils.isEmpty(channel)) {
                    channel = "UNKNOWN";
                }
                c.setChannel(channel);
            } catch (PackageManager.NameNotFoundException e) {
            }

            // Runs only when isSslTrusted() is false. It builds a TLS context whose trust store
            // holds just the certificate read from the asset. If any listed exception is thrown,
            // no socket factory is set, and the config is still cached below, so this branch is
            // not retried on later calls.
            if (!ComponentUtils.isSslTrusted()) {
                InputStream stream = null;

                try {
                    CertificateFactory factory = CertificateFactory.getInstance("X.509");
                    stream = getAssets().open("GeoTrustGA.cer");
                    Certificate certificate = factory.generateCertificate(stream);

                    KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                    // load(null, null) creates an empty key store. setCertificateEntry throws
                    // KeyStoreException on a key store that was never initialized.
                    keyStore.load(null, null);
                    keyStore.setCertificateEntry("ca", certificate);

                    TrustManagerFactory tmf = TrustManagerFactory.getInstance(
                            TrustManagerFactory.getDefaultAlgorithm());
                    tmf.init(keyStore);

                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    // Null key managers mean no client certificate is offered. A null SecureRandom
                    // makes the context use the default source.
                    sslContext.init(null, tmf.getTrustManagers(), null);
                    c.setSslSocketFactory(sslContext.getSocketFactory());
                } catch (CertificateException e) {
                } catch (KeyStoreException | NoSuchAlgorithmException | KeyManagementException | IOException e) {
                } finally {
                    IoUtils.closeQuietly(stream);
                }
            }

            // The field is assigned only after every step above has finished, so no caller ever
            // receives a half-filled config.
            httpConfig = c;
        }
        return httpConfig;
    }

    /**
     * On a low-end environment the lightweight helper is used without trying the default one.
     * Otherwise, any exception from the default constructor selects the fallback, so this getter
     * never returns null.
     */
    @Override
    public synchronized ConnectivityHelper getConnectivityHelper() {
        if (connectivityHelper == null) {
            if (ComponentUtils.getEnvironment().isLowEnd()) {
                connectivityHelper = new LowEndConnectivityHelper();
            } else {
                try {
                    connectivityHelper = new DefaultConnectivityHelper(this);
                } catch (Exception e) {
                    // 无法创建时使用备用实现
                    connectivityHelper = new FallbackConnectivityHelper();
                }
            }
        }
        return connectivityHelper;
    }

    /**
     * Name and version come from config keys. If the version value is not a decimal integer,
     * Integer.parseInt throws NumberFormatException before the field is assigned, so the next call
     * tries again.
     */
    @Override
    public synchronized BaseDatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            String name = getConfig("db.uda.name");
            int version = Integer.parseInt(getConfig("db.uda.version"));

            databaseHelper = new PracticeDatabaseHelper(this, name, null, version);
        }
        return databaseHelper;
    }

    /**
     * The client gets the request executor and the auth service as its session. On the first call,
     * getAuthService in turn builds the auth API, token store, key-value store and database
     * helper, all while this lock is held.
     */
    @Override
    public synchronized SettingsApi getSettingsApi() {
        if (settingsApi == null) {
            SystemApiClient service = new SystemApiClient();
            service.setExecutor(getRequestExecutor());
            service.setSession(getAuthService());

            settingsApi = service;
        }
        return settingsApi;
    }

    /**
     * Besides the executor and session, this client gets the question factory as its parser, so
     * questions built from responses come from DefaultQuestionFactory.
     */
    @Override
    public synchronized ExamApi getExamApi() {
        if (examApi == null) {
            QuestionApiClient service = new QuestionApiClient();
            service.setExecutor(getRequestExecutor());
            service.setSession(getAuthService());

            service.setQuestionParser(getQuestionFactory());

            examApi = service;
        }
        return examApi;
    }

    /**
     * Only the executor is set here; no session. getAuthService calls this getter, so asking it
     * for a session here would recurse. The object is an AuthApi but is returned through the
     * ContentLoader type.
     */
    @Override
    public synchronized ContentLoader getAuthApi() {
        if (authApi == null) {
            AuthApi service = new AuthApi();
            service.setExecutor(getRequestExecutor());

            authApi = service;
        }
        return authApi;
    }

    /**
     * The user API client, wired with the shared executor and session like the other authenticated
     * clients.
     */
    @Override
    public synchronized AccountApi getAccountApi() {
        if (accountApi == null) {
            UserApiClient service = new UserApiClient();
            service.setExecutor(getRequestExecutor());
            service.setSession(getAuthService());

            accountApi = service;
        }
        return accountApi;
    }

    /**
     * A LearnCircleApi, exposed through the CourseApi type.
     */
    @Override
    public synchronized CourseApi getLearnCircleApi() {
        if (learnCircleApi == null) {
            LearnCircleApi service = new LearnCircleApi();
            service.setExecutor(getRequestExecutor());
            service.setSession(getAuthService());

            learnCircleApi = service;
        }
        return learnCircleApi;
    }

    /**
     * Persists tokens through the shared key-value store. It is the source of the saved QQ binding
     * that getTencentClient reads back.
     */
    @Override
    public synchronized TokenStore getTokenStore() {
        if (tokenStore == null) {
            TokenStoreImpl dao = new TokenStoreImpl();
            dao.setKeyValueStore(getKeyValueStore());

            tokenStore = dao;
        }
        return tokenStore;
    }

    /**
     * Both the token store and the user-info store are built on this store, so all three persist
     * through one helper.
     */
    @Override
    public synchronized KeyValueStore getKeyValueStore() {
        if (keyValueStore == null) {
            KeyValueStoreImpl dao = new KeyValueStoreImpl();
            // The key-value store and the question DAO use the same helper from getDatabaseHelper().
            dao.setHelper(getDatabaseHelper());

            keyValueStore = dao;
        }
        return keyValueStore;
    }

    /**
     * Shares the database helper with the key-value store rather than opening its own.
     */
    @Override
    public synchronized QuestionDao getQuestionDao() {
        if (questionDao == null) {
            QuestionDaoImpl dao = new QuestionDaoImpl();
            dao.setHelper(getDatabaseHelper());

            questionDao = dao;
        }
        return questionDao;
    }

    /**
     * Stores user info through the key-value store, the same way as the token store.
     */
    @Override
    public synchronized UserInfoStore getUserInfoStore() {
        if (userInfoStore == null) {
            UserInfoStoreImpl dao = new UserInfoStoreImpl();
            dao.setKeyValueStore(getKeyValueStore());

            userInfoStore = dao;
        }
        return userInfoStore;
    }

    /**
     * The device store is wired to the settings client, so its first call also builds the session
     * chain behind that client.
     */
    @Override
    public synchronized DeviceStore getDeviceStore() {
        if (deviceStore == null) {
            DeviceStoreImpl dao = new DeviceStoreImpl();
            dao.setSettings(getSettingsApi());

            deviceStore = dao;
        }
        return deviceStore;
    }

    /**
     * Joins the session-less auth API with the token store. The auth API is built first, then the
     * token store and its database chain.
     */
    @Override
    public synchronized AuthService getAuthService() {
        if (authService == null) {
            AuthServiceImpl service = new AuthServiceImpl();
            service.setApi(getAuthApi());
            service.setStorage(getTokenStore());

            authService = service;
        }
        return authService;
    }

    /**
     * Despite the getter's name, this returns a DataServiceImpl whose repository is the user-info
     * store and whose prefs are the account API client.
     */
    @Override
    public synchronized DataService getAccountManager() {
        if (accountManager == null) {
            DataServiceImpl service = new DataServiceImpl();
            service.setRepository(getUserInfoStore());
            service.setPrefs(getAccountApi());

            accountManager = service;
        }
        return accountManager;
    }

    @Override
    public synchronized QuestionFactory getQuestionFactory() {
        if (questionFactory == null) {
            questionFactory = new DefaultQuestionFactory();
        }
        return questionFactory;
    }

    /** 拦截器注册 */
    @Override
    public synchronized Map getInterceptors() {
        Map map = interceptors;
        if (map == null) {
            map = new HashMap();
        }

        // 补全用户资料
        map.put("edit_profile", new ProfileCompletionInterceptor());
        // 继续登录
        map.put("login", new LoginRequiredInterceptor());
        // 首次使用条件分发
        map.put("first_use", new FirstUseInterceptor());
        // 路由点的数据预加载
        map.put("dispatcher_prepare", new IntentExtraStoreInterceptor());
        // 路由点
        map.put("dispatcher", new IntentRouteInterceptor());
        // 启动入口
        map.put("splash", new SplashRedirectInterceptor());
        // 第三方登录账号绑定到现有用户
        map.put("account_bind", new LoginInterceptor());


        interceptors = map;

        return interceptors;
    }

    /** 配置富文本引擎 */
    @Override
    public synchronized RichTextRenderer getRichTextEngine() {
        if (richTextEngine == null) {
            richTextEngine = RichTextRenderer.getInstance()
                    .withConfig(new RichTextConfig())
                    .initialize();
        }
        return richTextEngine;
    }

    /** 配置 QQ OpenAPI */
    @Override
    public synchronized Tencent getTencentClient() {
        if (tencentClient == null) {
            Tencent tencent = Tencent.createInstance(getConfig("id.openapi.tencent.appId"),
                    getApplicationContext());

            QqBinding binding = getTokenStore().getTencentToken();
            if (binding != null) {
                // setAccessToken takes the expiry as a string, so the value is concatenated with
                // an empty string; an expiry of 3600 becomes "3600".
                tencent.setAccessToken(binding.getAccessToken(), binding.getExpiresIn() + "");
                tencent.setOpenId(binding.getOpenId());
            }

            tencentClient = tencent;
        }
        return tencentClient;
    }

    /** 配置微信 OpenAPI */
    @Override
    public synchronized IWXAPI getWeixinApi() {
        if (weixinApi == null) {
            final String appId = getConfig("id.openapi.weixin.appId");

            IWXAPI api = WXAPIFactory.createWXAPI(this, appId, true);
            api.registerApp(appId);

            weixinApi = api;
        }
        return weixinApi;
    }

    /** 配置微博 OpenAPI */
    @Override
    public synchronized IWeiboShareAPI getWeiboApi() {
        if (weiboApi == null) {
            IWeiboShareAPI api = WeiboShareSDK.createWeiboAPI(this, getConfig("id.openapi.weibo.appKey"));
            api.registerApp();

            weiboApi = api;
        }
        return weiboApi;
    }

    /**
     * These two factory methods are not synchronized and cache nothing; each call returns a new
     * default handler.
     */
    @Override
    protected PrimaryShareHandler createPrimaryShareHandler() {
        return new DefaultPrimaryShareHandler();
    }

    @Override
    protected SecondaryShareHandler createSecondaryShareHandler() {
        return new DefaultSecondaryShareHandler();
    }

    /** 路由任务 */
    @Override
    public synchronized QuestionLoader getQuestionLoader() {
        // The loader is a QuestionRepository that reads through the shared cache from
        // getQuestionCache.
        if (questionLoader == null) {
            // The cache is set while the lock is still held, and other callers reach it only
            // through this getter, so none of them get it before its cache is set.
            questionLoader = new QuestionRepository();
            questionLoader.setCache(getQuestionCache());
        }
        return questionLoader;
    }

    /** 与设备相关的信息 */
    @Override
    public synchronized DeviceInfo getDeviceInfo() {
        // Created once on first request.
        if (deviceInfo == null) {
            deviceInfo = new DefaultDeviceInfo();
        }
        return deviceInfo;
    }

    /**
     * Not cached: every call builds a new ShareContent2 with title and description from string
     * resources and the link from the "url.share.href" config key.
     */
    @Override
    public ShareContent createShareContent() {
        ShareContent2 shareContent = new ShareContent2();
        shareContent.setTitle(getString(R.string._share_title));
        shareContent.setDescription(getString(R.string._share_content));
        shareContent.setUrl(getConfig("url.share.href"));

        return shareContent;
    }

    /**
     * Initializes the LaTeX singleton with this application as its context.
     */
    @Override
    public void initLaTeX() {
        final LaTeX tex = LaTeX.instance();
        tex.init(this);
    }

    /**
     * super.onCreate() runs first, so the base App setup is done before the library settings
     * below.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // 禁止默认的页面统计方式，这样将不会再自动统计Activity
        MobclickAgent.openActivityDurationTrack(false);
        // 禁止默认的更新方式
        UmengUpdateAgent.setUpdateCheckConfig(false);

        // Push statistics are turned off before the push library is initialized with this
        // application.
        JPushInterface.setStatisticsEnable(false);
        JPushInterface.init(this);

        // Saves the current time in milliseconds since the epoch under KEY_LAUNCH_TIME. onCreate
        // runs once per process start, so the value is overwritten on every launch.
        getPreferences().setLong("KEY_LAUNCH_TIME", System.currentTimeMillis());

        // Starts MsgNoticeService using the application context, so the service is not tied to any
        // activity.
        startService(new Intent(this.getApplicationContext(), MsgNoticeService.class));
    }
}
