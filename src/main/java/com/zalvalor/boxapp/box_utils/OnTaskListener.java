package com.zalvalor.boxapp.box_utils;

/**
 * Receives the server's reply (JSON text) to a task-reward claim.
 */
public interface OnTaskListener {
    void sovle(String result);
}
