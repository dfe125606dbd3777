package com.cyretra.photoeditor.blurbackground.blurcamera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyretra.photoeditor.blurbackground.blurcamera.activity.BlurActivity;
import com.cyretra.photoeditor.blurbackground.blurcamera.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Drives the app as a user would: picks a photo, taps, drags, and reads what a view shows. */
class Driver {
    /** A 1200 x 1200 photo, which the editor scales to 600 x 600: a grey ramp, black to white from left to right, over black and white halves. */
    static File writePhoto() throws IOException {
        int[] pixels = new int[1200 * 1200];
        for (int i = 0; i < pixels.length; i++) {
            int grey = i / 1200 < 600 ? i % 1200 * 255 / 1199 : i % 1200 < 600 ? 0 : 255;
            pixels[i] = Color.rgb(grey, grey, grey);
        }
        Bitmap photo = Bitmap.createBitmap(pixels, 1200, 1200, Bitmap.Config.ARGB_8888);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the launcher's button, answers the picker with file and opens the editor it asks for. */
    static BlurActivity openEditor(File file) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0).performClick();
        ShadowActivity launcher = shadowOf(main);
        Intent pick = launcher.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        launcher.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return Robolectric.buildActivity(BlurActivity.class, launcher.getNextStartedActivity()).setup().get();
    }

    /** Taps view and lets the main thread run what the tap posted. */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View toolView(Activity editor, int position) {
        return ((RecyclerView) editor.findViewById(R.id.rcv_tool)).findViewHolderForAdapterPosition(position).itemView;
    }

    static void tapTool(Activity editor, int position) {
        tap(toolView(editor, position));
    }

    /** Where photo point (x, y) is on the canvas, which fits the square photo in its middle. */
    static float[] onCanvas(View canvas, float x, float y) {
        float scale = Math.min(canvas.getWidth(), canvas.getHeight()) / 600f;
        return new float[]{canvas.getWidth() / 2f + (x - 300) * scale, canvas.getHeight() / 2f + (y - 300) * scale};
    }

    /** One finger stroke over the canvas through photo points x0, y0, x1, y1, …; one point only puts the finger down. */
    static void drag(View canvas, float... points) {
        for (int i = 0; i < points.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float[] at = onCanvas(canvas, points[i], points[i + 1]);
            canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0], at[1], 0));
        }
    }

    static Bitmap picture(View view) {
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        return picture;
    }

    /** The colour that picture, drawn from the canvas, shows at photo point (x, y). */
    static int shown(Bitmap picture, View canvas, float x, float y) {
        float[] at = onCanvas(canvas, x, y);
        return picture.getPixel((int) at[0], (int) at[1]);
    }

    static int shown(View canvas, float x, float y) {
        return shown(picture(canvas), canvas, x, y);
    }
}
