package com.selmenix.wakkaaedu.utils;

/**
 * Role names of the live-room message senders.
 */
public class ConvertType {
    public static String getRoleName(String role) {
        if ("trainer".equals(role)) {
            return "讲师";
        } else if ("admin".equals(role)) {
            return "管理员";
        }
        return "";
    }
}
