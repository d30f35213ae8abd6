/*
 * Keeps one list of ItemConfig per module key, filled first from a cached JSON file or, when none
 * exists, from the bundled asset of the same name, then refreshed from the network in the
 * background. getInstance creates the single instance, whose constructor fills the static
 * module-to-filename map that initConfigValues walks twice: once synchronously for the local load,
 * once on a new thread for the remote fetch. Each fetched config replaces that module's list and
 * is written back to the cache file, so a later initConfigValues reads it instead of the asset.
 * Readers call getConfigs or getValue and get either the local or the fetched list, depending on
 * timing.
 */
package com.telbenex.android.common.dynamic;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.telbenex.android.base.util.AppUtils;
import com.telbenex.android.base.util.FileUtils;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;

import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Dynamic {
    private static final String TAG = "Dynamic";
    /**
     * Module key to its item list; every read and write goes through setValue or getValue, which
     * lock on Dynamic.class because the background refresh writes while other code may read.
     */
    private Map<String, List<ItemConfig>> values = new HashMap<>();
    private static Dynamic instance;
    private Context context;
    /**
     * Module key to file name, e.g. "search" to "search_config.json"; the file name serves as both
     * the asset path and the cache file name, while the key itself is the module segment of the
     * remote path.
     */
    private static final HashMap<String,String> config = new HashMap<>();

    public static final String MAIN_MODULE = "main";
    public static final String DISCOVER_MODULE = "discover";
    public static final String PROFILE_MODULE = "myProfile";
    public static final String SEARCH_MODULE = "search";
    public static final String BRAND_MODULE = "brand";
    private static final String MAIN_PATH = "main_config.json";
    private static final String DISCOVER_PATH = "discover_config.json";
    public static final String MY_PROFILE_PATH = "myProfile_config.json";
    public static final String SEARCH_PATH = "search_config.json";
    public static final String BRAND_PATH = "brand_config.json";
    public static final String DESIGN_MODULE = "design";
    public static final String DESIGN_PATH = "design_config.json";
    private static final String DEFAULT_CACHE_PAth = "dynamic_config";

    private Dynamic(Context applicationContext) {
        this.context = applicationContext;
        config.put(MAIN_MODULE,MAIN_PATH);
        config.put(DISCOVER_MODULE,DISCOVER_PATH);
        config.put(PROFILE_MODULE,MY_PROFILE_PATH);
        config.put(SEARCH_MODULE,SEARCH_PATH);
        config.put(BRAND_MODULE,BRAND_PATH);
        config.put(DESIGN_MODULE,DESIGN_PATH);
    }


    public static Dynamic getInstance(Context context) {
        if (instance == null) {
            synchronized (Dynamic.class) {
                if (instance == null) {
                    // Only the application context is kept, so the instance does not hold on to
                    // whichever Context the first caller passed.
                    instance = new Dynamic(context.getApplicationContext());
                }
            }
        }
        return instance;
    }




    /**
     * 初始化策略 : 优先加载缓冲目录
     * 后台异步更新值
     * 接口失败 不处理
     * 接口添加时间戳参数
     */

    public void initConfigValues() {
        // 本地加载配置文件
        for (Map.Entry<String,String> entry : config.entrySet()){
            // For "search" this resolves to <cacheDir>/dynamic_config/search_config.json.
            File cache = new File(context.getCacheDir().getAbsolutePath()+File.separator+DEFAULT_CACHE_PAth + File.separator+ entry.getValue());
            if (cache.exists() && cache.isFile()) {
                setValue(entry.getKey(),loadFromCache(cache));
                Log.e(TAG,"load from cache :"+entry.getValue());
            } else {
                // With no cache file yet, the asset shipped with the app is the fallback; a
                // missing or unparsable asset leaves an empty list.
                setValue(entry.getKey(),loadFromAsset(entry.getValue()));
                Log.e(TAG,"load from assets :"+entry.getValue());
            }
        }
        // The refresh starts only after the loop above, so every module already has its local list
        // before any request is made.
        new Thread(() -> {

            for (Map.Entry<String,String> entry : config.entrySet()){
                try {
                    File cache = new File(context.getCacheDir().getAbsolutePath()+File.separator+DEFAULT_CACHE_PAth + File.separator+ entry.getValue());
                    // A new Retrofit instance is built for each module; the module key fills the
                    // {module} path segment and the current time in seconds is passed as t, e.g.
                    // 5,250 ms gives 5.
                    ServiceProvider.createClientForUrl("https://config-cdn.example/config/")
                            .create(IDynamicService.class)
                            .getData(AppUtils.queryVersionName(context),entry.getKey(),System.currentTimeMillis()/1000)
                            .doOnNext((config) -> {
                                // Inside this lambda config is the fetched DynamicConfig, not the
                                // static module map it shadows.
                                setValue(entry.getKey(),config.getItems());
                                Log.e(TAG,"value update :"+entry.getValue());
                                // The whole response is stored as JSON, in the same shape
                                // loadFromCache parses on the next call to initConfigValues.
                                FileUtils.writeFile(cache.getAbsolutePath(),JSON.toJSONString(config));
                                Log.e(TAG,"created cache file :"+entry.getValue());
                            })
                    .subscribeOn(Schedulers.io()).subscribe(new ErrorHandlingObserver<DynamicConfig>() {
                        @Override
                        public void onFinish() { }
                        @Override
                        public void onSuccess(DynamicConfig data) { }
                        @Override
                        public void onError(Throwable throwable) { super.onError(throwable); }
                    });
                }catch (Exception e){
                    // Catches only failures while building or subscribing the request; errors
                    // emitted later go to the observer's onError.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void setValue(String moduleKey, List<ItemConfig> items) {
        synchronized (Dynamic.class){
            values.put(moduleKey,items);
        }
    }

    /**
     * Returns the stored list itself, or null for a key that was never set.
     */
    public List<ItemConfig> getValue(String moduleKey){
        synchronized (Dynamic.class){
            Log.e(TAG,"get value:"+moduleKey);
            return values.get(moduleKey);
        }
    }


    public List<ItemConfig> getConfigs(String moduleKey) {
        return getValue(moduleKey);
    }

    private List<ItemConfig> loadFromCache(File cache) {
        try {
            StringBuilder text = FileUtils.readFile(cache.getAbsolutePath(), "utf-8");
            // A null read result yields an empty list, as does any exception while reading or
            // parsing.
            if(text == null) {
                return new ArrayList<>();
            }
            DynamicConfig dynamicConfig = JSON.parseObject(text.toString(), DynamicConfig.class);
            return dynamicConfig.getItems();
        }catch (Exception e){
            e.printStackTrace();
            return new ArrayList<>();
        }

    }

    private List<ItemConfig> loadFromAsset(String path) {
        try {
            StringBuilder text = new StringBuilder();
            AssetManager assetManager = context.getApplicationContext().getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(path)));
            String line;
            // readLine drops line breaks and they are not added back; in JSON they are only
            // whitespace between tokens, so parsing is unaffected.
            while((line = bf.readLine())!=null){
                text.append(line);
            }
            bf.close();
            DynamicConfig dynamicConfig = JSON.parseObject(text.toString(), DynamicConfig.class);
            return dynamicConfig.getItems();
        }catch (Exception e){
            e.printStackTrace();
            return new ArrayList<>();
        }
    }



    /**
     * Pairs a module name with a build version and a file path; only its constructor and accessors
     * touch these fields.
     */
    private static class FileConfig {
        private String module;
        private int buildVersion;
        private String path;

        public FileConfig(String module, int buildVersion, String path) {
            this.module = module;
            this.buildVersion = buildVersion;
            this.path = path;
        }

        public String getModule() {
            return module;
        }

        public void setModule(String module) {
            this.module = module;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getBuildVersion() {
            return buildVersion;
        }

        public void setBuildVersion(int buildVersion) {
            this.buildVersion = buildVersion;
        }

        public static void saveFileInfo() {
        }
    }


}
