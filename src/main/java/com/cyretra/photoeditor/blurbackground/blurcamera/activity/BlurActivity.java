/*
 * Runs the blur editing screen. It loads the image named in the launching intent into a
 * DoubleLayerView and lets the user switch between blur, mosaic, pencil and erase tools, undo,
 * reset or save. The tool strip calls onToolClicked, which first sets the view's drawing mode and
 * then swaps the settings panel, pointing the shared sizeSeekBar, levelSeekBar and colorButton
 * fields at controls in the new layout. Slider positions are offsets from the view's values, so
 * each panel reads its value from the view when shown and writes it back when a drag ends. Saving
 * asks for a name, draws the view into a bitmap on the main thread, writes a PNG from a worker
 * thread and opens the result screen.
 */
package com.cyretra.photoeditor.blurbackground.blurcamera.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.cyretra.photoeditor.blurbackground.blurcamera.R;
import com.cyretra.photoeditor.blurbackground.blurcamera.widgets.DoubleLayerView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.FutureTask;

import unnamed.SavingDialog;
import unnamed.AdHelper;
import unnamed.ColorPickerDialog;
import unnamed.ToolClickListener;
import unnamed.ToolAdapter;
import unnamed.ToolItem;
import unnamed.FileUtils;
import unnamed.BitmapUtils;

public class BlurActivity extends AppCompatActivity implements ToolClickListener {
    private DoubleLayerView drawView;
    private LinearLayout settingContainer;
    private ToolAdapter toolAdapter;
    SeekBar levelSeekBar;
    SeekBar sizeSeekBar;
    ImageView colorButton;
    private SavingDialog savingDialog;
    /**
     * Index of the tool whose panel is showing; -1 until showDefaultSettings sets it to 0, and
     * selectTool compares against it to skip rebuilding the panel when the same tool is picked
     * again.
     */
    private int currentTool = -1;
    private RecyclerView toolRecycler;
    private LinearLayout.LayoutParams settingLayoutParams;
    /**
     * Last chosen pencil color, held on the activity so it survives panel swaps; it starts from
     * the color_paint resource and seeds both the button tint and the picker's starting color.
     */
    private int brushColor;
    private ArrayList<ToolItem> toolItems;
    private InterstitialAd interstitialAd;
    NativeExpressAdView dialogAdView;
    private AdView bannerAd;
    /**
     * The single panel attached to settingContainer; every swap removes it before adding the next,
     * so only one panel is ever shown.
     */
    private View settingView = null;

    private FirebaseAnalytics analytics;
    VideoController videoController;
    /**
     * Panel layout per tool index 0 to 3; blur and mosaic share effect_setting, which holds both a
     * size and a level slider, while the pencil and erase panels are searched only for their own
     * controls.
     */
    int[] settingLayouts = new int[]{R.layout.effect_setting, R.layout.effect_setting, R.layout.pencil_setting, R.layout.erase_setting};

    /**
     * Serves as the Cancel action of the save dialog and only closes it.
     */
    class DismissClickListener implements DialogInterface.OnClickListener {
        DismissClickListener() {
        }

        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

    class BlurSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
        BlurSizeSeekListener() {
        }

        public void onStartTrackingTouch(SeekBar s) {
        }

        public void onStopTrackingTouch(SeekBar s) {
            // The slider runs 0 to 30 and maps to a blur size of 10 to 40, applied once when the
            // drag ends; for example progress 12 gives size 22.
            BlurActivity.this.drawView.setBlurSize(s.getProgress() + 10);
        }

        public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
        }
    }

    class BlurLevelSeekListener implements SeekBar.OnSeekBarChangeListener {
        BlurLevelSeekListener() {
        }

        public void onStartTrackingTouch(SeekBar s) {
        }

        public void onStopTrackingTouch(SeekBar s) {
            // The level slider runs 0 to 20 and maps to 5 to 25, so progress 0 means level 5.
            BlurActivity.this.drawView.setBlurLevel(s.getProgress() + 5);
        }

        public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
        }
    }

    class CancelClickListener implements DialogInterface.OnClickListener {
        CancelClickListener() {
        }

        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

    class CloseActivityListener implements DialogInterface.OnClickListener {
        CloseActivityListener() {
        }

        /**
         * Used when the image could not be decoded: closing the dialog also closes the screen,
         * since there is nothing to edit.
         */
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            BlurActivity.this.finish();
        }
    }

    class ResetConfirmListener implements DialogInterface.OnClickListener {
        ResetConfirmListener() {
        }

        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            // The drawing is reset only after the user confirms with OK in showResetDialog.
            BlurActivity.this.drawView.reset();
        }
    }
    /**
     * Decoded input after scaling; null when decoding failed, which onCreate checks.
     */
    private Bitmap srcBitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blur);
        // The instance is not kept, so only whatever its constructor does takes effect.
        new AdHelper(this);

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("blur_shape", "shapeblur_activity");
        analytics.logEvent("shape_blur", bundle);

        bannerAd = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        bannerAd.loadAd(adRequest);

        this.drawView = findViewById(R.id.my_view);
        // The image arrives as a Uri extra named path, and only its path component is passed to
        // the decoder.
        Uri fileUri = getIntent().getParcelableExtra("path");
        this.srcBitmap = BitmapUtils.scaleToFit(FileUtils.decodeImage(this, fileUri.getPath()), 600, 600);
        this.drawView.setSrcBitmap(this.srcBitmap);
        // On a failed decode the error dialog's OK button finishes the activity; the remaining
        // setup below still runs behind the dialog.
        if (this.srcBitmap == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.error).setMessage(R.string.mss_cannot_open_image);
            builder.setPositiveButton(R.string.ok, new CloseActivityListener());
            builder.show();
        }
        this.settingContainer = findViewById(R.id.ll_tool_setting);
        this.toolRecycler = findViewById(R.id.rcv_tool);
        this.toolRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.toolItems = new ArrayList<>();
        // The order of these seven items matches onToolClicked: positions 0 to 3 are tools with
        // panels, 4 is undo, 5 is reset and 6 is save.
        this.toolItems.add(new ToolItem(getString(R.string.blur), R.drawable.ic_blur));
        this.toolItems.add(new ToolItem(getString(R.string.mosaic), R.drawable.ic_mosaic));
        this.toolItems.add(new ToolItem(getString(R.string.pencil), R.drawable.ic_pencil));
        this.toolItems.add(new ToolItem(getString(R.string.erase), R.drawable.ic_erase));
        this.toolItems.add(new ToolItem(getString(R.string.undo), R.drawable.ic_undo));
        this.toolItems.add(new ToolItem(getString(R.string.reset), R.drawable.ic_reset));
        this.toolItems.add(new ToolItem(getString(R.string.save), R.drawable.ic_save));
        this.toolAdapter = new ToolAdapter(this, this.toolItems);
        this.toolAdapter.setToolClickListener(this);
        this.toolRecycler.setAdapter(this.toolAdapter);
        this.settingLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.brushColor = getResources().getColor(R.color.color_paint);
        // The screen opens with the blur panel showing, which leaves currentTool at 0 before any
        // click.
        showDefaultSettings();
        // Created once here and shown or dismissed from the save thread through runOnUiThread.
        this.savingDialog = new SavingDialog(this, getString(R.string.saving));

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.Admob_Intertitital_full_ads));
        AdRequest interstitialAdRequest = new AdRequest.Builder()
                .build();
        // The interstitial is requested up front so it may be ready when save is pressed, where
        // onToolClicked checks isLoaded.
        interstitialAd.loadAd(interstitialAdRequest);
    }

    /**
     * Builds the blur panel the same way selectTool does for tool 0, but wires the shared listener
     * classes; only the level slider is moved to the view's current value here.
     */
    private void showDefaultSettings() {
        this.toolAdapter.setSelectedPosition(0);
        this.currentTool = 0;
        if (this.settingView != null) {
            this.settingContainer.removeView(this.settingView);
        }
        this.settingView = LayoutInflater.from(this).inflate(this.settingLayouts[0], null);
        this.settingContainer.addView(this.settingView, this.settingLayoutParams);
        this.sizeSeekBar = this.settingView.findViewById(R.id.sb_size);
        this.levelSeekBar = this.settingView.findViewById(R.id.sb_level);
        this.sizeSeekBar.setMax(30);
        this.sizeSeekBar.setOnSeekBarChangeListener(new BlurSizeSeekListener());
        this.levelSeekBar.setMax(20);
        // Subtracting 5 reverses the offset that BlurLevelSeekListener adds, so a view level of 5
        // shows as progress 0.
        this.levelSeekBar.setProgress(this.drawView.getBlurLevel() - 5);
        this.levelSeekBar.setOnSeekBarChangeListener(new BlurLevelSeekListener());
    }

    /**
     * Called only from the four select methods with 0 to 3, after each has set the view's mode. It
     * moves the strip highlight and, for a new tool, replaces the panel and rebinds the shared
     * control fields before the per-tool setup reads them.
     */
    private void selectTool(int tool) {
        if (tool <= 3) {
            this.toolAdapter.setSelectedPosition(tool);
        }
        // Picking the active tool again keeps the existing panel and its listeners.
        if (this.currentTool != tool) {
            this.currentTool = tool;
            if (this.settingView != null) {
                this.settingContainer.removeView(this.settingView);
            }
            // Inflated without a parent; settingLayoutParams makes the panel fill the container
            // when added.
            this.settingView = LayoutInflater.from(this).inflate(this.settingLayouts[tool], null);
            this.settingContainer.addView(this.settingView, this.settingLayoutParams);
            switch (tool) {
                case 0:
                    this.sizeSeekBar = this.settingView.findViewById(R.id.sb_size);
                    this.levelSeekBar = this.settingView.findViewById(R.id.sb_level);
                    setupSliders(0);
                    return;
                case 1:
                    this.sizeSeekBar = this.settingView.findViewById(R.id.sb_size);
                    this.levelSeekBar = this.settingView.findViewById(R.id.sb_level);
                    setupSliders(1);
                    return;
                case 2:
                    this.sizeSeekBar = this.settingView.findViewById(R.id.sb_size);
                    // Only the pencil panel has a color button, so colorButton is rebound here
                    // alone.
                    this.colorButton = this.settingView.findViewById(R.id.btn_pick_color);
                    showBrushSettings();
                    return;
                case 3:
                    // Only the size slider is rebound for erase; the erase panel has no level
                    // control.
                    this.sizeSeekBar = this.settingView.findViewById(R.id.sb_size);
                    showEraseSettings();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Reads the view's brush size into the slider and writes it back, then tints the color button
     * and hands brushColor to the view, so returning to pencil restores the last size and color.
     * Example: brush size 18 shows as progress 8.
     */
    private void showBrushSettings() {
        this.sizeSeekBar.setMax(30);
        int brushSize = this.drawView.getBrushSize();
        this.sizeSeekBar.setProgress(brushSize - 10);
        this.drawView.setBrushSize(brushSize);
        this.sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                BlurActivity.this.drawView.setBrushSize(seekBar.getProgress() + 10);
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
        // SRC_ATOP keeps the background's shape and alpha but paints it in the brush color.
        this.colorButton.getBackground().setColorFilter(this.brushColor, PorterDuff.Mode.SRC_ATOP);
        this.drawView.setBrushColor(this.brushColor);
        this.colorButton.setOnClickListener(new View.OnClickListener() {

            class BrushColorPickedListener implements ColorPickerDialog.OnColorPickedListener {
                BrushColorPickedListener() {
                }

                @Override
                public void onColorPicked(int color) {
                    // Stored on the activity so the next panel build and the next picker start
                    // from this color; button tint and view are updated together.
                    BlurActivity.this.brushColor = color;
                    BlurActivity.this.colorButton.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    BlurActivity.this.drawView.setBrushColor(color);
                }
            }

            public void onClick(View view) {
                // The picker opens on the current brushColor.
                new ColorPickerDialog(BlurActivity.this, BlurActivity.this.brushColor, new BrushColorPickedListener()).show();
            }
        });
    }

    /**
     * Same pattern as the pencil panel for the eraser: size 10 to 40 shown as slider 0 to 30, read
     * from the view and written back.
     */
    private void showEraseSettings() {
        this.sizeSeekBar.setMax(30);
        int eraseSize = this.drawView.getEraseSize();
        this.sizeSeekBar.setProgress(eraseSize - 10);
        this.drawView.setEraseSize(eraseSize);
        this.sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                BlurActivity.this.drawView.setEraseSize(seekBar.getProgress() + 10);
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
    }


    private void selectBlurTool() {
        // The view switches to blur using its current blur level before the panel changes.
        this.drawView.useBlur(this.drawView.getBlurLevel());
        selectTool(0);
    }

    private void selectMosaicTool() {
        // The view switches to mosaic using its current mosaic level before the panel changes.
        this.drawView.useMosaic(this.drawView.getMosaicLevel());
        selectTool(1);
    }

    private void selectPencilTool() {
        this.drawView.usePencil();
        selectTool(2);
    }

    private void selectEraseTool() {
        this.drawView.useEraser();
        selectTool(3);
    }

    private void undoDrawing() {
        // Undo has no panel, so the current panel and selection stay as they are.
        this.drawView.undo();
    }

    private void showResetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Cancel only closes the dialog; OK resets the drawing through ResetConfirmListener.
        builder.setTitle(R.string.confirm).setMessage(R.string.mss_reset).setNegativeButton(R.string.cancel, new CancelClickListener()).setPositiveButton(R.string.ok, new ResetConfirmListener());
        builder.show();
    }

    /**
     * Name field of the save dialog most recently shown; FileNameFilter and SaveConfirmListener
     * both read it, and each showSaveDialog replaces it.
     */
    EditText nameInput;
    class FileNameFilter implements InputFilter {
        FileNameFilter() {
        }

        /**
         * Returning an empty string drops the whole inserted text, not just the forbidden
         * character, and marks the field with an error; returning null accepts the text unchanged.
         * Example: pasting a/b inserts nothing, because of the slash.
         */
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // an empty source is a deletion and must not be reported as a forbidden char
            if (source != null && source.length() > 0 && source.subSequence(start, end).chars().anyMatch(c -> " |\\?*<\":>+[]/'".indexOf(c) >= 0)) {
                nameInput.setError("The file name could not  contain the  char |\\?*<\":>+[]/'");
                return "";
            }
            // Any accepted edit clears an error left by a rejected one.
            nameInput.setError(null);
            return null;
        }
    }

    class SaveConfirmListener implements DialogInterface.OnClickListener {
        SaveConfirmListener() {
        }

        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            // Trimmed so a name of only spaces counts as empty and is refused with a toast instead
            // of being saved.
            String name = BlurActivity.this.nameInput.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(BlurActivity.this, R.string.error_invalid_name, Toast.LENGTH_SHORT).show();
            } else {
                // Saving runs on a new thread; every UI step inside it is posted back with
                // runOnUiThread.
                new Thread(new Runnable() {

                    class ShowDialogTask implements Runnable {
                        ShowDialogTask() {
                        }

                        public void run() {
                            BlurActivity.this.savingDialog.show();
                        }
                    }

                    class SaveErrorToast implements Runnable {
                        SaveErrorToast() {
                        }

                        public void run() {
                            Toast.makeText(BlurActivity.this, R.string.error_save_image, Toast.LENGTH_SHORT).show();
                        }
                    }

                    class DismissDialogTask implements Runnable {
                        DismissDialogTask() {
                        }

                        public void run() {
                            BlurActivity.this.savingDialog.dismiss();
                        }
                    }

                    public void run() {
                        BlurActivity.this.runOnUiThread(new ShowDialogTask());
                        // The output path is derived from the name before any drawing starts.
                        final String path = FileUtils.getSavePath(name);
                        // The bitmap matches the view's on-screen size, not the size of srcBitmap.
                        Bitmap bitmap = Bitmap.createBitmap(BlurActivity.this.drawView.getWidth(), BlurActivity.this.drawView.getHeight(), Bitmap.Config.ARGB_8888);
                        // The view is only touched on the main thread; this thread waits for the capture.
                        FutureTask<Void> capture = new FutureTask<>(new Runnable() {
                            public void run() {
                                BlurActivity.this.drawView.prepareForSave();
                                // prepareForSave runs right before the view draws itself into the
                                // bitmap's canvas, so the capture reflects whatever state it sets.
                                BlurActivity.this.drawView.draw(new Canvas(bitmap));
                            }
                        }, null);
                        try {
                            BlurActivity.this.runOnUiThread(capture);
                            // If the capture threw on the main thread, get rethrows it wrapped in
                            // an ExecutionException, which the catch below handles.
                            capture.get();
                            try (FileOutputStream out = new FileOutputStream(path)) {
                                // PNG is lossless, so the quality value 100 does not change the
                                // output.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            }
                            BlurActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(BlurActivity.this, BlurActivity.this.getString(R.string.save_to) + path, Toast.LENGTH_SHORT).show();
                                }
                            });

                            Intent newIntent = new Intent(BlurActivity.this, ShowResultImageActivity.class);
                            // The result screen gets the saved location under the same extra name,
                            // path, but as a String rather than a Uri.
                            newIntent.putExtra("path", path);
                            startActivity(newIntent);
                            BlurActivity.this.runOnUiThread(new DismissDialogTask());
                            bitmap.recycle();
                            // This screen closes only after a successful write; on failure it
                            // stays open so the user can try again.
                            BlurActivity.this.finish();
                        } catch (Exception e) {
                            Log.e("BlurActivity", "" + e);
                            // Capture and write failures both end here with an error toast instead
                            // of crashing the worker thread.
                            BlurActivity.this.runOnUiThread(new SaveErrorToast());
                            e.printStackTrace();
                        } finally {
                            // Runs whether saving succeeded or failed, so the saving dialog does
                            // not stay up after the thread ends.
                            BlurActivity.this.runOnUiThread(new DismissDialogTask());
                            bitmap.recycle();
                        }
                    }
                }).start();
            }
        }
    }

    private void showSaveDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Back press and outside touches cannot close it, so the user must use one of its two
        // buttons.
        builder.setCancelable(false);
        builder.setTitle(R.string.title_save_file);
        this.nameInput = new EditText(this);
        InputFilter filter = new FileNameFilter();
        // The length filter runs first and caps names at 25 characters; FileNameFilter then checks
        // each insertion for forbidden characters.
        this.nameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25),
                filter});
        // The default name is blur_ followed by the current time in milliseconds, which fits under
        // the 25-character cap and contains no forbidden characters.
        this.nameInput.setText("blur_" + System.currentTimeMillis());
        this.nameInput.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        builder.setView(this.nameInput);
        // The negative slot carries the OK label and starts saving, while the positive slot
        // carries the Cancel label and only closes.
        builder.setNegativeButton(R.string.ok, new SaveConfirmListener()).setPositiveButton(R.string.cancel, new DismissClickListener());
        builder.show();
    }

    private void showExitDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit_alert_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        // Window attributes are copied and changed after show(), making the dialog span the screen
        // width, centred over a transparent background.
        dialog.show();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setAttributes(layoutParams);
        dialogAdView = dialog.findViewById(R.id.adView);

        VideoOptions.Builder builder = new VideoOptions.Builder();
        // The dialog's native ad starts muted; the video and load callbacks below only log.
        builder.setStartMuted(true);
        dialogAdView.setVideoOptions(builder.build());
        videoController = dialogAdView.getVideoController();
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                Log.d("test", "Video playback is finished.");
                super.onVideoEnd();
            }
        });

        dialogAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // videoController was taken from this same ad view above, so hasVideoContent
                // describes the ad that just loaded.
                if (videoController.hasVideoContent()) {
                    Log.d("test", "Received an ad that contains a video asset.");
                } else {
                    Log.d("test", "Received an ad that does not contain a video asset.");
                }
            }
        });

        AdRequest dialogAdRequest = new AdRequest.Builder()
                .build();
        dialogAdView.loadAd(dialogAdRequest);


        TextView dialog_title = dialog.findViewById(R.id.title_text);
        dialog_title.setText("Exit");
        TextView dialog_content = dialog.findViewById(R.id.content_text);
        dialog_content.setText("Are you sure you want to exit?");
        Button buttonYes = dialog.findViewById(R.id.confirm_button);
        buttonYes.setText("Yes");
        Button buttonNo = dialog.findViewById(R.id.cancel_button);
        buttonNo.setText("No");

        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Yes finishes this screen, discarding the current edit, and opens MainActivity.
                finish();
                startActivity(new Intent(BlurActivity.this, MainActivity.class));
            }
        });

        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No only closes the dialog and leaves the edit in place.
                dialog.dismiss();
            }
        });
    }

    // tool 0 configures the blur sliders, any other value the mosaic sliders
    private void setupSliders(final int tool) {
        // Both sliders use the same offsets as the other panels: size is progress plus 10 and
        // level is progress plus 5, so a mosaic level of 12 shows as progress 7. Each value is
        // written back to the view right after being read so slider and view agree.
        this.sizeSeekBar.setMax(30);
        if (tool == 0) {
            int blurSize = this.drawView.getBlurSize();
            this.sizeSeekBar.setProgress(blurSize - 10);
            this.drawView.setBlurSize(blurSize);
        } else {
            int mosaicSize = this.drawView.getMosaicSize();
            this.sizeSeekBar.setProgress(mosaicSize - 10);
            this.drawView.setMosaicSize(mosaicSize);
        }
        // The listener keeps the tool passed in, so these sliders write only to blur or only to
        // mosaic values.
        this.sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                if (tool == 0) {
                    BlurActivity.this.drawView.setBlurSize(seekBar.getProgress() + 10);
                } else {
                    BlurActivity.this.drawView.setMosaicSize(seekBar.getProgress() + 10);
                }
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
        // Level runs 0 to 20 on the slider and 5 to 25 in the view, for blur and mosaic alike.
        this.levelSeekBar.setMax(20);
        if (tool == 0) {
            int bLevel = this.drawView.getBlurLevel();
            this.levelSeekBar.setProgress(bLevel - 5);
            this.drawView.setBlurLevel(bLevel);
        } else {
            int mLevel = this.drawView.getMosaicLevel();
            this.levelSeekBar.setProgress(mLevel - 5);
            this.drawView.setMosaicLevel(mLevel);
        }
        this.levelSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                if (tool == 0) {
                    BlurActivity.this.drawView.setBlurLevel(seekBar.getProgress() + 5);
                } else {
                    BlurActivity.this.drawView.setMosaicLevel(seekBar.getProgress() + 5);
                }
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
    }
    /**
     * Called by ToolAdapter with the clicked item's position in toolItems; any value above 6 does
     * nothing.
     */
    @Override
    public void onToolClicked(int tool) {
        switch(tool)
        {
            case 0:
                selectBlurTool();
                break;
            case 1:
                selectMosaicTool();
                break;
            case 2:
                selectPencilTool();
                break;
            case 3:
                selectEraseTool();
                break;
            case 4:
                undoDrawing();
                break;
            case 5:
                showResetDialog();
                break;
            case 6:
                // The interstitial is shown only if it has finished loading, and the save dialog
                // opens either way.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                showSaveDialog();
                break;

        }

    }
    /**
     * The back key never finishes the screen directly; leaving goes through the exit dialog's Yes
     * button.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }
}
