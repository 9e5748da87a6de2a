package host;

import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import dynamiclinks.ShortLinkService;

/** Firebase's short-link service is out of reach: its stand-in shortens the builder's long link. */
@Implements(DynamicLink.Builder.class)
public class ShadowDynamicLinkBuilder {

    @RealObject
    DynamicLink.Builder builder;

    @Implementation
    protected Task<ShortDynamicLink> buildShortDynamicLink() {
        return ShortLinkService.shorten(builder.buildDynamicLink().getUri());
    }
}
