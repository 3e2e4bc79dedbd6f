/*
 * Keeps the signature in an offscreen bitmap the size of the view. onSizeChanged allocates and
 * whitens it, touch moves draw line segments into it, onDraw copies it to the screen, and getPNG
 * encodes it. The bitmap exists only after the first layout, so limpiar and getPNG need the view
 * to have been sized.
 */
package co.com.AlnoZa;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;

//Area donde se dibuja la firma con el dedo, en negro sobre blanco
public class PadFirma extends View {

    private final Paint paint = new Paint();
    private Bitmap bitmap;
    private Canvas canvas;
    private float ultimoX, ultimoY;

    public PadFirma(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(5);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A resize replaces the bitmap with a new blank one, so any drawing is lost.
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        limpiar();
    }

    @Override
    protected void onDraw(Canvas c) {
        c.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            // DOWN draws nothing. It still returns true so that the following MOVE events arrive,
            // and it records the point where the stroke starts.
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                canvas.drawLine(ultimoX, ultimoY, x, y, paint);
                invalidate();
                break;
            default:
                return false;
        }
        ultimoX = x;
        ultimoY = y;
        return true;
    }

    public void limpiar() {
        bitmap.eraseColor(Color.WHITE);
        invalidate();
    }

    public byte[] getPNG() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        return bos.toByteArray();
    }
}
