/*
 * Residence picker shown after binding when the account has no residence set. Three spinners
 * cascade: choosing a country loads its provinces, and choosing a province loads its cities. Each
 * fetched child list is cached in residentMap under its parent's area ID, so going back to a
 * parent skips the request. The selected area IDs are kept in country, province and city and sent
 * through the presenter on confirm. On success the login flag is set and the main screen opens.
 */
package com.ralvaria.biz.login.resident;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaria.R;
import com.ralvaria.biz.main.MainActivity;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.http.entity.CityEntity;
import com.ralvaria.http.entity.CountryEntity;
import com.ralvaria.http.entity.ProvinceEntity;
import com.ralvaria.utils.ToastManage;
import com.ralvaria.utils.UntilEmpty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResidentActivity extends BaseMVPActivity<ResidentContract.View, ResidentContract.Presenter,
        ResidentContract.ViewModel> implements ResidentContract.View {

    @BindView(R.id.countrySpinner)
    Spinner countrySpinner;
    @BindView(R.id.provinceSpinner)
    Spinner provinceSpinner;
    @BindView(R.id.citySpinner)
    Spinner citySpinner;
    @BindView(R.id.cityLayout)
    RelativeLayout cityLayout;

    /**
     * Child lists keyed by parent area ID: country IDs map to province lists and province IDs to
     * city lists, all in one map. Each row is a map holding the display name under "country",
     * "province" or "city", plus "parentAreaID" and "areaID".
     */
    Map<String, List<Map<String, String>>> residentMap;

    /**
     * These hold the area IDs of the current selections, not display names. city may stay null, or
     * be set to "" when a province has no cities.
     */
    String country;
    String province;
    String city;

    @Override
    protected ResidentContract.Presenter initPresenter() {
        return new ResidentPresenter();
    }


    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_resident;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(R.string.resident);
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(v -> finish());
        // Created before loadCountry, because the result callbacks read and fill this map.
        residentMap = new HashMap<>();
        mPresenter.loadCountry();
    }

    @OnClick({R.id.confirmBt})
    void onClick(View view) {
        if (view.getId() == R.id.confirmBt) {
            // Country and province are required; city is optional because some provinces return no
            // cities.
            if (UntilEmpty.isNullorEmpty(country) || UntilEmpty.isNullorEmpty(province)) {
                ToastManage.SHORTshowToast(mContext, "请把地区选择完整");
                return;
            }
            mPresenter.setResident(country, province, city);
        }
    }


    @Override
    public void loadProvinceResult(List<ProvinceEntity> provincelist) {
        List<Map<String, String>> provinceResult = new ArrayList<>();
        // Entries with a blank region name are skipped, so the list can end up empty even when the
        // server sent items.
        for (ProvinceEntity entity : provincelist) {
            if (UntilEmpty.isNullorEmpty(entity.getRegionName())) {
                continue;
            }
            Map<String, String> provinceMap = new HashMap<>();
            provinceMap.put("province", entity.getRegionName());
            provinceMap.put("parentAreaID", entity.getParentAreaID());
            provinceMap.put("areaID", entity.getAreaID());
            provinceResult.add(provinceMap);
        }
        // Stored under country, which the country listener set to the selected area ID just before
        // the request, so the list is filed under the parent it was fetched for.
        residentMap.put(country, provinceResult);
        // Nothing left after filtering: clearing province makes confirm refuse until a country
        // with provinces is chosen, and the spinner shows an empty list.
        if (provinceResult.isEmpty()) {
            province = "";
            city = "";
        }
        initProvinceSpinner(provinceResult);
    }

    @Override
    public void loadCityResult(List<CityEntity> citylist) {
        // Checked before filtering. An empty response hides the city row, clears city and caches
        // nothing, so the next visit to this province requests again.
        if (citylist.size() == 0) {
            city = "";
            cityLayout.setVisibility(View.GONE);
            return;
        }
        cityLayout.setVisibility(View.VISIBLE);
        List<Map<String, String>> cityResult = new ArrayList<>();
        for (CityEntity entity : citylist) {
            if (UntilEmpty.isNullorEmpty(entity.getRegionName())) {
                continue;
            }
            Map<String, String> cityMap = new HashMap<>();
            cityMap.put("city", entity.getRegionName());
            cityMap.put("parentAreaID", entity.getParentAreaID());
            cityMap.put("areaID", entity.getAreaID());
            cityResult.add(cityMap);
        }
        // Filed under province, which the province listener set just before loadCity.
        residentMap.put(province, cityResult);
        initCitySpinner(cityResult);
    }

    @Override
    public void loadCountryResult(List<CountryEntity> countrylist) {
        List<Map<String, String>> countryResult = new ArrayList<>();
        for (CountryEntity entity : countrylist) {
            if (UntilEmpty.isNullorEmpty(entity.getRegionName())) {
                continue;
            }
            Map<String, String> countryMap = new HashMap<>();
            countryMap.put("country", entity.getRegionName());
            countryMap.put("parentAreaID", entity.getParentAreaID());
            countryMap.put("areaID", entity.getAreaID());
            countryResult.add(countryMap);
        }
        SimpleAdapter countryAdapter = new SimpleAdapter(mContext, countryResult, R.layout.adapter_resident_country,
                new String[]{"country"}, new int[]{R.id.countryText});
        countrySpinner.setAdapter(countryAdapter);
        // Setting the adapter makes the Spinner report its initial selection, so the first
        // country's provinces load without any user input.
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Map<String, String> amap = (Map<String, String>) parent.getItemAtPosition(position);
                country = amap.get("areaID");
                // On a cache hit the stored province list is reused; a null or empty entry
                // triggers a fetch with the row's parentAreaID and areaID.
                List<Map<String, String>> provinceList = residentMap.get(country);
                if (UntilEmpty.isNullorEmpty(provinceList)) {
                    mPresenter.loadProvince(amap.get("parentAreaID"), amap.get("areaID"));
                } else {
                    initProvinceSpinner(provinceList);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void setResidentResult(String msg) {
        ToastManage.SHORTshowToast(mContext, msg);
        SharedPreferences userDate = mContext.getSharedPreferences("gmd", 0);
        // commit writes synchronously, so the flag is on disk before the main screen starts.
        userDate.edit()
                .putBoolean("key_is_login", true)
                .commit();
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }

    /**
     * Rebuilds the province adapter and listener on each call. The listener does the same
     * cache-or-fetch step for cities that the country listener does for provinces.
     */
    public void initProvinceSpinner(List<Map<String, String>> list) {
        SimpleAdapter countryAdapter = new SimpleAdapter(mContext, list, R.layout.adapter_resident_country,
                new String[]{"province"}, new int[]{R.id.countryText});
        provinceSpinner.setAdapter(countryAdapter);
        provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Map<String, String> amap = (Map<String, String>) parent.getItemAtPosition(position);
                province = amap.get("areaID");
                List<Map<String, String>> cityList = residentMap.get(province);
                if (UntilEmpty.isNullorEmpty(cityList)) {
                    mPresenter.loadCity(amap.get("parentAreaID"), amap.get("areaID"));
                } else {
                    // An earlier empty city result may have hidden the city row, so it is shown
                    // again before the cached list is bound.
                    cityLayout.setVisibility(View.VISIBLE);
                    initCitySpinner(cityList);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Only records the chosen city's area ID; nothing cascades further.
     */
    public void initCitySpinner(List<Map<String, String>> list) {
        SimpleAdapter countryAdapter = new SimpleAdapter(mContext, list, R.layout.adapter_resident_country,
                new String[]{"city"}, new int[]{R.id.countryText});
        citySpinner.setAdapter(countryAdapter);
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Map<String, String> amap = (Map<String, String>) parent.getItemAtPosition(position);
                city = amap.get("areaID");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
