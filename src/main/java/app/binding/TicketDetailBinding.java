/*
 * Binds the ticket detail screen. inflate inflates the layout with no parent, looks up each
 * required child by ID in a fixed order, and passes them all to the constructor, which keeps the
 * exposed ones in final fields. The root CoordinatorLayout fills both rootView and container, and
 * the toolbar is wrapped in a ToolbarBinding2 built from the found view. The first child that
 * cannot be found stops the sequence, and inflate throws a NullPointerException naming that ID
 * instead of returning a binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class TicketDetailBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final Button btnTicketOptionsPrint;

  @NonNull
  public final CardView cardTicketMapLoad;

  @NonNull
  public final ExtendedFloatingActionButton extFabTicketRefund;

  @NonNull
  public final ImageView imgContactless;

  /**
   * Holds the nested ToolbarBinding2 that inflate builds from the view with ID toolbar, not the
   * toolbar view itself.
   */
  @NonNull
  public final ToolbarBinding2 toolbar;

  @NonNull
  public final TextView txtDetailMeses;

  @NonNull
  public final TextView txtTicketAutorizacion;

  @NonNull
  public final TextView txtTicketAutorizacionT;

  @NonNull
  public final TextView txtTicketDetalle;

  @NonNull
  public final TextView txtTicketEstatus;

  @NonNull
  public final TextView txtTicketFecha;

  @NonNull
  public final TextView txtTicketFechaT;

  @NonNull
  public final TextView txtTicketMonto;

  @NonNull
  public final TextView txtTicketPAN;

  @NonNull
  public final TextView txtTicketStatusT;

  @NonNull
  public final TextView txtTicketTransaccion;

  @NonNull
  public final TextView txtTicketTransaccionT;

  /**
   * When built by inflate, this is the same object as rootView, because the root is passed in as
   * snackBarLay.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final ProgressBar progressView;

  /**
   * Argument order must match the call in inflate exactly. Many arguments share the TextView type,
   * so a swap would still compile but bind the wrong view to a field.
   */
  public TicketDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnTicketOptionsPrint, @NonNull CardView cardTicketMapLoad,
      @NonNull ExtendedFloatingActionButton extFabTicketRefund,
      @NonNull FrameLayout frameTicketMapa, @NonNull ImageView imgContactless,
      @NonNull FrameLayout senderFrameLayout, @NonNull CoordinatorLayout snackBarLay,
      @NonNull ToolbarBinding2 toolbar, @NonNull TextView txtDetailMeses,
      @NonNull TextView txtTicketAutorizacion, @NonNull TextView txtTicketAutorizacionT,
      @NonNull TextView txtTicketDetalle, @NonNull TextView txtTicketEstatus,
      @NonNull TextView txtTicketFecha, @NonNull TextView txtTicketFechaT,
      @NonNull TextView txtTicketMapMessage, @NonNull TextView txtTicketMonto,
      @NonNull TextView txtTicketPAN, @NonNull TextView txtTicketStatusT,
      @NonNull TextView txtTicketTransaccion, @NonNull TextView txtTicketTransaccionT,
      @NonNull ProgressBar loadingView, @NonNull ProgressBar progressView) {
    this.rootView = rootView;
    this.btnTicketOptionsPrint = btnTicketOptionsPrint;
    this.cardTicketMapLoad = cardTicketMapLoad;
    this.extFabTicketRefund = extFabTicketRefund;
    this.imgContactless = imgContactless;
    this.toolbar = toolbar;
    this.txtDetailMeses = txtDetailMeses;
    this.txtTicketAutorizacion = txtTicketAutorizacion;
    this.txtTicketAutorizacionT = txtTicketAutorizacionT;
    this.txtTicketDetalle = txtTicketDetalle;
    this.txtTicketEstatus = txtTicketEstatus;
    this.txtTicketFecha = txtTicketFecha;
    this.txtTicketFechaT = txtTicketFechaT;
    this.txtTicketMonto = txtTicketMonto;
    this.txtTicketPAN = txtTicketPAN;
    this.txtTicketStatusT = txtTicketStatusT;
    this.txtTicketTransaccion = txtTicketTransaccion;
    this.txtTicketTransaccionT = txtTicketTransaccionT;
    // container takes the snackBarLay argument rather than a separate child view.
    this.container = snackBarLay;
    this.loadingView = loadingView;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No parent is taken, so the returned tree is detached and the caller must attach getRoot, for
   * instance by passing it to setContentView.
   */
  @NonNull
  public static TicketDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing generates layout params for the root, so its own layout_
    // attributes do not apply until it is attached.
    View root = inflater.inflate(R.layout.activity_ticket_detail, null, false);
    int id;
    // Each step sets id before searching, so when a check breaks out of this block, id names
    // exactly the view that failed. Checks run top to bottom, so if several views are absent, only
    // the first is reported.
    missingId: {
      id = R.id.btnTicketOptionsPrint;
      Button btnTicketOptionsPrint = ViewBindings.findChildViewById(root, id);
      if (btnTicketOptionsPrint == null) {
        break missingId;
      }

      id = R.id.cardTicketMapLoad;
      CardView cardTicketMapLoad = ViewBindings.findChildViewById(root, id);
      if (cardTicketMapLoad == null) {
        break missingId;
      }

      id = R.id.extFabTicketRefund;
      ExtendedFloatingActionButton extFabTicketRefund = ViewBindings.findChildViewById(root, id);
      if (extFabTicketRefund == null) {
        break missingId;
      }

      id = R.id.frameTicketMapa;
      FrameLayout frameTicketMapa = ViewBindings.findChildViewById(root, id);
      if (frameTicketMapa == null) {
        break missingId;
      }

      id = R.id.img_contactless;
      ImageView imgContactless = ViewBindings.findChildViewById(root, id);
      if (imgContactless == null) {
        break missingId;
      }

      id = R.id.senderFrameLayout;
      FrameLayout senderFrameLayout = ViewBindings.findChildViewById(root, id);
      if (senderFrameLayout == null) {
        break missingId;
      }

      // The root itself serves as snackBarLay. This cast runs after the first six lookups, so a
      // root that is not a CoordinatorLayout fails here with ClassCastException rather than the
      // missing-view message.
      CoordinatorLayout snackBarLay = (CoordinatorLayout) root;

      id = R.id.toolbar;
      // Found as a plain View because it goes to ToolbarBinding2.bind rather than being stored.
      // The null check runs first, so bind is never handed null.
      View toolbar = ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested binding is created before the remaining TextView lookups, so a later missing
      // view discards it along with everything else.
      ToolbarBinding2 binding_toolbar = ToolbarBinding2.bind(toolbar);

      id = R.id.txtDetailMeses;
      TextView txtDetailMeses = ViewBindings.findChildViewById(root, id);
      if (txtDetailMeses == null) {
        break missingId;
      }

      id = R.id.txtTicketAutorizacion;
      TextView txtTicketAutorizacion = ViewBindings.findChildViewById(root, id);
      if (txtTicketAutorizacion == null) {
        break missingId;
      }

      id = R.id.txtTicketAutorizacionT;
      TextView txtTicketAutorizacionT = ViewBindings.findChildViewById(root, id);
      if (txtTicketAutorizacionT == null) {
        break missingId;
      }

      id = R.id.txtTicketDetalle;
      TextView txtTicketDetalle = ViewBindings.findChildViewById(root, id);
      if (txtTicketDetalle == null) {
        break missingId;
      }

      id = R.id.txtTicketEstatus;
      TextView txtTicketEstatus = ViewBindings.findChildViewById(root, id);
      if (txtTicketEstatus == null) {
        break missingId;
      }

      id = R.id.txtTicketFecha;
      TextView txtTicketFecha = ViewBindings.findChildViewById(root, id);
      if (txtTicketFecha == null) {
        break missingId;
      }

      id = R.id.txtTicketFechaT;
      TextView txtTicketFechaT = ViewBindings.findChildViewById(root, id);
      if (txtTicketFechaT == null) {
        break missingId;
      }

      id = R.id.txtTicketMapMessage;
      TextView txtTicketMapMessage = ViewBindings.findChildViewById(root, id);
      if (txtTicketMapMessage == null) {
        break missingId;
      }

      id = R.id.txtTicketMonto;
      TextView txtTicketMonto = ViewBindings.findChildViewById(root, id);
      if (txtTicketMonto == null) {
        break missingId;
      }

      id = R.id.txtTicketPAN;
      TextView txtTicketPAN = ViewBindings.findChildViewById(root, id);
      if (txtTicketPAN == null) {
        break missingId;
      }

      id = R.id.txtTicketStatusT;
      TextView txtTicketStatusT = ViewBindings.findChildViewById(root, id);
      if (txtTicketStatusT == null) {
        break missingId;
      }

      id = R.id.txtTicketTransaccion;
      TextView txtTicketTransaccion = ViewBindings.findChildViewById(root, id);
      if (txtTicketTransaccion == null) {
        break missingId;
      }

      id = R.id.txtTicketTransaccionT;
      TextView txtTicketTransaccionT = ViewBindings.findChildViewById(root, id);
      if (txtTicketTransaccionT == null) {
        break missingId;
      }

      // The two progress bars are looked up last; a layout lacking either still fails only after
      // every earlier view was found.
      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(root, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressBar progressView = ViewBindings.findChildViewById(root, id);
      if (progressView == null) {
        break missingId;
      }

      // The root is cast again for rootView, and that is the same object already passed as
      // snackBarLay.
      return new TicketDetailBinding((CoordinatorLayout) root, btnTicketOptionsPrint,
          cardTicketMapLoad, extFabTicketRefund, frameTicketMapa, imgContactless,
          senderFrameLayout, snackBarLay, binding_toolbar,
          txtDetailMeses, txtTicketAutorizacion, txtTicketAutorizacionT, txtTicketDetalle,
          txtTicketEstatus, txtTicketFecha, txtTicketFechaT, txtTicketMapMessage, txtTicketMonto,
          txtTicketPAN, txtTicketStatusT, txtTicketTransaccion, txtTicketTransaccionT,
          loadingView, progressView);
    }
    // Example: if txtTicketFecha is absent, id still holds R.id.txtTicketFecha, and the message is
    // the fixed prefix joined to a package:id/txtTicketFecha resource name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
