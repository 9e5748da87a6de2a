/*
 * Zero-argument Kotlin function, with the same effect as RetryAppendAction, that calls retry() on
 * TrxHistoryFragment.requireAdapter's adapter and returns Unit.
 */
package app.history;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RetryRefreshAction extends Lambda<Unit> implements Function0<Unit> {
    //region [ Fields ]

    public final TrxHistoryFragment fragment;
    //endregion

    //region [ Ctor ]

    public RetryRefreshAction(final TrxHistoryFragment fragment) {
        // The 0 passed to Lambda is this function's arity.
        super(0);
        this.fragment = fragment;
    }

    //endregion

    //region [ Methods ]
    @Override
    public Unit invoke() {
        TrxHistoryFragment.requireAdapter(this.fragment).retry();
        return Unit.INSTANCE;
    }
    //endregion
}
