/*
 * Builds a PinMaskView with its pinMaskText2 attribute set and checks that the attribute becomes
 * the title text and that setNumberOfColored(4) activates the first four of the six squares, pm1
 * to pm4, leaving pm5 and pm6 off.
 */
package com.dratarel.oneid.mobile.app.custom_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dratarel.oneid.mobile.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PinMaskViewTest {

	@Test
	public void showsTitleAndColorsTheFirstSquares() {
		PinMaskView view = new PinMaskView(RuntimeEnvironment.getApplication(),
				Robolectric.buildAttributeSet().addAttribute(R.attr.pinMaskText2, "Enter PIN").build());

		view.setNumberOfColored(4);

		assertEquals("Enter PIN", ((TextView) view.findViewById(R.id.tv_pin_mask_title)).getText().toString());
		int[] squares = {R.id.pm1, R.id.pm2, R.id.pm3, R.id.pm4, R.id.pm5, R.id.pm6};
		for (int i = 0; i < squares.length; i++) {
			boolean activated = view.findViewById(squares[i]).isActivated();
			// Messages number squares from 1, so a failure at i == 4 reads "square 5".
			if (i < 4) assertTrue("square " + (i + 1), activated);
			else assertFalse("square " + (i + 1), activated);
		}
	}
}
