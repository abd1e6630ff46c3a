/*
 * Contract for the residence picker: the presenter fetches country, province and city lists and
 * saves the choice, and the view receives each list and the save message.
 */
package com.ralvaria.biz.login.resident;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.CityEntity;
import com.ralvaria.http.entity.CountryEntity;
import com.ralvaria.http.entity.ProvinceEntity;

import java.util.List;

public interface ResidentContract {
    interface View extends BaseContract.View {

        void loadProvinceResult(List<ProvinceEntity> provincelist);
        void loadCityResult(List<CityEntity> citylist);
        void loadCountryResult(List<CountryEntity> countrylist);
        void setResidentResult(String msg);
    }

    interface Presenter extends BaseContract.Presenter<View> {
        void loadProvince(String parentAreaID, String areaID);
        void loadCity(String parentAreaID, String areaID);
        void loadCountry();
        /**
         * All arguments are area IDs; city may be null or empty.
         */
        void setResident(String country,String province,String city);
    }

    interface ViewModel extends BaseContract.ViewModel<Presenter> {

    }
}
