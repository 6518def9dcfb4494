package com.easy.cash.online;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Spinner;

import com.easy.cash.online.activities.HelpAndSupport;
import com.easy.cash.online.model.QueryTypeData;
import com.easy.cash.online.services.GetServices;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;

import standin.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19 and J20: a support query from Help and Support, and the operator's answer to it. */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    @BeforeClass
    public static void backend() {
        // One backend serves all three tests; query() matches by question text, so each test's
        // distinct message keeps its query apart from the others.
        Backend.start();
    }

    @Test
    public void askSupportWithTwoGalleryImages() throws Exception {
        Activity help = openHelp("support-ask");
        Spinner types = help.findViewById(R.id.ddlSelectType);
        // Position 0 is the placeholder, which is why openHelp waits for a count of 4 (placeholder
        // plus three types).
        String[] names = {"--- Select Query ---", "Coins not credited", "Redeem not received", "Other"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((QueryTypeData) types.getItemAtPosition(i)).getName());
        }
        help.findViewById(R.id.btnSubmit).performClick();
        // With the placeholder still selected, the type check fails first and shows a toast; the
        // empty message is not reported yet.
        assertEquals("Please select your query type", ShadowToast.getTextOfLatestToast());
        types.setSelection(1);
        // The test waits until the spinner's visible text reads the new item before it submits
        // again.
        assertTrue(Host.until(() -> Host.texts(types).equals("Coins not credited\n")));
        EditText message = help.findViewById(R.id.txtMessage);
        help.findViewById(R.id.btnSubmit).performClick();
        // Once a type is chosen, an empty message is reported as an error on the field rather than
        // as a toast.
        assertEquals("Please enter your query", String.valueOf(message.getError()));

        help.findViewById(R.id.imgOne).performClick();
        // The first tap on an image slot only asks for the permission; pick taps the slots again
        // after it is granted.
        assertTrue("asks for the read-images permission", Host.grantAsked(help));
        String first = pick(help, R.id.imgOne, "first");
        String second = pick(help, R.id.imgSecond, "second");
        message.setText("Where are my coins?");
        help.findViewById(R.id.btnSubmit).performClick();
        assertTrue(Host.until(() -> "Your query is sent, we will answer it soon".equals(ShadowToast.getTextOfLatestToast())));
        // A successful send resets the form: the message is emptied and the spinner goes back to
        // the placeholder.
        assertEquals("", message.getText().toString());
        assertEquals(0, types.getSelectedItemPosition());

        JsonObject query = query("Where are my coins?");
        assertEquals("Coins not credited", query.get("question_type").getAsString());
        // The backend serves each uploaded image at the URL stored in img1 or img2; matching
        // "image first" and "image second" shows the bytes arrived in slot order.
        assertEquals(first, read(new URL(query.get("img1").getAsString()).openStream()));
        assertEquals(second, read(new URL(query.get("img2").getAsString()).openStream()));
    }

    @Test
    public void answerShowsOnceTheOperatorAnswered() throws Exception {
        Activity help = openHelp("support-answer");
        Spinner types = help.findViewById(R.id.ddlSelectType);
        // Position 3 is "Other".
        types.setSelection(3);
        assertTrue(Host.until(() -> Host.texts(types).equals("Other\n")));
        ((EditText) help.findViewById(R.id.txtMessage)).setText("Redeem is late");
        help.findViewById(R.id.btnSubmit).performClick();
        assertTrue(Host.until(() -> "Your query is sent, we will answer it soon".equals(ShadowToast.getTextOfLatestToast())));

        help.findViewById(R.id.btnAnswer).performClick();
        // BindData is checked for null first, since the list may not exist until the answers
        // arrive.
        assertTrue(Host.until(() -> help.findViewById(R.id.BindData) != null && Host.texts(help.findViewById(R.id.BindData)).contains("Redeem is late")));
        JsonObject query = query("Redeem is late");
        String date = query.get("req_date").getAsString();
        // Each entry shows its date line, then "Question : type" and "Message : text", one line
        // each.
        assertEquals(date + "\nQuestion : Other\nMessage : Redeem is late\n", Host.texts(help.findViewById(R.id.BindData)));

        // The answer is posted with the query's id from the operator list and an empty image; the
        // backend confirms it with "flag":true.
        assertTrue(operator("answer", "{\"id\": " + query.get("id") + ", \"answer_text\": \"Sent today\", \"answer_img\": \"\"}").contains("\"flag\":true"));
        help.findViewById(R.id.btnAnswer).performClick();
        assertTrue(Host.until(() -> Host.texts(help.findViewById(R.id.BindData)).contains("Answer : Sent today")));
        // After the operator answers, the same entry gains the date line and an "Answer : …" line.
        assertEquals(date + "\nQuestion : Other\nMessage : Redeem is late\n" + date + "\nAnswer : Sent today\n", Host.texts(help.findViewById(R.id.BindData)));
    }

    @Test
    public void askSupportLeftBeforeTheQueryTypesArriveTakesThemWithoutTheScreen() throws Exception {
        Activity main = Host.signIn("support-left");
        // The spinner found on the screen that was opened offline and left has no adapter, so no
        // types were set on it.
        assertNull(((Spinner) Host.openedOfflineAndLeft(main, R.id.btnHelpAndSupport, R.id.ddlSelectType)).getAdapter());

        main.findViewById(R.id.btnHelpAndSupport).performClick();
        // Left as soon as it shows (before its first frame), while the answer to its request waits.
        ActivityController<HelpAndSupport> help = Robolectric.buildActivity(HelpAndSupport.class, shadowOf(Host.app()).getNextStartedActivity()).create().start().postCreate(null).resume();
        // The 300 ms pause gives the types request time to go out before the screen is destroyed.
        Host.sleep(300);
        Spinner types = help.get().findViewById(R.id.ddlSelectType);
        help.pause().stop().destroy();
        // The spinner was taken before destroy; reaching 4 items shows the late answer still fills
        // it.
        assertTrue(Host.until(() -> types.getCount() == 4));
    }

    /** Signs in, taps Help and Support on the dashboard and waits for the query types. */
    static Activity openHelp(String loginId) throws Exception {
        Host.signIn(loginId).findViewById(R.id.btnHelpAndSupport).performClick();
        Activity help = Host.next();
        // 4 is the placeholder plus the three query types.
        assertTrue(Host.until(() -> ((Spinner) help.findViewById(R.id.ddlSelectType)).getCount() == 4));
        return help;
    }

    /** Puts an image in the gallery (MediaStore row and its file), taps the image slot and picks that image. */
    static String pick(Activity help, int slot, String name) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri image = help.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File file;
        // The DATA column gives the file path that the provider assigned to the new row. Writing
        // there makes the image readable through its content URI.
        try (Cursor cursor = help.getContentResolver().query(image, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            file = new File(cursor.getString(0));
        }
        // The gallery folder may not exist yet.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("image " + name).getBytes(StandardCharsets.UTF_8));

        help.findViewById(slot).performClick();
        Intent picker = Host.askedForResult(help, Intent.ACTION_PICK);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picker.getData());
        // This returns the inserted row's URI as the picker's result, as a gallery would.
        shadowOf(help).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
        // The content is returned so that the caller can compare it with what the backend stored.
        return "image " + name;
    }

    /** The query as the operator's list shows it (loopback). */
    static JsonObject query(String question) throws IOException {
        // The "queries" list comes as {"data":[…]}. The first entry whose question matches is
        // returned.
        for (JsonElement e : new JsonParser().parse(operator("queries", null)).getAsJsonObject().getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("question").getAsString().equals(question))
                return e.getAsJsonObject();
        }
        // A missing query fails the test.
        throw new AssertionError("no query " + question);
    }

    /** The operator's call on the backend (loopback): GET without a body, else POST. */
    static String operator(String call, String body) throws IOException {
        // For example, call "answer" gives BaseURL + "operator/answer".
        HttpURLConnection connection = (HttpURLConnection) new URL(GetServices.BaseURL + "operator/" + call).openConnection();
        if (body != null) {
            // Turning on output makes HttpURLConnection send a POST; with no body it stays a GET.
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        // An error status makes getInputStream throw, so a failed call fails the test.
        return read(connection.getInputStream());
    }

    static String read(InputStream in) {
        // The "\A" delimiter matches only at the start of input, so next() returns the whole
        // stream as one token. On an empty stream it throws instead.
        try (Scanner all = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return all.next();
        }
    }
}
