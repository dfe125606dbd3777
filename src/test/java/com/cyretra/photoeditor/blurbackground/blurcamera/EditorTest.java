/*
 * Each test opens the editor on Driver's photo, a grey ramp over black and white halves shown at
 * 600 by 600. It taps tools by their place in the bar and checks pixels of the drawn canvas at
 * photo points. The places used are 0 blur, 1 mosaic, 2 pencil, 3 eraser, 4 undo, 5 reset and 6
 * save. The chosen tool's settings panel is read as the first child of its container, and saving
 * is awaited by polling the main looper.
 */
package com.cyretra.photoeditor.blurbackground.blurcamera;

import static com.cyretra.photoeditor.blurbackground.blurcamera.Driver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyretra.photoeditor.blurbackground.blurcamera.activity.BlurActivity;
import com.cyretra.photoeditor.blurbackground.blurcamera.activity.MainActivity;
import com.cyretra.photoeditor.blurbackground.blurcamera.activity.ShowResultImageActivity;
import com.cyretra.photoeditor.blurbackground.blurcamera.widgets.DoubleLayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** The editor's jobs, from the launcher's photo to the result screen, as a user would do them. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * The pencil colour before any pick; the colour picker opens on its channels 0xE5, 0x39 and
     * 0x35.
     */
    private static final int RED = 0xFFE53935;
    private BlurActivity editor;
    private DoubleLayerView canvas;

    @Before
    public void openPhoto() throws Exception {
        editor = Driver.openEditor(Driver.writePhoto());
        canvas = editor.findViewById(R.id.my_view);
    }

    /**
     * Tests compare this child by identity to tell whether a tool tap rebuilt the panel.
     */
    private View panel() {
        return ((ViewGroup) editor.findViewById(R.id.ll_tool_setting)).getChildAt(0);
    }

    /** The grey that a stroke across the edge of the black and white halves leaves on it. */
    private int strokeOverEdge() {
        // The stroke runs along y = 450 across x = 300, where the lower half turns from black to
        // white; the red channel alone suffices because the photo is grey.
        drag(canvas, 250, 450, 350, 450);
        return Color.red(shown(canvas, 300, 450));
    }

    /** Two pencil lines over the black half, at y = 420 and y = 480. */
    private void drawTwoLines() {
        tapTool(editor, 2);
        drag(canvas, 100, 420, 200, 420);
        drag(canvas, 100, 480, 200, 480);
    }

    private void assertHighlighted(int tool) {
        for (int i = 0; i < 7; i++) {
            // Each of the seven rows must have a ColorDrawable background: 0xFFFFD54F on the
            // selected one and 0, fully transparent, on the rest.
            assertEquals(i == tool ? 0xFFFFD54F : 0, ((ColorDrawable) toolView(editor, i).getBackground()).getColor());
        }
    }

    /** Moves the panel's slider to progress and lifts the finger. */
    private void slide(int id, int progress) {
        SeekBar slider = panel().findViewById(id);
        slider.setProgress(progress);
        // setProgress alone does not raise onStopTrackingTouch, so the release is sent by hand;
        // the tests expect the canvas to take a slider's value on release.
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
    }

    private static File pictures() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    /** Taps save, types name unless null, taps OK (the negative button) and runs until done. */
    private EditText saveAs(String name, BooleanSupplier done) throws InterruptedException {
        tapTool(editor, 6);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText nameInput = (EditText) shadowOf(dialog).getView();
        if (name != null) {
            nameInput.setText(name);
        }
        tap(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        // Polls at most 100 times at 50 ms, five seconds in all, and idles the main looper each
        // time so work posted back from the save runs; it stops early once done holds.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return nameInput;
    }

    @Test
    public void pickedPhotoOpensWithTheBlurToolAndPanel() {
        // Photo point (150, 450) lies in the black lower-left quarter and (450, 450) in the white
        // lower-right one.
        assertEquals(Color.BLACK, shown(canvas, 150, 450));
        assertEquals(Color.WHITE, shown(canvas, 450, 450));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertHighlighted(0);
        assertNotNull(panel().findViewById(R.id.sb_level));
    }

    @Test
    public void photoThatCannotBeOpenedShowsAnErrorWhoseOkCloses() throws Exception {
        // A file that is not an image: it is picked like a photo, but cannot be decoded.
        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("no image".getBytes());
        }
        editor = Driver.openEditor(text);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(editor.getString(R.string.mss_cannot_open_image), shadowOf(error).getMessage());
        tap(error.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void blurSmoothsTheEdgeUnderTheStrokeOnly() {
        Bitmap before = picture(canvas);
        int grey = strokeOverEdge();
        // A grey strictly between 50 and 205 shows that black and white were averaged at the edge.
        assertTrue(grey > 50 && grey < 205);
        // (300, 520) lies 70 points below the stroke and must look the same before and after it.
        assertEquals(shown(before, canvas, 300, 520), shown(canvas, 300, 520));
        assertEquals(Color.BLACK, shown(canvas, 260, 450));
    }

    @Test
    public void mosaicMakesBlocksOfOneColour() {
        tapTool(editor, 1);
        Bitmap before = picture(canvas);
        drag(canvas, 100, 150, 500, 150);
        Bitmap after = picture(canvas);
        // The ramp changes within each block of 10 pixels before, and only between blocks after.
        for (int x = 200; x < 300; x += 10) {
            // For x = 200, points 202 and 208 share the block from 200 to 209 while 212 starts the
            // next, so the three asserts check inside one block and across its boundary.
            assertNotEquals(shown(before, canvas, x + 2, 150), shown(before, canvas, x + 8, 150));
            assertEquals(shown(after, canvas, x + 2, 150), shown(after, canvas, x + 8, 150));
            assertNotEquals(shown(after, canvas, x + 8, 150), shown(after, canvas, x + 12, 150));
        }
    }

    @Test
    public void pencilDrawsTheBrushColour() {
        tapTool(editor, 2);
        drag(canvas, 100, 450, 150, 450, 200, 450);
        assertEquals(RED, shown(canvas, 150, 450));
        assertEquals(Color.BLACK, shown(canvas, 150, 480));
    }

    @Test
    public void eraserBringsThePhotoBack() {
        tapTool(editor, 2);
        drag(canvas, 100, 450, 200, 450);
        tapTool(editor, 3);
        // A vertical eraser stroke through x = 150 cuts the red line, which must still show 40
        // points to the left at x = 110.
        drag(canvas, 150, 420, 150, 480);
        assertEquals(Color.BLACK, shown(canvas, 150, 450));
        assertEquals(RED, shown(canvas, 110, 450));
    }

    @Test
    public void undoTakesBackTheLastStrokeOnly() {
        drawTwoLines();
        // Position 4 is undo; only the line at y = 480, drawn last, disappears.
        tapTool(editor, 4);
        assertEquals(RED, shown(canvas, 150, 420));
        assertEquals(Color.BLACK, shown(canvas, 150, 480));
    }

    @Test
    public void resetClearsAllOnlyWhenConfirmed() {
        drawTwoLines();
        tapTool(editor, 5);
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(RED, shown(canvas, 150, 480));
        tapTool(editor, 5);
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(Color.BLACK, shown(canvas, 150, 420));
        assertEquals(Color.BLACK, shown(canvas, 150, 480));
    }

    @Test
    public void eachToolShowsItsPanelAndHighlightAndIsUsed() {
        // Going from the eraser down to blur leaves blur selected, and the final stroke checks
        // that blur still smooths after the other tools were chosen.
        for (int tool = 3; tool >= 0; tool--) {
            tapTool(editor, tool);
            assertHighlighted(tool);
            // Only the blur and mosaic panels hold a level slider, only the pencil panel a colour
            // button, and every panel a size slider.
            assertEquals(tool < 2, panel().findViewById(R.id.sb_level) != null);
            assertEquals(tool == 2, panel().findViewById(R.id.btn_pick_color) != null);
            assertNotNull(panel().findViewById(R.id.sb_size));
        }
        int grey = strokeOverEdge();
        assertTrue(grey > 50 && grey < 205);
    }

    @Test
    public void undoResetAndSaveKeepTheHighlightAndPanel() {
        tapTool(editor, 2);
        View pencilPanel = panel();
        for (int action = 4; action < 7; action++) {
            // Undo, reset and save act without becoming the selected tool, so the pencil stays
            // highlighted and its panel stays the same view instance.
            tapTool(editor, action);
            assertHighlighted(2);
            assertSame(pencilPanel, panel());
        }
    }

    @Test
    public void slidersSetTheCanvasWhenReleased() {
        slide(R.id.sb_size, 12);
        slide(R.id.sb_level, 7);
        tapTool(editor, 1);
        slide(R.id.sb_size, 5);
        slide(R.id.sb_level, 15);
        // Size sliders map to progress plus 10 and level sliders to progress plus 5, so mosaic's 5
        // and 15 become 15 and 20.
        assertEquals(15, canvas.getMosaicSize());
        assertEquals(20, canvas.getMosaicLevel());
        tapTool(editor, 0);
        // Blur kept its own values, 12 + 10 = 22 and 7 + 5 = 12, while mosaic changed, and its
        // size slider reopens at 12.
        assertEquals(22, canvas.getBlurSize());
        assertEquals(12, canvas.getBlurLevel());
        assertEquals(12, ((SeekBar) panel().findViewById(R.id.sb_size)).getProgress());
        tapTool(editor, 2);
        slide(R.id.sb_size, 20);
        // The same offset of 10 holds for the pencil, 20 becoming 30, and for the eraser, 30
        // becoming 40.
        assertEquals(30, canvas.getBrushSize());
        tapTool(editor, 3);
        slide(R.id.sb_size, 30);
        assertEquals(40, canvas.getEraseSize());
    }

    @Test
    public void pickedColourTintsTheButtonDrawsAndStays() {
        tapTool(editor, 2);
        tap(panel().findViewById(R.id.btn_pick_color));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup sliders = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        for (int i = 0; i < 3; i++) {
            // Child 0 of the picker's layout is the preview, so the red, green and blue sliders
            // are children 1 to 3.
            SeekBar channel = (SeekBar) sliders.getChildAt(i + 1);
            assertEquals(new int[]{0xE5, 0x39, 0x35}[i], channel.getProgress());
            channel.setProgress(i == 2 ? 255 : 0);
        }
        tap(picker.getButton(AlertDialog.BUTTON_POSITIVE));
        tapTool(editor, 0);
        tapTool(editor, 2);
        // After leaving the pencil and coming back, the picked blue still tints the button in
        // SRC_ATOP mode.
        assertEquals(new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_ATOP), panel().findViewById(R.id.btn_pick_color).getBackground().getColorFilter());
        drag(canvas, 100, 450, 200, 450);
        assertEquals(Color.BLUE, shown(canvas, 150, 450));
    }

    @Test
    public void saveWritesTheEditedPictureAndTheResultScreenShowsIt() throws Exception {
        tapTool(editor, 2);
        drag(canvas, 100, 450, 200, 450);
        Bitmap edited = picture(canvas);
        // A finger held down shows the brush circle, which the saved picture leaves out.
        drag(canvas, 300, 300);
        assertFalse(picture(canvas).sameAs(edited));
        String name = saveAs(null, () -> editor.isFinishing() && ShadowToast.getLatestToast() != null).getText().toString();
        // With no name typed, the field held a default of blur_ followed by 13 digits.
        assertTrue(name.matches("blur_\\d{13}"));
        String path = new File(pictures(), name + ".png").getPath();
        assertEquals(editor.getString(R.string.save_to) + path, ShadowToast.getTextOfLatestToast());
        Bitmap saved = BitmapFactory.decodeFile(path);
        // The saved file equals the whole view drawn without the circle, so it has the view's size
        // rather than the photo's.
        assertTrue(saved.sameAs(edited));
        Intent result = shadowOf(editor).getNextStartedActivity();
        assertEquals(path, result.getStringExtra("path"));
        ShowResultImageActivity resultScreen = Robolectric.buildActivity(ShowResultImageActivity.class, result).setup().get();
        ImageView image = (ImageView) ((ViewGroup) resultScreen.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap().sameAs(saved));
    }

    @Test
    public void saveRefusesBadNamesAndSaysWhenItFails() throws Exception {
        // A name of spaces only is refused with a toast, and the Pictures folder stays empty.
        EditText nameInput = saveAs("  ", () -> true);
        assertEquals(editor.getString(R.string.error_invalid_name), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new String[0], pictures().list());
        nameInput.setText("blur");
        // Typing a slash is rejected: the text stays blur and the field shows an error, which a
        // valid character then clears.
        nameInput.getText().append("/");
        assertEquals("blur", nameInput.getText().toString());
        assertNotNull(nameInput.getError());
        nameInput.getText().append("1");
        assertNull(nameInput.getError());
        // A folder stands where the picture would go.
        new File(pictures(), "taken.png").mkdirs();
        ShadowToast.reset();
        // Writing onto the folder fails, which brings the save error toast and leaves the editor
        // open.
        saveAs("taken", () -> ShadowToast.getLatestToast() != null);
        assertEquals(editor.getString(R.string.error_save_image), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void backAsksFirstThenYesGoesToTheLauncherAndNoStays() {
        editor.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // The exit question is read from the dialog's own layout, whose cancel button dismisses it
        // without finishing the editor.
        assertEquals("Are you sure you want to exit?", ((TextView) exit.findViewById(R.id.content_text)).getText().toString());
        tap(exit.findViewById(R.id.cancel_button));
        assertFalse(exit.isShowing());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button));
        assertTrue(editor.isFinishing());
        // Confirming finishes the editor and starts the launcher again.
        assertEquals(MainActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }
}
