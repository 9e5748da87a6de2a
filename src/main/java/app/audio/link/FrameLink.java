/*
 * Sends command frames over an OutputStream and waits for the matching reply to appear in a
 * FrameBuffer. transact stamps each command with a rolling sequence number, writes it and polls
 * findFrame every 50 ms for about 5 seconds; sendPoll, waitReady and readResponseData build on it
 * and judge the reply by its first body value.
 */
package app.audio.link;

import android.text.format.Time;

import java.io.IOException;
import java.io.OutputStream;

public class FrameLink {
   public Time clock = new Time();
   public FrameBuffer frameBuffer;
   public OutputStream output;
   /**
    * Next sequence number; only its low 8 bits are sent, so 256 goes out as 0.
    */
   public int sequence = 16;
   public int scopeLimit = 16;
   public int startSecond;
   public int commandSecond;

   public FrameLink(FrameBuffer frameBuffer, OutputStream outputStream) {
      this.output = outputStream;
      this.frameBuffer = frameBuffer;
   }

   /**
    * Repeats the info poll every 5 ms until it succeeds or more than 10 seconds have passed; each
    * poll can itself wait about 5 seconds, so the total can exceed 10.
    */
   public boolean waitReady() {
      this.clock.setToNow();
      this.startSecond = this.clock.second;

      while(true) {
         if(this.pollReady()) {
            return true;
         }

         try {
            Thread.sleep(5L);
         } catch (Exception e) {
            e.printStackTrace();
         }

         this.clock.setToNow();
         int currentSecond = this.clock.second;
         // Time.second runs 0 to 59, so a wrap is undone by adding 60: start 55 and now 3 give 63
         // - 55 = 8 seconds elapsed.
         if(currentSecond < this.startSecond) {
            currentSecond += 60;
         }

         if(currentSecond - this.startSecond > 10) {
            break;
         }
      }

      int ZERO = Defaults.ZERO;
      return false;
   }

   public boolean pollReady() {
      return this.sendPoll(false);
   }

   /**
    * Synchronized so the sequence number and the FrameBuffer's sequenceByte stay paired for one
    * command at a time. The caller's array is changed in place, which for the shared Commands
    * arrays persists. Returns the reply body, or three zeros on write failure or timeout.
    */
   public final synchronized int[] transact(int ... command) {
      int[] returnArray = new int[3];
      this.clock.setToNow();
      this.commandSecond = this.clock.second;

      try {
         command[3] = this.sequence & 255;
         this.frameBuffer.sequenceByte = command[3];
         ++this.sequence;

         for(int index = 0; index < command.length; ++index) {
            // OutputStream.write sends only the low 8 bits of each value.
            this.output.write(command[index]);
            Integer.toHexString(command[index]);
         }

         int ZERO = Defaults.ZERO;
      } catch (IOException e) {
         e.printStackTrace();
         return returnArray;
      }

      // wait up to about 5 seconds for the response frame matching the sequence and command byte
      while(true) {
         FrameBuffer fb = this.frameBuffer;
         if(fb.findFrame(fb.sequenceByte & 255, command[7]) > 0) {
            returnArray = this.frameBuffer.extractFrame();
            return returnArray;
         }

         this.clock.setToNow();
         int currentSecond = this.clock.second;
         if(currentSecond < this.commandSecond) {
            currentSecond += 60;
         }

         if(currentSecond - this.commandSecond > 5) {
            return returnArray;
         }

         try {
            Thread.sleep(50L);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   public int[] readResponseData() {
      int[] pollResponse = this.transact(Commands.cmdPollA);
      int[] responseData;
      // A reply whose first value is 2 yields the rest of its body; anything else, including the
      // three-zero timeout result, yields an empty array.
      if(pollResponse.length > 1 && pollResponse[0] == 2) {
         responseData = new int[pollResponse.length - 1];
         System.arraycopy(pollResponse, 1, responseData, 0, responseData.length);
      } else {
         int ZERO = Defaults.ZERO;
         responseData = new int[0];
      }

      return responseData;
   }

   public boolean sendPoll(boolean flag) {
      int[] pollResponse = flag?this.transact(Commands.cmdInfoPollAlt):this.transact(Commands.cmdInfoPoll);
      // Success means the reply body starts with 51; the all-zero timeout result counts as
      // failure.
      return pollResponse.length > 0 && pollResponse[0] == 51;
   }
}
