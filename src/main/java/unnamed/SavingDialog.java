package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

/** Shows a spinner with the message while the editor saves its picture. */
public class SavingDialog extends ProgressDialog {
    public SavingDialog(Context context, String message) {
        super(context);
        setMessage(message);
        setCancelable(false);
    }
}
