/*
 * Implements the personal-profile presenter on top of the user service's editUser and queryUser
 * calls. Each edit builds a parameter map holding a user id, the changed field and identity "1".
 * It sends the map on the IO scheduler and handles the reply on the main thread. Some success
 * handlers copy the new value into the cached App user info before calling the matching View
 * callback. uploadImage first uploads the file, then chains an editUser call that attaches the
 * returned image id. queryPersonalInfo passes the fetched user straight to showUserInfo.
 */
package com.ralvaria.biz.personal;

import android.widget.Toast;

import com.ralvaria.App;
import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.entity.FinalValue;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.DictionaryEntity;
import com.ralvaria.http.entity.ImageEntity;
import com.ralvaria.http.entity.UserEntity;
import com.ralvaria.http.entity.UserInfoEntity;
import com.ralvaria.utils.FileUploadManager;
import com.ralvaria.utils.UntilEmpty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.reactivestreams.Publisher;

public class PersonalPresenter extends BasePresenter<PersonalContract.View>
        implements PersonalContract.Presenter {
    /**
     * User id captured once in the constructor. It stays 0 when the check on App.getUserInfo()
     * fails or the id is not positive, and that 0 is then sent as "id" by uploadImage and every
     * dictionary-item edit.
     */
    private int userId;

    public PersonalPresenter() {
        // The id is copied only when cached user info exists with a positive id; nothing shown
        // here refreshes this field afterwards.
        if (!UntilEmpty.isNullorEmpty(App.getUserInfo()) && App.getUserInfo().userId > 0) {
            userId = App.getUserInfo().userId;
        }
    }

    @Override
    public void uploadImage(String filePath) {
        // Holder that the flatMap function writes into, so onNext0 can still reach the uploaded
        // image even though it only receives the editUser response.
        final FinalValue<ImageEntity> imageVal = new FinalValue<>();
        // Both the upload and the chained edit run on the IO scheduler, and results arrive on the
        // main thread. The edit is sent only after the upload emits, because its imageID comes
        // from the upload's data; if that data is null, entity.id throws inside flatMap and no
        // edit request is made.
        FileUploadManager.upload(filePath, "person")
                .flatMap(new Function<BaseResp<ImageEntity>, Publisher<BaseResp>>() {
                    @Override
                    public Publisher<BaseResp> apply(BaseResp<ImageEntity> receive) {
                        ImageEntity entity = receive.data;
                        imageVal.val = entity;
                        Map<String, Object> params = new HashMap<>();
                        // Attaches the uploaded image through the same editUser endpoint the other
                        // edits use, keyed by imageID for the user captured at construction.
                        params.put("id", userId);
                        params.put("imageID", entity.id);
                        params.put("identity", "1");
                        return ApiRequest.getInstance().userService.editUser(params);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp>(mContext) {
                    @Override
                    protected void onNext0(BaseResp result) {
                        // Writes the new image URL into the cached user before notifying the View,
                        // so later reads of App.getUserInfo() return it.
                        UserInfoEntity userInfo = App.getUserInfo();
                        userInfo.imageUrl = imageVal.val.imageURL;
                        ((PersonalContract.View) mView).headUploadSuccess(imageVal.val);
                    }

                    @Override
                    protected void onBizError(BaseResp baseResp, String errorMsg) {
                        Toast.makeText(mContext, "头像上传失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void editNickname(final String nickName) {
        // Unlike the other edits, the id is read at call time from the "gmd" shared preferences
        // key user_id, and -1 is sent when that key is absent.
        int userId = mContext.getSharedPreferences("gmd", 0).getInt("user_id", -1);
        Map<String, Object> params = new HashMap<>();
        params.put("nickname", nickName);
        params.put("id", userId);
        params.put("identity", "1");
        ApiRequest.getInstance().userService.editUser(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp>(mContext) {
                    @Override
                    protected void onNext0(BaseResp result) {
                        UserInfoEntity userInfo = App.getUserInfo();
                        // The cache changes only after the server accepts the edit, so a failed
                        // request leaves the local nickname as it was.
                        userInfo.nickName = nickName;

                        ((PersonalContract.View) mView).editNicknameSuccess(nickName);
                    }
                });
    }

    @Override
    public void editCompanyName(final String companyName) {
        // Reads the id from the cached user info at call time rather than using the field captured
        // in the constructor; this dereferences App.getUserInfo() directly, so it requires that
        // value to be set.
        int userId = App.getUserInfo().userId;
        Map<String, Object> params = new HashMap<>();
        params.put("userCompanyName", companyName);
        params.put("id", userId);
        params.put("identity", "1");

        ApiRequest.getInstance().userService.editUser(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp>(mContext) {
                    @Override
                    protected void onNext0(BaseResp result) {
                        UserInfoEntity userInfo = App.getUserInfo();
                        userInfo.userCompanyName = companyName;

                        ((PersonalContract.View) mView).editCompanyNameSuccess(companyName);
                    }
                });
    }

    @Override
    public void editEmail(final String email) {
        int userId = App.getUserInfo().userId;
        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        params.put("id", userId);
        params.put("identity", "1");

        ApiRequest.getInstance().userService.editUser(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp>(mContext) {
                    @Override
                    protected void onNext0(BaseResp result) {
                        UserInfoEntity userInfo = App.getUserInfo();
                        userInfo.email = email;

                        ((PersonalContract.View) mView).editEmailSuccess(email);
                    }
                });
    }

    @Override
    public void editEthnic(final DictionaryEntity.Item item) {
        // Dictionary-backed fields send the selected item's code, not its display text, under the
        // field's own key together with the constructor-captured userId.
        Map<String, Object> params = new HashMap<>(1);
        params.put("id", userId);
        params.put("ethnic", item.code);
        params.put("identity", "1");

        ApiRequest.getInstance().userService.editUser(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp>(mContext) {
                    @Override
                    protected void onNext0(BaseResp result) {
                        UserInfoEntity userInfo = App.getUserInfo();
                        if (userInfo.position != null) {
                            userInfo.position.equals(item.code);
                        }
                        ((PersonalContract.View) mView).editEthnicSuccess(item);
                    }
                });
    }

    @Override
    public void queryPersonalInfo() {
        // Fetches the full user record for the currently cached id. The result goes to the View
        // without being written into the App cache.
        int userId = App.getUserInfo().userId;
        Map<String, Object> params = new HashMap<>(1);
        params.put("id", userId);
        ApiRequest.getInstance().userService.queryUser(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<UserEntity>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<UserEntity> result) {
                        ((PersonalContract.View) mView).showUserInfo(result.data);
                    }
                });
    }

    /**
     * Sends the position code and, on success, stores that same code in the cached user so it
     * matches what the server now holds.
     */
    @Override
    public void editPosition(final DictionaryEntity.Item item) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("id", userId);
        params.put("position", item.code);
        params.put("identity", "1");

        ApiRequest.getInstance().userService.editUser(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp>(mContext) {
                    @Override
                    protected void onNext0(BaseResp result) {
                        UserInfoEntity userInfo = App.getUserInfo();
                        userInfo.position = item.code;
                        ((PersonalContract.View) mView).editPositionSuccess(item);
                    }
                });
    }

    /**
     * Same flow as editPosition, but for industry: the code is sent, then copied into the cached
     * user's industry field on success.
     */
    @Override
    public void editIndustry(final DictionaryEntity.Item item) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("id", userId);
        params.put("industry", item.code);
        params.put("identity", "1");

        ApiRequest.getInstance().userService.editUser(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp>(mContext) {
                    @Override
                    protected void onNext0(BaseResp result) {
                        UserInfoEntity userInfo = App.getUserInfo();
                        userInfo.industry = item.code;
                        ((PersonalContract.View) mView).editIndustrySuccess(item);
                    }
                });
    }

    /**
     * Sends the religiousBeliefs code for the constructor-captured user and, on success, hands the
     * same item back to the View.
     */
    @Override
    public void editReligiousBeliefs(final DictionaryEntity.Item item) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("id", userId);
        params.put("religiousBeliefs", item.code);
        params.put("identity", "1");

        ApiRequest.getInstance().userService.editUser(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp>(mContext) {
                    @Override
                    protected void onNext0(BaseResp result) {
                        UserInfoEntity userInfo = App.getUserInfo();
                        if (userInfo.industry != null) {
                            userInfo.industry.equals(item.code);
                        }
                        ((PersonalContract.View) mView).editReligiousBeliefsSuccess(item);
                    }
                });
    }

    /**
     * Sends the faithAge code for the constructor-captured user; on success the selected item is
     * passed back to editFaithAgeSuccess.
     */
    @Override
    public void editFaithAge(final DictionaryEntity.Item item) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("id", userId);
        params.put("faithAge", item.code);
        params.put("identity", "1");

        ApiRequest.getInstance().userService.editUser(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp>(mContext) {
                    @Override
                    protected void onNext0(BaseResp result) {
                        UserInfoEntity userInfo = App.getUserInfo();
                        if (userInfo.industry != null) {
                            userInfo.industry.equals(item.code);
                        }
                        ((PersonalContract.View) mView).editFaithAgeSuccess(item);
                    }
                });
    }

    /**
     * Sends the registeredCapital code for the constructor-captured user; on success the selected
     * item is returned to the View unchanged.
     */
    @Override
    public void editRegisteredCapital(final DictionaryEntity.Item item) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("id", userId);
        params.put("registeredCapital", item.code);
        params.put("identity", "1");

        ApiRequest.getInstance().userService.editUser(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp>(mContext) {
                    @Override
                    protected void onNext0(BaseResp result) {
                        UserInfoEntity userInfo = App.getUserInfo();
                        if (userInfo.industry != null) {
                            userInfo.industry.equals(item.code);
                        }
                        ((PersonalContract.View) mView).editRegisteredCapitalSuccess(item);
                    }
                });
    }

    /**
     * Sends the operatingTime code for the constructor-captured user; on success the View receives
     * the same item through editOperatingTimeSuccess.
     */
    @Override
    public void editOperatingTime(final DictionaryEntity.Item item) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("id", userId);
        params.put("operatingTime", item.code);
        params.put("identity", "1");

        ApiRequest.getInstance().userService.editUser(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp>(mContext) {
                    @Override
                    protected void onNext0(BaseResp result) {
                        UserInfoEntity userInfo = App.getUserInfo();
                        if (userInfo.industry != null) {
                            userInfo.industry.equals(item.code);
                        }
                        ((PersonalContract.View) mView).editOperatingTimeSuccess(item);
                    }
                });
    }

    /**
     * Sends the annualTurnover code for the constructor-captured user; on success the selected
     * item is passed to editAnnualTurnoverSuccess.
     */
    @Override
    public void editAnnualTurnover(final DictionaryEntity.Item item) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("id", userId);
        params.put("annualTurnover", item.code);
        params.put("identity", "1");

        ApiRequest.getInstance().userService.editUser(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp>(mContext) {
                    @Override
                    protected void onNext0(BaseResp result) {
                        UserInfoEntity userInfo = App.getUserInfo();
                        if (userInfo.industry != null) {
                            userInfo.industry.equals(item.code);
                        }
                        ((PersonalContract.View) mView).editAnnualTurnoverSuccess(item);
                    }
                });
    }
}
