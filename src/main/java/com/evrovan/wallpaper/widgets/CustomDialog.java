/*
 * Builds the whole view tree in the constructor and keeps the four views in final fields, so the
 * setters only change what is shown. Both buttons share this dialog as their click listener, and
 * onClick tells them apart by identity.
 */
package com.evrovan.wallpaper.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A plain dialog built in code: a title, a message, and a left (negative) and a right (positive)
 * button. A click dismisses the dialog first, then calls the listener: onCancel for the left button,
 * onConfirm for the right one. Texts, styles and the listener may be set before or after show().
 */
public class CustomDialog extends Dialog implements View.OnClickListener
{
    private final TextView titleView;
    private final TextView contentView;
    private final Button negativeButton;
    private final Button positiveButton;
    private OnDialogButtonListener listener;

    public CustomDialog(Context context)
    {
        super(context);
        // Must come before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This is 16 dp in pixels, truncated; for example, 32 px at density 2. The same value pads
        // the root and spaces the two texts, with half of it at the root's bottom.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding / 2);
        titleView = addText(root, 18, Color.BLACK, padding);
        contentView = addText(root, 15, Color.DKGRAY, padding);
        LinearLayout buttonBar = new LinearLayout(context);
        // The order of adding decides the sides: the negative button goes on the left, the
        // positive on the right.
        negativeButton = addButton(buttonBar);
        positiveButton = addButton(buttonBar);
        root.addView(buttonBar);
        setContentView(root);
    }

    private TextView addText(LinearLayout parent, int sizeSp, int color, int bottomPadding)
    {
        TextView textView = new TextView(getContext());
        textView.setTextSize(sizeSp);
        textView.setTextColor(color);
        textView.setPadding(0, 0, 0, bottomPadding);
        parent.addView(textView);
        return textView;
    }

    private Button addButton(LinearLayout parent)
    {
        Button button = new Button(getContext());
        button.setOnClickListener(this);
        // A width of 0 with weight 1 gives each button half of the bar.
        parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    /**
     * String resources for the title, the message, the left (negative) and the right (positive)
     * button.
     */
    public void setTexts(int title, int content, int negativeText, int positiveText)
    {
        // Each argument is a string resource id, not a number to display.
        titleView.setText(title);
        contentView.setText(content);
        negativeButton.setText(negativeText);
        positiveButton.setText(positiveText);
    }

    /**
     * Replaces the message, e.g. with a Spannable that highlights parts of it.
     */
    public void setContent(CharSequence content)
    {
        contentView.setText(content);
    }

    public void setTitleStyle(DialogTextStyle style)
    {
        // A null typeface keeps the default font family and applies only the style, for example
        // bold.
        titleView.setTypeface(null, style.typefaceStyle);
    }

    public void setContentStyle(DialogTextStyle style)
    {
        contentView.setTypeface(null, style.typefaceStyle);
    }

    /**
     * Styles both the title and the message.
     */
    public void setTextStyle(DialogTextStyle style)
    {
        setTitleStyle(style);
        setContentStyle(style);
    }

    public void setOnDialogClickListener(OnDialogButtonListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(View view)
    {
        // Dismissing first means the dialog is already gone when the listener runs, so the
        // listener may show another dialog or leave the screen.
        dismiss();
        if (view == positiveButton)
        {
            // The listener is called without a null check, so setOnDialogClickListener must be
            // called before a button can be clicked.
            listener.onConfirm(view);
        }
        else
        {
            // Any view other than the positive button counts as the negative one; only these two
            // buttons report here.
            listener.onCancel(view);
        }
    }
}
