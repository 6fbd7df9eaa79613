/*
 * Checks each accessor of GetSysInfo against the Android store it reads: SystemProperties for the
 * epg.* and ro.* values, Settings.Secure for the business parameter and the package manager for
 * the framework version. Before each test, setUp obtains the instance with the accepted key. Each
 * test then writes values through Robolectric's device and reads them back through the getters.
 * The first test also pins down how getInstance checks its arguments and that later calls return
 * the same object.
 */
package com.welvazo.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.os.SystemProperties;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each job of GetSysInfo, run as a caller runs it on Robolectric's device, which stands in for the box. */
@RunWith(RobolectricTestRunner.class)
public class GetSysInfoTest {
    /**
     * This is the key getInstance accepts; the first test shows that another key gets null.
     */
    private static final String KEY = "10086";

    private Context context;
    private GetSysInfo sysInfo;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        sysInfo = GetSysInfo.getInstance(KEY, "1", context);
    }

    @Test
    public void getInstanceChecksKeyAndContextAndKeepsOneInstance() {
        assertNotNull(sysInfo);
        // The one-element array lets the anonymous subclass set a flag the test reads afterwards,
        // since a captured local must be effectively final.
        boolean[] newerUsed = {false};
        Context newer = new ContextWrapper(context) {
            @Override
            public ContentResolver getContentResolver() {
                newerUsed[0] = true;
                return super.getContentResolver();
            }

            // getInstance may keep the argument's application context rather than the argument.
            // Returning this keeps the wrapper itself in either case, so its resolver call can be
            // observed.
            @Override
            public Context getApplicationContext() {
                return this;
            }
        };
        // The same key with a different second argument and context still yields the identical
        // instance. The call after it shows that the instance now reaches Settings through the
        // newer context.
        assertSame(sysInfo, GetSysInfo.getInstance(KEY, "2", newer));
        sysInfo.getEpgBusinessParam();
        assertTrue(newerUsed[0]);

        // A wrong key, a null key and a null context each make getInstance return null rather than
        // throw.
        assertNull(GetSysInfo.getInstance("12345", "1", context));
        assertNull(GetSysInfo.getInstance(null, "1", context));
        assertNull(GetSysInfo.getInstance(KEY, "1", null));
    }

    @Test
    public void epgLoginAndAccountComeFromSystemProperties() {
        SystemProperties.set("epg.userid", "u1");
        SystemProperties.set("epg.login", "1");
        SystemProperties.set("epg.token", "t1");
        SystemProperties.set("epg.mobile.userid", "mu1");
        SystemProperties.set("epg.mobile.token", "mt1");
        SystemProperties.set("epg.mobile.deviceid", "md1");
        SystemProperties.set("epg.usergroup", "g1");
        SystemProperties.set("epg.accountidentity", "a1");

        assertEquals("u1", sysInfo.getEpgUserId());
        assertTrue(sysInfo.isEpgLogined());
        assertEquals("t1", sysInfo.getEpgToken());
        assertEquals("mu1", sysInfo.getEpgMobileUserId());
        assertEquals("mt1", sysInfo.getEpgMobileToken());
        assertEquals("md1", sysInfo.getEpgMobileDeviceId());
        assertEquals("g1", sysInfo.getEpgUserGroup());
        assertEquals("a1", sysInfo.getEpgAccountIdentity());

        // Only the exact value 1 counts as logged in; the text true reads as not logged in.
        SystemProperties.set("epg.login", "true");
        assertFalse(sysInfo.isEpgLogined());
    }

    @Test
    public void epgRegionAndBusinessCodesComeFromSystemProperties() {
        SystemProperties.set("epg.province", "p1");
        SystemProperties.set("epg.cpcode", "cp1");
        SystemProperties.set("epg.citycode", "c1");
        SystemProperties.set("epg.eccode", "ec1");
        SystemProperties.set("epg.copyrightid", "cr1");
        SystemProperties.set("epg.eccoporationcode", "eco1");
        // getTVID reads epg.authcode, not a property named after the TV id.
        SystemProperties.set("epg.authcode", "tv1");

        assertEquals("p1", sysInfo.getEpgProvince());
        assertEquals("cp1", sysInfo.getEpgCpCode());
        assertEquals("c1", sysInfo.getEpgCityCode());
        assertEquals("ec1", sysInfo.getEpgEccode());
        assertEquals("cr1", sysInfo.getEpgCopyrightId());
        assertEquals("eco1", sysInfo.getEpgEccoporationCode());
        assertEquals("tv1", sysInfo.getTVID());
    }

    @Test
    public void epgHomeAddressesComeFromSystemProperties() {
        SystemProperties.set("epg.indexurl", "http://index");
        SystemProperties.set("epg.indexwsurl", "http://old-index");
        SystemProperties.set("epg.cmcchomeurl", "http://cmcc");

        assertEquals("http://index", sysInfo.getEpgIndexUrl());
        assertEquals("http://cmcc", sysInfo.getEpgCmccHomeUrl());

        SystemProperties.set("epg.indexurl", "");
        assertEquals("http://old-index", sysInfo.getEpgIndexUrl());
    }

    @Test
    public void epgBusinessParamComesFromSettingsSecure() {
        // With nothing stored under epg.businessparam, the getter returns null rather than an
        // empty string.
        assertNull(sysInfo.getEpgBusinessParam());

        Settings.Secure.putString(context.getContentResolver(), "epg.businessparam", "b1");
        assertEquals("b1", sysInfo.getEpgBusinessParam());
    }

    @Test
    public void frameworkVersionComesFromPackageManager() {
        // Before the package is installed, the getter returns this fixed message rather than null,
        // so callers get a string either way.
        assertEquals("unknown,not found SWSettings.", sysInfo.getFrameworkVersion());

        PackageInfo framework = new PackageInfo();
        framework.packageName = "net.sunniwell.app.swsettings.chinamobile";
        framework.versionName = "3.2.1";
        // Installing the package through Robolectric's shadow package manager makes its
        // versionName the reported framework version.
        shadowOf(context.getPackageManager()).installPackage(framework);
        assertEquals("3.2.1", sysInfo.getFrameworkVersion());
    }

    @Test
    public void deviceIdentityComesFromSystemProperties() {
        // The hardware version comes from ro.build.version.incremental and the firmware version
        // from ro.build.fingerprint, as the assertions below pin down.
        SystemProperties.set("ro.deviceid", "d1");
        SystemProperties.set("ro.product.model", "m1");
        SystemProperties.set("ro.build.version.incremental", "hw1");
        SystemProperties.set("ro.serialno", "sn1");
        SystemProperties.set("ro.build.fingerprint", "fw1");

        assertEquals("d1", sysInfo.getDeviceId());
        assertEquals("m1", sysInfo.getTerminalType());
        assertEquals("hw1", sysInfo.getHardwareVersion());
        assertEquals("sn1", sysInfo.getSnNum());
        assertEquals("fw1", sysInfo.getFirmwareVersion());
    }
}
