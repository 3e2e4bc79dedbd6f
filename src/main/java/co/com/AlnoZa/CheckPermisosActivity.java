/*
 * Acts as a splash screen that makes sure Bluetooth, external-storage write and coarse-location
 * permissions are granted before opening FormFirma. onResume runs the check once. On Android M and
 * newer, checkPermissions asks only for the missing permissions under request code 100.
 * onRequestPermissionsResult then either forwards to FormFirma when every result is granted, or
 * shows a non-cancelable dialog whose OK button runs the check again, so the user cannot get past
 * this screen without granting all three. Below M the activity forwards at once, and two helper
 * methods list permissions from the package manager.
 */
package co.com.AlnoZa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class CheckPermisosActivity extends Activity{
    /**
     * The set actually checked is the local array requeridos in checkPermissions, not this field,
     * so a change to one list must be copied to the other.
     */
    String PACKAGE_NAME = "com.example.firmas";

    String [] permissions={
            "android.permission.BLUETOOTH",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.ACCESS_COARSE_LOCATION"
    };

    /**
     * Lets onResume run the check only on the first resume. The system permission dialog pauses
     * and resumes the activity, and without this flag each return would start another request.
     */
    boolean primerVez = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_splash);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(primerVez){
            // Runtime permission requests exist only from API 23 (M); on older versions
            // permissions are granted at install, so the activity goes straight on.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                checkPermissions();
            }
            else
            {
                Intent i = new Intent(CheckPermisosActivity.this, FormFirma.class);
                startActivity(i);
                // Finishing the splash removes it from the back stack, so pressing Back in
                // FormFirma does not return here.
                finish();
            }
            primerVez = false;
        }
    }

    /**
     * Returns false when a request was issued, because the answer arrives later in
     * onRequestPermissionsResult. Returns true after FormFirma has been started. The result is
     * ignored by every caller shown.
     */
    private boolean checkPermissions() {
        int result;
        String[] requeridos = {
                "android.permission.BLUETOOTH",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_COARSE_LOCATION"
        };
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p:requeridos) {
            result = ContextCompat.checkSelfPermission(this,p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // Code 100 must match the case in onRequestPermissionsResult. If only location is
            // missing, the array holds just that one name.
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),100);
            return false;
        }
        else {
            Intent i = new Intent(CheckPermisosActivity.this, FormFirma.class);
            startActivity(i);
            finish();
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode)
        {
            case 100:
            {
                // The loop below stops at the first denial, so grantedCount stays short and the
                // forward at the end cannot also run. For results [GRANTED, DENIED], deniedCount
                // is 1 and grantedCount is 1, not 2, so only the dialog shows. An empty result (an
                // interrupted request) meets neither branch and leaves the user on the splash.
                int deniedCount = 0;
                int grantedCount = 0;
                //Gather permission grant results
                for (int i = 0; i < permissions.length; i++)
                {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED)
                    {
                        deniedCount = 1;
                        break;
                    }
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                    {
                        grantedCount++;
                    }
                }
                // Check if alert dialog should be displayed or not
                if (deniedCount != 0)
                {
                    // The dialog cannot be dismissed, so OK is the only way out, and it asks again
                    // for whatever is still not granted.
                    new AlertDialog.Builder(CheckPermisosActivity.this)
                            .setTitle("Permissions Required")
                            .setMessage("Please Establish Permissions to Use the Application")
                            .setCancelable(false)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        checkPermissions();
                                    } else {
                                        Intent i = new Intent(CheckPermisosActivity.this, FormFirma.class);
                                        startActivity(i);
                                        finish();
                                    }
                                }
                            })
                            .show();
                }
                //if everything is ok pass
                if (permissions.length > 0 && grantedCount == permissions.length) {
                    Intent i = new Intent(CheckPermisosActivity.this, FormFirma.class);
                    startActivity(i);
                    finish();
                }
            }
        }
    }

    /**
     * Builds an array as long as this package's requested permissions and fills slot i only when
     * that permission is granted. Requested [A, B, C] with B denied gives [A, null, C]. If the
     * package lookup throws, including when requestedPermissions is null, the trace is printed and
     * null is returned.
     */
    protected String[] getPermissionsByPackageName() {
        String refPermissions[] = null;
        String packageName = getApplicationContext().getPackageName();

        StringBuilder builder = new StringBuilder();
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            refPermissions = new String[packageInfo.requestedPermissions.length];
            int n = 1;
            for (int i = 0; i < packageInfo.requestedPermissions.length; i++) {
                if ((packageInfo.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0) {
                    String perm = packageInfo.requestedPermissions[i];
                    builder.append(n + ". " + perm + "\n");
                    n++;
                    refPermissions[i] = perm;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return refPermissions;
    }

    //Devuelve una lista de todos los permisos
    public static List<PermissionInfo> getAllPermissions(Context context){
        final PackageManager pm = context.getPackageManager();
        List<PermissionInfo> permissionInfos = new ArrayList<>();

        List<PermissionGroupInfo> groups = pm.getAllPermissionGroups(0);
        // The added null entry makes the loop also query permissions that belong to no group,
        // because a null group name selects ungrouped permissions.
        groups.add(null);

        for (PermissionGroupInfo pgi : groups) {
            String groupName = pgi == null ? null : pgi.name;
            try {
                List<PermissionInfo> pis = pm.queryPermissionsByGroup(groupName, 0);
                permissionInfos.addAll(pis);
            } catch (PackageManager.NameNotFoundException ignore) {}
        }
        return permissionInfos;
    }
}
