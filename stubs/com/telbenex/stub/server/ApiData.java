// Stand-in for the app's own API server: the data it holds in memory, seeded from seed.json and
// changed by the app's calls.
package com.telbenex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Every handler runs while holding this object's lock, so the maps need no locking of their own.
 */
public final class ApiData {

    final JsonObject seed;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new LinkedHashMap<>();
    /** The last code "sent" to each mobile number. */
    final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** Registration tokens handed out for a checked code of an unknown number, to its number. */
    final Map<String, String> registrationTokens = new LinkedHashMap<>();
    /** Nonces handed out for a checked code, to the number they prove. */
    final Map<String, String> nonces = new LinkedHashMap<>();
    /** WeChat auth codes handed out for a code of the WeChat app, to the WeChat account (openid). */
    final Map<String, String> snsAuthCodes = new LinkedHashMap<>();
    /** Tokens of the accounts offered for one number (Account.accountTypes), to the account's id. */
    final Map<String, String> accountTokens = new LinkedHashMap<>();
    /** Certification codes handed out to the web certification page, to the user they name. */
    final Map<String, String> authCodes = new LinkedHashMap<>();
    /** Web login tokens handed out to a session (LoginApi.getSsoToken), to its user. */
    final Map<String, String> ssoTokens = new LinkedHashMap<>();
    final Map<String, JsonObject> skus = new LinkedHashMap<>();
    final Map<String, JsonObject> items = new LinkedHashMap<>();
    /** Per user: cart lines by skuId + "|" + type. */
    final Map<String, Map<String, CartLine>> carts = new LinkedHashMap<>();
    /** Per user: orders, newest first. */
    final Map<String, List<JsonObject>> orders = new LinkedHashMap<>();
    /** Per user: collected item ids, newest first when listed. */
    final Map<String, LinkedHashSet<String>> collectedItems = new LinkedHashMap<>();
    /**
     * Collected ids of the other kinds (brands, boards, subjects, articles) by kind + ":" + user id;
     * liking users of a board or subject by "like:" + kind + ":" + its id.
     */
    final Map<String, LinkedHashSet<String>> collections = new LinkedHashMap<>();
    /** Per user: delivery addresses (Address), from the seed and the app's calls. */
    final Map<String, List<JsonObject>> addresses = new LinkedHashMap<>();
    /** Per user: collected product ids. */
    final Map<String, LinkedHashSet<String>> collectedProducts = new LinkedHashMap<>();
    /** Products by id, from the seed. */
    final Map<String, JsonObject> products = new LinkedHashMap<>();
    /** Per user: interaction mails (InteractiveResp), newest first. */
    final Map<String, List<JsonObject>> mails = new LinkedHashMap<>();
    /** Per user: item folders (Folder). */
    final Map<String, List<JsonObject>> folders = new LinkedHashMap<>();
    /** Per user: push settings (PushSettingResp). */
    final Map<String, JsonObject> pushSettings = new LinkedHashMap<>();
    /** Users who have read all system notices. */
    final Set<String> noticesRead = new HashSet<>();
    /** Per commented thing ("subject:" or "board:" + id): comments, oldest first. */
    final Map<String, List<JsonObject>> comments = new LinkedHashMap<>();
    /** Follow pairs as follower + "->" + followed. */
    final Set<String> follows = new LinkedHashSet<>();
    /** Tracking events the app uploaded, oldest first. */
    final List<JsonObject> trackEvents = new ArrayList<>();
    final KeyPair rsaKey;
    /** The private half of the server key that the app's CryptoUtils seals fields with. */
    private final PrivateKey serverKey;
    private final SecureRandom random = new SecureRandom();
    private long nextId = 900000;

    ApiData(JsonObject seed) {
        this.seed = seed;
        for (JsonElement element : array("users")) {
            JsonObject profile = element.getAsJsonObject().deepCopy();
            User user = new User(profile);
            users.put(user.id, user);
        }
        for (JsonElement element : array("skus")) {
            JsonObject sku = element.getAsJsonObject();
            skus.put(sku.get("skuId").getAsString(), sku);
        }
        for (JsonElement element : array("items")) {
            JsonObject item = element.getAsJsonObject();
            items.put(item.get("id").getAsString(), item);
        }
        for (JsonElement element : array("products")) {
            JsonObject product = element.getAsJsonObject();
            products.put(product.get("id").getAsString(), product);
        }
        for (JsonElement element : array("addresses")) {
            JsonObject address = element.getAsJsonObject().deepCopy();
            addresses.computeIfAbsent(address.get("userId").getAsString(), k -> new ArrayList<>()).add(address);
        }
        for (JsonElement element : array("orders")) {
            JsonObject order = element.getAsJsonObject().deepCopy();
            ordersOf(users.get(order.get("userId").getAsString())).add(order);
        }
        for (JsonElement element : array("follows")) {
            JsonObject pair = element.getAsJsonObject();
            follows.add(pair.get("from").getAsString() + "->" + pair.get("to").getAsString());
        }
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            rsaKey = generator.generateKeyPair();
            serverKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(
                    Base64.getDecoder().decode(seed.get("serverPrivateKey").getAsString())));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    JsonArray array(String name) {
        return seed.has(name) && seed.get(name).isJsonArray() ? seed.getAsJsonArray(name) : new JsonArray();
    }

    JsonObject object(String name) {
        return seed.has(name) && seed.get(name).isJsonObject() ? seed.getAsJsonObject(name) : new JsonObject();
    }

    int seedInt(String name, int fallback) {
        return seed.has(name) ? seed.get(name).getAsInt() : fallback;
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Opens a session for the user and returns its cookie value. */
    String openSession(User user) {
        String token = newToken();
        sessions.put(token, user.id);
        return token;
    }

    User userOfSession(String token) {
        if (token == null) {
            return null;
        }
        String id = sessions.get(token);
        return id == null ? null : users.get(id);
    }

    User userByLogin(String name) {
        if (name == null) {
            return null;
        }
        for (User user : users.values()) {
            if (name.equals(user.username()) || name.equals(user.email())) {
                return user;
            }
        }
        return null;
    }

    /** The accounts bound to a number: the users whose username it is. */
    List<User> accountsOf(String mobile) {
        List<User> accounts = new ArrayList<>();
        for (User user : users.values()) {
            if (mobile != null && mobile.equals(user.username())) {
                accounts.add(user);
            }
        }
        return accounts;
    }

    User userByWechat(String openId) {
        for (User user : users.values()) {
            if (openId != null && user.profile.has("wechatOpenId")
                    && openId.equals(user.profile.get("wechatOpenId").getAsString())) {
                return user;
            }
        }
        return null;
    }

    /** A new user with the number as username and a nickname made from it. */
    User register(String mobile) {
        JsonObject profile = new JsonObject();
        profile.addProperty("id", newId());
        profile.addProperty("username", mobile);
        profile.addProperty("nickname", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
        profile.addProperty("profileImg", "");
        profile.addProperty("accountType", 1);
        profile.addProperty("memberType", 0);
        User user = new User(profile);
        users.put(user.id, user);
        return user;
    }

    /** Makes a new six-digit code for the number, keeps it and returns it. */
    String sendSmsCode(String mobile) {
        String fixed = seed.has("smsCode") ? seed.get("smsCode").getAsString() : "";
        String code = fixed.isEmpty() ? String.format("%06d", random.nextInt(1000000)) : fixed;
        smsCodes.put(mobile, code);
        System.out.println("[api stand-in] SMS code for " + mobile + ": " + code);
        return code;
    }

    /** True when the code is the one last sent to the number; a matching code is used up. */
    boolean takeSmsCode(String mobile, String code) {
        if (code == null || code.isEmpty() || mobile == null || !code.equals(smsCodes.get(mobile))) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    /**
     * Changes a top-level value of the seed while the server runs, e.g. ("accountStatusCode", -5005)
     * to send the next app-state check to the server-upgrade page.
     */
    public synchronized void setSeedValue(String name, Object value) {
        seed.add(name, ApiServer.GSON.toJsonTree(value));
    }

    /**
     * Changes a profile value of a user while the server runs, e.g. ("10002", "memberType", 1) for a
     * membership bought outside the app (the buy page is a web page in the browser).
     */
    public synchronized void setUserValue(String userId, String name, Object value) {
        users.get(userId).profile.add(name, ApiServer.GSON.toJsonTree(value));
    }

    /**
     * Changes a value of a seed item while the server runs, e.g. ("4003", "itemPrice", null) for an
     * item sent without its price.
     */
    public synchronized void setItemValue(String itemId, String name, Object value) {
        items.get(itemId).add(name, ApiServer.GSON.toJsonTree(value));
    }

    /** The last code sent to the number, or null (for tests and whoever plays the phone). */
    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The tracking events received so far (for tests and the start command). */
    public synchronized List<JsonObject> trackEvents() {
        return new ArrayList<>(trackEvents);
    }

    /** The RSA public key as the app reads it: modulus bytes as a JSON array, exponent in hex. */
    JsonObject rsaPublicKey() {
        java.security.interfaces.RSAPublicKey key = (java.security.interfaces.RSAPublicKey) rsaKey.getPublic();
        JsonArray modulus = new JsonArray();
        for (byte b : key.getModulus().toByteArray()) {
            modulus.add(b);
        }
        JsonObject result = new JsonObject();
        result.add("modulus", modulus);
        result.addProperty("publicExponent", key.getPublicExponent().toString(16));
        return result;
    }

    /** Opens Base64 PKCS#1 v1.5 text sealed with the public key; null when it does not open. */
    String decrypt(String sealed) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, rsaKey.getPrivate());
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode(sealed.trim()));
            return new String(plain, java.nio.charset.StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Opens a field the app sealed with CryptoUtils.encryptGcm: sealedKey is its "mj-encrypt"
     * header (the Base64 AES key, RSA-sealed with the server key), value Base64 of IV + AES-GCM
     * text. Null when it does not open.
     */
    String openSealed(String sealedKey, String value) {
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, serverKey);
            byte[] key = Base64.getDecoder().decode(rsa.doFinal(Base64.getDecoder().decode(sealedKey)));
            byte[] sealed = Base64.getDecoder().decode(value);
            Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, sealed, 0, 12));
            byte[] plain = aes.doFinal(sealed, 12, sealed.length - 12);
            return new String(plain, java.nio.charset.StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }

    int followCount(String userId) {
        int count = 0;
        for (String pair : follows) {
            if (pair.startsWith(userId + "->")) {
                count++;
            }
        }
        return count;
    }

    int fansCount(String userId) {
        int count = 0;
        for (String pair : follows) {
            if (pair.endsWith("->" + userId)) {
                count++;
            }
        }
        return count;
    }

    /** The user as the app's User entity reads it, with counts and the viewer's follow status. */
    JsonObject userJson(User user, User viewer) {
        JsonObject json = user.profile.deepCopy();
        json.remove("password");
        json.remove("tbkBound");
        json.remove("confirmedScenes");
        json.remove("wechatOpenId");
        json.addProperty("followCount", followCount(user.id));
        json.addProperty("fansCount", fansCount(user.id));
        LinkedHashSet<String> collected = collectedItems.get(user.id);
        json.addProperty("collectCount", collected == null ? 0 : collected.size());
        json.addProperty("followStatus", viewer != null && follows.contains(viewer.id + "->" + user.id) ? 1 : 0);
        return json;
    }

    Map<String, CartLine> cartOf(User user) {
        return carts.computeIfAbsent(user.id, k -> new LinkedHashMap<>());
    }

    List<JsonObject> ordersOf(User user) {
        return orders.computeIfAbsent(user.id, k -> new ArrayList<>());
    }

    LinkedHashSet<String> collectionOf(User user) {
        return collectedItems.computeIfAbsent(user.id, k -> new LinkedHashSet<>());
    }

    LinkedHashSet<String> productCollectionOf(User user) {
        return collectedProducts.computeIfAbsent(user.id, k -> new LinkedHashSet<>());
    }

    List<JsonObject> mailsOf(String userId) {
        return mails.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    /** A user of the app: the profile fields the app reads, plus what only the server knows. */
    static final class User {
        final String id;
        final JsonObject profile;
        final Set<Integer> confirmedScenes = new HashSet<>();

        User(JsonObject profile) {
            this.profile = profile;
            this.id = profile.get("id").getAsString();
            if (profile.has("confirmedScenes")) {
                for (JsonElement scene : profile.getAsJsonArray("confirmedScenes")) {
                    confirmedScenes.add(scene.getAsInt());
                }
            }
        }

        String username() {
            return profile.has("username") ? profile.get("username").getAsString() : null;
        }

        String email() {
            return profile.has("email") ? profile.get("email").getAsString() : null;
        }

        String password() {
            return profile.has("password") ? profile.get("password").getAsString() : null;
        }

        void setPassword(String password) {
            profile.addProperty("password", password);
        }

        boolean tbkBound() {
            return profile.has("tbkBound") && profile.get("tbkBound").getAsBoolean();
        }
    }

    /** One line of a cart. */
    static final class CartLine {
        final String skuId;
        final int type;
        int qty;

        CartLine(String skuId, int type, int qty) {
            this.skuId = skuId;
            this.type = type;
            this.qty = qty;
        }
    }
}
