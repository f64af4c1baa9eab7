/*
 * Builds and shows Android dialogs: a full-screen, non-cancelable dialog from a fixed layout; a
 * transparent, non-cancelable dialog wrapping a view the caller supplies; a bottom-anchored dialog
 * that is returned without being shown; and two- or three-button AlertDialogs. The first two keep
 * their dialog in a static field so the matching dismiss method can close it, and showing either
 * again first dismisses the visible one. Methods that read the screen size cast the Context to
 * Activity.
 */
package com.solnetro.neighbourhoodproject.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.solnetro.neighbourhoodproject.R;

public class DialogUtils {
    /**
     * Each static field holds the latest dialog of its kind and is shared by every caller, so each
     * show call replaces the reference left by the one before it.
     */
    private static Dialog dialog, bottomDialog, viewDialog;
    private static PopupWindow popupWindow, commonPopupWindow;

    private void getDialog(Context context, int layout) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, layout, null);
        builder.setView(view);
    }

    public static void showCommonPopupWindow(Context context) {
        // The old dialog is dismissed before the field is overwritten, because afterwards nothing
        // would reach it to close it.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        synchronized (DialogUtils.class) {
            dialog = new Dialog(context, R.style.Common_dialog_style);
            RelativeLayout contentView = (RelativeLayout) View.inflate(context, R.layout.common_dialog_layout, null);
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            // Casting to Activity throws ClassCastException for any other Context. The display
            // width and height make the dialog cover the whole screen.
            int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            int height = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
            layoutParams.x = 0;
            layoutParams.y = 0;
            layoutParams.width = width;
            layoutParams.height = height;
            dialog.getWindow().setContentView(contentView, layoutParams);
            // Back and outside touches cannot close this dialog, so dismissCommonPopupWindow is
            // the only way out.
            dialog.setCancelable(false);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    public static void dismissCommonPopupWindow() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void showViewDialog(Context context, View view) {
        if (null != viewDialog && viewDialog.isShowing()) {
            viewDialog.dismiss();
        }
        synchronized (DialogUtils.class) {
            viewDialog = new Dialog(context, R.style.Transparent);
            WindowManager.LayoutParams layoutParams = viewDialog.getWindow().getAttributes();
            layoutParams.x = 0;
            layoutParams.y = 0;
            // Only the position is set here, so the window keeps the width and height it already
            // has in its attributes.
            viewDialog.getWindow().setContentView(view, layoutParams);
            viewDialog.setCancelable(false);
            if (!viewDialog.isShowing()) {
                viewDialog.show();
            }
        }
    }

    public static void dismiss_ViewDialog() {
        if (null != viewDialog && viewDialog.isShowing()) {
            viewDialog.dismiss();
        }
    }

    public static Dialog getBottomDialog(Context context, int layout) {
        // The dialog comes back unshown, so the caller must call show(). The layout's root view
        // must be a LinearLayout, or the cast below throws.
        bottomDialog = new Dialog(context, R.style.Buttom_dialog_style);
        LinearLayout contentView = (LinearLayout) View.inflate(context, layout, null);
        WindowManager.LayoutParams layoutParams = bottomDialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        layoutParams.x = 0;
        layoutParams.y = 0;
        int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        // A minimum width equal to the screen width makes the content span the bottom edge.
        contentView.setMinimumWidth(width + 0);
        // The keyboard starts hidden, and the window resizes when the keyboard appears.
        bottomDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        bottomDialog.getWindow().setContentView(contentView, layoutParams);
        bottomDialog.setCancelable(true);
        bottomDialog.setCanceledOnTouchOutside(true);
        return bottomDialog;
    }

    /**
     * Parameter order puts the cancel label and listener before the confirm ones, while the
     * builder shows confirm as the positive button.
     */
    public static void showAlertDialog(Context context, String content, String cancel,
                                       DialogInterface.OnClickListener onCancleClickListener, String confirm,
                                       DialogInterface.OnClickListener onConfirmClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(content);
        builder.setPositiveButton(confirm, onConfirmClickListener);
        builder.setNegativeButton(cancel, onCancleClickListener);
        builder.show();
    }

    /**
     * Content is set as the title, not the message. Confirm, cancel and third map to the positive,
     * negative and neutral buttons.
     */
    public static void showThirdButtDialog(Context context, String content, String confirm,
                                           DialogInterface.OnClickListener onConfirmClickListener, String cancel,
                                           DialogInterface.OnClickListener onCancleClickListener, String third,
                                           DialogInterface.OnClickListener onThirdClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(content);
        builder.setPositiveButton(confirm, onConfirmClickListener);
        builder.setNegativeButton(cancel, onCancleClickListener);
        builder.setNeutralButton(third, onThirdClickListener);
        builder.show();
    }
}
