/*
 * Builds an image-and-text dialog from a DialogParams object. It fills the title, message and
 * icon, can swap a caller's view into the image slot, and wires either one or two buttons. Button
 * clicks go through handler messages whose what value marks the button and whose object carries
 * the listener. The cancel listener, when given, is set on every layout path.
 */
package com.tencent.transfer.ui.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.transfer.R;

public final class ImageTextDialog
  extends BaseDialog
{
  public ImageTextDialog(Context context, DialogParams dialogParams)
  {
    super(context);
    params = dialogParams;
    // The feature must be requested before setContentView, or the window rejects it.
    window.requestFeature(Window.FEATURE_NO_TITLE);
    window.setBackgroundDrawableResource(R.color.transparent);
    window.setContentView(R.layout.dialog_image_text);
    CharSequence text = params.title;
    if (text != null) {
      ((TextView)window.findViewById(R.id.dialog_image_title)).setText(text);
    }
    text = params.message;
    if (text != null)
    {
      TextView messageView = (TextView)window.findViewById(R.id.dialog_image_message);
      messageView.setText(text);
      // The click listener is attached only when a message is shown; with a null message it is not
      // used.
      if (params.clickListener != null) {
        messageView.setOnClickListener(params.clickListener);
      }
    }
    // An iconRes of 0 means no icon and leaves the image view's background untouched.
    if (params.iconRes != 0) {
      window.findViewById(R.id.dialog_image).setBackgroundResource(params.iconRes);
    }
    if (params.customView != null)
    {
      // replace the default image area with the caller's view at the same position
      window.findViewById(R.id.dialog_image).setVisibility(View.GONE);
      window.findViewById(R.id.dialog_image_message).setVisibility(View.GONE);
      View panel = window.findViewById(R.id.parentPanel);
      View imageView = panel.findViewById(R.id.dialog_image_view);
      ViewGroup group = (ViewGroup)panel;
      // The index is read before removal so the custom view takes the same slot; a view at index 2
      // is replaced by one at index 2.
      int i = group.indexOfChild(imageView);
      group.removeView(imageView);
      group.addView(params.customView, i);
    }
    // This runs before the button branches, so it applies in every mode, including the early
    // returns.
    setCancelable(params.cancelable);
    // In one-button mode both texts target the same dialog_image_button. Positive wins, and the
    // early return skips negativeText whenever positiveText is set.
    if (params.oneButton)
    {
      window.findViewById(R.id.dialog_one_button_layout).setVisibility(View.VISIBLE);
      window.findViewById(R.id.dialog_two_button_layout).setVisibility(View.GONE);
      text = params.positiveText;
      if (text != null)
      {
        // The listener travels as the message object and may be null; the what marks which button
        // fired.
        positiveMessage = handler.obtainMessage(BUTTON1, params.positiveListener);
        positiveButton = ((Button)window.findViewById(R.id.dialog_image_button));
        positiveButton.setText(text);
        positiveButton.setOnClickListener(buttonClickListener);
        if (params.cancelListener != null) {
          setOnCancelListener(params.cancelListener);
        }
        return;
      }
      // This is reached only when positiveText is null, so the single button becomes the negative
      // one and sends BUTTON2.
      text = params.negativeText;
      if (text != null)
      {
        negativeMessage = handler.obtainMessage(BUTTON2, params.negativeListener);
        negativeButton = ((Button)window.findViewById(R.id.dialog_image_button));
        negativeButton.setText(text);
        negativeButton.setOnClickListener(buttonClickListener);
      }
      if (params.cancelListener != null) {
        setOnCancelListener(params.cancelListener);
      }
      return;
    }
    // In two-button mode each text fills its own button, and a null text leaves that button
    // unconfigured here.
    window.findViewById(R.id.dialog_one_button_layout).setVisibility(View.GONE);
    window.findViewById(R.id.dialog_two_button_layout).setVisibility(View.VISIBLE);
    text = params.positiveText;
    if (text != null)
    {
      positiveMessage = handler.obtainMessage(BUTTON1, params.positiveListener);
      positiveButton = ((Button)window.findViewById(R.id.dialog_image_button1));
      positiveButton.setText(text);
      positiveButton.setOnClickListener(buttonClickListener);
    }
    text = params.negativeText;
    if (text != null)
    {
      negativeMessage = handler.obtainMessage(BUTTON2, params.negativeListener);
      negativeButton = ((Button)window.findViewById(R.id.dialog_image_button2));
      negativeButton.setText(text);
      negativeButton.setOnClickListener(buttonClickListener);
    }
    if (params.cancelListener != null) {
      setOnCancelListener(params.cancelListener);
    }
  }
}
