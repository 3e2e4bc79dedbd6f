/*
 * Holds the compile-time constants shared by the app. These are integer operation and request
 * codes, user and selection types, and strings for directory and file names, preference keys,
 * search modes, server URLs and weekday names. Every member is static final, so the primitive and
 * String values are inlined into the classes that read them.
 */
package co.com.AlnoZa;

public class Const {


    /**
     * PRUEBAS and PRODUCCION are the two choices for APLICACION, which is fixed here to PRUEBAS
     * (1).
     */
    private final static int PRUEBAS = 1;
    private final static int PRODUCCION = 2;
    private final static int APLICACION = PRUEBAS;

    /**
     * Upper bound on how many rows a list view shows at once.
     */
    public static final int  MAX_ITEMS                     = 50; //Cantidad maxima de items que se deben mostrar en el listview
    /**
     * Codes 1 to 11 identify the server operations, from login through sending coordinates.
     */
    public static final int LOGIN                           = 1;
    public static final int LOGOUT                          = 2;
    public static final int DOWNLOAD_DATA_BASE              = 3;
    public static final int ENVIAR_PEDIDO                   = 4;
    public static final int REGISTRAR_NOVEDAD_              = 5;
    public static final int DOWNLOAD_VERSION_APP            = 6;
    public static final int STATUS_SENAL                    = 7;
    public static final int DOWNLOAD_MESSAGE                = 8;
    public static final int DOWNLOAD_CATALOGO               = 9;
    public static final int TERMINAR_LABORES                = 10;
    public static final int ENVIAR_COORDENADAS              = 11;
    /**
     * The selection, user-type and response groups reuse small numbers also used above, so a value
     * only means something when it is compared against constants of its own group.
     */
    public static final int SELECCION_UNICA                 = 2;
    public static final int SELECCION_MULTIPLE              = 3;
    public static final int USUARIO_VENDEDOR                = 4;
    public static final int USUARIO_SUPERVISOR              = 6;
    /**
     * The 1000-range codes are result or request codes passed between screens. They are listed out
     * of numeric order, so check the existing values before adding a new one.
     */
    public static final int RESP_MEDICION_PRECIOS           = 1;
    public static final int RESPUESTA_TOMAR_ENCUESTA        = 1018;
    public static final int RESP_PEDIDO_EXITOSO             = 1001;
    public static final int RESP_NO_COMPRA_EXITOSO          = 1002;
    public static final int RESP_BUSQUEDA_PRODUCTO          = 1003;
    public static final int RESP_FORM_RESUMEN               = 1004;
    public static final int RESP_FROM_AGREGAR_CARTERA       = 1005;
    public static final int RESP_FORM_OPCIONES_PAGO         = 1006;
    public static final int RESP_RECAUDO_EXITOSO            = 1007;
    public static final int RESP_ULTIMO_PEDIDO              = 1008;
    public static final int RESP_FORM_INICIAR_DIA           = 1009;
    public static final int RESP_TOMAR_FOTO                 = 1013;
    public static final int RESP_FORM_SELECCION_CARTERA     = 1016;
    public static final int RESP_FORM_RESUMEN_CARTERA       = 1017;
    public static final int RESP_CLIENTE_NUEVO              = 1012;
    public static final int RESP_CARTERA                    = 1011;
    public static final int RESP_ENCUESTA                   = 1014;
    public static final int RESP_FORM_LOGIN                 = 1015;
    public static final int RESP_ACTUALIZAR_VERSION         = 1010;
    public static final int RESP_CERRAR_SESION              = 1000;
    public static final int RESP_IMPRESION_EXITOSA          = 1034;
    public static final int RESP_BUSQUEDA_CLIENTE           = 1034;
    public static final int RESP_EDITAR_CLIENTE             = 1033;





    /**
     * Order type used when creating a sale order.
     */
    public static final int PEDIDO_VENTA                    = 1;

    /**
     * Directory names used by the app for its files; fileNameApk is the name of the downloaded
     * update package.
     */
    public static final String nameDirApp                   = "AlnoZa";
    public static final String nameDirApp2                  = "AlnoZa";
    public static final String fileNameApk                  = "ZSD.apk";
    public static final String PROVIDER                     = "provider";

    /**
     * Names of stored configuration keys.
     */
    public static final String CONFIG_NAME                  = "ConfigUserZSD";
    public static final String EJECUTIVO                    = "ejecutivoZSD";
    public static final String BODEGA                       = "bodegaZSD";
    /**
     * Marks an existing client with the single letter V.
     */
    public static final String CLIENTE_VIEJO                = "V";
    public static final String SETTINGS_GPS                 = "settings_gps";
    /**
     * Search-mode labels; the text itself is the value compared, so changing it changes what
     * matches.
     */
    public static final String POR_CODIGO                   = "Parte Codigo";
    public static final String POR_RAZON_SOCIAL             = "Parte Razon Social";
    public static final String POR_NOMBRE                   = "Parte Nombre";
    public static final String TITULO                       = " - Sin Definir";
    /**
     * The three server URLs hold the text Sin_Definir and must be set before sync, catalog
     * download or update can reach a server.
     */
    public static final String URL_SYNC                     = "Sin_Definir"; //URL para sincronizar con el servidor
    public static final String URL_DOWNLOAD_CATALOGO        = "Sin_Definir"; //URL para descargar el catalogo de productos
    public static final String URL_DOWNLOAD_NEW_VERSION     = "Sin_Definir"; //URL de donde se descargara el nuevo apk
    /**
     * Uppercase Spanish weekday names, Monday first.
     */
    public static final String LUNES                        = "LUNES";
    public static final String MARTES                       = "MARTES";
    public static final String MIERCOLES                    = "MIERCOLES";
    public static final String JUEVES                       = "JUEVES";
    public static final String VIERNES                      = "VIERNES";
    public static final String SABADO                       = "SABADO";
    public static final String DOMINGO                      = "DOMINGO";


}
