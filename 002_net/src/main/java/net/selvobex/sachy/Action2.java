package net.selvobex.sachy;

public interface Action2 {
   void run();
}
