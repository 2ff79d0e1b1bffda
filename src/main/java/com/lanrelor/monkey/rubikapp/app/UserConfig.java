/*
 * Holds key names as mutable static strings, plus agreementUrl, which starts empty and is filled
 * by RubikApplication.initHttp from the HTTP base path.
 */
package com.lanrelor.monkey.rubikapp.app;

/**
 * Key常量
 */
public class UserConfig {
    public static String loginStatusKey = "UserLoginStatus"; // 用户登录状态
    public static String rePasswordKey = "IsRePassword";
    public static String passwordKey = "Password"; // 用户密码
    public static String openIdKey = "UserOpenId"; // 用户OpenId
    public static String userIdKey = "UserId";
    public static String userNameKey = "UserName"; // 用户名
    public static String sessionKey = "UserSession"; // 用户令牌
    public static String phoneKey = "UserPhone";
    public static String idcardKey = "UserIdcard";
    public static String createTimeKey = "CreateTime";
    public static String pushAccountKey = "PushAccount"; // 推送账户
    public static String accountKey = "UserAccount"; // 登录账号
    public static String tokenKey = "UserToken";
    public static String headUrlKey = "UserHeadUrl"; // 用户头像
    public static String secretKey = "UserSecret";
    /**
     * Stays empty until initHttp reads the base path. Code reading it earlier, or after that read
     * fails, gets an empty string.
     */
    public static String agreementUrl = ""; // 服务协议地址
    public static String newsCountKey = "UserNewsCount"; // 消息数量
}
