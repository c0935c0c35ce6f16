/*
 * Shows an AlertDialog listing the given strings with an icon, title and cancel button. Tapping an
 * item calls onItemSelected with that string on the context; cancel dismisses and calls onCancel.
 * The context must implement ListDialogListener.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

public class ListPickerDialog {

    public static void showListDialog(final Context context, List<String> list , int iconRes, String title) {

        // The adapter is built over the list the caller passes; which maps to its position there.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, list);

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(iconRes);
        // A null title shows as the text "null".
        builder.setTitle("" + title);
                // The cast here is outside any try.
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ((ListDialogListener)context).onCancel();
                    }
                });
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // AlertDialog dismisses itself after an item click, so no dismiss call is needed
                // here.
                final String item = adapter.getItem(which);
                // A missing interface or a failing callback is logged with Log.wtf instead of
                // thrown.
                try {
                    ((ListDialogListener)context).onItemSelected(item);
                } catch (Exception e) {
                    Log.wtf("Hulk41" ,"Please implement AlertDialogList interface in your ");
                }
            }
        });
        builder.show();

    }

    public interface ListDialogListener {
        void onItemSelected(String value);
        void onCancel();
    }

}
