/*
 * Turns FCM data payloads into notifications or immediate actions. handleNotification reads the
 * action code "a" from the intent extras and switches on it. When handleLocalAction is true, it
 * opens the target directly. Otherwise it posts a notification whose id is the action code, so a
 * later payload with the same code replaces the earlier one. Codes 5, 8, 9 and 11 change stored
 * state: the PIN salt, promotion records in the "BP_PROMOS" preferences, the promo cache, and
 * remote values in named preference files. onReceive always takes the notification path.
 */
package com.rentetor.rentetor.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.rentetor.rentetor.BPSplashActivity;
import com.rentetor.rentetor.R;
import com.rentetor.rentetor.SuicideSquadActivity;
import com.rentetor.rentetor.model.Promotion;
import com.rentetor.rentetor.utils.RenteTorPreferences;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.util2.DataUtils;
import app.util2.PromoHelper;
import app.util2.SessionUtils;

/**
 * This is the class that handles the notifications coming from FCM
 */
public class FCMHandler extends FCMReceiver {

    public static final int  defaultId = 0;

    /**
     * Work is done only when the intent has a non-empty extras bundle and a non-null action;
     * otherwise nothing happens. The returned value is just the handleLocalAction argument, so it
     * does not tell the caller whether any case matched.
     */
    public static boolean handleNotification(@NonNull Context context, @NonNull Intent intent, 
	    boolean handleLocalAction) {
	if (intent!=null && intent.getExtras()!=null && !intent.getExtras().isEmpty() && intent.getAction()!=null) {
	    Bundle  bundle = intent.getExtras();
	    String  ac = bundle.getString("a");
	    String  channelId = bundle.getString("ch");
	    
	    // A missing "ch" falls back to "General", which on API 26+ becomes both the channel id and
	    // its user-visible name.
	    channelId = channelId==null?"General":channelId;
	    
	    // A missing "a" becomes -1, which matches no case, so only the channel setup runs; a
	    // non-numeric value throws NumberFormatException.
	    int messageAction = Integer.parseInt(ac!=null?ac:"-1");

	    // One builder serves every case, but only the branches that post a notification fill it
	    // in.
	    NotificationCompat.Builder builder = new NotificationCompat.Builder(
		    context, channelId);
	    NotificationManager notifyManager = (NotificationManager) context
		    .getSystemService(Context.NOTIFICATION_SERVICE);

	    /**
	     * Creates the channel named by the payload ("General" by default)
	     * and removes the old "none" channel.
	     */
	    if (Build.VERSION.SDK_INT >= 26) {
		NotificationChannel channel = new NotificationChannel(channelId,
			channelId,
			NotificationManager.IMPORTANCE_DEFAULT);
		if (notifyManager!=null) {
		    notifyManager.createNotificationChannel(channel);
		    // The "none" channel is deleted on every handled payload, after the payload's own
		    // channel is created.
		    notifyManager.deleteNotificationChannel("none");
		}
	    }
	    switch (messageAction) {
	    /**
	     * Update available
	     */
	    case 1:
		String newVer = bundle.getString("v");
		// Only versions strictly newer than 4.2.8 act. For example, "4.3" splits to [4,3]; at
		// index 1, 3 > 2 gives 1, so it is shown. "4.2.8" compares as 0 and is ignored.
		if (newVer != null && compareVersions(newVer, "4.2.8") > 0) {
		    if (handleLocalAction) {
			context.startActivity(
				SessionUtils.marketIntent());
		    } else {
			// The request code is the action code, and FLAG_ONE_SHOT lets the PendingIntent fire
			// only once.
			PendingIntent pendingIntent = PendingIntent
				.getActivity(context
					.getApplicationContext(),
					messageAction,
					SessionUtils.marketIntent(),
					PendingIntent.FLAG_ONE_SHOT);
			builder.setContentTitle(context
				.getString(R.string.notification_title_update));
			builder.setSmallIcon(
				R.drawable.ic_stat_notification);
			builder.setAutoCancel(true);
			builder.setDefaults(Notification.DEFAULT_ALL);
			builder.setContentIntent(pendingIntent);
			builder.setPriority(NotificationCompat.PRIORITY_HIGH);
			String shortMessage = bundle.getString("shm");
			// The collapsed text prefers the short message "shm"; the expanded big-text style
			// always shows the full "m". The same pattern repeats in every posting case below.
			builder.setContentText(
				shortMessage!=null?shortMessage:bundle.getString("m"));
			builder.setStyle(
				new NotificationCompat.BigTextStyle()
					.bigText(bundle.getString("m")));
			// Using messageAction as the id means a second update payload replaces this
			// notification rather than stacking.
			notifyManager
				.notify(messageAction, builder.build());
		    }
		}
		break;
		
	    /**
	     * Simple message
	     */
	    case 2:
		String link = bundle.getString("u");
		Intent browserIntent = new Intent(Intent.ACTION_VIEW);
		// With no "u", the intent has null data.
		browserIntent.setData(link != null ? Uri.parse(link) : null);
		browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
			| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
			| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		
		// The direct open needs both the local flag and a link; a local call without "u" still
		// posts a notification.
		if (handleLocalAction && link!=null) {
		    DataUtils.openUrl(context, link);
		} else {
		    PendingIntent browserPendingIntent = PendingIntent
			    .getActivity(context.getApplicationContext(),
				    messageAction, browserIntent,
				    PendingIntent.FLAG_ONE_SHOT);
		    builder.setContentTitle(context
			    .getString(R.string.notification_title_simplemessage));
		    builder.setSmallIcon(
			    R.drawable.ic_stat_notification);
		    builder.setAutoCancel(true);
		    builder.setDefaults(Notification.DEFAULT_ALL);
		    builder.setContentIntent(browserPendingIntent);
		    builder.setPriority(NotificationCompat.PRIORITY_HIGH);
		    String shortMessage = bundle.getString("shm");
		    builder.setContentText(
			    shortMessage!=null?shortMessage:bundle.getString("m"));
		    builder.setStyle(new NotificationCompat.BigTextStyle()
			    .bigText(bundle.getString("m")));
		    notifyManager.notify(messageAction, builder.build());
		}
		break;
		
	    /**
	     * CLABE number
	     */
	    case 3:
		// The "u" key holds this case's value too; it is parsed as a Uri exactly like a link.
		String clabe = bundle.getString("u");
		Intent shareIntent = new Intent(Intent.ACTION_VIEW);
		shareIntent.setData(clabe != null ? Uri.parse(clabe) : null);
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
			| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		
		if (handleLocalAction && clabe!=null) {
		    DataUtils.openUrl(context, clabe);
		} else {
		    // Wrapping the view intent in a chooser lets the user pick the app that handles the
		    // value.
		    PendingIntent sharePendingIntent = PendingIntent.getActivity(context.getApplicationContext(),
			    messageAction, Intent.createChooser(shareIntent, context.getString(R.string.notificationchooser_title_share)), 
			    PendingIntent.FLAG_ONE_SHOT);
		    builder.setContentTitle(context.getString(R.string.notification_title_clabe));
		    builder.setSmallIcon(R.drawable.ic_stat_notification);
		    builder.setAutoCancel(true);
		    builder.setDefaults(Notification.DEFAULT_ALL);
		    builder.setContentIntent(sharePendingIntent);
		    builder.setPriority(NotificationCompat.PRIORITY_HIGH);
		    String shortMessage = bundle.getString("shm");
		    builder.setContentText(shortMessage!=null?shortMessage:bundle.getString("m"));
		    builder.setStyle(new NotificationCompat.BigTextStyle().bigText(bundle.getString("m")));
		    notifyManager.notify(messageAction, builder.build());
		}
		break;
		
	    /**
	     * Pending Notifications
	     */
	    case 4:
		// Despite its name this is a plain Intent, and the variable is declared at switch scope.
		// Cases 5 and 7 reassign it before use, since their own case labels skip this
		// declaration's initializer.
		Intent pendingIntent = new Intent(context, SuicideSquadActivity.class);
		pendingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (handleLocalAction) {
		    context.startActivity(pendingIntent);
		} else {
		    PendingIntent notificationPendingIntent = PendingIntent.getActivity(context.getApplicationContext(),
			    messageAction, pendingIntent, PendingIntent.FLAG_ONE_SHOT);
		    builder.setContentTitle(context.getString(R.string.notification_title_pending));
		    builder.setSmallIcon(R.drawable.ic_stat_notification);
		    builder.setAutoCancel(true);
		    builder.setDefaults(Notification.DEFAULT_ALL);
		    builder.setContentIntent(notificationPendingIntent);
		    builder.setPriority(NotificationCompat.PRIORITY_HIGH);
		    String shortMessage = bundle.getString("shm");
		    builder.setContentText(
			    shortMessage!=null?shortMessage:bundle.getString("m"));
		    builder.setStyle(new NotificationCompat.BigTextStyle().bigText(bundle.getString("m")));
		    notifyManager.notify(messageAction, builder.build());
		}
		break;
		
	    /**
	     * New password
	     */
	    case 5:
		String password = bundle.getString("p");
		// The value from "p" is stored before the handleLocalAction check, so both paths persist
		// it. A missing "p" passes null.
		RenteTorPreferences.setUserPinSalt(context, password);
		if (!handleLocalAction) {
		     // An empty Intent makes tapping the notification only dismiss it.
		     pendingIntent= new Intent();
		    PendingIntent notificationPendingIntent = PendingIntent.getActivity(context.getApplicationContext(),
			    messageAction, pendingIntent, PendingIntent.FLAG_ONE_SHOT);
		    builder.setContentTitle(context
			    .getString(R.string.notification_title_pin));
		    builder.setSmallIcon(
			    R.drawable.ic_stat_notification);
		    builder.setDefaults(Notification.DEFAULT_ALL);
		    builder.setAutoCancel(true);
		    builder.setContentIntent(notificationPendingIntent);
		    builder.setPriority(NotificationCompat.PRIORITY_HIGH);
		    String shortMessage = bundle.getString("shm");
		    builder.setContentText(
			    shortMessage!=null?shortMessage:bundle.getString("m"));
		    builder.setStyle(new NotificationCompat.BigTextStyle().bigText(bundle.getString("m")));		
		    notifyManager.notify(messageAction, builder.build());
		}
		break;
		
	    /**
	     * Share bar from App
	     */
	    case 6:
		String shareBody = bundle.getString("sm");
		// A missing "sm" becomes "", then "u" is appended after two spaces. For example, sm="Join"
		// and u="x" give "Join  x"; with no "u" the body stays "Join".
		shareBody=shareBody==null?"":shareBody;
		String uRL = bundle.getString("u");
		shareBody = uRL != null ? shareBody + "  " + uRL : shareBody;
		// This reuses the shareIntent variable declared in case 3, replacing it with an
		// ACTION_SEND intent.
		shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		shareIntent.setType("text/plain");
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
			| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		if (handleLocalAction) {
		    context.startActivity(shareIntent);
		} else {
		    PendingIntent sharePendingIntent = PendingIntent.getActivity(context.getApplicationContext(),
			    messageAction, Intent.createChooser(shareIntent, context.getString(R.string.notificationchooser_title_share)), 
			    PendingIntent.FLAG_ONE_SHOT);
		    // containsKey is true even when "t" maps to null, in which case the title is null
		    // instead of the default string.
		    if (bundle.containsKey("t")) {
			builder.setContentTitle(bundle.getString("t"));
		    } else {
			builder.setContentTitle(context.getString(R.string.notification_title_share));
		    }		    
		    builder.setSmallIcon(R.drawable.ic_stat_notification);
		    builder.setAutoCancel(true);
		    builder.setDefaults(Notification.DEFAULT_ALL);
		    builder.setContentIntent(sharePendingIntent);
		    builder.setPriority(NotificationCompat.PRIORITY_HIGH);	
		    String shortMessage = bundle.getString("shm");
		    builder.setContentText(
			    shortMessage!=null?shortMessage:bundle.getString("m"));
		    builder.setStyle(new NotificationCompat.BigTextStyle().bigText(bundle.getString("m")));
		    notifyManager.notify(messageAction, builder.build());
		}
		break;
		
	    /**
	     * Notification to open RenteTor
	     */
	    case 7:
		// The launcher action and category make this open the app the way its home-screen icon
		// does.
		pendingIntent = new Intent(context, BPSplashActivity.class);
		pendingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		pendingIntent.setAction(Intent.ACTION_MAIN);
		pendingIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// On the local path this case does nothing.
		if (!handleLocalAction) {
		    PendingIntent notificationPendingIntent = PendingIntent.getActivity(context.getApplicationContext(),
			    messageAction, pendingIntent, PendingIntent.FLAG_ONE_SHOT);
		    if (bundle.containsKey("t")) {
			builder.setContentTitle(bundle.getString("t"));
		    } else {
			builder.setContentTitle(context
				.getString(R.string.notification_title_simplemessage));
		    }
		    builder.setSmallIcon(R.drawable.ic_stat_notification);
		    builder.setAutoCancel(true);
		    builder.setDefaults(Notification.DEFAULT_ALL);
		    builder.setContentIntent(notificationPendingIntent);
		    if (bundle.containsKey("t")) {
			builder.setTicker(bundle.getString("t"));
		    } else {
			builder.setTicker(context
				.getString(R.string.notification_title_simplemessage));
		    }
		    builder.setPriority(NotificationCompat.PRIORITY_HIGH);
		    String shortMessage = bundle.getString("shm");
		    builder.setContentText(
			    shortMessage!=null?shortMessage:bundle.getString("m"));
		    builder.setStyle(new NotificationCompat.BigTextStyle().bigText(bundle.getString("m")));
		    notifyManager.notify(messageAction, builder.build());
		}		
		break;
		
	    /**
	     * Promotional content received, store it
	     */
	    case 8:
		// These values are read straight from the intent, and they are the same extras as the
		// bundle. "pc" and "pt" must be numeric strings, or parseInt throws.
		String url = intent.getStringExtra("pu");
		int counter = Integer.parseInt(intent.getStringExtra("pc"));
		int promoType = Integer.parseInt(intent.getStringExtra("pt"));
		String promoname = intent.getStringExtra("pi");
		String promoTitle = intent.getStringExtra("ptt");
		SharedPreferences sp = context.getSharedPreferences("BP_PROMOS", Context.MODE_PRIVATE);
		Promotion newPromo = new Promotion();
		newPromo.setCounter(counter);
		newPromo.setPromoType(promoType);
		newPromo.setPromoURL(url);
		newPromo.setName(promoname);
		newPromo.setTitle(promoTitle);
		// "amexintro" uses a bundled drawable, so no image is cached for it.
		if (promoname.equals("amexintro")) {
		    newPromo.setSysResource(R.drawable.promotion_amex);
		} else {
		    /** We'll check if we have already downloaded this image */
		    List<Promotion> promos = new ArrayList<>();
		    // Reading every stored entry also prunes it. Entries that fail to parse, or that parse
		    // without a name, are removed from the preferences.
		    SharedPreferences spl = context.getSharedPreferences("BP_PROMOS", Context.MODE_PRIVATE);
		    Map<String, ?> prefs = spl.getAll();
		    Gson gson = new Gson();
		    for (String k : prefs.keySet()) {
			String o = spl.getString(k, "{}");
			try {
			    Promotion promo = gson.fromJson(o, Promotion.class);
			    if (promo.getName()==null) throw new RuntimeException("Fuck");
			    promos.add(promo);
			} catch (Exception e) {
			    e.printStackTrace();
			    spl.edit().remove(k).apply();
			}
		    }
		    // If several stored promotions share the name, the last one iterated wins.
		    Promotion existing = null;
		    for (Promotion p : promos) {
			if (p.getName().equals(promoname)) {
			    /** We have a promotion with the same name */
			    existing = p;
			}
		    }
		    // A known promotion keeps its cached image path. The image is fetched only when no
		    // path was recorded or the promotion is new.
		    if (existing != null) {
			newPromo.setPath(existing.getPath());
			if (existing.getPath() == null) {
			    PromoHelper.cachePromoImage(newPromo, context.getApplicationContext());
			}
		    } else {
			PromoHelper.cachePromoImage(newPromo, context.getApplicationContext());
		    }
		}
		String jsonData = new Gson().toJson(newPromo);
		// Entries are keyed by promotion name, so a payload with an existing name overwrites that
		// record.
		sp.edit().putString(promoname, jsonData).apply();
		break;
		
	    case 9:
		/**
		 * Request to clear promo cache.
		 */
		PromoHelper.clearPromoCache(context);
		// Clearing is delegated entirely; no notification is posted for codes 8, 9 or 11.
		break;
		
	    case 10:
		String link2 = bundle.getString("u");
		Intent intentToLaunch = new Intent(Intent.ACTION_VIEW, link2 != null ? Uri.parse(link2) : null);
		intentToLaunch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
			| Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		if (handleLocalAction && link2!=null) {
		    DataUtils.openUrl(context, link2);
		} else {
		    // Unlike the other cases, the request code here is fixed at 0. The title comes from
		    // "t" with no default.
		    PendingIntent browserPendingIntent = PendingIntent
			    .getActivity(context.getApplicationContext(), 0, intentToLaunch,
				    PendingIntent.FLAG_ONE_SHOT);
		    builder.setContentTitle(bundle.getString("t"));
		    builder.setSmallIcon(R.drawable.ic_stat_notification);
		    builder.setAutoCancel(true);
		    builder.setDefaults(Notification.DEFAULT_ALL);
		    builder.setContentIntent(browserPendingIntent);
		    builder.setPriority(NotificationCompat.PRIORITY_HIGH);
		    String shortMessage = bundle.getString("shm");
		    builder.setContentText(
			    shortMessage!=null?shortMessage:bundle.getString("m"));
		    builder.setStyle(new NotificationCompat.BigTextStyle().bigText(bundle.getString("m")));
		    notifyManager.notify(messageAction, builder.build());
		}
		break;

	    /**
	     * Remote values
	     */
	    case 11:
		// "vt" must be a numeric string; a missing or non-numeric value throws before any
		// preference is touched.
		int valueType  = Integer.parseInt(bundle.getString("vt"));
		/** Value type:  1: integer, 2: float, 3: boolean, 4: string, any other: remove */
		String valKey = bundle.getString("vk");
		String valGroup = bundle.getString("vg");
		Object valValue = bundle.get("vv");
		
		// "vg" names the preference file and "vk" the key inside it, so any group can be written.
		SharedPreferences.Editor valuePrefs = context.getSharedPreferences(valGroup, Context.MODE_PRIVATE).edit();
		switch (valueType) {
		case 1:
		    valuePrefs.putInt(valKey, Integer.parseInt(valValue.toString()));
		    break;
		    
		case 2:
		    valuePrefs.putFloat(valKey, Float.parseFloat(valValue.toString()));
		    break;
		    
		case 3:
		    // Booleans arrive as integer text: "0" stores false, and any other integer, such as
		    // "1" or "-2", stores true.
		    valuePrefs.putBoolean(valKey, Integer.parseInt(valValue.toString()) !=0);
		    break;
		    
		case 4:
		    valuePrefs.putString(valKey, valValue.toString());
		    break;
		    
		default:
		    // Any other type code deletes the key instead of writing it.
		    valuePrefs.remove(valKey);
		}
		// All branches share this single asynchronous apply; without it, no edit is saved.
		valuePrefs.apply();
		
		break;
	    }
	}
	return handleLocalAction;
    }
    
    /**
     * Compares dot-separated versions numerically part by part, treating missing parts as 0. So
     * "1.2" equals "1.2.0", and "1.10" is greater than "1.9". If any part is not an integer, it
     * falls back to String.compareTo, whose result can be any negative or positive number, not
     * only -1 or 1.
     */
    private static int compareVersions(String a, String b) {
	String[] pa = a.split("\\.");
	String[] pb = b.split("\\.");
	try {
	    for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
		int x = i < pa.length ? Integer.parseInt(pa[i].trim()) : 0;
		int y = i < pb.length ? Integer.parseInt(pb[i].trim()) : 0;
		if (x != y) return x < y ? -1 : 1;
	    }
	    return 0;
	} catch (NumberFormatException e) {
	    return a.compareTo(b);
	}
    }

    @Override
    public void onReceive(Context context, Intent intent) {
	// Broadcast delivery always uses notification mode, never opening targets directly.
	handleNotification(context, intent, false);
    }
}
