package com.cyretra.photoeditor.blurbackground.blurcamera;

import android.graphics.Bitmap;
import android.view.View;

import com.cyretra.photoeditor.blurbackground.blurcamera.activity.BlurActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric as its Android host, on the photo given as -Dphoto:
 * mvn -B test -Dtest=Start -Dphoto=IMAGE. The editor's window goes to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        BlurActivity editor = Driver.openEditor(new File(System.getProperty("photo")));
        View window = editor.getWindow().getDecorView();
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            Driver.picture(window).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
