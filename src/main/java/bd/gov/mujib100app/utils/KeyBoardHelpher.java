/*
 * Hides the soft keyboard for the window that holds the given EditText, through the activity's
 * InputMethodManager, with no hide flags.
 */
package bd.gov.mujib100app.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardHelpher {

    public static void HideKeyboard(EditText editText, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
