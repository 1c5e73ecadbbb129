/*
 * Stand-in for the support library's DialogFragment under its short name: an l whose view shows
 * in a framework android.app.Dialog while the fragment is started.
 */
package android.support.a.a;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class k extends l implements DialogInterface.OnCancelListener {
    private int theme;
    private Dialog dialog;

    public void a(int style, int theme) {
        this.theme = theme;
    }

    public Dialog b() {
        if (dialog == null) {
            dialog = new Dialog(getActivity(), theme);
            dialog.setOnCancelListener(this);
        }
        return dialog;
    }

    public void a(ap transaction, String tag) {
        transaction.a(this, tag);
        transaction.a();
    }

    public void a() {
        b().dismiss();
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        if (getView() != null) {
            b().setContentView(getView());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        b().show();
    }

    @Override
    public void onStop() {
        super.onStop();
        b().hide();
    }

    @Override
    public void d() {
        super.d();
        b().dismiss();
        dialog = null;
    }
}
