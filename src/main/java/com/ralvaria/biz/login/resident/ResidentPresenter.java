/*
 * Presenter for the residence picker that fetches region lists and saves the chosen residence
 * through the common and user services. Each call runs on the IO scheduler and reports on the main
 * thread through a progress subscriber. Data goes to the view only when the response passes its
 * checks. Saving reads the user ID that the bind step stored in the "gmd" preferences.
 */
package com.ralvaria.biz.login.resident;

import android.content.SharedPreferences;

import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.CityEntity;
import com.ralvaria.http.entity.CountryEntity;
import com.ralvaria.http.entity.ProvinceEntity;
import com.ralvaria.utils.UntilEmpty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResidentPresenter extends BasePresenter<ResidentContract.View> implements
        ResidentContract.Presenter {

    @Override
    public void loadProvince(String parentAreaID, String areaID) {
        Map<String, Object> params = new HashMap<>();
        // Both IDs come from the selected country row in ResidentActivity.
        params.put("parentAreaID", parentAreaID);
        params.put("areaID", areaID);
        ApiRequest.getInstance().commonService.getProvince(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<List<ProvinceEntity>>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<List<ProvinceEntity>> resp) {
                        // A null response or an empty list stops here without calling the view, so
                        // the province spinner keeps whatever it showed before.
                        if (UntilEmpty.isNullorEmpty(resp)) {
                            return;
                        }
                        if (UntilEmpty.isNullorEmpty(resp.data)) {
                            return;
                        }
                        mView.loadProvinceResult(resp.data);
                    }
                });

    }

    @Override
    public void loadCity(String parentAreaID, String areaID) {
        Map<String, Object> params = new HashMap<>();
        params.put("parentAreaID", parentAreaID);
        params.put("areaID", areaID);
        ApiRequest.getInstance().commonService.getCity(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<List<CityEntity>>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<List<CityEntity>> resp) {
                        if (UntilEmpty.isNullorEmpty(resp)) {
                            return;
                        }
                        // An empty city list goes on to the view, which hides the city row and
                        // clears the city.
                        if (resp.data == null) {
                            return;
                        }
                        mView.loadCityResult(resp.data);
                    }
                });


    }

    @Override
    public void loadCountry() {
        // The country request takes no filter; an empty list is passed as its argument.
        ApiRequest.getInstance().commonService.getCountry(new ArrayList<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<List<CountryEntity>>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<List<CountryEntity>> resp) {
                        if (UntilEmpty.isNullorEmpty(resp)) {
                            return;
                        }
                        // An empty country list leaves the country spinner without an adapter, so
                        // no cascade starts.
                        if (UntilEmpty.isNullorEmpty(resp.data)) {
                            return;
                        }
                        mView.loadCountryResult(resp.data);
                    }
                });
    }

    @Override
    public void setResident(String country, String province, String city) {
        SharedPreferences userDate = mContext.getSharedPreferences("gmd", 0);
        // Falls back to -1 when no user ID was stored, and -1 is then sent as the id.
        int userId = userDate.getInt("user_id", -1);

        Map<String, Object> params = new HashMap<>();
        params.put("id", userId);
        params.put("permanentCountry", country);
        params.put("permanentProvince", province);
        // city goes out as null or "" when none was picked.
        params.put("permanentCity", city);
        ApiRequest.getInstance().userService.editUserPermanent(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp>(mContext) {
            @Override
            protected void onNext0(BaseResp resp) {
                if (UntilEmpty.isNullorEmpty(resp)) {
                    return;
                }
                // Only error code "0" reaches the view, whose errorMsg becomes the toast before
                // the move to the main screen; any other code in a delivered response does
                // nothing.
                if (resp.errorCode.equals("0")) {
                    mView.setResidentResult(resp.errorMsg);
                }
            }
        });

    }
}
