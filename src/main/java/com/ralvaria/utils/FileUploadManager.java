package com.ralvaria.utils;

import android.graphics.Bitmap;

import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.ImageEntity;
import com.ralvaria.http.entity.OSSSignEntity;
import com.ralvaria.http.service.CommonService;

import io.reactivex.Flowable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads an image in three steps: the server signs the upload (body keys "suffix" and "type"),
 * the file goes as a form post to the signed host, then the server records the image at its
 * expected URL (body keys "imageURL" and "type") and answers with the image record. A step the
 * server refuses ends the stream with an error carrying the server's message.
 */
public class FileUploadManager {

    /**
     * Sends the bitmap compressed as suffix ("png" or else JPEG).
     */
    public static Flowable<BaseResp<ImageEntity>> upload(Bitmap bitmap, String suffix, String type) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress("png".equalsIgnoreCase(suffix) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        return upload(RequestBody.create(MediaType.parse("image/" + suffix), out.toByteArray()), suffix, type);
    }

    /**
     * Sends the file as it is; its name's ending is the suffix.
     */
    public static Flowable<BaseResp<ImageEntity>> upload(String filePath, String type) {
        String suffix = filePath.substring(filePath.lastIndexOf('.') + 1);
        return upload(RequestBody.create(MediaType.parse("image/" + suffix), new File(filePath)), suffix, type);
    }

    private static Flowable<BaseResp<ImageEntity>> upload(RequestBody file, String suffix, String type) {
        CommonService service = ApiRequest.getInstance().commonService;
        Map<String, Object> params = new HashMap<>();
        params.put("suffix", suffix);
        params.put("type", type);
        return service.getOSSSignInfo(params)
                .flatMap(resp -> {
                    OSSSignEntity sign = checked(resp).data;
                    MultipartBody body = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("key", sign.dir + sign.fileName)
                            .addFormDataPart("policy", sign.policy)
                            .addFormDataPart("OSSAccessKeyId", sign.accessid)
                            .addFormDataPart("success_action_status", "200")
                            .addFormDataPart("signature", sign.signature)
                            .addFormDataPart("file", sign.fileName, file)
                            .build();
                    Map<String, Object> image = new HashMap<>();
                    image.put("imageURL", sign.expectPicUrl);
                    image.put("type", type);
                    return service.uploadOss(sign.host, body)
                            .flatMap(answer -> service.saveImage(image));
                })
                .map(FileUploadManager::checked);
    }

    private static <T> BaseResp<T> checked(BaseResp<T> resp) {
        if (!"0".equals(resp.errorCode)) {
            throw new IllegalStateException(resp.errorMsg);
        }
        return resp;
    }
}
