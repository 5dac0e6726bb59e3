/*
 * Exercises the address and contact book screens against the shared test Backend.
 * ContactEditActivity checks and saves one entry, ContactChooseActivity lists the entries of one
 * type and returns the one tapped, and DistrictPickerActivity builds the region string for the
 * editor's city field. The type extra, 1 for addresses and 2 for contacts, is passed through every
 * screen and keeps the two lists apart. Robolectric only records activities started for a result,
 * so tests build the next screen from the recorded intent and hand its result back with
 * receiveResult.
 */
package com.cysavik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cysavik.model.Contact;
import com.cysavik.testing.Backend;
import com.dailyshisk.activity.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** address and contact book, the contact editor and the region picker. */
@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest {

	/**
	 * Runs once before the first test, so every screen can reach the backend.
	 */
	@BeforeClass
	public static void startBackend() {
		Backend.start();
	}

	/**
	 * contact_data is added only when editing an existing entry; a null contact opens an empty
	 * editor for a new one.
	 */
	static ContactEditActivity openEditor(int type, Contact contact) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactEditActivity.class).putExtra("type", type);
		if (contact != null) {
			intent.putExtra("contact_data", contact);
		}
		return Robolectric.buildActivity(ContactEditActivity.class, intent).setup().get();
	}

	/**
	 * Sets all five fields, empty strings included, so each call replaces every value an earlier
	 * fill left behind.
	 */
	static void fill(ContactEditActivity edit, String name, String mobile, String zipcode, String city, String address) {
		edit.fullNameEditText.setText(name);
		edit.mobileEditText.setText(mobile);
		edit.zipcodeEditText.setText(zipcode);
		edit.cityEditText.setText(city);
		edit.addressEditText.setText(address);
	}

	/** Saves an address (type 1) or contact (type 2) through the editor; returns its result intent. */
	static Intent saveContact(int type, Contact contact, String name, String mobile, String zipcode, String city, String address) {
		ContactEditActivity edit = openEditor(type, contact);
		fill(edit, name, mobile, zipcode, city, address);
		edit.doneButton.performClick();
		// isFinishing turns true once the save has returned and the editor has finished with its
		// result, so the result intent is read only after that.
		Backend.waitFor("contact saved", edit::isFinishing);
		return shadowOf(edit).getResultIntent();
	}

	static ContactChooseActivity openChooser(int type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactChooseActivity.class).putExtra("type", type);
		ContactChooseActivity choose = Robolectric.buildActivity(ContactChooseActivity.class, intent).setup().get();
		// contacts stays null until the list response arrives, so non-null means loaded, even when
		// the list is empty.
		Backend.waitFor("contact list", () -> choose.contacts != null);
		return choose;
	}

	/**
	 * A linear search by full name that returns -1 when nothing matches; tests use -1 to prove a
	 * removal.
	 */
	static int position(ContactChooseActivity choose, String name) {
		for (int i = 0; i < choose.contacts.size(); i++) {
			if (name.equals(choose.contacts.get(i).getFullname())) {
				return i;
			}
		}
		return -1;
	}

	/** Taps swipe-menu item index (0 delete, 1 edit) of a row, as the swipe list shows it. */
	static void swipeMenu(ContactChooseActivity choose, int position, int index) {
		ListView list = choose.contactListView;
		// The row is built fresh from the adapter. Its child 1 holds the swipe menu buttons, so
		// index picks a button inside it.
		ViewGroup row = (ViewGroup) list.getAdapter().getView(position, null, list);
		((ViewGroup) row.getChildAt(1)).getChildAt(index).performClick();
	}

	// the editor checks name, mobile (11 digits), then for an address zipcode, region and street
	@Test
	public void editorChecksFieldsInOrder() {
		Backend.loginAlice();
		ContactEditActivity edit = openEditor(1, null);
		assertEquals("收货人信息", edit.titleTextView.getText().toString());
		// Each step fills one more valid field, so click i fails on check i: empty name, a mobile
		// shorter than 11 digits, empty zipcode, empty region, then empty street.
		String[][] steps = {
				{"", "", "", "", ""},
				{"张三", "1380000", "", "", ""},
				{"张三", "13800000009", "", "", ""},
				{"张三", "13800000009", "310000", "", ""},
				{"张三", "13800000009", "310000", "浙江 杭州 西湖区", ""}};
		// messages[i] is the resource whose text the toast of step i must equal.
		int[] messages = {com.hq.adsdk.maindafa.R.drawable.notification_bg,
				com.hq.adsdk.maindafa.R.drawable.notification_action_background,
				com.hq.adsdk.maindafa.R.drawable.notification_bg_low_normal,
				com.hq.adsdk.maindafa.R.drawable.jpush_richpush_progressbar,
				com.hq.adsdk.maindafa.R.drawable.jpush_richpush_btn_selector};
		for (int i = 0; i < steps.length; i++) {
			fill(edit, steps[i][0], steps[i][1], steps[i][2], steps[i][3], steps[i][4]);
			edit.doneButton.performClick();
			assertEquals(edit.getText(messages[i]).toString(), ShadowToast.getTextOfLatestToast());
		}
		// No step passed every check, so the editor must still be open.
		assertFalse(edit.isFinishing());

		// a contact person needs only a name and a mobile
		ContactEditActivity person = openEditor(2, null);
		assertEquals("联系人", person.titleTextView.getText().toString());
		// Type 2 hides the zipcode field. An empty form gets its own message, and a name plus a
		// mobile are enough to save.
		assertEquals(View.GONE, person.zipcodeEditText.getVisibility());
		person.doneButton.performClick();
		assertEquals(person.getText(com.hq.adsdk.maindafa.R.drawable.notification_bg_low).toString(), ShadowToast.getTextOfLatestToast());
		fill(person, "李四", "13800000010", "", "", "");
		person.doneButton.performClick();
		Backend.waitFor("contact saved", person::isFinishing);
		// A saved entry's result intent carries code 10001.
		assertEquals(10001, shadowOf(person).getResultIntent().getIntExtra("code", 0));
	}

	// list addresses, add one (the list reloads), pick it
	@Test
	public void chooserAddsAndPicksAnAddress() {
		Backend.loginAlice();
		ContactChooseActivity choose = openChooser(1);
		int before = choose.contacts.size();
		// doneButton starts the editor for a result with the chooser's type, and the test builds
		// that editor from the recorded intent.
		choose.doneButton.performClick();
		ShadowActivity.IntentForResult add = shadowOf(choose).getNextStartedActivityForResult();
		assertEquals(ContactEditActivity.class.getName(), add.intent.getComponent().getClassName());
		assertEquals(1, add.intent.getIntExtra("type", 0));
		ContactEditActivity edit = Robolectric.buildActivity(ContactEditActivity.class, add.intent).setup().get();
		fill(edit, "王五", "13800000011", "100000", "北京 朝阳区", "建国路 5 号");
		edit.doneButton.performClick();
		Backend.waitFor("address saved", edit::isFinishing);
		// Delivering the editor's result to the chooser makes it reload, and the list must grow by
		// exactly one.
		shadowOf(choose).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
		Backend.waitFor("list reloaded", () -> choose.contacts.size() == before + 1);

		int pos = position(choose, "王五");
		// Tapping an entry finishes the chooser with RESULT_OK and the picked Contact under value.
		shadowOf(choose.contactListView).performItemClick(pos);
		assertTrue(choose.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
		Contact picked = shadowOf(choose).getResultIntent().getParcelableExtra("value");
		assertEquals("北京 朝阳区", picked.getCity());
		assertEquals("建国路 5 号", picked.getAddress());

		// contacts are a separate list
		for (Contact c : openChooser(2).contacts) {
			assertFalse("王五".equals(c.getFullname()));
		}
	}

	// swipe edit opens the editor with the entry and saves it in place; swipe delete asks, then removes
	@Test
	public void chooserSwipeEditsAndDeletes() {
		Backend.loginAlice();
		// Saves a contact first, so the chooser has a known entry to edit and then delete.
		saveContact(2, null, "赵六", "13800000012", "", "", "");
		ContactChooseActivity choose = openChooser(2);
		int count = choose.contacts.size();
		int pos = position(choose, "赵六");
		// Menu index 1 is edit. It starts the editor with the same type and the entry as
		// contact_data, which fills in the editor's fields.
		swipeMenu(choose, pos, 1);
		ShadowActivity.IntentForResult edit = shadowOf(choose).getNextStartedActivityForResult();
		assertEquals(2, edit.intent.getIntExtra("type", 0));
		Contact data = edit.intent.getParcelableExtra("contact_data");
		ContactEditActivity editor = Robolectric.buildActivity(ContactEditActivity.class, edit.intent).setup().get();
		assertEquals("13800000012", editor.mobileEditText.getText().toString());
		editor.fullNameEditText.setText("赵六六");
		editor.doneButton.performClick();
		Backend.waitFor("contact saved", editor::isFinishing);
		// After the result the list reloads. The count stays the same and the renamed entry keeps
		// its contact id, so the edit updated that entry in place.
		shadowOf(choose).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
		Backend.waitFor("renamed", () -> position(choose, "赵六六") >= 0);
		assertEquals(count, choose.contacts.size());
		assertEquals(data.getContactId(), choose.contacts.get(position(choose, "赵六六")).getContactId());

		// Menu index 0 is delete. Nothing is removed until the dialog's positive button is
		// pressed.
		swipeMenu(choose, position(choose, "赵六六"), 0);
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定要删除吗？", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Backend.waitFor("removed", () -> choose.contacts.size() == count - 1);
		assertEquals(-1, position(choose, "赵六六"));
		// A fresh chooser loads from the backend again, which shows the delete was kept there.
		assertEquals(-1, position(openChooser(2), "赵六六"));
	}

	static DistrictPickerActivity openPicker() {
		return Robolectric.buildActivity(DistrictPickerActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DistrictPickerActivity.class)).setup().get();
	}

	/**
	 * Taps the first row whose own text or nested TextView equals name; if no row matches, the
	 * test fails.
	 */
	static void pick(DistrictPickerActivity picker, String name) {
		ListView list = (ListView) picker.findViewById(R.id.contact_choose_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (row instanceof TextView ? name.equals(((TextView) row).getText().toString()) : findText(row, name)) {
				shadowOf(list).performItemClick(i);
				return;
			}
		}
		throw new AssertionError("no region " + name);
	}

	/**
	 * Searches depth-first and returns true at the first TextView whose text is exactly the wanted
	 * one.
	 */
	static boolean findText(View view, String text) {
		if (view instanceof TextView) {
			return text.equals(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (findText(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	// the region field opens the picker; a municipality returns "province city", other
	// provinces load the districts; the breadcrumb steps back; the editor shows the result
	@Test
	public void regionPickerReturnsProvinceCityAndDistrict() {
		Backend.loginAlice();
		ContactEditActivity edit = openEditor(1, null);
		// The city field starts the picker for a result. The test then opens separate pickers,
		// since the started one is only recorded.
		edit.cityEditText.performClick();
		ShadowActivity.IntentForResult open = shadowOf(edit).getNextStartedActivityForResult();
		assertEquals(DistrictPickerActivity.class.getName(), open.intent.getComponent().getClassName());

		DistrictPickerActivity city = openPicker();
		// A municipality lists its districts directly, so two picks finish with the two names
		// joined by a space.
		pick(city, "上海");
		pick(city, "浦东新区");
		assertTrue(city.isFinishing());
		assertEquals("上海 浦东新区", shadowOf(city).getResultIntent().getStringExtra("value"));

		DistrictPickerActivity picker = openPicker();
		pick(picker, "北京");
		// After one pick the first breadcrumb button shows, and clicking it returns to the
		// province level.
		View back = picker.findViewById(R.id.district_choose_nav_button1);
		assertEquals(View.VISIBLE, back.getVisibility());
		back.performClick();
		assertEquals(DistrictLevel.PROVINCE, picker.level);
		pick(picker, "浙江");
		pick(picker, "宁波");
		// A city's districts come from the backend, so the test waits for level DISTRICT before
		// picking one.
		Backend.waitFor("districts", () -> picker.level == DistrictLevel.DISTRICT);
		pick(picker, "海曙区");
		assertTrue(picker.isFinishing());
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals("浙江 宁波 海曙区", result.getStringExtra("value"));

		// Delivering the picker's result writes its value into cityEditText.
		shadowOf(edit).receiveResult(open.intent, Activity.RESULT_OK, result);
		assertEquals("浙江 宁波 海曙区", edit.cityEditText.getText().toString());
	}
}
