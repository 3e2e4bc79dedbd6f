/*
 * Robolectric test of the signature form end to end. A save with no name is refused with a toast.
 * Then a drawn stroke and a name are saved, the form clears, the list shows one row and the stored
 * blob is a PNG.
 */
package co.com.AlnoZa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FormFirmaTest {

    @Test
    public void aDrawnAndNamedSignatureIsSavedAndListedButNotWithoutAName() {
        FormFirma form = Robolectric.buildActivity(FormFirma.class).setup().get();
        ListView lista = form.findViewById(R.id.listaFirmas);
        EditText nombre = form.findViewById(R.id.txtNombreProyecto);

        // The name field starts empty, so the first click must only warn.
        form.findViewById(R.id.btnGuardar).performClick();
        assertEquals("Escriba el nombre del proyecto", ShadowToast.getTextOfLatestToast());
        assertEquals(0, lista.getAdapter().getCount());

        PadFirma pad = form.findViewById(R.id.padFirma);
        // DOWN at (10,10) followed by MOVE to (60,40) draws one segment into the pad's bitmap.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        nombre.setText("Casa");
        form.findViewById(R.id.btnGuardar).performClick();

        assertEquals("Firma guardada", ShadowToast.getTextOfLatestToast());
        assertEquals("", nombre.getText().toString());
        assertEquals(1, lista.getAdapter().getCount());
        assertEquals("1). Casa (1)", ((Map<?, ?>) lista.getAdapter().getItem(0)).get("titulo"));
        // Reads the row back straight from DataBase.db to check what guardar stored.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(Util.DirApp(), "DataBase.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor cur = db.rawQuery("SELECT imagen FROM projects WHERE projectname = ?", new String[]{"Casa"});
        assertTrue(cur.moveToFirst());
        byte[] png = cur.getBlob(0);
        cur.close();
        db.close();
        // Every PNG file begins with 0x89 followed by "PNG", which shows that getPNG's encoding is
        // what was saved.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
    }
}
