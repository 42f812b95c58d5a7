/*
 * Checks, clears or creates a lock pattern, depending on the integer type extra read in initView.
 * Type 0 compares the drawn pattern with the stored one and finishes on a match. Type 2 does the
 * same, but also clears the stored pattern and turns the lock off. Any other type caches a first
 * draw of at least four cells and compares the next draw with it; with type 1, a matching second
 * draw is encoded and saved. The first draw stays in patternCache until the activity is destroyed.
 */
package com.zallazo.writer.modules.others;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

import app.base.BaseVbActivity;
import binding.GestureBinding;
import app.media.SettingsStore;
import app.textinput.ClickHandler;

import com.zallazo.writer.R;
import com.zallazo.writer.weight.lockpattern.LockPatternIndicator;
import com.zallazo.writer.weight.lockpattern.LockPatternView;
import com.zallazo.writer.weight.lockpattern.LockPatternView.Cell;
import com.zallazo.writer.weight.lockpattern.PatternUtils;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class PatternActivity extends BaseVbActivity {
	/**
	 * Pairs each feedback message with its text color; only CONFIRMERROR uses the warning color.
	 */
	public enum PatternStatus {
		DEFAULT(R.string.create_gesture_default, R.color.text_lightgrey),
		CORRECT(R.string.create_gesture_correct, R.color.text_lightgrey),
		LESSERROR(R.string.create_gesture_less_error, R.color.text_lightgrey),
		CONFIRMERROR(R.string.create_gesture_confirm_error, R.color.text_warning),
		CONFIRMCORRECT(R.string.set_success, R.color.text_lightgrey);

		private final int colorId;
		private final int strId;

		PatternStatus(int strId, int colorId) {
			this.strId = strId;
			this.colorId = colorId;
		}

		public int getColorId() {
			return this.colorId;
		}

		public int getStrId() {
			return this.strId;
		}
	}

	public static final int DEFAULT_TYPE = 0;

	public int type;

	public List<? extends Cell> patternCache;

	public final LockPatternView.OnPatternListener listener = new LockPatternView.OnPatternListener() {
		@Override
		public void onPatternCleared() {
			GestureBinding binding = (GestureBinding) getActBinding();
			// Cancels any pending clearTask posted on the pattern view before resetting the view
			// to the default display.
			binding.patternView.removeCallbacks(binding.patternView.clearTask);
			binding.patternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
		}

		// Applies the status's message and color, then its view changes. CONFIRMCORRECT stores the
		// pattern only for type 1. CORRECT either finishes, or shows the reset button and the
		// cached pattern, or checks the pattern for type 2.
		public final void showStatus(@NonNull PatternStatus status, ArrayList<Cell> pattern) {
			int color = getResources().getColor(status.getColorId());
			((GestureBinding) getActBinding()).messageView.setTextColor(color);
			((GestureBinding) getActBinding()).messageView.setText(status.getStrId());
			switch (status) {
				case DEFAULT:
					((GestureBinding) getActBinding()).patternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
					((GestureBinding) getActBinding()).resetView.setVisibility(View.INVISIBLE);
					break;
				case CONFIRMCORRECT:
					if (type == 1) {
						String str = PatternUtils.encodePattern(pattern);
						Intrinsics.checkNotNullExpressionValue(str, "patternToAesString(cells)");
						SettingsStore settingsStore = PatternUtils.helper;
						settingsStore.putString("finger_lock", str);
						settingsStore.putBoolean("pattern_lock_open", true);
						// -1 equals Activity.RESULT_OK, so the caller sees success.
						setResult(-1);
						finish();
					}
					break;
				case CORRECT:
					if (type == 0) {
						setResult(-1);
						finish();
					} else if (type != 2) {
						((GestureBinding) getActBinding()).resetView.setVisibility(View.VISIBLE);
						if (patternCache != null) {
							((GestureBinding) getActBinding()).indicator.setIndicator((List<Cell>) patternCache);
						}
						((GestureBinding) getActBinding()).patternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
					} else if (PatternUtils.matchesPattern(pattern)) {
						SettingsStore settingsStore2 = PatternUtils.helper;
						settingsStore2.putBoolean("pattern_lock_open", false);
						settingsStore2.putString("finger_lock", "");
						setResult(-1);
						finish();
					} else {
						((GestureBinding) getActBinding()).patternView.setPattern(LockPatternView.DisplayMode.ERROR);
						((GestureBinding) getActBinding()).patternView.clearAfterDelay();
					}
					break;
				// Shows the wrong pattern in error mode, then lets the view clear itself after its
				// delay.
				case CONFIRMERROR:
					((GestureBinding) getActBinding()).patternView.setPattern(LockPatternView.DisplayMode.ERROR);
					((GestureBinding) getActBinding()).patternView.clearAfterDelay();
					break;
				case LESSERROR:
					((GestureBinding) getActBinding()).patternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
					break;
			}
		}

		@Override
		public void onPatternDetected(ArrayList pattern) {
			Intrinsics.checkNotNullParameter(pattern, "pattern");
			PatternStatus status;
			// The check modes reload the stored pattern into PatternUtils.savedPattern before each
			// matchesPattern call.
			if (type == 0 || type == 2) {
				SettingsStore settingsStore = PatternUtils.helper;
				PatternUtils.savedPattern = settingsStore.getString("finger_lock");
				if (PatternUtils.matchesPattern(pattern)) {
					if (type == 0) {
						setResult(-1);
						finish();
					} else if (type == 2) {
						// Type 2 turns the lock off and blanks the stored pattern before the
						// shared finish below.
						settingsStore.putBoolean("pattern_lock_open", false);
						settingsStore.putString("finger_lock", "");
					}
					setResult(-1);
					finish();
					return;
				}
				// A wrong pattern in a check mode is shown as an error, and the activity stays
				// open for another try.
				status = PatternStatus.CONFIRMERROR;
				showStatus(status, pattern);
				return;
			}

			List<? extends Cell> cache = patternCache;
			if (cache == null) {
				// On the first draw in create mode, a pattern of 4 or more cells is copied into
				// patternCache; for example, 3 cells gives LESSERROR and nothing is cached.
				if (pattern.size() >= 4) {
					patternCache = new ArrayList<Cell>(pattern);
					status = PatternStatus.CORRECT;
				} else {
					status = PatternStatus.LESSERROR;
				}
			} else {
				// List equality compares the cells in order, so the same cells drawn in a
				// different order count as a mismatch.
				if (Intrinsics.areEqual(cache, pattern)) {
					// For type 1, showStatus saves the encoded pattern and finishes; the lines
					// below set the result and finish for every create type.
					showStatus(PatternStatus.CONFIRMCORRECT, pattern);
					setResult(-1);
					finish();
					return;
				}
				// A differing second draw keeps the first cached pattern, so the next draw is
				// compared with it again.
				status = PatternStatus.CONFIRMERROR;
			}

			showStatus(status, pattern);
		}
	};

	@NonNull
	@Override
	public ViewBinding createActBinding() {
		LayoutInflater layoutInflater = getLayoutInflater();
		ViewGroup container = getBaseVb().contentContainer;
		View view = layoutInflater.inflate(R.layout.act_gesture, container, false);
		container.addView(view);
		// id tracks the view being looked up, so the exception names the first missing child; for
		// example, a missing messageTv leaves id at R.id.messageTv.
		int id = R.id.center;
		if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.center) != null) {
			id = R.id.lockPatterIndicator;
			LockPatternIndicator indicator = (LockPatternIndicator) ViewBindings.findChildViewById(view, R.id.lockPatterIndicator);
			if (indicator != null) {
				id = R.id.lockPatternView;
				LockPatternView patternView = (LockPatternView) ViewBindings.findChildViewById(view, R.id.lockPatternView);
				if (patternView != null) {
					id = R.id.messageTv;
					TextView messageView = (TextView) ViewBindings.findChildViewById(view, R.id.messageTv);
					if (messageView != null) {
						id = R.id.resetBtn;
						TextView resetView = (TextView) ViewBindings.findChildViewById(view, R.id.resetBtn);
						if (resetView != null) {
							return new GestureBinding((RelativeLayout) view, indicator, patternView, messageView, resetView);
						}
					}
				}
			}
		}
		String resourceName = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	public void initView() {
		super.initView();
		// When the intent has no extra, type defaults to 0, the check-and-finish mode.
		this.type = getIntent().getIntExtra("type", 0);
		getBaseVb().tbBack.setVisibility(View.VISIBLE);
		getBaseVb().tbTitle.setText(getString(R.string.pattern_encrypt));
		((GestureBinding) getActBinding()).resetView.setOnClickListener(new ClickHandler(8, this));
		((GestureBinding) getActBinding()).patternView.setOnPatternListener(listener);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Releases the cached first draw along with the activity.
		this.patternCache = null;
	}
}
