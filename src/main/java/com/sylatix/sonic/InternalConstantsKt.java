/*
 * Holds the raw resource ids of the forty sonic animation frames, in playback order, together with
 * their count. Both are fixed once, when the class loads.
 */
package com.sylatix.sonic;

import java.util.List;

import app.payment.ByteUtils;

public final class InternalConstantsKt {
   /**
    * The list follows the number in each name, not the id value. For example, artboard_10 has a
    * lower id than artboard_2, so sorting by id would misplace frames.
    */
   private static final List<Integer> frames = ByteUtils.toList(new Integer[]{R.raw.artboard_1, R.raw.artboard_2, R.raw.artboard_3, R.raw.artboard_4, R.raw.artboard_5, R.raw.artboard_6, R.raw.artboard_7, R.raw.artboard_8, R.raw.artboard_9, R.raw.artboard_10, R.raw.artboard_11, R.raw.artboard_12, R.raw.artboard_13, R.raw.artboard_14, R.raw.artboard_15, R.raw.artboard_16, R.raw.artboard_17, R.raw.artboard_18, R.raw.artboard_19, R.raw.artboard_20, R.raw.artboard_21, R.raw.artboard_22, R.raw.artboard_23, R.raw.artboard_24, R.raw.artboard_25, R.raw.artboard_26, R.raw.artboard_27, R.raw.artboard_28, R.raw.artboard_29, R.raw.artboard_30, R.raw.artboard_31, R.raw.artboard_32, R.raw.artboard_33, R.raw.artboard_34, R.raw.artboard_35, R.raw.artboard_36, R.raw.artboard_37, R.raw.artboard_38, R.raw.artboard_39, R.raw.artboard_40});
   private static final int noOfFrames;

   public static final List<Integer> getFrames() {
      return frames;
   }

   public static final int getNoOfFrames() {
      return noOfFrames;
   }

   static {
      // Static initialisers run in textual order, so frames is already filled here, and this
      // yields 40.
      noOfFrames = frames.size();
   }
}
