/*
 * Inflates a printer-selection screen and binds its reload button, footer, progress bar, printer
 * list, inner coordinator layout, printer-type spinner, toolbar and selected-printer text. inflate
 * builds its layout with no parent, then resolves eight ids in order. The toolbar is found as a
 * plain View and wrapped by ToolbarBinding2.bind. The first absent id stops the walk with a
 * NullPointerException naming its resource, so a returned binding holds every view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;

public final class ZebraBluetoothBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnReload;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Lista de impresoras Bluetooth encontradas.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A CoordinatorLayout found below the root by R.id.rootLayout. It is a descendant, not the
   * LinearLayout returned by getRoot.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  /**
   * Selector del tipo de printer
   */
  @NonNull
  public final Spinner printerTypeSpinner;

  /**
   * Nested binding built by ToolbarBinding2.bind from the view whose id is R.id.toolbar.
   */
  @NonNull
  public final ToolbarBinding2 toolbar;

  @NonNull
  public final TextView txtSelectedPrinter;

  public ZebraBluetoothBinding(@NonNull LinearLayout rootView, @NonNull Button btnReload,
      @NonNull LinearLayout layoutFooter, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull CoordinatorLayout rootLayout,
      @NonNull Spinner printerTypeSpinner, @NonNull ToolbarBinding2 toolbar,
      @NonNull TextView txtSelectedPrinter) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.printerTypeSpinner = printerTypeSpinner;
    this.toolbar = toolbar;
    this.txtSelectedPrinter = txtSelectedPrinter;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZebraBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_zebra_bluetooth, null, false);
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnReload;
      Button btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.layoutFooterPrinter;
      LinearLayout layoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }

      // Looked up by R.id.progressDeviceList but exposed as progressBar. Likewise,
      // recyclerViewPrinters and spnPrinterType are exposed as recyclerView and
      // printerTypeSpinner.
      id = R.id.progressDeviceList;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewPrinters;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so this must be a descendant. The root
      // itself cannot satisfy this lookup even if it carried the id.
      id = R.id.rootLayout;
      CoordinatorLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.spnPrinterType;
      Spinner printerTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (printerTypeSpinner == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Called only after the null check. An exception from bind leaves inflate directly, skipping
      // the missing-id message.
      ToolbarBinding2 binding_toolbar = ToolbarBinding2.bind(toolbar);

      id = R.id.txtSelectedPrinter;
      TextView txtSelectedPrinter = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectedPrinter == null) {
        break missingId;
      }

      // All eight lookups succeeded here. The inflated root must be a LinearLayout for this cast.
      return new ZebraBluetoothBinding((LinearLayout) rootView, btnReload, layoutFooter, progressBar,
          recyclerView, rootLayout, printerTypeSpinner, binding_toolbar, txtSelectedPrinter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
