/*
 * Snaps the text-size seek bar to one of four stops (0, 35, 65 and 100) when the user lets go,
 * then calls performClick on the label that matches the chosen stop.
 */
package com.uu.uuzixun.activity.home.helper;

import android.widget.SeekBar;
import android.widget.TextView;

class ThemeSeekBarListener implements SeekBar.OnSeekBarChangeListener {


	final TextView smallLabel ;

	final TextView mediumLabel ;

	final TextView largeLabel;

	final TextView  slargeLabel;
	final UserCenterFragment owner ;

	ThemeSeekBarListener(UserCenterFragment owner ,TextView smallLabel ,TextView mediumLabel ,TextView largeLabel , TextView  slargeLabel ) {
		this.owner = owner ;
		this.smallLabel = smallLabel ;
		this.mediumLabel = mediumLabel ;
		this.largeLabel = largeLabel ;
		this.slargeLabel = slargeLabel ;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean isTouched) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int progress = seekBar.getProgress();
		// The cut-off points are 25, 55 and 85. For example, 58 snaps to 65 and clicks the large
		// label, and 20 snaps to 0. A progress of exactly 35 or 65 matches no branch, so nothing
		// is set or clicked.
		if (progress < 35) {
			if (progress < 25) {
				seekBar.setProgress(0);
				smallLabel.performClick();
			} else {
				seekBar.setProgress(35);
				mediumLabel.performClick();
			}
		} else if (progress > 35 && progress < 65) {
			if (progress > 55) {
				seekBar.setProgress(65);
				largeLabel.performClick();
			} else {
				seekBar.setProgress(35);
				mediumLabel.performClick();
			}
		} else if (progress > 65) {
			if (progress > 85) {
				seekBar.setProgress(100);
				slargeLabel.performClick();
			} else {
				seekBar.setProgress(65);
				largeLabel.performClick();
			}
		}
	}
}
