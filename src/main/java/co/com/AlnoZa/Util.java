/*
 * Static helpers for the app's external-storage folder and the current time.
 */
package co.com.AlnoZa;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Util {

    //Carpeta de la aplicacion en la memoria externa, donde esta DataBase.db
    public static File DirApp(){
        File dirApp = new File(Environment.getExternalStorageDirectory(), Const.nameDirApp);
        if(!dirApp.exists()){
            dirApp.mkdirs();
        }
        return dirApp;
    }

    /**
     * Formats the present moment with the given pattern in the default locale, e.g. "yyyy-MM-dd"
     * gives only the day.
     */
    public static String FechaActual(String formato){
        return new SimpleDateFormat(formato, Locale.getDefault()).format(new Date());
    }
}
