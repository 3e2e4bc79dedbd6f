/*
 * Serializable record linking an id and a day to a Proyecto.
 */
package co.com.AlnoZa;

import java.io.Serializable;

public class objeto implements Serializable {
    public int id;
    public String fecha;
    public Proyecto proyecto;
}
