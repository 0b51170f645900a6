/*
 * Runnable that builds and shows a scrolling "Gameplay Stats" dialog from two caller-supplied
 * arrays. Distances come from a float array and are formatted through
 * MainMenuScene.formatDistance. Counts come from a long array and are shown raw, while durations
 * from the same array go through formatTime. The views are created here, so the task has to run on
 * a thread that can create Android views, normally the UI thread. A Close button dismisses the
 * dialog through StatsCloseListener.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

final class GameplayStatsTask implements Runnable {
	/**
	 * The arrays are held as given, not copied. distances needs at least 4 entries and times at
	 * least 19, or run() throws ArrayIndexOutOfBoundsException.
	 */
	GameplayStatsTask(MainMenuScene mainMenuScene, float[] distances, long[] times) {
		this.menu = mainMenuScene;
		this.distances = distances;
		this.times = times;
	}

	public final void run() {
		Dialog dialog = new Dialog(this.menu.activity);
		dialog.setTitle("Gameplay Stats");
		// The root stacks the scrolling stats area above a horizontal row that holds the Close
		// button.
		LinearLayout rootLayout = new LinearLayout(this.menu.activity);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		ScrollView scrollView = new ScrollView(this.menu.activity);
		rootLayout.addView(scrollView);
		LinearLayout buttonLayout = new LinearLayout(this.menu.activity);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		rootLayout.addView(buttonLayout);
		// A ScrollView takes only one direct child, so all stat lines go into this inner vertical
		// layout.
		LinearLayout statsLayout = new LinearLayout(this.menu.activity);
		statsLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(statsLayout);
		TextView textView = new TextView(this.menu.activity);
		// distances is read as follows: index 0 is total distance, 3 is distance with Sid, 2 is
		// distance with Cindy, and 1 is height travelled.
		textView.setText("Distance driven total:"
				+ MainMenuScene.formatDistance(this.distances[0]));
		statsLayout.addView(textView);
		textView = new TextView(this.menu.activity);
		textView
				.setText("Distance driven with Sid:"
						+ this.menu.formatDistance(this.distances[3]));
		statsLayout.addView(textView);
		textView = new TextView(this.menu.activity);
		textView.setText("Distance driven with Cindy:"
				+ this.menu.formatDistance(this.distances[2]));
		statsLayout.addView(textView);
		textView = new TextView(this.menu.activity);
		textView.setText("Height travelled:"
				+ this.menu.formatDistance(this.distances[1]));
		statsLayout.addView(textView);
		textView = new TextView(this.menu.activity);
		// Indexes 0 to 4 of times are plain counts (medals, failed levels and trophies), printed
		// with String.valueOf. For example, 7 shows as "Gold medals:7".
		textView.setText("Gold medals:" + String.valueOf(this.times[0]));
		statsLayout.addView(textView);
		textView = new TextView(this.menu.activity);
		textView.setText("Silver medals:" + String.valueOf(this.times[1]));
		statsLayout.addView(textView);
		textView = new TextView(this.menu.activity);
		textView.setText("Bronze medals: " + String.valueOf(this.times[2]));
		statsLayout.addView(textView);
		textView = new TextView(this.menu.activity);
		textView.setText("Failed levels (medal):" + String.valueOf(this.times[3]));
		statsLayout.addView(textView);
		textView = new TextView(this.menu.activity);
		textView.setText("Challenge trophies won:" + String.valueOf(this.times[4]));
		statsLayout.addView(textView);
		textView = new TextView(this.menu.activity);
		// The trophy-failure count is read from index 18, out of sequence with its neighbours.
		// Indexes 6 and 7 are never read.
		textView.setText("Failed levels (trophy):" + String.valueOf(this.times[18]));
		statsLayout.addView(textView);
		textView = new TextView(this.menu.activity);
		// Indexes 5, 8 and 9 hold driving durations, so they go through formatTime instead of
		// being printed raw.
		textView.setText("Time driving:"
				+ this.menu.formatTime(this.times[5]));
		statsLayout.addView(textView);
		textView = new TextView(this.menu.activity);
		textView.setText("Time driving Sid:"
				+ this.menu.formatTime(this.times[8]));
		statsLayout.addView(textView);
		textView = new TextView(this.menu.activity);
		textView.setText("Time driving Cindy:"
				+ this.menu.formatTime(this.times[9]));
		statsLayout.addView(textView);
		textView = new TextView(this.menu.activity);
		// Indexes 10 to 17 are again raw counts: breakdowns, accessories, cargo, flags, and money
		// earned and spent.
		textView.setText("Engines blown:" + String.valueOf(this.times[10]));
		statsLayout.addView(textView);
		textView = new TextView(this.menu.activity);
		textView.setText("Diffs busted:" + String.valueOf(this.times[11]));
		statsLayout.addView(textView);
		textView = new TextView(this.menu.activity);
		textView.setText("Axles broken:" + String.valueOf(this.times[12]));
		statsLayout.addView(textView);
		textView = new TextView(this.menu.activity);
		textView.setText("Accessories used:"
				+ String.valueOf(this.times[13]));
		statsLayout.addView(textView);
		textView = new TextView(this.menu.activity);
		textView.setText("Cargo delivered:"
				+ String.valueOf(this.times[14]));
		statsLayout.addView(textView);
		textView = new TextView(this.menu.activity);
		textView.setText("Flags passed:" + String.valueOf(this.times[15]));
		statsLayout.addView(textView);
		textView = new TextView(this.menu.activity);
		textView.setText("Money earned:" + String.valueOf(this.times[16]));
		statsLayout.addView(textView);
		textView = new TextView(this.menu.activity);
		textView.setText("Money spent:" + String.valueOf(this.times[17]));
		statsLayout.addView(textView);
		Button closeButton = new Button(this.menu.activity);
		closeButton.setOnClickListener(new StatsCloseListener(this, dialog));
		closeButton.setText("Close");
		buttonLayout.addView(closeButton);
		// The content view is set before show() so the dialog opens already filled.
		dialog.setContentView(rootLayout);
		dialog.show();
	}

	final MainMenuScene menu;
	private final float[] distances;
	private final long[] times;
}
