/*
 * Checks DiaryDao against the application's SQLite database through insert, update, deleteById and
 * the find queries. Each test writes rows with add, then reads them back through texts, findAll,
 * findAllIds and findById. The tests check ordering, that changes reach only one row, and what
 * comes back when the table is empty. JUnit builds a new test object per method, so every test
 * gets its own dao, and tearDown closes it.
 */
package com.zenvetra.xdiary.view;

import com.zenvetra.xdiary.data.DiaryDao;
import com.zenvetra.xdiary.data.DiaryEntry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

/** DiaryDao's queries on the real SQLite file, with several rows. */
@RunWith(RobolectricTestRunner.class)
public class DiaryDaoTest {

	/**
	 * Built once per test method, because JUnit 4 makes a fresh instance of the class for each
	 * test.
	 */
	private final DiaryDao dao = new DiaryDao(RuntimeEnvironment.getApplication());

	@After
	public void tearDown() {
		dao.close();
	}

	/**
	 * Derives every other field from text, so a row read back can be checked by its text alone.
	 * For "b" this gives title "tb", weather "wb", textSize 1 and paperId 11.
	 */
	private void add(String day, String time, String text) {
		DiaryEntry e = new DiaryEntry();
		e.day = day;
		e.formatTime = time;
		e.text = text;
		e.title = "t" + text;
		e.weather = "w" + text;
		e.textSize = text.length();
		e.paperId = 11;
		dao.insert(e);
	}

	/**
	 * Keeps findAll's order, so assertArrayEquals checks the sort as well as the contents.
	 */
	private String[] texts() {
		DiaryEntry[] all = dao.findAll();
		String[] out = new String[all.length];
		for (int i = 0; i < all.length; i++)
			out[i] = all[i].text;
		return out;
	}

	// Newest first by month, then by the 14-digit time; findAllIds follows the same order.
	@Test
	public void insertAndOrder() {
		// Rows are inserted in the order b, d, a, c, which differs from the expected order. a is
		// in the newest month with the latest time. b beats c by one second within the same month.
		// d is in the oldest month.
		add("202401", "20240115080000", "b");
		add("202312", "20231231235959", "d");
		add("202401", "20240131090000", "a");
		add("202401", "20240115075959", "c");
		assertArrayEquals(new String[]{"a", "b", "c", "d"}, texts());
		DiaryEntry[] all = dao.findAll();
		int[] ids = dao.findAllIds();
		assertEquals(4, ids.length);
		for (int i = 0; i < 4; i++) {
			// The i-th id equals the uniqueId of the i-th findAll row, which shows both queries
			// sort the same way.
			assertEquals(all[i].uniqueId, ids[i]);
			DiaryEntry e = dao.findById(ids[i]);
			assertEquals(all[i].text, e.text);
			assertEquals("t" + e.text, e.title);
			assertEquals("w" + e.text, e.weather);
			assertEquals(11, e.paperId);
		}
		assertTrue(dao.hasFormatTime("20240115075959"));
		// The match is exact: a time one second earlier than a stored one is not found.
		assertFalse(dao.hasFormatTime("20240115075958"));
	}

	// Update and delete touch only the row with that id; a missing id finds null.
	@Test
	public void updateAndDeleteById() {
		add("202401", "20240101000000", "x");
		add("202402", "20240201000000", "y");
		add("202403", "20240301000000", "z");
		// Sorted newest first, the ids run z, y, x, so ids[1] is y and ids[0] is z.
		int[] ids = dao.findAllIds();
		DiaryEntry y = dao.findById(ids[1]);
		y.text = "y2";
		// Moving y into month 202405 makes it the newest entry. The order becomes y2, z, x.
		y.day = "202405";
		y.formatTime = "20240501000000";
		y.textColor = 0xFF00FF00;
		dao.update(y);
		assertArrayEquals(new String[]{"y2", "z", "x"}, texts());
		assertEquals(0xFF00FF00, dao.findById(ids[1]).textColor);
		// The old time is gone, so update rewrote the row and did not add a second one.
		assertFalse(dao.hasFormatTime("20240201000000"));

		dao.deleteById(ids[0]);
		assertNull(dao.findById(ids[0]));
		assertArrayEquals(new String[]{"y2", "x"}, texts());
		dao.deleteById(ids[1]);
		dao.deleteById(ids[2]);
		// Once every row is deleted, findAllIds returns null rather than an empty array.
		assertNull(dao.findAllIds());
	}

	// An empty table: no ids, and findAll serves only the demo entry, which is never written.
	@Test
	public void emptyTableServesDemoEntry() {
		assertNull(dao.findAllIds());
		DiaryEntry[] all = dao.findAll();
		// With no rows, findAll still returns one entry, the demo entry.
		assertEquals(1, all.length);
		DiaryEntry demo = all[0];
		// findById also answers with the demo entry for its id, even though no row holds it.
		assertEquals(demo.text, dao.findById(demo.uniqueId).text);
		demo.text = "changed";
		// Updating, inserting and deleting the demo entry all leave the table empty, and findById
		// still returns the unchanged text.
		dao.update(demo);
		dao.insert(demo);
		dao.deleteById(demo.uniqueId);
		assertNull(dao.findAllIds());
		assertNotEquals("changed", dao.findById(demo.uniqueId).text);
		assertFalse(dao.hasFormatTime(demo.formatTime));
	}
}
