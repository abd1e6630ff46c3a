/*
 * Every getter reparses the JSON text stored under "dictionary" through ACache and Gson, so each
 * call reads the file anew and a new loadDictionary takes effect on the next call. List getters
 * return the parsed lists, and name getters scan them for a code. The one listener slot is shared
 * by every caller of the singleton.
 */
package com.ralvaria.utils;

import android.annotation.SuppressLint;

import com.ralvaria.App;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.DictionaryEntity;

import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

/**
 * Code dictionaries as cached under "dictionary" (SplashActivity preloads part of them). A getter
 * throws while its dictionary is not cached; callers then register LoadDictionaryInfos and call
 * loadDictionary, whose callbacks arrive on a background thread.
 */
public class DictionaryManager {

    private static DictionaryManager instance;

    /**
     * Single listener slot: setting it replaces any earlier one, and notifyLoad reads it when the
     * request finishes, so whoever is set at that moment hears the result.
     */
    private LoadDictionaryInfos loadDictionaryInfos;

    public interface LoadDictionaryInfos {
        void LoadDictionaryInfosSuccess();

        void LoadDictionaryInfosFail();
    }

    public static synchronized DictionaryManager getInstance() {
        if (instance == null) {
            instance = new DictionaryManager();
        }
        return instance;
    }

    public void setLoadDictionaryInfos(LoadDictionaryInfos loadDictionaryInfos) {
        this.loadDictionaryInfos = loadDictionaryInfos;
    }

    /**
     * Fetches every dictionary the getters serve and caches them under "dictionary" in place of
     * what was there.
     */
    @SuppressLint("CheckResult")
    public void loadDictionary() {
        // These thirteen codes cover every list served below, including AuthenticationStatusCode
        // and UserLevelCode, which only the name getters use; each getter reads the
        // DictionaryEntity field named after its code.
        List<String> codeList = Arrays.asList("AnnualTurnoverCode", "AuthenticationStatusCode", "EthnicCode",
                "FaithAgeCode", "HotelDiningCode", "IndustryCode", "LivingTypeCode", "OperatingTimeCode",
                "PositionCode", "RegisteredCapitalCode", "ReligiousBeliefsCode", "RoomTypeCode", "UserLevelCode");
        // The request runs on the io scheduler and the returned subscription is not kept, so
        // nothing here can dispose it.
        ApiRequest.getInstance().commonService
                .getDictionary(codeList)
                .subscribeOn(Schedulers.io())
                .subscribe(resp -> {
                    // A load counts only when errorCode is "0" and data is present; any other
                    // answer, or an error in the stream, leaves the old cache untouched and
                    // reports failure.
                    boolean loaded = "0".equals(resp.errorCode) && resp.data != null;
                    if (loaded) {
                        // put replaces the whole entry, so a code missing from this answer
                        // disappears from the cache.
                        ACache.get(App.getContext()).put("dictionary", GsonUtil.toJson(resp.data));
                    }
                    notifyLoad(loaded);
                }, throwable -> notifyLoad(false));
    }

    /**
     * The listener is read at completion, so one set after loadDictionary but before the answer
     * still hears it; with none set the result is dropped.
     */
    private void notifyLoad(boolean loaded) {
        if (loadDictionaryInfos == null) {
            return;
        }
        if (loaded) {
            loadDictionaryInfos.LoadDictionaryInfosSuccess();
        } else {
            loadDictionaryInfos.LoadDictionaryInfosFail();
        }
    }

    /**
     * When nothing is cached getAsString returns null, Gson's fromJson of null gives null, and
     * this throws instead of returning it.
     */
    private DictionaryEntity dictionary() {
        DictionaryEntity dictionary = GsonUtil.mGson.fromJson(
                ACache.get(App.getContext()).getAsString("dictionary"), DictionaryEntity.class);
        if (dictionary == null) {
            throw new IllegalStateException("dictionary not loaded");
        }
        return dictionary;
    }

    /**
     * Turns a dictionary absent from the cached JSON into an exception naming the code, e.g.
     * "EthnicCode not loaded".
     */
    private static List<DictionaryEntity.Item> loaded(List<DictionaryEntity.Item> list, String code) {
        if (list == null) {
            throw new IllegalStateException(code + " not loaded");
        }
        return list;
    }

    /**
     * The name of the code in the list, or "" when the list has no such code.
     */
    private static String name(List<DictionaryEntity.Item> list, String code) {
        for (DictionaryEntity.Item item : list) {
            // Exact text match, so "01" does not find a cached "1"; items without a code are
            // skipped and the first match wins.
            if (item.code != null && item.code.equals(code)) {
                return item.codeName;
            }
        }
        return "";
    }

    /**
     * Each call returns a list parsed just now, so changing it reaches neither the cache nor the
     * next call.
     */
    public List<DictionaryEntity.Item> getAnnualTurnoverList() {
        return loaded(dictionary().AnnualTurnoverCode, "AnnualTurnoverCode");
    }

    public List<DictionaryEntity.Item> getEthnicList() {
        return loaded(dictionary().EthnicCode, "EthnicCode");
    }

    public List<DictionaryEntity.Item> getFaithAgeList() {
        return loaded(dictionary().FaithAgeCode, "FaithAgeCode");
    }

    public List<DictionaryEntity.Item> getHotelDiningList() {
        return loaded(dictionary().HotelDiningCode, "HotelDiningCode");
    }

    public List<DictionaryEntity.Item> getIndustryList() {
        return loaded(dictionary().IndustryCode, "IndustryCode");
    }

    public List<DictionaryEntity.Item> getLivingTypeList() {
        return loaded(dictionary().LivingTypeCode, "LivingTypeCode");
    }

    public List<DictionaryEntity.Item> getOperatingTimeList() {
        return loaded(dictionary().OperatingTimeCode, "OperatingTimeCode");
    }

    public List<DictionaryEntity.Item> getPositionList() {
        return loaded(dictionary().PositionCode, "PositionCode");
    }

    public List<DictionaryEntity.Item> getRegisteredCapitalList() {
        return loaded(dictionary().RegisteredCapitalCode, "RegisteredCapitalCode");
    }

    public List<DictionaryEntity.Item> getReligiousBeliefsList() {
        return loaded(dictionary().ReligiousBeliefsCode, "ReligiousBeliefsCode");
    }

    public List<DictionaryEntity.Item> getRoomTypeList() {
        return loaded(dictionary().RoomTypeCode, "RoomTypeCode");
    }

    /**
     * Name getters throw like the list getters when the dictionary is missing, and return "" for
     * an unknown or null code.
     */
    public String getAnnualTurnover(String code) {
        return name(getAnnualTurnoverList(), code);
    }

    public String getEthnic(String code) {
        return name(getEthnicList(), code);
    }

    public String getFaithAge(String code) {
        return name(getFaithAgeList(), code);
    }

    public String getIndustryName(String code) {
        return name(getIndustryList(), code);
    }

    public String getOperatingTime(String code) {
        return name(getOperatingTimeList(), code);
    }

    public String getPositionName(String code) {
        return name(getPositionList(), code);
    }

    public String getRegisteredCapital(String code) {
        return name(getRegisteredCapitalList(), code);
    }

    public String getReligiousBeliefs(String code) {
        return name(getReligiousBeliefsList(), code);
    }

    public String getAuthName(String status) {
        return name(loaded(dictionary().AuthenticationStatusCode, "AuthenticationStatusCode"), status);
    }

    /**
     * The level becomes its decimal text, so 3 looks up code "3" and a cached "03" would not
     * match.
     */
    public String getUserLevel(int level) {
        return name(loaded(dictionary().UserLevelCode, "UserLevelCode"), String.valueOf(level));
    }
}
