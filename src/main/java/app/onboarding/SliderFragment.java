/*
 * Shows one onboarding page: an image and a label picked by index from two resource arrays.
 * createBinding inflates the page layout and wraps it in an IconLabelBinding. onViewCreated reads
 * the position and both array resource ids from the fragment arguments, then fills the label and
 * the image from them.
 */
package app.onboarding;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.IconLabelBinding;
import app.util2.BindingFragment;

import com.rentetor.rentetor.R;

public final class SliderFragment extends BindingFragment {
  
  @Override
  public ViewBinding createBinding() {
    
    View rootView = getLayoutInflater().inflate(
      R.layout.generic_slider_fragment, null, false);
    
    // id tracks the view being looked up, so the exception below names the first missing one; if
    // pager_image is found but pager_label is not, the message names pager_label.
    int id = R.id.pager_image;
    
    AppCompatImageView pagerImage = ViewBindings.findChildViewById(rootView, R.id.pager_image);
    
    if (pagerImage != null) {
      
      id = R.id.pager_label;
      
      TextView pagerLabel = ViewBindings.findChildViewById(rootView, R.id.pager_label);
      
      if (pagerLabel != null) {
        
        return new IconLabelBinding((LinearLayout) rootView, pagerImage, pagerLabel);
        
      }
    }
    
    String missingId = rootView.getResources().getResourceName(id);
    
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  
  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    
    super.onViewCreated(view, savedInstanceState);
    
    Integer position = null;
    
    Bundle arguments = getArguments();
    
    if (arguments != null) {
      
      // Bundle.getInt returns 0 when the key is absent, so a missing position selects the first
      // entry.
      position = arguments.getInt("position");
      
    }
    
    Resources resources = getResources();
    
    Integer labels = null;
    
    Bundle args = getArguments();
    
    if (args != null) {
      
      // labels and images hold resource ids of a string array and a typed array, not counts.
      labels = args.getInt("labels");
      
    }
    
    String[] labelsArr = resources.getStringArray(labels);
    
    resources = getResources();
    
    Integer images = null;
    
    Bundle arguments1 = getArguments();
    
    if (arguments1 != null) {
      
      images = arguments1.getInt("images");
      
    }
    
    TypedArray imagesTypedArray = resources.obtainTypedArray(images);
    
    if (position != null) {
      
      int pos = position;
      
      IconLabelBinding viewBinding = (IconLabelBinding) this.binding;
      
      if (viewBinding != null) {
        
        TextView pagerLabel = viewBinding.label;
        
        if (pagerLabel != null) {
          
          // pos must be within the label array's length, or the array index throws.
          pagerLabel.setText(labelsArr[pos]);
          
        }
      }
      
      viewBinding = (IconLabelBinding) this.binding;
      
      if (viewBinding != null) {
        
        AppCompatImageView pagerImage = viewBinding.icon;
        
        if (pagerImage != null) {
          
          // getResourceId returns the default -1 when the entry at pos is not a resource
          // reference.
          int resId = imagesTypedArray.getResourceId(pos, -1);
          
          pagerImage.setImageResource(resId);
          
        }
      }
    }
    
    // A TypedArray must be recycled after use; here that happens once both the label and image
    // lookups are done.
    imagesTypedArray.recycle();
    
  }
}
