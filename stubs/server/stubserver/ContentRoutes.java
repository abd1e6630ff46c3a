/*
 * Stub backend (see StubServer): HomeService (menus, content pages, search, detail, likes,
 * favourites, counters, activity enrolment, interaction tags and questions, puzzled posts, app
 * version), the comment paths of CourseService (comment likes, replies, course comments) and
 * UserService's social side (favourites, my activities, my puzzled posts, posting, commenting,
 * reporting).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import static stubserver.StubServer.Handler;
import static stubserver.StubServer.Reply;
import static stubserver.StubServer.Req;
import static stubserver.StubServer.biz;
import static stubserver.StubServer.copy;
import static stubserver.StubServer.empty;
import static stubserver.StubServer.millis;
import static stubserver.StubServer.now;
import static stubserver.StubServer.num;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.same;
import static stubserver.StubServer.str;

/**
 * Registers the stub handlers for content, comments, puzzled posts, course interaction and app
 * version on a StubServer. Likes, favourites and enrolments are separate collections whose records
 * join a user id to a content or comment id. Each toggle or enrol route first looks for the
 * caller's own record through like, favourite or enrolment, then adds or removes one. Comments for
 * articles, courses and puzzled posts share one "comments" collection told apart by kind. Replies
 * hang off a root comment, and commentView, replyView and puzzledView build the shapes the client
 * lists read. Yes/no flags are sent as the strings "2" for yes and "1" for no.
 */
final class ContentRoutes {

    /**
     * Fields copied into each content list item; contentPage adds commentCount to them.
     */
    private static final String[] LIST_FIELDS = {"id", "contentType", "itemType", "contentTitle", "contentCover",
            "isComment", "isLike", "likeCount", "isFront", "browseCount", "createTime"};

    static void register(StubServer s) {
        s.open("/app/api/content/indexmenuinfo/showList", r -> s.list("menus"));
        s.open("/app/api/content/contentinfo/showPageQuery", r -> {
            String menu = str(r.param(), "menuCode");
            // The menuCodes array is turned into JSON text and searched for the quoted code. Given
            // ["A","AB"], the menu "A" matches on "\"A\"", while "B" does not match "AB".
            return contentPage(s, r, c -> c.getAsJsonArray("menuCodes").toString().contains("\"" + menu + "\""));
        });
        s.open("/app/api/content/contentinfo/search", r -> {
            String word = str(r.param(), "keyword");
            // An empty keyword matches nothing. Otherwise the trimmed keyword must occur somewhere
            // in the title.
            return contentPage(s, r, c -> !empty(word) && str(c, "contentTitle").contains(word.trim()));
        });
        s.open("/app/api/content/contentinfo/showFind", r -> {
            JsonObject c = s.need("contents", "id", r.num("contentID"));
            JsonObject v = copy(c, "id", "contentType", "contentTitle", "createTime", "isLike", "isFavorite", "isComment",
                    "isEndApply", "textInfo", "videoInfo", "activityInfo");
            // With no user on the request, all three flags are "1" and no lookups run.
            v.addProperty("userLike", r.user != null && like(s, r, "content", c) != null ? "2" : "1");
            v.addProperty("userFavorite", r.user != null && favourite(s, r, c) != null ? "2" : "1");
            v.addProperty("isApply", r.user != null && enrolment(s, r, c) != null ? "2" : "1");
            return v;
        });
        s.open("/app/api/content/contentstatistics/addBrowseCount", r -> count(s, r, "browseCount"));
        s.open("/app/api/content/contentstatistics/addRelayCount", r -> count(s, r, "relayCount"));
        s.on("/app/api/comment/likeinfo/likeOrCancelArticle", r -> {
            JsonObject c = s.need("contents", "id", r.num("targetID"));
            // Liking is allowed only when the content's isLike is "2"; toggleLike then adds or
            // removes the caller's like.
            if (!"2".equals(str(c, "isLike"))) {
                throw biz("1", "该内容不可点赞");
            }
            return toggleLike(s, r, "content", c);
        });
        s.on("/app/api/user/userfavorite/operateFavorite", r -> {
            JsonObject c = s.need("contents", "id", r.num("contentID"));
            JsonObject f = favourite(s, r, c);
            // An existing favourite is removed without checking isFavorite. The answer's
            // favoriteStatus is "2" after removing and "1" after adding.
            if (f != null) {
                s.remove("favourites", f);
                return new Reply("已取消收藏", obj("favoriteStatus", "2"));
            }
            if (!"2".equals(str(c, "isFavorite"))) {
                throw biz("1", "该内容不可收藏");
            }
            s.add("favourites", obj("userID", r.uid(), "contentID", c.get("id"), "createTime", now()));
            return new Reply("收藏成功", obj("favoriteStatus", "1"));
        });
        s.on(AccountRoutes.USER + "requestFavoriteList", r -> StubServer.array(
                s.all("favourites", f -> same(f.get("userID"), r.uid())), f -> {
                    // Each favourite is joined to its content with need, and the content's cover
                    // is sent as contentCoverInfoDtoList.
                    JsonObject c = s.need("contents", "id", f.get("contentID"));
                    return obj("contentID", c.get("id"), "contentType", c.get("contentType"), "contentTitle", c.get("contentTitle"),
                            "commentCount", commentCount(s, c), "contentCoverInfoDtoList", c.get("contentCover"));
                }));
        s.on("/app/api/user/useractivity/signUpActivity", r -> {
            JsonObject c = s.need("contents", "id", r.num("contentID"));
            // Enrolment fails when isEndApply is "2" or when the caller is already enrolled, so
            // each user has at most one enrolment per content.
            if ("2".equals(str(c, "isEndApply"))) {
                throw biz("1", "报名已截止");
            }
            if (enrolment(s, r, c) != null) {
                throw biz("1", "您已报名该活动");
            }
            s.add("enrolments", obj("userID", r.uid(), "contentID", c.get("id"), "createTime", now()));
            return new Reply("报名成功", null);
        });
        s.on("/app/api/user/useractivity/cancelActivityRegistration", r -> {
            // The content must exist before the caller's enrolment is looked up. Without an
            // enrolment the call fails with code "1".
            JsonObject e = enrolment(s, r, s.need("contents", "id", r.num("contentID")));
            if (e == null) {
                throw biz("1", "您未报名该活动");
            }
            s.remove("enrolments", e);
            return new Reply("已取消报名", null);
        });
        s.on(AccountRoutes.USER + "loadActivityList", r -> StubServer.array(
                s.all("enrolments", e -> same(e.get("userID"), r.uid())), e -> {
                    JsonObject c = s.need("contents", "id", e.get("contentID"));
                    return obj("id", e.get("id"), "contentID", c.get("id"), "contentType", c.get("contentType"),
                            "contentTitle", c.get("contentTitle"), "contentCoverInfoDtos", c.get("contentCover"));
                }));

        // comments: on articles (targetID = content id), courses (targetID = course type code),
        // puzzled posts (targetID = post id); likes on any of them; replies under any of them
        s.open("/app/api/comment/commentinfo/pageArticleCommentDetail", r -> comments(s, r, "article"));
        // Course comments are keyed by course type code rather than content id; see comments.
        s.open("/app/api/comment/commentinfo/pageCourseCommentDetail", r -> comments(s, r, "course"));
        s.open("/app/api/comment/commentinfo/pageConfusedCommentDetail", r -> comments(s, r, "puzzled"));
        s.on("/app/api/comment/commentinfo/saveArticleComment", r -> {
            JsonObject c = s.need("contents", "id", r.num("targetID"));
            // Only content whose isComment is "2" takes comments.
            if (!"2".equals(str(c, "isComment"))) {
                throw biz("1", "该内容不可评论");
            }
            comment(s, r, "article", c.get("id"));
            return new Reply("评论成功", null);
        });
        s.on(AccountRoutes.USER + "commentPuzzled", r -> {
            JsonObject p = s.need("puzzled", "id", r.num("targetID"));
            // Unlike an article comment, a puzzled comment sends back the stored comment in
            // commentView shape.
            return new Reply("评论成功", commentView(s, r, comment(s, r, "puzzled", p.get("id"))));
        });
        // The kind "comment" keeps comment likes apart from content likes in the shared "likes"
        // collection.
        Handler likeComment = r -> toggleLike(s, r, "comment", s.need("comments", "id", r.num("commentInfoID")));
        s.on("/app/api/comment/likeinfo/likeOrCancelComment", likeComment);
        s.on("/app/api/comment/replyinfo/save", r -> {
            String text = r.str("replyContent");
            if (empty(text)) {
                throw biz("1", "请输入回复内容");
            }
            // The id is looked up among replies first, then among comments. A reply to a reply
            // goes under the same root comment and is addressed to that reply's author. For
            // example, answering reply 7 under comment 3 stores commentInfoID 3 and reply 7's
            // replyUserID as beReplyUserID.
            JsonObject to = s.find("replies", "id", r.num("commentinfoID"));
            JsonObject root = to != null ? s.need("comments", "id", to.get("commentInfoID"))
                    : s.need("comments", "id", r.num("commentinfoID"));
            s.add("replies", obj("commentInfoID", root.get("id"), "replyUserID", r.uid(),
                    "beReplyUserID", to != null ? to.get("replyUserID") : root.get("userID"),
                    "replyContent", text, "createTime", now()));
            return new Reply("回复成功", null);
        });
        // Replies are listed oldest first; see replies.
        s.open("/app/api/comment/replyinfo/pageDetail", r -> s.page(r, replies(s, num(r.param(), "commentInfoID")),
                x -> replyView(s, x)));

        // puzzled posts
        s.open("/app/api/content/puzzled/showPageQuery", r -> s.page(r, newest(s.all("puzzled", p -> true)),
                p -> puzzledView(s, p)));
        s.open("/app/api/content/puzzled/showFind", r -> puzzledView(s, s.need("puzzled", "id", r.num("id"))));
        s.on(AccountRoutes.USER + "submitPuzzled", r -> {
            // Only status 3 may post, which AccountRoutes.submitAuth sets for idNumberType 1.
            if (num(r.user, "authenticationStatus") != 3) {
                throw biz("1", "请先完成实名认证");
            }
            if (empty(r.str("puzzledTitle")) || empty(r.str("puzzledContent"))) {
                throw biz("1", "请填写标题和内容");
            }
            s.add("puzzled", obj("userID", r.uid(), "puzzledTitle", r.str("puzzledTitle"),
                    "puzzledContent", r.str("puzzledContent"), "operateTime", now()));
            return new Reply("发布成功", null);
        });
        // isReport 1: the caller's posts nobody reported; 2: the caller's posts that were reported
        Handler myPosts = r -> StubServer.array(newest(s.all("puzzled", p -> same(p.get("userID"), r.uid())
                && (r.num("isReport") == 2) == (s.find("reports", "postID", p.get("id")) != null))),
                p -> copy(p, "id", "operateTime", "puzzledTitle", "puzzledContent"));
        // Both paths share one handler, so the isReport value in the request, not the path,
        // decides which posts are returned.
        s.on(AccountRoutes.USER + "getPuzzledlist", myPosts);
        s.on(AccountRoutes.USER + "getReportedPuzzledList", myPosts);
        // The post id is taken from targetID when the body has one, otherwise from id.
        s.on(AccountRoutes.USER + "jubaoPuzzled", r -> report(s, r, s.need("puzzled", "id",
                r.o().has("targetID") ? r.num("targetID") : r.num("id")).get("id"), null));
        s.on(AccountRoutes.USER + "passCommentAndReplyReport", r -> {
            // The targetID is tried as a comment first and then as a reply. Either id is stored
            // under commentID.
            JsonObject c = s.find("comments", "id", r.num("targetID"));
            return report(s, r, null, (c != null ? c : s.need("replies", "id", r.num("targetID"))).get("id"));
        });

        // interaction during a course
        s.open("/app/api/content/taginfo/listInteractDetail", r -> s.list("tags"));
        s.on("/app/api/course/courseInteract/currentCourseInteract", r -> {
            long now = System.currentTimeMillis();
            // Only tickets with status "1" or "2" count. The first one whose course is running
            // now, start and end included, gives the answer.
            for (JsonObject t : s.all("tickets", t -> same(t.get("userID"), r.uid())
                    && ("1".equals(str(t, "userCourseTicketStatus")) || "2".equals(str(t, "userCourseTicketStatus"))))) {
                JsonObject c = s.find("courses", "id", t.get("courseID"));
                if (c != null && millis(str(c, "courseStartTime")) <= now && now <= millis(str(c, "courseEndTime"))) {
                    return obj("courseID", c.get("id"), "courseName", c.get("courseName"));
                }
            }
            // No running course gives null.
            return null;
        });
        s.on("/app/api/course/courseInteract/save", r -> {
            if (empty(r.str("problemDes"))) {
                throw biz("1", "请输入问题描述");
            }
            // The course must exist before the interaction is stored with the courseID from the
            // request.
            s.need("courses", "id", r.num("courseID"));
            s.add("interactions", obj("userID", r.uid(), "courseID", r.num("courseID"), "tagID", r.num("tagID"),
                    "problemDes", r.str("problemDes"), "createTime", now()));
            return new Reply("提交成功", null);
        });

        // Both upgrade paths answer with the same stored appVersion record.
        Handler version = r -> s.db.get("appVersion");
        s.open("/app/api/upgrade/packageUpgrade/cheackVersion", version);
        s.open("/app/api/upgrade/packageUpgrade/getVersionDowloadUrlByOstype", version);
    }

    private static JsonObject contentPage(StubServer s, Req r, Predicate<JsonObject> which) {
        List<JsonObject> items = s.all("contents", which);
        // Sorts on whether isFront is not "2", and false sorts first, so front items lead. Each
        // group is then ordered newest createTime first, compared as strings.
        items.sort(Comparator.comparing((JsonObject c) -> !"2".equals(str(c, "isFront")))
                .thenComparing(c -> str(c, "createTime"), Comparator.reverseOrder()));
        return s.page(r, items, c -> {
            JsonObject v = copy(c, LIST_FIELDS);
            v.addProperty("commentCount", commentCount(s, c));
            return v;
        });
    }

    /**
     * Counts only article comments on this content, so course or puzzled comments with the same
     * target id are not counted.
     */
    private static int commentCount(StubServer s, JsonObject c) {
        return s.all("comments", x -> "article".equals(str(x, "kind")) && same(x.get("targetID"), c.get("id"))).size();
    }

    private static Object count(StubServer s, Req r, String field) {
        JsonObject c = s.need("contents", "id", r.num("contentID"));
        // Adds 1 to the counter on the stored content and returns null as the reply data.
        c.addProperty(field, num(c, field) + 1);
        return null;
    }

    private static JsonObject favourite(StubServer s, Req r, JsonObject c) {
        return first(s.all("favourites", f -> same(f.get("userID"), r.uid()) && same(f.get("contentID"), c.get("id"))));
    }

    private static JsonObject enrolment(StubServer s, Req r, JsonObject c) {
        return first(s.all("enrolments", e -> same(e.get("userID"), r.uid()) && same(e.get("contentID"), c.get("id"))));
    }

    private static JsonObject like(StubServer s, Req r, String kind, JsonObject target) {
        return first(s.all("likes", l -> same(l.get("userID"), r.uid()) && kind.equals(str(l, "kind"))
                && same(l.get("targetID"), target.get("id"))));
    }

    /**
     * Removes the caller's like if there is one, otherwise adds one, and moves likeCount by the
     * same step.
     */
    private static Reply toggleLike(StubServer s, Req r, String kind, JsonObject target) {
        JsonObject l = like(s, r, kind, target);
        if (l != null) {
            s.remove("likes", l);
        } else {
            s.add("likes", obj("userID", r.uid(), "kind", kind, "targetID", target.get("id")));
        }
        // The count never drops below zero: a likeCount of 0 with a like being removed gives
        // max(0, -1) = 0.
        target.addProperty("likeCount", Math.max(0, num(target, "likeCount") + (l != null ? -1 : 1)));
        return new Reply(l != null ? "已取消点赞" : "点赞成功", null);
    }

    private static JsonObject comment(StubServer s, Req r, String kind, JsonElement target) {
        String text = r.str("commentContent");
        // The text must be 1 to 512 chars as counted by String.length. The comment is stored with
        // isAnonymous "1" and likeCount 0.
        if (empty(text) || text.length() > 512) {
            throw biz("1", "评论内容须为1到512个字");
        }
        return s.add("comments", obj("kind", kind, "targetID", target, "userID", r.uid(), "commentContent", text,
                "isAnonymous", "1", "likeCount", 0, "createTime", now()));
    }

    private static JsonObject comments(StubServer s, Req r, String kind) {
        // Course comments are matched on courseTypeCode, all others on targetID, newest first.
        String target = kind.equals("course") ? str(r.param(), "courseTypeCode") : str(r.param(), "targetID");
        return s.page(r, newest(s.all("comments", c -> kind.equals(str(c, "kind")) && same(c.get("targetID"), target))),
                c -> commentView(s, r, c));
    }

    /** One comment with the author fields every comment list reads. */
    static JsonObject commentView(StubServer s, Req r, JsonObject c) {
        JsonObject u = s.find("users", "id", c.get("userID"));
        JsonObject course = s.find("courses", "id", c.get("courseID"));
        JsonObject v = copy(c, "id", "userID", "commentContent", "likeCount", "isAnonymous", "createTime");
        StubServer.put(v, "userRealName", s.displayName(u));
        // userShowName is the display name only when isAnonymous is "1"; otherwise it is a fixed
        // text.
        StubServer.put(v, "userShowName", "1".equals(str(c, "isAnonymous")) ? s.displayName(u) : "匿名");
        StubServer.put(v, "positionName", s.codeName("PositionCode", str(u, "position")));
        StubServer.put(v, "userLevelName", s.codeName("UserLevelCode", str(u, "userLevel")));
        StubServer.put(v, "userImageURL", u == null ? null : u.get("imageUrl"));
        StubServer.put(v, "period", course == null ? null : course.get("period"));
        // likeIsValid is "2" only for a signed-in caller who has liked this comment.
        v.addProperty("likeIsValid", r.user != null && like(s, r, "comment", c) != null ? "2" : "1");
        // Each comment carries its replies, oldest first.
        v.add("replyInfoList", StubServer.array(replies(s, num(c, "id")), x -> replyView(s, x)));
        return v;
    }

    private static List<JsonObject> replies(StubServer s, int commentID) {
        // Collects the replies whose root is this comment and sorts them by createTime text,
        // oldest first.
        List<JsonObject> list = s.all("replies", x -> same(x.get("commentInfoID"), commentID));
        list.sort(Comparator.comparing(x -> str(x, "createTime")));
        return list;
    }

    private static JsonObject replyView(StubServer s, JsonObject x) {
        JsonObject v = copy(x, "id", "replyContent", "createTime", "beReplyUserID", "replyUserID");
        // Names for both sides come from the users referred to by replyUserID and beReplyUserID.
        StubServer.put(v, "replyUserRealName", s.displayName(s.find("users", "id", x.get("replyUserID"))));
        StubServer.put(v, "beReplyUserRealName", s.displayName(s.find("users", "id", x.get("beReplyUserID"))));
        return v;
    }

    private static JsonObject puzzledView(StubServer s, JsonObject p) {
        JsonObject u = s.find("users", "id", p.get("userID"));
        JsonObject v = copy(p, "id", "userID", "operateTime", "puzzledTitle", "puzzledContent");
        StubServer.put(v, "userName", s.displayName(u));
        StubServer.put(v, "userHeadPortrait", u == null ? null : u.get("imageUrl"));
        // Only puzzled comments on this post are counted, and the count is sent as a string,
        // unlike the number that contentPage sends.
        v.addProperty("commentCount", String.valueOf(s.all("comments", c -> "puzzled".equals(str(c, "kind"))
                && same(c.get("targetID"), p.get("id"))).size()));
        return v;
    }

    private static Reply report(StubServer s, Req r, JsonElement postID, JsonElement commentID) {
        int reason = r.num("reportReasonType");
        // The reason type must be 1 to 5, and type 5 also needs reportReason text. Types 0 or 6,
        // or 5 with no text, fail with code "1".
        if (reason < 1 || reason > 5 || reason == 5 && empty(r.str("reportReason"))) {
            throw biz("1", "请选择举报原因");
        }
        s.add("reports", StubServer.obj("reportUserID", r.uid(), "beReportUserID", r.str("beReportUserID"),
                "postID", postID, "commentID", commentID, "reportReasonType", reason,
                "reportReason", r.str("reportReason"), "createTime", now()));
        return new Reply("举报成功", null);
    }

    /** Newest first, by whichever time field the records carry. */
    private static List<JsonObject> newest(List<JsonObject> list) {
        // Puzzled posts sort on operateTime and other records on createTime. The comparison is on
        // text, reversed so the newest comes first.
        list.sort(Comparator.comparing((JsonObject o) -> o.has("operateTime") ? str(o, "operateTime") : str(o, "createTime"))
                .reversed());
        return list;
    }

    private static JsonObject first(List<JsonObject> list) {
        // Returns the first match, or null when there is none.
        return list.isEmpty() ? null : list.get(0);
    }
}
