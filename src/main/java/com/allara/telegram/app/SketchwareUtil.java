package com.allara.telegram.app;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.util.Random;

public class SketchwareUtil {
	
	public static void showMessage(Context _context, String _s) {
		Toast.makeText(_context, _s, Toast.LENGTH_SHORT).show();
	}
	
	// Both bounds are included.
	public static int getRandom(int _min, int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	// Callers pass the application context, which has no window token to hide from, so the keyboard
	// is toggled: it is up while the user types into the field that the word filter has just cleared.
	public static void hideKeyboard(Context _context) {
		InputMethodManager _imm = (InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE);
		_imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
	}
}
