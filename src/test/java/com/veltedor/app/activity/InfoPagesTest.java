/*
 * Opens the information pages from the signed-in main screen and checks each page's title, body
 * and action. The donate, support and about pages all use StaticInfoActivity with different
 * content; the donate button opens its URL in a VIEW intent, while support hides the button and
 * keeps its title and body across recreation. The partners page loads its address in a web view,
 * opens program details for program links, with or without a trailing slash, and blocks any other
 * link without starting anything.
 */
package com.veltedor.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.veltedor.app.R;
import com.veltedor.app.host.AppHost;
import com.veltedor.app.host.HostAccountManager;
import com.veltedor.app.host.HostContentResolver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostAccountManager.class, HostContentResolver.class})
public class InfoPagesTest {

    @Rule
    public AppHost host = new AppHost();

    // Set at the start of the test before open is called.
    private MainActivity main;

    // Clicks a menu entry on the main screen and waits for the screen type that entry is expected
    // to start.
    private <T extends android.app.Activity> T open(int entry, Class<T> screen) {
        host.click(main, entry);
        return host.waitFor(screen);
    }

    private static String body(StaticInfoActivity page) {
        return ((TextView) page.findViewById(R.id.textViewBodyContent)).getText().toString();
    }

    @Test
    public void donateSupportAboutAndPartnersPages() {
        main = host.signInToMain();

        StaticInfoActivity donate = open(R.id.textViewDonate, StaticInfoActivity.class);
        assertEquals("Donate", donate.getSupportActionBar().getTitle().toString());
        assertEquals(donate.getString(R.string.content_donate_body), body(donate));
        // The donate button must start a VIEW intent for the donate URL string.
        host.click(donate, R.id.buttonAction);
        Intent link = shadowOf(donate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(donate.getString(R.string.url_donate), link.getDataString());

        StaticInfoActivity support = open(R.id.textViewSuppot, StaticInfoActivity.class);
        assertEquals("Support", support.getSupportActionBar().getTitle().toString());
        assertEquals(support.getString(R.string.content_support_body), body(support));
        // Support has no action, so its button is GONE.
        assertEquals(View.GONE, support.findViewById(R.id.buttonAction).getVisibility());
        // turned: the page is recreated with its title and body
        StaticInfoActivity turned = Robolectric.buildActivity(StaticInfoActivity.class, support.getIntent()).setup().recreate().get();
        assertEquals("Support", turned.getSupportActionBar().getTitle().toString());
        assertEquals(turned.getString(R.string.content_support_body), body(turned));

        StaticInfoActivity about = open(R.id.textViewAbout, StaticInfoActivity.class);
        assertEquals("About", about.getSupportActionBar().getTitle().toString());
        assertEquals(about.getString(R.string.content_about_body), body(about));

        PartnersWebActivity partners = open(R.id.textViewPartners, PartnersWebActivity.class);
        WebView web = partners.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://www.meditation-app.example/partnersapp", shadow.getLastLoadedUrl());
        // a program link opens the program's details; any other link is kept from loading
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://www.meditation-app.example/program/2");
        Intent details = shadowOf(partners).getNextStartedActivity();
        assertEquals(ProgramDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(2L, details.getLongExtra("com.veltedor.app.activity.ProgramDetailsActivity.EXTRA_PROGRAM_ID", 0));
        // a program link with a trailing slash
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://www.meditation-app.example/program/1/");
        details = shadowOf(partners).getNextStartedActivity();
        assertEquals(ProgramDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(1L, details.getLongExtra("com.veltedor.app.activity.ProgramDetailsActivity.EXTRA_PROGRAM_ID", 0));
        // Drains intents the dashboard started meanwhile, so the null check below sees only what
        // the about link started.
        while (shadowOf(partners).getNextStartedActivity() != null) {
            // what the dashboard started meanwhile
        }
        // A true result means the web view does not load the about address, and the page stays
        // open without starting any screen.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://www.meditation-app.example/about"));
        assertNull(shadowOf(partners).getNextStartedActivity());
        assertFalse(partners.isFinishing());
    }
}
