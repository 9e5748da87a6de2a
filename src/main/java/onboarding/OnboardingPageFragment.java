/*
 * Displays one onboarding slide picked by the "position" argument: an image, a title and a message
 * read from three parallel arrays at that index. createBinding inflates the layout, checks that
 * the three child views exist and keeps the binding. onViewCreated then fills those views, and a
 * resource id of 0 hides the matching text instead of setting it.
 */
package onboarding;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;

import app.binding.ListRowBinding;

import app.util2.BindingFragment;

public class OnboardingPageFragment extends BindingFragment {
    @StringRes
    public int[] messageIds;
    @StringRes
    public int[] titleIds;
    @DrawableRes
    public int[] slideImageIds;
    public ListRowBinding binding;

    public OnboardingPageFragment() {
        slideImageIds = new int[]{
                R.drawable.slide01,
                R.drawable.slide02,
                R.drawable.slide03,
                R.drawable.slide04,
        };
        titleIds = new int[]{
                R.string.congratulations,
                R.string.vales_one_million_businesses,
                R.string.vales_now_you_have_access,
                R.string.vales_we_grow_together,
        };
        // The fourth slide has no message. The 0 entry makes onViewCreated hide the subtitle. All
        // three arrays must keep the same length, since the same position indexes each.
        messageIds = new int[]{
                R.string.vales_now_you_can_accept_vales,
                R.string.vales_they_accept_vales,
                R.string.vales_users_and_money,
                0,
        };
    }

    @Override
    public ViewBinding createBinding() {
        View root = getLayoutInflater().inflate(R.layout.base_pager_fragment, null, false);
        // id is reassigned before each lookup, so after a failed lookup it names the first view
        // that was missing.
        int id = R.id.imgPagerFrag;
        ImageView iconImage = ViewBindings.findChildViewById(root, id);
        if (iconImage != null) {
            id = R.id.txtPagerMessage;
            TextView subtitleText = ViewBindings.findChildViewById(root, id);

            if (subtitleText != null) {
                id = R.id.txtPagerTitle;
                TextView titleText = ViewBindings.findChildViewById(root, id);

                if (titleText != null) {
                    // The layout's root must be a LinearLayout, or this cast throws.
                    ListRowBinding binding = new ListRowBinding((LinearLayout) root, iconImage, subtitleText, titleText);
                    this.binding = binding;
                    return binding;
                }
            }
        }
        // Reached only when a lookup returned null. The exception names that view's resource.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing "position" key reads as 0. A position outside 0 to 3 throws on the array
        // accesses below.
        int position = getArguments().getInt("position");
        binding.iconImage.setImageResource(slideImageIds[position]);
        int titleId = titleIds[position];
        if (titleId == 0) {
            // INVISIBLE keeps the view's space in the layout, so the other views do not shift
            // between slides.
            binding.titleText.setVisibility(View.INVISIBLE);
        } else {
            binding.titleText.setText(titleId);
        }
        int messageId = messageIds[position];
        if (messageId == 0) {
            binding.subtitleText.setVisibility(View.INVISIBLE);
        } else {
            binding.subtitleText.setText(messageId);
        }
    }
}
