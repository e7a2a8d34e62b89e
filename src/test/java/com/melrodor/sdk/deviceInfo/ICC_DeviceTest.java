/*
 * Checks the device-info reader against Robolectric's application. It covers the density bucket
 * taken from the configured qualifier, the storage path, installed package names, the package
 * version and signature hash, and permission checks before and after a grant.
 */
package com.melrodor.sdk.deviceInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ICC_DeviceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    @Config(qualifiers = "xhdpi")
    public void deviceValues() throws Exception {
        ICC_Device device = new ICC_Device(app);
        assertEquals("xhdpi", device.getScreenType());
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), device.getExternalStoragePath());
        assertTrue(new JSONArray(device.getInstalledPackages()).toString().contains("\"com.selrolin.iccsdk\""));
        // With no signatures on the package the hash is empty. After a PackageInfo with version
        // 2.1 and one three-byte signature is installed, the same reader returns the new version
        // and a 32-hex-digit hash of that signature.
        assertEquals("", device.getPackageSignatureHash());
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.versionName = "2.1";
        info.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3})};
        shadowOf(app.getPackageManager()).installPackage(info);
        assertEquals("2.1", device.getPackageVersion());
        assertEquals("5289df737df57326fcdd22597afb1fac", device.getPackageSignatureHash());
    }

    @Test
    public void checkPermission() {
        ICC_Device device = new ICC_Device(app);
        // The camera permission reads as denied until the shadow application grants it.
        assertFalse(device.checkPermission(Manifest.permission.CAMERA));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(device.checkPermission(Manifest.permission.CAMERA));
    }
}
