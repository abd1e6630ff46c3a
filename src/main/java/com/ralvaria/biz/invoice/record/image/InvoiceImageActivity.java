/*
 * Shows the image of one invoice record, identified by the imageID of the entity passed under
 * "record". A save action in the title bar downloads the same imageID and writes the bytes to the
 * gallery. The download and the write both run on the io scheduler, and the success and failure
 * toasts run on the main thread.
 */
package com.ralvaria.biz.invoice.record.image;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.ralvaria.R;
import com.ralvaria.common.base.BaseUIActivity;
import com.ralvaria.common.utils.StringUtil;
import com.ralvaria.common.widget.TitleBar;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.InvoiceEntity;
import com.ralvaria.utils.FileUtil;
import com.ralvaria.utils.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class InvoiceImageActivity extends BaseUIActivity {

    InvoiceEntity entity;

    @BindView(R.id.image)
    ImageView image;


    @Override
    protected int setContentResId() {
        return R.layout.activity_invoice_image;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(R.string.invoice);
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(view -> finish());

        // The action is registered before entity is assigned below, but performAction only runs on
        // a later click, by which time entity is set.
        mTitleBar.addAction(new TitleBar.TextAction("保存") {
            @Override
            public void performAction(View view) {
                // Without an imageID there is nothing to fetch, so only a toast is shown and no
                // request is made.
                if (StringUtil.isNotEmpty(entity.imageID)) {
                    downloadAndSave();
                }else{
                    Toast.makeText(mContext, R.string.invoice_pic_not_found, Toast.LENGTH_SHORT).show();
                }
            }
        });

        entity = getIntent().getParcelableExtra("record");

        ImageLoader.getInstance().bindImage(mContext, image, entity.imageID, R.color.white);
    }

    /**
     * The returned Disposable is not kept, and the lint warning about that is suppressed here.
     */
    @SuppressLint("CheckResult")
    private void downloadAndSave(){
        ApiRequest.getInstance().commonService.download(entity.imageID)
                .subscribeOn(Schedulers.io())
                .map(responseBody -> {
                    // Because of subscribeOn, this write runs on the io thread. Any exception it
                    // throws skips the success branch and goes down the error path.
                    FileUtil.saveImageToGallery(mContext, responseBody.byteStream());
                    // Always true once the write returns, so the check in the success consumer
                    // always passes.
                    return true;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> Toast.makeText(mContext, R.string.save_fail, Toast.LENGTH_SHORT).show())
                .subscribe(success -> {
                    if (success) {
                        Toast.makeText(mContext, R.string.save_success, Toast.LENGTH_SHORT).show();
                    }
                }, throwable -> {
                    // already reported by doOnError
                });
    }
}
