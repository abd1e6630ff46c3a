/*
 * Shows an update prompt built from an UpdateEntity and hands the APK download to MyIntentService.
 * The constructor fills the version label. For a forced upgrade it starts the download at once;
 * otherwise the download starts only when the update text is tapped. The close icon just dismisses
 * the dialog, and both download paths pass the same URL and target file.
 */
package com.ralvaria.biz.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvaria.R;
import com.ralvaria.http.entity.UpdateEntity;
import com.ralvaria.utils.update.MyIntentService;

public class UpdateDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView tvUpdata;
    private ImageView ivClose;
    private TextView tvVersion;
    private UpdateEntity updateEntity;

    public UpdateDialog(@NonNull Context context, UpdateEntity updateEntity) {
        super(context, R.style.CustomDialogStyle);
        setContentView(R.layout.dialog_update);

        this.updateEntity = updateEntity;
        mContext = context;

        ivClose = findViewById(R.id.iv_close);
        tvVersion = findViewById(R.id.tv_version);
        tvUpdata = findViewById(R.id.tv_updata);

        ivClose.setOnClickListener(this);
        tvUpdata.setOnClickListener(this);

        // The label is the display version followed directly by the update_string resource, with
        // no separator added here.
        tvVersion.setText(updateEntity.getDisplayVersion()+mContext.getResources().getString(R.string.update_string));

        // Forced upgrades start downloading immediately
        if(updateEntity.getIsForceUpgrade().equals("yes")){
            String url = updateEntity.getDownloadUrl();
            // The APK target is gmd.apk at the root of external storage, the same path onClick
            // builds.
            String apk_path = Environment.getExternalStorageDirectory().getPath() + "/gmd.apk";
            MyIntentService.startUpdateService(mContext,url,apk_path);
        }

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_close){
            this.dismiss();
        } else if(v.getId() == R.id.tv_updata){
            String url = updateEntity.getDownloadUrl();
            String apk_path = Environment.getExternalStorageDirectory().getPath() + "/gmd.apk";
            MyIntentService.startUpdateService(mContext,url,apk_path);
        }
    }
}
