/*
 * Prints every value GetSysInfo reports. It first copies the JVM's epg.* and ro.* system
 * properties into the Android SystemProperties that GetSysInfo reads. The key comes from the -Dkey
 * option. When getInstance returns null for it, the run prints a message and stops before any
 * getter is called.
 */
package com.welvazo.tools;

// Robolectric's Android device stands in for the set-top box here: the -Depg.* and -Dro.* options
// given to Maven become the device's system properties, and the example reads them back as a
// caller of GetSysInfo would.

import android.os.SystemProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GetSysInfoExample {

    @Test
    public void printBoxValues() {
        // Only names with these two prefixes are copied, so the JVM's own properties such as
        // java.* stay out of the device's SystemProperties. A value not given on the command line
        // is simply absent, and its getter prints whatever GetSysInfo returns when nothing is set.
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("epg.") || name.startsWith("ro.")) {
                SystemProperties.set(name, System.getProperty(name));
            }
        }

        // System.getProperty returns null when -Dkey is missing. GetSysInfoTest shows that
        // getInstance returns null for a null key, so the branch below also covers a run without
        // the option.
        GetSysInfo sysInfo = GetSysInfo.getInstance(System.getProperty("key"), "1",
                RuntimeEnvironment.getApplication());
        if (sysInfo == null) {
            System.out.println("GetSysInfo refused the key.");
            return;
        }
        // String concatenation prints a null result as the text null, so the output shows which
        // values the device lacks.
        System.out.println("EPG user id: " + sysInfo.getEpgUserId());
        System.out.println("EPG logged in: " + sysInfo.isEpgLogined());
        System.out.println("EPG token: " + sysInfo.getEpgToken());
        System.out.println("EPG mobile user id: " + sysInfo.getEpgMobileUserId());
        System.out.println("EPG mobile token: " + sysInfo.getEpgMobileToken());
        System.out.println("EPG mobile device id: " + sysInfo.getEpgMobileDeviceId());
        System.out.println("EPG user group: " + sysInfo.getEpgUserGroup());
        System.out.println("EPG account identity: " + sysInfo.getEpgAccountIdentity());
        System.out.println("EPG province: " + sysInfo.getEpgProvince());
        System.out.println("EPG CP code: " + sysInfo.getEpgCpCode());
        System.out.println("EPG city code: " + sysInfo.getEpgCityCode());
        System.out.println("EPG EC code: " + sysInfo.getEpgEccode());
        System.out.println("EPG copyright id: " + sysInfo.getEpgCopyrightId());
        System.out.println("EPG EC corporation code: " + sysInfo.getEpgEccoporationCode());
        System.out.println("TV id: " + sysInfo.getTVID());
        System.out.println("EPG index URL: " + sysInfo.getEpgIndexUrl());
        System.out.println("EPG CMCC home URL: " + sysInfo.getEpgCmccHomeUrl());
        System.out.println("EPG business param: " + sysInfo.getEpgBusinessParam());
        System.out.println("Framework version: " + sysInfo.getFrameworkVersion());
        System.out.println("Device id: " + sysInfo.getDeviceId());
        System.out.println("Terminal type: " + sysInfo.getTerminalType());
        System.out.println("Hardware version: " + sysInfo.getHardwareVersion());
        System.out.println("Serial number: " + sysInfo.getSnNum());
        System.out.println("Firmware version: " + sysInfo.getFirmwareVersion());
    }
}
