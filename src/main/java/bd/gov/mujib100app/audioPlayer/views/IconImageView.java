/*
 * Image view that tints whatever it shows with the app colour first_color in SRC_IN mode, so the
 * image keeps its alpha while every visible pixel takes that single colour. All three constructors
 * apply the tint after super, and a null context skips it.
 */
package bd.gov.mujib100app.audioPlayer.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import bd.gov.mujib100app.R;

public class IconImageView extends AppCompatImageView {

    public IconImageView(Context context) {
        super(context);
        init(context);
    }

    public IconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IconImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(@Nullable Context context) {
        if (context == null) {
            return;
        }
        setColorFilter(
                ContextCompat.getColor(context, R.color.first_color),
                PorterDuff.Mode.SRC_IN
        );
    }

}
