/*
 * Part of the stub server (see StubServer): each user's account (seed accounts.json) - balance,
 * withdrawals under audit, the red packet account, the deposit, the pay password, the withdraw
 * (bank) account and the dated trade records. Money moves between users only through this area:
 * other areas call pay/debit and credit. Online payments (Alipay, WeChat) get their keys from
 * payKeys; no payment service calls back here, so such a payment stays unpaid.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AccountArea implements Area {

    /** Trade types, as the app names them: course payment, ..., reward payment, settlement, refund, withdrawal. */
    public static final int COURSE_PAY = 1, REWARD_PAY = 5, REWARD_SETTLE = 6, WITHDRAW = 9;
    /** Profit types of a record: out, in, withdrawal, refund. */
    public static final int OUT = 1, IN = 2, CASH = 3, REFUND = 4;
    /** Pay types: Alipay, WeChat, balance. */
    public static final int ALIPAY = 1, WXPAY = 2, BALANCE = 3;

    private static final class Account {
        BigDecimal balance = BigDecimal.ZERO;
        BigDecimal cashing = BigDecimal.ZERO;
        int hb;
        int redPacket;
        String payPwd;
        JsonObject bankInfo;
        final List<JsonObject> records = new ArrayList<>();
    }

    private final Map<Integer, Account> accounts = new HashMap<>();
    private BigDecimal deposit;
    private StubServer server;

    @Override
    public void register(StubServer server) {
        this.server = server;
        JsonObject seed = Seed.read("accounts");
        deposit = seed.get("deposit").getAsBigDecimal();
        for (JsonElement element : seed.getAsJsonArray("accounts")) {
            JsonObject json = element.getAsJsonObject();
            int userId = json.get("userId").getAsInt();
            Account account = account(userId);
            account.balance = json.get("balance").getAsBigDecimal().setScale(2, RoundingMode.HALF_UP);
            account.redPacket = json.has("redPacket") ? json.get("redPacket").getAsInt() : 0;
            if (json.has("payPwd")) {
                setPayPwd(userId, json.get("payPwd").getAsString());
            }
            if (account.redPacket > 0) {
                server.users.byId(userId).addProperty("hbState", 1);
            }
            for (JsonElement record : json.getAsJsonArray("records")) {
                account.records.add(record.getAsJsonObject());
            }
        }
        server.on("/app/financeAccount/myAccount", this::myAccount);
        server.on("/app/financeAccount/myAccountDetail", this::records);
        server.on("/app/financeAccount/findBankInfo", call -> {
            JsonObject bankInfo = account(id(call.user())).bankInfo;
            return bankInfo == null ? Answer.ok() : Answer.ok("bankInfo", bankInfo);
        });
        server.on("/app/financeAccount/saveBankInfo", this::saveBankInfo);
        server.on("/app/financeAccount/applyCash", this::applyCash);
        server.on("/app/user/getDeposit", call -> {
            call.user();
            return Answer.ok("money", deposit);
        });
        server.on("/app/user/deposit", this::deposit);
        server.on("/app/user/updatePayPwd", this::updatePayPwd);
        server.on("/api/hb/receiveHB", this::receiveHB);
    }

    public BigDecimal balance(int userId) {
        return account(userId).balance;
    }

    public int redPacketAccount(int userId) {
        return account(userId).hb;
    }

    /**
     * The user's trade records, newest first.
     */
    public List<JsonObject> records(int userId) {
        return new ArrayList<>(account(userId).records);
    }

    public boolean payPasswordIs(int userId, String payPwd) {
        return payPwd != null && payPwd.equals(account(userId).payPwd);
    }

    /**
     * A balance payment confirmed with the pay password: the password must be set and match, then
     * the balance must cover the amount (see debit).
     */
    public JsonObject pay(int userId, BigDecimal amount, String payPwd, int tradeType, String tradeNo) {
        if (account(userId).payPwd == null) {
            throw new Failure("请先设置余额支付密码");
        }
        if (!payPasswordIs(userId, payPwd)) {
            throw new Failure("支付密码错误");
        }
        return debit(userId, amount, tradeType, tradeNo);
    }

    /**
     * Takes the amount from the balance and records it as a balance payment; fails when the
     * balance, less what is being withdrawn, is short.
     */
    public JsonObject debit(int userId, BigDecimal amount, int tradeType, String tradeNo) {
        Account account = account(userId);
        amount = amount.setScale(2, RoundingMode.HALF_UP);
        if (account.balance.subtract(account.cashing).compareTo(amount) < 0) {
            throw new Failure("账户余额不足");
        }
        account.balance = account.balance.subtract(amount);
        return record(account, OUT, tradeType, BALANCE, amount, tradeNo);
    }

    /**
     * Adds the amount to the balance: an income (IN) or a refund (REFUND).
     */
    public JsonObject credit(int userId, BigDecimal amount, int profitType, int tradeType, String tradeNo) {
        Account account = account(userId);
        amount = amount.setScale(2, RoundingMode.HALF_UP);
        account.balance = account.balance.add(amount);
        return record(account, profitType, tradeType, 0, amount, tradeNo);
    }

    /**
     * A new order or trade number.
     */
    public static String tradeNo() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + UUID.randomUUID().toString().substring(0, 6);
    }

    /**
     * What the app hands to Alipay (paySign) or WeChat (wxMap) to pay the trade online.
     */
    public static JsonObject payKeys(String tradeNo, BigDecimal amount, int payType) {
        JsonObject keys = new JsonObject();
        if (payType == ALIPAY) {
            keys.addProperty("paySign", "out_trade_no=" + tradeNo + "&total_amount=" + money(amount) + "&sign_type=RSA2");
        } else if (payType == WXPAY) {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "YOUR_WX_APPID");
            wx.addProperty("partnerid", "stub");
            wx.addProperty("prepayid", tradeNo);
            wx.addProperty("package", "Sign=WXPay");
            wx.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("sign", Integer.toHexString((tradeNo + money(amount)).hashCode()));
            keys.add("wxMap", wx);
        }
        return keys;
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private Object myAccount(Call call) {
        Account account = account(id(call.user()));
        JsonObject vo = new JsonObject();
        vo.addProperty("balanceAmount", money(account.balance));
        vo.addProperty("cashIngAmount", money(account.cashing));
        vo.addProperty("hbAccount", account.hb);
        return Answer.ok("myAccountVo", vo);
    }

    /**
     * Records filtered by kind ("payType": 1 course trades, 2 online trades such as rewards), by
     * profit ("tradeType": 1 out, 2 in or refund, 3 withdrawal) and by the days dateBegin..dateEnd.
     */
    private Object records(Call call) {
        Account account = account(id(call.user()));
        List<String> kinds = list(call.param("payType"));
        List<String> profits = list(call.param("tradeType"));
        String begin = call.param("dateBegin");
        String end = call.param("dateEnd");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject record : account.records) {
            int tradeType = record.get("tradeType").getAsInt();
            int profit = record.get("profitType").getAsInt();
            String day = record.get("createDate").getAsString().substring(0, 10);
            boolean kind = kinds.isEmpty() || kinds.contains(tradeType >= 1 && tradeType <= 4 ? "1" : "2");
            boolean profitOk = profits.isEmpty() || profits.contains(String.valueOf(profit == REFUND ? IN : profit));
            if (kind && profitOk && (begin == null || day.compareTo(begin) >= 0) && (end == null || day.compareTo(end) <= 0)) {
                list.add(record);
            }
        }
        return Answer.ok("list", list);
    }

    private Object saveBankInfo(Call call) {
        Account account = account(id(call.user()));
        JsonObject bankInfo = new JsonObject();
        for (String field : new String[]{"orgName", "acountName", "bankCard", "bankType", "openBank", "phone", "fileUrls"}) {
            bankInfo.addProperty(field, call.param(field));
        }
        call.require("acountName", "请输入持卡人姓名");
        call.require("bankCard", "请输入银行卡账号");
        call.require("bankType", "请选择银行行别");
        account.bankInfo = bankInfo;
        return Answer.ok();
    }

    /**
     * A withdrawal waits for the platform's audit: it counts as being cashed out (cashIngAmount)
     * and is recorded, but stays in the balance until the platform pays it out.
     */
    private Object applyCash(Call call) {
        Account account = account(id(call.user()));
        if (account.bankInfo == null) {
            throw new Failure("请先设置提现账户");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(call.require("amount", "请输入提现金额"));
        } catch (NumberFormatException e) {
            throw new Failure("提现金额格式不正确");
        }
        if (amount.signum() <= 0) {
            throw new Failure("请输入提现金额");
        }
        if (amount.compareTo(account.balance.subtract(account.cashing)) > 0) {
            throw new Failure("提现金额超出余额");
        }
        account.cashing = account.cashing.add(amount);
        record(account, CASH, WITHDRAW, 0, amount, tradeNo()).addProperty("auditStatus", 1);
        return Answer.ok();
    }

    /**
     * The deposit: by balance (with the pay password) it is paid at once and the user is marked as
     * having paid it; Alipay and WeChat get their pay keys.
     */
    private Object deposit(Call call) {
        JsonObject user = call.user();
        if (user.has("isDeposit") && user.get("isDeposit").getAsInt() == 1) {
            throw new Failure("已缴纳保证金");
        }
        int payType = call.intParam("payType", 0);
        String tradeNo = tradeNo();
        if (payType == BALANCE) {
            pay(id(user), deposit, call.param("payPwd"), 0, tradeNo);
            user.addProperty("isDeposit", 1);
            return Answer.ok();
        }
        JsonObject answer = Answer.ok();
        payKeys(tradeNo, deposit, payType).entrySet().forEach(e -> answer.add(e.getKey(), e.getValue()));
        return answer;
    }

    private Object updatePayPwd(Call call) {
        JsonObject user = call.user();
        String payPwd = call.require("paypwd", "请输入新密码");
        String phone = call.require("phone", "请输入手机号码");
        if (!phone.equals(user.get("mobile").getAsString())) {
            throw new Failure("手机号与当前账号不符");
        }
        if (!call.require("verificationCode", "请输入验证码").equals(server.area(UserArea.class).codeSentTo(phone))) {
            throw new Failure("验证码错误");
        }
        setPayPwd(id(user), payPwd);
        return Answer.ok();
    }

    /**
     * The user's waiting red packet goes into the red packet account, once.
     */
    private Object receiveHB(Call call) {
        JsonObject user = call.user();
        if (call.intParam("id", id(user)) != id(user)) {
            throw new Failure("只能领取自己的红包");
        }
        Account account = account(id(user));
        if (user.get("hbState").getAsInt() != 1 || account.redPacket <= 0) {
            throw new Failure("红包已领取");
        }
        account.hb += account.redPacket;
        user.addProperty("hbState", 0);
        int hb = account.redPacket;
        account.redPacket = 0;
        return Answer.ok("hb", hb);
    }

    private void setPayPwd(int userId, String payPwd) {
        account(userId).payPwd = payPwd;
        // The user's profile only tells whether one is set.
        server.users.byId(userId).addProperty("payPwd", "******");
    }

    private JsonObject record(Account account, int profitType, int tradeType, int payType, BigDecimal amount, String tradeNo) {
        JsonObject record = new JsonObject();
        record.addProperty("tradeNo", tradeNo);
        record.addProperty("profitType", profitType);
        record.addProperty("tradeType", tradeType);
        record.addProperty("payType", payType);
        record.addProperty("tradeAmount", money(amount));
        record.addProperty("createDate", now());
        account.records.add(0, record);
        return record;
    }

    private Account account(int userId) {
        return accounts.computeIfAbsent(userId, id -> new Account());
    }

    private static int id(JsonObject user) {
        return user.get("id").getAsInt();
    }

    private static List<String> list(String values) {
        return values == null ? new ArrayList<>() : Arrays.asList(values.split(","));
    }
}
