// Stand-in for the card-brand animation SDK's play mode (no registry serves the SDK).
package com.sylatix.sonic.controller;

public enum SonicType {
    SOUND_AND_ANIMATION, ANIMATION_ONLY
}
