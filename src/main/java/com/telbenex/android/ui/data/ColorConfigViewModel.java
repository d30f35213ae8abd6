/*
 * Loads app-wide colors, switch configs, scenes and styles from GlobalConfigApi and passes the
 * results to static LiveData or to caches. Colors and configs live in static LiveData shared by
 * every instance, so their getters only send a request while nothing has been loaded. Scenes and
 * styles go straight into name caches and are requested again on each call. Every request runs
 * through the base class's subscribe, with an ApiSubscriber whose onFinally does nothing.
 */
package com.telbenex.android.ui.data;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.GlobalConfigApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.color.Color;
import com.telbenex.android.common.entity.design.Scene;
import com.telbenex.android.common.entity.other.Config;
import com.telbenex.android.common.entity.other.Style;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.network.ApiSubscriber;
import com.telbenex.android.common.user.ColorPalette;
import com.telbenex.android.common.user.SceneNameCache;
import com.telbenex.android.common.user.StyleNameCache;

import java.util.List;

public class ColorConfigViewModel extends BaseViewModel {

    /**
     * Static, so the list outlives this view model and later instances reuse it instead of
     * fetching it again.
     */
    private static MutableLiveData<List<Color>> colorLiveData = new MutableLiveData<>();

    private static MutableLiveData<List<Config>> configLiveData = new MutableLiveData<>();

    public MutableLiveData<List<Color>> getColors() {
        // An empty list counts as not loaded, so a reply with zero colors leads to another request
        // on the next call. Configs, by contrast, are reloaded only while their value is null.
        if (colorLiveData.getValue() == null || colorLiveData.getValue().size() == 0) {
            loadColors();
        }
        // Returned at once; the fetched list reaches callers later through observers. Two calls
        // made before the first reply both start a request.
        return colorLiveData;
    }

    public MutableLiveData<List<Config>> getConfigs() {
        if (configLiveData.getValue() == null) {
            loadConfigs();
        }
        return configLiveData;
    }

    private void loadColors() {
        subscribe(ApiServiceProvider.getService().create(GlobalConfigApi.class).getColors(),
                new ApiSubscriber<List<Color>>() {
                    @Override
                    public void onSuccess(List<Color> colors) {
                        // ColorPalette receives the list before setValue notifies the LiveData
                        // observers.
                        ColorPalette.setColors(colors);
                        colorLiveData.setValue(colors);
                    }

                    @Override
                    public void onFinally() {
                    }
                });
    }

    private void loadConfigs() {
        subscribe(ApiServiceProvider.getService().create(GlobalConfigApi.class).getSwitches(),
                new ApiSubscriber<List<Config>>() {
                    @Override
                    public void onSuccess(List<Config> configs) {
                        configLiveData.setValue(configs);
                    }

                    @Override
                    public void onFinally() {
                    }
                });
    }

    public void loadScenes() {
        subscribe(ApiServiceProvider.getService().create(GlobalConfigApi.class).getScenes(),
                new ApiSubscriber<List<Scene>>() {
                    @Override
                    public void onSuccess(List<Scene> scenes) {
                        SceneNameCache.addScenes(scenes);
                    }

                    @Override
                    public void onFinally() {
                    }
                });
    }

    public void loadStyles() {
        subscribe(ApiServiceProvider.getService().create(GlobalConfigApi.class).getStyles(),
                new ApiSubscriber<List<Style>>() {
                    @Override
                    public void onSuccess(List<Style> styles) {
                        StyleNameCache.addStyles(styles);
                    }

                    @Override
                    public void onFinally() {
                    }
                });
    }

}
