package com.cyretra.photoeditor.blurbackground.blurcamera.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The editing canvas: the photo, scaled to fit the view, under a layer of edits. Each finger stroke
 * is one edit in the mode of its time: blur and mosaic show the photo blurred or pixelated under
 * the stroke, pencil draws in the brush colour and the eraser takes the edits under it away.
 * Strokes, sizes and levels are in the photo's pixels.
 */
public class DoubleLayerView extends View {
    private static final int BLUR = 0;
    private static final int MOSAIC = 1;
    private static final int PENCIL = 2;
    private static final int ERASER = 3;

    private Bitmap srcBitmap;
    private Bitmap editLayer;
    private final Matrix photoMatrix = new Matrix();
    private final ArrayList<Edit> edits = new ArrayList<>();
    /** The blurred photos by blur level, and the pixelated ones under the negated mosaic level. */
    private final HashMap<Integer, Bitmap> effects = new HashMap<>();
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode = BLUR;
    private int blurSize = 10;
    private int blurLevel = 10;
    private int mosaicSize = 20;
    private int mosaicLevel = 10;
    private int brushSize = 10;
    private int eraseSize = 20;
    private int brushColor = Color.RED;
    /** Where the finger is while it is down, else null. */
    private float[] finger;

    private static class Edit {
        final Path path = new Path();
        final Paint paint;

        Edit(Paint paint) {
            this.paint = paint;
        }
    }

    public DoubleLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.circlePaint.setStyle(Paint.Style.STROKE);
        this.circlePaint.setStrokeWidth(2);
        this.circlePaint.setColor(Color.GRAY);
    }

    public void setSrcBitmap(Bitmap bitmap) {
        this.srcBitmap = bitmap;
        if (bitmap != null) {
            this.editLayer = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        invalidate();
    }

    public int getBlurSize() {
        return this.blurSize;
    }

    public void setBlurSize(int blurSize) {
        this.blurSize = blurSize;
    }

    public int getBlurLevel() {
        return this.blurLevel;
    }

    public void setBlurLevel(int blurLevel) {
        this.blurLevel = blurLevel;
    }

    public int getMosaicSize() {
        return this.mosaicSize;
    }

    public void setMosaicSize(int mosaicSize) {
        this.mosaicSize = mosaicSize;
    }

    public int getMosaicLevel() {
        return this.mosaicLevel;
    }

    public void setMosaicLevel(int mosaicLevel) {
        this.mosaicLevel = mosaicLevel;
    }

    public int getBrushSize() {
        return this.brushSize;
    }

    public void setBrushSize(int brushSize) {
        this.brushSize = brushSize;
    }

    public int getEraseSize() {
        return this.eraseSize;
    }

    public void setEraseSize(int eraseSize) {
        this.eraseSize = eraseSize;
    }

    public void setBrushColor(int brushColor) {
        this.brushColor = brushColor;
    }

    public void useBlur(int level) {
        this.mode = BLUR;
        this.blurLevel = level;
    }

    public void useMosaic(int level) {
        this.mode = MOSAIC;
        this.mosaicLevel = level;
    }

    public void usePencil() {
        this.mode = PENCIL;
    }

    public void useEraser() {
        this.mode = ERASER;
    }

    public void undo() {
        if (!this.edits.isEmpty()) {
            this.edits.remove(this.edits.size() - 1);
        }
        invalidate();
    }

    public void reset() {
        this.edits.clear();
        invalidate();
    }

    /** Hides the brush circle, so that the view draws the edited photo alone. */
    public void prepareForSave() {
        this.finger = null;
    }

    /** Scales the photo to fit the view, in its middle. */
    private void fitPhoto() {
        float scale = Math.min((float) getWidth() / this.srcBitmap.getWidth(), (float) getHeight() / this.srcBitmap.getHeight());
        this.photoMatrix.setScale(scale, scale);
        this.photoMatrix.postTranslate((getWidth() - this.srcBitmap.getWidth() * scale) / 2, (getHeight() - this.srcBitmap.getHeight() * scale) / 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.srcBitmap == null) {
            return false;
        }
        fitPhoto();
        float[] point = new float[]{event.getX(), event.getY()};
        Matrix viewToPhoto = new Matrix();
        this.photoMatrix.invert(viewToPhoto);
        viewToPhoto.mapPoints(point);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            this.edits.add(new Edit(newStrokePaint()));
            this.edits.get(this.edits.size() - 1).path.moveTo(point[0], point[1]);
        } else {
            this.edits.get(this.edits.size() - 1).path.lineTo(point[0], point[1]);
        }
        this.finger = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ? null : point;
        invalidate();
        return true;
    }

    private int currentSize() {
        return new int[]{this.blurSize, this.mosaicSize, this.brushSize, this.eraseSize}[this.mode];
    }

    private Paint newStrokePaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(currentSize());
        if (this.mode == BLUR || this.mode == MOSAIC) {
            Bitmap effect = effect(this.mode == BLUR ? this.blurLevel : -this.mosaicLevel);
            paint.setShader(new BitmapShader(effect, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } else if (this.mode == PENCIL) {
            paint.setColor(this.brushColor);
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        return paint;
    }

    /** The photo blurred with a positive key as radius, or pixelated in blocks of side -key. */
    private Bitmap effect(int key) {
        Bitmap effect = this.effects.get(key);
        if (effect == null) {
            if (key > 0) {
                effect = blur(this.srcBitmap, key);
            } else {
                // Shrunk to one pixel a block, then grown back without smoothing.
                int side = -key;
                Bitmap blocks = Bitmap.createScaledBitmap(this.srcBitmap, (this.srcBitmap.getWidth() + side - 1) / side, (this.srcBitmap.getHeight() + side - 1) / side, true);
                effect = Bitmap.createScaledBitmap(blocks, blocks.getWidth() * side, blocks.getHeight() * side, false);
            }
            this.effects.put(key, effect);
        }
        return effect;
    }

    /** A box blur: each pixel becomes the mean of the square of side 2 * radius + 1 around it. */
    private static Bitmap blur(Bitmap photo, int radius) {
        int w = photo.getWidth();
        int h = photo.getHeight();
        int[] pixels = new int[w * h];
        photo.getPixels(pixels, 0, w, 0, 0, w, h);
        pixels = blurRows(blurRows(pixels, w, h, radius), h, w, radius);
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /** Averages each pixel with its row neighbours up to radius away; the result is transposed. */
    private static int[] blurRows(int[] pixels, int w, int h, int radius) {
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int from = Math.max(0, x - radius);
                int to = Math.min(w - 1, x + radius);
                int color = 0;
                for (int shift = 0; shift < 32; shift += 8) {
                    int sum = 0;
                    for (int i = from; i <= to; i++) {
                        sum += (pixels[y * w + i] >>> shift) & 0xff;
                    }
                    color |= sum / (to - from + 1) << shift;
                }
                out[x * h + y] = color;
            }
        }
        return out;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.srcBitmap == null) {
            return;
        }
        fitPhoto();
        // The edit layer is drawn anew from the strokes, so that undo, reset and the eraser act.
        this.editLayer.eraseColor(Color.TRANSPARENT);
        Canvas layerCanvas = new Canvas(this.editLayer);
        for (Edit edit : this.edits) {
            layerCanvas.drawPath(edit.path, edit.paint);
        }
        canvas.concat(this.photoMatrix);
        canvas.drawBitmap(this.srcBitmap, 0, 0, null);
        canvas.drawBitmap(this.editLayer, 0, 0, null);
        if (this.finger != null) {
            canvas.drawCircle(this.finger[0], this.finger[1], currentSize() / 2f, this.circlePaint);
        }
    }
}
