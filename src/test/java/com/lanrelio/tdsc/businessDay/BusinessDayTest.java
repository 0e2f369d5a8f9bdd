/*
 * Exercises two business-day calendars over the current year's March. X_BusinessDayService works
 * on the calendar table, and BusinessDayService works on a yearly text file that it writes on
 * first use. Expected lists are built with java.time, so the weekday rule is checked without fixed
 * dates. The database is reset and the file deleted only once for the whole class. Table updates
 * made in one test are therefore seen by the others, and the file test starts without a file.
 */
package com.lanrelio.tdsc.businessDay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanrelio.TestSupport;

import java.io.File;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Business days in the table and in the year's text file, on the Oracle stand-in,
 * with dates of the current year (the calendars follow it).
 */
class BusinessDayTest {

	/**
	 * Weekday names indexed by DayOfWeek value minus one, so Monday comes first; they form the
	 * part after "/" in the strings the services return.
	 */
	static final String[] WEEKS = { "一", "二", "三", "四", "五", "六", "日" };
	static final int YEAR = LocalDate.now().getYear();
	// the first Friday of March, and the Monday and Friday after it
	static final LocalDate FRIDAY = LocalDate.of(YEAR, 3, 1).with(TemporalAdjusters.firstInMonth(DayOfWeek.FRIDAY));
	static final LocalDate MONDAY = FRIDAY.plusDays(3);

	X_BusinessDayService table = X_BusinessDayService.getBusinessDayInstance();
	BusinessDayService file = BusinessDayService.getBusinessDayInstance();

	@BeforeAll
	static void initialise() throws Exception {
		TestSupport.resetDatabase();
		TestX_BusinessDay.main(new String[0]);
		new File(BusinessDayService.creatFileName()).delete();
	}

	/**
	 * Formats a date the way the services list it: a Monday becomes its ISO date, then "/", then
	 * WEEKS[0].
	 */
	private static String day(LocalDate date) {
		return date + "/" + WEEKS[date.getDayOfWeek().getValue() - 1];
	}

	/** the weekdays and the weekend days of March, as "yyyy-mm-dd/weekday" */
	private static List[] march() {
		List workdays = new ArrayList();
		List weekend = new ArrayList();
		// Walks every day of March: ISO days 1 to 5 are working days and 6 and 7 the weekend,
		// which is what the calendar holds before any update.
		for (LocalDate d = LocalDate.of(YEAR, 3, 1); d.getMonthValue() == 3; d = d.plusDays(1)) {
			(d.getDayOfWeek().getValue() <= 5 ? workdays : weekend).add(day(d));
		}
		return new List[] { workdays, weekend };
	}

	@Test
	void tableCalendarQueriesAndUpdates() {
		Map month = table.queryDayInfoByMonth(String.valueOf(YEAR), "03");
		assertEquals(march()[0], month.get("businessDayList"));
		assertEquals(march()[1], month.get("holidayList"));
		// A count of 1 from Friday skips the weekend and yields Monday, so the table form does not
		// count the start day.
		assertEquals(MONDAY.toString(), table.queryDate_S(FRIDAY.toString(), "1"));
		// The argument is a start date followed by counts, and each answer is appended with a
		// trailing comma: 1 gives Monday and 5 gives the Friday a week later.
		assertEquals(MONDAY + "," + FRIDAY.plusDays(7) + ",", table.queryDate_X(FRIDAY + ",1,5"));
		// From the Monday before FRIDAY to the Friday after MONDAY are two full working weeks, 10
		// days; the later date may come first.
		assertEquals(10, table.queryMinusBetweenDateToDate(java.sql.Date.valueOf(FRIDAY.plusDays(7)), java.sql.Date.valueOf(MONDAY.minusDays(7))));

		// With Monday a holiday, the next working day after Friday becomes Tuesday and the same
		// span drops to 9.
		table.updateDateToHoliday(new String[] { day(MONDAY) });
		assertEquals(MONDAY.plusDays(1).toString(), table.queryDate_S(FRIDAY.toString(), "1"));
		assertEquals(9, table.queryMinusBetweenDateToDate(java.sql.Date.valueOf(MONDAY.minusDays(7)), java.sql.Date.valueOf(FRIDAY.plusDays(7))));
		assertTrue(((List) table.queryDayInfoByMonth(String.valueOf(YEAR), "03").get("holidayList")).contains(day(MONDAY)));

		// updateDateToWorkDay takes bare dates, while updateDateToHoliday takes "date/weekday"
		// strings.
		table.updateDateToWorkDay(new String[] { MONDAY.toString() });
		assertEquals(MONDAY.toString(), table.queryDate_S(FRIDAY.toString(), "1"));
		table.updateIfHoliday(MONDAY + "," + MONDAY.plusDays(1), "1");
		assertEquals(1, table.updateIfHoliday(Arrays.asList(new String[] { day(MONDAY), day(MONDAY.plusDays(1)) }), "0"));
		// A date absent from the table updates nothing and returns 0.
		assertEquals(0, table.updateIfHolidayByArray(new String[] { "1999-01-01" }, "1"));
	}

	@Test
	void tableCountsAndMonthsAtTheEdges() {
		// past the end of the table, a zero count, a null date
		assertEquals(null, table.queryDate_S((YEAR + 10) + "-12-30", "5"));
		// A count of zero gives null rather than the start date, and the list form gives an empty
		// string.
		assertEquals(null, table.queryDate_S(FRIDAY.toString(), "0"));
		assertEquals("", table.queryDate_X(FRIDAY + ",0"));
		assertEquals(0, table.queryMinusBetweenDateToDate(null, java.sql.Date.valueOf(FRIDAY)));
		// a one-digit month also matches months 10 to 12, as its comment says: 31 + 31 + 30 + 31 days
		assertEquals(123, ((List) table.queryDayInfoByMonth(String.valueOf(YEAR), "1").get("businessDayList")).size()
				+ ((List) table.queryDayInfoByMonth(String.valueOf(YEAR), "1").get("holidayList")).size());
		String outside = String.valueOf(YEAR + 20);
		// A year twenty ahead is outside the calendar until addDate4AnyYear fills it.
		assertFalse(table.checkQueryDateIfExist(outside, "02"));
		table.addDate4AnyYear(outside);
		assertTrue(table.checkQueryDateIfExist(outside, "02"));
		// Whether the year's first day is in the holiday list or the working list depends on its
		// weekday, chosen by the same rule as march().
		assertEquals(day(LocalDate.of(YEAR + 20, 1, 1)),
				((List) table.queryDayInfoByMonth(outside, "01").get(LocalDate.of(YEAR + 20, 1, 1).getDayOfWeek().getValue() > 5 ? "holidayList" : "businessDayList")).get(0));
	}

	@Test
	void aYearThatFailsHalfwayIsRolledBackAndReported() throws Exception {
		String year = String.valueOf(YEAR + 21);
		// A row already present for June makes generating that year fail partway through.
		TestSupport.exec("INSERT INTO TDSC_BUSINESSDAY_CONFIG VALUES ('" + year + "-06-01', '1', '0')");
		assertThrows(RuntimeException.class, () -> table.addDate4AnyYear(year));
		// January is absent afterwards, so the rows written before the failure were rolled back.
		assertFalse(table.checkQueryDateIfExist(year, "01"));
	}

	@Test
	void textFileIsGeneratedAndKeptInStep() throws Exception {
		Map month = file.queryDateByMonth(String.valueOf(YEAR), "03");
		// The first query creates the text file that initialise() deleted.
		assertTrue(new File(BusinessDayService.creatFileName()).isFile());
		assertEquals(march()[0], month.get("businessDayList"));
		assertEquals(march()[1], month.get("holidayList"));
		// the start day counts when it is a working day
		assertEquals(FRIDAY.toString(), file.queryDate(FRIDAY.toString(), 1));
		assertEquals(MONDAY.toString(), file.queryDate(FRIDAY.plusDays(1).toString(), 1));
		// A date missing from the file gives an empty string, where the table form gives null.
		assertEquals("", file.queryDate("1999-01-01", 1));

		LocalDate saturday = FRIDAY.plusDays(1);
		// The first list turns the Saturday into a working day and the second turns Monday into a
		// holiday. With Friday counted as day 1, day 2 is now that Saturday.
		file.replaceTxtByList(Arrays.asList(new String[] { day(saturday) }), Arrays.asList(new String[] { day(MONDAY) }));
		month = file.queryDateByMonth(String.valueOf(YEAR), "03");
		assertTrue(((List) month.get("businessDayList")).contains(day(saturday)));
		assertTrue(((List) month.get("holidayList")).contains(day(MONDAY)));
		assertEquals(saturday.toString(), file.queryDate(FRIDAY.toString(), 2));

		// an empty list leaves the file as it is
		file.replaceTxtByList(new ArrayList(), Arrays.asList(new String[] { day(saturday) }));
		file.replaceTxtByList(new ArrayList(), new ArrayList());
		// The Saturday is a holiday again, so an empty first list did not stop the second list
		// from being applied.
		assertTrue(((List) file.queryDateByMonth(String.valueOf(YEAR), "03").get("holidayList")).contains(day(saturday)));

		// tidyDate keys each entry by its bare date. Monday, found in both lists, gets the suffix
		// 01; the Saturday, found only in the second list, gets 00.
		Map tidy = file.tidyDate(Arrays.asList(new String[] { day(MONDAY) }), Arrays.asList(new String[] { day(MONDAY), day(saturday) }));
		assertEquals(day(MONDAY) + "/01", tidy.get(MONDAY.toString()));
		assertEquals(day(saturday) + "/00", tidy.get(saturday.toString()));
	}
}
