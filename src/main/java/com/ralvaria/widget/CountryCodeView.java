/*
 * Compound view that shows a country flag and a "+code" phone prefix and lets the user pick
 * another country. It starts with a built-in entry. A click opens CountryCodeDialog with the
 * cached list, or, when nothing is cached yet, with a list fetched from the server and then
 * cached. The chosen entity is held in mobileCountryEntity and mirrored into the text, the text
 * view's tag (the bare code without "+") and the flag image. The context must be a
 * FragmentActivity, because the dialog is shown through its fragment manager.
 */
package com.ralvaria.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvaria.R;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.MobileCountryEntity;
import com.ralvaria.utils.GlideApp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CountryCodeView extends LinearLayout implements View.OnClickListener {

    /**
     * Cached country list; it stays null until setmData is called or the first successful fetch in
     * onClick fills it.
     */
    private List<MobileCountryEntity> mData;

    private TextView tvCode;
    private ImageView ivCountry;

    private Context mContext;

    private MobileCountryEntity mobileCountryEntity;

    public CountryCodeView(Context context) {
        this(context, null);
    }

    public CountryCodeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.CountryCodeView);
        // When the attributes are absent, the text colour defaults to white and the flag is shown.
        // recycle frees the TypedArray once both values are read.
        int color = ta.getColor(R.styleable.CountryCodeView_tvCodeColor, ContextCompat.getColor(mContext, R.color.white));
        boolean showFlag = ta.getBoolean(R.styleable.CountryCodeView_showFlag, true);
        ta.recycle();

        LayoutInflater.from(mContext).inflate(R.layout.view_country_code, this);
        ivCountry = (ImageView) findViewById(R.id.iv_country);
        ivCountry.setVisibility(showFlag ? VISIBLE:GONE);
        tvCode = (TextView) findViewById(R.id.tv_code);
        tvCode.setTextColor(color);
        // Default selection before any list is known: phone code 86, so the text reads "+86". Its
        // flag comes from the local mipmap rather than from this URL.
        mobileCountryEntity = new MobileCountryEntity("https://flags.example/flag/%E4%B8%AD%E5%9B%BD.jpg?x-oss-process=image/resize,l_50", "86", "中国", "China");
        tvCode.setText("+" + mobileCountryEntity.phoneCode);
        tvCode.setTag(mobileCountryEntity.phoneCode);
        GlideApp.with(mContext).load(R.mipmap.icon_flag).into(ivCountry);
        setGravity(Gravity.CENTER);
        setOnClickListener(this);
    }

    public List<MobileCountryEntity> getmData() {
        return mData;
    }

    public void setmData(List<MobileCountryEntity> mData) {
        this.mData = mData;
    }

    public void setInitValue(String countryCode){
        // Requires mData to be set first, because a null list cannot be iterated. The first entry
        // whose countryCode equals the argument becomes the selection; with no match, the current
        // selection and display stay unchanged.
        for (MobileCountryEntity mobileCountryEntity:mData){
            if (countryCode.equals(mobileCountryEntity.countryCode)){
                this.mobileCountryEntity = mobileCountryEntity;
                tvCode.setText("+" + mobileCountryEntity.phoneCode);
                tvCode.setTag(mobileCountryEntity.phoneCode);
                GlideApp.with(mContext).load(mobileCountryEntity.flagImageURL).into(ivCountry);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A cached list avoids a second request. The fetched list is stored before the dialog
        // opens, so later clicks take this branch.
        if (mData != null) {
            showCountryCodeList(mData);
        } else {
            ApiRequest.getInstance().commonService.getCountryCodeList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpProgressSubscriber<BaseResp<List<MobileCountryEntity>>>(mContext) {
                        @Override
                        protected void onNext0(BaseResp<List<MobileCountryEntity>> data) {
                            mData = data.data;
                            showCountryCodeList(mData);
                        }
                    });
        }
    }

    public void showCountryCodeList(List<MobileCountryEntity> data) {
        // Copied into an ArrayList because newInstance needs that type for the bundle.
        CountryCodeDialog dialog = CountryCodeDialog.newInstance(new ArrayList<>(data));
        dialog.setCallback(new CountryCodeDialog.ICallback() {
            @Override
            public void onSelected(MobileCountryEntity country) {
                mobileCountryEntity = country;
                tvCode.setText("+" + mobileCountryEntity.phoneCode);
                tvCode.setTag(mobileCountryEntity.phoneCode);
                GlideApp.with(mContext).load(country.flagImageURL).into(ivCountry);
            }
        });
        // The cast throws if the view was built with a context that is not a FragmentActivity.
        FragmentActivity activity = (FragmentActivity) mContext;
        dialog.show(activity.getSupportFragmentManager(), "dialog");
    }

    public MobileCountryEntity getSelectedCode(){
        return mobileCountryEntity;
    }
}
