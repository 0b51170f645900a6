/*
 * Runnable that builds and shows a Dialog whose title, message and two button labels depend on an
 * integer mode: modes 3, 2 and 1 each pick their own set, and any other value gets a default set.
 * The content is a vertical layout holding the centered message, an action button and a button
 * that only closes the dialog.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.app.Dialog;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

final class UnlockDialog2 implements Runnable
{
	final LevelButton menu;
	
	@Override
    public final void run()
	{
		// The dialog is created on the scene's activity, and every view below uses that same
		// activity as its context.
		Dialog d = new Dialog(this.menu.group.scene.activity);
		// All four switches on mode treat any value other than 3, 2 or 1 alike; for example, mode
		// 0 or 7 gives the unlock-full-game title and texts.
		switch(mode)
		{
		case 3:
			d.setTitle("Like us on facebook");
			break;
		case 2:
			d.setTitle("Rate 4x4 Adventures");
			break;
		case 1:
			d.setTitle("Try Slippery Sid");
			break;
		default:
			d.setTitle("Unlock Full Game");
		}
		
		LinearLayout l = new LinearLayout(this.menu.group.scene.activity);
		l.setOrientation(LinearLayout.VERTICAL);
		
		TextView t = new TextView(this.menu.group.scene.activity);
		
		switch(mode)
		{
		case 3:
			t.setText("Spread the word that 4x4 adventures is a fun game\n"
					+ "by liking and commenting about it on facebook and\n"
					+ "we'll give you even more free trails!\n\n"
					+ "(game needs restart to complete unlock process)\n");
			break;
		case 2:
			t.setText("Take a moment to rate 4x4 adventures and we'll\n"
					+ "reward you with these extra trails for free.\n\n"
					+ "The more people that rate us highly, the more\n"
					+ "levels we can add.\n\n"
					+ "(game needs restart to complete unlock process)\n");
			break;
		case 1:
			t.setText("Try out the original Slippery Sid snow tubing\n"
					+ "game and unlock these extra free trails.\n\n"
					+ "(game needs restart to complete unlock process)\n");
			break;
		default:
			t.setText("Purchase the full game to access these trails, plus added fun bonus features.\n");
		}
		
		t.setGravity(Gravity.CENTER_HORIZONTAL);
		
		l.addView(t);
		

		Button b1 = new Button(this.menu.group.scene.activity);
		// Each listener receives d, so its click can close this dialog after acting.
		switch(mode)
		{
		case 3:
			b1.setOnClickListener(new FacebookClickListener(this, d));
			break;
		case 2:
			b1.setOnClickListener(new RateClickListener(this, d));
			break;
		case 1:
			b1.setOnClickListener(new DownloadClickListener(this, d));
			break;
		default:
			b1.setOnClickListener(new FacebookClickListener(this, d));
		}
		switch(mode)
		{
		case 3:
			b1.setText("Of course I'll like it, take me there now");
			break;
		case 2:
			b1.setText("Of course I'll rate the game, take me to the product page");
			break;
		case 1:
			b1.setText("That sounds like fun, take me to the download page");
			break;
		default:
			b1.setText("Yes please, I just have to have more");
		}
		l.addView(b1);
		
		
        // The second button's listener only closes the dialog, whatever the mode.
        Button b2 = new Button(this.menu.group.scene.activity);
        b2.setOnClickListener(new DismissClickListener(this, d));
        switch(mode)
        {
        case 3:
        	b2.setText("I just have to go sign up first, then I'll do it");
        	break;
        case 2:
        	b2.setText("When I can pull myself away from the game I'll do that");
        	break;
        case 1:
        	b2.setText("Too busy driving right now, I'll try that later");
        	break;
        default:
        	b2.setText("Not right now, I'm still loving the free stuff");
        }
        l.addView(b2);
        
		
		// Setting the layout before show() makes the dialog open already holding the message and
		// both buttons.
		d.setContentView(l);
		
		d.show();
	}

    /**
     * Set once in the constructor and read by every switch in run(), so one instance always shows
     * the same variant.
     */
    private final int mode;


	UnlockDialog2(LevelButton level, int modeID)
	{
		this.menu = level;
		this.mode = modeID;
	}
}
