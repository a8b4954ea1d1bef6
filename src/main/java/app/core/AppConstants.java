/*
 * Shared permission data: the external-storage read and write permissions as one array, plus a
 * fixed request code number.
 */
package app.core;

import android.Manifest;

public class AppConstants {
	
	public static String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public static int requestCode= 1396;

}
