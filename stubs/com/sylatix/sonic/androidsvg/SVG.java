// Stand-in for the SVG document class bundled in the card-brand animation SDK (no registry serves the SDK):
// a recorded drawing that SVGImageView shows.
package com.sylatix.sonic.androidsvg;

import android.graphics.Picture;

public class SVG {
    public final Picture picture;

    public SVG(Picture picture) {
        this.picture = picture;
    }
}
