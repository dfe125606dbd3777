package com.cyretra.photoeditor.blurbackground.blurcamera.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.cyretra.photoeditor.blurbackground.blurcamera.R;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** The launcher: picks a photo and opens the editor on a copy of it. */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button pickButton = new Button(this);
        pickButton.setText(R.string.pick_photo);
        pickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
            }
        });
        setContentView(pickButton);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // The editor reads a file path, so the picked content is copied into the cache first. A
        // copy that fails leaves no image there, and the editor says it cannot open it.
        File photo = new File(getCacheDir(), "photo");
        photo.delete();
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Files.copy(in, photo.toPath());
        } catch (Exception e) {
            Log.e("MainActivity", "" + e);
        }
        startActivity(new Intent(this, BlurActivity.class).putExtra("path", Uri.fromFile(photo)));
    }
}
