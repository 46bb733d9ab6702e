/*
 * Declares a class with no fields or methods.
 */
package com.zalvalor.boxapp.service;

public class MsgNotifyService {
}
