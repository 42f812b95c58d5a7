/*
 * Hosts the pattern-lock check screen: it inflates the pattern layout to fill this view, loads the
 * stored pattern into the shared PatternUtils.savedPattern, and hands input handling to a
 * PatternController given the pattern view, this view, the layout root and the message TextView.
 * Callers attach a PatternCheckListener through setCheckListener.
 */
package com.zallazo.writer.weight.lockpattern

import app.editor.actions.PlaceholderClickListener
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.zallazo.writer.R

@SuppressLint("ViewConstructor")
class LockPatternCheckView(context: Context): LinearLayout(context) {

	var listener: PatternCheckListener? = null
	var lock :Boolean = false

	init {
		val root = LayoutInflater.from(context).inflate(R.layout.ly_pattern, null, true) as LinearLayout
		root.setLayoutParams(LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
		root.setOnClickListener(PlaceholderClickListener(1))
		addView(root)
		// The !! makes construction fail if the layout has no pattern view.
		val patternLockView = root.findViewById<LockPatternView>(R.id.pattern)!!
		val textView = root.findViewById<TextView>(R.id.tvpattern)
		patternLockView.setPattern(LockPatternView.DisplayMode.DEFAULT)
		// The stored pattern is read under the finger_lock key before the controller is attached,
		// so it is set before any input reaches the controller.
		PatternUtils.savedPattern = PatternUtils.helper.getString("finger_lock")
		patternLockView.setOnPatternListener(PatternController(patternLockView, this, root, textView))
	}


	/* ------------------------------- Listeners ------------------------------- */
	fun setCheckListener(listener: PatternCheckListener) {
		this.listener = listener
	}

	interface PatternCheckListener {
		fun onPatternChecked(result: Boolean)
	}

	companion object {
		const val DEFAULT_FLAG = 0
	}
}
