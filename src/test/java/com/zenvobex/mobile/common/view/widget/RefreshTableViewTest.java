/*
 * Builds tables with RefreshTableView from Site objects and checks the rows it creates. The two
 * String arrays pair each heading with a property name. The multi-column form adds a leading
 * number column and, when a row is clicked, opens the given activity with the object's id and the
 * tag. The two-column form lays out one label row and one value row per property.
 */
package com.zenvobex.mobile.common.view.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zenvobex.mobile.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RefreshTableViewTest {
	/**
	 * Gives the view public getters for id, name and level.
	 */
	public static class Site {
		private final String id, name, level;

		Site(String id, String name, String level) {
			this.id = id;
			this.name = name;
			this.level = level;
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getLevel() {
			return level;
		}
	}

	@Test
	public void multiColumnTableNumbersRowsAndOpensDetailWithId() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		RefreshTableView view = new RefreshTableView(activity);
		TableLayout table = view.getTableLayout();
		view.generalTableMulti(activity, table, Arrays.asList(new Site("s1", "清江桥", "Ⅱ"), new Site("s2", "柳岸", "Ⅳ")),
				new String[] { "站点", "水质" }, new String[] { "name", "level" }, Activity.class, "river");

		// a header row, then a row per object, each followed by a divider
		assertEquals(6, table.getChildCount());
		TableRow second = (TableRow) table.getChildAt(4);
		// Column 0 holds the row number, counted from 1, and the headed columns follow at 1 and 2.
		assertEquals("2", text(second, 0));
		assertEquals("柳岸", text(second, 1));
		assertEquals("Ⅳ", text(second, 2));

		second.performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The click passes the object's id and the tag given to generalTableMulti as extras.
		assertEquals("s2", intent.getStringExtra("id"));
		assertEquals("river", intent.getStringExtra("tag"));
	}

	@Test
	public void emptyListGivesTheHeaderRowAlone() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		RefreshTableView view = new RefreshTableView(activity);
		TableLayout table = view.getTableLayout();
		view.generalTableMulti(activity, table, Collections.emptyList(), new String[] { "站点", "水质" },
				new String[] { "name", "level" }, Activity.class, "river");

		// Only the header and its divider remain.
		assertEquals(2, table.getChildCount());
		// Headings sit after the number column, so the second heading is at index 2.
		assertEquals("水质", text((TableRow) table.getChildAt(0), 2));
	}

	@Test
	public void twoColumnTableShowsLabelsAndValues() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		RefreshTableView view = new RefreshTableView(activity);
		TableLayout table = view.getTableLayout();
		view.generalTable(activity, table, new Site("s1", "清江桥", "Ⅱ"), new String[] { "站点", "水质" },
				new String[] { "name", "level" });

		// Two label rows, each followed by a divider, so index 2 is the second label row.
		assertEquals(4, table.getChildCount());
		TableRow row = (TableRow) table.getChildAt(2);
		// Each row's label and value are found by view id, not by position.
		assertEquals("水质", ((TextView) row.findViewById(R.id.tv_column_name)).getText().toString());
		assertEquals("Ⅱ", ((TextView) row.findViewById(R.id.tv_column_value)).getText().toString());
	}

	private static String text(TableRow row, int column) {
		return ((TextView) row.getChildAt(column)).getText().toString();
	}
}
