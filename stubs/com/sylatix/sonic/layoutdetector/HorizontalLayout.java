// Stand-in for the card-brand animation SDK's layout for wide views (width/height 1.4 or more) (no registry serves the SDK).
package com.sylatix.sonic.layoutdetector;

public final class HorizontalLayout implements Layout {
    @Override
    public float getDiameterConstant() {
        return 0.5f;
    }

    @Override
    public float getLeftConstant() {
        return 0.25f;
    }

    @Override
    public float getTopConstant() {
        return 0.05f;
    }

    @Override
    public float getAnimationMargin() {
        return 0.25f;
    }
}
