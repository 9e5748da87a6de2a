// Stand-in for the SVG image view bundled in the card-brand animation SDK (no registry serves the SDK): an
// ImageView that shows an SVG's drawing. The five-argument constructor is the one the SDK's view calls
// (context, attributes, style, defaults mask, marker).
package com.sylatix.sonic.androidsvg;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGImageView extends ImageView {

    public SVGImageView(Context context, AttributeSet attrs, int defStyle, int defaultsMask, Object marker) {
        super(context, attrs, defStyle);
    }

    public void setSVG(SVG svg) {
        setImageDrawable(new PictureDrawable(svg.picture));
    }
}
