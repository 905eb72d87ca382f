/*
 * Shows a full-screen prompt popup over the current Activity, with a message, an optional title
 * and icon, and up to two buttons. Every showDialog overload fills in defaults (empty title, no
 * icon, zero backgrounds, null colors) and delegates to the ten-argument version. That version
 * closes any popup this helper already shows, inflates the layout, wires DialogOkListener and
 * DialogCancelListener, and calls show. Only one PopupWindow is held at a time, in the popup
 * field, and both listeners call back into dismiss.
 */
package com.torriren.sugar.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.Logger;

public class DialogHelper
{
  /**
   * Must be an Activity, because show and dismiss cast it to check isFinishing and to reach the
   * window's decor view.
   */
  private Context context;
  /**
   * Null until the first showDialog call; each later call replaces it with a new window.
   */
  private PopupWindow popup;

  public DialogHelper(Context context)
  {
      this.context = context;
  }

  /**
   * One-button notice labelled with the ensure string resource, with no title and no callback, so
   * a click only closes it.
   */
  public void showMessage(String message)
  {
      showDialog(message, context.getString(R.string.ensure), null, null);
  }

  public void showDialog(String message, String okText, String cancelText,DialogCallback callback)
  {
      showDialog("", 0, message, okText, 0, null, cancelText, 0, null, callback);
  }
  public void showDialog(String message, String okText,DialogCallback callback)
  {
      showDialog("", 0, message, okText, 0, null, null, 0, null, callback);
  }

  public void showDialog(String title, String message, String okText, int okBackground, ColorStateList okTextColor, DialogCallback callback)
  {
    showDialog(title, 0, message, okText, okBackground, okTextColor, null, 0, null, callback);
  }

  public void showDialog(String title, String message, String okText, String cancelText, DialogCallback callback)
  {
      showDialog(title, 0, message, okText, 0, null, cancelText, 0, null, callback);
  }

  public void showDialog(String title, String message, String okText, int okBackground, ColorStateList okTextColor, String cancelText, int cancelBackground, ColorStateList cancelTextColor, DialogCallback callback)
  {
    showDialog(title, 0, message, okText, okBackground, okTextColor, cancelText, cancelBackground, cancelTextColor, callback);
  }

  public void showDialog(String title, int iconRes, String message, String okText, String cancelText, DialogCallback callback)
  {
      showDialog(title, iconRes, message, okText, 0, null, cancelText, 0, null, callback);
  }

  public void showDialog(String title, int iconRes, String message, String okText, int okBackground, ColorStateList okTextColor, String cancelText, int cancelBackground, ColorStateList cancelTextColor, DialogCallback callback)
  {
    // A null message is shown as an empty string.
    String text = message;
    if (message == null)
      text = "";
    try
    {
      // Closing the previous popup before popup is reassigned keeps at most one dialog from this
      // helper on screen.
      dismiss();
      popup = new PopupWindow(context);

      View view = LayoutInflater.from(context).inflate(R.layout.dialog_prompt_layout, null);
        TextView messageText = (TextView) view.findViewById(R.id.dialog_prompt_tv_msg);
        Button okButton = (Button) view.findViewById(R.id.dialog_prompt_btn_ok);
        Button cancelButton = (Button) view.findViewById(R.id.dialog_prompt_btn_cancel);

      if (!TextUtils.isEmpty(title))
      {
          TextView textView = (TextView) view.findViewById(R.id.tv_title);
          textView.setVisibility(View.VISIBLE);
          textView.setText(title);
          textView.getPaint().setFakeBoldText(true);
      }
      // Resource ids are positive, so passing 0 skips the icon.
      if (iconRes > 0)
      {
          ImageView imageView = (ImageView) view.findViewById(R.id.dialog_prompt_img_title);
          imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(iconRes);
      }
        messageText.setText(text);

      // An empty or null label hides the button, and no click listener is attached to it.
      if (TextUtils.isEmpty(okText))
      {
          okButton.setVisibility(View.GONE);
      }
      else
      {
          okButton.setText(okText);
          okButton.setOnClickListener(new DialogOkListener(this, callback));
      }
      // 0 keeps the layout's background. The ok button loads the drawable itself, while the cancel
      // button below passes its id to setBackgroundResource.
      if (okBackground > 0)
        okButton.setBackgroundDrawable(context.getResources().getDrawable(okBackground));
      if (okTextColor != null)
        okButton.setTextColor(okTextColor);
      if (TextUtils.isEmpty(cancelText))
      {
        cancelButton.setVisibility(View.GONE);
      }
      else
      {
        cancelButton.setText(cancelText);
        cancelButton.setOnClickListener(new DialogCancelListener(this, callback));
      }
      if (cancelBackground > 0)
        cancelButton.setBackgroundResource(cancelBackground);
      if (cancelTextColor != null)
        cancelButton.setTextColor(cancelTextColor);

      popup.setContentView(view);
      popup.setWidth(LayoutParams.MATCH_PARENT);
      popup.setHeight(LayoutParams.MATCH_PARENT);
      popup.setOutsideTouchable(true);
      // Focusable, together with the non-null background drawable, lets back presses and outside
      // touches dismiss the popup.
      popup.setFocusable(true);
      popup.setBackgroundDrawable(new BitmapDrawable());
      show();
      return;
    }
    catch (Exception e)
    {
      // Any failure during inflation or display is printed, and the call returns without throwing.
      e.printStackTrace();
    }
  }

  public void dismiss()
  {
      // Does nothing when no popup exists, it is already hidden, or the Activity is finishing, so
      // showDialog can call it unconditionally.
      if (popup != null && (popup.isShowing()) && !((Activity)context).isFinishing()) {
        Logger.error("关闭dialog", "===========");
          popup.dismiss();
      }
  }

  public void show()
  {
   // Shows only a popup that is not yet on screen, centred over the Activity's decor view, and
   // skips a finishing Activity.
   if((popup != null) && (!popup.isShowing()) && (!((Activity)context).isFinishing()))
    {
     Logger.error("显示dialog", "===========");
     popup.showAtLocation(((Activity)context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
   }
  }
  /**
   * onConfirm runs after an ok click and onCancel after a cancel click, each only after the popup
   * has been dismissed.
   */
  public interface DialogCallback
  {
    public abstract void onConfirm();

    public abstract void onCancel();
  }
}
