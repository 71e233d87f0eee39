/*
 * Groups string error codes: two negative ones for local failures and two six-digit shop codes.
 */
package com.norsalia.flb.client.common;

public class ErrorCode {
    public static final String IO_ERROR = "-1";//IO异常
    public static final String RETURN_NULL_ERROR = "-2";//接受到返回空值时候没有json数据

    public static final String SHOP_INVALID = "090003"; // 指定商家无效
    public static final String SHOP_NOT_FOUND = "090001"; // 指定商家不存在
}
