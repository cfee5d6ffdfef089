/*
 * Shows the privacy consent dialog using compiled resource references, building it directly on the
 * calling thread, so callers need the main thread. A second show while one is visible is ignored
 * rather than replacing it. Agree and reject go to the given Listener or, when it is null, to
 * OasisUnityBridge. Body links open their URL through an ACTION_VIEW intent handled outside the
 * app.
 */
package com.lannorio.unity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/** 原生协议弹窗：两段链接着色并可点击。 */
public final class OasisPrivacyDialog {

    private static Dialog sDialog;

    public interface Listener {
        void onAgree();
        void onReject();
    }

    private OasisPrivacyDialog() {
    }

    /**
     * False when no dialog is held or the held one is already hidden; show uses this to skip
     * repeat calls.
     */
    public static boolean isShowing() {
        return sDialog != null && sDialog.isShowing();
    }

    public static void dismiss() {
        // Dismisses without checking visibility, ignores any error, and clears the reference.
        if (sDialog != null) {
            try {
                sDialog.dismiss();
            } catch (Exception ignore) {
            }
            sDialog = null;
        }
    }

    public static void show(Activity activity) {
        show(activity, null);
    }

    /**
     * @param listener 同意/拒绝回调；null 时回退 {@link OasisUnityBridge#agreePrivacy} / {@link OasisUnityBridge#rejectPrivacy}
     */
    public static void show(final Activity activity, final Listener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A held but hidden dialog does not block; a new one is built and replaces the reference.
        if (isShowing()) {
            return;
        }

        Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        // Window features must be requested before setContentView, which would otherwise throw.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.oasis_privacy_dialog);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        TextView body = dialog.findViewById(R.id.oasis_privacy_body);
        bindBodyLinks(activity, body);

        // Both buttons are used without null checks, so the layout must define both ids.
        Button agree = dialog.findViewById(R.id.oasis_privacy_agree);
        Button reject = dialog.findViewById(R.id.oasis_privacy_reject);

        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so the dialog is gone even if the callback
                // throws.
                dismiss();
                if (listener != null) {
                    listener.onAgree();
                } else {
                    OasisUnityBridge.agreePrivacy();
                }
            }
        });

        reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onReject();
                } else {
                    OasisUnityBridge.rejectPrivacy();
                }
            }
        });

        sDialog = dialog;
        dialog.show();
    }

    private static void bindBodyLinks(final Activity activity, TextView body) {
        if (body == null) {
            return;
        }
        CharSequence raw = body.getText();
        SpannableString spannable = new SpannableString(raw);
        // Labels come straight from string resources, with no fallback text.
        String userLabel = activity.getString(R.string.oasis_privacy_link_user);
        String policyLabel = activity.getString(R.string.oasis_privacy_link_policy);

        bindLink(activity, spannable, userLabel, OasisConfig.getUserAgreementUrl());
        bindLink(activity, spannable, policyLabel, OasisConfig.getPrivacyUrl());

        body.setText(spannable);
        body.setMovementMethod(LinkMovementMethod.getInstance());
        body.setHighlightColor(0x00000000);
    }

    private static void bindLink(final Activity activity, SpannableString spannable, String label, final String url) {
        // Only an exact match of the label is linked, at its first occurrence, and nothing is
        // logged when it is absent. The URL is checked only at click time, so a blank URL still
        // colors the text but the tap does nothing.
        if (label == null || label.length() == 0) {
            return;
        }
        String full = spannable.toString();
        int start = full.indexOf(label);
        if (start < 0) {
            return;
        }
        int end = start + label.length();
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (url == null || url.trim().length() == 0) {
                    return;
                }
                try {
                    // The URL opens in whatever app handles it; if none does, the failure is
                    // ignored.
                    activity.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim())));
                } catch (Exception ignore) {
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Fixed blue with no underline, unlike the links in OasisGamePrivacyDialog.
                ds.setColor(0xFF2F7BFF);
                ds.setUnderlineText(false);
            }
        };
        spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
