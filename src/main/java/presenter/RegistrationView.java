package presenter;

/** The card registration screen as its presenter (BpCardRegistrationPresenter) drives it. */
public interface RegistrationView {

    /** Shows a message in the bottom panel: title and text resources, and an icon (0 for none). */
    void showError(int title, int message, int icon);

    void setActivateEnabled(boolean enabled);
}
