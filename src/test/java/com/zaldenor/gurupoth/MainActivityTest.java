/*
 * Drives MainActivity under Robolectric against a local subjects HTTP server, which is started
 * before each test and stopped after it, checking titles, row names, grade numbers, search
 * filtering, book loading and back navigation. The tests move through screens with tap() and
 * back(), which idle the main looper so fragment transactions commit before anything is asserted.
 * rowNames reads the txtSiName text of each laid-out child, so it sees only rows currently
 * attached to the list. Subject rows come from a background request, so loadedSubjectNames polls
 * until rows appear or about a second passes.
 */
package com.zaldenor.gurupoth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.squareup.picasso.PicassoProvider;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import subjectsapi.SubjectsApi;

/**
 * Runs the app as a reader does: MainActivity, then taps on language, grade and subject rows.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Reassigned in the slow-API test, so tearDown stops whichever server is current.
     */
    private HttpServer api;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Started before the activity on SubjectsApi.PORT, the port the app's API address uses.
        api = SubjectsApi.start(SubjectsApi.PORT);
        // Registers Picasso's provider so subject-row image loads have a context; Robolectric does
        // not create providers on its own.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // setup() runs create, start and resume, so MainActivity has already added
        // LanguageFragment.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        api.stop(0);
    }

    @Test
    public void startsOnTheLanguageList() {
        assertEquals("Select Language", activity.getTitle().toString());
        assertArrayEquals(new String[] {"සිංහල", "தமிழ்", "English"}, rowNames(R.id.recycleViewContainer));

        // The language list sits on no back stack, so back finishes the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachLanguageShowsItsThirteenGradesAndBackReturns() {
        String[] titles = {"ශ්‍රේණිය තෝරන්න", "தரத்தைத் தேர்ந்தெடுக்கவும்", "Select Grade"};
        String[] firstGrades = {"1 ශ්‍රේණිය", "தரம் 1", "Grade 1"};
        // Language indices 0 to 2 map to lanId "1" to "3", as checked below.
        for (int language = 0; language < 3; language++) {
            tap(R.id.recycleViewContainer, language);

            assertEquals(titles[language], activity.getTitle().toString());
            assertEquals(titles[language], activity.getSupportActionBar().getTitle().toString());
            RecyclerView grid = activity.findViewById(R.id.recycleViewGradesContainer);
            assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
            assertEquals(13, grid.getAdapter().getItemCount());
            List<GradeItem> grades = ((GradesFragment) current()).grades;
            assertEquals(firstGrades[language], grades.get(0).getName());
            for (int i = 0; i < 13; i++) {
                // Index 0 carries graNo "1" and index 12 carries "13".
                assertEquals(Integer.toString(i + 1), grades.get(i).getGraNo());
                assertEquals(Integer.toString(language + 1), grades.get(i).getLanId());
            }

            // Pops the grades screen so the next pass taps the language list again.
            back();
            assertEquals("Select Language", activity.getTitle().toString());
        }
    }

    @Test
    public void aGradeListsItsSubjectsFromTheApiInItsLanguage() throws InterruptedException {
        String[] titles = {"විෂය තෝරන්න", "பொருள் தேர்ந்தெடு", "Select Subject"};
        String[][] names = {{"ගණිතය", "විද්‍යාව"}, {"கணிதம்", "விஞ்ஞானம்"}, {"Mathematics", "Science"}};
        for (int language = 0; language < 3; language++) {
            tap(R.id.recycleViewContainer, language);
            // Child 9 of the grid is grade 10.
            tap(R.id.recycleViewGradesContainer, 9);

            assertEquals(titles[language], activity.getTitle().toString());
            assertArrayEquals(names[language], loadedSubjectNames());

            // Picasso fetches the row's image from the address that the API gave.
            ImageView image = ((RecyclerView) activity.findViewById(R.id.recycleViewSubjectContainer))
                    .getChildAt(0).findViewById(R.id.userImg);
            // Up to 50 rounds of 200 ms looper time plus 20 ms real sleep, so the real network
            // fetch can finish and post its bitmap.
            for (int i = 0; i < 50 && image.getDrawable() == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(20);
            }
            assertNotNull(image.getDrawable());
            // Two backs: subjects to grades, then grades to languages.
            back();
            back();
        }
    }

    @Test
    public void searchFiltersTheFullListOnSubmitAndClearingRestoresIt() throws InterruptedException {
        // English, then child 5 (grade 6), which lists four subjects.
        tap(R.id.recycleViewContainer, 2);
        tap(R.id.recycleViewGradesContainer, 5);
        loadedSubjectNames();
        SubjectsFragment subjects = (SubjectsFragment) current();
        SearchView search = (SearchView) shadowOf(activity).getOptionsMenu()
                .findItem(R.id.mySearchView).getActionView();

        // Submitting matches substrings without regard to case: "EN" keeps Science and English but
        // not Mathematics or History.
        search.setQuery("EN", true);
        assertArrayEquals(new String[] {"Science", "English"}, rowNames(R.id.recycleViewSubjectContainer));
        search.setQuery("math", true);
        assertArrayEquals(new String[] {"Mathematics"}, rowNames(R.id.recycleViewSubjectContainer));
        // Clearing without submitting brings back all four rows, so an empty query is handled on
        // text change, not only on submit.
        search.setQuery("", false);
        assertEquals(4, rowNames(R.id.recycleViewSubjectContainer).length);
        search.setQuery("math", true);
        // A blank submit after a filter shows the full original order again, so each filter starts
        // from the full list.
        subjects.onQueryTextSubmit(" ");
        assertArrayEquals(new String[] {"Mathematics", "Science", "English", "History"},
                rowNames(R.id.recycleViewSubjectContainer));
    }

    @Test
    public void withTheApiDownTheSubjectListIsEmpty() throws InterruptedException {
        // With the server down the request fails, and the screen still opens with no rows.
        api.stop(0);
        tap(R.id.recycleViewContainer, 2);
        tap(R.id.recycleViewGradesContainer, 5);

        assertEquals("Select Subject", activity.getTitle().toString());
        assertEquals(0, loadedSubjectNames().length);
    }

    @Test
    public void aSlowApiLeavesTheSubjectsScreenFreeUntilItAnswers() throws Exception {
        api.stop(0);
        CountDownLatch answer = new CountDownLatch(1);
        // Rebinds the same port with a handler that holds each response until the latch opens or 5
        // seconds pass.
        api = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), SubjectsApi.PORT), 0);
        api.createContext("/", exchange -> {
            try {
                answer.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching the exception cleared.
                Thread.currentThread().interrupt();
            }
            byte[] body = "[{\"subName\":\"Art\",\"subImage\":\"http://localhost:1/a.png\",\"subPath\":\"\"}]".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        api.start();
        tap(R.id.recycleViewContainer, 2);
        tap(R.id.recycleViewGradesContainer, 5);

        assertEquals("Select Subject", activity.getTitle().toString());
        // While the answer is held, the subjects screen is already showing with no rows, so the
        // load does not block the main thread.
        assertEquals(0, rowNames(R.id.recycleViewSubjectContainer).length);
        // Releases the held response so the single "Art" row can arrive.
        answer.countDown();
        assertArrayEquals(new String[] {"Art"}, loadedSubjectNames());
    }

    @Test
    public void aSubjectOpensItsBookAndBackReturns() throws InterruptedException {
        tap(R.id.recycleViewContainer, 2);
        tap(R.id.recycleViewGradesContainer, 5);
        loadedSubjectNames();
        // Index 1 is Science among the four English grade 6 subjects; its item is kept for
        // comparing the loaded URL.
        SubjectItem science = ((SubjectsFragment) current()).subjects.get(1);
        tap(R.id.recycleViewSubjectContainer, 1);

        // Looked up by tag, since the book screen replaces the subjects screen in the same
        // container.
        BookFragment book = (BookFragment) activity.getSupportFragmentManager().findFragmentByTag("BookFragment");
        assertEquals("Science", activity.getTitle().toString());
        WebView webView = book.getView().findViewById(R.id.bookWebView);
        // The shadow records the last URL passed to loadUrl, so the book's address is checked
        // without rendering it.
        assertEquals(science.getSubPath(), shadowOf(webView).getLastLoadedUrl());
        assertTrue(science.getSubPath().endsWith("/files/science-3-6.html"));

        back();
        // Back returns to the subjects screen, which shows its four rows again.
        assertEquals(4, loadedSubjectNames().length);
    }

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private String[] rowNames(int recyclerId) {
        // Idling first applies posted results and pending layout, so the children reflect the
        // latest adapter state.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(recyclerId);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txtSiName)).getText().toString());
        }
        return names.toArray(new String[0]);
    }

    /** The subjects load off the main thread: waits up to a second for their rows. */
    private String[] loadedSubjectNames() throws InterruptedException {
        String[] names = rowNames(R.id.recycleViewSubjectContainer);
        // 50 tries of 20 ms give the background request about one second.
        for (int i = 0; i < 50 && names.length == 0; i++) {
            Thread.sleep(20);
            names = rowNames(R.id.recycleViewSubjectContainer);
        }
        return names;
    }

    private void tap(int recyclerId, int row) {
        ((RecyclerView) activity.findViewById(recyclerId)).getChildAt(row).performClick();
        // Idling runs the click's fragment transaction before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void back() {
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
