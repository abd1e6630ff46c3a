/*
 * Declares Retrofit calls for the home feed: menus, article paging and search, article detail and
 * comments, interaction tags and posts, article likes, relay and browse counters, puzzled lists
 * and details, activity sign-up and cancellation, favorites, and app version checks. Every method
 * posts a map and returns a cold Flowable of BaseResp, so nothing is sent until subscription. Some
 * paths are declared twice under different names or result types, so one endpoint can be read into
 * more than one entity class.
 */
package com.ralvaria.http.service;

import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.http.entity.CollectionEntity;
import com.ralvaria.http.entity.CurrentCourseEntity;
import com.ralvaria.http.entity.HomeCommentEntity;
import com.ralvaria.http.entity.HomeContentEntity;
import com.ralvaria.http.entity.HomeDetailEntity;
import com.ralvaria.http.entity.HomeMenuEntity;
import com.ralvaria.http.entity.InteractTagEntity;
import com.ralvaria.http.entity.InteractionTagEntity;
import com.ralvaria.http.entity.PuzzledDetailsCommentEntity;
import com.ralvaria.http.entity.PuzzledListEntity;
import com.ralvaria.http.entity.UpdateEntity;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface HomeService {
    @POST("/app/api/content/indexmenuinfo/showList")
    Flowable<BaseResp<List<HomeMenuEntity>>> loadMenu(@Body Map<String, Object> body);

    /**
     * loadArticle and searchlist both decode into HomeContentEntity, so paged results and search
     * results share one shape.
     */
    @POST("/app/api/content/contentinfo/showPageQuery")
    Flowable<BaseResp<HomeContentEntity>> loadArticle(@Body Map<String, Object> body);

    @POST("/app/api/content/contentinfo/search")
    Flowable<BaseResp<HomeContentEntity>> searchlist(@Body Map<String, Object> body);

    @POST("/app/api/content/contentinfo/showFind")
    Flowable<BaseResp<HomeDetailEntity>> loadDetail(@Body Map<String, Object> body);

    @POST("/app/api/comment/commentinfo/pageArticleCommentDetail")
    Flowable<BaseResp<HomeCommentEntity>> loadComment(@Body Map<String, Object> body);

    @POST("/app/api/comment/commentinfo/saveArticleComment")
    Flowable<BaseResp<Object>> addComment(@Body Map<String, Object> body);

    /**
     * This posts to the same path as listInteractDetail, but this method maps the list into
     * InteractTagEntity and the other into InteractionTagEntity, so any change to that response
     * has to be reflected in both entities.
     */
    @POST("/app/api/content/taginfo/listInteractDetail")
    Flowable<BaseResp<List<InteractTagEntity>>> loadInteractTag(@Body Map<String, Object> body);

    //发表互动
    @POST("/app/api/course/courseInteract/save")
    Flowable<BaseResp<Object>> addcourseInteract(@Body Map<String, Object> body);

    /**
     * Article likes use likeOrCancelArticle, while course comment likes in CourseService use
     * likeOrCancelComment.
     */
    @POST("/app/api/comment/likeinfo/likeOrCancelArticle")
    Flowable<BaseResp<Object>> praise(@Body Map<String, Object> body);

    /**
     * addRelayCount and addBrowseCount only raise counters, and their data is typed as Object.
     */
    @POST("/app/api/content/contentstatistics/addRelayCount")
    Flowable<BaseResp<Object>> addRelayCount(@Body Map<String, Object> body);

    @POST("/app/api/content/contentstatistics/addBrowseCount")
    Flowable<BaseResp<Object>> addBrowseCount(@Body Map<String, Object> body);

    @POST("/app/api/comment/commentinfo/pageConfusedCommentDetail")
    Flowable<BaseResp<PuzzledDetailsCommentEntity>> loadpuzzledComment(@Body Map<String, Object> body);

    @POST("/app/api/content/puzzled/showPageQuery")
    Flowable<BaseResp<PuzzledListEntity>> loadpuzzledList(@Body Map<String, Object> body);

    @POST("/app/api/course/courseInteract/currentCourseInteract")
    Flowable<BaseResp<CurrentCourseEntity>> currentCourseInteract(@Body Map<String, Object> body);

    /**
     * A single puzzled item is decoded into the nested list-entry type of PuzzledListEntity, so
     * detail views and list rows share one class.
     */
    @POST("/app/api/content/puzzled/showFind")
    Flowable<BaseResp<PuzzledListEntity.PageBean.ListBean>> loadpuzzledFind(@Body Map<String, Object> body);

    @POST("/app/api/user/useractivity/signUpActivity")
    Flowable<BaseResp<Object>> enrollActivity(@Body Map<String, Object> body);

    @POST("/app/api/user/useractivity/cancelActivityRegistration")
    Flowable<BaseResp<Object>> cancelEnrollActivity(@Body Map<String, Object> body);

    /**
     * sendInteract posts to the same courseInteract/save path as addcourseInteract, so both
     * publish an interaction with the map given.
     */
    @POST("/app/api/course/courseInteract/save")
    Flowable<BaseResp<Object>> sendInteract(@Body Map<String, Object> body);

    @POST("/app/api/content/taginfo/listInteractDetail")
    Flowable<BaseResp<List<InteractionTagEntity>>> listInteractDetail(@Body Map<String, Object> body);

    @POST("/app/api/user/userfavorite/operateFavorite")
    Flowable<BaseResp<CollectionEntity>> collection(@Body Map<String, Object> body);

    /**
     * checkversion and update call different upgrade paths but both decode into UpdateEntity.
     */
    @POST("/app/api/upgrade/packageUpgrade/cheackVersion")
    Flowable<BaseResp<UpdateEntity>> checkversion(@Body Map<String, Object> body);

    @POST("/app/api/upgrade/packageUpgrade/getVersionDowloadUrlByOstype")
    Flowable<BaseResp<UpdateEntity>> update(@Body Map<String, Object> body);

}
