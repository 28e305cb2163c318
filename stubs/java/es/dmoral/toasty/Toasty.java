// Stand-in for the Toasty library (es.dmoral.toasty), which no registry here serves: its plain
// toast, built as an Android Toast for the caller to show.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {

    public static Toast normal(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
