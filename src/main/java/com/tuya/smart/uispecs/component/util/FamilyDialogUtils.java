/*
 * Static builders for the kit's dialogs. Most wrap AlertDialog with OK and Cancel or caller-given
 * buttons and pass clicks to small listener interfaces. Where a listener decides whether the
 * dialog closes, a null click listener is given to the builder, and the button's own click
 * listener is replaced after show(). That way the dialog only dismisses when the listener returns
 * true. Bottom sheets use CustomDialog, and content-manager dialogs call the manager's onDestroy
 * whenever they close.
 */
package com.tuya.smart.uispecs.component.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.CustomDialog;
import com.tuya.smart.uispecs.component.dialog.ContentMultiTextManager;
import com.tuya.smart.uispecs.component.dialog.IContentManager;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The UI kit's dialogs of the family, home, scene, device and voice pages.
 */
public final class FamilyDialogUtils {

    /**
     * Two-button result; each shown use reports both buttons, and some check it for null first.
     */
    public interface ConfirmAndCancelListener {
        void onConfirmClick();

        void onCancelClick();
    }

    public interface ConfirmListener {
        void onConfirmClick();
    }

    /**
     * Choices made in a bottom tab dialog: position is the page, item the chosen name's position.
     */
    public interface ConfirmReturnListener {
        /**
         * Called from a page's check listener each time a name is checked; item is that name's
         * index, boxed as an Integer.
         */
        void onChange(int position, Object item);

        void onStop(int position, Object item);

        /**
         * The dialog closed; the map holds the last choice of each page that was changed.
         */
        void onCancel(Map<Integer, Object> confirmDataMap);

        void onStartCount(int position, Object item);
    }

    /**
     * onConfirm gets the field's text; onCancel runs when the cancel button is clicked, after
     * which the dialog always closes.
     */
    public interface InputDialogListener {
        /**
         * The dialog closes when this returns true.
         */
        boolean onConfirm(String text);

        void onCancel();
    }

    public interface SingleChooseListener {
        /**
         * checkItem is the chosen position in the items array.
         */
        void onChoose(int checkItem);

        void onCancelClick();
    }

    /**
     * There are no instances; every member is static.
     */
    private FamilyDialogUtils() {
    }

    /**
     * A list of choices under a title and a subtitle (a multi-text content); choosing one reports
     * its position and closes the dialog.
     */
    public static void showBottomChooseDialog(Context context, String title, String subTitle, String[] items,
                                              final SingleChooseListener listener) {
        // When the subtitle is null or empty, the title is used alone; otherwise the two are
        // joined on one title with a line break.
        Dialog dialog = showContentDialog(context, TextUtils.isEmpty(subTitle) ? title : title + "\n" + subTitle,
                new ContentMultiTextManager(context, items, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        // The cast expects data to be an Integer; any other type throws
                        // ClassCastException, and null throws NullPointerException when unboxed.
                        listener.onChoose((Integer) data);
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        return true;
                    }
                }));
        // OnCancelListener only runs when the dialog is canceled, for example with Back or an
        // outside touch, not on a plain dismiss.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancelClick();
            }
        });
    }

    /**
     * OK and Cancel, both only closing.
     */
    public static void showConfirmAndCancelDialog(Context context, String title, String message) {
        // The cast picks this overload, because a bare null would match both listener types and
        // not compile.
        showConfirmAndCancelDialog(context, title, message, (ConfirmListener) null);
    }

    /**
     * OK and Cancel; OK calls the listener.
     */
    public static void showConfirmAndCancelDialog(Context context, String title, String message, final ConfirmListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener may be null here, unlike in the ConfirmAndCancelListener
                        // overload.
                        if (listener != null) {
                            listener.onConfirmClick();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * OK and Cancel, each reported to the listener.
     */
    public static void showConfirmAndCancelDialog(Context context, String title, String message, final ConfirmAndCancelListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // listener must not be null; both buttons call it without a check.
                        listener.onConfirmClick();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancelClick();
                    }
                })
                .show();
    }

    /**
     * A button with an empty text is left out. Each button closes the dialog only when its
     * listener method returns true.
     */
    public static void showConfirmAndCancelDialog(Context context, String title, String message, String confirmText,
                                                  String cancelText, boolean cancelable, BooleanConfirmAndCancelListener listener) {
        // Same dialog with no extra view.
        showCustomDialog(context, title, message, confirmText, cancelText, cancelable, null, listener);
    }

    /**
     * As showConfirmAndCancelDialog, with a view of the caller's below the message.
     */
    public static void showCustomDialog(Context context, String title, String message, String confirmText,
                                        String cancelText, boolean cancelable, View view,
                                        final BooleanConfirmAndCancelListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(view)
                .setCancelable(cancelable);
        if (!TextUtils.isEmpty(confirmText)) {
            // No click listener is passed to the builder, because builder listeners always
            // dismiss; the real handler is set below.
            builder.setPositiveButton(confirmText, null);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, null);
        }
        // The buttons only exist once the dialog is shown, so getButton has to come after show().
        final AlertDialog dialog = builder.show();
        if (!TextUtils.isEmpty(confirmText)) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener closes at once; otherwise the dialog stays open until
                    // onConfirm returns true. data is always null here.
                    if (listener == null || listener.onConfirm(null)) {
                        dialog.dismiss();
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(cancelText)) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same rule for the cancel button; when cancelable is true, Back still closes
                    // the dialog without asking the listener.
                    if (listener == null || listener.onCancel(null)) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * One section per page, each a title over its names; choosing a name reports it at once.
     */
    public static CustomDialog showBottomTabDialog(Context context, List<ContentViewPagerBean> pages, final ConfirmReturnListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.uispecs_layout_bottom_tab_dialog, null);
        LinearLayout pagesView = contentView.findViewById(R.id.ll_pages);
        // The latest choice per page, keyed by page position; a later choice on the same page
        // overwrites the earlier one.
        final Map<Integer, Object> changes = new HashMap<>();
        for (int i = 0; i < pages.size(); i++) {
            final int position = i;
            ContentViewPagerBean page = pages.get(i);
            View pageView = inflater.inflate(R.layout.uispecs_item_bottom_tab_page, pagesView, false);
            ((TextView) pageView.findViewById(R.id.tv_title)).setText(page.getTitle());
            RadioGroup group = pageView.findViewById(R.id.rg_names);
            String[] names = page.getNames();
            for (int j = 0; j < names.length; j++) {
                RadioButton button = new RadioButton(context);
                // A generated id makes each button unique, which RadioGroup.check needs to find
                // it.
                button.setId(View.generateViewId());
                button.setText(names[j]);
                // The tag is the name's index, which is what gets reported as item.
                button.setTag(j);
                group.addView(button, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A current value of -1, or any value that matches no index, leaves the page with
                // nothing checked.
                if (j == page.getCurrent()) {
                    group.check(button.getId());
                }
            }
            // The listener is attached only after the current value has been checked, so that
            // initial check is not reported or put in changes.
            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    Object item = group.findViewById(checkedId).getTag();
                    changes.put(position, item);
                    listener.onChange(position, item);
                }
            });
            pagesView.addView(pageView);
        }
        CustomDialog dialog = new CustomDialog(context, contentView);
        // onDismiss runs on every close, Back included, so onCancel always gets the changes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The map is handed over as is, and holds only pages whose choice was changed.
                listener.onCancel(changes);
            }
        });
        dialog.show();
        // Returned so the caller can close the dialog itself.
        return dialog;
    }

    /**
     * A message with one button; the listener (may be null) hears of it.
     */
    public static void showConfirmDialog(Context context, String title, String message, String confirmText,
                                         final ConfirmAndCancelListener listener) {
        // listener may be null; both callbacks check it.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onConfirmClick();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onCancelClick();
                        }
                    }
                })
                .show();
    }

    /**
     * A titled dialog showing a content manager's view; the manager is released when it closes.
     */
    public static Dialog showContentDialog(Context context, String title, final IContentManager manager) {
        // A plain platform Dialog, not the bottom CustomDialog.
        Dialog dialog = new Dialog(context);
        dialog.setTitle(title);
        // The dialog is passed in so the content can close it.
        dialog.setContentView(manager.getContentView(dialog));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Runs on every close, however the dialog ends, so the manager is always released.
                manager.onDestroy();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * A message with the platform's OK and Cancel buttons.
     */
    public static void showDefaultConfirmAndCancelDialog(Activity activity, String title, String message,
                                                         final ConfirmAndCancelListener listener) {
        // Same as the ConfirmAndCancelListener overload of showConfirmAndCancelDialog, but it
        // takes an Activity; listener must not be null.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onConfirmClick();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancelClick();
                    }
                })
                .show();
    }

    /**
     * A one-line text field holding text, with hint shown while it is empty.
     */
    public static void simpleInputDialog(Activity activity, String title, String hint, String text, String cancelText,
                                         String confirmText, final InputDialogListener listener) {
        final EditText editText = new EditText(activity);
        editText.setSingleLine();
        editText.setHint(hint);
        // Prefilled with text, so editing an existing value starts from it.
        editText.setText(text);
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(editText)
                .setPositiveButton(confirmText, null)
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .show();
        // The buttons exist only after show(). When onConfirm returns false, the dialog stays open
        // with the text kept.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener.onConfirm(editText.getText().toString())) {
                    dialog.dismiss();
                }
            }
        });
    }
}
