/*
 * Drives the profile form that Play opens, using AppDriver taps and Robolectric dialog shadows.
 * One test fills in the name, nationality, age and gender, then checks the saved preferences and
 * the greeting. The other presses Continue after each step and checks which warning comes next.
 * The helpers find form items in the child scene by exact class and tap at scene points converted
 * from item-local coordinates, so each dialog opens the way a user's tap would open it.
 */
package com.syreno.connectfour;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syreno.connectfour.edit.EditTextMenuItem;
import com.syreno.connectfour.edit.FlagEditTextMenuItem;
import com.syreno.connectfour.edit.MultiChoiceMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	@Test
	public void aNewPlayerFillsTheProfileAndIsGreeted() {
		final AppDriver app = AppDriver.start();
		app.tapMenuItem(ConnectFourActivity.BTN_PLAY);
		typeName(app, "Alice");
		final ListView flags = openFlags(app);
		final List<String> names = new ArrayList<String>();
		for (int i = 0; i < flags.getAdapter().getCount(); i++) {
			// Each row is built straight from the adapter, so the country names are read in
			// adapter order.
			final LinearLayout row = (LinearLayout) flags.getAdapter().getView(i, null, flags);
			names.add(((TextView) row.findViewById(R.id.country_name)).getText().toString());
		}
		// The expected order is part of the test, and indexOf below relies on each name appearing
		// once; Italy is position 3 here.
		assertEquals(Arrays.asList("England", "France", "Germany", "Italy", "Spain", "United States"), names);
		flags.performItemClick(null, names.indexOf("Italy"), 0);
		// item compares exact classes, so this finds the plain text item (the age field), not the
		// nickname item.
		type(app, item(app, EditTextMenuItem.class), "30");
		// Gender choice 1 is the one saved as "F" below.
		chooseGender(app, 1);
		app.tapMenuItem(ConnectFourActivity.BTN_CONTINUE);

		final SharedPreferences prefs = app.activity.getPreferences(Context.MODE_PRIVATE);
		assertEquals("Alice", prefs.getString("player_name", null));
		// The preference holds a country code, not the name shown in the list.
		assertEquals("IT", prefs.getString("country", null));
		assertEquals("30", prefs.getString("player_age", null));
		assertEquals("F", prefs.getString("player_gender", null));
		assertTrue(app.shows("Hi Alice!"));
		final Rectangle greeting = greeting(app);
		// The greeting rectangle's second child is the flag sprite, loaded from the chosen
		// country's asset.
		assertEquals("flags/it.png", AppDriver.assetOf((Sprite) greeting.getChild(1)));

		// Tapping the greeting reopens the form with the stored name already in the nickname item.
		app.tap(greeting);
		assertEquals("Alice", item(app, FlagEditTextMenuItem.class).getText());
	}

	@Test
	public void continueChecksGenderAgeNameAndNationalityInTurn() {
		final AppDriver app = AppDriver.start();
		app.tapMenuItem(ConnectFourActivity.BTN_PLAY);
		assertWarning(app, "Select your gender");
		chooseGender(app, 0);
		assertWarning(app, "Age must be integer numeric");
		type(app, item(app, EditTextMenuItem.class), "abc");
		assertWarning(app, "Age must be integer numeric");
		type(app, item(app, EditTextMenuItem.class), "30");
		assertWarning(app, "Name must be between 3 and 10 characters in length");
		typeName(app, "Al");
		assertWarning(app, "Name must be between 3 and 10 characters in length");
		typeName(app, "Alice");
		assertWarning(app, "You must set your nationality");
		// Position 0 is England in the list checked above, and it is stored as "UK_EN".
		openFlags(app).performItemClick(null, 0, 0);
		app.tapMenuItem(ConnectFourActivity.BTN_CONTINUE);
		assertEquals("UK_EN", app.activity.getPreferences(Context.MODE_PRIVATE).getString("country", null));
	}

	/**
	 * Presses Continue and expects the newest dialog to carry pMessage. After dismissing it, the
	 * form must still be shown (its gender item is present) and player_name must still be unset,
	 * which proves nothing was saved.
	 */
	private static void assertWarning(final AppDriver pApp, final String pMessage) {
		pApp.tapMenuItem(ConnectFourActivity.BTN_CONTINUE);
		final AlertDialog warning = AppDriver.latestDialog();
		assertEquals(pMessage, AppDriver.messageOf(warning));
		warning.dismiss();
		assertNotNull(item(pApp, MultiChoiceMenuItem.class));
		assertEquals("", pApp.activity.getPreferences(Context.MODE_PRIVATE).getString("player_name", ""));
	}

	/**
	 * Returns the first child whose class is exactly pClass, so subclasses never match; it returns
	 * null when there is none.
	 */
	private static <T extends IShape> T item(final AppDriver pApp, final Class<T> pClass) {
		for (int i = 0; i < pApp.childScene().getChildCount(); i++)
			if (pApp.childScene().getChild(i).getClass() == pClass)
				return pClass.cast(pApp.childScene().getChild(i));
		return null;
	}

	private static void typeName(final AppDriver pApp, final String pName) {
		type(pApp, item(pApp, FlagEditTextMenuItem.class), pName);
	}

	/** A tap left of x 280 opens the item's text dialog; the text is typed and confirmed. */
	private static void type(final AppDriver pApp, final IShape pItem, final String pText) {
		final float[] point = pItem.convertLocalToSceneCoordinates(100, 10);
		pApp.tap(point[0], point[1]);
		final AlertDialog dialog = AppDriver.latestDialog();
		((EditText) shadowOf(dialog).getView()).setText(pText);
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		AppDriver.idle(0.1f);
	}

	/** A tap right of x 280 on the nickname opens the nationality list. */
	private static ListView openFlags(final AppDriver pApp) {
		final float[] point = item(pApp, FlagEditTextMenuItem.class).convertLocalToSceneCoordinates(300, 10);
		pApp.tap(point[0], point[1]);
		final AlertDialog dialog = AppDriver.latestDialog();
		assertEquals("Nationality", shadowOf(dialog).getTitle().toString());
		// The country list is the first child of the dialog's LinearLayout.
		return (ListView) ((LinearLayout) shadowOf(dialog).getView()).getChildAt(0);
	}

	private static void chooseGender(final AppDriver pApp, final int pIndex) {
		pApp.tap(item(pApp, MultiChoiceMenuItem.class));
		final AlertDialog dialog = AppDriver.latestDialog();
		// Clicking an item picks the gender; the dialog is then dismissed explicitly.
		shadowOf(dialog).clickOnItem(pIndex);
		dialog.dismiss();
	}

	/**
	 * Takes the first Rectangle among the child scene's children, or null when there is none.
	 */
	private static Rectangle greeting(final AppDriver pApp) {
		for (int i = 0; i < pApp.childScene().getChildCount(); i++) {
			final IEntity child = pApp.childScene().getChild(i);
			if (child instanceof Rectangle)
				return (Rectangle) child;
		}
		return null;
	}
}
