/*
 * Checks the schedule rows that MainActivity builds from a served page. Each test serves HTML
 * through LocalPage, starts the activity and reads back the list rows, which have the form " time
 * - title". page() builds synthetic pages of item__left time divs and item__dsc title paragraphs
 * to test the row cap and the stop title. The last test points the activity at a server that is
 * already gone.
 */
package com.example.ogoyukin.nvkonline3;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    private static List<String> rowsOf(String html) throws Exception {
        try (LocalPage page = new LocalPage(html)) {
            // The activity is set up inside the try, so the page is still served while awaitRows
            // waits; the page closes after the return.
            return LocalPage.awaitRows(Robolectric.setupActivity(MainActivity.class));
        }
    }

    private static String page(int programmes, String... titles) {
        StringBuilder html = new StringBuilder("<html><body>");
        for (int i = 0; i < programmes; i++) {
            // The given titles fill the first rows and the rest are numbered, so programme 49 is
            // "Передача 49".
            String title = i < titles.length ? titles[i] : "Передача " + i;
            // Times run 10:00, 11:00 and onward with no wrap, so the 50th programme (i = 49) reads
            // 59:00.
            html.append("<div class=\"item__left\">").append(10 + i).append(":00</div>")
                .append("<p class=\"item__dsc\">").append(title).append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    @Test
    public void theChannelPageGivesItsProgrammesInOrderAsTimeAndTitle() throws Exception {
        assertEquals(Arrays.asList(
                " 07:00 - Новости",
                " 07:30 - Утро республики",
                " 09:00 - Ыһыах. Прямая трансляция",
                " 12:00 - Мультфильмы",
                " 13:15 - Documentary: Lena Pillars"), rowsOf(LocalPage.stubsPage()));
    }

    @Test
    public void atMostFiftyRowsAreShown() throws Exception {
        List<String> rows = rowsOf(page(60));
        assertEquals(50, rows.size());
        // Row 49 is the 50th, with time 10 + 49 = 59, and programmes 50 to 59 are not shown.
        assertEquals(" 59:00 - Передача 49", rows.get(49));
    }

    @Test
    public void titlesStopAtTheRowOsnovnye23() throws Exception {
        assertEquals(Arrays.asList(" 10:00 - Утро", " 11:00 - День"),
                rowsOf(page(4, "Утро", "День", "Основные23", "Вечер")));
    }

    @Test
    public void aPageThatCannotBeFetchedLeavesTheListEmptyAndTheAppRunning() throws Exception {
        // Closing before setup leaves a port with no server behind it, so the fetch fails.
        LocalPage page = new LocalPage("");
        page.close();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(Collections.emptyList(), LocalPage.awaitRows(activity));
        assertFalse(activity.isFinishing());
    }
}
