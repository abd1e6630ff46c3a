/*
 * Stub backend (see StubServer): CommonService (countries, regions, dictionaries, upload signing,
 * image records, OCR stand-in) and UserService's account side: SMS login, WeChat login/binding,
 * profile, residence, identity check submission, VIP points, invitations, the message inbox.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.Biz;
import static stubserver.StubServer.Handler;
import static stubserver.StubServer.Reply;
import static stubserver.StubServer.biz;
import static stubserver.StubServer.copy;
import static stubserver.StubServer.empty;
import static stubserver.StubServer.now;
import static stubserver.StubServer.num;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.put;
import static stubserver.StubServer.same;
import static stubserver.StubServer.str;

/**
 * Registers the stub handlers for common lookups and for the account side of a user on a
 * StubServer. Each handler is a lambda that reads the request through r and reads or changes
 * records in the server's JSON collections through find, add, all and put. Login creates a user
 * the first time a phone number is seen and answers with s.session. WeChat routes turn an auth
 * code into a union id with unionOf and keep each union id on at most one user through bindUnion.
 * Failures are thrown as biz or Biz values that carry a code and a message.
 */
final class AccountRoutes {

    /**
     * Path prefix shared with ContentRoutes, which registers its user-scoped paths under it too.
     */
    static final String USER = "/app/api/user/user/";
    /**
     * Fields that editUser copies from the body under the same name. The nickname is left out
     * because the body sends "nickname" but the record stores "nickName".
     */
    private static final String[] PROFILE = {"userCompanyName", "email", "ethnic", "position", "industry",
            "religiousBeliefs", "faithAge", "registeredCapital", "operatingTime", "annualTurnover"};

    static void register(StubServer s) {
        // CommonService
        s.open("/app/api/config/country/listHaveIconUrl", r -> s.list("countries"));
        // All three region levels use the same lookup and differ only in the parent id. Countries
        // are the regions whose parentAreaID is "0", and provinces and cities are the children of
        // the areaID sent in the request.
        s.open("/app/api/config/sysarea/country", r -> regions(s, "0"));
        s.open("/app/api/config/sysarea/province", r -> regions(s, r.str("areaID")));
        s.open("/app/api/config/sysarea/city", r -> regions(s, r.str("areaID")));
        s.open("/app/api/config/codecode/getCodeArrayList", r -> {
            // A body that is not a JSON array counts as an empty list of names, and an empty list
            // returns the whole dictionary.
            JsonArray names = r.body.isJsonArray() ? r.body.getAsJsonArray() : new JsonArray();
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> e : s.db.getAsJsonObject("dictionary").entrySet()) {
                // With the names ["A", "Z"], only the dictionary entry A is returned when Z is not
                // a key; names the dictionary lacks are skipped without error.
                if (names.size() == 0 || names.contains(new JsonPrimitive(e.getKey()))) {
                    out.add(e.getKey(), e.getValue());
                }
            }
            return out;
        });
        s.on("/app/api/aliyunoss/getSignInfo", r -> s.signUpload(r.str("type"), r.str("suffix")));
        s.on("/app/api/config/imageinfo/save", r -> {
            String path = s.storedPath(r.str("imageURL"));
            // An image record is added only when storedPath resolves the URL; a null path fails
            // with code "1" first.
            if (path == null) {
                throw biz("1", "图片不存在，请重新上传");
            }
            return s.add("images", obj("imageURL", path, "userID", r.uid(), "createTime", now()));
        });
        // A single handler serves both OCR paths and always throws code 2001, so neither path ever
        // returns data.
        Handler ocr = r -> {
            throw biz("2001", "未能识别证件信息，请重新拍摄或手动填写");
        };
        s.on("/app/api/imgocr/ocr/ocrIdcard", ocr);
        s.on("/app/api/imgocr/ocr/ocrPassport", ocr);

        // login
        s.open(USER + "sendMsg", r -> {
            // The phone is checked before a code is issued, so a number that fails the check never
            // gets a code.
            s.checkPhone(r.str("phoneNumber"), r.str("phoneCode"));
            s.issueCode("login", r.str("phoneNumber"));
            return new Reply("验证码已发送", null);
        });
        s.open(USER + "login", r -> {
            String phone = r.str("phoneNumber");
            // The code is checked before the user lookup, so a wrong code neither creates nor
            // changes a user.
            s.checkCode("login", phone, r.str("validateCode"));
            JsonObject u = s.find("users", "phoneNumber", phone);
            if (u == null) {
                // Creates the user on first login. The nickname ends with the last four characters
                // of the phone, so "13800001234" gives a nickname ending in "1234".
                u = s.add("users", obj("phoneNumber", phone, "phoneCode", r.str("phoneCode"), "countryCode", r.str("countryCode"),
                        "nickName", "学员" + phone.substring(phone.length() - 4), "sex", 0, "authenticationStatus", 1,
                        "userLevel", 1, "brightnessCode", "0", "lightCount", 0, "roseCount", 0, "fragranceCount", 0,
                        "isInvitedPrivilege", "1", "createTime", now()));
            }
            // An optional union id binds WeChat in the same call. This is the value that wxLogin
            // returns in its error data when the union id has no user.
            if (!empty(r.str("wechatUnionID"))) {
                bindUnion(s, u, r.str("wechatUnionID"));
            }
            // The device code is written on every login, so it always holds the value from the
            // latest login.
            put(u, "userDeviceCode", r.str("userDeviceCode"));
            return s.session(u);
        });
        s.open(USER + "wxLogin", r -> {
            String union = unionOf(r.str("code"));
            JsonObject u = s.find("users", "wechatUnionID", union);
            if (u == null) {
                // The union id goes back in the error's data so that the client can pass it to
                // login as wechatUnionID after SMS login.
                throw new Biz("app_1006", "该微信尚未绑定手机号", obj("wechatUnionID", union));
            }
            return s.session(u);
        });
        s.on(USER + "bindWechat", r -> {
            // This route reads the auth code from "weChatCode", while wxLogin reads it from
            // "code"; both go through unionOf.
            String union = unionOf(r.str("weChatCode"));
            bindUnion(s, r.user, union);
            return new Reply("绑定成功", obj("wechatUnionID", union));
        });
        s.on(USER + "unbindWechat", r -> {
            // Removes the field whether or not one was set.
            r.user.remove("wechatUnionID");
            return new Reply("解绑成功", null);
        });
        s.on(USER + "sendMsgForChangeMobile", r -> {
            JsonObject country = s.find("countries", "countryCode", r.str("countryCode"));
            // The phone code comes from the country record rather than from the request as in
            // sendMsg. An unknown country passes null.
            s.checkPhone(r.str("phoneNumber"), country == null ? null : str(country, "phoneCode"));
            if (s.find("users", "phoneNumber", r.str("phoneNumber")) != null) {
                throw biz("3", "该手机号已注册");
            }
            // Codes are issued under "change", the same purpose that bindNewMobile checks, so they
            // are kept apart from login codes.
            s.issueCode("change", r.str("phoneNumber"));
            return new Reply("验证码已发送", null);
        });
        s.on(USER + "bindNewMobile", r -> {
            s.checkCode("change", r.str("phoneNumber"), r.str("msgCode"));
            JsonObject country = s.find("countries", "countryCode", r.str("countryCode"));
            put(r.user, "phoneNumber", r.str("phoneNumber"));
            put(r.user, "countryCode", r.str("countryCode"));
            // Stores the country's phoneCode element as it is, or null when no country has that
            // code.
            put(r.user, "phoneCode", country == null ? null : country.get("phoneCode"));
            return new Reply("修改成功", null);
        });

        // profile
        s.on(USER + "queryMyInfo", r -> s.myInfo(r.user));
        s.on(USER + "queryUser", r -> {
            // Works on a deep copy, so the added name fields never reach the stored user.
            JsonObject v = r.user.deepCopy();
            for (String k : new String[]{"permanentCountry", "permanentProvince", "permanentCity"}) {
                JsonObject region = s.find("regions", "areaID", str(v, k));
                // Each area id gets a matching name field, for example permanentCity gives
                // permanentCityName. The name is null when no region has that id.
                put(v, k + "Name", region == null ? null : region.get("regionName"));
            }
            return v;
        });
        s.on(USER + "editUser", r -> {
            for (String k : PROFILE) {
                // Only keys present in the body are written, so any profile field the client
                // leaves out keeps its stored value.
                if (r.o().has(k)) {
                    put(r.user, k, r.str(k));
                }
            }
            if (r.o().has("nickname")) {
                put(r.user, "nickName", r.str("nickname"));
            }
            if (r.o().has("imageID")) {
                // The image is found by id with need, and its stored imageURL becomes the user's
                // imageUrl.
                put(r.user, "imageUrl", s.need("images", "id", r.num("imageID")).get("imageURL"));
            }
            return new Reply("修改成功", null);
        });
        s.on(USER + "editUserPermanent", r -> {
            // Only the country is checked against the regions; the province and city are stored as
            // sent.
            if (s.find("regions", "areaID", r.str("permanentCountry")) == null) {
                throw biz("1", "请选择常驻国家");
            }
            for (String k : new String[]{"permanentCountry", "permanentProvince", "permanentCity"}) {
                put(r.user, k, r.str(k));
            }
            return new Reply("设置成功", null);
        });
        s.on(USER + "submitAuth", r -> {
            String idNumber = r.str("idNumber");
            if (empty(r.str("name")) || empty(idNumber)) {
                throw biz("1", "请填写姓名和证件号码");
            }
            JsonObject other = s.find("users", "idNumber", idNumber);
            // The users are compared by reference, so a user resubmitting their own id number
            // passes and only a different account holding it fails.
            if (other != null && other != r.user) {
                throw biz("1", "该证件已被其他账号认证");
            }
            // An idNumberType of 1 sets the status to 3 and sends a notification at once; any
            // other type sets 2. ContentRoutes.submitPuzzled accepts only status 3.
            boolean idCard = r.num("idNumberType") == 1;
            put(r.user, "name", r.str("name"));
            put(r.user, "sex", r.num("sex"));
            put(r.user, "idNumberType", r.num("idNumberType"));
            put(r.user, "idNumber", idNumber);
            put(r.user, "authImages", r.o().get("authenticationdataDtos"));
            put(r.user, "authenticationStatus", idCard ? 3 : 2);
            // Clearing rejectionInfo makes loadErrorMsg return null after a new submission.
            r.user.remove("rejectionInfo");
            if (idCard) {
                s.notify(r.uid(), "authenticationsuccess", "认证成功", "您的实名认证已通过。");
            }
            return new Reply(idCard ? "认证成功" : "提交成功,请等待审核", null);
        });
        s.on(USER + "loadErrorMsg", r -> obj("rejectionInfo", r.user.get("rejectionInfo")));

        // VIP: brightness ladder, lights, fragrance, rights; invitations
        s.on(USER + "memberInfo", r -> {
            JsonObject u = r.user;
            JsonObject level = s.brightness(str(u, "brightnessCode"));
            // The same brightnessCode serves as a string key for the level and as a number rank.
            // With rank 2, rights whose codes are 0, 1 and 2 are listed.
            int rank = num(u, "brightnessCode");
            return obj("id", u.get("id"), "brightnessIconUrl", level.get("imageURL"), "brightnessName", level.get("brightnessName"),
                    "fragranceCount", u.get("fragranceCount"), "lightCount", u.get("lightCount"), "roseCount", u.get("roseCount"),
                    "isInvitedUser", u.has("inviterID") ? "2" : "1", "userLevel", u.get("userLevel"),
                    "userLevelName", s.codeName("UserLevelCode", str(u, "userLevel")), "imageUrl", u.get("imageUrl"),
                    "membershipRightList", StubServer.array(s.all("membershipRights", m -> num(m, "brightnessCode") <= rank),
                            m -> copy(m, "privilegeName", "describeList")));
        });
        s.on(USER + "queryBrightnessInfo", r -> StubServer.array(s.all("brightness", b -> true), b -> {
            JsonObject v = b.deepCopy();
            // isCurrentLevel is "2" only on the entry whose code matches the user's
            // brightnessCode; every other entry gets "1".
            v.addProperty("isCurrentLevel", same(b.get("brightnessCode"), str(r.user, "brightnessCode")) ? "2" : "1");
            return v;
        }));
        s.on(USER + "queryFragranceInfo", r -> obj("id", r.user.get("id"), "fragranceCount", r.user.get("fragranceCount"),
                "fragranceRecordList", records(s, r, "fragrance")));
        // Also PayService.queryLightInfo: one answer fits both LightInfoEntity and VipinfoEntity.
        s.on(USER + "queryLightInfo", r -> obj("id", r.user.get("id"), "lightCount", r.user.get("lightCount"),
                "lightRecordList", records(s, r, "light")));
        // Invitees are the users whose inviterID equals the caller's id.
        s.on(USER + "getInvitationRecord", r -> StubServer.array(s.all("users", u -> same(u.get("inviterID"), r.uid())),
                u -> obj("invitationedUserID", u.get("id"), "userID", r.uid(), "name", s.displayName(u),
                        "createTime", u.get("createTime"), "imageURL", u.get("imageUrl"))));

        // messages
        s.on(USER + "showPageQuery", r -> {
            List<JsonObject> mine = s.all("messages", m -> same(m.get("userID"), r.uid()));
            // Sorts by isRead ascending, so messages not yet marked by read (which sets 2) come
            // first. Within each group the newest createTime comes first; times are compared as
            // strings.
            mine.sort(Comparator.comparing((JsonObject m) -> num(m, "isRead"))
                    .thenComparing(m -> str(m, "createTime"), Comparator.reverseOrder()));
            return s.page(r, mine, m -> copy(m, "id", "title", "content", "createTime", "isRead", "extParameters"));
        });
        s.on(USER + "read", r -> {
            // Setting isRead to 2 moves the message behind unread ones in showPageQuery's order.
            s.mine("messages", "id", r.num("id"), r).addProperty("isRead", 2);
            return null;
        });
        s.on(USER + "delete", r -> {
            s.remove("messages", s.mine("messages", "id", r.num("id"), r));
            return new Reply("删除成功", null);
        });
    }

    private static JsonArray regions(StubServer s, String parent) {
        return StubServer.array(s.all("regions", g -> same(g.get("parentAreaID"), parent)),
                g -> copy(g, "areaID", "parentAreaID", "regionName"));
    }

    /**
     * Light and fragrance records share the "points" collection and are told apart by kind. They
     * are sorted by operTime text, newest first.
     */
    private static JsonArray records(StubServer s, StubServer.Req r, String kind) {
        List<JsonObject> list = s.all("points", p -> same(p.get("userID"), r.uid()) && kind.equals(str(p, "kind")));
        list.sort(Comparator.comparing((JsonObject p) -> str(p, "operTime")).reversed());
        return StubServer.array(list, p -> copy(p, "id", "userID", "quantity", "showText", "operTime"));
    }

    /** The WeChat stand-in: an auth code always stands for the same union id. */
    static String unionOf(String code) {
        // Turns an auth code into a union id; an empty code fails with code "1".
        if (empty(code)) {
            throw biz("1", "微信授权失败");
        }
        // The same code always gives the same id, for example "abc" gives "wxu_abc", so repeated
        // logins with one code find the same user.
        return "wxu_" + code;
    }

    private static void bindUnion(StubServer s, JsonObject u, String union) {
        JsonObject other = s.find("users", "wechatUnionID", union);
        // Binding to the user who already holds the union id passes again, so rebinding is allowed
        // and only a clash with another account fails.
        if (other != null && other != u) {
            throw biz("app_2001", "该微信已绑定其他账号");
        }
        u.addProperty("wechatUnionID", union);
    }
}
