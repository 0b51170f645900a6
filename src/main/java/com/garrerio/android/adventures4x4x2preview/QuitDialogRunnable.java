/*
 * Builds the quit confirmation with one of five titles and, chosen separately, one of five
 * messages, giving 25 combinations. Back presses and outside taps cannot dismiss it, so the user
 * must pick Quit, which ends the activity, or Back to game, which closes the dialog.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.app.AlertDialog;

import java.util.Random;

final class QuitDialogRunnable implements Runnable {
   final MainMenuScene2 scene;
   QuitDialogRunnable(MainMenuScene2 scene) {
      this.scene = scene;
   }

   @Override
   public final void run() {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.scene.activity);
      Random random = new Random();
      String message;
      // nextInt(5) yields 0 to 4, so the value 4 falls through to the default title, and likewise
      // for the message below.
      switch(random.nextInt(5)) {
      case 0:
         builder.setTitle("Return to the daily grind?");
         break;
      case 1:
         builder.setTitle("Leaving already?");
         break;
      case 2:
         builder.setTitle("Too tough for you?");
         break;
      case 3:
         builder.setTitle("Pit stop time huh?");
         break;
      default:
         builder.setTitle("Need a break?");
      }

      switch(random.nextInt(5)) {
      case 0:
         message = "If you answer yes, then you won\'t be playing the game.  Was this really what you intended?";
         break;
      case 1:
         message = "It seems that you might have accidentally pressed the back button.  This will quit the game.  Is that what you wanted to do?";
         break;
      case 2:
         message = "Surely there\'s time for just one more level.  But I guess if you\'re about to run out of battery then you should exit.  Is that what you want?";
         break;
      case 3:
         message = "Hope you had fun, come back soon";
         break;
      default:
         message = "Are you sure you want to give up already and return to reality?";
      }

      // Each listener gets this runnable so it can reach the scene and its activity.
      builder.setMessage(message).setCancelable(false).setNegativeButton("Quit", new QuitClickListener(this)).setPositiveButton("Back to game", new CancelClickListener(this));
      builder.create().show();
   }
}
