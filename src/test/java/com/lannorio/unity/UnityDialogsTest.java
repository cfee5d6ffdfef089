/*
 * Robolectric tests of OasisConfig, the game and plain privacy dialogs, the in-app web page dialog
 * and the storage permission helper. Before each test the config gets app id 10001 and key "key",
 * and a new main activity is built as the host. Dialogs are read back through ShadowDialog. Their
 * views are found by id, or as the first view of a type in a depth-first walk. Privacy choices are
 * checked both in the host's preferences and in the Unity messages read by
 * UnityBridgeTest.unity().
 */
package com.lannorio.unity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Configuration, the two privacy dialogs, the in-app web page and the permission. */
@RunWith(RobolectricTestRunner.class)
public class UnityDialogsTest {

    /**
     * Placeholder URLs that are only compared, never fetched.
     */
    private static final String USER_URL = "https://example.com/user";
    private static final String POLICY_URL = "https://example.com/policy";

    private OasisCustomMainActivity host;

    /**
     * Only id, key and ICP query URL vary; every later argument is null.
     */
    private static void configure(int appId, String appKey, String icpQueryUrl) {
        OasisConfig.configure(appId, appKey, "pay", "agent", POLICY_URL, USER_URL, icpQueryUrl,
                null, null, null, null, null, null, null);
    }

    @Before
    public void hostActivity() {
        configure(10001, "key", null);
        host = Robolectric.buildActivity(OasisCustomMainActivity.class).setup().get();
    }

    /**
     * Depth-first in child order, returning the first view of the type, the root included, or null
     * when none is found.
     */
    @SuppressWarnings("unchecked")
    static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return (V) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Expects the text to be Spanned; plain text would make the cast throw.
     */
    private static ClickableSpan[] links(TextView body) {
        Spanned text = (Spanned) body.getText();
        return text.getSpans(0, text.length(), ClickableSpan.class);
    }

    /**
     * Reads false when no choice has ever been stored.
     */
    private boolean storedAgreement() {
        return host.getSharedPreferences(OasisConfig.PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(OasisConfig.KEY_PRIVACY_AGREED, false);
    }

    @Test
    public void configureKeepsValuesAndNeedsIdAndKey() {
        // A blank ICP URL falls back to the default query address, and a null ISBN reads as an
        // empty string.
        configure(10001, "key", "   ");
        assertTrue(OasisConfig.isConfigured());
        assertEquals("https://beian.miit.gov.cn", OasisConfig.getIcpQueryUrl());
        assertEquals(USER_URL, OasisConfig.getUserAgreementUrl());
        assertEquals("", OasisConfig.getIsbn());
        // Surrounding spaces are trimmed from a given ICP URL.
        configure(10001, "key", " https://icp.example.com ");
        assertEquals("https://icp.example.com", OasisConfig.getIcpQueryUrl());
        // A missing key, or an app id of 0, leaves the config unconfigured.
        configure(10001, null, null);
        assertFalse(OasisConfig.isConfigured());
        configure(0, "key", null);
        assertFalse(OasisConfig.isConfigured());
    }

    @Test
    public void gamePrivacyDialogLinksOpenWebPagesAndChoiceReachesUnity() {
        // Even a null activity shows the dialog, posted to the main looper, hence the idle.
        OasisGamePrivacyDialog.showFromUnity(null);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView body = dialog.findViewById(R.id.oasis_privacy_body);
        ClickableSpan[] links = links(body);
        // Two links: the user agreement first, then the policy. Clicking the second opens the
        // policy URL in an in-app WebView dialog.
        assertEquals(2, links.length);
        links[1].onClick(body);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog page = ShadowDialog.getLatestDialog();
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        assertEquals(POLICY_URL, shadowOf(web).getLastLoadedUrl());

        // Agreeing closes both dialogs, stores true and sends OnPrivacyAgreed to Unity.
        dialog.findViewById(R.id.oasis_privacy_agree).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(page.isShowing());
        assertTrue(storedAgreement());
        assertTrue(UnityBridgeTest.unity().contains("OasisSDK.OnPrivacyAgreed()"));

        // With an explicit host, rejecting overwrites the stored choice with false.
        OasisGamePrivacyDialog.showFromUnity(host);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.oasis_privacy_reject).performClick();
        assertFalse(storedAgreement());
        assertTrue(UnityBridgeTest.unity().contains("OasisSDK.OnPrivacyRejected()"));
    }

    @Test
    public void gamePrivacyLinkLabelFoundWithoutBrackets() {
        // The private static binder is called by reflection on text without brackets. It still
        // finds both labels, in text order.
        TextView body = new TextView(host);
        body.setText("请阅读用户协议和隐私条款");
        ReflectionHelpers.callStaticMethod(OasisGamePrivacyDialog.class, "bindBodyLinks",
                ClassParameter.from(Activity.class, host), ClassParameter.from(TextView.class, body));
        Spanned text = (Spanned) body.getText();
        ClickableSpan[] links = links(body);
        assertEquals(2, links.length);
        assertEquals("用户协议", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("隐私条款", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
    }

    @Test
    public void privacyDialogLinksViewUrlAndChoiceGoesToListenerOrBridge() {
        List<String> choices = new ArrayList<>();
        // With a listener, the choice goes only to the listener, and Unity gets no agreed message.
        OasisPrivacyDialog.show(host, new OasisPrivacyDialog.Listener() {
            @Override
            public void onAgree() {
                choices.add("agree");
            }

            @Override
            public void onReject() {
                choices.add("reject");
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView body = dialog.findViewById(R.id.oasis_privacy_body);
        // Unlike the game dialog, this link starts an external VIEW intent for the user agreement
        // URL.
        links(body)[0].onClick(body);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(USER_URL, opened.getDataString());
        dialog.findViewById(R.id.oasis_privacy_agree).performClick();
        assertEquals(List.of("agree"), choices);
        assertFalse(OasisPrivacyDialog.isShowing());
        assertFalse(UnityBridgeTest.unity().contains("OasisSDK.OnPrivacyAgreed()"));

        // Without a listener, the choice goes through the bridge: false is stored and Unity hears
        // of the rejection.
        OasisPrivacyDialog.show(host);
        ShadowDialog.getLatestDialog().findViewById(R.id.oasis_privacy_reject).performClick();
        assertFalse(storedAgreement());
        assertTrue(UnityBridgeTest.unity().contains("OasisSDK.OnPrivacyRejected()"));
    }

    @Test
    public void webPageShowsTitleCloseAndLoadsUrlButNotABlankOne() {
        // A blank title falls back to 协议, and the URL is trimmed before loading.
        OasisInAppWebPageDialog.show(host, " ", "  https://example.com/page ");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog page = ShadowDialog.getLatestDialog();
        View root = page.getWindow().getDecorView();
        assertEquals("协议", find(root, TextView.class).getText().toString());
        assertEquals("https://example.com/page", shadowOf(find(root, WebView.class)).getLastLoadedUrl());
        Button close = find(root, Button.class);
        assertEquals("关闭", close.getText().toString());
        close.performClick();
        assertFalse(page.isShowing());

        // A blank URL opens no dialog, so the latest dialog is still the closed page.
        OasisInAppWebPageDialog.show(host, "用户协议", " ");
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(page, ShadowDialog.getLatestDialog());
    }

    @Test
    public void storagePermissionRequestedOnlyWhenMissing() {
        String storage = "android.permission.WRITE_EXTERNAL_STORAGE";
        // A null activity counts as lacking the permission.
        assertFalse(OasisPermissionHelper.hasRequiredPermissions(null));
        assertFalse(OasisPermissionHelper.hasRequiredPermissions(host));
        // The request asks for exactly one permission, with the helper's request code.
        OasisPermissionHelper.requestIfNeeded(host);
        assertArrayEquals(new String[] {storage}, shadowOf(host).getLastRequestedPermission().requestedPermissions);
        assertEquals(OasisPermissionHelper.REQUEST_CODE, shadowOf(host).getLastRequestedPermission().requestCode);

        // Once the application holds the permission, a new host has it, and requestIfNeeded asks
        // for nothing.
        shadowOf(host.getApplication()).grantPermissions(storage);
        Activity granted = Robolectric.buildActivity(OasisCustomMainActivity.class).setup().get();
        assertTrue(OasisPermissionHelper.hasRequiredPermissions(granted));
        OasisPermissionHelper.requestIfNeeded(granted);
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }
}
