// Stand-in for the card-brand animation SDK's layout shape (no registry serves the SDK): where the arc
// background sits and how much margin the animation gets, each as a fraction of the view's width.
package com.sylatix.sonic.layoutdetector;

public interface Layout {
    float getDiameterConstant();

    float getLeftConstant();

    float getTopConstant();

    float getAnimationMargin();
}
