package app.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.alert.AlertParams;

/**
 * Builds an alert from a title, a message and one positive button. Callers set the title and
 * message on {@link #params}, then add the button and call create().
 */
public final class AlertDialogBuilder {
    public final Object params = new AlertParams();
    private final AlertDialog.Builder builder;

    public AlertDialogBuilder(Context context) {
        this.builder = new AlertDialog.Builder(context);
    }

    public AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textId, listener);
        return this;
    }

    public AlertDialog create() {
        AlertParams p = (AlertParams) params;
        builder.setTitle(p.title);
        builder.setMessage(p.message);
        return builder.create();
    }
}
