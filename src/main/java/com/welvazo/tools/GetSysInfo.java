/*
 * Reads set-top box identity and EPG login details, mostly from Android system properties through
 * reflection on android.os.SystemProperties, plus one Settings.Secure value and one installed
 * package's version name. Callers get the single shared instance from getInstance, which checks a
 * key and a non-null Context. On its first successful call it loads the SystemProperties class and
 * fills the static property-name fields. Most getters pass one of those name fields to
 * getSystemProperties, so they return null whenever the reflective read fails.
 */
package com.welvazo.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;

import java.lang.reflect.Method;

public class GetSysInfo {
    //机顶盒登录账号
    public String getEpgUserId() {
        return getSystemProperties(PNAME_EPG_USERID);
    }

    //机顶盒是否登录到了epg
    public boolean isEpgLogined() {
        // Only the exact value "1" counts as logged in; null from a failed read, an empty string
        // or any other value gives false.
        return "1".equals(getSystemProperties(PNAME_EPG_LoginStatus));
    }

    //机顶盒EPG登录token
    public String getEpgToken() {
        return getSystemProperties(PNAME_EPG_Token);
    }

    //机顶盒EPG移动登录账号
    public String getEpgMobileUserId() {
        return getSystemProperties(PNAME_EPG_MobileUSERID);
    }

    //机顶盒EPG移动登录token
    public String getEpgMobileToken() {
        return getSystemProperties(PNAME_EPG_MobileToken);
    }

    //机顶盒EPG移动登录deviceid
    public String getEpgMobileDeviceId() {
        return getSystemProperties(PNAME_EPG_MobileDeviceId);
    }

    //机顶盒所处区域
    public String getEpgProvince() {
        return getSystemProperties(PNAME_EPG_province);
    }

    //机顶盒所在的省份CpCode
    public String getEpgCpCode() {
        return getSystemProperties(PNAME_EPG_CpCode);
    }

    //机顶盒的城市代码
    public String getEpgCityCode() {
        return getSystemProperties(PNAME_EPG_CityCode);
    }

    //返回EPG首页地址,新属性为空时读取旧属性
    public String getEpgIndexUrl() {
        String idxUrl = getSystemProperties(PNAME_EPG_IndexUrl);
        // An absent property reads as an empty string, so the old key is tried when the new one
        // is null or empty.
        if (idxUrl != null && idxUrl.length() > 0) {
            return idxUrl;
        }
        // For example, with epg.indexurl empty and epg.indexwsurl holding a URL, that URL is
        // returned; if both are empty, the old key's empty value is returned.
        return getSystemProperties(PNAME_EPG_IndexUrl_old);
    }

    //CMCC首页地址
    public String getEpgCmccHomeUrl() {
        return getSystemProperties(PNAME_EPG_cmcchomeurl);
    }

    public String getEpgEccode() {
        return getSystemProperties(PNAME_EPG_eccode);
    }

    public String getEpgCopyrightId() {
        return getSystemProperties(PNAME_EPG_copyrightid);
    }

    public String getEpgEccoporationCode() {
        return getSystemProperties(PNAME_EPG_eccoporationcode);
    }

    public String getEpgUserGroup() {
        return getSystemProperties(PNAME_EPG_UserGroup);
    }

    public String getEpgAccountIdentity() {
        return getSystemProperties(PNAME_EPG_AccountIdentity);
    }

    public String getEpgBusinessParam() {
        // Unlike the other EPG getters, this reads the secure settings table through the stored
        // application Context rather than a system property.
        return Settings.Secure.getString(context.getContentResolver(), PNAME_SECURE_EPG_BUSINESS_PARAM);
    }

    //返回软件框架的版本号
    public String getFrameworkVersion() {
        String verName;
        try {
            // Only versionName is used; the GET_ACTIVITIES flag makes the returned PackageInfo
            // also carry the package's activities.
            PackageInfo pi = context.getPackageManager().getPackageInfo(PNAME_FRAME_WORK_VERSION, PackageManager.GET_ACTIVITIES);
            verName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package yields this fixed text instead of null, so a null check cannot
            // tell callers the package is absent.
            verName = "unknown,not found SWSettings.";
        }
        return verName;
    }

    //机顶盒设备Id编号
    public String getDeviceId() {
        return getSystemProperties(PNAME_DEVICE_ID);
    }

    //终端型号
    public String getTerminalType() {
        return getSystemProperties(PNAME_TerminalType);
    }

    //硬件版本号
    public String getHardwareVersion() {
        return getSystemProperties(PNAME_HardwareVersion);
    }

    //返回机顶盒序列号
    public String getSnNum() {
        return getSystemProperties(PNAME_serialno);
    }

    //机顶盒固件版本号
    public String getFirmwareVersion() {
        return getSystemProperties(PNAME_FirmwareVersion);
    }

    //TV认证码
    public String getTVID() {
        return getSystemProperties(PNAME_EPG_gd_tvid);
    }

//获取SystemProperties对象
    private static Class<?> systemProperties = null;

    /**
     * Looks up the static get(String) method on the class loaded by getInstance and invokes it,
     * passing the class as the receiver, which a static call ignores. Any failure, such as a
     * missing method or a null class, is logged and returns null instead of throwing.
     */
    private String getSystemProperties(String propName) {
        String ret = null;
        //	获取属性
        try {
            //	调用get函数获取属性
            Method get = systemProperties.getMethod("get", String.class);
            ret = (String) get.invoke(systemProperties, propName);
        } catch (Exception e) {
            Log.e("GetSysInfo", e.getMessage());
        }
        return ret;
    }

    private static GetSysInfo mInstance = null;
    private static Context context = null;

    public static GetSysInfo getInstance(String licKey, String thirdPartyApiVersion, Context ctx) {
        try {
            if (!"10086".equals(licKey)) {
                // Thrown only to reach the catch below, so a wrong key makes getInstance log the
                // message and return null rather than throw.
                throw new Exception("invalid key!");
            }
            if (ctx == null) {
                throw new Exception("invalid context,context cannot be null!");
            }
            // Runs only on the first successful call: it creates the instance, loads the class and
            // fills the name fields, and later calls return the same object.
            if (mInstance == null) {
                mInstance = new GetSysInfo();
                systemProperties = Class.forName("android.os.SystemProperties");
                context = ctx.getApplicationContext();

                // These are the keys the getters pass to getSystemProperties; before this block
                // runs every name field is null.
                PNAME_serialno = "ro.serialno";//机顶盒序列号
                PNAME_FirmwareVersion = "ro.build.fingerprint";
                PNAME_TerminalType = "ro.product.model";
                PNAME_HardwareVersion = "ro.build.version.incremental";

                PNAME_EPG_USERID = "epg.userid";
                PNAME_EPG_province = "epg.province";
                PNAME_EPG_LoginStatus = "epg.login";
                PNAME_EPG_Token = "epg.token";
                PNAME_EPG_MobileUSERID = "epg.mobile.userid";
                PNAME_EPG_MobileToken = "epg.mobile.token";
                PNAME_EPG_MobileDeviceId = "epg.mobile.deviceid";
                PNAME_EPG_IndexUrl = "epg.indexurl";
                PNAME_EPG_IndexUrl_old = "epg.indexwsurl";
                PNAME_EPG_cmcchomeurl = "epg.cmcchomeurl";
                PNAME_EPG_gd_tvid = "epg.authcode";
                PNAME_EPG_eccode = "epg.eccode";
                PNAME_EPG_copyrightid = "epg.copyrightid";
                PNAME_EPG_eccoporationcode = "epg.eccoporationcode";
                PNAME_EPG_CpCode = "epg.cpcode";
                PNAME_EPG_CityCode = "epg.citycode";

                PNAME_EPG_UserGroup = "epg.usergroup";
                PNAME_EPG_AccountIdentity = "epg.accountidentity";

                PNAME_SECURE_EPG_BUSINESS_PARAM = "epg.businessparam";//Settings.Secure中的键

                // A package name given to getPackageInfo in getFrameworkVersion, not a system
                // property key.
                PNAME_FRAME_WORK_VERSION = "net.sunniwell.app.swsettings.chinamobile";
                PNAME_DEVICE_ID = "ro.deviceid";
            }else {
                // A repeat call swaps the stored context for the newest ctx's application context,
                // so no Activity is held in this static field. Settings and package lookups use it.
                context = ctx.getApplicationContext();
            }
        } catch (Exception e) {
            // Every setup failure is reported only through this log line; the caller just receives
            // null.
            Log.e("GetSysInfo", e.getMessage());
            return null;
        }
        return mInstance;
    }

    /**
     * Static, so they are shared by the single instance and keep their values for every later
     * getInstance call.
     */
    private static String PNAME_serialno = null;
    private static String PNAME_FirmwareVersion = null;
    private static String PNAME_TerminalType = null;
    private static String PNAME_HardwareVersion = null;

    private static String PNAME_EPG_USERID = null;
    private static String PNAME_EPG_province = null;
    private static String PNAME_EPG_LoginStatus = null;
    private static String PNAME_EPG_Token = null;
    private static String PNAME_EPG_MobileUSERID = null;
    private static String PNAME_EPG_MobileToken = null;
    private static String PNAME_EPG_MobileDeviceId = null;
    private static String PNAME_EPG_IndexUrl = null;
    private static String PNAME_EPG_IndexUrl_old = null;
    private static String PNAME_EPG_cmcchomeurl = null;
    private static String PNAME_EPG_gd_tvid = null;
    private static String PNAME_EPG_eccode = null;
    private static String PNAME_EPG_copyrightid = null;
    private static String PNAME_EPG_eccoporationcode = null;
    private static String PNAME_EPG_CpCode = null;
    private static String PNAME_EPG_CityCode = null;

    private static String PNAME_EPG_UserGroup = null;
    private static String PNAME_EPG_AccountIdentity = null;

    private static String PNAME_SECURE_EPG_BUSINESS_PARAM = null;

    private static String PNAME_FRAME_WORK_VERSION = null;
    private static String PNAME_DEVICE_ID = null;


    /**
     * Private, so getInstance, with its key and context checks, is the only way to obtain an
     * instance.
     */
    private GetSysInfo() {
    }

}
