/*
 * Screen that captures a drawn signature with a project name and lists the saved projects.
 * onCreate wires the views, makes sure the database exists through DatabaseBO.CrearDB and then
 * fills the list. The save button runs guardar, which stores the pad's PNG under the trimmed name
 * and, on success, clears the form and reloads the list through cargarLista. The list is always
 * rebuilt from the database, never appended to.
 */
package co.com.AlnoZa;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class FormFirma extends Activity {

    EditText txtNombreProyecto;
    PadFirma padFirma;
    ListView listaFirmas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_firma);
        txtNombreProyecto = (EditText) findViewById(R.id.txtNombreProyecto);
        padFirma = (PadFirma) findViewById(R.id.padFirma);
        listaFirmas = (ListView) findViewById(R.id.listaFirmas);
        findViewById(R.id.btnGuardar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guardar();
            }
        });
        // Runs before cargarLista so the listing query has a database to read on first launch.
        DatabaseBO.CrearDB();
        cargarLista();
    }

    private void guardar() {
        String nombre = txtNombreProyecto.getText().toString().trim();
        // A blank or all-space name stops here, so nothing is stored and the pad keeps the
        // drawing.
        if (nombre.isEmpty()) {
            Toast.makeText(this, "Escriba el nombre del proyecto", Toast.LENGTH_SHORT).show();
            return;
        }
        if (DatabaseBO.guardarFirma(padFirma.getPNG(), nombre)) {
            Toast.makeText(this, "Firma guardada", Toast.LENGTH_SHORT).show();
            padFirma.limpiar();
            txtNombreProyecto.setText("");
            cargarLista();
        } else {
            // The drawing and name are kept, so the user can press save again.
            Toast.makeText(this, "No se pudo guardar la firma", Toast.LENGTH_SHORT).show();
        }
    }

    private void cargarLista() {
        Vector<ItemListView> items = new Vector<>();
        DatabaseBO.obtenerListadoProyectos(items);
        List<Map<String, String>> filas = new ArrayList<>();
        for (ItemListView item : items) {
            Map<String, String> fila = new HashMap<>();
            fila.put("titulo", item.titulo);
            fila.put("subTitulo", item.subTitulo);
            filas.add(fila);
        }
        // Each row's titulo goes to text1 and subTitulo to text2, e.g. "1). Casa (1)" above its
        // save time.
        listaFirmas.setAdapter(new SimpleAdapter(this, filas, android.R.layout.simple_list_item_2,
                new String[]{"titulo", "subTitulo"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }
}
