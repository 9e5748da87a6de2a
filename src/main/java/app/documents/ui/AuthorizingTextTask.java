package app.documents.ui;

import com.rentetor.rentetor.R;

import app.payment.PagosFragment;

/**
 * Shows, in the sale's card dialog, the authorizing animation with the text for how the card was
 * read (chip, contactless or other).
 */
public final class AuthorizingTextTask implements Runnable {
    public final PagosFragment fragment;
    public final int textResId;

    public AuthorizingTextTask(PagosFragment fragment, int textResId) {
        this.fragment = fragment;
        this.textResId = textResId;
    }

    @Override
    public void run() {
        if (fragment.cardDialog != null) {
            fragment.cardDialog.showAnimation(R.raw.rentetor_authorizing_payment, fragment.getString(textResId));
        }
    }
}
