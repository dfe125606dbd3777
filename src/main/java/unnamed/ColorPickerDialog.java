/*
 * Builds the picker as a vertical layout: a full-width preview strip, then one slider per channel
 * running from 0 to 255. The three sliders share one change listener. On any change it rebuilds
 * the colour from all three and repaints the preview. OK reads the same pickedColor, so the
 * listener gets the colour the preview shows. Cancel has no listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.cyretra.photoeditor.blurbackground.blurcamera.R;

/**
 * Picks a colour with a red, a green and a blue slider, which open on the given colour, over a
 * preview of the mix. OK hands the mix to the listener.
 */
public class ColorPickerDialog extends AlertDialog {
    public interface OnColorPickedListener {
        void onColorPicked(int color);
    }

    /**
     * Index 0 holds red, 1 green and 2 blue, the order pickedColor reads them in.
     */
    private final SeekBar[] channels = new SeekBar[3];

    public ColorPickerDialog(Context context, int color, final OnColorPickedListener listener) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final View preview = new View(context);
        preview.setBackgroundColor(color);
        // The strip is 120 pixels high and comes before the sliders, so the sliders are children 1
        // to 3 of the layout.
        layout.addView(preview, LinearLayout.LayoutParams.MATCH_PARENT, 120);
        SeekBar.OnSeekBarChangeListener previewUpdater = new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                preview.setBackgroundColor(pickedColor());
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        for (int i = 0; i < 3; i++) {
            this.channels[i] = new SeekBar(context);
            this.channels[i].setMax(255);
            // Red, green and blue stand at bits 16, 8 and 0 of the colour.
            this.channels[i].setProgress((color >> (16 - 8 * i)) & 0xff);
            // The listener is attached only after the start value is set, so the preview keeps the
            // given colour, alpha included, until a slider moves; for 0xFFE53935 the sliders open
            // at 229, 57 and 53.
            this.channels[i].setOnSeekBarChangeListener(previewUpdater);
            layout.addView(this.channels[i]);
        }
        setView(layout);
        setButton(BUTTON_POSITIVE, context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                listener.onColorPicked(pickedColor());
            }
        });
        // With a null listener the negative button just dismisses the dialog without calling back.
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    private int pickedColor() {
        // Color.rgb fills the alpha with 0xFF, so the picked colour is opaque whatever alpha the
        // start colour had.
        return Color.rgb(this.channels[0].getProgress(), this.channels[1].getProgress(), this.channels[2].getProgress());
    }
}
