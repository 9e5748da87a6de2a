package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Views of R.layout.fragment_trx_report, rooted at a ScrollView. TrxReportFragment.createBinding
 * looks each one up and builds this holder itself.
 */
public final class TrxReportBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;
  @NonNull
  public final MaterialButton btnDownloadReport;
  @NonNull
  public final MaterialButton btnPrintReport;
  @NonNull
  public final MaterialButton btnSendEmail;
  @NonNull
  public final MaterialButton btnSubmitReport;
  @NonNull
  public final MaterialCardView cardTotalAmount;
  @NonNull
  public final TextInputEditText edtEmail;
  @NonNull
  public final TextInputEditText edtEndDate;
  @NonNull
  public final TextInputEditText edtInitDate;
  @NonNull
  public final LinearLayout llReportActionButtons;
  @NonNull
  public final LinearLayout llReportInputDates;
  @NonNull
  public final LinearLayout llReportResults;
  @NonNull
  public final TextInputLayout tilEmail;
  @NonNull
  public final TextView txtAmount;
  @NonNull
  public final TextView txtTip;
  @NonNull
  public final TextView txtTitleReports;
  @NonNull
  public final TextView txtTotal;

  public TrxReportBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnDownloadReport,
      @NonNull MaterialButton btnPrintReport, @NonNull MaterialButton btnSendEmail,
      @NonNull MaterialButton btnSubmitReport, @NonNull MaterialCardView cardTotalAmount,
      @NonNull TextInputEditText edtEmail, @NonNull TextInputEditText edtEndDate,
      @NonNull TextInputEditText edtInitDate, @NonNull LinearLayout llReportActionButtons,
      @NonNull LinearLayout llReportInputDates, @NonNull LinearLayout llReportResults,
      @NonNull TextInputLayout tilEmail, @NonNull TextView txtAmount, @NonNull TextView txtTip,
      @NonNull TextView txtTitleReports, @NonNull TextView txtTotal) {
    this.rootView = rootView;
    this.btnDownloadReport = btnDownloadReport;
    this.btnPrintReport = btnPrintReport;
    this.btnSendEmail = btnSendEmail;
    this.btnSubmitReport = btnSubmitReport;
    this.cardTotalAmount = cardTotalAmount;
    this.edtEmail = edtEmail;
    this.edtEndDate = edtEndDate;
    this.edtInitDate = edtInitDate;
    this.llReportActionButtons = llReportActionButtons;
    this.llReportInputDates = llReportInputDates;
    this.llReportResults = llReportResults;
    this.tilEmail = tilEmail;
    this.txtAmount = txtAmount;
    this.txtTip = txtTip;
    this.txtTitleReports = txtTitleReports;
    this.txtTotal = txtTotal;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
