package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;

public class FileUtils {
    /** The image in the file at path, or null when it cannot be decoded. */
    public static Bitmap decodeImage(Context context, String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** Where a picture saved under name goes: name.png in the public Pictures folder. */
    public static String getSavePath(String name) {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        return new File(folder, name + ".png").getPath();
    }
}
