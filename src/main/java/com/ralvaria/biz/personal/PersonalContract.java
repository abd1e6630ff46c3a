/*
 * Declares the MVP contract for the personal-profile screen. The Presenter accepts profile edits
 * (free text, dictionary items, an image file path) and a profile query. The View exposes a
 * matching callback for each request: a Success method named after each edit, headUploadSuccess
 * for the image, and showUserInfo for the query. ViewModel binds to this Presenter type and
 * declares no members of its own.
 */
package com.ralvaria.biz.personal;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.DictionaryEntity;
import com.ralvaria.http.entity.ImageEntity;
import com.ralvaria.http.entity.UserEntity;

public interface PersonalContract {

    /**
     * Each edit method takes either the new text value or a selected DictionaryEntity.Item, so the
     * View can echo the same object back on success.
     */
    interface Presenter extends BaseContract.Presenter<View> {

        void uploadImage(String filePath);

        void editNickname(String nickName);

        void editCompanyName(String companyName);

        void editEmail(String email);

        void editEthnic(DictionaryEntity.Item item);

        void queryPersonalInfo();

        void editPosition(DictionaryEntity.Item item);

        void editIndustry(DictionaryEntity.Item item);

        void editReligiousBeliefs(DictionaryEntity.Item item);

        void editFaithAge(DictionaryEntity.Item item);

        void editRegisteredCapital(DictionaryEntity.Item item);

        void editOperatingTime(DictionaryEntity.Item item);

        void editAnnualTurnover(DictionaryEntity.Item item);
    }

    /**
     * Success callbacks receive the value the Presenter submitted, not data re-read from the
     * server, except headUploadSuccess and showUserInfo, which carry response data.
     */
    interface View extends BaseContract.View {

        void headUploadSuccess(ImageEntity item);

        void editNicknameSuccess(String nickName);

        void editCompanyNameSuccess(String companyName);

        void editEmailSuccess(String email);

        void editEthnicSuccess(DictionaryEntity.Item item);

        void showUserInfo(UserEntity entity);

        void editPositionSuccess(DictionaryEntity.Item item);

        void editIndustrySuccess(DictionaryEntity.Item item);

        void editReligiousBeliefsSuccess(DictionaryEntity.Item item);

        void editFaithAgeSuccess(DictionaryEntity.Item item);

        void editRegisteredCapitalSuccess(DictionaryEntity.Item item);

        void editOperatingTimeSuccess(DictionaryEntity.Item item);

        void editAnnualTurnoverSuccess(DictionaryEntity.Item item);
    }

    interface ViewModel extends BaseContract.ViewModel<Presenter> {

    }

}
