/*
 * Fills a card with a document's name, description and image, and swaps the status image between a
 * photo loaded by Glide, a photo placeholder icon and a close icon. The card layout is inflated
 * into this view when the object is built, and every setter works through that binding, so the
 * setters can be called as soon as a constructor returns.
 */
package com.rentetor.rentetor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.documents.Document;
import com.google.android.material.card.MaterialCardView;

import app.binding.DocumentCardBinding;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.Glide;

public final class DocumentView extends CardView {

  /**
   * Field initializers run right after the superclass constructor, so both constructors inflate
   * and attach the card layout before their own checks run.
   */
  public DocumentCardBinding
      binding =
      DocumentCardBinding.inflate(LayoutInflater.from(getContext()), this, true);

  public DocumentView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Intrinsics.checkNotNullParameter(context, "context");
  }

  public final void setImgPath(String imgPath) {
      // A null path leaves whatever image is already shown.
      if (imgPath != null) {
        ImageView imageView = this.binding.docCardViewStatusImg;
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(imageView).load(imgPath).into(imageView);
    }
  }
  public final void setDocEnabled(boolean value) {
    MaterialCardView materialCardView = this.binding.rootView;
    Intrinsics.checkNotNullExpressionValue(materialCardView, "binding.root");
    materialCardView.setClickable(value);
    ImageView imageView = this.binding.docCardViewStatusImg;
    // Only the enabled branch resets the scale type; the disabled branch keeps the one set last,
    // such as CENTER_CROP after a loaded photo.
    if (value) {
      imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
      imageView.setImageResource(R.drawable.baseline_insert_photo_white_48);
       } else {
      imageView.setImageResource(R.drawable.ic_close_white_36dp);
    }
  }
  public final void setInfoFromDoc(Document document) {
    Intrinsics.checkNotNullParameter(document, "document");
    this.binding.docCardViewDocName.setText(document.name);
    this.binding.docCardViewDescription.setText(document.description);
    this.setImgPath(document.getImgPath());
  }

  public  final DocumentCardBinding getBinding$rentetor_rentetorProdGmsAsyncImagesRelease() {
    return this.binding;
  }



  public final void setBinding$rentetor_rentetorProdGmsAsyncImagesRelease(DocumentCardBinding
                                                                              binding2) {
    // A null binding throws here instead of being stored.
    Intrinsics.checkNotNullParameter(binding2, "<set-?>");
    this.binding = binding2;
  }

  public final void showPlaceholder() {
    ImageView imageView = this.binding.docCardViewStatusImg;
    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    imageView.setImageResource(R.drawable.baseline_insert_photo_white_48);
  }

  public DocumentView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Intrinsics.checkNotNullParameter(context, "context");
  }
}
