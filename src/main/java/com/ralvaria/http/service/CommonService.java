/*
 * Declares Retrofit calls for shared lookups: country dialing codes, provinces, cities, countries
 * and dictionary codes, plus OSS upload signing, ID card and passport OCR, saving image records,
 * and raw download and upload to any URL. Each method returns a cold Flowable, so a request goes
 * out only when something subscribes, and each new subscription sends a new call. Paths that start
 * with a slash resolve against the host of the base URL and replace any path that base URL has.
 */
package com.ralvaria.http.service;

import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.http.entity.CityEntity;
import com.ralvaria.http.entity.CountryEntity;
import com.ralvaria.http.entity.DictionaryEntity;
import com.ralvaria.http.entity.IdCardEntity;
import com.ralvaria.http.entity.ImageEntity;
import com.ralvaria.http.entity.MobileCountryEntity;
import com.ralvaria.http.entity.OSSSignEntity;
import com.ralvaria.http.entity.PassportEntity;
import com.ralvaria.http.entity.ProvinceEntity;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface CommonService {

    /**
     * This method has no body parameter, so Retrofit sends an empty request body with this POST.
     */
    @POST("/app/api/config/country/listHaveIconUrl")
    Flowable<BaseResp<List<MobileCountryEntity>>> getCountryCodeList();

    @POST("/app/api/config/sysarea/province")
    Flowable<BaseResp<List<ProvinceEntity>>> getProvince(@Body Map<String, Object> body);

    @POST("/app/api/config/sysarea/city")
    Flowable<BaseResp<List<CityEntity>>> getCity(@Body Map<String, Object> body);

    /**
     * The body is a plain list of strings, sent as the whole request body rather than as a map of
     * named fields.
     */
    @POST("/app/api/config/sysarea/country")
    Flowable<BaseResp<List<CountryEntity>>> getCountry(@Body List<String> list);

    @POST("/app/api/config/codecode/getCodeArrayList")
    Flowable<BaseResp<DictionaryEntity>> getDictionary(@Body List<String> list);

    @POST("/app/api/aliyunoss/getSignInfo")
    Flowable<BaseResp<OSSSignEntity>> getOSSSignInfo(@Body Map<String, Object> paramKeys);

    @POST("/app/api/imgocr/ocr/ocrIdcard")
    Flowable<BaseResp<IdCardEntity>> OCRIdCard(@Body JsonObject jsonObject);

    @POST("/app/api/imgocr/ocr/ocrPassport")
    Flowable<BaseResp<PassportEntity>> OCRPassport(@Body JsonObject jsonObject);

    @POST("/app/api/config/imageinfo/save")
    Flowable<BaseResp<ImageEntity>> saveImage(@Body Map<String, Object> paramKeys);

    /**
     * The annotation has no path, so the full URL given at call time is used, and the raw
     * ResponseBody comes back without a BaseResp wrapper.
     */
    @GET
    Flowable<ResponseBody> download(@Url String url);

    /**
     * The URL is supplied per call, and the multipart body is posted as is; the reply is read as a
     * bare String and not as a BaseResp.
     */
    @POST
    Flowable<String> uploadOss(@Url String url, @Body MultipartBody file);

}
