package com.evrovan.udp.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.evrovan.wallpaper.net.HttpFetcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the maker's push SDK (a push service), which cannot be had. It asks the push
 * server, http://push.example/ (the stand-in server through the http proxy setting), on the
 * caller's thread: register gets the device a client id once and keeps it, and the service, once
 * active, fetches the messages that the server holds for that client id and has not handed on yet.
 * It hands both to the app as broadcasts to the app's package: action
 * com.evrovan.udp.push.action.RECEIVE_CLIENT_ID with the extra "client_id", and
 * com.evrovan.udp.push.action.RECEIVE_MESSAGE with the message's JSON as the extra "payload".
 */
public class PushManager {
    static final String SERVER = "http://push.example/";
    static boolean initialized;
    static boolean enabled;
    static boolean activated;

    public static void init(Context context) {
        initialized = true;
    }

    public static void enable(Context context, boolean enable) {
        enabled = enable;
    }

    /**
     * Takes effect only after init and while enabled; then hands on the registered device's messages.
     */
    public static void activate(Context context) {
        activated = initialized && enabled;
        deliverMessages(context);
    }

    /**
     * Registers the device only once the service is active, and hands the app its client id.
     */
    public static void register(Context context) {
        if (!activated) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("evrovan_push", Context.MODE_PRIVATE);
        String clientId = prefs.getString("client_id", "");
        if (clientId.length() == 0) {
            JSONObject answer = fetch(SERVER + "register.php?app=" + Uri.encode(context.getPackageName()));
            clientId = answer == null ? "" : answer.optString("client_id");
            if (clientId.length() == 0) {
                return;
            }
            prefs.edit().putString("client_id", clientId).commit();
        }
        context.sendBroadcast(new Intent("com.evrovan.udp.push.action.RECEIVE_CLIENT_ID")
                .setPackage(context.getPackageName()).putExtra("client_id", clientId));
        deliverMessages(context);
    }

    /**
     * Each message newer than the last one handed on, in the server's order.
     */
    private static void deliverMessages(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("evrovan_push", Context.MODE_PRIVATE);
        String clientId = prefs.getString("client_id", "");
        if (!activated || clientId.length() == 0) {
            return;
        }
        JSONObject answer = fetch(SERVER + "messages.php?client_id=" + Uri.encode(clientId)
                + "&after=" + prefs.getLong("last_message", 0));
        JSONArray messages = answer == null ? null : answer.optJSONArray("messages");
        for (int i = 0; messages != null && i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            context.sendBroadcast(new Intent("com.evrovan.udp.push.action.RECEIVE_MESSAGE")
                    .setPackage(context.getPackageName()).putExtra("payload", message.toString()));
            prefs.edit().putLong("last_message", message.optLong("id")).commit();
        }
    }

    private static JSONObject fetch(String url) {
        String body = new HttpFetcher().get(url);
        try {
            return body == null ? null : new JSONObject(body);
        } catch (JSONException e) {
            return null;
        }
    }
}
