/*
 * Runs the app's launch path inside Robolectric and prints each screen's view tree. First it
 * prints the permission splash. Then, after every permission is granted, it prints FormFirma built
 * from the intent the splash started. responderPermisos stands in for the system's permission
 * dialog and is also used by CheckPermisosActivityTest.
 */
package co.com.AlnoZa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: runs the app in Robolectric, its host here, as the launcher does, and prints what each
 * screen shows. Not a test; run it with `mvn -B -q test-compile exec:exec@start`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Runs this class through JUnitCore so that arrancar gets the Robolectric runner. Any failure
     * trace is printed, and the exit code is 0 on success and 1 otherwise.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void arrancar() {
        Activity splash = Robolectric.buildActivity(CheckPermisosActivity.class).setup().get();
        mostrar(splash);
        responderPermisos(splash, PackageManager.PERMISSION_GRANTED);
        Intent siguiente = shadowOf(splash).getNextStartedActivity();
        // Building FormFirma from the splash's own intent opens the screen the launch path leads
        // to.
        mostrar(Robolectric.buildActivity(FormFirma.class, siguiente).setup().get());
    }

    /** The system's part: answers the open permission request, the i-th permission with resultados[i] (the last one repeats). */
    static void responderPermisos(Activity activity, int... resultados) {
        // The permission request is recorded as a started activity, and taking it here also
        // removes it from the queue.
        Intent pedido = shadowOf(activity).getNextStartedActivity();
        String[] nombres = pedido.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] respuestas = new int[nombres.length];
        for (int i = 0; i < nombres.length; i++) {
            // resultados needs at least one value. With {GRANTED, DENIED} and three names, the
            // answers are GRANTED, DENIED, DENIED.
            respuestas[i] = resultados[Math.min(i, resultados.length - 1)];
            if (respuestas[i] == PackageManager.PERMISSION_GRANTED) {
                // Granted names are also granted to the app, so later permission checks see them.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(nombres[i]);
            }
        }
        shadowOf(activity).receiveResult(pedido, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", nombres)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", respuestas));
        // Runs the work posted by the result handler, such as starting FormFirma or showing the
        // dialog.
        ShadowLooper.idleMainLooper();
    }

    private static void mostrar(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        mostrar(activity.findViewById(android.R.id.content), "  ");
    }

    /**
     * Prints depth-first, adding two spaces per level. TextViews, which include EditText and
     * Button, also show their text and hint.
     */
    private static void mostrar(View view, String sangria) {
        String texto = "";
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            texto = " \"" + textView.getText() + "\"" + (textView.getHint() != null ? " hint \"" + textView.getHint() + "\"" : "");
        }
        System.out.println(sangria + view.getClass().getSimpleName() + texto);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                mostrar(((ViewGroup) view).getChildAt(i), sangria + "  ");
            }
        }
    }
}
