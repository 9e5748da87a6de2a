package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;

import app.binding.ToolbarBinding2;

/**
 * Holds the views of R.layout.activity_detalle_cuenta (DetalleCuentaActivity): the toolbar, the
 * account card and the delete / make-default buttons. The root is the detailCuentaLayout.
 */
public final class DepositAccountFragmentViewModel implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final LinearLayout detailCuentaLayout;
  @NonNull public final ToolbarBinding2 toolbar;
  @NonNull public final RelativeLayout detailCuentaCard;
  @NonNull public final ImageView imgDeleteCuentaType;
  @NonNull public final TextView textViewDeleteCuentaType;
  @NonNull public final TextView textViewDeleteCuentaNumber;
  @NonNull public final TextView txtDetalleCuenta;
  @NonNull public final LinearLayout layoutDetalleCuentaButtons;
  @NonNull public final Button btnMakeDefaultCuenta;
  @NonNull public final Button btnDeleteCuenta;

  public DepositAccountFragmentViewModel(@NonNull LinearLayout rootView, @NonNull ToolbarBinding2 toolbar,
      @NonNull RelativeLayout detailCuentaCard, @NonNull ImageView imgDeleteCuentaType,
      @NonNull TextView textViewDeleteCuentaType, @NonNull TextView textViewDeleteCuentaNumber,
      @NonNull TextView txtDetalleCuenta, @NonNull LinearLayout layoutDetalleCuentaButtons,
      @NonNull Button btnMakeDefaultCuenta, @NonNull Button btnDeleteCuenta) {
    this.rootView = rootView;
    this.detailCuentaLayout = rootView;
    this.toolbar = toolbar;
    this.detailCuentaCard = detailCuentaCard;
    this.imgDeleteCuentaType = imgDeleteCuentaType;
    this.textViewDeleteCuentaType = textViewDeleteCuentaType;
    this.textViewDeleteCuentaNumber = textViewDeleteCuentaNumber;
    this.txtDetalleCuenta = txtDetalleCuenta;
    this.layoutDetalleCuentaButtons = layoutDetalleCuentaButtons;
    this.btnMakeDefaultCuenta = btnMakeDefaultCuenta;
    this.btnDeleteCuenta = btnDeleteCuenta;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DepositAccountFragmentViewModel inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_detalle_cuenta, null, false);
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.detailCuentaCard;
      RelativeLayout detailCuentaCard = ViewBindings.findChildViewById(rootView, id);
      if (detailCuentaCard == null) {
        break missingId;
      }
      id = R.id.imgDeleteCuentaType;
      ImageView imgDeleteCuentaType = ViewBindings.findChildViewById(rootView, id);
      if (imgDeleteCuentaType == null) {
        break missingId;
      }
      id = R.id.textViewDeleteCuentaType;
      TextView textViewDeleteCuentaType = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeleteCuentaType == null) {
        break missingId;
      }
      id = R.id.textViewDeleteCuentaNumber;
      TextView textViewDeleteCuentaNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeleteCuentaNumber == null) {
        break missingId;
      }
      id = R.id.txtDetalleCuenta;
      TextView txtDetalleCuenta = ViewBindings.findChildViewById(rootView, id);
      if (txtDetalleCuenta == null) {
        break missingId;
      }
      id = R.id.layoutDetalleCuentaButtons;
      LinearLayout layoutDetalleCuentaButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetalleCuentaButtons == null) {
        break missingId;
      }
      id = R.id.btnMakeDefaultCuenta;
      Button btnMakeDefaultCuenta = ViewBindings.findChildViewById(rootView, id);
      if (btnMakeDefaultCuenta == null) {
        break missingId;
      }
      id = R.id.btnDeleteCuenta;
      Button btnDeleteCuenta = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteCuenta == null) {
        break missingId;
      }
      return new DepositAccountFragmentViewModel((LinearLayout) rootView, ToolbarBinding2.bind(toolbar),
          detailCuentaCard, imgDeleteCuentaType, textViewDeleteCuentaType, textViewDeleteCuentaNumber,
          txtDetalleCuenta, layoutDetalleCuentaButtons, btnMakeDefaultCuenta, btnDeleteCuenta);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
