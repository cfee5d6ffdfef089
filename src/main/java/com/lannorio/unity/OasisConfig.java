/*
 * Holds the SDK settings for the whole process; configure writes them, and static getters read
 * them. Each field is volatile on its own. configure writes them in sequence, turns null strings
 * into "" and sets sConfigured last. isConfigured also requires a positive app id and a non-empty
 * app key. After configure or a setter, no string field holds null. The pay-test flag is outside
 * configure and changes only through setPayIsTest.
 */
package com.lannorio.unity;

/**
 * SDK 初始化配置。
 */
public final class OasisConfig {

    public static final String PREFS_NAME = "oasis_unity_compliance";
    public static final String KEY_PRIVACY_AGREED = "privacy_agreed";

    /**
     * Written last in configure, so a thread that reads true here also sees every field written
     * before it in that call, under the volatile happens-before rule.
     */
    private static volatile boolean sConfigured = false;

    /**
     * Stays 0 until configure runs; isConfigured treats 0 or a negative value as not configured.
     */
    private static volatile int sAppId;
    private static volatile String sAppKey = "";
    private static volatile String sPayKey = "";
    private static volatile String sAgent = "";
    private static volatile String sPrivacyUrl = "";
    private static volatile String sUserAgreementUrl = "";
    /**
     * This default survives any configure call whose icpQueryUrl is null or blank.
     */
    private static volatile String sIcpQueryUrl = "https://beian.miit.gov.cn";
    private static volatile String sCopyrightOwner = "";
    private static volatile String sSoftwareCopyrightNo = "";
    private static volatile String sPublisher = "";
    private static volatile String sOperator = "";
    private static volatile String sApprovalNo = "";
    private static volatile String sIsbn = "";
    private static volatile String sIcpFilingNumber = "";
    /**
     * Not touched by configure, so a later configure call leaves a value set through setPayIsTest
     * in place.
     */
    private static volatile String sPayIsTest = "";

    private OasisConfig() {}

    /**
     * 字符串参数为 null 时按空串处理；icpQueryUrl 为空时保留默认值。
     */
    public static void configure(int appId,
                                 String appKey,
                                 String payKey,
                                 String agent,
                                 String privacyUrl,
                                 String userAgreementUrl,
                                 String icpQueryUrl,
                                 String copyrightOwner,
                                 String softwareCopyrightNo,
                                 String publisher,
                                 String operator,
                                 String approvalNo,
                                 String isbn,
                                 String icpFilingNumber) {
        sAppId = appId;
        sAppKey = nullToEmpty(appKey);
        sPayKey = nullToEmpty(payKey);
        sAgent = nullToEmpty(agent);
        sPrivacyUrl = nullToEmpty(privacyUrl);
        sUserAgreementUrl = nullToEmpty(userAgreementUrl);
        if (icpQueryUrl != null && icpQueryUrl.trim().length() > 0) {
            sIcpQueryUrl = icpQueryUrl.trim();
        }
        sCopyrightOwner = nullToEmpty(copyrightOwner);
        sSoftwareCopyrightNo = nullToEmpty(softwareCopyrightNo);
        sPublisher = nullToEmpty(publisher);
        sOperator = nullToEmpty(operator);
        sApprovalNo = nullToEmpty(approvalNo);
        sIsbn = nullToEmpty(isbn);
        sIcpFilingNumber = nullToEmpty(icpFilingNumber);
        // Written last so that the visibility guarantee on sConfigured covers all the fields
        // above.
        sConfigured = true;
    }

    public static boolean isConfigured() {
        // For example, configure(0, "k", …) gives false, configure(5, "", …) gives false, and
        // configure(5, "k", …) gives true.
        return sConfigured && sAppId > 0 && sAppKey.length() > 0;
    }

    public static int getAppId() { return sAppId; }

    public static String getAppKey() { return sAppKey; }

    public static String getPayKey() { return sPayKey; }

    public static String getAgent() { return sAgent; }

    public static String getPrivacyUrl() { return sPrivacyUrl; }

    public static String getUserAgreementUrl() { return sUserAgreementUrl; }

    public static String getIcpQueryUrl() { return sIcpQueryUrl; }

    public static String getCopyrightOwner() { return sCopyrightOwner; }

    public static String getSoftwareCopyrightNo() { return sSoftwareCopyrightNo; }

    public static String getPublisher() { return sPublisher; }

    public static String getOperator() { return sOperator; }

    public static String getApprovalNo() { return sApprovalNo; }

    public static String getIsbn() { return sIsbn; }

    public static String getIcpFilingNumber() {
        return sIcpFilingNumber != null ? sIcpFilingNumber : "";
    }

    /**
     * A later configure call overwrites this value with its own icpFilingNumber argument.
     */
    public static void setIcpFilingNumber(String value) {
        sIcpFilingNumber = nullToEmpty(value);
    }

    public static String getPayIsTest() {
        return sPayIsTest != null ? sPayIsTest : "";
    }

    public static void setPayIsTest(String value) {
        sPayIsTest = value != null ? value : "";
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
