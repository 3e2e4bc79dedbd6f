/*
 * Robolectric tests of DatabaseBO against the SQLite file DataBase.db in Util.DirApp(). The first
 * test saves two signed projects and checks the listing text. It also checks that no project is
 * current until a row is flagged by direct SQL. The second test covers the object table: save,
 * list, filter by day, mark, unmark and delete.
 */
package co.com.AlnoZa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class DatabaseBOTest {

    @Test
    public void projectsAreStoredListedAndTheMarkedOneIsTheCurrent() {
        assertTrue(DatabaseBO.CrearDB());
        assertTrue(DatabaseBO.guardarFirma(new byte[]{1, 2}, "Casa"));
        assertTrue(DatabaseBO.guardarFirma(new byte[]{3, 4}, "Puente"));

        Vector<ItemListView> items = new Vector<>();
        Vector<Proyecto> proyectos = DatabaseBO.obtenerListadoProyectos(items);
        assertEquals(2, proyectos.size());
        assertEquals("Puente", proyectos.get(1).nombre);
        // Titles read "position). name (id)", and the subtitle holds the save time as yyyy-MM-dd
        // HH:mm:ss.
        assertEquals("1). Casa (1)", items.get(0).titulo);
        assertEquals("2). Puente (2)", items.get(1).titulo);
        assertTrue(items.get(1).subTitulo.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        assertNull(DatabaseBO.obtenerProyectoActual());

        // Flagging row 2 directly makes it the only row with actual = 1, so obtenerProyectoActual
        // must return Puente together with its image bytes.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(Util.DirApp(), "DataBase.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("update projects set actual = 1 where projectid = ?", new Object[]{2});
        db.close();
        Proyecto actual = DatabaseBO.obtenerProyectoActual();
        assertEquals("Puente", actual.nombre);
        assertArrayEquals(new byte[]{3, 4}, actual.imagen);
    }

    /**
     * Builds an object whose day is fecha and whose project date is that same day followed by
     * 10:00:00.
     */
    private static objeto nuevoObjeto(String fecha, String nombre) {
        objeto o = new objeto();
        o.fecha = fecha;
        o.proyecto = new Proyecto();
        o.proyecto.nombre = nombre;
        o.proyecto.fecha = fecha + " 10:00:00";
        return o;
    }

    @Test
    public void objectsAreSavedFoundMarkedAndDeleted() {
        // Saving before CrearInfoTemp returns false rather than throwing.
        assertFalse(DatabaseBO.saveObject(nuevoObjeto("2026-12-01", "Casa")));

        assertTrue(DatabaseBO.CrearInfoTemp());
        assertTrue(DatabaseBO.saveObject(nuevoObjeto("2026-12-01", "Casa")));
        assertTrue(DatabaseBO.saveObject(nuevoObjeto("2026-12-02", "Puente")));

        Vector<ItemListView> items = new Vector<>();
        Vector<objeto> objetos = DatabaseBO.obtenerObjetos(items);
        assertEquals(2, objetos.size());
        assertEquals(2, objetos.get(1).id);
        assertEquals("Puente", objetos.get(1).proyecto.nombre);
        // Object titles carry position and name but no id, and the subtitle is the project's date,
        // not the object's day.
        assertEquals("2). Puente", items.get(1).titulo);
        assertEquals("2026-12-02 10:00:00", items.get(1).subTitulo);
        // The day filter keeps only the object saved for that day, id 2.
        Vector<objeto> delDia = DatabaseBO.obtenerObjetos(new Vector<ItemListView>(), "2026-12-02");
        assertEquals(1, delDia.size());
        assertEquals(2, delDia.get(0).id);

        assertNull(DatabaseBO.obtenerObjeto());
        // Given an id, actualizarProyectos marks that object as the one obtenerObjeto returns. The
        // no-argument form clears the mark.
        assertTrue(DatabaseBO.actualizarProyectos(2));
        assertEquals("Puente", DatabaseBO.obtenerObjeto().proyecto.nombre);
        assertTrue(DatabaseBO.actualizarProyectos());
        assertNull(DatabaseBO.obtenerObjeto());

        // Deleting id 1 leaves only Puente, and borrarObjeto then empties the table.
        assertTrue(DatabaseBO.eliminarProyecto(1));
        objetos = DatabaseBO.obtenerObjetos(new Vector<ItemListView>());
        assertEquals(1, objetos.size());
        assertEquals("Puente", objetos.get(0).proyecto.nombre);
        assertTrue(DatabaseBO.borrarObjeto());
        assertEquals(0, DatabaseBO.obtenerObjetos(new Vector<ItemListView>()).size());
    }
}
