/*
 * Inflates the pagos_fragment layout and finds its views under a LinearLayout root: eleven
 * btnMonto buttons, back and scan buttons, a JalsaLioBanner, a camera image, a description
 * EditText, an auto-resizing text and a TextSwitcher. inflate does the inflating and the lookups
 * in one pass, setting id before each required search so that the first absent view is named in a
 * NullPointerException. One layout id is optional and is looked up without that check. On success
 * every found view goes to the constructor, and getRoot returns the inflated root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.views.AutoResizeTextView;
import com.rentetor.rentetor.views.JalsaLioBanner;
import com.google.android.material.button.MaterialButton;

public final class PaymentScreenBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * btnMonto0 through btnMonto9 and btnMonto00 are found by ids of the same names in inflate.
     */
    @NonNull
    public final MaterialButton btnMonto0;

    @NonNull
    public final MaterialButton btnMonto00;

    @NonNull
    public final MaterialButton btnMonto1;

    @NonNull
    public final MaterialButton btnMonto2;

    @NonNull
    public final MaterialButton btnMonto3;

    @NonNull
    public final MaterialButton btnMonto4;

    @NonNull
    public final MaterialButton btnMonto5;

    @NonNull
    public final MaterialButton btnMonto6;

    @NonNull
    public final MaterialButton btnMonto7;

    @NonNull
    public final MaterialButton btnMonto8;

    @NonNull
    public final MaterialButton btnMonto9;

    @NonNull
    public final MaterialButton btn_back;

    @NonNull
    public final MaterialButton payments_scan_qr;

    @NonNull
    public final JalsaLioBanner bannerPagos;

    @NonNull
    public final ImageView imgCamara;

    @NonNull
    public final LinearLayout linearLayoutContenido;

    @NonNull
    public final EditText txtDescripcionVenta;

    @NonNull
    public final AutoResizeTextView txtMonto;

    /**
     * Found under R.id.txtSwitchPasos; it is the last required lookup, so its id is reported only
     * when every earlier view exists.
     */
    @NonNull
    public final TextSwitcher txtSwitchPasos;

    public PaymentScreenBinding(@NonNull LinearLayout rootView, @NonNull View anchor,
            @NonNull View anchor1, @NonNull View anchor2, @NonNull JalsaLioBanner bannerPagos,
            @NonNull MaterialButton btn_back, @NonNull MaterialButton btnMonto0,
            @NonNull MaterialButton btnMonto00, @NonNull MaterialButton btnMonto1,
            @NonNull MaterialButton btnMonto2, @NonNull MaterialButton btnMonto3,
            @NonNull MaterialButton btnMonto4, @NonNull MaterialButton btnMonto5,
            @NonNull MaterialButton btnMonto6, @NonNull MaterialButton btnMonto7,
            @NonNull MaterialButton btnMonto8, @NonNull MaterialButton btnMonto9,
            @NonNull ImageView imgCamara, @NonNull LinearLayout linearLayoutContenido,
            @Nullable LinearLayout linearLayoutPasos, @NonNull MaterialButton payments_scan_qr,
            @NonNull EditText txtDescripcionVenta, @NonNull AutoResizeTextView txtMonto,
            @NonNull TextSwitcher txtSwitchPasos) {
        this.rootView = rootView;
        this.bannerPagos = bannerPagos;
        this.btn_back = btn_back;
        this.btnMonto0 = btnMonto0;
        this.btnMonto00 = btnMonto00;
        this.btnMonto1 = btnMonto1;
        this.btnMonto2 = btnMonto2;
        this.btnMonto3 = btnMonto3;
        this.btnMonto4 = btnMonto4;
        this.btnMonto5 = btnMonto5;
        this.btnMonto6 = btnMonto6;
        this.btnMonto7 = btnMonto7;
        this.btnMonto8 = btnMonto8;
        this.btnMonto9 = btnMonto9;
        this.imgCamara = imgCamara;
        this.linearLayoutContenido = linearLayoutContenido;
        this.payments_scan_qr = payments_scan_qr;
        this.txtDescripcionVenta = txtDescripcionVenta;
        this.txtMonto = txtMonto;
        this.txtSwitchPasos = txtSwitchPasos;
    }

    @NonNull
    public static PaymentScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the root's XML layout attributes are not applied until a
        // caller attaches it.
        View root = inflater.inflate(R.layout.pagos_fragment, null, false);
        int id;
        missingId: {
            // The three anchors are required: a missing anchor stops binding even though none is
            // stored in a field.
            id = R.id.anchor;
            View anchor = ViewBindings.findChildViewById(root, id);
            if (anchor == null) {
                break missingId;
            }

            id = R.id.anchor1;
            View anchor1 = ViewBindings.findChildViewById(root, id);
            if (anchor1 == null) {
                break missingId;
            }

            id = R.id.anchor2;
            View anchor2 = ViewBindings.findChildViewById(root, id);
            if (anchor2 == null) {
                break missingId;
            }

            // The declared type is enforced only by the generic return of findChildViewById, so a
            // view of another class under this id fails with a ClassCastException at assignment
            // rather than with the missing-view exception.
            id = R.id.bannerPagos;
            JalsaLioBanner bannerPagos = ViewBindings.findChildViewById(root, id);
            if (bannerPagos == null) {
                break missingId;
            }

            id = R.id.btn_back;
            MaterialButton btn_back = ViewBindings.findChildViewById(root, id);
            if (btn_back == null) {
                break missingId;
            }

            id = R.id.btnMonto0;
            MaterialButton btnMonto0 = ViewBindings.findChildViewById(root, id);
            if (btnMonto0 == null) {
                break missingId;
            }

            id = R.id.btnMonto00;
            MaterialButton btnMonto00 = ViewBindings.findChildViewById(root, id);
            if (btnMonto00 == null) {
                break missingId;
            }

            id = R.id.btnMonto1;
            MaterialButton btnMonto1 = ViewBindings.findChildViewById(root, id);
            if (btnMonto1 == null) {
                break missingId;
            }

            id = R.id.btnMonto2;
            MaterialButton btnMonto2 = ViewBindings.findChildViewById(root, id);
            if (btnMonto2 == null) {
                break missingId;
            }

            id = R.id.btnMonto3;
            MaterialButton btnMonto3 = ViewBindings.findChildViewById(root, id);
            if (btnMonto3 == null) {
                break missingId;
            }

            id = R.id.btnMonto4;
            MaterialButton btnMonto4 = ViewBindings.findChildViewById(root, id);
            if (btnMonto4 == null) {
                break missingId;
            }

            id = R.id.btnMonto5;
            MaterialButton btnMonto5 = ViewBindings.findChildViewById(root, id);
            if (btnMonto5 == null) {
                break missingId;
            }

            id = R.id.btnMonto6;
            MaterialButton btnMonto6 = ViewBindings.findChildViewById(root, id);
            if (btnMonto6 == null) {
                break missingId;
            }

            id = R.id.btnMonto7;
            MaterialButton btnMonto7 = ViewBindings.findChildViewById(root, id);
            if (btnMonto7 == null) {
                break missingId;
            }

            id = R.id.btnMonto8;
            MaterialButton btnMonto8 = ViewBindings.findChildViewById(root, id);
            if (btnMonto8 == null) {
                break missingId;
            }

            id = R.id.btnMonto9;
            MaterialButton btnMonto9 = ViewBindings.findChildViewById(root, id);
            if (btnMonto9 == null) {
                break missingId;
            }

            id = R.id.imgCamara;
            ImageView imgCamara = ViewBindings.findChildViewById(root, id);
            if (imgCamara == null) {
                break missingId;
            }

            // linearLayoutContenido is not looked up by id. It is the inflated root cast to
            // LinearLayout, so it and rootView end up the same object. A root of another type
            // throws ClassCastException here, before the remaining lookups run.
            LinearLayout linearLayoutContenido = (LinearLayout) root;
            // Optional view: not present in every layout variant, so it is not checked.
            LinearLayout linearLayoutPasos = ViewBindings.findChildViewById(root, R.id.linearLayoutPasos);

            // id is assigned again here because the optional lookup above did not touch it; a
            // failure from here on still reports its own id.
            id = R.id.payments_scan_qr;
            MaterialButton payments_scan_qr = ViewBindings.findChildViewById(root, id);
            if (payments_scan_qr == null) {
                break missingId;
            }

            id = R.id.txtDescripcionVenta;
            EditText txtDescripcionVenta = ViewBindings.findChildViewById(root, id);
            if (txtDescripcionVenta == null) {
                break missingId;
            }

            id = R.id.txtMonto;
            AutoResizeTextView txtMonto = ViewBindings.findChildViewById(root, id);
            if (txtMonto == null) {
                break missingId;
            }

            id = R.id.txtSwitchPasos;
            TextSwitcher txtSwitchPasos = ViewBindings.findChildViewById(root, id);
            if (txtSwitchPasos == null) {
                break missingId;
            }

            // The cast root is passed twice, once as rootView and once as linearLayoutContenido;
            // linearLayoutPasos may be null here.
            return new PaymentScreenBinding(linearLayoutContenido, anchor, anchor1, anchor2,
                    bannerPagos, btn_back, btnMonto0, btnMonto00,
                    btnMonto1, btnMonto2, btnMonto3, btnMonto4,
                    btnMonto5, btnMonto6, btnMonto7, btnMonto8,
                    btnMonto9, imgCamara, linearLayoutContenido, linearLayoutPasos,
                    payments_scan_qr, txtDescripcionVenta, txtMonto, txtSwitchPasos);
        }
        // For example, if every view through btnMonto4 exists and btnMonto5 does not, id equals
        // R.id.btnMonto5 and the message names it; later absent views such as txtMonto are not
        // reported in the same run.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the inflated root, the same object held in linearLayoutContenido.
        return rootView;
    }


}
