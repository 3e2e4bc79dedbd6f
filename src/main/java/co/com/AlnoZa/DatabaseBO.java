/*
 * Wraps one SQLite file, DataBase.db in Util.DirApp(), with static helpers over two tables. The
 * projects table holds a name, a date, a signature image blob and an actual flag, and the
 * javaobject table holds serialized objeto instances with a date and an actual flag. Each method
 * opens the file, does one operation and closes it in finally, so no connection is kept between
 * calls. Errors are swallowed and show up as false, null or a short Vector. CrearDB and
 * CrearInfoTemp must run before the other methods, because OPEN_READWRITE does not create the file
 * and the queries need their tables.
 */
package co.com.AlnoZa;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

public class DatabaseBO {

    /**
     * Creates the file if it is absent and the projects table if it is absent. Later calls leave
     * existing rows untouched because of IF NOT EXISTS.
     */
    public static boolean CrearDB(){
        boolean salida = true;
        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openOrCreateDatabase(new File(Util.DirApp(), "DataBase.db"), null);
            db.execSQL("CREATE TABLE IF NOT EXISTS projects(projectid INTEGER PRIMARY KEY AUTOINCREMENT,projectname varchar(40),actual int,fecha varchar(20), imagen blob )");
        } catch (Exception ex) {
            salida = false;
        } finally{
            if(db != null){
                db.close();
            }
        }
        return salida;
    }

    /**
     * Inserts one signature row with actual set to 0 and the current time as yyyy-MM-dd HH:mm:ss;
     * projectid comes from AUTOINCREMENT. insertOrThrow turns a failed insert into an exception,
     * which becomes false.
     */
    public static boolean guardarFirma(byte[] firma, String nombreProyecto) {
        boolean salida = true;
        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openDatabase(new File(Util.DirApp(), "DataBase.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            ContentValues cv = new ContentValues();
            cv.put("projectname", nombreProyecto);
            cv.put("imagen", firma);
            cv.put("fecha", Util.FechaActual("yyyy-MM-dd HH:mm:ss"));
            cv.put("actual", 0);

            db.insertOrThrow("projects", null, cv);
        } catch (Exception ex) {
            salida = false;
        } finally{
            if(db != null){
                db.close();
            }
        }
        return salida;
    }

    /**
     * Reads all projects in projectid order and appends one list item per row to the caller's
     * vector, keeping both vectors index-aligned. A first row with id 7 and name Casa gets the
     * title "1). Casa (7)". With no file, both vectors stay as they were.
     */
    public static Vector<Proyecto> obtenerListadoProyectos(Vector<ItemListView> itemListViewArrayList){

        Vector<Proyecto> proyectos = new Vector<>();
        SQLiteDatabase db = null;
        try{
            File data = new File(Util.DirApp(), "DataBase.db");
            if (data.exists()) {
                String path = data.getPath();
                db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
                Cursor cur = db.rawQuery("SELECT projectid, projectname,fecha FROM projects order by projectid " , null);
                int i = 0;
                if (cur.moveToFirst()) {
                    do {
                        i++;
                        Proyecto proyecto = new Proyecto();
                        proyecto.id = cur.getInt(cur.getColumnIndex("projectid"));
                        proyecto.nombre = cur.getString(cur.getColumnIndex("projectname"));
                        proyecto.fecha = cur.getString(cur.getColumnIndex("fecha"));
                        proyectos.add(proyecto);

                        ItemListView itemListView = new ItemListView();
                        itemListView.titulo = i + "). " + proyecto.nombre + " (" + proyecto.id + ")";
                        itemListView.subTitulo = proyecto.fecha;
                        itemListViewArrayList.add(itemListView);
                    } while (cur.moveToNext());
                }
                if (cur != null) {
                    cur.close();
                }
            }
        }catch (Exception ex){

        }finally{
            if(db != null){
                db.close();
            }
        }
        return proyectos;

    }

    /**
     * Clears the actual flag on every javaobject row. Calling this and then the int overload
     * leaves at most one row flagged, which is the row obtenerObjeto reads.
     */
    public static boolean actualizarProyectos(){
        boolean salida = true;
        SQLiteDatabase db = null;
        try{
            db = SQLiteDatabase.openOrCreateDatabase(new File(Util.DirApp(), "DataBase.db"), null);
            db.execSQL("update javaobject set actual = 0");
        }catch(Exception ex) {
            salida = false;
        }finally{
            if(db != null){
                db.close();
            }
        }
        return salida;
    }

    /**
     * Flags the row whose objectid equals id as current. If no row has that id, nothing changes
     * and true is still returned.
     */
    public static boolean actualizarProyectos(int id){
        boolean salida = true;
        SQLiteDatabase db = null;
        try{
            db = SQLiteDatabase.openOrCreateDatabase(new File(Util.DirApp(), "DataBase.db"), null);
            db.execSQL("update javaobject set actual = 1 where objectid='" + id + "'");
        }catch(Exception ex) {
            salida = false;
        }finally{
            if(db != null){
                db.close();
            }
        }
        return salida;
    }

    public static boolean eliminarProyecto(int id){
        boolean salida = true;
        SQLiteDatabase db = null;
        try{
            db = SQLiteDatabase.openOrCreateDatabase(new File(Util.DirApp(), "DataBase.db"), null);
            // VACUUM rebuilds the file to give back the space freed by the delete. It runs on
            // every deletion, so the cost grows with the size of the database.
            db.execSQL("delete from javaobject where objectid='" + id + "'");
            db.execSQL("vacuum");
        }catch(Exception ex) {
            salida = false;
        }finally{
            if(db != null){
                db.close();
            }
        }
        return salida;
    }

    /**
     * Returns the first projects row with actual = 1, including its image blob. It returns null
     * when no row matches, the file is missing or the query fails. If several rows are flagged,
     * the one returned is whichever SQLite yields first.
     */
    public static Proyecto obtenerProyectoActual(){
        Proyecto salida = null;
        SQLiteDatabase db = null;
        try{
            File data = new File(Util.DirApp(), "DataBase.db");
            if (data.exists()) {
                String path = data.getPath();
                db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
                Cursor cur = db.rawQuery("SELECT projectid, projectname,fecha,imagen FROM projects where actual=1", null);

                if (cur.moveToFirst()) {
                    salida = new Proyecto();
                    salida.id = cur.getInt(cur.getColumnIndex("projectid"));
                    salida.nombre = cur.getString(cur.getColumnIndex("projectname"));
                    salida.fecha = cur.getString(cur.getColumnIndex("fecha"));
                    salida.imagen   = cur.getBlob(cur.getColumnIndex("imagen"));
                }
                if (cur != null) {
                    cur.close();
                }
            }
        }catch (Exception ex){

        }finally{
            if(db != null){
                db.close();
            }
        }
        return salida;
    }

    /**
     * Creates the javaobject table if it does not exist. The longblob type contains BLOB, so
     * SQLite gives the column blob affinity.
     */
    public static boolean CrearInfoTemp(){
        boolean salida = true;
        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openOrCreateDatabase(new File(Util.DirApp(), "DataBase.db"), null);
            db.execSQL("CREATE TABLE IF NOT EXISTS javaobject " +
                    "(objectid INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "javaObject longblob,actual int,fecha varchar(40)) ");
        } catch(Exception ex) {
            salida = false;
        }finally{
            if(db != null){
                db.close();
            }
        }
        return salida;
    }
    /**
     * Stores objetoAGuardar with Java serialization, so objeto and every object it reaches must be
     * Serializable. The actual column is left NULL, so a new row is not current until it is
     * flagged with actualizarProyectos(int). Returns true only when the insert yields a positive
     * rowid.
     */
    public static boolean saveObject(objeto objetoAGuardar) {
        boolean salida = false;
        SQLiteDatabase db = null;
        byte[] buf;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(objetoAGuardar);
            // Flushing and closing the stream first pushes any buffered serialization data into
            // bos before the bytes are taken.
            oos.flush();
            oos.close();
            bos.close();
            buf = bos.toByteArray();

            File data = new File(Util.DirApp(), "DataBase.db");
            if (!data.exists()) {
                Log.e("DataBaseBO -->", "guardarCoordenada -> No Existe Base de Datos");
                salida = false;
            }else{
                String path = data.getPath();
                db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);

                ContentValues cv = new ContentValues();
                cv.put("javaObject", buf);
                cv.put("fecha", objetoAGuardar.fecha);
                if(db.insertOrThrow("javaobject", null, cv) > 0){
                    salida = true;
                }
            }
        }catch(Exception ex) {
        }finally{
            if(db != null){
                db.close();
            }
        }
        return salida;
    }

    //Metodo que retorna el objeto actual
    public static objeto obtenerObjeto() {
        // Returns null when the file is missing or no row is flagged actual = 1. LIMIT 1 picks a
        // single row even if several are flagged.
        SQLiteDatabase db = null;
        Cursor cur = null;
        objeto usuarioActual = null;
        try {
            File data = new File(Util.DirApp(), "DataBase.db");
            if (!data.exists()) {
                Log.e("Usuario Actual", "obtenerUsuario -> No Existe DataBase");
            }else{
                String path = data.getPath();
                db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
                cur = db.rawQuery("select javaObject from javaobject where actual = 1 limit 1 ", null);

                if (cur.moveToFirst()) {
                    // If deserialization fails, an empty object is returned
                    usuarioActual = new objeto();
                    ByteArrayInputStream bais = new ByteArrayInputStream(cur.getBlob(cur.getColumnIndex("javaObject")));
                    ObjectInputStream ois = new ObjectInputStream(bais);
                    usuarioActual = (objeto)ois.readObject();
                }
            }
        }catch(Exception ex) {
        }finally{
            if(cur != null){
                cur.close();
            }
            if(db != null){
                db.close();
            }
        }
        return usuarioActual;
    }
    /**
     * Deletes every stored object. There is no file-exists check here, so with no file
     * openDatabase throws and the method returns false.
     */
    public static boolean borrarObjeto() {
        boolean salida = true;
        SQLiteDatabase db = null;
        try{
            String path = new File(Util.DirApp(), "DataBase.db").getPath();
            db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
            db.execSQL("DELETE FROM javaobject");
        }catch(Exception ex) {
            salida = false;
        }finally{
            if(db != null){
                db.close();
            }
        }
        return salida;
    }
    /**
     * Deserializes every javaobject row and overwrites each object's id with its objectid, so
     * later updates or deletes use the row key. Titles look like "1). Casa", with the date shown
     * under it. No ORDER BY is given, so the order is whatever SQLite returns. A row that fails to
     * load ends the loop, and only the earlier rows are returned.
     */
    public static Vector<objeto> obtenerObjetos(Vector<ItemListView> itemListViewArrayList){

        Vector<objeto> objetos = new Vector<>();
        SQLiteDatabase db = null;
        Cursor cur = null;
        try{
            File data = new File(Util.DirApp(), "DataBase.db");
            if (data.exists()) {
                String path = data.getPath();
                db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
                cur = db.rawQuery("select objectid,javaObject from javaobject ", null);
                int i = 0;
                if (cur.moveToFirst()) {
                    do {
                        i++;
                        objeto objeto;
                        ByteArrayInputStream bais = new ByteArrayInputStream(cur.getBlob(cur.getColumnIndex("javaObject")));
                        ObjectInputStream ois = new ObjectInputStream(bais);
                        objeto = (objeto)ois.readObject();
                        objeto.id = cur.getInt(cur.getColumnIndex("objectid"));
                        objetos.add(objeto);

                        ItemListView itemListView = new ItemListView();
                        itemListView.titulo = i + "). " + objeto.proyecto.nombre;
                        itemListView.subTitulo = objeto.proyecto.fecha;
                        itemListViewArrayList.add(itemListView);
                    } while (cur.moveToNext());
                }
            }else{
                Log.e("Usuario Actual", "obtenerUsuario -> No Existe DataBase");
            }
        }catch (Exception ex){

        }finally{
            if(cur != null){
                cur.close();
            }
            if(db != null){
                db.close();
            }
        }
        return objetos;
    }

    /**
     * Same as the overload above but keeps only rows whose stored fecha is exactly the given text,
     * so the format must match what saveObject stored. A null fecha becomes the text "null"
     * through String.valueOf, which does not match rows stored with NULL.
     */
    public static Vector<objeto> obtenerObjetos(Vector<ItemListView> itemListViewArrayList, String fecha){

        Vector<objeto> objetos = new Vector<>();
        SQLiteDatabase db = null;
        Cursor cur = null;
        try{
            File data = new File(Util.DirApp(), "DataBase.db");
            if (data.exists()) {
                String path = data.getPath();
                db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
                cur = db.rawQuery("select objectid,javaObject from javaobject where fecha=?", new String[]{String.valueOf(fecha)});
                int i = 0;
                if (cur.moveToFirst()) {
                    do {
                        i++;
                        objeto objeto;
                        ByteArrayInputStream bais = new ByteArrayInputStream(cur.getBlob(cur.getColumnIndex("javaObject")));
                        ObjectInputStream ois = new ObjectInputStream(bais);
                        objeto = (objeto)ois.readObject();
                        objeto.id = cur.getInt(cur.getColumnIndex("objectid"));
                        objetos.add(objeto);

                        ItemListView itemListView = new ItemListView();
                        itemListView.titulo = i + "). " + objeto.proyecto.nombre;
                        itemListView.subTitulo = objeto.proyecto.fecha;
                        itemListViewArrayList.add(itemListView);
                    } while (cur.moveToNext());
                }
            }else{
                Log.e("Usuario Actual", "obtenerUsuario -> No Existe DataBase");
            }
        }catch (Exception ex){

        }finally{
            if(cur != null){
                cur.close();
            }
            if(db != null){
                db.close();
            }
        }
        return objetos;
    }
}
