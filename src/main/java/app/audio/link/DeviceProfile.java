/*
 * Static device facts and audio tuning shared with AudioCardChannel: build brand and model, an
 * optional context and volume override, the audioControl flag and four decoder parameter rows.
 * adjustVolume sets the music stream to a level out of 10, either chosen from brand and model or
 * taken from volumeOverride, and needs context to be set first.
 */
package app.audio.link;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

public class DeviceProfile {
   public static String model = Build.MODEL;
   public static String brand = Build.BRAND;
   public static Context context = null;
   /**
    * Empty means no override; a non-empty value is parsed as an integer and treated as a level out
    * of 10.
    */
   public static String volumeOverride = "";
   /**
    * Copied by AudioCardChannel.l() into its flag l, which decides whether a BassBoost is
    * attached; l() clears it for one device branch.
    */
   public static boolean audioControl = true;
   /**
    * Rows selected by index 0 to 3 in AudioCardChannel.l() and sent whole to the kernel as its
    * config.
    */
   public static byte[][] configs = new byte[][]{{(byte)9, (byte)1, (byte)18, (byte)1, (byte)0, (byte)127, (byte)32, (byte)2, (byte)9, (byte)16}, {(byte)9, (byte)1, (byte)18, (byte)1, (byte)0, (byte)3, (byte)3, (byte)2, (byte)9, (byte)16}, {(byte)9, (byte)1, (byte)18, (byte)1, (byte)1, (byte)127, (byte)127, (byte)2, (byte)9, (byte)16}, {(byte)18, (byte)1, (byte)36, (byte)1, (byte)0, (byte)127, (byte)127, (byte)4, (byte)18, (byte)32}};

   /**
    * Returns false without a context, otherwise true after setting the music stream (3) volume.
    */
   public static boolean adjustVolume() {
      if(context == null) {
         return false;
      } else {
         AudioManager audioManager = (AudioManager)context.getSystemService("audio");
         int maxVolume = audioManager.getStreamMaxVolume(3);
         audioManager.getStreamVolume(3);
         // volume level on a scale of 0 to 10
         int level = 0;
         // Table path used when no override is set: a brand default is chosen first.
         if("".equals(volumeOverride) || volumeOverride == null) {
            if(!brand.toUpperCase().equals("MOTO") && !brand.toUpperCase().equals("MOTO_RTEU") && !brand.toLowerCase().equals("motorola")) {
               if(brand.toLowerCase().equals("google")) {
                  level = 8;
               } else if(brand.toLowerCase().equals("samsung")) {
                  if(model.equals("OMAP_SS")) {
                     level = 6;
                  } else if(model.equals("GT-N7000")) {
                     level = 8;
                  } else if(!model.equals("GT-N7100") && !model.equals("GT-S5570") && !model.equals("SM-N9008")) {
                     if(model.equals("SM-N9109W")) {
                        level = 8;
                     } else {
                        level = 9;
                     }
                  } else {
                     level = 10;
                  }
               } else if(brand.toUpperCase().equals("ZTE")) {
                  if(!model.equals("ZTE U970") && !model.equals("ZTE U930")) {
                     level = 6;
                  } else {
                     level = 4;
                  }
               } else if(brand.toUpperCase().equals("LENOVO")) {
                  if(model.equals("Lenovo A366t")) {
                     level = 10;
                  } else if(model.equals("Lenovo A66t")) {
                     level = 8;
                  } else {
                     level = 9;
                  }
               } else if(brand.toLowerCase().equals("coolpad")) {
                  if(!model.equals("Coolpad W706")) {
                     level = 10;
                  } else {
                     level = 8;
                  }
               } else if(brand.toLowerCase().equals("alps")) {
                  level = 8;
               } else if(brand.toLowerCase().equals("xiaomi")) {
                  model.startsWith("MI 1S");
                  level = 8;
               } else if(brand.toLowerCase().equals("lge")) {
                  level = 10;
               } else if(brand.toLowerCase().equals("huawei")) {
                  if(model.equals("PE-TL20")) {
                     level = 9;
                  } else {
                     level = 10;
                  }
               } else if(brand.toLowerCase().equals("honor") && model.equals("Che1-CL20")) {
                  level = 8;
               } else {
                  level = 10;
               }
            } else {
               level = 4;
            }

            // These model checks run after the brand choice and replace it regardless of brand;
            // models not listed keep the brand level.
            if(!model.equals("U9200")) {
               if(model.equals("LG-P970")) {
                  level = 10;
               } else if(!model.equals("HUAWEI T8600")) {
                  if(model.equals("C8500")) {
                     level = 8;
                  } else if(model.equals("MT887")) {
                     level = 4;
                  }
               } else {
                  level = 4;
               }
            } else {
               level = 8;
            }
         } else {
            // A non-numeric override throws NumberFormatException out of this method.
            level = Integer.parseInt(volumeOverride);
         }

         // Integer scaling of the level to the stream range, e.g. level 9 with a maximum of 15
         // gives 135 / 10 = 13.
         int targetVolume = level * maxVolume / 10;
         if(targetVolume != audioManager.getStreamVolume(3)) {
            // Flag 4 asks the system to play a sound on the change; the call is skipped when the
            // volume already matches.
            audioManager.setStreamVolume(3, targetVolume, 4);
         }

         return true;
      }
   }
}
