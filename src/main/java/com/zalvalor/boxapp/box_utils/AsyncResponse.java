package com.zalvalor.boxapp.box_utils;

/**
 * Receives the head images JBossInterface looks up for a list of friends: once per friend, with
 * the friend's user id and image URL ("" when the server knows none).
 */
public interface AsyncResponse {
    void onDataReceivedSuccess(String userId, String img);
}
