/*
 * Robolectric tests that drive the app's screens through the clicks and intents a user would
 * trigger. Each test builds an activity, acts on its views, then inspects the intent it started,
 * the toast or dialog it showed, or the preference values it wrote. follow replays a captured
 * intent, so a test can also cover the handoff between screens, such as form to card through the
 * preference store. Native graphics mode gives real pixels to the image files written and decoded
 * here. Splash tests wait in real time because that screen moves on from its own thread.
 */
package com.brabevio.fake.gstnumber.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The jobs of the app, each from the screen that the app itself opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JobsTest {
    /**
     * The order matters: the denial test compares the requested array with this list element by
     * element.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE};
    private static final String STORE_LINK =
            "https://play.google.com/store/apps/details?id=com.brabevio.fake.gstnumber.prank";

    /**
     * prefs is the same store the screens write through PreferenceUtil, so assertions read back
     * exactly what a screen stored.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceUtil.getData(app);

    /** The intent that the activity started last, checked to open the given screen. */
    private static Intent next(Activity from, Class<? extends Activity> screen) {
        // getNextStartedActivity removes the intent from the queue. If nothing was started, intent
        // is null and the next line fails with an exception, not an assertion.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Starts the target screen with the intent the source built, so its data and extras arrive
        // as they would in the app; setup drives it to resumed and visible.
        return Robolectric.buildActivity(screen, next(from, screen)).setup().get();
    }

    private static void idle() {
        // Runs tasks queued on the main thread, such as dialog button handling, so their effects
        // are in place before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Splash_activity moves on from a thread of its own after 2.5 s. */
    private static void awaitHome(Activity splash) throws InterruptedException {
        // peek leaves the intent queued, so the final next call can still take it and check it.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // Polls every 100 ms for at most 50 rounds, about 5 s, which is twice the expected 2.5 s
        // delay.
        for (int i = 0; i < 50 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
        }
        next(splash, New_startactivity.class);
    }

    /**
     * Writes a solid red PNG of the given size to the app cache and returns its file URI. Every
     * call uses the same file name, so each call replaces the previous picture.
     */
    private Uri pictureFile(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(app.getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    private void clickMenuItem(int position) {
        // The popup's content view is treated as an adapter view, and the item id comes from its
        // adapter so the click carries consistent arguments.
        AdapterView<?> list = (AdapterView<?>) shadowOf(app).getLatestPopupWindow().getContentView();
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
    }

    @Test
    public void consentShowsPolicyAndTermsThenContinueIsRemembered() {
        // Starting from the launcher intent also checks that Splash is the activity the package
        // launches.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
        Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        String[] links = {"Privacy Policy", "Terms and Conditions"};
        int[] closes = {R.id.cancel, R.id.cancel3};
        int[] texts = {R.id.textprivancy2, R.id.textprivancy3};
        int[] linkIds = {R.id.privancy, R.id.termsandcondition};
        // Each pass opens one dialog from its link, checks that the text starts with the expected
        // heading, and closes it with that dialog's own cancel button.
        for (int i = 0; i < 2; i++) {
            splash.findViewById(linkIds[i]).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) dialog.findViewById(texts[i])).getText().toString().startsWith(links[i]));
            dialog.findViewById(closes[i]).performClick();
            assertFalse(dialog.isShowing());
        }

        splash.findViewById(R.id.continuego).performClick();
        // Continue stores the flag as true; the second Splash below relies on it to skip the
        // consent page.
        assertTrue(prefs.getBoolean("check", false));
        next(splash, Splash_activity.class);
        assertTrue(splash.isFinishing());

        // Built without the launcher intent, this screen is still expected to move on and finish
        // at once because the flag is already set.
        Splash again = Robolectric.buildActivity(Splash.class).setup().get();
        next(again, Splash_activity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void backOnConsentLeavesWithoutTheFlag() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Backing out must finish without writing the flag and without opening another screen, so
        // consent is asked again on the next launch.
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
        assertFalse(prefs.contains("check"));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashWithAllPermissionsWaitsThenOpensHome() throws Exception {
        // With all permissions already granted, no request is expected and the timer alone leads
        // home.
        shadowOf(app).grantPermissions(PERMISSIONS);
        Splash_activity splash = Robolectric.buildActivity(Splash_activity.class).setup().get();
        assertNull(shadowOf(splash).getLastRequestedPermission());
        awaitHome(splash);
    }

    @Test
    public void splashRotatedOpensHomeOnceAndSplashLeftOpensNothing() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS);
        ActivityController<Splash_activity> rotated = Robolectric.buildActivity(Splash_activity.class).setup();
        // recreate rebuilds the activity as a rotation does. Only one home intent may appear
        // across both instances, and a further 500 ms with nothing new queued confirms that.
        rotated.recreate();
        awaitHome(rotated.get());
        Thread.sleep(500);
        assertNull(shadowOf(rotated.get()).peekNextStartedActivity());

        ActivityController<Splash_activity> left = Robolectric.buildActivity(Splash_activity.class).setup();
        // The user backs out and the activity is destroyed, then the test waits 3 s, past the 2.5
        // s delay, and expects no home screen to open.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        Thread.sleep(3000);
        assertNull(shadowOf(left.get()).peekNextStartedActivity());
    }

    @Test
    public void splashAsksForAllFiveAndMovesOnAfterADenial() throws Exception {
        // Only INTERNET is granted, yet the request is expected to list all five permissions, in
        // order.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        Splash_activity splash = Robolectric.buildActivity(Splash_activity.class).setup().get();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertEquals(java.util.Arrays.asList(PERMISSIONS), java.util.Arrays.asList(asked));
        // Taking this intent here leaves the queue empty, so awaitHome sees only the home intent.
        shadowOf(splash).getNextStartedActivity(); // the system's permission dialog

        int[] denied = new int[5];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // With all five permissions denied, the screen must show a toast and still go home after
        // its delay.
        splash.onRequestPermissionsResult(100, asked, denied);
        assertEquals("No Permission", ShadowToast.getTextOfLatestToast());
        awaitHome(splash);
    }

    @Test
    public void homeStartOpensTheFormAndBackAsksBeforeExiting() {
        New_startactivity home = Robolectric.buildActivity(New_startactivity.class).setup().get();
        home.findViewById(R.id.new_start_btn).performClick();
        next(home, Gst_activity.class);

        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // No must close the dialog and keep the activity open; idle lets the queued dismissal run
        // before the check.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        // Yes, on a new dialog opened by a second back press, must finish the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeSharesTheLinkAndItsMenuOpensTheStorePages() {
        New_startactivity home = Robolectric.buildActivity(New_startactivity.class).setup().get();
        home.findViewById(R.id.new_share_btn1).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Fake GST Number Prank app by #demoapps\n" + STORE_LINK,
                share.getStringExtra(Intent.EXTRA_TEXT));

        home.findViewById(R.id.new_menu_btn1).performClick();
        // Item 0 opens the developer page over https and item 1 opens the app page under the
        // market scheme; the menu is opened again before each item click.
        clickMenuItem(0);
        assertEquals("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID",
                shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.new_menu_btn1).performClick();
        clickMenuItem(1);
        assertEquals("market://" + STORE_LINK, shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateFallsBackToTheWebWhenNoAppHandlesMarket() {
        // Registers a browser only for the https store page and turns on activity checks. A
        // market-scheme intent then finds no handler, and the screen must fall back to the web
        // link.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_LINK)), browser);
        shadowOf(app).checkActivities(true);

        Start_activity old = Robolectric.buildActivity(Start_activity.class).setup().get();
        old.findViewById(R.id.rate_us_btn1).performClick();
        assertEquals(STORE_LINK, shadowOf(old).getNextStartedActivity().getDataString());
    }

    @Test
    public void oldHomeOpensFormAndLinksAndExitsOnASecondBackWithinTwoSeconds() {
        Start_activity old = Robolectric.buildActivity(Start_activity.class).setup().get();
        old.findViewById(R.id.start_btn1).performClick();
        next(old, Gst_activity.class);
        old.findViewById(R.id.moreapps_btn1).performClick();
        assertEquals("market://search?q=pub:Example+Studio",
                shadowOf(old).getNextStartedActivity().getDataString());
        old.findViewById(R.id.share_btn1).performClick();
        assertEquals("text/plain", shadowOf(old).getNextStartedActivity().getType());

        // The first back press only shows a toast. Once the main looper clock has moved 2000 ms, a
        // press counts as a first press again, and only a second press inside the window finishes
        // the activity.
        old.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        old.onBackPressed();
        assertFalse(old.isFinishing());
        old.onBackPressed();
        assertTrue(old.isFinishing());
    }

    @Test
    public void formStoresTheValuesAndTheCardShowsThem() throws Exception {
        New_startactivity home = Robolectric.buildActivity(New_startactivity.class).setup().get();
        home.findViewById(R.id.new_start_btn).performClick();
        // Reaching the form through the home button's own intent checks the whole path, not the
        // form alone.
        Gst_activity form = follow(home, Gst_activity.class);
        ((EditText) form.findViewById(R.id.gst_name)).setText("Asha Rao");
        ((EditText) form.findViewById(R.id.gst_date)).setText("01/02/1990");
        ((RadioButton) form.findViewById(R.id.gst_female)).setChecked(true);

        form.findViewById(R.id.gst_pick).performClick();
        // The picker is started for a result, so it is taken from the for-result queue, not from
        // the plain started list.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Returns a 40 by 30 red image as the picked data, which runs the form's onActivityResult
        // and sets its picture.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(pictureFile(40, 30)));
        form.findViewById(R.id.gst_create).performClick();

        // The card opens with the form's intent but takes its values from the preference store the
        // form just committed.
        Gstcard_activity card = follow(form, Gstcard_activity.class);
        assertEquals("Asha Rao", ((TextView) card.findViewById(R.id.card_name1)).getText().toString());
        assertEquals("01/02/1990", ((TextView) card.findViewById(R.id.card_date1)).getText().toString());
        assertEquals("Female", ((TextView) card.findViewById(R.id.card_gender1)).getText().toString());
        Bitmap shown = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.card_image1)).getDrawable()).getBitmap();
        // A width of 40 and a red pixel at (5, 5) show that the card decoded the picked file
        // itself.
        assertEquals(40, shown.getWidth());
        assertEquals(Color.RED, shown.getPixel(5, 5));
    }

    @Test
    public void formRefusesAnEmptyFieldAndAMissingPicture() {
        Gst_activity form = Robolectric.buildActivity(Gst_activity.class).setup().get();
        ((EditText) form.findViewById(R.id.gst_name)).setText("Asha Rao");
        // With only the name filled in, validation stops at the birth date, the first empty field
        // in check order.
        form.findViewById(R.id.gst_create).performClick();
        assertEquals("Please enter your birth date", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.gst_date)).setText("01/02/1990");
        ((RadioButton) form.findViewById(R.id.gst_male)).setChecked(true);
        // Every field is filled except the picture. The form must refuse, write nothing to the
        // store and open nothing.
        form.findViewById(R.id.gst_create).performClick();
        assertEquals("Please choose a picture", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.contains("frnd_1"));
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    private Gstcard_activity storedCard() throws Exception {
        // Writes the four keys the form would store, with a 20 by 20 picture, so the card can be
        // tested without going through the form.
        prefs.edit().putString("frnd_1", "Ravi").putString("frnd_2", "03/04/1985")
                .putString("gender", "Male").putString("resulturi", pictureFile(20, 20).toString()).commit();
        return Robolectric.buildActivity(Gstcard_activity.class).setup().get();
    }

    @Test
    public void cardRatesAndClosesOnBack() throws Exception {
        Gstcard_activity card = storedCard();
        assertEquals("Male", ((TextView) card.findViewById(R.id.card_gender1)).getText().toString());
        assertNotNull(((ImageView) card.findViewById(R.id.card_image1)).getDrawable());
        // Rate opens the app's market page, and the card's back button finishes the card.
        card.findViewById(R.id.rateus_card1).performClick();
        assertEquals("market://" + STORE_LINK, shadowOf(card).getNextStartedActivity().getDataString());
        card.findViewById(R.id.cardback_btn1).performClick();
        assertTrue(card.isFinishing());
    }

    @Test
    public void cardIsSharedAsARenderedJpeg() throws Exception {
        Gstcard_activity card = storedCard();
        card.findViewById(R.id.share_card1).performClick();

        Intent chooser = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The shared stream is a fixed JPEG file on external storage; below, that file is decoded
        // to compare its size with the card layout.
        assertEquals(Uri.parse("file:///sdcard/temporary_file.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_LINK));

        View cardLayout = card.findViewById(R.id.card_layout1);
        Bitmap written = BitmapFactory.decodeFile(
                new File(Environment.getExternalStorageDirectory(), "temporary_file.jpg").getPath());
        // A zero width would mean the layout was never measured and the size match would prove
        // nothing, so that case is ruled out first.
        assertTrue(cardLayout.getWidth() > 0);
        assertEquals(cardLayout.getWidth(), written.getWidth());
        assertEquals(cardLayout.getHeight(), written.getHeight());
    }
}
