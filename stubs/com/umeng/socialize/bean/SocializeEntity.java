/*
 * Stand-in for the Umeng share SDK's SocializeEntity (the shared item a post listener is told
 * about). The app never reads it.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
