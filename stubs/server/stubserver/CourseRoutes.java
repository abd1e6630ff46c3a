/*
 * Stub backend (see StubServer): CourseService's courses, sign-up checks, course tickets (detail,
 * stay info, reschedule, review) and the refunds of tickets and exchange vouchers, plus UserService's
 * ticket and voucher lists, voucher transfer by ID number. Refunds are applied for and stay in
 * review: only the back office's rejection (StubServer.refundRejected) moves them on.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.Handler;
import static stubserver.StubServer.Reply;
import static stubserver.StubServer.Req;
import static stubserver.StubServer.biz;
import static stubserver.StubServer.copy;
import static stubserver.StubServer.dateTime;
import static stubserver.StubServer.dbl;
import static stubserver.StubServer.empty;
import static stubserver.StubServer.millis;
import static stubserver.StubServer.now;
import static stubserver.StubServer.num;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.put;
import static stubserver.StubServer.same;
import static stubserver.StubServer.str;

final class CourseRoutes {

    private static final String TICKET = "/app/api/user/usercourseticket/";
    private static final String VOUCHER = "/app/api/user/usercourseexchangevoucher/";
    private static final String[] COURSE_FIELDS = {"courseName", "lecturerName", "courseStartTime", "courseEndTime",
            "courseSiteAddress", "courseSiteCountry", "courseSiteCountryName", "courseSiteCity", "courseSiteCityName",
            "courseTypeCode", "period", "courseLecturerID"};
    private static final String[] PRODUCT_FIELDS = {"courseExchangeVoucherNO", "courseExchangeVoucherName",
            "courseExchangeVoucherType", "courseTypeCode", "price", "useInstructions", "expireYear"};
    private static final List<String> REFUND_STATES = Arrays.asList("", "审核中", "退款中", "退款成功", "审核未通过", "退款失败", "已取消");
    private static final List<String> VOUCHER_STATES = Arrays.asList("", "未使用", "已使用", "已过期", "已转让", "已退款");
    private static final List<String> PAY_MODES = Arrays.asList("", "微信支付", "支付宝支付", "线下转账", "报课券", "PayPal");
    private static final String[][] HOTEL = {{"roomType", "roomTypename", "RoomTypeCode"},
            {"livingType", "livingTypeName", "LivingTypeCode"}, {"hotelDining", "hotelDiningName", "HotelDiningCode"}};

    static void register(StubServer s) {
        // courses and sign-up checks
        s.open("/app/api/course/course/list", r -> {
            List<JsonObject> list = s.all("courses", c -> true);
            list.sort(Comparator.comparing((JsonObject c) -> str(c, "courseStartTime")).reversed());
            return StubServer.array(list, c -> courseView(s, r, c));
        });
        s.open("/app/api/course/course/find", r -> courseView(s, r, s.need("courses", "id", r.num("id"))));
        s.open("/app/api/course/courseexchangevoucher/list", r -> s.list("voucherProducts"));
        s.on("/app/api/course/payment/enrol", r -> obj("authenticationStatus", r.user.get("authenticationStatus"),
                "isNoPayOrder", OrderRoutes.pending(s, r) != null ? 1 : 0));
        s.on("/app/api/course/payment/updateUser", r -> {
            for (String k : new String[]{"name", "userCompanyName", "position"}) {
                if (empty(r.str(k))) {
                    throw biz("1", "请完善报名信息");
                }
                put(r.user, k, r.str(k));
            }
            return new Reply("保存成功", null);
        });
        s.on("/app/api/course/payment/isCompleteInformation", r -> {
            boolean complete = true;
            for (String k : new String[]{"name", "phoneNumber", "userCompanyName", "position"}) {
                complete &= !empty(str(r.user, k));
            }
            return obj("isCompleteInformation", complete ? 1 : 0);
        });

        // course tickets
        s.on(AccountRoutes.USER + "requestCourseVoucherList", r -> {
            String status = str(r.param(), "userCourseTicketStatus");
            List<JsonObject> list = s.all("tickets", t -> same(t.get("userID"), r.uid())
                    && (empty(status) || same(t.get("userCourseTicketStatus"), status)));
            list.sort(Comparator.comparing((JsonObject t) -> str(t, "createTime")).reversed());
            return s.page(r, list, t -> ticketView(s, t));
        });
        s.on(TICKET + "find", r -> ticketView(s, s.mine("tickets", "id", r.num("id"), r)));
        Handler stay = r -> {
            JsonObject t = s.mine("tickets", "userCourseTicketNO", r.str("userCourseTicketNO"), r);
            JsonObject hotel = t.getAsJsonObject("userCourseHotel");
            if (r.o().has("id") && !same(hotel.get("id"), r.str("id"))) {
                throw biz("1", "住宿信息不存在");
            }
            boolean first = !hotel.has("inTime");
            for (String k : new String[]{"inTime", "outTime", "expectedTime"}) {
                if (r.o().has(k)) {
                    put(hotel, k, dateTime(r.str(k)));
                }
            }
            for (String k : new String[]{"roomNumber", "roomType", "livingType", "hotelDining", "remark"}) {
                if (r.o().has(k)) {
                    put(hotel, k, r.str(k));
                }
            }
            s.notify(r.uid(), first ? "hoteleditedfirsttime" : "hoteledited", "住宿信息已保存",
                    "您的住宿信息已更新。", "userCourseTicketID", str(t, "id"));
            return new Reply("保存成功", null);
        };
        s.on(AccountRoutes.USER + "submitStayInfo", stay);
        s.on("/app/api/user/usercoursehotel/update", stay);
        s.on("/app/api/user/reschedulerecord/applyReschedule", r -> {
            JsonObject t = s.mine("tickets", "userCourseTicketNO", r.str("userCourseTicketNO"), r);
            if (!"1".equals(str(t, "userCourseTicketStatus")) || "2".equals(str(t, "signStatus"))) {
                throw biz("1", "该课程券不可改期");
            }
            t.addProperty("userCourseTicketStatus", "3");
            s.add("reschedules", obj("userID", r.uid(), "userCourseTicketNO", t.get("userCourseTicketNO"), "createTime", now()));
            return new Reply("改期申请已提交", null);
        });
        s.on("/app/api/comment/commentinfo/saveCourseComment", r -> {
            JsonObject t = s.mine("tickets", "userCourseTicketNO", r.str("userCourseTicketNO"), r);
            String text = r.str("commentContent");
            if (!"1".equals(str(t, "isComment")) || !"2".equals(str(t, "signStatus"))) {
                throw biz("1", "该课程券不可评价");
            }
            if (empty(text) || text.length() > 512) {
                throw biz("1", "评价内容须为1到512个字");
            }
            JsonObject c = s.need("courses", "id", t.get("courseID"));
            JsonObject comment = s.add("comments", obj("kind", "course", "targetID", c.get("courseTypeCode"),
                    "courseID", c.get("id"), "userID", r.uid(), "commentContent", text,
                    "isAnonymous", empty(r.str("isAnonymous")) ? "1" : r.str("isAnonymous"), "likeCount", 0, "createTime", now()));
            t.addProperty("isComment", "2");
            JsonObject v = copy(comment, "id", "commentContent", "courseID", "isAnonymous", "createTime");
            put(v, "courseTypeCode", c.get("courseTypeCode"));
            put(v, "userCourseTicketNO", t.get("userCourseTicketNO"));
            put(v, "userID", r.uid());
            put(v, "courseCommentStatus", "1");
            return new Reply("评价成功", v);
        });

        // ticket refunds
        s.on(TICKET + "cheackOrderInvoiceStatusAndRefundType", r -> {
            JsonObject t = s.mine("tickets", "userCourseTicketNO", r.str("userCourseTicketNO"), r);
            boolean ok = refundable(s, t);
            boolean offline = "3".equals(str(t, "payMode"));
            return obj("isRefundCode", ok ? "1" : "2", "isRefundDesc", ok ? "可以退款" : "该课程券当前不可退款",
                    "isOpenInvoice", invoiceState(s, t.get("orderNO")), "refundPayType", offline ? "3" : "1",
                    "isSupportOriginalRefund", offline ? "2" : "1");
        });
        s.on(TICKET + "applyRefund", r -> {
            JsonObject t = s.mine("tickets", "userCourseTicketNO", r.str("userCourseTicketNO"), r);
            if (!refundable(s, t)) {
                throw biz("1", "该课程券当前不可退款");
            }
            if ("3".equals(r.str("type")) && !payee(r)) {
                throw biz("1", "请填写完整的收款信息");
            }
            JsonObject f = refund(s, r, "1", t, empty(r.str("type")) ? "1" : r.str("type"), dbl(t, "showPrice"));
            t.addProperty("userCourseTicketStatus", "4");
            s.notify(r.uid(), "refundapply", "退款申请已提交", "课程券" + str(t, "userCourseTicketNO") + "的退款申请已提交，请等待审核。");
            JsonObject v = copy(f, "id", "refundNO", "orderNO", "orderDetailNO", "refundType", "isSendBackInvoice", "createTime");
            v.addProperty("refundAuditStatus", "1");
            v.addProperty("ticketReceivedStatus", "1");
            return new Reply("退款申请已提交", v);
        });
        s.on(TICKET + "findRefund", r -> {
            JsonObject f = latestRefund(s, r, "userCourseTicketNO", r.str("userCourseTicketNO"));
            JsonObject v = copy(f, "refundNO", "refundPrice", "createTime", "refundLight", "serviceCharge", "taxes",
                    "refundType", "receivAccount", "receivName", "receivBank", "refundStatusCode", "operateTime",
                    "rejectionInfo", "courseName");
            put(v, "refundStatus", REFUND_STATES.get(num(f, "refundStatusCode")));
            return v;
        });
        s.on("/app/api/order/refundsapply/applyRefundAgain", r -> {
            JsonObject f = s.mine("refunds", "refundNO", r.str("refundNO"), r);
            if (!"4".equals(str(f, "refundStatusCode")) && !"5".equals(str(f, "refundStatusCode"))) {
                throw biz("1", "该退款不可重新申请");
            }
            f.addProperty("refundStatusCode", "1");
            f.addProperty("operateTime", now());
            f.remove("rejectionInfo");
            return new Reply("已重新提交退款申请", null);
        });
        s.on(TICKET + "cancelApplyRefund", r -> {
            JsonObject f = s.mine("refunds", "refundNO", r.str("parameter"), r);
            if (!active(f) || "3".equals(str(f, "refundStatusCode"))) {
                throw biz("1", "该退款不可取消");
            }
            f.addProperty("refundStatusCode", "6");
            JsonObject item = s.need("1".equals(str(f, "source")) ? "tickets" : "vouchers", "id", f.get("itemID"));
            item.addProperty("1".equals(str(f, "source")) ? "userCourseTicketStatus" : "userCourseExchangeVoucherStatus", "1");
            return new Reply("已取消退款申请", null);
        });

        // exchange vouchers
        s.on(AccountRoutes.USER + "requestConponList", r -> {
            String status = r.str("userCourseExchangeVoucherStatus");
            List<JsonObject> list = s.all("vouchers", v -> same(v.get("userID"), r.uid()));
            for (JsonObject v : list) {
                if ("1".equals(str(v, "userCourseExchangeVoucherStatus")) && millis(str(v, "expireTime")) < System.currentTimeMillis()) {
                    v.addProperty("userCourseExchangeVoucherStatus", "3");
                }
            }
            list.removeIf(v -> !same(v.get("userCourseExchangeVoucherStatus"), status));
            list.sort(Comparator.comparing((JsonObject v) -> str(v, "createTime")).reversed());
            return new Reply(list.isEmpty() ? "暂无数据" : "成功", StubServer.array(list, v -> voucherView(s, v)));
        });
        s.on(VOUCHER + "checkRefundType", r -> {
            JsonObject v = s.mine("vouchers", "id", r.num("id"), r);
            String mode = str(v, "payMode");
            return obj("id", v.get("id"), "payMode", mode, "payModeName", PAY_MODES.get(num(v, "payMode")),
                    "isValid", refundable(s, v));
        });
        s.on(VOUCHER + "applyRefundOnLine", r -> {
            JsonObject v = s.mine("vouchers", "id", r.num("id"), r);
            if (!refundable(s, v) || "3".equals(str(v, "payMode"))) {
                throw biz("1", "该课程兑换券不支持原路退款");
            }
            voucherRefund(s, r, v, str(v, "payMode"));
            return new Reply("退款申请已提交", null);
        });
        s.on(VOUCHER + "applyRefundUnderLine", r -> {
            JsonObject v = s.mine("vouchers", "id", r.num("id"), r);
            if (!payee(r)) {
                throw biz("1", "请填写完整的收款信息");
            }
            JsonObject f = activeRefund(s, "2", v);
            if (f != null && "3".equals(str(f, "refundType"))) {
                // opened by getRefundPattern (fast or normal chosen first): the payee completes it
                for (String k : new String[]{"receivAccount", "receivName", "receivBank"}) {
                    put(f, k, r.str(k));
                }
                return new Reply("退款申请已提交", null);
            }
            if (!refundable(s, v)) {
                throw biz("1", "该课程兑换券当前不可退款");
            }
            voucherRefund(s, r, v, "3");
            return new Reply("退款申请已提交", null);
        });
        s.on(VOUCHER + "getRefundPattern", r -> {
            JsonObject v = s.mine("vouchers", "id", r.num("id"), r);
            JsonObject f = activeRefund(s, "2", v);
            if (f == null) {
                if (!refundable(s, v)) {
                    throw biz("1", "该课程兑换券当前不可退款");
                }
                f = voucherRefund(s, r, v, str(v, "payMode"));
            }
            put(f, "isSendBackInvoice", r.str("isSendBackInvoice"));
            return new Reply("退款申请已提交", null);
        });
        s.on(VOUCHER + "queryRefundDetail", r -> {
            JsonObject f = latestRefund(s, r, "orderDetailNO", r.str("orderDetailNO"));
            JsonObject v = copy(f, "refundNO", "refundPrice", "rejectionInfo", "refundLight", "serviceCharge", "taxes", "refundType");
            put(v, "refundStatusName", REFUND_STATES.get(num(f, "refundStatusCode")));
            put(v, "orderDetailRefundStatus", f.get("refundStatusCode"));
            put(v, "refundTypeName", PAY_MODES.get(num(f, "refundType")));
            put(v, "refundApplyDate", f.get("createTime"));
            put(v, "refundAuditDate", "3".equals(str(f, "refundStatusCode")) ? f.get("operateTime") : null); // refunded
            put(v, "receiveAccount", f.get("receivAccount"));
            put(v, "receiveName", f.get("receivName"));
            put(v, "receiveBank", f.get("receivBank"));
            return v;
        });
        s.on(AccountRoutes.USER + "identityCheck", r -> {
            JsonObject u = s.find("users", "idNumber", r.str("idNumber"));
            if (u == null || u == r.user || num(u, "authenticationStatus") != 3) {
                return new Reply("未找到该证件号的认证用户", null);
            }
            return obj("userID", u.get("id"), "name", u.get("name"), "idNumber", u.get("idNumber"),
                    "idNumberTypeName", num(u, "idNumberType") == 2 ? "护照" : "身份证");
        });
        s.on(AccountRoutes.USER + "courseTransfer", r -> {
            JsonObject v = s.mine("vouchers", "id", r.num("id"), r);
            JsonObject to = s.need("users", "id", r.num("userID"));
            if (to == r.user || num(to, "authenticationStatus") != 3) {
                throw biz("1", "不能转让给该用户");
            }
            if (!"1".equals(str(v, "userCourseExchangeVoucherStatus")) || activeRefund(s, "2", v) != null) {
                throw biz("1", "该课程兑换券不可转让");
            }
            v.addProperty("userCourseExchangeVoucherStatus", "4");
            v.addProperty("lastUpdate", now());
            JsonObject given = v.deepCopy();
            given.remove("id");
            put(given, "userID", to.get("id"));
            put(given, "userCourseExchangeVoucherNO", s.serial("UV"));
            put(given, "userCourseExchangeVoucherStatus", "1");
            put(given, "userCourseExchangeVoucherSource", "2");
            put(given, "fromUserID", r.uid());
            put(given, "createTime", now());
            s.add("vouchers", given);
            s.notify(to.get("id"), "userCourseExchangeVoucherTransfer", "收到课程兑换券",
                    s.displayName(r.user) + "向您转让了一张课程兑换券。");
            return new Reply("转让成功", null);
        });
    }

    private static JsonObject courseView(StubServer s, Req r, JsonObject c) {
        JsonObject v = c.deepCopy();
        boolean bought = r.user != null && !s.all("tickets", t -> same(t.get("userID"), r.uid())
                && same(t.get("courseID"), c.get("id")) && !"4".equals(str(t, "userCourseTicketStatus"))).isEmpty();
        String needs = str(c, "requiresCourseType");
        boolean blocked = needs != null && (r.user == null || s.all("tickets", t -> same(t.get("userID"), r.uid())
                && "2".equals(str(t, "userCourseTicketStatus"))
                && same(s.need("courses", "id", t.get("courseID")).get("courseTypeCode"), needs)).isEmpty());
        v.addProperty("isBuy", bought ? "2" : "1");
        v.addProperty("isApply", blocked ? "1" : "2");
        v.addProperty("isEndApply", millis(str(c, "applyFinishTime")) < System.currentTimeMillis() ? "2" : "1");
        return v;
    }

    /** A ticket with its course's fields, refund state and the names of its hotel codes. */
    private static JsonObject ticketView(StubServer s, JsonObject t) {
        JsonObject c = s.need("courses", "id", t.get("courseID"));
        JsonObject v = t.deepCopy();
        for (String k : COURSE_FIELDS) {
            put(v, k, c.get(k));
        }
        JsonObject f = activeRefund(s, "1", t);
        v.addProperty("isRefund", refundable(s, t) ? "2" : "1");
        v.addProperty("userCourseTicketApplyRefundStatus", f != null ? "2" : "1");
        put(v, "refundStatusName", f == null ? null : REFUND_STATES.get(num(f, "refundStatusCode")));
        JsonObject hotel = v.getAsJsonObject("userCourseHotel");
        for (String[] h : HOTEL) {
            put(hotel, h[1], s.codeName(h[2], str(hotel, h[0])));
        }
        return v;
    }

    private static JsonObject voucherView(StubServer s, JsonObject v) {
        JsonObject p = s.need("voucherProducts", "id", v.get("voucherProductID"));
        JsonObject view = v.deepCopy();
        for (String k : PRODUCT_FIELDS) {
            put(view, k, p.get(k));
        }
        put(view, "userCourseExchangeVoucherStatusName", VOUCHER_STATES.get(num(v, "userCourseExchangeVoucherStatus")));
        put(view, "sourceName", "2".equals(str(v, "userCourseExchangeVoucherSource")) ? "转让获得" : "购买");
        put(view, "ticketStatus", invoiceState(s, v.get("orderNO")));
        JsonObject f = latest(s.all("refunds", x -> "2".equals(str(x, "source")) && same(x.get("itemID"), v.get("id")) && active(x)));
        if (f != null) {
            put(view, "orderDetailRefundStatus", f.get("refundStatusCode"));
            put(view, "orderDetailRefundStatusName", REFUND_STATES.get(num(f, "refundStatusCode")));
            put(view, "refundApplyDate", f.get("createTime"));
            put(view, "refundDate", f.get("operateTime"));
        }
        return view;
    }

    /** Unused, and not already in a refund that is still running. */
    private static boolean refundable(StubServer s, JsonObject item) {
        boolean ticket = item.has("userCourseTicketNO");
        String status = str(item, ticket ? "userCourseTicketStatus" : "userCourseExchangeVoucherStatus");
        return "1".equals(status) && activeRefund(s, ticket ? "1" : "2", item) == null
                && (ticket || !"2".equals(str(item, "userCourseExchangeVoucherSource")));
    }

    private static boolean active(JsonObject f) {
        return !"6".equals(str(f, "refundStatusCode"));
    }

    private static JsonObject activeRefund(StubServer s, String source, JsonObject item) {
        return latest(s.all("refunds", f -> source.equals(str(f, "source")) && same(f.get("itemID"), item.get("id"))
                && active(f) && !"3".equals(str(f, "refundStatusCode"))));
    }

    private static JsonObject latestRefund(StubServer s, Req r, String key, String value) {
        JsonObject f = latest(s.all("refunds", x -> same(x.get("userID"), r.uid()) && same(x.get(key), value)));
        if (f == null) {
            throw biz("404", "没有退款记录");
        }
        return f;
    }

    private static JsonObject latest(List<JsonObject> list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private static JsonObject refund(StubServer s, Req r, String source, JsonObject item, String type, double price) {
        JsonObject course = s.find("courses", "id", item.get("courseID"));
        JsonObject order = s.find("orders", "orderNO", item.get("orderNO"));
        return s.add("refunds", obj("refundNO", s.serial("R"), "source", source, "userID", r.uid(), "itemID", item.get("id"),
                "userCourseTicketNO", item.get("userCourseTicketNO"), "orderNO", item.get("orderNO"),
                "orderDetailNO", item.get("orderDetailNO"), "courseName", course == null ? null : course.get("courseName"),
                "refundType", type, "refundStatusCode", "1", "refundPrice", price,
                "refundLight", String.valueOf(order == null ? 0 : num(order, "lightCount")), "serviceCharge", 0, "taxes", 0,
                "receivAccount", r.str("receivAccount"), "receivName", r.str("receivName"), "receivBank", r.str("receivBank"),
                "isSendBackInvoice", r.str("isSendBackInvoice"), "createTime", now(), "operateTime", now()));
    }

    private static JsonObject voucherRefund(StubServer s, Req r, JsonObject v, String type) {
        JsonObject p = s.need("voucherProducts", "id", v.get("voucherProductID"));
        JsonObject f = refund(s, r, "2", v, type, dbl(p, "price"));
        v.addProperty("userCourseExchangeVoucherStatus", "5");
        v.addProperty("lastUpdate", now());
        s.notify(r.uid(), "refundapply", "退款申请已提交", "课程兑换券" + str(v, "userCourseExchangeVoucherNO") + "的退款申请已提交，请等待审核。");
        return f;
    }

    private static boolean payee(Req r) {
        return !empty(r.str("receivAccount")) && !empty(r.str("receivName")) && !empty(r.str("receivBank"));
    }

    /** "3" not invoiced, "2" invoiced and not yet sent, "1" invoice issued (refund must wait). */
    static String invoiceState(StubServer s, JsonElement orderNO) {
        JsonObject o = s.find("orders", "orderNO", orderNO);
        for (JsonObject rec : s.all("invoiceRecords", x -> o != null)) {
            for (JsonElement id : rec.getAsJsonArray("orderIDs")) {
                if (same(id, o.get("id"))) {
                    return num(rec, "invoiceStatus") == 1 ? "2" : "1";
                }
            }
        }
        return "3";
    }
}
