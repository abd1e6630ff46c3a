// Stand-in for the city picker (com.lljjcoder) CityPickerView, written from the app's callers: a
// dialog with three wheels (province, city, district; each wheel follows the one before it) over
// the small data set in CityData. OK reports the three picks, Cancel or Back reports onCancel.
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.util.ArrayList;
import java.util.List;

public class CityPickerView {

    private final List<ProvinceBean> provinces = new ArrayList<>();
    private final List<List<CityBean>> cities = new ArrayList<>();
    private final List<List<List<DistrictBean>>> districts = new ArrayList<>();
    private Context context;
    private CityConfig config;
    private OnCityItemClickListener listener;

    /** Loads the data once. */
    public void init(Context context) {
        this.context = context;
        if (!provinces.isEmpty()) {
            return;
        }
        for (String line : CityData.TEXT.split("\n")) {
            String entry = line.trim();
            int depth = line.indexOf(entry);
            String id = entry.substring(0, entry.indexOf(' '));
            String name = entry.substring(entry.indexOf(' ') + 1);
            if (depth == 0) {
                provinces.add(new ProvinceBean(id, name));
                cities.add(new ArrayList<>());
                districts.add(new ArrayList<>());
            } else if (depth == 1) {
                cities.get(cities.size() - 1).add(new CityBean(id, name));
                districts.get(districts.size() - 1).add(new ArrayList<>());
            } else {
                List<List<DistrictBean>> ofProvince = districts.get(districts.size() - 1);
                ofProvince.get(ofProvince.size() - 1).add(new DistrictBean(id, name));
            }
        }
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        final NumberPicker provinceWheel = new NumberPicker(context);
        final NumberPicker cityWheel = new NumberPicker(context);
        final NumberPicker districtWheel = new NumberPicker(context);
        LinearLayout wheels = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        wheels.addView(provinceWheel, params);
        wheels.addView(cityWheel, params);
        wheels.addView(districtWheel, params);

        List<String> provinceNames = new ArrayList<>();
        int start = 0;
        for (ProvinceBean province : provinces) {
            if (province.getName().equals(config.getDefaultProvinceName())) {
                start = provinceNames.size();
            }
            provinceNames.add(province.getName());
        }
        fill(provinceWheel, provinceNames);
        provinceWheel.setValue(start);
        fillCities(cityWheel, districtWheel, start);
        provinceWheel.setOnValueChangedListener((wheel, old, p) -> fillCities(cityWheel, districtWheel, p));
        cityWheel.setOnValueChangedListener((wheel, old, c) -> fillDistricts(districtWheel, provinceWheel.getValue(), c));

        new AlertDialog.Builder(context)
                .setTitle(config.getTitle())
                .setView(wheels)
                .setNegativeButton(android.R.string.cancel, (d, which) -> listener.onCancel())
                .setOnCancelListener(d -> listener.onCancel())
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    int p = provinceWheel.getValue();
                    int c = cityWheel.getValue();
                    listener.onSelected(provinces.get(p), cities.get(p).get(c),
                            districts.get(p).get(c).get(districtWheel.getValue()));
                })
                .show();
    }

    private void fillCities(NumberPicker cityWheel, NumberPicker districtWheel, int province) {
        List<String> names = new ArrayList<>();
        for (CityBean city : cities.get(province)) {
            names.add(city.getName());
        }
        fill(cityWheel, names);
        fillDistricts(districtWheel, province, 0);
    }

    private void fillDistricts(NumberPicker districtWheel, int province, int city) {
        List<String> names = new ArrayList<>();
        for (DistrictBean district : districts.get(province).get(city)) {
            names.add(district.getName());
        }
        fill(districtWheel, names);
    }

    private static void fill(NumberPicker wheel, List<String> names) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.size() - 1);
        wheel.setDisplayedValues(names.toArray(new String[0]));
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(false);
    }
}
