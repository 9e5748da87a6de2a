// Stand-in for Firebase's short-link service (the server that firebase-dynamic-links asks, through
// Play services, to shorten a long dynamic link), which can't be reached offline. It builds the
// short link from the long one it is given: the long link's domain prefix plus a code taken from
// the long link's SHA-256, so the same long link always gets the same short link.
package dynamiclinks;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;

public final class ShortLinkService {
    private ShortLinkService() {
    }

    /**
     * The short link for a long dynamic link such as
     * "https://paylinks.example/?link=https%3A%2F%2Fpagar.example%2Fabc&st=...".
     */
    public static Task<ShortDynamicLink> shorten(@NonNull Uri longLink) {
        String prefix = longLink.getScheme() + "://" + longLink.getAuthority();
        String path = longLink.getPath();
        if (path != null && !path.isEmpty() && !"/".equals(path)) {
            prefix += path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(longLink.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 5; i++) {
                code.append(String.format("%02x", digest[i]));
            }
            final Uri shortLink = Uri.parse(prefix + "/" + code);
            return Tasks.forResult(new ShortDynamicLink() {
                @Nullable
                @Override
                public Uri getShortLink() {
                    return shortLink;
                }

                @Nullable
                @Override
                public Uri getPreviewLink() {
                    return shortLink.buildUpon().appendQueryParameter("d", "1").build();
                }

                @NonNull
                @Override
                public List<? extends Warning> getWarnings() {
                    return Collections.emptyList();
                }
            });
        } catch (NoSuchAlgorithmException e) {
            return Tasks.forException(e);
        }
    }
}
