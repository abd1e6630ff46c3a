/*
 * Stub backend (see StubServer): PayService (course orders, voucher orders, pay modes, exchange
 * rates, company bank account, gateway parameters, offline transfer reports), UserService's order
 * calls and InvoiceService (titles, invoice applications, invoiceable orders). Orders wait unpaid
 * for 30 minutes, then lapse. No payment channel reports a payment here: pullPay hands out plain
 * stand-in parameters, an offline transfer report is stored for a person to confirm, and only
 * StubServer.paid (the channel's notice) settles an order: vouchers or a course ticket are issued.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import static stubserver.StubServer.Reply;
import static stubserver.StubServer.Req;
import static stubserver.StubServer.TIME;
import static stubserver.StubServer.biz;
import static stubserver.StubServer.copy;
import static stubserver.StubServer.dbl;
import static stubserver.StubServer.empty;
import static stubserver.StubServer.millis;
import static stubserver.StubServer.now;
import static stubserver.StubServer.num;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.put;
import static stubserver.StubServer.same;
import static stubserver.StubServer.str;

final class OrderRoutes {

    private static final long PAY_WINDOW = 30 * 60 * 1000L;
    private static final String PAYMENT = "/app/api/course/payment/";
    private static final String[] COURSE_DTO = {"id", "courseName", "coverImages", "courseTypeCode", "courseStartTime",
            "courseEndTime", "courseSiteAddress", "courseSiteCity", "courseSiteCountry", "period", "consultPhone",
            "courseDes", "applyFinishTime", "newTrainInventory", "repetitionTrainInventory"};
    private static final String[] TITLE = {"companyName", "tallageNumber", "email", "phoneNumber", "companyAddress",
            "bank", "bankAccount"};

    static void register(StubServer s) {
        // placing orders
        s.on(PAYMENT + "confirmPay", r -> {
            JsonObject c = s.need("courses", "id", r.num("courseID"));
            boolean fresh = "1".equals(str(c, "showTrainType"));
            String stock = fresh ? "newTrainInventory" : "repetitionTrainInventory";
            double price = dbl(c, fresh ? "newTrainPrice" : "repetitionTrainPrice");
            if (!s.all("tickets", t -> same(t.get("userID"), r.uid()) && same(t.get("courseID"), c.get("id"))
                    && !"4".equals(str(t, "userCourseTicketStatus"))).isEmpty()) {
                throw biz("1", "您已报名该课程");
            }
            if (!s.all("orders", o -> same(o.get("userID"), r.uid()) && same(o.get("courseID"), c.get("id"))
                    && "10".equals(str(o, "orderStatus"))).isEmpty()) {
                throw biz("1", "您已有该课程的订单待确认付款");
            }
            if (millis(str(c, "applyFinishTime")) < System.currentTimeMillis() || num(c, stock) <= 0) {
                throw biz("1", "该课程已截止报名或名额已满");
            }
            if (r.num("payMode") == 4) {
                JsonObject v = s.mine("vouchers", "userCourseExchangeVoucherNO", r.str("userCourseExchangeVoucherNO"), r);
                JsonObject p = s.need("voucherProducts", "id", v.get("voucherProductID"));
                if (!"1".equals(str(v, "userCourseExchangeVoucherStatus")) || !same(p.get("courseTypeCode"), str(c, "courseTypeCode"))) {
                    throw biz("1", "该报课券不能用于此课程");
                }
                v.addProperty("userCourseExchangeVoucherStatus", "2");
                v.addProperty("lastUpdate", now());
                JsonObject o = s.add("orders", obj("orderNO", s.serial("O"), "userID", r.uid(), "orderSource", "2",
                        "payMode", "4", "companyCode", "01", "courseID", c.get("id"), "orderAmount", price, "payAmount", 0,
                        "orderStatus", "2", "orderTicketStatus", "1", "voucherNO", v.get("userCourseExchangeVoucherNO"),
                        "createTime", now(), "details", new JsonArray()));
                c.addProperty(stock, num(c, stock) - 1);
                issueTicket(s, o, str(v, "payMode"));
                return new Reply("成功", idOf(o));
            }
            noPending(s, r);
            int lights = r.num("lightCount");
            if (lights < 0 || lights > num(r.user, "lightCount")) {
                throw biz("1", "曦光数量不足");
            }
            double roses = fresh ? num(c, "roseCount") * rate(s, "1") : 0;
            double amount = Math.max(0, price - lights * rate(s, "2") - roses);
            if (amount < 1) {
                throw biz("1", "订单最低支付金额为1.00元");
            }
            JsonObject o = s.add("orders", obj("orderNO", s.serial("O"), "userID", r.uid(), "orderSource", "2",
                    "payMode", r.str("payMode"), "companyCode", "01", "courseID", c.get("id"), "orderAmount", amount,
                    "payAmount", amount, "orderStatus", "0", "orderTicketStatus", "0", "lightCount", lights,
                    "stock", stock, "createTime", now(), "details", new JsonArray()));
            c.addProperty(stock, num(c, stock) - 1);
            placed(s, o);
            return idOf(o);
        });
        s.on("/app/api/order/payvoucher/buyCheck", r -> {
            noPending(s, r);
            return null;
        });
        s.on("/app/api/course/courseexchangevoucher/buy", r -> {
            noPending(s, r);
            JsonArray details = new JsonArray();
            double amount = 0;
            JsonElement items = r.o().get("courseExchangeVoucherDtos");
            for (JsonElement e : items != null && items.isJsonArray() ? items.getAsJsonArray() : new JsonArray()) {
                JsonObject p = s.need("voucherProducts", "courseExchangeVoucherNO", str(e.getAsJsonObject(), "courseExchangeVoucherNO"));
                for (int i = 0; i < num(e.getAsJsonObject(), "buyQuantity"); i++) {
                    details.add(obj("orderDetailNO", s.serial("OD"), "voucherProductID", p.get("id"), "price", p.get("price")));
                    amount += dbl(p, "price");
                }
            }
            if (details.size() == 0) {
                throw biz("1", "请选择要购买的课程兑换券");
            }
            JsonObject o = s.add("orders", obj("orderNO", s.serial("O"), "userID", r.uid(), "orderSource", "1",
                    "payMode", r.str("payMode"), "companyCode", "GMD", "orderAmount", amount, "payAmount", amount,
                    "orderStatus", "0", "orderTicketStatus", "0", "createTime", now(), "details", details));
            placed(s, o);
            return idOf(o);
        });

        // paying
        s.on(PAYMENT + "queryCompanyPayMode", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement mode : modes(s, r.str("companyCode"))) {
                if (!"4".equals(mode.getAsString())) {
                    out.add(obj("payMode", mode));
                    continue;
                }
                String type = r.str("courseExchangeVoucherType");
                for (JsonObject v : s.all("vouchers", v -> same(v.get("userID"), r.uid())
                        && "1".equals(str(v, "userCourseExchangeVoucherStatus")))) {
                    JsonObject p = s.need("voucherProducts", "id", v.get("voucherProductID"));
                    if (same(p.get("courseTypeCode"), r.str("courseTypeCode"))
                            && (empty(type) || same(p.get("courseExchangeVoucherType"), type))) {
                        out.add(obj("payMode", "4", "userCourseExchangeVoucherNO", v.get("userCourseExchangeVoucherNO")));
                        break;
                    }
                }
            }
            return out;
        });
        s.on("/app/api/config/companypaymode/courseexchangevoucherPayList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement mode : modes(s, r.str("companyCode"))) {
                out.add(obj("payMode", mode));
            }
            return out;
        });
        s.on("/app/api/user/lightexchangeconfig/getExchangeRateByType", r -> obj("exchangeRate", rate(s, r.str("exchangeType"))));
        s.on(PAYMENT + "queryUnderAccount", r -> {
            JsonElement account = s.db.getAsJsonObject("accounts").get(r.str("companyCode"));
            if (account == null) {
                throw biz("1", "没有该公司的收款账户");
            }
            return account;
        });
        s.on(PAYMENT + "updatePay", r -> {
            JsonObject o = unpaid(s, r, s.mine("orders", "id", r.num("orderID"), r));
            o.addProperty("payMode", r.str("payMode"));
            return obj("payMode", r.num("payMode"));
        });
        s.on("/app/api/order/payvoucher/pullPay", r -> {
            JsonObject o = unpaid(s, r, s.mine("orders", "orderNO", r.str("orderNO"), r));
            JsonObject channel = s.db.getAsJsonObject("payChannel");
            String nonce = UUID.randomUUID().toString().replace("-", "");
            return obj("appid", channel.get("appid"), "partnerid", channel.get("partnerid"),
                    "prepayid", "stub_prepay_" + str(o, "orderNO"), "noncestr", nonce,
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay",
                    "sign", "stub", "signData", "stub_order=" + str(o, "orderNO") + "&total_amount=" + str(o, "orderAmount"));
        });
        s.on(PAYMENT + "saveUnderLinePay", r -> {
            JsonObject o = unpaid(s, r, s.mine("orders", "orderNO", r.str("orderNO"), r));
            for (String k : new String[]{"paymentName", "paymentAccount", "paymentBank", "payDate"}) {
                if (empty(r.str(k))) {
                    throw biz("1", "请填写完整的付款信息");
                }
            }
            JsonObject report = r.o().deepCopy();
            report.addProperty("createTime", now());
            o.add("underLinePay", report);
            o.addProperty("payMode", "3");
            o.addProperty("orderStatus", "10");
            return new Reply("提交成功，请等待确认", obj("id", o.get("id"), "orderNO", o.get("orderNO"), "status", "1"));
        });

        // the caller's orders
        s.on(AccountRoutes.USER + "requestTemporaryOrder", r -> {
            JsonObject o = pending(s, r);
            if (o == null) {
                return null;
            }
            JsonObject v = copy(o, "id", "orderNO", "orderSource", "payMode", "companyCode", "orderAmount", "payAmount",
                    "createTime", "orderStatus", "orderTicketStatus", "userID", "courseID");
            put(v, "courseDto", courseDto(s, o));
            return v;
        });
        s.on(AccountRoutes.USER + "requestTemporaryOrderDetail", r -> {
            JsonObject o = s.mine("orders", "id", r.num("orderID"), r);
            JsonObject v = copy(o, "orderNO", "orderAmount", "createTime", "payMode", "companyCode", "orderSource", "orderStatus");
            v.addProperty("countDown", "0".equals(str(o, "orderStatus"))
                    ? Math.max(0, millis(str(o, "createTime")) + PAY_WINDOW - System.currentTimeMillis()) : 0);
            JsonArray lines = new JsonArray();
            for (JsonElement d : o.getAsJsonArray("details")) {
                JsonObject p = s.need("voucherProducts", "id", d.getAsJsonObject().get("voucherProductID"));
                lines.add(obj("orderDetailNO", d.getAsJsonObject().get("orderDetailNO"), "price", d.getAsJsonObject().get("price"),
                        "courseExchangeVoucherName", p.get("courseExchangeVoucherName"),
                        "courseExchangeVoucherType", p.get("courseExchangeVoucherType")));
            }
            v.add("listOrderDetail", lines);
            put(v, "courseDto", courseDto(s, o));
            return v;
        });
        s.on(AccountRoutes.USER + "cancelOrderDetail", r -> {
            JsonObject o = s.mine("orders", "id", r.num("orderID"), r);
            if (!"0".equals(str(o, "orderStatus"))) {
                throw biz("1", "该订单不可取消");
            }
            close(s, o);
            return new Reply("订单已取消", null);
        });

        // invoices
        s.on(PAYMENT + "queryOrderList", r -> StubServer.array(invoiceable(s, r), o -> copy(o, "id", "orderNO", "payAmount",
                "payMode", "orderStatus", "orderTicketStatus")));
        s.on("/app/api/user/invoicerecord/save", r -> {
            List<JsonObject> open = invoiceable(s, r);
            JsonArray ids = new JsonArray();
            double amount = 0;
            JsonElement chosen = r.o().get("listOrders");
            for (JsonElement e : chosen != null && chosen.isJsonArray() ? chosen.getAsJsonArray() : new JsonArray()) {
                JsonObject o = s.mine("orders", "id", num(e.getAsJsonObject(), "id"), r);
                if (!open.contains(o)) {
                    throw biz("1", "订单" + str(o, "orderNO") + "不能开票");
                }
                ids.add(o.get("id"));
                amount += dbl(o, "payAmount");
            }
            if (ids.size() == 0 || empty(r.str("receiver")) && r.num("invoiceType") == 2) {
                throw biz("1", "请选择订单并填写收件信息");
            }
            JsonObject rec = copy(r.o(), TITLE);
            for (String k : new String[]{"invoiceType", "address", "receiver", "receiverPhone", "applicationTime"}) {
                put(rec, k, r.o().get(k));
            }
            put(rec, "userID", r.uid());
            put(rec, "invoiceAmount", amount);
            put(rec, "invoiceStatus", 1);
            put(rec, "orderIDs", ids);
            put(rec, "createTime", now());
            s.add("invoiceRecords", rec);
            return new Reply("开票申请已提交", null);
        });
        s.on("/app/api/user/invoicerecord/list", r -> {
            List<JsonObject> list = s.all("invoiceRecords", x -> same(x.get("userID"), r.uid()));
            list.sort(Comparator.comparing((JsonObject x) -> str(x, "createTime")).reversed());
            return StubServer.array(list, x -> {
                JsonObject v = x.deepCopy();
                v.remove("orderIDs");
                return v;
            });
        });
        s.on("/app/api/user/invoicetitle/list", r -> StubServer.array(
                s.all("invoiceTitles", t -> same(t.get("userID"), r.uid())), t -> t));
        s.on("/app/api/user/invoicetitle/save", r -> {
            JsonObject t = s.add("invoiceTitles", title(s, r, obj("userID", r.uid())));
            return new Reply("保存成功", t);
        });
        s.on("/app/api/user/invoicetitle/update", r -> {
            title(s, r, s.mine("invoiceTitles", "id", r.num("id"), r));
            return new Reply("修改成功", null);
        });
        s.on("/app/api/user/invoicetitle/delete", r -> {
            s.remove("invoiceTitles", s.mine("invoiceTitles", "id", r.num("id"), r));
            return new Reply("删除成功", null);
        });
    }

    /** The caller's order still waiting for payment, or null. */
    static JsonObject pending(StubServer s, Req r) {
        List<JsonObject> list = s.all("orders", o -> same(o.get("userID"), r.uid()) && "0".equals(str(o, "orderStatus")));
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** Called before every request: unpaid orders past the pay window lapse. */
    static void expire(StubServer s) {
        long now = System.currentTimeMillis();
        for (JsonObject o : s.all("orders", o -> "0".equals(str(o, "orderStatus")) && millis(str(o, "createTime")) + PAY_WINDOW < now)) {
            close(s, o);
            s.notify(o.get("userID"), "orderPayTimeout", "订单已失效", "订单" + str(o, "orderNO") + "超时未支付，已失效。",
                    "orderID", str(o, "id"), "orderSource", str(o, "orderSource"));
        }
    }

    /** Settles a paid order: vouchers for a voucher order, a course ticket for a course order. */
    static void settle(StubServer s, JsonObject o) {
        if (!"0".equals(str(o, "orderStatus")) && !"10".equals(str(o, "orderStatus"))) {
            throw biz("1", "订单不在待支付状态");
        }
        o.addProperty("orderStatus", "2");
        o.addProperty("orderTicketStatus", "1");
        o.addProperty("payTime", now());
        if ("1".equals(str(o, "orderSource"))) {
            for (JsonElement e : o.getAsJsonArray("details")) {
                JsonObject d = e.getAsJsonObject();
                JsonObject p = s.need("voucherProducts", "id", d.get("voucherProductID"));
                Calendar expiry = Calendar.getInstance();
                expiry.add(Calendar.YEAR, Math.max(1, num(p, "expireYear")));
                s.add("vouchers", obj("userID", o.get("userID"), "userCourseExchangeVoucherNO", s.serial("UV"),
                        "voucherProductID", p.get("id"), "userCourseExchangeVoucherStatus", "1",
                        "userCourseExchangeVoucherSource", "1", "orderNO", o.get("orderNO"), "orderDetailNO", d.get("orderDetailNO"),
                        "payMode", o.get("payMode"), "expireTime", new SimpleDateFormat(TIME).format(expiry.getTime()),
                        "createTime", now()));
            }
        } else {
            if (num(o, "lightCount") > 0) {
                s.points(s.need("users", "id", o.get("userID")), "light", -num(o, "lightCount"), "报名课程使用曦光");
            }
            issueTicket(s, o, str(o, "payMode"));
        }
    }

    private static void issueTicket(StubServer s, JsonObject o, String payMode) {
        String no = s.serial("T");
        JsonObject t = s.add("tickets", obj("userID", o.get("userID"), "courseID", o.get("courseID"), "userCourseTicketNO", no,
                "userCourseTicketStatus", "1", "signStatus", "1", "isComment", "1", "printNumber", 0,
                "showPrice", o.get("orderAmount"), "payMode", payMode, "orderNO", o.get("orderNO"),
                "userCourseExchangeVoucherNO", o.get("voucherNO"), "createTime", now()));
        t.add("userCourseHotel", obj("id", s.serial("H"), "userCourseTicketNO", no));
        JsonObject c = s.need("courses", "id", o.get("courseID"));
        s.notify(o.get("userID"), "ticketopeningsuccess", "报名成功", "您已成功报名" + str(c, "courseName") + "。",
                "userCourseTicketID", str(t, "id"));
    }

    private static void placed(StubServer s, JsonObject o) {
        s.notify(o.get("userID"), "substitutpaymentreminding", "订单待支付", "订单" + str(o, "orderNO") + "待支付，请在30分钟内完成支付。",
                "orderID", str(o, "id"), "orderSource", str(o, "orderSource"));
    }

    /** Cancels an unpaid order and gives back the course place it held. */
    private static void close(StubServer s, JsonObject o) {
        o.addProperty("orderStatus", "5");
        JsonObject c = s.find("courses", "id", o.get("courseID"));
        if (c != null && o.has("stock")) {
            c.addProperty(str(o, "stock"), num(c, str(o, "stock")) + 1);
        }
    }

    private static void noPending(StubServer s, Req r) {
        if (pending(s, r) != null) {
            throw biz("1", "您有未支付的订单，请先完成支付或取消");
        }
    }

    private static JsonObject unpaid(StubServer s, Req r, JsonObject o) {
        if (!"0".equals(str(o, "orderStatus"))) {
            throw biz("1", "订单已支付或已失效");
        }
        return o;
    }

    private static JsonObject idOf(JsonObject o) {
        return obj("orderNO", o.get("orderNO"), "orderID", o.get("id"), "companyCode", o.get("companyCode"));
    }

    private static JsonArray modes(StubServer s, String companyCode) {
        JsonElement modes = s.db.getAsJsonObject("payModes").get(companyCode);
        return modes == null ? new JsonArray() : modes.getAsJsonArray();
    }

    private static double rate(StubServer s, String type) {
        return dbl(s.db.getAsJsonObject("exchangeRates"), type);
    }

    private static JsonObject courseDto(StubServer s, JsonObject o) {
        JsonObject c = s.find("courses", "id", o.get("courseID"));
        if (c != null) {
            return copy(c, COURSE_DTO);
        }
        JsonArray details = o.getAsJsonArray("details");
        return details.size() == 0 ? null : copy(s.need("voucherProducts", "id",
                details.get(0).getAsJsonObject().get("voucherProductID")), "courseTypeCode");
    }

    /** Paid orders that moved money (not voucher sign-ups) and are on no invoice yet. */
    private static List<JsonObject> invoiceable(StubServer s, Req r) {
        return s.all("orders", o -> same(o.get("userID"), r.uid()) && "2".equals(str(o, "orderStatus"))
                && !"4".equals(str(o, "payMode")) && "3".equals(CourseRoutes.invoiceState(s, o.get("orderNO"))));
    }

    private static JsonObject title(StubServer s, Req r, JsonObject t) {
        if (empty(r.str("companyName")) || empty(r.str("tallageNumber"))) {
            throw biz("1", "请填写抬头名称和税号");
        }
        for (String k : TITLE) {
            put(t, k, r.str(k));
        }
        t.addProperty("defaultTitle", r.num("defaultTitle") == 1 ? 1 : 0);
        if (r.num("defaultTitle") == 1) {
            for (JsonObject other : s.all("invoiceTitles", x -> same(x.get("userID"), r.uid()) && x != t)) {
                other.addProperty("defaultTitle", 0);
            }
        }
        return t;
    }
}
