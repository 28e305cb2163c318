package bd.gov.mujib100app.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import bd.gov.mujib100app.R;

/**
 * A caption that shows its first TRIM_LENGTH characters followed by a "read more" tail. A tap
 * shows the whole text, another tap shortens it again. New text starts shortened.
 */
public class ReadMoreTextView extends AppCompatTextView {
    private static final int TRIM_LENGTH = 120;

    private CharSequence fullText;
    private BufferType bufferType;
    private boolean expanded;

    public ReadMoreTextView(Context context) {
        this(context, null);
    }

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            expanded = !expanded;
            show();
        });
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        fullText = text;
        bufferType = type;
        expanded = false;
        show();
    }

    private void show() {
        if (expanded || fullText == null || fullText.length() <= TRIM_LENGTH) {
            super.setText(fullText, bufferType);
        } else {
            super.setText(new SpannableStringBuilder(fullText, 0, TRIM_LENGTH)
                    .append("… ").append(getResources().getString(R.string.read_more)), bufferType);
        }
    }
}
