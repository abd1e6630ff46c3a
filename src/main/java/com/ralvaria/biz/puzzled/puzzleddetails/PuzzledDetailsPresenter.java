/*
 * Drives a puzzle entry's detail screen and the comments under it. Each method builds a request
 * map and sends it through a service on the ApiRequest singleton on an io thread. It then passes
 * the decoded BaseResp to the bound view on the Android main thread. The methods share no state
 * beyond the inherited mContext and mView, and no call depends on another having run first.
 * Posting a comment or a reply does not hand data back: it calls the view's refresh instead.
 */
package com.ralvaria.biz.puzzled.puzzleddetails;

import android.util.Log;

import com.ralvaria.App;
import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.PuzzledDetailsCommentEntity;
import com.ralvaria.http.entity.PuzzledListEntity;
import com.ralvaria.http.entity.ReplyInfo;
import com.ralvaria.utils.ToastManage;
import com.ralvaria.utils.UntilEmpty;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class PuzzledDetailsPresenter extends BasePresenter<PuzzledDetailsContract.View> implements PuzzledDetailsContract.Presenter {
    @Override
    public void loadData(int id) {

        // The body is a flat map holding only the entry id under the key "id".
        Map<String, Object> jsonObject = new HashMap<>();
        JsonObject parameterObject = new JsonObject();
        jsonObject.put("id", id);

        // The single entry arrives typed as PuzzledListEntity.PageBean.ListBean, which is the same
        // bean used for rows of the list.
        ApiRequest.getInstance().homeService.loadpuzzledFind(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<PuzzledListEntity.PageBean.ListBean>>(mContext,"") {
                    @Override
                    protected void onNext0(BaseResp<PuzzledListEntity.PageBean.ListBean> puzzledListBaseResp) {
                        // The view is called only when errorCode is the string "0" and data is
                        // non-null, so any other response leaves the screen unchanged here.
                        if (puzzledListBaseResp.errorCode.equals("0")) {
                            if (puzzledListBaseResp.data != null) {
                                ((PuzzledDetailsContract.View) mView).loadDataresult(puzzledListBaseResp.data);
                            }
                        }
                    }
                });
    }

    @Override
    public void initlist(int pageNum, int pageSize,int id) {
        // Builds the nested body
        // {"page":{"orderBy":"","pageNum":n,"pageSize":s},"parameter":{"targetID":id}}; for
        // example, pageNum 2 with pageSize 10 asks for the second ten comments on entry id.
        Map<String, Object> jsonObject = new HashMap<>();
        JsonObject pageObject = new JsonObject();
        pageObject.addProperty("orderBy","");
        pageObject.addProperty("pageNum",pageNum);
        pageObject.addProperty("pageSize",pageSize);
        JsonObject parameterObject = new JsonObject();
        parameterObject.addProperty("targetID",id);
        jsonObject.put("page", pageObject);
        jsonObject.put("parameter", parameterObject);
        ApiRequest.getInstance().homeService.loadpuzzledComment(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<PuzzledDetailsCommentEntity>>(mContext,"") {
                    @Override
                    protected void onNext0(BaseResp<PuzzledDetailsCommentEntity> puzzledListBaseResp) {
                        // Unlike loadData, this path checks neither errorCode nor data, so
                        // loadCommentResult receives data as it came, null included.
                        Log.d("mmmmmm", "onNext0: "+puzzledListBaseResp.toString());
                        ((PuzzledDetailsContract.View) mView).loadCommentResult(puzzledListBaseResp.data);
                    }
                });
    }

    @Override
    public void jubao(int id) {
        // A report sends only the entry id; the user is not part of this request body.
        Map<String, Object> jsonObject = new HashMap<>();
        JsonObject parameterObject = new JsonObject();
        jsonObject.put("id", id);

        ApiRequest.getInstance().userService.jubaoPuzzled(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<Object>>(mContext,"") {
                    @Override
                    protected void onNext0(BaseResp<Object> puzzledListBaseResp) {
                        // The view gets the response's data object only when the call succeeds and
                        // data is non-null.
                        if (puzzledListBaseResp.errorCode.equals("0")) {
                            if (puzzledListBaseResp.data != null) {
                                ((PuzzledDetailsContract.View) mView).loadJubaoResult(puzzledListBaseResp.data);
                            }
                        }
                    }
                });
    }

    @Override
    public void comment(int userid, int tagid, String content) {
        // A new comment carries the author in userID, the puzzle entry in targetID and the text in
        // commentContent.
        Map<String, Object> jsonObject = new HashMap<>();
        JsonObject parameterObject = new JsonObject();
        jsonObject.put("userID", userid);
        jsonObject.put("targetID", tagid);
        jsonObject.put("commentContent", content);

        ApiRequest.getInstance().userService.commentPuzzled(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<Object>>(mContext,"") {
                    @Override
                    protected void onNext0(BaseResp<Object> puzzledListBaseResp) {
                        // Refresh runs only on errorCode "0" with non-null data, so a success that
                        // carries no data does not reload the screen.
                        if (puzzledListBaseResp.errorCode.equals("0")) {
                            if (puzzledListBaseResp.data != null) {

                                ((PuzzledDetailsContract.View) mView).refresh();
                            }
                        }
                    }
                });
    }

    @Override
    public void reportcomment(int userId, int Beuser, int commentid, String content) {
        // A reply names the author, the user being replied to and the comment; note the key is
        // spelled commentinfoID here but commentInfoID in praise and gethuifu, and each is sent
        // exactly as written.
        Map<String, Object> jsonObject = new HashMap<>();
        jsonObject.put("userID", userId);
        jsonObject.put("beReplyUserID", Beuser);
        jsonObject.put("commentinfoID", commentid);
        jsonObject.put("replyContent", content);

        // This subscriber calls refresh on any response it delivers, without looking at errorCode.
        ApiRequest.getInstance().courseService.reportcomment(jsonObject).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<Object>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<Object> stringBaseResp) {
                        ((PuzzledDetailsContract.View) mView).refresh();
                    }
                });
    }

    @Override
    public void praise(PuzzledDetailsCommentEntity.PageBean.ListBean targetID) {
        Map<String, Object> map = new HashMap<>();
        // The request is sent only when the logged-in user and its userId are both non-empty by
        // UntilEmpty; otherwise nothing is sent and a short toast is shown.
        if (!UntilEmpty.isNullorEmpty(App.getUserInfo()) && !UntilEmpty.isNullorEmpty(App.getUserInfo().userId)) {
            map.put("userID", App.getUserInfo().userId);
            // targetID is the whole comment bean: only its id goes to the server, and the bean is
            // handed back so the view can update that row.
            map.put("commentInfoID", targetID.getId());
            ApiRequest.getInstance().courseService.praise(map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpProgressSubscriber<BaseResp<Object>>(mContext) {
                        @Override
                        protected void onNext0(BaseResp<Object> entityBaseResp) {
                            // Only the response itself is checked for emptiness, not errorCode, so
                            // the view gets the full BaseResp and must judge success itself.
                            if (!UntilEmpty.isNullorEmpty(entityBaseResp)) {
                                ((PuzzledDetailsContract.View) mView).commentpPraiseResult(entityBaseResp, targetID);
                            }
                        }
                    });
        } else {
            ToastManage.SHORTshowToast(mContext, "未获取到用户信息，请尝试刷新用户信息或重新登录");
        }
    }

      @Override
    public void gethuifu(int Id) {
          Map<String, Object> jsonObject = new HashMap<>();
          // Always asks for the first page of ten replies; here pageNum and pageSize are added as
          // the strings "1" and "10", whereas initlist adds them as numbers.
          JsonObject pageObject = new JsonObject();
          pageObject.addProperty("orderBy","");
          pageObject.addProperty("pageNum","1");
          pageObject.addProperty("pageSize","10");
          JsonObject parameterObject = new JsonObject();
          parameterObject.addProperty("commentInfoID",Id);
          jsonObject.put("page", pageObject);
          jsonObject.put("parameter",parameterObject);
       ApiRequest.getInstance().courseService.reportpageDetail(jsonObject)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new HttpProgressSubscriber<BaseResp<ReplyInfo>>(mContext,"") {
                  @Override
                  protected void onNext0(BaseResp<ReplyInfo> puzzledListBaseResp) {
                      if (puzzledListBaseResp.errorCode.equals("0")) {
                          if (puzzledListBaseResp.data != null) {
                              ((PuzzledDetailsContract.View) mView).huifuResult(Id,puzzledListBaseResp.data);
                          }
                      }
                  }
              });

    }
}
