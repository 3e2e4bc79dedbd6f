/*
 * Robolectric tests of the permission splash screen. It requests Bluetooth, storage and coarse
 * location with request code 100, then opens FormFirma and finishes once all three are granted. On
 * a denial it shows a dialog whose OK asks again for the missing ones only.
 * Start.responderPermisos plays the system's answer to each request. The last test checks the two
 * permission-listing helpers against a package manager that the test fills by hand.
 */
package co.com.AlnoZa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CheckPermisosActivityTest {

    /**
     * Kept in the order the splash requests them, because responderPermisos matches results by
     * position.
     */
    private static final String BLUETOOTH = "android.permission.BLUETOOTH";
    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private static final String LOCATION = "android.permission.ACCESS_COARSE_LOCATION";

    /**
     * getNextStartedActivity removes the intent from Robolectric's queue. The permission request
     * must already have been taken by responderPermisos, so that FormFirma is the next intent.
     */
    private static void assertStartsFormFirma(CheckPermisosActivity splash) {
        Intent siguiente = shadowOf(splash).getNextStartedActivity();
        assertEquals(FormFirma.class.getName(), siguiente.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void asksForThePermissionsAndOpensFormFirmaOnceAllAreGranted() {
        CheckPermisosActivity splash = Robolectric.buildActivity(CheckPermisosActivity.class).setup().get();
        assertEquals(100, shadowOf(splash).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{BLUETOOTH, STORAGE, LOCATION}, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        assertFalse(splash.isFinishing());

        // One value answers every permission, since the last value repeats.
        Start.responderPermisos(splash, PackageManager.PERMISSION_GRANTED);
        assertStartsFormFirma(splash);
    }

    @Test
    public void onApiLevel23ItAsksForThePermissionsToo() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field shared by every test in the JVM, so the finally block puts the
        // real value back.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
        try {
            CheckPermisosActivity splash = Robolectric.buildActivity(CheckPermisosActivity.class).setup().get();
            assertEquals(100, shadowOf(splash).getLastRequestedPermission().requestCode);
            assertFalse(splash.isFinishing());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void aDeniedPermissionShowsTheDialogWhoseOkAsksAgain() {
        CheckPermisosActivity splash = Robolectric.buildActivity(CheckPermisosActivity.class).setup().get();
        // Only STORAGE, the second of three, is denied.
        Start.responderPermisos(splash, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED);
        // While a permission is missing, FormFirma is not started and the splash does not finish.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Permissions Required", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the OK click posted, so the new request is recorded before it is read.
        ShadowLooper.idleMainLooper();
        // Only the denied permission is asked again, not all three.
        assertArrayEquals(new String[]{STORAGE}, shadowOf(splash).getLastRequestedPermission().requestedPermissions);

        Start.responderPermisos(splash, PackageManager.PERMISSION_GRANTED);
        assertStartsFormFirma(splash);
    }

    @Test
    public void withThePermissionsAlreadyGrantedItGoesStraightToFormFirma() {
        // Granting before the activity is built means onCreate finds nothing to request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BLUETOOTH, STORAGE, LOCATION);
        CheckPermisosActivity splash = Robolectric.buildActivity(CheckPermisosActivity.class).setup().get();
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertStartsFormFirma(splash);
    }

    @Test
    public void permissionListsGiveTheGrantedOnesAndTheOnesTheDeviceDefines() {
        CheckPermisosActivity splash = Robolectric.buildActivity(CheckPermisosActivity.class).create().get();
        PackageInfo info = shadowOf(splash.getPackageManager()).getInternalMutablePackageInfo(splash.getPackageName());
        // The flags line up with the requested permissions by index. The second lacks GRANTED, so
        // its slot comes back null rather than being dropped.
        info.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED, 0, PackageInfo.REQUESTED_PERMISSION_GRANTED};
        assertArrayEquals(new String[]{BLUETOOTH, null, LOCATION}, splash.getPermissionsByPackageName());

        // One permission inside a registered group and one with no group must both be returned by
        // getAllPermissions.
        PermissionGroupInfo grupo = new PermissionGroupInfo();
        grupo.name = "co.com.AlnoZa.grupo";
        shadowOf(splash.getPackageManager()).addPermissionGroupInfo(grupo);
        PermissionInfo enGrupo = new PermissionInfo();
        enGrupo.name = "co.com.AlnoZa.EN_GRUPO";
        enGrupo.group = grupo.name;
        PermissionInfo sinGrupo = new PermissionInfo();
        sinGrupo.name = "co.com.AlnoZa.SIN_GRUPO";
        shadowOf(splash.getPackageManager()).addPermissionInfo(enGrupo);
        shadowOf(splash.getPackageManager()).addPermissionInfo(sinGrupo);
        List<String> nombres = new ArrayList<>();
        for (PermissionInfo permiso : CheckPermisosActivity.getAllPermissions(splash)) {
            nombres.add(permiso.name);
        }
        assertTrue(nombres.contains(enGrupo.name));
        assertTrue(nombres.contains(sinGrupo.name));
    }
}
