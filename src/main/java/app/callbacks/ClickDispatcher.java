package app.callbacks;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.utils.NetworkUtils;

import app.util2.SessionUtils;

/**
 * One click listener serves eight screens. The constructor sets kind, and kind decides how target
 * and argument are cast, so each new constructor needs a matching case here.
 */
public final class ClickDispatcher implements android.view.View.OnClickListener {
    public final int kind;
    public final java.lang.Object target;
    public final java.lang.Object argument;

    public ClickDispatcher(com.rentetor.rentetor.UpdateHandlerActivity t, AppUpdateChecker u) {
        this.kind = 0;
        this.target = t;
        this.argument = u;
    }

    public ClickDispatcher(adapters.NotificationsAdapter t, com.rentetor.rentetor.model.web.responses.NotificationsResponseEntry u) {
        this.kind = 1;
        this.target = t;
        this.argument = u;
    }

    public ClickDispatcher(app.dialog.PromotionDialog t, java.lang.String u) {
        this.kind = 2;
        this.target = t;
        this.argument = u;
    }

    public ClickDispatcher(app.dialog.HeaderDialog t, android.view.View.OnClickListener u) {
        this.kind = 3;
        this.target = t;
        this.argument = u;
    }

    public ClickDispatcher(app.payment.PaymentFragment t, android.app.Activity u) {
        this.kind = 4;
        this.target = t;
        this.argument = u;
    }

    public ClickDispatcher(com.rentetor.rentetor.fragments.paymentlink.MoneyRequestFragment t, android.content.Intent u) {
        this.kind = 5;
        this.target = t;
        this.argument = u;
    }

    public ClickDispatcher(com.rentetor.rentetor.printers.PrinterDeviceAdapter t, com.rentetor.rentetor.printers.PrinterDeviceAdapter.DeviceViewHolder u) {
        this.kind = 6;
        this.target = t;
        this.argument = u;
    }

    public ClickDispatcher(com.rentetor.rentetor.views.JalsaLioBanner t, android.app.Activity u) {
        this.kind = 7;
        this.target = t;
        this.argument = u;
    }

    @java.lang.Override
    public final void onClick(android.view.View view) {
        switch (kind) {
            case 0:
            {
                final var dispatcher = (com.rentetor.rentetor.UpdateHandlerActivity) this.target;
                final var checker = (AppUpdateChecker) this.argument;
                final com.google.android.play.core.appupdate.AppUpdateManager manager = checker.appUpdateManager;
                // The update flow starts only if the update info task succeeds. Its listener runs
                // on the main thread and receives 1000 as the request code.
                final com.google.android.play.core.tasks.Task<com.google.android.play.core.appupdate.AppUpdateInfo> infoTask = manager.getAppUpdateInfo();
                final var requestCode = 1000;
                infoTask.addOnSuccessListener(com.google.android.play.core.tasks.TaskExecutors.MAIN_THREAD, new UpdateFlowStarter<>(checker, dispatcher, requestCode));
                return;
            }
            case 1:
            {
                final var adapter = (adapters.NotificationsAdapter) this.target;
                final var item = (com.rentetor.rentetor.model.web.responses.NotificationsResponseEntry) this.argument;
                // With no listener the click does nothing. The listener is cast to
                // NotificationsFragment, so any other listener type throws ClassCastException.
                final var listener = adapter.clickListener;
                if (listener != null) {
                    final String notificationId = item.getNotificationId();
                    final String title = item.getTitle();
                    final String message = item.getMessage();
                    final String notificationType = item.getType();
                    var f = (app.account.NotificationsFragment) listener;
                    // When offline the click is ignored: no request is sent and nothing is marked
                    // as read.
                    if (NetworkUtils.isNetworkAvailable(f.activity.getApplicationContext())) {
                        var activity = f.getActivity();
                        final var mainFragment = f.binding.rootView;
                        final var fragmentManager = f.getFragmentManager();
                        final var handler = new app.util2.RequestResultHandler(activity, mainFragment, fragmentManager, notificationId, title, message, notificationType);
                        handler.resultExtras = new android.os.Bundle();
                        handler.resultExtras.putString("title_message", handler.message);
                        handler.resultExtras.putString("text_message", handler.confirmText);
                        handler.resultExtras.putString("notification_type", handler.cancelText);
                        final com.rentetor.rentetor.model.web.requests.NotificationsRequestEntry request = new com.rentetor.rentetor.model.web.requests.NotificationsRequestEntry();
                        request.setNotificationId(handler.title);
                        // The read time uses the default locale and a numeric zone offset with no
                        // colon, from the Z pattern.
                        final java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", java.util.Locale.getDefault());
                        request.setDateRead(dateFormat.format(new java.util.Date()));
                        final java.util.List requestList = new java.util.ArrayList();
                        requestList.add(request);
                        final com.rentetor.rentetor.model.web.requests.NotificationRequest notificationRequest = new com.rentetor.rentetor.model.web.requests.NotificationRequest();
                        notificationRequest.setNotificationsRequestEntries(requestList);
                        final var builder = new app.network.RequestTask.Builder<com.rentetor.rentetor.model.web.requests.NotificationRequest, java.lang.Void>();
                        final var headers = new java.util.HashMap<String, String>();
                        final var renteTorPreferences = com.rentetor.rentetor.utils.RenteTorPreferences.getUserToken(handler.context);
                        // The header value is the bearer id and the bearer token joined by a
                        // colon.
                        headers.put("X-BP-Bearer", renteTorPreferences + ":" + SessionUtils.getDeviceToken(handler.context));
                        builder.headers = headers;
                        builder.httpMethod = 1;
                        builder.url = app.util2.ApiEndpoints.NOTIFICATIONS_URL + "update";
                        builder.requestClass = com.rentetor.rentetor.model.web.requests.NotificationRequest.class;
                        builder.responseClass = java.lang.Void.class;
                        builder.requestId = 1002;
                        builder.requestData = notificationRequest;
                        builder.listener = handler;
                        // The fragment is told of the read as soon as this call returns, whatever
                        // the request's outcome.
                        builder.build().execute(new java.lang.Void[0]);
                        ((app.account.NotificationsFragment) f).onNotificationRead();
                    }
                }
                return;
            }
            case 2:
            {
                final var dialog = (app.dialog.PromotionDialog) this.target;
                final var link = (java.lang.String) this.argument;
                // If no installed app can handle the parsed link, startActivity throws
                // ActivityNotFoundException.
                final var browserIntent = new android.content.Intent("android.intent.action.VIEW");
                browserIntent.setData(android.net.Uri.parse(link));
                dialog.startActivity(browserIntent);
                var d = 1;
                // The dialog is dismissed only while it still has a fragment manager. The
                // state-loss variant avoids the exception a plain dismiss throws after state is
                // saved.
                if (dialog.getFragmentManager() == null) {
                    d = 0;
                }
                if (d != 0) {
                    dialog.dismissAllowingStateLoss();
                }
                return;
            }
            case 3:
            {
                final var dialog = (app.dialog.HeaderDialog) this.target;
                final var listener = (android.view.View.OnClickListener) this.argument;
                ((app.dialog.HeaderDialog) dialog).alertDialog.dismiss();
                // The dialog is already dismissed when the wrapped listener runs.
                listener.onClick(view);
                return;
            }
            case 4:
            {
                final var fragment = (app.payment.PaymentFragment) this.target;
                final var activity = (android.app.Activity) this.argument;
                // The click acts only at the paso_cobrar step and is ignored at any other step.
                if (fragment.amountCursor == R.string.paso_cobrar) {
                    // Without location permission the request screen opens and no sale starts.
                    // With permission the reader is initialised before the sale begins.
                    if (fragment.locationPermission.needsPermission(activity)) {
                        fragment.locationPermission.launchRequestActivity(fragment,
                            R.string.loc_permission_act_msg,
                            R.drawable.ic_location_permission_100dp,
                            R.string.loc_permission_denied_msg,
                            fragment.locationPermission.requestCode
                        );
                    } else {
                        fragment.startCardReaderInit();
                        fragment.startSale();
                    }
                }
                return;
            }
            case 5:
            {
                final var fragment = (com.rentetor.rentetor.fragments.paymentlink.MoneyRequestFragment) this.target;
                final var intent = (android.content.Intent) this.argument;
                // The result comes back in the fragment's onActivityResult under request code 838.
                fragment.startActivityForResult(intent, 838);
                return;
            }
            case 6:
            {
                final var adapter = (com.rentetor.rentetor.printers.PrinterDeviceAdapter) this.target;
                final var holder = (com.rentetor.rentetor.printers.PrinterDeviceAdapter.DeviceViewHolder) this.argument;
                final int count = adapter.devices.size();
                final int position = holder.getAdapterPosition();
                // getAdapterPosition returns -1 for a holder that is not bound. The upper bound
                // covers a device list that shrank after binding.
                if ((position >= 0) && (position < count)) {
                    final var listener = adapter.listener;
                    final var device = adapter.devices.get(position);
                    {
                        // The listener must be a PrinterSelectionCallback whose target is a
                        // PrinterActivity, or the casts throw.
                        final var activity = (com.rentetor.rentetor.printers.PrinterActivity) ((PrinterSelectionCallback) listener).target;
                        final var presenter = activity.printerPresenter;
                        // Without a presenter no printer is selected, but the device list is still
                        // cleared.
                        if (presenter != null) {
                            presenter.selectPrinter(device.getAddress());
                        }
                        activity.clearDeviceList();
                    }
                }
                return;
            }
            default:
            {
                final var banner = (com.rentetor.rentetor.views.JalsaLioBanner) this.target;
                final var activity = (android.app.Activity) this.argument;
                final var analytics = AnalyticsLogger.instance;
                final var section = banner.section;
                final var stage = banner.stage;
                // Events are logged only for stage 1 and sections 1 to 3. openApply runs for every
                // stage and section.
                if (stage == 1) {
                    if (section == 1) {
                        analytics.analytics.logEvent("jalsalio_payment_bannerApply", null);
                    } else if (section == 2) {
                        analytics.analytics.logEvent("jalsalio_accounts_bannerApply", null);
                    } else if (section == 3) {
                        analytics.analytics.logEvent("jalsalio_trx_bannerApply", null);
                    }
                }
                banner.openApply(activity);
                return;
            }
        }
    }
}
