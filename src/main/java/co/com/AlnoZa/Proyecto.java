/*
 * Serializable project record: id, name, date text and image bytes.
 */
package co.com.AlnoZa;

import java.io.Serializable;

public class Proyecto implements Serializable {
    public int id;
    public String nombre;
    public String fecha;
    public byte[] imagen;
}
