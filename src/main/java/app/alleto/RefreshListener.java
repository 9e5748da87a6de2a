/*
 * Handles a pull-to-refresh on JalsaLioFragment by dimming its icon to 0.25 alpha and asking the
 * presenter to reload the card.
 */
package app.alleto;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

  public final JalsaLioFragment fragment;

  public RefreshListener(final JalsaLioFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onRefresh() {
    fragment.binding21.iconImage.setAlpha(0.25f);
    fragment.presenter.loadCard();
    // Runs as soon as loadCard returns, so the spinner stops without waiting for any later result;
    // onCardLoaded restores the icon's alpha.
    fragment.binding21.refreshLayout.setRefreshing(false);
  }
}
