/*
 * A bottom sheet with three linked wheels for province, city and district that posts the chosen
 * address on the event bus. newInstance serializes the preselected address and the province tree
 * to JSON arguments, and onViewCreated parses them back before restoreSelection fills the wheels.
 * Each province holds its cities and each city its districts. updateCities and updateDistricts
 * reload the lower wheels and the cities and districts fields whenever a higher wheel changes.
 * Confirm resolves the three wheel positions against those fields and builds a new Address.
 */
package com.telbenex.android.ui.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.dialog.BaseBottomSheetDialogFragment;
import com.telbenex.android.common.entity.address.Address;
import com.telbenex.android.common.entity.address.City;
import com.telbenex.android.common.entity.address.District;
import com.telbenex.android.common.entity.address.Province;
import com.telbenex.android.event.AddressEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChooseCityDialog extends BaseBottomSheetDialogFragment {

    @BindView(R.id.province)
    WheelPicker mProvincePick;

    @BindView(R.id.city)
    WheelPicker mCityPick;

    @BindView(R.id.district)
    WheelPicker mDistrictPick;

    /**
     * Holds the address parsed from the arguments, or null when newInstance received a null
     * address.
     */
    private Address selectedAddress;
    private List<Province> provinces;

    /**
     * Holds the cities of the currently selected province; updateCities replaces it and confirm
     * indexes into it.
     */
    private List<City> cities;
    private List<String> provinceNames = new ArrayList<>();
    /**
     * Holds the districts of the current city; updateDistricts replaces it.
     */
    private List<District> districts;
    private List<String> cityNames = new ArrayList<>();
    private List<String> districtNames = new ArrayList<>();
    private View rootView;

    public static ChooseCityDialog newInstance(Address selected, List<Province> provinces) {
        Bundle args = new Bundle();
        ChooseCityDialog fragment = new ChooseCityDialog();

        // Gson writes a null address as JSON null, which reads back as null in onViewCreated.
        args.putString("selected_address", new Gson().toJson(selected));
        args.putString("province_list", new Gson().toJson(provinces));

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.dialog_choose_city, container, false);
        ButterKnife.bind(this, rootView);

        // Turning the province wheel rebuilds the cities and districts, while turning the city
        // wheel rebuilds the districts only.
        mProvincePick.setOnItemSelectedListener((pickView, data, position) -> onProvinceSelected(pickView, data, position));
        mCityPick.setOnItemSelectedListener((pickView, data, position) -> onCitySelected(pickView, data, position));
        return rootView;
    }

    private void onProvinceSelected(WheelPicker pickView, Object data, int position) {
        updateCities(position);
    }

    private void onCitySelected(WheelPicker pickView, Object data, int position) {
        updateDistricts(position);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing argument keys default to an empty object and an empty list.
        selectedAddress = new Gson().fromJson(getArguments().getString("selected_address", "{}"), Address.class);
        provinces = new Gson().fromJson(getArguments().getString("province_list", "[]"), new TypeToken<List<Province>>() {
        }.getType());
        restoreSelection();
    }

    private void restoreSelection() {
        provinceNames.clear();

        for (Province province : provinces) {
            provinceNames.add(province.getName());
        }
        mProvincePick.setData(provinceNames);

        // With no selected address, the wheels start at the first province.
        if (selectedAddress == null) {
            // An empty province list leaves the city and district wheels unfilled.
            if (!provinces.isEmpty()) {
                updateCities(0);
            }
            return;
        }

        int selectedProvince = 0;
        // This loop has no break, so the last matching province wins, while the loops below stop
        // at the first match. An unmatched name keeps index 0.
        for (int i = 0; i < provinceNames.size(); i++) {
            if (TextUtils.equals(provinceNames.get(i), selectedAddress.getReceiverProvinceName())) {
                selectedProvince = i;
            }
        }

        mProvincePick.setSelectedItemPosition(selectedProvince);
        // This must run before the city lookup. It loads cityNames for this province and resets
        // the city wheel to 0. For example, with [P0, P1] and a saved P1, it loads P1's cities and
        // the saved city is then searched among them. updateDistricts below works the same way.
        updateCities(selectedProvince);

        int selectedCity = 0;
        for (int i = 0; i < cityNames.size(); i++) {
            if (TextUtils.equals(cityNames.get(i), selectedAddress.getReceiverCityName())) {
                selectedCity = i;
                break;
            }
        }

        mCityPick.setSelectedItemPosition(selectedCity);
        updateDistricts(selectedCity);

        int selectedDistrict = 0;
        for (int i = 0; i < districtNames.size(); i++) {
            if (TextUtils.equals(districtNames.get(i), selectedAddress.getReceiverDistrictName())) {
                selectedDistrict = i;
                break;
            }
        }

        mDistrictPick.setSelectedItemPosition(selectedDistrict);
    }

    @OnClick(R.id.btn_over)
    public void onClickConfirmBtn() {
        Province selectedProvince = provinces.get(mProvincePick.getCurrentItemPosition());
        City selectedCity = cities.get(mCityPick.getCurrentItemPosition());
        // Each wheel position is resolved against the list that wheel was last filled from.
        District selectedDistrict = districts.get(mDistrictPick.getCurrentItemPosition());

        Address selected = new Address();
        selected.setReceiverProvince(selectedProvince.getId());
        selected.setReceiverProvinceName(selectedProvince.getName());
        selected.setReceiverCity(selectedCity.getId());
        selected.setReceiverCityName(selectedCity.getName());
        selected.setReceiverDistrict(selectedDistrict.getId());
        selected.setReceiverDistrictName(selectedDistrict.getName());

        // The dialog is not dismissed here; AddressEvent subscribers receive the new address.
        EventBus.getDefault().post(new AddressEvent(selected));
    }

    private void updateCities(int position) {
        cities = provinces.get(position).getChildren();

        cityNames.clear();
        for (City city : cities) {
            cityNames.add(city.getName());
        }

        mCityPick.setData(cityNames);
        // A newly chosen province always starts at its first city and that city's first district.
        mCityPick.setSelectedItemPosition(0);
        updateDistricts(0);
    }

    private void updateDistricts(int position) {
        districts = cities.get(position).getChildren();

        districtNames.clear();
        for (District district : districts) {
            districtNames.add(district.getName());
        }

        mDistrictPick.setData(districtNames);
        mDistrictPick.setSelectedItemPosition(0);
    }
}
