/*
 * Plain pair of strings shown as one two-line list row.
 */
package co.com.AlnoZa;

public class ItemListView {
    public String titulo;
    public String subTitulo;
}
