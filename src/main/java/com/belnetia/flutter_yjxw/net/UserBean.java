package com.belnetia.flutter_yjxw.net;

/**
 * The signed-in user, as Tools.user holds it.
 */
public class UserBean {
}
