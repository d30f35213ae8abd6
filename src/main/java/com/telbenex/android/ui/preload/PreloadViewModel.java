/*
 * Loads global configuration from GlobalConfigApi. Colors and config switches are exposed as
 * LiveData, while scenes and styles go only into SceneCache and StyleCache. The two LiveData
 * fields are static, so every instance of this view model shares one cached value, and a list
 * loaded through one screen is returned to the next without a new request. Each request goes
 * through the inherited subscribe with an ErrorHandlingObserver whose success callback casts the
 * untyped result to the expected list type.
 */
package com.telbenex.android.ui.preload;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.GlobalConfigApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.color.Color;
import com.telbenex.android.common.entity.design.Scene;
import com.telbenex.android.common.entity.other.Config;
import com.telbenex.android.common.entity.other.Style;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.util.ColorUtils;
import com.telbenex.android.common.util.SceneCache;
import com.telbenex.android.common.util.StyleCache;

import java.util.List;

public class PreloadViewModel extends BaseViewModel {
    /**
     * Static, so the cached value outlives any one view model instance.
     */
    private static MutableLiveData<List<Color>> colorsLiveData = new MutableLiveData<>();
    private static MutableLiveData<List<Config>> configsLiveData = new MutableLiveData<>();

    /**
     * A fetch starts only when colorsLiveData.getValue() is null or an empty list. Otherwise the cached
     * field is returned without a request.
     */
    public MutableLiveData<List<Color>> getColors() {
        if (colorsLiveData.getValue() == null || colorsLiveData.getValue().size() == 0) {
            loadColors();
        }
        return colorsLiveData;
    }

    public MutableLiveData<List<Config>> getConfigs() {
        // Unlike getColors, only null starts a load, so an empty list already received is kept.
        // The value stays null until the first response arrives, and each call in that window
        // starts another request.
        if (configsLiveData.getValue() == null) {
            loadConfigs();
        }
        return configsLiveData;
    }

    private void loadColors() {
        subscribe(ServiceProvider.getDefaultClient()
                .create(GlobalConfigApi.class)
                .getColors(), new ErrorHandlingObserver() {
            @Override
            public void onSuccess(Object data) {
                handleColors((List<Color>) data);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void loadConfigs() {
        subscribe(ServiceProvider.getDefaultClient()
                .create(GlobalConfigApi.class)
                .getSwitches(), new ErrorHandlingObserver() {
            @Override
            public void onSuccess(Object data) {
                handleConfigs((List<Config>) data);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void handleColors(List<Color> data) {
        // ColorUtils is updated before setValue, so observers notified by setValue already find
        // the new colors there.
        ColorUtils.setColors(data);
        colorsLiveData.setValue(data);
    }

    private void handleConfigs(List<Config> data) {
        configsLiveData.setValue(data);
    }

    public void loadScenes() {
        subscribe(ServiceProvider.getDefaultClient()
                .create(GlobalConfigApi.class)
                .getScenes(), new ErrorHandlingObserver() {
            @Override
            public void onSuccess(Object data) {
                handleScenes((List<Scene>) data);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void handleScenes(List<Scene> data) {
        // Scenes are kept only in SceneCache; nothing in this class notifies callers when they
        // arrive.
        SceneCache.cacheScenes(data);
    }

    public void loadStyles() {
        subscribe(ServiceProvider.getDefaultClient()
                .create(GlobalConfigApi.class)
                .getStyles(), new ErrorHandlingObserver() {
            @Override
            public void onSuccess(Object data) {
                handleStyles((List<Style>) data);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void handleStyles(List<Style> data) {
        // Like scenes, styles are only cached and are not published through LiveData.
        StyleCache.cacheStyles(data);
    }
}
