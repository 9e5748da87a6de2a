/*
 * Holds final references to a LinearLayout root and its first action button so callers reach them
 * without view lookups; getRoot hands that root to whatever hosts the binding.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActionBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnAction1;

  public ActionBarBinding(@NonNull LinearLayout rootView, @NonNull Button btnAction1,
      @NonNull ToolbarBinding2 parentToolbar, @NonNull ValeraElementBinding btnMTicketWhatsApp,
      @NonNull ValeraElementBinding btnMTicketShare, @NonNull ValeraElementBinding btnMTicketDelete,
      @NonNull ValeraElementBinding btnPrint, @NonNull ValeraElementBinding btnMTicketDetails,
      @NonNull ValeraElementBinding tvAllTickets) {
    this.rootView = rootView;
    this.btnAction1 = btnAction1;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
