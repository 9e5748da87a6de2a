/*
 * Kotlin no-argument callback that toggles a ticket detail screen's loading view. The constructor
 * used sets branch, and invoke then shows the view on a LegacyTicketDetailActivity, hides it
 * through a LoadCallback's activity, or hides it on a TicketDetailActivity.
 */
package app.callbacks;

public final class VisibilitySetter implements kotlin.jvm.functions.Function0 {
    public final int branch;
    public final java.lang.Object target;

    public VisibilitySetter(com.rentetor.rentetor.LegacyTicketDetailActivity.LoadCallback t) {
        branch = 1;
        this.target = t;
    }

    public VisibilitySetter(com.rentetor.rentetor.LegacyTicketDetailActivity t) {
        branch = 0;
        this.target = t;
    }

    public VisibilitySetter(com.rentetor.rentetor.TicketDetailActivity t) {
        branch = 2;
        this.target = t;
    }

    @java.lang.Override
    public final java.lang.Object invoke() {
        // Returns Unit as the Function0 contract requires. Each branch changes a view, so invoke
        // must run on the main thread.
        switch (branch) {
            case 0:
            {
                final com.rentetor.rentetor.LegacyTicketDetailActivity activity = (com.rentetor.rentetor.LegacyTicketDetailActivity) this.target;
                activity.binding.loadingView.setVisibility(android.view.View.VISIBLE);
                return kotlin.Unit.INSTANCE;
            }
            case 1:
            {
                final com.rentetor.rentetor.LegacyTicketDetailActivity.LoadCallback outer = (com.rentetor.rentetor.LegacyTicketDetailActivity.LoadCallback) this.target;
                // Uses INVISIBLE rather than GONE, so the hidden view keeps its space in the
                // layout.
                outer.activity.binding.loadingView.setVisibility(android.view.View.INVISIBLE);
                return kotlin.Unit.INSTANCE;
            }
            default:
            {
                final com.rentetor.rentetor.TicketDetailActivity activity = (com.rentetor.rentetor.TicketDetailActivity) this.target;
                activity.binding.loadingView.setVisibility(android.view.View.INVISIBLE);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
