package com.pelronex.rinix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import antivirus.free.R;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	private Activity main() {
		return Robolectric.buildActivity(Main.class).setup().get();
	}

	@Test
	public void antiTheftOpensAccountCreationOnFirstRunThenLogin() {
		Activity main = main();
		main.findViewById(R.id.main_as_btn).performClick();
		assertEquals(AS_1Step.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		main.getSharedPreferences("MainPrefs", Context.MODE_PRIVATE).edit().putBoolean("AT_FIRST_RUN", false).commit();
		main.findViewById(R.id.main_as_btn).performClick();
		assertEquals(AS_2Step.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rateButtonOpensStorePage() {
		Activity main = main();
		ArrayList<View> rate = new ArrayList<View>();
		main.getWindow().getDecorView().findViewsWithText(rate, "Rate", View.FIND_VIEWS_WITH_TEXT);
		rate.get(0).performClick();
		Intent market = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=antivirus.free", market.getDataString());
	}
}
