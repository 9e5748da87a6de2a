/*
 * Holds received byte values as Integers and cuts framed replies out of them. findFrame looks for
 * a complete frame with the wanted sequence and command and records where it starts and how long
 * it is; extractFrame then copies that frame, removes it and returns its body, so it must only
 * follow a findFrame that returned 1.
 */
package app.audio.link;

import java.util.Vector;

public class FrameBuffer {
   public Vector<Integer> bytes = new Vector<>();
   public int frameStart = 0;
   public int frameLength = 0;
   /**
    * Sequence value of the last command sent, set by FrameLink.transact.
    */
   public int sequenceByte = 0;

   public int[] extractFrame() {
      int currentFrameStart = this.frameStart;
      int framePrefixLength = this.frameLength;
      int[] frame = new int[framePrefixLength];

      for(int index = 0; index < framePrefixLength; ++index) {
         frame[index] = ((Integer)this.bytes.elementAt(currentFrameStart + index)).intValue();
      }

      int start = this.frameStart;
      framePrefixLength = this.frameLength;

      // Removing at the same index repeatedly works because each removal shifts the rest of the
      // frame down into that slot.
      for(int removed = 0; removed < framePrefixLength; ++removed) {
         this.bytes.remove(start);
      }

      // body length is stored little-endian in bytes 4 and 5, the body starts at byte 8
      int payloadLength = frame[5] << 8 | frame[4];
      int[] payload = new int[payloadLength];
      System.arraycopy(frame, 8, payload, 0, payload.length);
      return payload;
   }

   /**
    * A match needs 104 at offsets 0 and 6, the sequence at 3, the command at 7 and 22 as its last
    * value; its total length is the little-endian body length at offsets 4 and 5 plus 10. For
    * example body length 3 gives 13 values ending at i + 12. Returns 1 and records the frame, or 0
    * when no complete frame is present yet.
    */
   public int findFrame(int sequence, int command) {
      int size = this.bytes.size();
      if(size < 11) {
         return 0;
      }

      int last = size - 11 + 1;

      for(int i = 0; i <= last; ++i) {
         int first;
         int marker;
         int seq;
         int cmd;
         try {
            first = ((Integer)this.bytes.elementAt(i)).intValue();
            marker = ((Integer)this.bytes.elementAt(i + 6)).intValue();
            seq = ((Integer)this.bytes.elementAt(i + 3)).intValue();
            cmd = ((Integer)this.bytes.elementAt(i + 7)).intValue();
         } catch (Exception e) {
            // A read past the end counts as no frame, and the caller polls again.
            return 0;
         }

         if(first == 104 && marker == 104 && seq == sequence && cmd == command) {
            int lengthLow = ((Integer)this.bytes.elementAt(i + 4)).intValue();
            int lengthHigh = ((Integer)this.bytes.elementAt(i + 5)).intValue();
            int total = lengthLow | lengthHigh << 8;
            total = total + 2 + 6 + 2;
            if(i + total <= this.bytes.size()) {
               boolean valid;
               try {
                  int head = ((Integer)this.bytes.elementAt(i)).intValue();
                  int mid = ((Integer)this.bytes.elementAt(i + 6)).intValue();
                  int tail = ((Integer)this.bytes.elementAt(i + total - 1)).intValue();
                  valid = 104 == head && 104 == mid && 22 == tail;
               } catch (Exception e) {
                  e.printStackTrace();
                  valid = false;
               }

               if(valid) {
                  this.frameStart = i;
                  this.frameLength = total;
                  return 1;
               }
            }
         }
      }

      return 0;
   }
}
