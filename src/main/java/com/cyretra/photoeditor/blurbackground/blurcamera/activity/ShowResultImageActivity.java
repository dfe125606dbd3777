package com.cyretra.photoeditor.blurbackground.blurcamera.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.FileUtils;

/** Shows the saved picture whose file is named by the "path" extra. */
public class ShowResultImageActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(FileUtils.decodeImage(this, getIntent().getStringExtra("path")));
        setContentView(imageView);
    }
}
