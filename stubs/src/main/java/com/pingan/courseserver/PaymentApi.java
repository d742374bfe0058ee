package com.pingan.courseserver;

import static com.pingan.courseserver.CourseServer.COURSE;
import static com.pingan.courseserver.CourseServer.answer;
import static com.pingan.courseserver.CourseServer.body;
import static com.pingan.courseserver.CourseServer.list;
import static com.pingan.courseserver.CourseServer.map;
import static com.pingan.courseserver.CourseServer.ok;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The course platform's "Payment" endpoints, a billing stand-in that answers unpaid: each user's
 * balances and vouchers come from data.json, the price to pay is the course price less the chosen
 * vouchers, and nothing is ever bought.
 */
class PaymentApi {

    private static final String PAYMENT = "/hrmsv3_zn_payment/app/";

    private final CourseServer server;

    PaymentApi(CourseServer server) {
        this.server = server;
    }

    void register() {
        server.api(PAYMENT + "account/bal", this::balance);
        server.api(PAYMENT + "promotion/voucher/list/canbeused", c -> ok(list(c.user, "vouchers")));
        server.api(PAYMENT + "promotion/voucher/trade/course/info", this::price);
        server.api(COURSE + "pay/buyCourse.do", c -> answer(-1000, "支付未开通"));
    }

    private Object balance(CourseServer.Call c) {
        Map<String, Object> amounts = map(c.user.get("balance"));
        long total = 0;
        for (Object amount : amounts.values()) {
            total += ((Number) amount).longValue();
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("userId", c.user.get("umId"));
        body.put("totalBalanceAmt", total);
        body.put("amtWithRMBByCurrencyMap", amounts);
        body.put("amtByCurrencyMap", amounts);
        return ok(body);
    }

    /** realPayAmt: coursePrice less the amounts of the user's vouchers named in voucherReceiveIds, not below 0. */
    private Object price(CourseServer.Call c) {
        int price = c.intParam("coursePrice", -1);
        if (price < 0) {
            return answer(1, "价格无效");
        }
        List<String> chosen = Arrays.asList(c.param("voucherReceiveIds").split(","));
        long pay = price;
        for (Map<String, Object> voucher : list(c.user, "vouchers")) {
            if (chosen.contains(String.valueOf(voucher.get("voucherReceiveId")))) {
                pay -= ((Number) voucher.get("voucherAmt")).longValue();
            }
        }
        return ok(body("realPayAmt", Math.max(0, pay)));
    }
}
