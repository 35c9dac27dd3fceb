package net.selvobex.sachy;

import java.io.IOException;
import java.io.OutputStream;

final class EngineStopper implements Runnable {
   private final Process process;
   private final OutputStream stdin;

   public EngineStopper(Process process) {
      this.process = process;
      this.stdin = process.getOutputStream();
   }

   @Override
   public final void run() {
      try {
         String command = StringTable.get("vuvWO1&@@");
         this.stdin.write((command + "\n").getBytes());
         this.stdin.flush();
         // give the engine a minute to exit on its own before it is destroyed
         Thread.sleep(60000L);
         // exitValue throws IllegalThreadStateException while the engine is still running, and the
         // catch then destroys it. A failed write or an interrupt also destroys it.
         this.process.exitValue();
      } catch (IOException | InterruptedException | IllegalThreadStateException e) {
         this.process.destroy();
      }

   }
}
