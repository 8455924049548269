// Part of the stand-in for the app's servers: the app core's endpoints (accounts, messages, receipts, bills).
package com.lanmefen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Users register and sign in with a password or an SMS code (printed as "[sms] phone code"); the
 * server keeps the one signed-in user, whose messages and receipts the other calls read.
 */
public class CoreApi implements StubServer.Module {
    public JsonArray users;
    public JsonArray messages;
    public JsonArray bills;
    public JsonObject receipts;
    private JsonObject roles;
    public JsonObject version;
    public final Map<String, String> smsCodes = new HashMap<>();
    public final Map<String, String> photoCodes = new HashMap<>();
    private final Random random = new Random();
    private JsonObject current;

    @Override
    public void install(StubServer server) {
        JsonObject data = StubServer.data("core");
        users = data.getAsJsonArray("users");
        messages = data.getAsJsonArray("messages");
        bills = data.getAsJsonArray("bills");
        receipts = data.getAsJsonObject("receipts");
        roles = data.getAsJsonObject("roles");
        version = data.getAsJsonObject("version");

        server.app("59759d7d8e64c.html", req -> sendSms(req.need("phone_number"), req.opt("send_type", "")));
        server.app("5975aa40c4afd.html", req -> {
            String phone = req.need("phone_mob");
            String code = String.valueOf(1000 + random.nextInt(9000));
            photoCodes.put(phone, code);
            System.out.println("[captcha] " + phone + " " + code);
            JsonObject photo = new JsonObject();
            // The code is only printed to the console, and this picture link is made up and points
            // at no image; the app's real server returns a picture showing the code.
            photo.addProperty("imageUrl", "http://api.example/captcha/" + phone + "_" + code.hashCode() + ".png");
            return photo;
        });
        server.app("5976aef463a77.html", req -> {
            String phone = req.need("phone_number");
            if (!req.need("photoCode").equals(photoCodes.remove(phone))) throw new StubServer.Fail("图片验证码错误");
            return sendSms(phone, "F");
        });
        server.app("5fed6e5d3ae79.html", req -> {
            String phone = req.need("phone");
            checkSms(phone, req.need("code"));
            if (user(phone) != null) throw new StubServer.Fail("该手机号已注册");
            JsonObject user = new JsonObject();
            user.addProperty("user_id", String.valueOf(users.size() + 1));
            user.addProperty("phone_mob", phone);
            user.addProperty("password", req.need("password"));
            user.addProperty("name", phone);
            user.addProperty("email", "");
            user.addProperty("portrait", "");
            user.addProperty("tuya_pwd", "tuya" + phone.substring(phone.length() - 6));
            users.add(user);
            JsonObject reply = new JsonObject();
            reply.addProperty("user_id", user.get("user_id").getAsString());
            return reply;
        });
        server.app("5fec364c749f4.html", req -> {
            String phone = req.need("phone");
            JsonObject user = user(phone);
            if (user == null) throw new StubServer.Fail("该手机号未注册");
            String password = req.opt("password", "");
            if (!password.isEmpty()) {
                if (!password.equals(user.get("password").getAsString())) throw new StubServer.Fail("密码错误");
            } else {
                checkSms(phone, req.need("code"));
            }
            current = user;
            JsonObject login = user.deepCopy();
            login.remove("password");
            login.addProperty("token", UUID.randomUUID().toString());
            return login;
        });
        server.app("5975bac76f210.html", req -> {
            String phone = req.need("phone_number");
            JsonObject user = user(phone);
            if (user == null) throw new StubServer.Fail("该手机号未注册");
            checkSms(phone, req.need("code"));
            user.addProperty("password", req.need("password"));
            return "修改成功";
        });
        server.app("5975936ba225b.html", req -> {
            JsonObject user = me();
            if (!req.opt("nickname", "").isEmpty()) user.addProperty("name", req.params.get("nickname"));
            if (req.params.containsKey("email")) user.addProperty("email", req.params.get("email"));
            if (req.files.containsKey("pic[]")) {
                // The uploaded bytes are never stored, so this portrait link leads to no picture,
                // unlike the real server, which keeps the upload.
                user.addProperty("portrait", "http://img.company.example/avatar_" + user.get("user_id").getAsString()
                        + "_" + System.currentTimeMillis() + ".jpg");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("user_id", user.get("user_id").getAsString());
            return reply;
        });
        server.app("5dfc669a57564.html", req -> {
            JsonObject user = me();
            users.remove(user);
            current = null;
            return "注销成功";
        });
        server.app("5d80a32cea44b.html", req -> {
            JsonElement role = roles.get(req.need("phone"));
            if (role != null) return role;
            JsonObject customer = new JsonObject();
            customer.addProperty("url", "erp.partner.example");
            customer.addProperty("role", "4");
            return customer;
        });
        server.app("5e69da2334b83.html", req -> version);
        // The release package: this build's own package, signed as the installed app is.
        server.raw("downloads.example" + version.get("url").getAsString(), req -> server.updatePackage());

        server.app("5e990ee6303f0.html", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : myMessages()) {
                if (e.getAsJsonObject().get("state").getAsInt() != 2) list.add(e);
            }
            return list;
        });
        server.app("5e991b4d38feb.html", req -> {
            String id = req.need("message_id");
            for (JsonElement e : myMessages()) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    e.getAsJsonObject().addProperty("state", req.num("state", 1));
                    return "ok";
                }
            }
            throw new StubServer.Fail("消息不存在");
        });
        server.app("5f16b48f40499.html", req -> {
            int state = req.num("state", 1);
            for (JsonElement e : myMessages()) {
                if (e.getAsJsonObject().get("state").getAsInt() != 2) e.getAsJsonObject().addProperty("state", state);
            }
            return "ok";
        });
        server.app("5f0d4c0a816e8.html", req -> {
            int unread = 0;
            for (JsonElement e : myMessages()) {
                if (e.getAsJsonObject().get("state").getAsInt() == 0) unread++;
            }
            return unread;
        });

        server.app("5f505d17cf1ce.html", req -> myReceipts());
        server.app("5f27aa9b3d4e0.html", req -> {
            JsonArray invoices = myReceipts().getAsJsonArray("invoices");
            JsonObject invoice = new JsonObject();
            invoice.addProperty("id", invoices.size() + 1);
            invoice.addProperty("kpxm", "开票申请");
            invoice.addProperty("content", "待开票");
            invoice.addProperty("invoiceDateTime", now());
            invoice.addProperty("status", 0);
            invoices.add(invoice);
            return "申请成功";
        });
        server.app("5f1e7245553a4.html", req -> {
            String number = req.need("invoiceNumber");
            String email = req.need("emailAddress");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new StubServer.Fail("邮箱格式不正确");
            for (JsonElement e : myReceipts().getAsJsonArray("invoices")) {
                JsonElement n = e.getAsJsonObject().get("invoiceNumber");
                if (n != null && n.getAsString().equals(number)) {
                    // The invoice is not mailed, and this console line is its only trace; the real
                    // server sends it to the given address.
                    System.out.println("[mail] " + email + " " + number);
                    return "发送成功";
                }
            }
            throw new StubServer.Fail("发票不存在");
        });

        server.erp("unionpay/bill", req -> {
            String account = req.need("customerAccount");
            JsonArray list = new JsonArray();
            for (JsonElement e : bills) {
                if (e.getAsJsonObject().get("customerAccount").getAsString().equals(account)) list.add(e);
            }
            return list;
        });
        // Status 0 unpaid, 1 paid, 2 a payment under way, which the customer may cancel (back to unpaid).
        server.erp("unionpay/cancel", req -> {
            JsonObject bill = bill(req.num("CsaoBBillId", 0));
            if (bill.get("status").getAsInt() != 2) throw new StubServer.Fail("该账单没有进行中的支付");
            bill.addProperty("status", 0);
            return "ok";
        });
        server.app("60069495bec9e.html", req -> {
            JsonObject bill = startPayment(req.num("out_pay_id", 0));
            JsonObject pay = new JsonObject();
            // The order string carries no sign or sign_type field, and the Alipay app SDK requires
            // both of a real order.
            pay.addProperty("orderAlipay", "app_id=2021000000000000&biz_content={\"out_trade_no\":\"BILL"
                    + bill.get("id").getAsInt() + "\",\"total_amount\":\"" + bill.get("planPrice").getAsString()
                    + "\",\"subject\":\"" + bill.get("incomeName").getAsString() + "\"}&method=alipay.trade.app.pay");
            return pay;
        });
        server.app("6007a68cbfda2.html", req -> {
            JsonObject bill = startPayment(req.num("out_pay_id", 0));
            JsonObject pay = new JsonObject();
            pay.addProperty("appid", "wx0000000000000000");
            pay.addProperty("partnerid", "1600000000");
            pay.addProperty("prepayid", "wx" + UUID.randomUUID().toString().replace("-", "") + bill.get("id").getAsInt());
            pay.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.addProperty("package", "Sign=WXPay");
            // This is the hex String.hashCode of the JSON so far, not the WeChat Pay signature
            // (MD5 or HMAC-SHA256 over the sorted parameters with the merchant key) that a real
            // prepay reply carries.
            pay.addProperty("sign", Integer.toHexString(pay.toString().hashCode()));
            return pay;
        });
    }

    private JsonObject bill(int id) {
        for (JsonElement e : bills) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new StubServer.Fail("账单不存在");
    }

    /** An unpaid bill of the signed-in user gets a payment under way. */
    private JsonObject startPayment(int id) {
        JsonObject bill = bill(id);
        if (!bill.get("customerAccount").getAsString().equals(me().get("phone_mob").getAsString())) {
            throw new StubServer.Fail("账单不存在");
        }
        if (bill.get("status").getAsInt() == 1) throw new StubServer.Fail("该账单已支付");
        bill.addProperty("status", 2);
        return bill;
    }

    private JsonObject user(String phone) {
        for (JsonElement e : users) {
            if (e.getAsJsonObject().get("phone_mob").getAsString().equals(phone)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject me() {
        if (current == null) throw new StubServer.Fail("请先登录");
        return current;
    }

    private JsonArray myMessages() {
        String phone = me().get("phone_mob").getAsString();
        JsonArray list = new JsonArray();
        for (JsonElement e : messages) {
            if (e.getAsJsonObject().get("phone").getAsString().equals(phone)) list.add(e);
        }
        return list;
    }

    private JsonObject myReceipts() {
        String phone = me().get("phone_mob").getAsString();
        if (!receipts.has(phone)) {
            JsonObject empty = new JsonObject();
            empty.add("invoices", new JsonArray());
            empty.add("marketReceipt", new JsonArray());
            empty.add("projectReceipt", new JsonArray());
            receipts.add(phone, empty);
        }
        return receipts.getAsJsonObject(phone);
    }

    /**
     * R (register) needs a new phone, L (code login) and F (forgotten password) a known one; any
     * other type is the picture code the phone was given (register with a picture code).
     */
    private String sendSms(String phone, String type) {
        if ("R".equals(type) && user(phone) != null) throw new StubServer.Fail("该手机号已注册");
        if (("L".equals(type) || "F".equals(type)) && user(phone) == null) throw new StubServer.Fail("该手机号未注册");
        if (!type.matches("[RLF]") && !type.equals(photoCodes.remove(phone))) throw new StubServer.Fail("图片验证码错误");
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(phone, code);
        // The code goes only to the console; no text message reaches the phone, as it would from
        // the real server.
        System.out.println("[sms] " + phone + " " + code);
        return "发送成功";
    }

    private void checkSms(String phone, String code) {
        if (!code.equals(smsCodes.get(phone))) throw new StubServer.Fail("验证码错误");
        smsCodes.remove(phone);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
