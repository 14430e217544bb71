package camerastub;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.client.android.R;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.CameraPreview;
import com.journeyapps.barcodescanner.Decoder;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Stand-in for the device camera (the JVM has none): it is held in front of a QR code showing a
 * text. Each frame (one every 100 ms of wall-clock time while the code is in view, until the view
 * stops its preview) is the code drawn as a camera image (its luminance plane), decoded by the
 * decoder the scan screen set on its BarcodeView; a code found goes to that view's own result
 * handler, as the view's decoder thread hands it on. No frames come while the app has no camera
 * permission, or once the view has left the screen. Used by the start command's scan step and by
 * the tests.
 */
public final class CameraStandIn {

    private CameraStandIn() {
    }

    /** Points the camera of view at a QR code showing text for frames * 100 ms. */
    public static void pointAt(BarcodeView view, String text, int frames) {
        byte[] frame = frameOf(text, 240);
        // One decoder for the frames, as the view's decoder thread keeps one (a mixed decoder
        // alternates between normal and inverted frames).
        Decoder decoder = view.getDecoderFactory().createDecoder(new HashMap<>());
        Handler main = new Handler(Looper.getMainLooper());
        // The camera stops sending once the view stops its preview (the app pauses it after a code).
        // The view stops on its own, reporting an error, when the JVM's missing camera fails to
        // open: this stand-in is that camera, so such a stop is not one.
        boolean[] stopped = {false};
        view.addStateListener(new CameraPreview.StateListener() {
            @Override public void previewSized() { }
            @Override public void previewStarted() { }
            @Override public void previewStopped() { stopped[0] = true; }
            @Override public void cameraError(Exception error) { stopped[0] = false; }
            @Override public void cameraClosed() { }
        });
        // Frames come on the wall clock, as a camera's do (the app's debounce reads the wall clock).
        Thread camera = new Thread(() -> {
            for (int i = 0; i < frames; i++) {
                main.post(() -> {
                    if (!stopped[0]) {
                        deliver(view, decoder, frame, 240);
                    }
                });
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "camera stand-in");
        camera.setDaemon(true);
        camera.start();
    }

    /** A camera image (luminance plane, size x size) of a QR code showing text on white. */
    static byte[] frameOf(String text, int size) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            byte[] luminance = new byte[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    luminance[y * size + x] = (byte) (matrix.get(x, y) ? 0 : 255);
                }
            }
            return luminance;
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static void deliver(BarcodeView view, Decoder decoder, byte[] frame, int size) {
        if (!view.isAttachedToWindow() || view.getContext().checkSelfPermission(Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Result result = decoder.decode(new PlanarYUVLuminanceSource(frame, size, size, 0, 0, size, size, false));
        if (result == null) {
            return;
        }
        try {
            Field field = BarcodeView.class.getDeclaredField("resultHandler");
            field.setAccessible(true);
            Handler handler = (Handler) field.get(view);
            Message.obtain(handler, R.id.zxing_decode_succeeded, new BarcodeResult(result, null)).sendToTarget();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
