// Tests of the stand-in for the app's own API server, driven over HTTP as the app's clients call it.
package com.telbenex.stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ApiServerTest {

    private String base;
    private HttpClient client;

    @Before
    public void setUp() throws Exception {
        base = ApiServer.start(0);
        client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
    }

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    @Test
    public void smsLoginAcceptsOnlyTheCodeSentAndKeepsTheNewUser() throws Exception {
        String mobile = "13900000009";
        assertEquals(-1, code(post("api/me/basicInfo", "")));

        JsonObject sent = post("aux/verifyCode/send/7", "mobile=" + mobile);
        assertEquals(0, code(sent));
        String right = ApiServer.getData().lastSmsCode(mobile);
        String wrong = right.equals("000000") ? "111111" : "000000";

        JsonObject rejected = post("app/uic/regorlogin/phone", form("telephone", mobile, "vcode", wrong));
        assertEquals(LoginRoutes.WRONG_CODE, code(rejected));
        assertEquals(-1, code(post("api/me/basicInfo", "")));

        JsonObject accepted = post("app/uic/regorlogin/phone", form("telephone", mobile, "vcode", right));
        assertEquals(0, code(accepted));
        JsonObject info = accepted.getAsJsonObject("r");
        assertFalse(info.get("registered").getAsBoolean());
        // the code is used up
        assertEquals(LoginRoutes.WRONG_CODE,
                code(post("app/uic/regorlogin/phone", form("telephone", mobile, "vcode", right))));

        assertEquals(0, code(post("app/uic/regorlogin/phone/register",
                form("token", info.get("token").getAsString(), "sessionDevice", "false"))));
        JsonObject me = post("api/me/basicInfo", "");
        assertEquals(0, code(me));
        assertEquals(mobile, me.getAsJsonObject("r").get("username").getAsString());

        // logout ends the session
        assertEquals(0, code(post("uic/signout", "")));
        assertEquals(-1, code(post("api/me/basicInfo", "")));

        // the same number now logs in as the kept user
        post("aux/verifyCode/send/7", "mobile=" + mobile);
        JsonObject again = post("app/uic/regorlogin/phone",
                form("telephone", mobile, "vcode", ApiServer.getData().lastSmsCode(mobile)));
        assertTrue(again.getAsJsonObject("r").get("registered").getAsBoolean());
        assertEquals(me.getAsJsonObject("r").get("id"), post("api/me/basicInfo", "").getAsJsonObject("r").get("id"));
    }

    @Test
    public void passwordLoginDecryptsWithTheKeyHandedOut() throws Exception {
        JsonObject key = get("api/customer/password/rsa/public").getAsJsonObject("r");
        assertEquals(LoginRoutes.WRONG_PASSWORD,
                code(post("app/uic/login", form("telephone", "13800000001", "password", seal(key, "wrong")))));
        assertEquals(0,
                code(post("app/uic/login", form("telephone", "13800000001", "password", seal(key, "test1234")))));
        assertEquals("10001", post("api/me/basicInfo", "").getAsJsonObject("r").get("id").getAsString());
    }

    @Test
    public void cartAddShowsInTheNextQueryAndAnOrderTakesItUnpaid() throws Exception {
        login();
        assertEquals(0, code(post("api/mall/shoppingCart/create", form("skuId", "3001", "type", "0", "qty", "2"))));
        assertEquals(0, code(post("api/mall/shoppingCart/create", form("skuId", "3001", "type", "0", "qty", "1"))));
        assertEquals(ShopRoutes.NO_SUCH_THING,
                code(post("api/mall/shoppingCart/create", form("skuId", "999", "type", "0", "qty", "1"))));

        JsonArray brands = post("api/mall/shoppingCart/getAll", "").getAsJsonArray("r");
        assertEquals(1, brands.size());
        JsonObject line = brands.get(0).getAsJsonObject().getAsJsonArray("carts").get(0).getAsJsonObject();
        assertEquals("3001", line.get("skuId").getAsString());
        assertEquals(3, line.get("qty").getAsInt());
        assertEquals(3, post("api/mall/shoppingCart/getCount", "").get("r").getAsInt());

        JsonObject order = JsonParser.parseString("{\"type\":0,\"cartDetails\":[{\"brandContainerId\":\"801\","
                + "\"carts\":[{\"skuId\":\"3001\",\"qty\":3,\"type\":0}]}]}").getAsJsonObject();
        JsonObject payment = postJson("api/mall/order/submit", order.toString());
        assertEquals(0, code(payment));
        assertEquals(0, post("api/mall/shoppingCart/getCount", "").get("r").getAsInt());

        JsonObject page = post("api/mall/order/getPage", form("offset", "0", "limit", "10")).getAsJsonObject("r");
        assertEquals(1, page.get("total").getAsInt());
        JsonObject placed = page.getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(ShopRoutes.UNPAID, placed.get("status").getAsInt());
        assertEquals(0, new java.math.BigDecimal("1197").compareTo(placed.get("payAmount").getAsBigDecimal()));
    }

    @Test
    public void collectAndFollowShowInTheCollectionAndTheCounts() throws Exception {
        assertEquals(0, post("api/user/detail", "id=10002").getAsJsonObject("r").get("fansCount").getAsInt());
        login();
        assertEquals(0, code(post("api/item/collect", "itemId=4002")));
        JsonObject collected = post("api/search/collect/product", form("offset", "0", "limit", "10")).getAsJsonObject("r");
        assertEquals(1, collected.get("total").getAsInt());
        assertEquals("4002", collected.getAsJsonArray("list").get(0).getAsJsonObject()
                .getAsJsonObject("item").get("id").getAsString());

        assertEquals(1, post("api/follow", "userId=10002").getAsJsonObject("r").get("followStatus").getAsInt());
        JsonObject other = post("api/user/detail", "id=10002").getAsJsonObject("r");
        assertEquals(1, other.get("fansCount").getAsInt());
        assertEquals(1, other.get("followStatus").getAsInt());
        assertEquals(1, post("api/me/userCount", "").getAsJsonObject("r").get("followCount").getAsInt());
    }

    @Test
    public void unknownPathsGetAnErrorEnvelope() throws Exception {
        HttpResponse<String> response = client.send(HttpRequest.newBuilder(URI.create(base + "api/no/such/thing"))
                .POST(HttpRequest.BodyPublishers.noBody()).build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(404, response.statusCode());
        JsonObject body = JsonParser.parseString(response.body()).getAsJsonObject();
        assertFalse(body.get("ok").getAsBoolean());
        assertEquals(ApiServer.UNKNOWN_PATH, body.get("c").getAsInt());
    }

    private void login() throws Exception {
        JsonObject key = get("api/customer/password/rsa/public").getAsJsonObject("r");
        assertEquals(0, code(post("app/uic/login", form("telephone", "13800000001", "password", seal(key, "test1234")))));
    }

    /** Seals the text as the app's RsaUtils2.encrypt does with the key's modulus bytes and hex exponent. */
    private static String seal(JsonObject key, String text) throws Exception {
        JsonArray modulus = key.getAsJsonArray("modulus");
        byte[] bytes = new byte[modulus.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) modulus.get(i).getAsInt();
        }
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(
                new BigInteger(1, bytes), new BigInteger(key.get("publicExponent").getAsString(), 16)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String form(String... pairs) {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], StandardCharsets.UTF_8));
        }
        return form.toString();
    }

    private static int code(JsonObject envelope) {
        return envelope.get("c").getAsInt();
    }

    private JsonObject get(String path) throws Exception {
        return send(HttpRequest.newBuilder(URI.create(base + path)).GET().build());
    }

    private JsonObject post(String path, String form) throws Exception {
        return send(HttpRequest.newBuilder(URI.create(base + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form)).build());
    }

    private JsonObject postJson(String path, String json) throws Exception {
        return send(HttpRequest.newBuilder(URI.create(base + path))
                .header("Content-Type", "application/json; charset=UTF-8")
                .POST(HttpRequest.BodyPublishers.ofString(json)).build());
    }

    private JsonObject send(HttpRequest request) throws Exception {
        HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
        return JsonParser.parseString(response.body()).getAsJsonObject();
    }
}
