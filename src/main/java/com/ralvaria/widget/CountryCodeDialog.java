/*
 * Shows a list of countries, each with a flag and a name, in a dialog and reports the entry the
 * user taps. newInstance packs the list into the fragment arguments, and initView reads it back
 * into a RecyclerView backed by a BaseQuickAdapter. An item click passes the entity to the
 * registered ICallback and then dismisses the dialog. The callback is optional, and setCallback
 * must run before a tap for the selection to be delivered.
 */
package com.ralvaria.widget;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralvaria.R;
import com.ralvaria.common.base.BaseDialog;
import com.ralvaria.http.entity.MobileCountryEntity;
import com.ralvaria.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CountryCodeDialog extends BaseDialog {

    @BindView(R.id.list)
    RecyclerView recyclerView;
    Adapter mAdapter;

    private ICallback mCallback;

    @Override
    protected void setPercent(Percent percent) {
        // Fractions of the available size handed to BaseDialog through its Percent object: 0.6 of
        // the width and 0.5 of the height.
        percent.widthPercent = 0.6;
        percent.heightPercent = 0.5;
    }

    @Override
    protected void initView(Dialog dialog) {

        // Fully transparent ARGB colour, so only the inflated layout is drawn and not the default
        // window background. recyclerView is dereferenced below, so the @BindView injection must
        // already have happened.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Reads the list stored under the "list" key; without newInstance the arguments are null
        // and this call fails.
        List<MobileCountryEntity> list = getArguments().getParcelableArrayList("list");
        mAdapter = new Adapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                MobileCountryEntity mobileCountryEntity = (MobileCountryEntity) adapter.getItem(position);
                // Without a registered callback, the tap only closes the dialog.
                if (mCallback != null) {
                    mCallback.onSelected(mobileCountryEntity);
                }
                dismiss();
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.dialog_coutry_code;
    }

    public static CountryCodeDialog newInstance(ArrayList<MobileCountryEntity> data) {
        CountryCodeDialog dialog = new CountryCodeDialog();

        Bundle bundle = new Bundle();
        // The parameter must be an ArrayList because putParcelableArrayList requires one, and the
        // key must match the one read in initView.
        bundle.putParcelableArrayList("list", data);
        dialog.setArguments(bundle);
        return dialog;
    }

    private class Adapter extends BaseQuickAdapter<MobileCountryEntity, BaseViewHolder> {
        public Adapter(@Nullable List<MobileCountryEntity> data) {
            super(R.layout.adapter_country_code, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MobileCountryEntity item) {
            // Binds one row: the country name as text and the flag URL loaded as a circular image.
            helper.setText(R.id.name, item.countryName);
            ImageLoader.getInstance().bindCircleImage(mContext, (ImageView) helper.getView(R.id.image), item.flagImageURL);
        }
    }

    public interface ICallback {
        void onSelected(MobileCountryEntity country);
    }

    public void setCallback(ICallback callback) {
        this.mCallback = callback;
    }

}
