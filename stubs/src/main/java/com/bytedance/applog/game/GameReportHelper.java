/*
 * Stand-in for ByteDance's AppLog SDK game events (com.bytedance.applog.game.GameReportHelper),
 * which no registry serves. It keeps each event with its parameters, in order, in memory and
 * reports nothing anywhere.
 */
package com.bytedance.applog.game;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameReportHelper {
    private static final List<List<Object>> events = new ArrayList<>();

    private static synchronized void keep(String event, Object... params) {
        List<Object> entry = new ArrayList<>();
        entry.add(event);
        entry.addAll(Arrays.asList(params));
        events.add(entry);
    }

    public static void onEventRegister(String method, boolean isSuccess) {
        keep("register", method, isSuccess);
    }

    public static void onEventLogin(String method, boolean isSuccess) {
        keep("log_in", method, isSuccess);
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        keep("purchase", contentType, contentName, contentId, contentNumber, paymentChannel, currency, isSuccess, currencyAmount);
    }

    public static void onEventAccessAccount(String accountType, boolean isSuccess) {
        keep("access_account", accountType, isSuccess);
    }

    public static void onEventAccessPaymentChannel(String paymentChannel, boolean isSuccess) {
        keep("access_payment_channel", paymentChannel, isSuccess);
    }

    public static void onEventAddCart(String contentType, String contentName, String contentId, int contentNumber, boolean isSuccess) {
        keep("add_cart", contentType, contentName, contentId, contentNumber, isSuccess);
    }

    public static void onEventAddToFavorite(String contentType, String contentName, String contentId, int contentNumber, boolean isSuccess) {
        keep("add_to_favourite", contentType, contentName, contentId, contentNumber, isSuccess);
    }

    public static void onEventCheckOut(String contentType, String contentName, String contentId, int contentNumber,
                                       boolean isVirtualCurrency, String virtualCurrency, String currency,
                                       boolean isSuccess, int currencyAmount) {
        keep("check_out", contentType, contentName, contentId, contentNumber, isVirtualCurrency, virtualCurrency, currency,
                isSuccess, currencyAmount);
    }

    public static void onEventCreateGameRole(String roleId) {
        keep("create_gamerole", roleId);
    }

    public static void onEventUpdateLevel(int level) {
        keep("update_level", level);
    }

    public static void onEventQuest(String questId, String questType, String questName, int questNo, boolean isSuccess,
                                    String description) {
        keep("quest", questId, questType, questName, questNo, isSuccess, description);
    }

    public static void onEventViewContent(String contentType, String contentName, String contentId) {
        keep("view_content", contentType, contentName, contentId);
    }
}
