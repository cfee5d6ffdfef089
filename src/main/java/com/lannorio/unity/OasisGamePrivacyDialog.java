/*
 * Shows the privacy consent dialog from a layout, view ids and strings looked up by name, first in
 * the host app's package and then in com.lannorio.unity. showFromUnity chooses the host activity,
 * falling back to UnityPlayer.currentActivity through reflection, and maps agree and reject to
 * OasisUnityBridge. show builds the dialog on the UI thread, replacing any earlier one kept in
 * sDialog. bindBodyLinks turns the user agreement and privacy labels in the body text into links
 * that open OasisInAppWebPageDialog over the dialog. dismiss closes both dialogs.
 */
package com.lannorio.unity;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * 原生隐私提示弹窗（用户协议 + 隐私条款两段文字可点击，其余纯文字说明）。
 */
public final class OasisGamePrivacyDialog {

    private static final String TAG = "OasisGamePrivacy";

    /**
     * The dialog currently held for dismiss; set only after a full build and cleared by dismiss.
     */
    private static Dialog sDialog;

    /**
     * Each button tap dismisses the dialog and then calls the matching method once.
     */
    public interface Listener {
        void onAgree();
        void onReject();
    }

    private OasisGamePrivacyDialog() {
    }

    /** 单参数入口；activity 为空时取 UnityPlayer.currentActivity。 */
    public static void showFromUnity(Activity activity) {
        final Activity host = activity != null ? activity : tryGetUnityActivity();
        if (host == null) {
            Log.e(TAG, "showFromUnity: activity is null");
            return;
        }
        show(host, new Listener() {
            @Override
            public void onAgree() {
                OasisUnityBridge.agreePrivacy();
            }

            @Override
            public void onReject() {
                OasisUnityBridge.rejectPrivacy();
            }
        });
    }

    /**
     * Returns null if the class or field is absent, the field value is not an Activity, or
     * reflection throws; the caller then logs and shows nothing.
     */
    private static Activity tryGetUnityActivity() {
        try {
            Class<?> playerClass = Class.forName("com.unity3d.player.UnityPlayer");
            Object activity = playerClass.getField("currentActivity").get(null);
            if (activity instanceof Activity) {
                return (Activity) activity;
            }
        } catch (Exception e) {
            Log.w(TAG, "tryGetUnityActivity failed: " + e.getMessage());
        }
        return null;
    }

    public static void show(final Activity activity, final Listener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the runnable, since the activity can start finishing
                // between posting and running.
                if (activity.isFinishing()) {
                    return;
                }
                // Clears any earlier consent dialog and open web page first, so at most one of
                // each is on screen.
                dismiss();

                final int layoutId = resolveId(activity, "layout", "oasis_privacy_dialog");
                // Without the layout nothing is shown and the listener is never called.
                if (layoutId == 0) {
                    Log.e(TAG, "oasis_privacy_dialog layout not found");
                    return;
                }

                Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
                // Neither back nor outside taps close it; only the agree and reject buttons, or
                // dismiss, do.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(layoutId);

                Window window = dialog.getWindow();
                if (window != null) {
                    // A full-screen window with a transparent background, so only what the layout
                    // itself draws is visible.
                    window.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                }

                TextView body = dialog.findViewById(resolveId(activity, "id", "oasis_privacy_body"));
                Button agree = dialog.findViewById(resolveId(activity, "id", "oasis_privacy_agree"));
                Button reject = dialog.findViewById(resolveId(activity, "id", "oasis_privacy_reject"));

                if (body != null) {
                    bindBodyLinks(activity, body);
                }

                if (agree != null) {
                    agree.setOnClickListener(v -> {
                        // Dismissing before the callback means the dialog is already gone even if
                        // the listener throws.
                        dismiss();
                        if (listener != null) {
                            listener.onAgree();
                        }
                    });
                }
                if (reject != null) {
                    reject.setOnClickListener(v -> {
                        dismiss();
                        if (listener != null) {
                            listener.onReject();
                        }
                    });
                }

                sDialog = dialog;
                dialog.show();
            }
        });
    }

    /** 仅对「用户协议」「隐私条款」两段链接着色与点击，其余正文为普通文字 */
    private static void bindBodyLinks(final Activity activity, TextView body) {
        CharSequence raw = body.getText();
        if (raw == null) {
            return;
        }
        SpannableString spannable = new SpannableString(raw);
        // Labels come from string resources, with built-in bracketed text when a resource is
        // missing or unreadable.
        String userLabel = resolveString(activity, "oasis_privacy_link_user", "《用户协议》");
        String policyLabel = resolveString(activity, "oasis_privacy_link_policy", "《隐私条款》");
        bindLink(activity, spannable, userLabel, OasisConfig.getUserAgreementUrl(), "用户协议");
        bindLink(activity, spannable, policyLabel, OasisConfig.getPrivacyUrl(), "隐私条款");
        body.setText(spannable);
        body.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight removes the colored flash when a link is tapped.
        body.setHighlightColor(0x00000000);
    }

    private static void bindLink(final Activity activity, SpannableString spannable, String label, final String url,
            final String pageTitle) {
        // A blank URL leaves the label as plain text.
        if (label == null || label.isEmpty() || url == null || url.trim().isEmpty()) {
            return;
        }
        String full = spannable.toString();
        int start = full.indexOf(label);
        if (start < 0) {
            // Falls back to the label without its book-title brackets. For example, the body
            // "同意用户协议" has no "《用户协议》", but "用户协议" is found at index 2, so the span covers 2 to 6.
            // Only the first occurrence is linked.
            String inner = label.replace("《", "").replace("》", "").trim();
            if (!inner.isEmpty()) {
                start = full.indexOf(inner);
                if (start >= 0) {
                    label = inner;
                }
            }
        }
        if (start < 0) {
            Log.w(TAG, "link label not found in body: " + label);
            return;
        }
        // The end comes from the label actually matched, which may be the bracket-free form.
        int end = start + label.length();
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the page in-app above the consent dialog, titled with the fixed page name.
                OasisInAppWebPageDialog.show(activity, pageTitle, url);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#196A83"));
                ds.setUnderlineText(true);
            }
        };
        spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Looks in the host package first, then in com.lannorio.unity; returns 0 when neither has the
     * resource.
     */
    private static int resolveId(Activity activity, String type, String name) {
        Resources res = activity.getResources();
        int id = res.getIdentifier(name, type, activity.getPackageName());
        if (id != 0) {
            return id;
        }
        return res.getIdentifier(name, type, "com.lannorio.unity");
    }

    private static String resolveString(Activity activity, String name, String fallback) {
        int id = resolveId(activity, "string", name);
        if (id == 0) {
            return fallback;
        }
        try {
            return activity.getString(id);
        } catch (Exception e) {
            return fallback;
        }
    }

    public static void dismiss() {
        // Closes the web page dialog even when no consent dialog is held; errors from dismissing
        // are ignored and the reference is always cleared.
        OasisInAppWebPageDialog.dismiss();
        if (sDialog == null) {
            return;
        }
        try {
            if (sDialog.isShowing()) {
                sDialog.dismiss();
            }
        } catch (Exception ignore) {
        }
        sDialog = null;
    }
}
