/*
 * Keeps promotions as JSON strings in the BP_PROMOS preferences, keyed by promotion name, and
 * keeps downloaded images as files whose names start with "promo". showPromo opens as a dialog a
 * stored promotion of the requested type that still has showings left. A promotion without an
 * image is downloaded by cachePromoImage instead and shown on a later call. Each showing lowers
 * the stored counter.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.dialog.PromotionDialog;
import com.rentetor.rentetor.model.Promotion;
import com.rentetor.rentetor.utils.NetworkUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Set;

public class PromoHelper {



    public static void clearPromoCache(@NonNull Context context) {
        SharedPreferences preferences = context
                .getSharedPreferences("BP_PROMOS", Context.MODE_PRIVATE);
        preferences.edit().clear().apply();
        // Deletes only files that start with "promo", the prefix cachePromoImage gives its files;
        // listFiles returns null when the directory is missing or unreadable.
        File picturesDir = new File(AppConfig.picturesDir);
        File[] pictures = picturesDir.listFiles();
        if (null != pictures) {
            for (File x : pictures) {
                if (x.getName().startsWith("promo"))
                    x.delete();
            }
        }
    }

    public static void cachePromoImage(final Promotion promorion, final Context context) {
        final String url = String.format(ApiEndpoints.promoBaseUrl + "%s/a%s.jpg", promorion.getName(), AppConfig.densityBucket);
        // Network and file work run on a new thread, and nothing reports completion to the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream stream = NetworkUtils.openGetStream(url, null);
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    // RGB_565 uses two bytes per pixel and has no alpha, half the memory of
                    // ARGB_8888.
                    opt.inPreferredConfig = Bitmap.Config.RGB_565;
                    final Bitmap temp = BitmapFactory.decodeStream(stream, null, opt);
                    String path = AppConfig.picturesDir + "promo" + promorion.getName() + ".jpg";
                    FileOutputStream fos = new FileOutputStream(path);
                    temp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    fos.close();
                    stream.close();
                    SharedPreferences preferences = context
                            .getSharedPreferences("BP_PROMOS", Context.MODE_PRIVATE);
                    // Storing the path lets showPromo find the image; it also overwrites the
                    // stored JSON with this object's current counter.
                    promorion.setPath(path);
                    String stringObject = new Gson().toJson(promorion);
                    preferences.edit().putString(promorion.getName(), stringObject).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void showPromo(@NonNull Context ctx, @Nullable FragmentManager fm, int type) {
        if (null == fm || fm.isDestroyed()) return;
        // load promos
        ArrayList<Promotion> availablePromotions = new ArrayList<>();
        // Type 1 promotions are loaded only while LOGGED_IN is true; other types skip that check.
        if ((1 != type)
                || ctx.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE)
                .getBoolean("LOGGED_IN", false)) {
            Gson gson = new Gson();
            SharedPreferences preferences = ctx.getSharedPreferences("BP_PROMOS", Context.MODE_PRIVATE);
            Set<String> keySet = preferences.getAll().keySet();
            for (String key : keySet) {
                String stringObject = preferences.getString(key, "{}");
                try {
                    Promotion promorion = gson.fromJson(stringObject, Promotion.class);
                    // A missing name is sent to the catch below, which removes the entry just like
                    // one that failed to parse.
                    if (null == promorion.getName()) {
                        throw new RuntimeException("Fuck");
                    }
                    // A promotion qualifies only when its counter is positive and its type equals
                    // the requested type.
                    if (promorion.getCounter() > 0 && promorion.getPromoType() == type) {
                        availablePromotions.add(promorion);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    preferences.edit().remove(key).apply();
                }
            }
        }
        // getAll returns a Map with no defined order, so which qualifying promotion comes first is
        // not fixed.
        if (!availablePromotions.isEmpty()) {
            // just show first promo available
            Promotion promo = availablePromotions.get(0);
            if (fm.isDestroyed()) return;
            PromotionDialog dialog = null;
            int promoResId = PromotionDialog.DEFAULT_VALUE;
            int imgRes = promo.getSysResource();
            String imgUrl = promo.getPath();
            Bundle args = new Bundle();
            // A bundled resource id above 0 takes priority over a cached file path.
            if (imgRes > 0) {
                promoResId = imgRes;
                args.putInt("promoResourceImage", promoResId);
            } else if (imgUrl != null) {
                args.putString("promoPathImage", imgUrl);
            } else {
                // no image yet, download it in the background
                cachePromoImage(promo, ctx);
                // Nothing is shown on this call, and the counter stays unchanged.
                return;
            }
            args.putString("promoTitle", promo.getTitle());
            args.putString("promoURL", promo.getPromoURL());
            dialog = new PromotionDialog();
            dialog.setArguments(args);
            dialog.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
            if (dialog != null) {
                DialogUtils.showDialog(fm, dialog, "dialog");
                // Example: a counter of 2 allows two showings; after the second it is 0 and the
                // promotion no longer qualifies.
                promo.setCounter(promo.getCounter() - 1);
                SharedPreferences preferences = ctx.getSharedPreferences("BP_PROMOS", Context.MODE_PRIVATE);
                String stringObject = new Gson().toJson(promo);
                preferences.edit().putString(promo.getName(), stringObject).apply();
                // Because LOGGED_IN is cleared after any showing, another type 1 promotion needs
                // the flag set again.
                ctx.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE).edit().putBoolean("LOGGED_IN", false).apply();
            }
        }
    }
}
