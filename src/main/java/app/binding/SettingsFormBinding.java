package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageSwitcher;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

/**
 * txtCardNo and txtCode are TextInputLayout wrappers, so their text comes through getEditText(),
 * which may return null. txtDay and txtMonth are bare EditText fields that expose getText()
 * directly.
 */
public final class SettingsFormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final Button btnWithdraw;

  @NonNull
  public final ImageSwitcher imageSwitcher;

  @NonNull
  public final ImageSwitcher imageSwitcher2;

  @NonNull
  public final TextView lstController;

  @NonNull
  public final TextInputLayout txtCardNo;

  @NonNull
  public final TextInputLayout txtCode;

  @NonNull
  public final EditText txtDay;

  @NonNull
  public final EditText txtMonth;

  /**
   * The three inner LinearLayouts and the spinner must be passed but get no field. A spinner
   * reference has to come from the root's view tree.
   */
  public SettingsFormBinding(@NonNull LinearLayout rootView, @NonNull Button btnAction,
      @NonNull Button btnWithdraw, @NonNull ImageSwitcher imageSwitcher,
      @NonNull ImageSwitcher imageSwitcher2, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3,
      @NonNull TextView lstController, @NonNull Spinner spinner, @NonNull TextInputLayout txtCardNo,
      @NonNull TextInputLayout txtCode, @NonNull EditText txtDay, @NonNull EditText txtMonth) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.btnWithdraw = btnWithdraw;
    this.imageSwitcher = imageSwitcher;
    this.imageSwitcher2 = imageSwitcher2;

    this.lstController = lstController;
    this.txtCardNo = txtCardNo;
    this.txtCode = txtCode;
    this.txtDay = txtDay;
    this.txtMonth = txtMonth;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }


}
